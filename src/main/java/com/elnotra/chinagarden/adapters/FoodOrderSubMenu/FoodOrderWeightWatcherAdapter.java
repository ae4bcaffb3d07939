/*
 * Lists a fixed set of menu items, and each row lets the user pick white or brown rice and add the
 * item to the current order. The constructor parses the tab-separated text table into FoodItem
 * objects held in order. getView binds a row to one of them, and the rice toggle writes its choice
 * back into that same object, so the choice survives scrolling. The add button puts an item built
 * from it into Global.CurrentFoodOrder, sorts the order and triggers the reloads.
 */
package com.elnotra.chinagarden.adapters.FoodOrderSubMenu;

import android.annotation.SuppressLint;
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

public class FoodOrderWeightWatcherAdapter extends BaseAdapter {
    private FragmentActivity context;
    private List<FoodItem> order;

    /**
     * Each line holds a code, a name and a price separated by tabs, and newlines separate the
     * lines.
     */
    private static final String WEIGHT_WATCHER =    "W1\tBean Curd w. Mixed Vegetables\t9.50\n" +
                                                    "W2\tMixed Vegetables\t9.50\n" +
                                                    "W3\tChicken w. Broccoli\t9.95\n" +
                                                    "W4\tShrimp w. Broccoli\t10.95\n" +
                                                    "W5\tChicken, Shrimp, Scallop w. Mixed Vegetables\t12.95\n" +
                                                    "W6\tChicken w. Mixed Vegetables\t9.95\n" +
                                                    "W7\tShrimp w. Mixed Vegetables\t10.95";

    public FoodOrderWeightWatcherAdapter(FragmentActivity context) {
        this.context = context;
        order = new ArrayList<>();
        for (String items : WEIGHT_WATCHER.split("\n")) {
            String[] parts = items.split("\t");
            // Lines with fewer than three fields are skipped; for the W2 line, parts is {W2, Mixed
            // Vegetables, 9.50}, giving the price array {9.50} with white rice as the starting
            // choice.
            if (parts.length >= 3)
                order.add(new FoodItem(parts[0],
                        new double[]{Double.parseDouble(parts[2])},
                        parts[1],
                        FoodItemRice.WhiteRice,
                        FoodItemSpicy.None,
                        FoodItemSize.WeightWatcher));
        }
    }

    @Override
    public int getCount() {
        return order.size();
    }

    @Override
    public FoodItem getItem(int position) {
        return order.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as its id, since the list is only filled in the constructor.
        return position;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text, visibility and listener below is reset for the current
        // item.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.item_food_order_weight_watcher, parent, false);
        }

        FoodItem item = getItem(position);

        // A code containing an asterisk drops its last character, so W3* would show as W3., and
        // the spicy marker becomes visible; none of the built-in codes have one.
        if (item.menuNum.contains("*")) {
            ((TextView) convertView.findViewById(R.id.foodId)).setText(item.menuNum.substring(0, item.menuNum.length() - 1) + ".");
            ((TextView) convertView.findViewById(R.id.foodName)).setText(item.name);
            ((TextView) convertView.findViewById(R.id.foodPrice)).setText(item.getPriceString(0));
            convertView.findViewById(R.id.foodSpicy).setVisibility(View.VISIBLE);
        } else {
            ((TextView) convertView.findViewById(R.id.foodId)).setText(item.menuNum + ".");
            ((TextView) convertView.findViewById(R.id.foodName)).setText(item.name);
            ((TextView) convertView.findViewById(R.id.foodPrice)).setText(item.getPriceString(0));
            convertView.findViewById(R.id.foodSpicy).setVisibility(View.GONE);
        }

        //Setup white brown
        final TextView priceView = convertView.findViewById(R.id.foodPrice);
        // Overwrites the price set above with the price for the item's current rice choice.
        priceView.setText(item.foodItemRice== FoodItemRice.WhiteRice ? item.getPriceString() : item.getBrownRicePriceString());
        ((SegmentedButtonGroup)convertView.findViewById(R.id.whiteBrown)).setPosition(item.foodItemRice==FoodItemRice.WhiteRice ? 0 : 1,true);
        ((SegmentedButtonGroup)convertView.findViewById(R.id.whiteBrown)).setOnPositionChangedListener(ricePosition -> {
            // Storing the choice in the shared item lets later rebinding and adds use it.
            switch (ricePosition){
                case 0:
                    item.foodItemRice= FoodItemRice.WhiteRice;
                    priceView.setText(item.getPriceString());
                    break;
                case 1:
                    item.foodItemRice= FoodItemRice.BrownRice;
                    priceView.setText(item.getBrownRicePriceString());
                    break;
            }
        });

        // The snackbar anchor is looked up in the hosting activity, whose layout must contain
        // snackbarlocation.
        CoordinatorLayout coordinatorLayout= context.findViewById(R.id.snackbarlocation);
        convertView.findViewById(R.id.btnAdd).setOnClickListener(view -> {
            // The order gets a FoodItem built from the row's item and is sorted before the views
            // reload.
            Global.CurrentFoodOrder.addOrder(new FoodItem(item,true));
            Global.CurrentFoodOrder.Sort();

            ((FoodOrderSelectActivity)context).itemReload();
            // The cast above requires the context to be a FoodOrderSelectActivity; after it, the
            // order-added reload callback runs.
            ReloadListener.callOrderItemAddedReloadListener();

            Snackbar snackbar= Snackbar.make(coordinatorLayout,String.format("'%s' added to order.",item.name), Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            snackbar.setTextColor(ContextCompat.getColor(context,R.color.white));
            snackbar.show();
        });
        return convertView;
    }
}
