/*
 * Builds the lunch-special menu from two tab-separated text tables and shows each dish as a list
 * row with a rice picker, a choice of five sides, one fixed price and an add button. The
 * constructor chooses the tables by menu category and parses them once into the order list, which
 * getCount, getItem and getView serve by position. Row controls write the chosen rice and side
 * back into the FoodItem held at that position. The add button sends a new FoodItem built from
 * that item to the global order, sorts the order, and triggers the activity and listener reloads.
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

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.activities.FoodOrderSelectActivity;
import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSides;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.elnotra.chinagarden.enumflags.FoodOrderMenuCategory;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.ReloadListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class FoodOrderLunchAdapter extends BaseAdapter {
    /**
     * Host activity that supplies the layout inflater, the snackbar container and the itemReload
     * callback; the add button casts it to FoodOrderSelectActivity.
     */
    private FragmentActivity context;
    /**
     * Holds one FoodItem per table line. Several dishes share a menu number (two lines are "L6",
     * for example), so the position, not the menu number, identifies an item.
     */
    private List<FoodItem> order;

    /**
     * Each line has three tab-separated fields: the menu number, the name and a single price. A
     * trailing "*" on the number marks a spicy dish. This table holds 40 dishes.
     */
    private final static String LUNCH_MENU_MEAT =
            "L1\tChicken Chow Mein\t6.95\n" +
                    "L2\tShrimp Chow Mein\t6.95\n" +
                    "L3\tPepper Steak w. Onion\t6.95\n" +
                    "L4\tShrimp w. Lobster Sauce\t6.95\n" +
                    "L5\tChicken w. Cashew Nuts\t6.95\n" +
                    "L6\tRoast Pork Egg Foo Young\t6.95\n" +
                    "L6\tChicken Egg Foo Young\t6.95\n" +
                    "L7\tRoast Pork w. Mixed Vegetables\t6.95\n" +
                    "L7\tChicken w. Mixed Vegetables\t6.95\n" +
                    "L8\tShrimp w. Mixed Vegetables\t6.95\n" +
                    "L8\tBeef w. Mixed Vegetables\t6.95\n" +
                    "L9\tSweet & Sour Chicken\t6.95\n" +
                    "L9\tSweet & Sour Pork\t6.95\n" +
                    "L10\tBeef w. Broccoli\t6.95\n" +
                    "L11\tChicken w. Broccoli\t6.95\n" +
                    "L12\tShrimp w. Broccoli\t6.95\n" +
                    "L13\tBeef w. Fresh Mushroom\t6.95\n" +
                    "L14*\tHot & Spicy Shrimp\t6.95\n" +
                    "L14*\tHot & Spicy Beef\t6.95\n" +
                    "L15\tBoneless Spare Bibs\t6.95\n" +
                    "L15\tBar-B-Q Spare Bibs\t6.95\n" +
                    "L16*\tKung Pao Chicken\t6.95\n" +
                    "L17*\tChicken w. Garlic Sauce\t6.95\n" +
                    "L18*\tShrimp w. Garlic Sauce\t6.95\n" +
                    "L18*\tBeef w. Garlic Sauce\t6.95\n" +
                    "L19\tHouse Special Lo Mein\t6.95\n" +
                    "L20\tShrimp Lo Mein\t6.95\n" +
                    "L20\tBeef Lo Mein\t6.95\n" +
                    "L21\tRoast Pork Lo Mein\t6.95\n" +
                    "L21\tChicken Lo Mein\t6.95\n" +
                    "L22\tMoo Goo Gai Pan\t6.95\n" +
                    "L23\tShrimp Egg Foo Young\t6.95\n" +
                    "L23\tBeef Egg Foo Young\t6.95\n" +
                    "L24*\tSzechuan Shrimp\t6.95\n" +
                    "L24*\tSzechuan Beef\t6.95\n" +
                    "L25*\tSzechuan Chicken\t6.95\n" +
                    "L25*\tSzechuan Pork\t6.95\n" +
                    "L26*\tHot & Spicy Chicken\t6.95\n" +
                    "L27\tSesame Chicken\t6.95\n" +
                    "L28*\tGeneral Tso's Chicken\t6.95";


    /**
     * Vegetable dishes, numbered on from L29. They are shown alone for LunchVeg and appended after
     * the meat table otherwise.
     */
    private final static String LUNCH_MENU_VEG =
            "L29\tFresh Mixed Vegetables\t6.95\n" +
                    "L30*\tBroccoli w. Garlic Sauce\t6.95\n" +
                    "L31*\tGeneral Tso's Bean Curd\t6.95\n" +
                    "L32\tBean Curd w. Broccoli\t6.95\n" +
                    "L33\tBean Curd w. Garlic Sauce\t6.95";

    public FoodOrderLunchAdapter(FragmentActivity context, FoodOrderMenuCategory category) {
        this.context = context;
        order = new ArrayList<>();

        // The newline between the tables is required because neither constant ends with one.
        // Without it, the last meat line and the first vegetable line would merge into
        // "...\t6.95L29\t...", and parseDouble("6.95L29") would throw.
        String lunchMenu = LUNCH_MENU_MEAT + '\n' + LUNCH_MENU_VEG;

        // Only LunchVeg narrows the list. Every other category gets all 45 dishes, meat first and
        // then vegetable.
        switch (category) {
            case LunchVeg:
                lunchMenu = LUNCH_MENU_VEG;
                break;
            default:
                break;
        }

        FoodItem item;
        String[] items = lunchMenu.split("\n");
        for (String i : items) {
            String[] parts = i.split("\t");
            // Lines need at least three fields; extra fields are ignored and shorter lines are
            // skipped.
            if (parts.length >= 3) {
                if (parts[0].contains("*")) { // spicy
                    // Every lunch item starts with fried rice, the Lunch size and the egg roll
                    // side, and has a single price at index 0.
                    item = new FoodItem(parts[0],
                            new double[] {Double.parseDouble(parts[2])},
                            parts[1], FoodItemRice.FriedRice, FoodItemSpicy.Spicy, FoodItemSize.Lunch, FoodItemSides.EggRoll);
                    order.add(item);
                }
                else {
                    item = new FoodItem(parts[0],
                            new double[] {Double.parseDouble(parts[2])},
                            parts[1], FoodItemRice.FriedRice, FoodItemSpicy.None, FoodItemSize.Lunch, FoodItemSides.EggRoll);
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
        // Inflates a row only when none is recycled. A recycled row keeps the previous item's
        // text, icon, picker position, checks and listeners, so all of them are set again below.
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_food_order_lunch, parent, false);
        }

        // Spicy items show their number without the star, so "L14*" displays as "L14.", and they
        // get the spicy icon. Both branches show the same single price from index 0.
        final FoodItem item = getItem(position);


        // check if spicy
        if (item.menuNum.contains("*")) {
            ((TextView) convertView.findViewById(R.id.foodId)).setText(String.format("%s.", item.menuNum.substring(0, item.menuNum.length() - 1)));
            ((TextView) convertView.findViewById(R.id.foodName)).setText(item.name);
            ((TextView) convertView.findViewById(R.id.foodPrice)).setText(item.getPriceString(0));
            convertView.findViewById(R.id.foodSpicy).setVisibility(View.VISIBLE);
        } else {
            ((TextView) convertView.findViewById(R.id.foodId)).setText(String.format("%s.", item.menuNum));
            ((TextView) convertView.findViewById(R.id.foodName)).setText(item.name);
            ((TextView) convertView.findViewById(R.id.foodPrice)).setText(item.getPriceString(0));
            convertView.findViewById(R.id.foodSpicy).setVisibility(View.GONE);
        }

        // rice picker: [Fried Rice, White Rice]
        SegmentedButtonGroup ricePicker = convertView.findViewById(R.id.friedWhite);

        // Picker position 0 means fried rice and 1 means white rice. Any rice value other than
        // FriedRice is shown as white rice.
        ricePicker.setPosition(item.foodItemRice == FoodItemRice.FriedRice ? 0 : 1, true);

        // button click listener
        ricePicker.setOnPositionChangedListener((ricePosition) -> {
            // Maps the picker position back to the item's rice; any other position leaves the rice
            // unchanged.
            switch(ricePosition){
                case 0: item.foodItemRice = FoodItemRice.FriedRice; break;
                case 1: item.foodItemRice = FoodItemRice.WhiteRice; break;
            }
        });

        ////////////////////////////////////
        final RadioButton eggBtn = convertView.findViewById(R.id.btnEgg);
        // The five side buttons only record a choice. Unlike the fried house rows, a lunch side
        // never changes the price.
        final RadioButton wonSoupBtn = convertView.findViewById(R.id.btnWonSoup);
        final RadioButton eggSoupBtn = convertView.findViewById(R.id.btnEggSoup);
        final RadioButton cheeseBtn = convertView.findViewById(R.id.btnCheese);
        final RadioButton sodaBtn = convertView.findViewById(R.id.btnSoda);

        // Select One Side
        switch (item.foodItemSides){
            // Restores the checks from the item's stored side, so a row shown again displays the
            // choice made earlier for that position.
            case EggRoll:
                eggBtn.setChecked(true);
                wonSoupBtn.setChecked(false);
                eggSoupBtn.setChecked(false);
                cheeseBtn.setChecked(false);
                sodaBtn.setChecked(false);
                break;
            case EggdropSoup:
                eggBtn.setChecked(false);
                wonSoupBtn.setChecked(false);
                eggSoupBtn.setChecked(true);
                cheeseBtn.setChecked(false);
                sodaBtn.setChecked(false);
                break;
            case WontonSoup:
                eggBtn.setChecked(false);
                wonSoupBtn.setChecked(true);
                eggSoupBtn.setChecked(false);
                cheeseBtn.setChecked(false);
                sodaBtn.setChecked(false);
                break;
            case CheeseWonton:
                eggBtn.setChecked(false);
                wonSoupBtn.setChecked(false);
                eggSoupBtn.setChecked(false);
                cheeseBtn.setChecked(true);
                sodaBtn.setChecked(false);
                break;
            case CanSoda:
                eggBtn.setChecked(false);
                wonSoupBtn.setChecked(false);
                eggSoupBtn.setChecked(false);
                cheeseBtn.setChecked(false);
                sodaBtn.setChecked(true);
                break;
        }

        // Each listener records the side and unchecks the other four buttons by hand, leaving
        // exactly one checked.
        eggBtn.setOnClickListener((v) -> {
            item.foodItemSides = FoodItemSides.EggRoll;
            wonSoupBtn.setChecked(false);
            eggSoupBtn.setChecked(false);
            cheeseBtn.setChecked(false);
            sodaBtn.setChecked(false);
        });

        eggSoupBtn.setOnClickListener((v) -> {
            item.foodItemSides = FoodItemSides.EggdropSoup;
            eggBtn.setChecked(false);
            wonSoupBtn.setChecked(false);
            cheeseBtn.setChecked(false);
            sodaBtn.setChecked(false);
        });

        cheeseBtn.setOnClickListener((v) -> {
            item.foodItemSides = FoodItemSides.CheeseWonton;
            eggBtn.setChecked(false);
            wonSoupBtn.setChecked(false);
            eggSoupBtn.setChecked(false);
            sodaBtn.setChecked(false);
        });

        sodaBtn.setOnClickListener((v) -> {
            item.foodItemSides = FoodItemSides.CanSoda;
            eggBtn.setChecked(false);
            wonSoupBtn.setChecked(false);
            eggSoupBtn.setChecked(false);
            cheeseBtn.setChecked(false);
        });

        wonSoupBtn.setOnClickListener((v) -> {
            item.foodItemSides = FoodItemSides.WontonSoup;
            eggBtn.setChecked(false);
            eggSoupBtn.setChecked(false);
            cheeseBtn.setChecked(false);
            sodaBtn.setChecked(false);
        });

        ///////////////////////////////////////////

        final CoordinatorLayout layout = context.findViewById(R.id.snackbarlocation);

        // button add to order
        convertView.findViewById(R.id.btnAdd).setOnClickListener((v) -> {
            //addOrder
            Global.CurrentFoodOrder.addOrder(new FoodItem(item, true));
            // The order receives a new FoodItem built from this row's item, including its current
            // rice and side, and is then sorted after every add.
            Global.CurrentFoodOrder.Sort();

            // update view
            ((FoodOrderSelectActivity) context).itemReload();
            // After the activity's own reload, the order-item-added reload listeners are notified
            // as well.
            ReloadListener.callOrderItemAddedReloadListener();

            // show snack
            Snackbar snackbar = Snackbar.make(layout,
                    String.format("'%s' added to order.", item.name), Snackbar.LENGTH_SHORT);
            // Colours the snackbar with the app's dark primary background and white text, the same
            // as the other order adapters shown.
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
            snackbar.show();
        });


        return convertView;
    }
}
