/*
 * Builds a fixed list of fried dishes from a tab-separated text table and shows each one as a list
 * row with a choice of side, a price that depends on that side, and an add button. The constructor
 * parses FRIED_HOUSE once into the order list; getCount, getItem and getView then serve that list
 * by position to the hosting list view. Each row's radio buttons write the chosen side and its
 * price back into the FoodItem held at that position, so the choice is still there when the row is
 * shown again. The add button passes a new FoodItem built from that item to the global order,
 * sorts the order, and triggers the activity and listener reloads.
 */
package com.elnotra.chinagarden.adapters.FoodOrderSubMenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.activities.FoodOrderSelectActivity;
import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSides;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.ReloadListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class FoodOrderFriedHouseAdapter extends BaseAdapter {
    /**
     * Host activity that supplies the layout inflater, the snackbar container and, through a cast,
     * the itemReload callback; it must be a FoodOrderSelectActivity for the add button to work.
     */
    private FragmentActivity context;
    /**
     * Holds one FoodItem per parsed menu line, in table order. Rows edit these objects in place,
     * so a side picked in a row stays with that position.
     */
    private List<FoodItem> order;

    /**
     * Each line has seven tab-separated fields: the menu number, the name, then five prices for
     * the sides Plain, French Fries, Fried Rice, Beef Fried Rice and Shrimp Fried Rice, in that
     * order. A trailing "*" on the menu number marks the dish as spicy.
     */
    private final static String FRIED_HOUSE =
            "H1\tFried Chicken Wings (4)\t7.00\t9.50\t9.50\t9.50\t9.50\n" +
                    "H2\tFried Baby Shrimp (15)\t6.50\t8.25\t8.25\t8.25\t8.25\n" +
                    "H3\tFried Jumbo Shrimp (6)\t6.50\t8.25\t8.25\t8.25\t8.25\n" +
                    "H4*\tSpicy Honey Wings (3)\t6.50\t8.25\t8.25\t8.25\t8.25\n" +
                    "H5\tFried Scallops (10)\t6.50\t8.25\t8.25\t8.25\t8.25\n" +
                    "H7\tChicken Nuggets (10)\t6.50\t8.25\t8.25\t8.25\t8.25";

    public FoodOrderFriedHouseAdapter(FragmentActivity context) {
        this.context = context;
        order = new ArrayList<>();

        FoodItem item;
        String[] items = FRIED_HOUSE.split("\n");
        for (String i : items) {
            String[] parts = i.split("\t");
            // Lines without exactly seven fields are skipped silently, but a non-numeric price
            // field still throws NumberFormatException from parseDouble. For example, "H1\tFried
            // Chicken Wings (4)\t7.00\t9.50..." yields the prices {7.00, 9.50, 9.50, 9.50, 9.50}.
            if (parts.length == 7) {
                // spicy
                if (parts[0].contains("*")) {
                    // Keeps the "*" in the menu number so that getView can detect spiciness again.
                    // Every item starts with no rice, no size and the Plain side.
                    item = new FoodItem(parts[0],
                            new double[] {
                                    Double.parseDouble(parts[2]),
                                    Double.parseDouble(parts[3]),
                                    Double.parseDouble(parts[4]),
                                    Double.parseDouble(parts[5]),
                                    Double.parseDouble(parts[6]),
                            },
                            parts[1],
                            FoodItemRice.None, FoodItemSpicy.Spicy, FoodItemSize.None, FoodItemSides.Plain);
                    order.add(item);
                }
                else {
                    item = new FoodItem(parts[0],
                            new double[] {
                                    Double.parseDouble(parts[2]),
                                    Double.parseDouble(parts[3]),
                                    Double.parseDouble(parts[4]),
                                    Double.parseDouble(parts[5]),
                                    Double.parseDouble(parts[6]),
                            },
                            parts[1],
                            FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None, FoodItemSides.Plain);
                    order.add(item);
                }
            }
        }
    }

    @Override
    public FoodItem getItem(int position) {
        return order.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no stable key, so the list position doubles as the id.
        return position;
    }

    @Override
    public int getCount() {
        return order.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when none is recycled. A recycled row still carries the previous
        // item's text, spicy icon, checks and listeners, which is why everything below is set
        // again for the current item.
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_food_order_fried_house, parent, false);
        }

        // Spicy items show their menu number without the trailing star, so "H4*" displays as
        // "H4.", and they get the spicy icon. The else branch hides the icon so that a recycled
        // spicy row doesn't keep it.
        final FoodItem item = getItem(position);

        // check if spicy
        if (item.menuNum.contains("*")) {
            ((TextView) convertView.findViewById(R.id.foodId)).setText(String.format("%s.", item.menuNum.substring(0, item.menuNum.length() - 1)));
            ((TextView) convertView.findViewById(R.id.foodName)).setText(item.name);
            convertView.findViewById(R.id.foodSpicy).setVisibility(View.VISIBLE);
        } else {
            ((TextView) convertView.findViewById(R.id.foodId)).setText(String.format("%s.", item.menuNum));
            ((TextView) convertView.findViewById(R.id.foodName)).setText(item.name);
            convertView.findViewById(R.id.foodSpicy).setVisibility(View.GONE);
        }

        ((TextView) convertView.findViewById(R.id.btnPlain)).setText("Plain");
        ((TextView) convertView.findViewById(R.id.btnFries)).setText("French Fries");
        ((TextView) convertView.findViewById(R.id.btnRice)).setText("Fried Rice");
        ((TextView) convertView.findViewById(R.id.btnBeef)).setText("Beef Fried Rice");
        ((TextView) convertView.findViewById(R.id.btnShrimp)).setText("Shrimp Fried Rice");

        // prices
        final TextView priceView = convertView.findViewById(R.id.foodPrice);
        // These five buttons map to price indexes 0 to 4, matching the order of the FRIED_HOUSE
        // price columns.
        final RadioButton plainBtn = convertView.findViewById(R.id.btnPlain);
        final RadioButton friesBtn = convertView.findViewById(R.id.btnFries);
        final RadioButton riceBtn = convertView.findViewById(R.id.btnRice);
        final RadioButton beefBtn = convertView.findViewById(R.id.btnBeef);
        final RadioButton shrimpBtn = convertView.findViewById(R.id.btnShrimp);

        // Select One Side
        switch (item.foodItemSides){
            // Restores the checks and the shown price from the item's stored side, so a row
            // scrolled back into view shows the earlier choice. This path sets only the displayed
            // text, not priceSelected.
            case Plain:
                plainBtn.setChecked(true);
                friesBtn.setChecked(false);
                riceBtn.setChecked(false);
                beefBtn.setChecked(false);
                shrimpBtn.setChecked(false);
                // The price index follows the column order in FRIED_HOUSE: index 0 is the third tab
                // field.
                priceView.setText(item.getPriceString(0));
                break;
            case FrenchFries:
                plainBtn.setChecked(false);
                friesBtn.setChecked(true);
                riceBtn.setChecked(false);
                beefBtn.setChecked(false);
                shrimpBtn.setChecked(false);
                priceView.setText(item.getPriceString(1));
                break;
            case FriedRice:
                plainBtn.setChecked(false);
                friesBtn.setChecked(false);
                riceBtn.setChecked(true);
                beefBtn.setChecked(false);
                shrimpBtn.setChecked(false);
                priceView.setText(item.getPriceString(2));
                break;
            case BeefFriedRice:
                plainBtn.setChecked(false);
                friesBtn.setChecked(false);
                riceBtn.setChecked(false);
                beefBtn.setChecked(true);
                shrimpBtn.setChecked(false);
                priceView.setText(item.getPriceString(3));
                break;
            case ShrimpFriedRice:
                plainBtn.setChecked(false);
                friesBtn.setChecked(false);
                riceBtn.setChecked(false);
                beefBtn.setChecked(false);
                shrimpBtn.setChecked(true);
                priceView.setText(item.getPriceString(4));
                break;
        }

        // Each listener records the side, unchecks the other four buttons by hand so that only one
        // stays checked, and copies the matching price into priceSelected before showing it. For
        // example, tapping French Fries on H1 sets priceSelected to prices[1], which is 9.50.
        plainBtn.setOnClickListener((v) -> {
            item.foodItemSides = FoodItemSides.Plain;
            friesBtn.setChecked(false);
            riceBtn.setChecked(false);
            shrimpBtn.setChecked(false);
            beefBtn.setChecked(false);
            item.priceSelected = item.prices[0];
            priceView.setText(item.getPriceString(0));
        });

        friesBtn.setOnClickListener((v) -> {
            item.foodItemSides = FoodItemSides.FrenchFries;
            plainBtn.setChecked(false);
            riceBtn.setChecked(false);
            shrimpBtn.setChecked(false);
            beefBtn.setChecked(false);
            item.priceSelected = item.prices[1];
            priceView.setText(item.getPriceString(1));
        });

        riceBtn.setOnClickListener((v) -> {
            item.foodItemSides = FoodItemSides.FriedRice;
            plainBtn.setChecked(false);
            friesBtn.setChecked(false);
            beefBtn.setChecked(false);
            shrimpBtn.setChecked(false);
            item.priceSelected = item.prices[2];
            priceView.setText(item.getPriceString(2));
        });

        beefBtn.setOnClickListener((v) -> {
            item.foodItemSides = FoodItemSides.BeefFriedRice;
            plainBtn.setChecked(false);
            friesBtn.setChecked(false);
            riceBtn.setChecked(false);
            shrimpBtn.setChecked(false);
            item.priceSelected = item.prices[3];
            priceView.setText(item.getPriceString(3));
        });

        shrimpBtn.setOnClickListener((v) -> {
            item.foodItemSides = FoodItemSides.ShrimpFriedRice;
            plainBtn.setChecked(false);
            friesBtn.setChecked(false);
            riceBtn.setChecked(false);
            beefBtn.setChecked(false);
            item.priceSelected = item.prices[4];
            priceView.setText(item.getPriceString(4));
        });


        // Looked up in the activity rather than in the row, so the snackbar attaches to the
        // screen's container.
        final CoordinatorLayout layout = context.findViewById(R.id.snackbarlocation);

        // button add to order
        convertView.findViewById(R.id.btnAdd).setOnClickListener((v) -> {
            //addOrder
            Global.CurrentFoodOrder.addOrder(new FoodItem(item, true));
            // The order receives a new FoodItem built from this row's item rather than the row's
            // item itself, and the whole order is sorted after every add.
            Global.CurrentFoodOrder.Sort();

            // update view
            ((FoodOrderSelectActivity) context).itemReload();
            // After the activity's own reload, the order-item-added reload listeners are notified
            // as well.
            ReloadListener.callOrderItemAddedReloadListener();

            // show snack
            Snackbar snackbar = Snackbar.make(layout,
                    String.format("'%s' added to order.", item.name), Snackbar.LENGTH_SHORT);
            // Colours the snackbar with the app's dark primary background and white text.
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
            snackbar.show();
        });


        return convertView;
    }
}
