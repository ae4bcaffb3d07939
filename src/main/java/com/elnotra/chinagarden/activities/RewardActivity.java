/*
 * Shows the rewards grid and the star count, plus a checkout action while the current order has
 * items. The screen registers as the RewardReloadListener in onCreate and clears it in onDestroy.
 * While registered, reward changes elsewhere can call reload, which refreshes the grid, the star
 * count and the menu.
 */
package com.elnotra.chinagarden.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.adapters.RewardsRecycler;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.elnotra.chinagarden.utils.ReloadListener;

public class RewardActivity extends AppCompatActivity implements ReloadListener.RewardReloadListener{

    /**
     * Kept from onCreateOptionsMenu, which reruns on each invalidateOptionsMenu call.
     */
    private MenuItem checkoutMenuItem;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reward);
        if(Global.isGestureMode(this))
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.transparent));

        //Set starting layout
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = findViewById(R.id.gridRewards);
        // Three columns, scrolling vertically.
        recyclerView.setLayoutManager(gridLayoutManager);

        //Set adapter
        RewardsRecycler rewardsAdapter = new RewardsRecycler(this);
        // The star count below is cast to int, dropping any fraction.
        recyclerView.setAdapter(rewardsAdapter);

        ((TextView) findViewById(R.id.starsCount)).setText(String.valueOf((int) Preferences.getInstance().getStars()));

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Lets reward changes elsewhere reach reload while this screen exists.
        ReloadListener.setRewardReloadListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the static listener does not keep calling a destroyed activity.
        ReloadListener.setRewardReloadListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_checkout) {
            // Hands the current order to the summary screen through its static field, where
            // PayActivity later reads it.
            FoodOrderSummaryActivity.foodOrder = Global.CurrentFoodOrder;
            Intent orderSummaryIntent = new Intent(this, FoodOrderSummaryActivity.class);
            orderSummaryIntent.putExtra("showMenu",true);
            startActivity(orderSummaryIntent);
            return true;
        }else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.checkout, menu);

        checkoutMenuItem = menu.findItem(R.id.menu_checkout);
        if(checkoutMenuItem != null) {
            // Checkout shows only while the current order has items.
            if(Global.CurrentFoodOrder.order.size() > 0) {
                checkoutMenuItem.setVisible(true);
                //Recolor order arrow
                Drawable myIcon = checkoutMenuItem.getIcon();
                // mutate gives this icon its own drawable state, so the tint does not spread to
                // other users of the same drawable.
                myIcon.mutate().setColorFilter(getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                checkoutMenuItem.setIcon(myIcon);
            }else
                checkoutMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void reload(int currentStars) {
        // Rerunning onCreateOptionsMenu lets checkout visibility follow the current order.
        invalidateOptionsMenu();
        ((RecyclerView) findViewById(R.id.gridRewards)).getAdapter().notifyDataSetChanged();
        ((TextView) findViewById(R.id.starsCount)).setText(String.valueOf(currentStars));
    }
}
