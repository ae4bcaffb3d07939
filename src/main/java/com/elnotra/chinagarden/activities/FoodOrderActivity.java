/*
 * Shows the tabbed food menu with a bar holding the running cart total and item count, and opens
 * the order summary from that bar or from the checkout menu item. Both routes place the shared
 * Global.CurrentFoodOrder in FoodOrderSummaryActivity's static foodOrder field before starting it
 * with showMenu set to true. The activity registers with ReloadListener at the end of onCreate and
 * clears that registration in onDestroy. While registered, itemReload refreshes the total, the
 * count and the checkout item's visibility whenever items are added.
 */
package com.elnotra.chinagarden.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.adapters.FoodOrderSubMenu.FoodOrderTabChangeListener;
import com.elnotra.chinagarden.adapters.FoodOrderSubMenu.FoodOrderViewPager;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.ReloadListener;
import com.google.android.material.tabs.TabLayout;

public class FoodOrderActivity extends AppCompatActivity implements ReloadListener.OrderItemAddedReloadListener {
    /**
     * Kept from onCreateOptionsMenu so that itemReload can show or hide checkout later. It stays
     * null until the menu is created.
     */
    private MenuItem checkoutMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_order);

        // In gesture navigation mode the navigation bar is tinted with the primary colour.
        if (Global.isGestureMode(this)){
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        final ViewPager mViewPager = findViewById(R.id.ViewPager);
        final FoodOrderViewPager adapter = new FoodOrderViewPager(getSupportFragmentManager(), this);
        mViewPager.setAdapter(adapter);

        final TabLayout mTabLayout = findViewById(R.id.sliding_tabs);
        // Give the TabLayout the ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        // Tabs exist only after setupWithViewPager has read the adapter's pages, so custom tab
        // views are attached here, one per page index.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(adapter.getTabView(i));
        }
        // Page changes are forwarded to a listener built around the same TabLayout.
        mViewPager.addOnPageChangeListener(new FoodOrderTabChangeListener(mTabLayout).getOnPageChangeListener());

        final LinearLayout priceLayout = findViewById(R.id.priceLayout);
        priceLayout.setOnClickListener(v -> {
            // The summary screen reads its order from this static field rather than from the
            // intent, so it must be set before startActivity.
            FoodOrderSummaryActivity.foodOrder = Global.CurrentFoodOrder;
            Intent intent = new Intent(FoodOrderActivity.this, FoodOrderSummaryActivity.class);
            // showMenu true makes the summary show the Pay button instead of the reorder menu.
            intent.putExtra("showMenu", true);
            startActivity(intent);
        });

        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The first refresh fills the total and count. checkoutMenuItem may still be null at this
        // point, in which case onCreateOptionsMenu sets its visibility instead.
        itemReload();
        ReloadListener.setOrderItemAddedReloadListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.checkout, menu);
        MenuItem item = menu.findItem(R.id.menu_checkout);

        if (item != null) {
            checkoutMenuItem = item;

            // Checkout is visible only when the cart has at least one item, for example 2 items
            // visible and 0 hidden.
            if (Global.CurrentFoodOrder.order.size() > 0)
                item.setVisible(true);
            else
                item.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // The Up button simply closes this screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.menu_checkout){
            // Same hand-off as the price bar: set the static order, then open the summary with
            // showMenu.
            FoodOrderSummaryActivity.foodOrder = Global.CurrentFoodOrder;
            Intent intent = new Intent(FoodOrderActivity.this, FoodOrderSummaryActivity.class);
            intent.putExtra("showMenu", true);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // you must unregister from the reload when destroy activity
        ReloadListener.setOrderItemAddedReloadListener(null);
        super.onDestroy();
    }

    @Override
    public void itemReload() {
        TextView total = findViewById(R.id.totalPrice);
        total.setText(Global.CurrentFoodOrder.getTotalString());

        TextView count = findViewById(R.id.itemCount);
        count.setText(String.valueOf(Global.CurrentFoodOrder.order.size()));

        //show only when there are items
        if (checkoutMenuItem != null)
            if (Global.CurrentFoodOrder.order.size() > 0)
                checkoutMenuItem.setVisible(true);
            else
                checkoutMenuItem.setVisible(false);
    }
}
