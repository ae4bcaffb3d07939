/*
 * Turns the tab-separated menu tables held in this class into FoodItem rows for one menu category
 * and shows each row with a size selector and an add button. The constructor picks a table, or
 * merges the meal tables, splits it into lines and fields, and builds the order list once. getView
 * reads each item's current size to bind the price and selector, and the selector listener changes
 * that same FoodItem, so the choice stays with the row when it is shown again. The add button puts
 * a new FoodItem built from the row into Global.CurrentFoodOrder, sorts the order, refreshes the
 * owning activity and registered listeners, and shows a snackbar.
 */
package com.elnotra.chinagarden.adapters.FoodOrderSubMenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.activities.FoodOrderSelectActivity;
import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.elnotra.chinagarden.enumflags.FoodOrderMenuCategory;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.ReloadListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List adapter whose rows are fixed at construction; nothing is added to or removed from the list
 * afterwards.
 */
public class FoodOrderMealAdapter extends BaseAdapter
{
    /**
     * Used to inflate rows, resolve colors and find the snackbar anchor, and cast to
     * FoodOrderSelectActivity when an item is added, so the hosting activity must be of that type.
     */
    private FragmentActivity context;
    /**
     * Built once by the constructor; list positions are the row positions that getItem, getItemId
     * and getView use.
     */
    private List<FoodItem> order;

    //region Categories
    private static final String SIDES =
            "T1\tWhite Rice\t2.50\t3.95\n" +
            "T2\tCrispy Noodles\t0.50\n" +
            "T3\tFrench Fries\t2.00\t4.00\n" +
            "T4\tSweet Donut Biscuits (10)\t4.95\n" +
            "T5\tSpecial Sauce (Instruction Needed)\t0.75";

    /**
     * Like every table here, each line is code, tab, name, tab, then one or two prices; a code
     * ending in "*" marks a spicy dish, and a line with two prices gets a small/large choice.
     */
    private static final String DRINKS =
            "D1\tCan Soda\t1.00\n" +
            "D2\t16oz Bottle Soda\t1.25\n" +
            "D3\t2-Liter Soda\t2.50\n" +
            "D4\tSpecial Ice Tea\t1.25\n" +
            "D5\tSnapple Tea\t1.50\n" +
            "D6\tWater\t1.00\n" +
            "D7\tOther\t1.50";

    /**
     * Codes repeat (three rows are "8"-style siblings, two are "2"), and each line still becomes
     * its own item, so the code never identifies a row; getItemId uses the position instead.
     */
    private static final String APP =
            "1\tRoast Pork Egg Roll (1)\t1.60\n" +
            "2\tShrimp Egg Roll (1)\t1.60\n" +
            "2\tSpring Egg Roll (1)\t1.60\n" +
            "3\tChicken on the Stick (4)\t5.95\n" +
            "4\tShrimp Toast (4)\t4.50\n" +
            "5\tFried Meat Wonton (8)\t5.95\n" +
            "6\tPu Pu Platter (for 2)\t13.95\n" +
            "7\tBeef on the Stick (3)\t5.95\n" +
            "8\tFried Meat Dumplings (8)\t7.25\n" +
            "8\tSteamed Meat Dumplings (8)\t7.25\n" +
            "8\tFried Vegetable Dumplings (8)\t6.95\n" +
            "8\tSteamed Vegetable Dumplings (8)\t6.95\n" +
            "9\tBoneless Spare Ribs\t6.95\t12.95\n" +
            "10\tCheese Wonton (8)\t5.95\n" +
            "11\tBBQ Spare Ribs\t6.95\t12.95\n" +
            "12\tCold Noodles w. Sesame Sauce\t4.95";

    /**
     * Single-price rows, so each item is built with FoodItemSize.None and one price.
     */
    private static final String DIMSUM =
            "41\tShrimp Ball (4)\t4.50\n" +
            "42\tShiu Mai (4)\t4.50\n" +
            "43\tBeef Shiu Mai (4)\t4.50\n" +
            "44\tFried Vegetable Roll (3)\t4.50\n" +
            "45\tHong Kong Dim Sum Combination\t12.50";

    /**
     * "17*" and "20*" become spicy items; the rest have two prices except the two specials, which
     * get one price and no size choice.
     */
    private static final String SOUP =
            "13\tWonton Soup\t3.25\t4.50\n" +
            "14\tEgg Drop Soup\t3.25\t4.50\n" +
            "15\tChicken Rice Soup\t3.25\t4.50\n" +
            "15\tChicken Noodle Soup\t3.25\t4.50\n" +
            "16\tWonton Egg Drop Soup\t3.25\t4.50\n" +
            "17*\tHot and Sour Soup\t3.25\t4.50\n" +
            "18\tHouse Special Soup\t6.95\n" +
            "19\tSeafood Soup\t6.95\n" +
            "20*\tSeafood Hot and Sour Soup\t6.95";

    /**
     * One of the tables kept with white rice, both on its own page and in the merged default page.
     */
    private static final String CHOW_MEIN_CHOP_SUEY =
            "21\tChicken Chow Mein\t5.95\t8.95\n" +
            "21\tChicken Chop Suey\t5.95\t8.95\n" +
            "22\tRoast Pork Chow Mein\t5.95\t8.95\n" +
            "22\tRoast Pork Chop Suey\t5.95\t8.95\n" +
            "23\tVegetable Chow Mein\t5.95\t8.95\n" +
            "23\tVegetable Chop Suey\t5.95\t8.95\n" +
            "24\tBeef Chow Mein\t5.95\t8.95\n" +
            "24\tBeef Chop Suey\t5.95\t8.95\n" +
            "25\tShrimp Chow Mein\t5.95\t8.95\n" +
            "25\tShrimp Chop Suey\t5.95\t8.95\n" +
            "26\tSpecial Chow Mein\t6.50\t9.50\n" +
            "26\tSpecial Chop Suey\t6.50\t9.50";

    /**
     * Also joined into the noRice list in the constructor, so its rows lose rice even when they
     * appear in the merged page.
     */
    private static final String FRIED_RICE =
            "27\tRoast Pork Fried Rice\t5.50\t8.50\n" +
            "28\tShrimp Fried Rice\t5.50\t8.50\n" +
            "29\tChicken Fried Rice\t5.50\t8.50\n" +
            "30\tBeef Fried Rice\t5.50\t8.50\n" +
            "31\tSpecial Fried Rice\t6.50\t9.50\n" +
            "32\tPlain Fried Rice\t4.00\t6.00\n" +
            "32\tBrown Rice\t4.00\t6.00\n" +
            "33\tVegetable Fried Rice\t5.50\t8.50";

    /**
     * Part of the noRice list as well; the exact line text is what gets matched.
     */
    private static final String LO_MEIN =
            "34\tRoast Pork Lo Mein\t5.95\t8.95\n" +
            "35\tBeef Lo Mein\t5.95\t8.95\n" +
            "36\tChicken Lo Mein\t5.95\t8.95\n" +
            "37\tShrimp Lo Mein\t5.95\t8.95\n" +
            "38\tSpecial Lo Mein\t6.50\t9.50\n" +
            "39\tVegetable Lo Mein\t5.95\t8.95";

    /**
     * Part of the noRice list; "51*" is the only spicy row and, with one price, has no size
     * choice.
     */
    private static final String CHOW_MEI_FUN_HO_FUN =
            "46\tShrimp Chow Mei Fun\t8.95\n" +
            "46\tShrimp Ho Fun\t8.95\n" +
            "47\tBeef Chow Mei Fun\t8.95\n" +
            "47\tBeef Ho Fun\t8.95\n" +
            "48\tRoast Pork Chow Mei Fun\t8.95\n" +
            "48\tRoast Pork Ho Fun\t8.95\n" +
            "49\tChicken Chow Mei Fun\t8.95\n" +
            "49\tChicken Ho Fun\t8.95\n" +
            "50\tSpecial Chow Mei Fun\t9.95\n" +
            "50\tSpecial Ho Fun\t9.95\n" +
            "51*\tSingapore Chow Mei Fun\t9.95";

    /**
     * Every row has one price, so all of them get FoodItemSize.None while still keeping white
     * rice.
     */
    private static final String EGG_FOO_YOUNG =
            "52\tRoast Pork Egg Foo Young\t8.95\n" +
            "53\tShrimp Egg Foo Young\t8.95\n" +
            "54\tChicken Egg Foo Young\t8.95\n" +
            "55\tVegetable Egg Foo Young\t8.95\n" +
            "56\tBeef Egg Foo Young\t8.95\n" +
            "57\tHouse Special Egg Foo Young\t9.95";

    /**
     * Two-price rows, so each item starts at FoodItemSize.Small with prices small then large.
     */
    private static final String SWEET_SOUR =
            "58\tSweet & Sour Pork\t6.50\t9.50\n" +
            "59\tSweet & Sour Shrimp\t6.50\t9.50\n" +
            "60\tSweet & Sour Chicken\t6.50\t9.50\n" +
            "61\tSum Bo (Shrimp, Chicken, Pork)\t7.50\t10.50";

    /**
     * "74*\tOrange Beef\t11.95" shows that a spicy mark and a single price can go together: it
     * becomes Spicy with FoodItemSize.None.
     */
    private static final String BEEF =
            "62\tPepper Steak w. Onion\t7.25\t10.95\n" +
            "63\tBeef w. Black Bean Sauce\t7.25\t10.95\n" +
            "64\tBeef w. Mushroom\t7.25\t10.95\n" +
            "65\tBeef w. Snow Peas\t7.25\t10.95\n" +
            "66\tBeef w. Mixed Vegetables\t7.25\t10.95\n" +
            "67\tBeef w. Broccoli\t7.25\t10.95\n" +
            "68*\tBeef w. Garlic Sauce\t7.25\t10.95\n" +
            "69*\tBeef w. Curry Sauce\t7.25\t10.95\n" +
            "70*\tKung Pao Beef\t7.25\t10.95\n" +
            "71*\tSzechuan Beef\t7.25\t10.95\n" +
            "72*\tHot & Spicy Beef\t7.25\t10.95\n" +
            "73*\tHunan Beef\t7.25\t10.95\n" +
            "74*\tOrange Beef\t11.95";

    /**
     * Two-price rows; the last two are marked spicy.
     */
    private static final String PORK =
            "75\tRoast Pork w. Mixed Vegetables\t7.25\t9.95\n" +
            "76\tRoast Pork w. Mushroom\t7.25\t9.95\n" +
            "77\tRoast Pork w. Snow Peas\t7.25\t9.95\n" +
            "78\tRoast Pork w. Bean Curd\t7.25\t9.95\n" +
            "79\tRoast Pork w. Broccoli\t7.25\t9.95\n" +
            "80*\tRoast Pork w. Garlic Sauce\t7.25\t9.95\n" +
            "81*\tHunan Pork\t7.25\t9.95";

    /**
     * The code is kept as text, so "87a*" works like any other code and is shown as "87a." in the
     * row.
     */
    private static final String VEG =
            "82\tFresh Mixed Vegetables\t6.50\t9.50\n" +
            "83\tPlain Broccoli\t6.50\t9.50\n" +
            "84\tBean Curd w. Broccoli\t6.50\t9.50\n" +
            "85*\tBroccoli w. Garlic Sauce\t6.50\t9.50\n" +
            "86*\tBean Curd w. Szechuan Style\t6.50\t9.50\n" +
            "87*\tBean Curd w. Garlic Sauce\t6.50\t9.50\n" +
            "87a*\tGeneral Tso\u2019s Bean Curd\t9.50";

    /**
     * Mixes single-price rows (88, 100*, 102, 102a) with two-price rows, so sizes inside one page
     * differ between None and Small.
     */
    private static final String CHICKEN =
            "88\tTeriyaki Chicken\t10.50\n" +
            "89\tChicken w. Snow Peas\t7.25\t9.95\n" +
            "90\tChicken w. Black Bean Sauce\t7.25\t9.95\n" +
            "91\t Moo Goo Gai Pan\t7.25\t9.95\n" +
            "92\tChicken w. Broccoli\t7.25\t9.95\n" +
            "93\tChicken w. Cashew Nuts\t7.25\t9.95\n" +
            "94\tChicken w. Mixed Vegetables\t7.25\t9.95\n" +
            "95*\tChicken w. Garlic Sauce\t7.25\t9.95\n" +
            "96*\tChicken w. Curry Sauce\t7.25\t9.95\n" +
            "97*\tKung Pao Chicken\t7.25\t9.95\n" +
            "98*\tSzechuan Chicken\t7.25\t9.95\n" +
            "99*\tHunan Chicken\t7.25\t9.95\n" +
            "100*\tOrange Chicken\t9.95\n" +
            "101*\tHot & Spicy Chicken\t7.25\t9.95\n" +
            "102\tLemon Chicken\t10.50\n" +
            "102a\tBourbon Chicken\t10.50";

    /**
     * Two-price rows apart from 115* and 117*, which have one price and no size choice.
     */
    private static final String SEAFOOD =
            "103\tShrimp w. Mixed Vegetables\t7.25\t10.95\n" +
            "104\tShrimp w. Lobster Sauce\t7.25\t10.95\n" +
            "105\tShrimp w. Black Bean Sauce\t7.25\t10.95\n" +
            "106\tShrimp w. Mushroom\t7.25\t10.95\n" +
            "107*\tShrimp w. Onion and Curry Sauce\t7.25\t10.95\n" +
            "108\tShrimp w. Snow Peas\t7.25\t10.95\n" +
            "109\tShrimp w. Broccoli\t7.25\t10.95\n" +
            "110\tShrimp w. Cashew Nuts\t7.25\t10.95\n" +
            "111*\tKung Pao Shrimp\t7.25\t10.95\n" +
            "112*\tShrimp w. Garlic Sauce\t7.25\t10.95\n" +
            "113*\tHunan Shrimp\t7.25\t10.95\n" +
            "114*\tHot & Spicy Shrimp\t7.25\t10.95\n" +
            "115*\tScallop w. Garlic Sauce\t11.95\n" +
            "116*\tSzechuan Shrimp\t7.25\t10.95\n" +
            "117*\tGeneral Tso's Shrimp\t11.95";
    //endregion

    //region Constructor
    public FoodOrderMealAdapter(FragmentActivity context, FoodOrderMenuCategory category)
    {
        // The activity is stored before the list is built because getView and the click handler
        // need it later.
        this.context = context;
        order = new ArrayList<>();
        String[] orderPage;
        // White rice is the default; only the cases below that set None drop it, and the merged
        // default page keeps it apart from the noRice rows.
        FoodItemRice rice = FoodItemRice.WhiteRice;

        // Each named category splits one table into lines; any other category value falls to the
        // default branch.
        switch (category){
            case StarterAppetizer:
                orderPage = APP.split("\n");
                rice = FoodItemRice.None;
                break;
            case StarterDimSum:
                orderPage = DIMSUM.split("\n");
                rice = FoodItemRice.None;
                break;
            case StarterSoup:
                orderPage = SOUP.split("\n");
                rice = FoodItemRice.None;
                break;
            case MealChowMein:
                orderPage = CHOW_MEIN_CHOP_SUEY.split("\n");
                break;
            case MealFriedRice:
                orderPage = FRIED_RICE.split("\n");
                rice = FoodItemRice.None;
                break;
            case MealLoMein:
                orderPage = LO_MEIN.split("\n");
                rice = FoodItemRice.None;
                break;
            case MealChowMeiFun:
                orderPage = CHOW_MEI_FUN_HO_FUN.split("\n");
                rice = FoodItemRice.None;
                break;
            case MealEggFooYoung:
                orderPage = EGG_FOO_YOUNG.split("\n");
                break;
            case MealSweetSour:
                orderPage = SWEET_SOUR.split("\n");
                break;
            case MealBeef:
                orderPage = BEEF.split("\n");
                break;
            case MealPork:
                orderPage = PORK.split("\n");
                break;
            case MealVeg:
                orderPage = VEG.split("\n");
                break;
            case MealChicken:
                orderPage = CHICKEN.split("\n");
                break;
            case MealSeafood:
                orderPage = SEAFOOD.split("\n");
                break;
            case OtherDrinks:
                orderPage = DRINKS.split("\n");
                rice = FoodItemRice.None;
                break;
            case OtherSideOrder:
                orderPage = SIDES.split("\n");
                rice = FoodItemRice.None;
                break;
            default:
                // The merged page joins the meal tables only, so starters, drinks and sides never
                // appear in it.
                String allMenu = CHOW_MEIN_CHOP_SUEY + "\n" + FRIED_RICE + "\n" + LO_MEIN + "\n" + CHOW_MEI_FUN_HO_FUN + "\n" + EGG_FOO_YOUNG + "\n" + SWEET_SOUR + "\n" + BEEF + "\n" + PORK + "\n" + VEG + "\n" + CHICKEN + "\n" + SEAFOOD;
                orderPage = allMenu.split("\n");
                break;
        }

        // Fried rice, lo mein and mei fun rows get no rice, in the merged view as in their own.
        List<String> noRice = Arrays.asList((FRIED_RICE + "\n" + LO_MEIN + "\n" + CHOW_MEI_FUN_HO_FUN).split("\n"));
        // Rows are added in table order, so list position follows the order of lines in the table.
        for (String menu : orderPage) {
            // Example: "13\tWonton Soup\t3.25\t4.50" splits into four fields: code, name, small
            // price, large price.
            String[] fields = menu.split("\t");
            // Exact line match against the three noodle and rice tables, e.g. "32\tBrown
            // Rice\t4.00\t6.00" gets None even in the merged page where rice is otherwise
            // WhiteRice.
            FoodItemRice itemRice = noRice.contains(menu) ? FoodItemRice.None : rice;
            // Four or more fields mean two prices; only fields 2 and 3 are read, and the item
            // starts at Small. A price that is not a number makes Double.parseDouble throw, and
            // construction fails.
            if (fields.length >= 4) {
                // The "*" stays inside the stored code; getView later strips it for display and
                // shows the spicy marker.
                if (fields[0].contains("*"))
                    order.add(new FoodItem(fields[0], new double[]{Double.parseDouble(fields[2]), Double.parseDouble(fields[3])}, fields[1], itemRice, FoodItemSpicy.Spicy, FoodItemSize.Small));
                else
                    order.add(new FoodItem(fields[0], new double[]{Double.parseDouble(fields[2]), Double.parseDouble(fields[3])}, fields[1], itemRice, FoodItemSpicy.None, FoodItemSize.Small));
            } else if (fields.length == 3) {
                // A line with fewer than three fields is skipped without an item.
                if (fields[0].contains("*"))
                    order.add(new FoodItem(fields[0], new double[]{Double.parseDouble(fields[2])}, fields[1], itemRice, FoodItemSpicy.Spicy, FoodItemSize.None));
                else
                    order.add(new FoodItem(fields[0], new double[]{Double.parseDouble(fields[2])}, fields[1], itemRice, FoodItemSpicy.None, FoodItemSize.None));
            }
        }
    }
    //endregion

    @Override
    public FoodItem getItem(int position) { return order.get(position); }

    /**
     * Positions are unique even where menu codes repeat.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public int getCount() { return order.size(); }

    /**
     * Rebinds a possibly recycled view, so every visibility and text that differs between rows is
     * set in both branches.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A view is inflated only when the list has none to reuse.
        if (convertView == null) convertView = context.getLayoutInflater().inflate(R.layout.item_food_order_small_large, parent, false);

        FoodItem item = getItem(position);

        //region Bind Data
        if (item.menuNum.contains("*")) {
            ((TextView) convertView.findViewById(R.id.foodId)).setText(item.menuNum.substring(0, item.menuNum.length() - 1) + ".");
            ((TextView) convertView.findViewById(R.id.foodName)).setText(item.name);
            // Drops the last character, which for every "*" code in the tables is the asterisk:
            // "17*" shows as "17.".
            convertView.findViewById(R.id.foodSpicy).setVisibility(View.VISIBLE);
        } else {
            ((TextView) convertView.findViewById(R.id.foodId)).setText(item.menuNum + ".");
            ((TextView) convertView.findViewById(R.id.foodName)).setText(item.name);
            // Hidden here so a recycled view from a spicy row does not keep the marker.
            convertView.findViewById(R.id.foodSpicy).setVisibility(View.GONE);
        }

        // Captured so the size listener below updates this row's price text.
        TextView priceView = convertView.findViewById(R.id.foodPrice);
        // Small shows the first price; both Large and None show through index 1.
        priceView.setText(item.foodItemSize == FoodItemSize.Small ? item.getPriceString(0) : item.getPriceString(1));

        ((SegmentedButtonGroup)convertView.findViewById(R.id.smallLarge)).setPosition(item.foodItemSize == FoodItemSize.Small ? 0 : 1, true);
        ((SegmentedButtonGroup)convertView.findViewById(R.id.smallLarge)).setOnPositionChangedListener(sizePosition -> {
            // Changes the shared FoodItem itself, so the next bind of this row reads the chosen
            // size.
            if (sizePosition == 0) {
                item.foodItemSize = FoodItemSize.Small;
                // Example: Wonton Soup at position 0 selects 3.25.
                item.priceSelected = item.prices[0];
                priceView.setText(item.getPriceString(0));
            } else if (sizePosition == 1) {
                // Single-price items keep FoodItemSize.None, so getView keeps placing them at
                // position 1.
                if (item.foodItemSize != FoodItemSize.None) item.foodItemSize = FoodItemSize.Large;
                // Falls back to the only price when there is one: Crispy Noodles stays 0.50,
                // Wonton Soup moves to 4.50.
                item.priceSelected = item.prices[item.prices.length > 1 ? 1 : 0];
                priceView.setText(item.getPriceString(1));
            }
        });

        // Two-price rows show both buttons; the large button is labelled "Regular" in both
        // branches.
        if (item.prices.length > 1){
            convertView.findViewById(R.id.btnSmall).setVisibility(View.VISIBLE);
            ((SegmentedButton)convertView.findViewById(R.id.btnLarge)).setText("Regular");
        }
        else{
            // With the small button hidden, single-price rows show only "Regular", which is
            // position 1 and matches the None size that getView maps there.
            convertView.findViewById(R.id.btnSmall).setVisibility(View.GONE);
            ((SegmentedButton)convertView.findViewById(R.id.btnLarge)).setText("Regular");
        }

        //endregion

        CoordinatorLayout layout = context.findViewById(R.id.snackbarlocation);

        //region Listeners
        convertView.findViewById(R.id.btnAdd).setOnClickListener(v -> {
            // A new FoodItem is built from the row's item, so the object added is not the one the
            // size listener keeps changing.
            Global.CurrentFoodOrder.addOrder(new FoodItem(item, true));
            // Sorting comes before the reload calls, so anything they redraw sees the sorted
            // order.
            Global.CurrentFoodOrder.Sort();
            ((FoodOrderSelectActivity) context).itemReload();
            // Notifies the listeners registered elsewhere that an order item was added, after the
            // activity has already refreshed.
            ReloadListener.callOrderItemAddedReloadListener();
            // The snackbar is anchored to the activity's R.id.snackbarlocation view and names the
            // added item.
            Snackbar bar = Snackbar.make(layout, String.format("'%s' added to order.", item.name), Snackbar.LENGTH_SHORT);
            View sbView = bar.getView();
            // The background and text colors come from app resources so the snackbar matches the
            // app theme.
            sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            bar.setTextColor(ContextCompat.getColor(context, R.color.white));
            bar.show();
        });
        //endregion

        return convertView;
    }
}
