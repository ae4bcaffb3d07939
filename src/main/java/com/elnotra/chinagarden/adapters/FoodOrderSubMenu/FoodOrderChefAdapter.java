/*
 * Shows the chef's-special dishes in an Android list and lets the user add them to the shared
 * current order. The constructor parses the tab-separated CHEF table into FoodItem objects once.
 * getView binds each item to a row layout. The row's add button copies the item into
 * Global.CurrentFoodOrder, re-sorts it, tells the hosting FoodOrderSelectActivity and the
 * order-added reload listener to refresh, and shows a snackbar. The context passed in must be that
 * activity, and its layout must contain the snackbarlocation coordinator.
 */
package com.elnotra.chinagarden.adapters.FoodOrderSubMenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.activities.FoodOrderSelectActivity;
import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.ReloadListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FoodOrderChefAdapter extends BaseAdapter {
    /**
     * Rows are split on '\n' and fields on '\t'. The last two rows have no description, so they
     * split into three fields. Some menu numbers repeat for different dishes (two S15 rows, two
     * S16 rows), which is fine because the list is addressed by position.
     */
    private static final String CHEF = "S1*\tGeneral Tso's Chicken\t9.95\tA spicy Hunan style dish of deep fried chicken cubes tossed w. hot & sweet sour sauce.\n" +
            "S2\tSesame Chicken\t9.95\tChicken cubes sauteed w. spicy & sweet sour sauce. showered w. sesame seeds & broccoli underneath.\n" +
            "S3\tHappy Family\t13.95\tJumbo shrimp, lobster, chicken, beef, roast pork & crab meat sauteed w. mixed vegetables.\n" +
            "S4\tFour Seasons\t12.95\tSliced white meat chicken, roast pork, beef & jumbo shrimp sauteed w. snow peas, mushroom, baby corn & Chinese vegetables.\n" +
            "S5\tHawaii Five “O”\t13.95\tStir fried cubes of scallops, lobster, crab meat, roast pork, chicken & shrimp w. assorted vegetables.\n" +
            "S6*\tTriple Hunan Flavors\t12.95\tChicken, beef & shrimp sauteed w. assorted Chinese vegetables in Hunan sauce.\n" +
            "S7\tDa Chien Chicken\t12.95\tDeep fried crispy chicken sauteed w. mixed vegetables in special sweet & sour sauce.\n" +
            "S8\tDragon & Phoenix\t12.95\tShrimp w. mixed vegetables in white wine sauce & our chef's specialty General Tso's chicken.\n" +
            "S9\tScallop & Beef\t13.95\tScallop & beef sauteed w. mixed vegetables in house special brown sauce.\n" +
            "S10\tSubgum Wonton\t12.95\tShrimp, chicken & roast pork sauteed w. mixed vegetables w. 4 crispy fried wontons.\n" +
            "S11*\tDouble Delight w. Garlic Sauce\t12.95\tStir fried chicken, shrimp & vegetables w. delicious garlic sauce.\n" +
            "S12\tSeafood Delight\t13.95\tCrab meat, lobster, jumbo shrimp & fresh scallops deliciously sauteed w. assorted Chinese vegetables in special white wine sauce.\n" +
            "S13\tTriple Delight\t12.95\tJumbo shrimp, scallops, sliced tender chicken, pepper, onion, mushroom, bamboo shoots & carrots w. black bean sauce.\n" +
            "S14\tBuddhist Delight\t9.95\tFried bean curd sauteed w. veg. in brown sauce (no meat).\n" +
            "S15\tMoo Shu Pork\t9.95\tServed w. 4 Pancake.\n" +
            "S15\tMoo Shu Chicken\t9.95\tServed w. 4 Pancake.\n" +
            "S16\tMoo Shu Shrimp\t9.95\tServed w. 4 Pancake.\n" +
            "S16\tMoo Shu Beef\t9.95\tServed w. 4 Pancake.\n" +
            "S17\tTeriyaki Seafood\t13.95\n" +
            "S18\tTeriyaki Bean Curd\t9.95";
    /**
     * Used to inflate rows, to find the snackbar anchor and, on add, cast to
     * FoodOrderSelectActivity.
     */
    private FragmentActivity context;
    /**
     * Filled only in the constructor, so positions and their ids stay fixed for the adapter's
     * lifetime.
     */
    private List<FoodItem> order;


    public FoodOrderChefAdapter(FragmentActivity context) {
        this.context = context;
        order = new ArrayList<>();
        // Each line: menu number, name, price and optional description; a '*' in the number marks a spicy dish.
        for(String val : CHEF.split("\n")){
            String[] fields = val.split("\t");

            // Four or more fields use the constructor that takes a description. For example,
            // "S1*\tGeneral Tso's Chicken\t9.95\t..." gives menuNum "S1*", prices {9.95}, white
            // rice and Spicy.
            if(fields.length >= 4) {
                if(fields[0].contains("*"))
                    order.add(new FoodItem(fields[0], new double[]{Double.parseDouble(fields[2])}, fields[1],
                            fields[3], FoodItemRice.WhiteRice, FoodItemSpicy.Spicy));
                else
                    order.add(new FoodItem(fields[0], new double[]{Double.parseDouble(fields[2])}, fields[1],
                        fields[3], FoodItemRice.WhiteRice, FoodItemSpicy.None));
            }
            else if(fields.length == 3) {
                if(fields[0].contains("*"))
                    order.add(new FoodItem(fields[0], new double[]{Double.parseDouble(fields[2])}, fields[1],
                        FoodItemRice.WhiteRice, FoodItemSpicy.Spicy));
                else
                order.add(new FoodItem(fields[0], new double[]{Double.parseDouble(fields[2])}, fields[1],
                        FoodItemRice.WhiteRice, FoodItemSpicy.None));
            }
        }
    }

    public FoodItem getItem(int position) {
        return order.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the id because the list never changes after construction.
        return position;
    }

    public int getCount() {
        return order.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every field below is reset on each bind; otherwise a row
        // could keep the previous dish's spicy icon or description.
        if (convertView == null)
            convertView = context.getLayoutInflater().inflate(R.layout.item_food_order_chef, parent, false);


        final FoodItem item = getItem(position);
        // The '*' is taken to be the last character. "S1*" loses its final character and becomes
        // "S1.", while "S2" simply becomes "S2.".
        if(item.menuNum.contains("*")) {
            ((TextView) convertView.findViewById(R.id.foodId)).setText(item.menuNum.substring(0, item.menuNum.length() - 1) +  ".");
            ((TextView) convertView.findViewById(R.id.foodName)).setText(item.name);
            ((TextView) convertView.findViewById(R.id.foodPrice)).setText(item.getPriceString(0));
            convertView.findViewById(R.id.foodSpicy).setVisibility(View.VISIBLE);
        }
        else{
            ((TextView) convertView.findViewById(R.id.foodId)).setText(item.menuNum + ".");
            ((TextView) convertView.findViewById(R.id.foodName)).setText(item.name);
            ((TextView) convertView.findViewById(R.id.foodPrice)).setText(item.getPriceString(0));
            convertView.findViewById(R.id.foodSpicy).setVisibility(View.GONE);
        }

        // Rows with an empty description hide that view instead of showing a blank line.
        if(item.foodDescription.length() > 0) {
            convertView.findViewById(R.id.foodDescription).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.foodDescription)).setText(item.foodDescription);
        }
        else
            convertView.findViewById(R.id.foodDescription).setVisibility(View.GONE);

        // The snackbar anchor comes from the hosting activity's layout, not from the row.
        final CoordinatorLayout coordinatorLayout = context.findViewById(R.id.snackbarlocation);
        // The listener is set again on every bind, so a recycled row adds the item at its current
        // position.
        convertView.findViewById(R.id.btnAdd).setOnClickListener(v -> {
            // The size is written onto the list's own template item before the copy is made, so
            // the entry added to the order is marked ChefSpecial.
            item.foodItemSize = FoodItemSize.ChefSpecial;

            Global.CurrentFoodOrder.addOrder(new FoodItem(item, true));
            // The order is sorted after each add, so it stays ordered for whatever reads it next.
            Global.CurrentFoodOrder.Sort();

            ((FoodOrderSelectActivity)context).itemReload();
            ReloadListener.callOrderItemAddedReloadListener();

            // The message uses the dish name, for example "'Sesame Chicken' added to order.".
            Snackbar sb = Snackbar.make(coordinatorLayout, String.format(Locale.getDefault(), "'%s' added to order.", item.name), Snackbar.LENGTH_SHORT);
            View sbView = sb.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            sb.setTextColor(ContextCompat.getColor(context, R.color.white));
            sb.show();
        });

        return convertView;
    }
}
