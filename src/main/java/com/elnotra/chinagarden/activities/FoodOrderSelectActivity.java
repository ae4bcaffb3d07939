/*
 * Lists the dishes of one menu category and keeps a bar showing the cart total and item count. The
 * category arrives as an enum ordinal in the intent and decides which list adapter is used and
 * which description text, if any, appears above the list. The price bar and the checkout menu item
 * both open FoodOrderSummaryActivity on the current cart through its static foodOrder field. Like
 * the tabbed menu screen, it registers with ReloadListener in onCreate and clears the registration
 * in onDestroy. Between those calls, itemReload refreshes the totals and the checkout visibility
 * whenever items are added.
 */
package com.elnotra.chinagarden.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.adapters.FoodOrderSubMenu.FoodOrderChefAdapter;
import com.elnotra.chinagarden.adapters.FoodOrderSubMenu.FoodOrderComboAdapter;
import com.elnotra.chinagarden.adapters.FoodOrderSubMenu.FoodOrderFriedHouseAdapter;
import com.elnotra.chinagarden.adapters.FoodOrderSubMenu.FoodOrderLunchAdapter;
import com.elnotra.chinagarden.adapters.FoodOrderSubMenu.FoodOrderMealAdapter;
import com.elnotra.chinagarden.adapters.FoodOrderSubMenu.FoodOrderWeightWatcherAdapter;
import com.elnotra.chinagarden.enumflags.FoodOrderMenuCategory;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.ReloadListener;

public class FoodOrderSelectActivity extends AppCompatActivity implements ReloadListener.OrderSelectItemAddedReloadListener {
    /**
     * Kept from onCreateOptionsMenu so itemReload can toggle checkout. It is null until the menu
     * exists.
     */
    private MenuItem checkoutMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_order_select);

        if (Global.isGestureMode(this)){
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        // The extra is the enum ordinal. A missing extra gives 0, the first constant, and an
        // ordinal outside the enum's range throws ArrayIndexOutOfBoundsException from values().
        FoodOrderMenuCategory menuCategory = FoodOrderMenuCategory.values()[getIntent().getIntExtra("foodOrderMenuCategory", 0)];
        String title = getIntent().getStringExtra("foodOrderMenuName");
        // The title comes from the caller. The lunch branch later replaces it with a suffixed
        // version.
        setTitle(title);

        TextView description = findViewById(R.id.orderDescription);
        ListView list = findViewById(R.id.FoodList);
        list.setDividerHeight(0);

        // Each case chooses an adapter and either hides the description or sets its text. A
        // category with no case here leaves the list without an adapter and the description as the
        // layout defines it.
        switch (menuCategory) {
            // FoodOrderMealAdapter serves most categories and receives the category itself to pick
            // its items.
            case StarterAppetizer:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setVisibility(View.GONE);
                break;
            case StarterSoup:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                // Soup shows its own description instead of being hidden.
                description.setText(getString(R.string.soupdescription));
                break;
            case StarterDimSum:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setVisibility(View.GONE);
                break;
            case StarterHouseSpecial:
                // House specials use a dedicated adapter that takes no category.
                list.setAdapter(new FoodOrderFriedHouseAdapter(this));
                description.setVisibility(View.GONE);
                break;
            case MealFriedRice:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setVisibility(View.GONE);
                break;
            case MealBeef:
                // Every meat, vegetable and seafood category, and the chef's special, shares the
                // same rice description text.
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setText(getString(R.string.ricedescription));
                break;
            case MealPork:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setText(getString(R.string.ricedescription));
                break;
            case MealVeg:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setText(getString(R.string.ricedescription));
                break;
            case MealChicken:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setText(getString(R.string.ricedescription));
                break;
            case MealSeafood:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setText(getString(R.string.ricedescription));
                break;
            case MealChefSpecial:
                // Chef's specials use their own adapter, but the rice description is shared with
                // the meat and seafood categories.
                list.setAdapter(new FoodOrderChefAdapter(this));
                description.setText(getString(R.string.ricedescription));
                break;
            case MealSweetSour:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setText(getString(R.string.sweetsourdescription));
                break;
            case MealEggFooYoung:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setText(getString(R.string.youngdescription));
                break;
            case MealChowMein:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setText(getString(R.string.chowmeindescription));
                break;
            case MealChowMeiFun:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setText(getString(R.string.meifundescription));
                break;
            case MealLoMein:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setText(getString(R.string.lomeindescription));
                break;
            case MealCombo:
                // Combo and weight-watcher lists each have a dedicated adapter and their own
                // description.
                list.setAdapter(new FoodOrderComboAdapter(this));
                description.setText(getString(R.string.combodescription));
                break;
            case MealWeightWatcher:
                list.setAdapter(new FoodOrderWeightWatcherAdapter(this));
                description.setText(getString(R.string.weightdescription));
                break;
            // Both lunch categories share one branch. The adapter receives the category to tell
            // them apart, and the title gains a " (Lunch)" suffix, for example "Chicken" becomes
            // "Chicken (Lunch)".
            case LunchAll:
            case LunchVeg:
                description.setText(getString(R.string.lunchdescription));
                list.setAdapter(new FoodOrderLunchAdapter(this, menuCategory));
                setTitle(title + " (Lunch)");
                break;
            case OtherDrinks:
                // Drinks and side orders use the shared meal adapter with no description.
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setVisibility(View.GONE);
                break;
            case OtherSideOrder:
                list.setAdapter(new FoodOrderMealAdapter(this, menuCategory));
                description.setVisibility(View.GONE);
                break;
        }

        final LinearLayout priceLayout = findViewById(R.id.priceLayout);
        priceLayout.setOnClickListener(v -> {
            // The summary reads the static field, so it is set just before the activity starts.
            FoodOrderSummaryActivity.foodOrder = Global.CurrentFoodOrder;
            Intent it = new Intent(FoodOrderSelectActivity.this, FoodOrderSummaryActivity.class);
            it.putExtra("showMenu", true);
            startActivity(it);
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The initial refresh runs before registration, so the totals are correct even if no item
        // is ever added.
        itemReload();
        ReloadListener.setOrderSelectItemAddedReloadListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.checkout, menu);
        MenuItem item = menu.findItem(R.id.menu_checkout);

        if (item != null) {
            checkoutMenuItem = item;
            // Checkout is visible only when the cart is not empty.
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

        if (itemId == android.R.id.home) {
            finish();
            // Called right after finish so the closing uses the no-animation resource for both
            // enter and exit.
            overridePendingTransition(R.anim.animation_activity_none, R.anim.animation_activity_none);
            return true;
        } else if (itemId == R.id.menu_checkout){
            // Same hand-off as the price bar: the static order is set, then the summary opens with
            // showMenu.
            FoodOrderSummaryActivity.foodOrder = Global.CurrentFoodOrder;
            Intent intent = new Intent(FoodOrderSelectActivity.this, FoodOrderSummaryActivity.class);
            intent.putExtra("showMenu", true);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // you must unregister from the reload when destroy activity
        ReloadListener.setOrderSelectItemAddedReloadListener(null);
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
