/*
 * Lists the items of the order held in the static foodOrder field, in one of two modes. With
 * showMenu true it shows the current cart with a Pay button leading to PayActivity; with showMenu
 * false it shows a past order with a reorder menu. Callers must set foodOrder before starting this
 * screen, and a null value closes it at once. Reorder copies the past order's priced items into
 * Global.CurrentFoodOrder and restarts this activity on the cart. isRestarting stops the old
 * instance's onDestroy from clearing the ReloadListener registration that the new instance has
 * made. itemReload is called back through ReloadListener and refreshes the list, total and count.
 */
package com.elnotra.chinagarden.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.adapters.FoodOrderSummaryAdapter;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.models.FoodOrder;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.elnotra.chinagarden.utils.ReloadListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FoodOrderSummaryActivity extends AppCompatActivity implements ReloadListener.OrderSummaryReloadListener {
    /**
     * Shared with the screens that open this activity; they assign it just before startActivity.
     */
    public static FoodOrder foodOrder;
    private ProgressDialog progress;
    /**
     * Set only by reorder, just before finish, so that the destroy which follows keeps the
     * listener registration of the instance started in its place.
     */
    private boolean isRestarting = false;
    /**
     * Read from the intent and defaults to false, meaning a past order is being viewed.
     */
    private boolean showMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_summary);

        if (Global.isGestureMode(this)){
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        showMenu = getIntent().getBooleanExtra("showMenu", false);
        progress = new ProgressDialog(this);
        progress.setMessage("Connecting...");
        progress.setCancelable(false);

        ListView listView = findViewById(R.id.summary);
        // Returning matters here: everything below dereferences foodOrder.
        if (foodOrder == null) { //no order to view summary
            finish();
            return;
        }

        // start the list
        listView.setAdapter(new FoodOrderSummaryAdapter(this, foodOrder.order, showMenu));
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);

        // An empty footer view that pads the end of the list.
        TextView extra = new TextView(this);
        FloatingActionButton btn = findViewById(R.id.btnCheckout);

        // if need to show menu, ActionButton will be visible onwards to act as checkout button
        if (showMenu){
            btn.setVisibility(View.VISIBLE);
            // The button's label is text drawn into a bitmap, size 40, in white.
            btn.setImageBitmap(Global.textAsBitmap("Pay", 40, Color.WHITE));
            btn.setOnClickListener(view -> checkoutClicked());
            // An 80dp footer leaves room under the last row for the floating Pay button; without
            // the button, 3dp is enough.
            extra.setHeight(Global.dpToPx(80));
        } else {
            extra.setHeight(Global.dpToPx(3));
            btn.setVisibility(View.GONE);
        }

        // Adding a footer wraps the list adapter in a HeaderViewListAdapter, which itemReload has
        // to unwrap.
        listView.addFooterView(extra);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        itemReload();
        ReloadListener.setOrderSummaryReloadListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The reorder menu exists only when viewing a past order. The cart view gets an empty
        // menu.
        if (!showMenu){
            inflater.inflate(R.menu.reorder, menu);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // you must unregister from the reload when destroy activity
        if (!isRestarting) {
            ReloadListener.setOrderSummaryReloadListener(null);
        }

        // Reset so a later destroy of this same instance would unregister normally.
        isRestarting = false;
        progress = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.menu_reorder) {
            // Reorder is allowed only for orders placed at or after the stored menu update time.
            // For example, timePlaced 1000 against an update time of 1200 shows the "Outdated
            // Menu" dialog instead.
            if (foodOrder.timePlaced >= Preferences.getInstance().getUpdatedTime()) {
                // Clearing the cart and the tip first makes reorder replace the cart rather than
                // merge into it.
                Global.CurrentFoodOrder.order.clear();
                Global.CurrentFoodOrder.tip = 0;

                for (FoodItem foodItem : foodOrder.order) {
                    // Only items with a selected price above zero are copied, each as a new
                    // FoodItem built from the old one.
                    if (foodItem.priceSelected > 0) {
                        Global.CurrentFoodOrder.addOrder(new FoodItem(foodItem, false));
                    }
                }

                isRestarting = true;
                // The old screen finishes before the new one starts; isRestarting keeps the
                // registration alive across its destroy.
                finish();

                // The restarted screen shows the cart itself, not the past order, with showMenu
                // true so Pay appears.
                FoodOrderSummaryActivity.foodOrder = Global.CurrentFoodOrder;
                Intent it = new Intent(FoodOrderSummaryActivity.this, FoodOrderSummaryActivity.class);
                it.putExtra("showMenu", true);
                startActivity(it);

                return true;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(FoodOrderSummaryActivity.this)
                        .setTitle("Outdated Menu")
                        .setMessage("Please try reordering this order manually as menu has been updated. Thank you very much!")
                        .setPositiveButton(android.R.string.ok, null);
                builder.show();
            }
        }

        // Reached after the outdated-menu dialog and for unhandled items.
        return super.onOptionsItemSelected(item);
    }

    private void checkoutClicked() { // open the payment activity when the cart has items
        // An empty cart shows a toast instead of opening payment.
        if (FoodOrderSummaryActivity.foodOrder.order.size() > 0)
            startActivity(new Intent(this, PayActivity.class));
        else
            Toast.makeText(this, "No items in cart", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void itemReload() {
        ((FoodOrderSummaryAdapter)((HeaderViewListAdapter)((ListView) findViewById(R.id.summary)).getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        TextView total = findViewById(R.id.totalPrice);
        // The " (+tip)" suffix is added only when tip is positive; a tip of 2 turns the total text
        // into that text followed by " (+tip)".
        total.setText(FoodOrderSummaryActivity.foodOrder.tip > 0 ? (FoodOrderSummaryActivity.foodOrder.getTotalString() + " (+tip)") : FoodOrderSummaryActivity.foodOrder.getTotalString());

        TextView count = findViewById(R.id.itemCount);
        // The count is the number of entries in the order list.
        count.setText(String.valueOf(FoodOrderSummaryActivity.foodOrder.order.size()));
    }
}
