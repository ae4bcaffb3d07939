/*
 * Shows the combination-platter dishes in an Android list and adds a chosen dish to the shared
 * current order. The constructor parses the tab-separated COMBO table once into FoodItem objects
 * that start with fried rice and Combo size. Each row has a fried/white segmented toggle that
 * writes the rice choice onto the list's template item. The add button then copies that item into
 * Global.CurrentFoodOrder, sorts it, refreshes the hosting FoodOrderSelectActivity and the
 * order-added listener, and shows a snackbar.
 */
package com.elnotra.chinagarden.adapters.FoodOrderSubMenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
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

public class FoodOrderComboAdapter extends BaseAdapter {
    /**
     * Every row has exactly three fields: number, name and price. Several numbers, such as C1 and
     * C15, appear on two rows for different dishes.
     */
    private static final String COMBO ="C1\tChicken w. Broccoli\t8.95\n" +
            "C1\tBeef w. Broccoli\t8.95\n" +
            "C2\tShrimp w. Broccoli\t8.95\n" +
            "C3\tPepper Steak w. Onion\t8.95\n" +
            "C4\tPork Lo Mein\t8.95\n" +
            "C4\tChicken Lo Mein\t8.95\n" +
            "C5\tBeef Lo Mein\t8.95\n" +
            "C5\tShrimp Lo Mein\t8.95\n" +
            "C6\tPork Chow Mein\t8.95\n" +
            "C6\tChicken Chow Mein\t8.95\n" +
            "C7\tBeef Chow Mein\t8.95\n" +
            "C7\tShrimp Chow Mein\t8.95\n" +
            "C8\tSweet & Sour Pork\t8.95\n" +
            "C8\tSweet & Sour Chicken\t8.95\n" +
            "C9\tPork Egg Foo Young\t8.95\n" +
            "C9\tChicken Egg Foo Young\t8.95\n" +
            "C10\tShrimp w. Lobster Sauce\t8.95\n" +
            "C11\tPork w. Mixed Vegetables\t8.95\n" +
            "C11\tChicken w. Mixed Vegetables\t8.95\n" +
            "C12\tMixed Fresh Vegetables\t8.95\n" +
            "C13\tMoo Goo Gai Pan\t8.95\n" +
            "C14*\tHunan Shrimp\t8.95\n" +
            "C15*\tCurry Chicken\t8.95\n" +
            "C15*\tCurry Beef\t8.95\n" +
            "C16*\tBroccoli w. Garlic Sauce\t8.95\n" +
            "C17*\tGeneral Tso's Chicken\t8.95\n" +
            "C18*\tChicken w. Garlic Sauce\t8.95\n" +
            "C19*\tShrimp w. Garlic Sauce\t8.95\n" +
            "C20*\tSzechuan Chicken\t8.95\n" +
            "C20*\tSzechuan Beef\t8.95\n" +
            "C21*\tSzechuan Shrimp\t8.95\n" +
            "C22*\tHunan Chicken\t8.95\n" +
            "C22*\tHunan Beef\t8.95\n" +
            "C23\tChicken w. Cashew Nuts\t8.95\n" +
            "C24\tShrimp w. Cashew Nuts\t8.95\n" +
            "C25\tSweet & Sour Shrimp\t8.95\n" +
            "C26\tSesame Chicken\t8.95\n" +
            "C27\tBBQ Spare Ribs\t8.95\n" +
            "C27\tBoneless Spare Ribs\t8.95";


    private FragmentActivity context;
    /**
     * Built only in the constructor, so a position always maps to the same template item.
     */
    private List<FoodItem> order;


    public FoodOrderComboAdapter(FragmentActivity context) {
        this.context = context;
        order = new ArrayList<>();
        // Each line: menu number, name and price; a '*' in the number marks a spicy dish.
        for(String val : COMBO.split("\n")){
            String[] fields = val.split("\t");

            // Fields beyond the third are ignored. For example, "C14*\tHunan Shrimp\t8.95" gives
            // menuNum "C14*", prices {8.95}, FriedRice, Spicy and Combo, while "C1\tBeef w.
            // Broccoli\t8.95" gets FoodItemSpicy.None.
            if(fields.length >= 3) {
                if(fields[0].contains("*"))
                    order.add(new FoodItem(fields[0], new double[]{Double.parseDouble(fields[2])}, fields[1],
                            FoodItemRice.FriedRice, FoodItemSpicy.Spicy, FoodItemSize.Combo));
                else
                    order.add(new FoodItem(fields[0], new double[]{Double.parseDouble(fields[2])}, fields[1],
                            FoodItemRice.FriedRice, FoodItemSpicy.None, FoodItemSize.Combo));
            }
        }


    }

    @Override
    public FoodItem getItem(int position) {
        return order.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id because the list is fixed after construction.
        return position;
    }

    @Override
    public int getCount() {
        return order.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so the id, spicy icon and rice toggle are all reset for the
        // current item below.
        if (convertView == null)
            convertView = context.getLayoutInflater().inflate(R.layout.item_food_order_combo, parent, false);


        final FoodItem item = getItem(position);
        // The trailing '*' is stripped for display, so "C20*" shows as "C20.".
        if(item.menuNum.contains("*")) {
            ((TextView) convertView.findViewById(R.id.foodId)).setText(item.menuNum.substring(0, item.menuNum.length() - 1) + ".");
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
        ((SegmentedButtonGroup)convertView.findViewById(R.id.friedWhite)).setPosition(item.foodItemRice == FoodItemRice.FriedRice ? 0 : 1,true);
        ((SegmentedButtonGroup)convertView.findViewById(R.id.friedWhite)).setOnPositionChangedListener(ricePosition -> {
            switch(ricePosition)
            {
                case 0:
                    item.foodItemRice = FoodItemRice.FriedRice;
                    break;
                case 1:
                    item.foodItemRice = FoodItemRice.WhiteRice;
                    break;
            }
        });

        final CoordinatorLayout coordinatorLayout = context.findViewById(R.id.snackbarlocation);
        convertView.findViewById(R.id.btnAdd).setOnClickListener(v -> {

            // No size is set here because every combo item was created with FoodItemSize.Combo.
            Global.CurrentFoodOrder.addOrder(new FoodItem(item, true));
            Global.CurrentFoodOrder.Sort();

            ((FoodOrderSelectActivity)context).itemReload();
            ReloadListener.callOrderItemAddedReloadListener();

            // The confirmation names the dish, for example "'Sesame Chicken' added to order.", and
            // is anchored to the activity's coordinator layout.
            Snackbar sb = Snackbar.make(coordinatorLayout, String.format(Locale.getDefault(), "'%s' added to order.", item.name), Snackbar.LENGTH_SHORT);
            View sbView = sb.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            sb.setTextColor(ContextCompat.getColor(context, R.color.white));
            sb.show();
        });

        return convertView;
    }
}
