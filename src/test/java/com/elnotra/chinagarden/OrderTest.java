/*
 * Walks the ordering flow screen by screen through Robolectric: the home photos, the order menu's
 * two pages, the category lists and their option buttons, cart sorting, featured combos, cart row
 * actions with checkout, and rewards. Every screen adds to and reads the one
 * Global.CurrentFoodOrder, so an item added on one screen shows in the cart bar of any screen
 * still open. Much screen work is queued on the main looper, so helpers idle it before reading
 * menus, snackbars or dialogs.
 */
package com.elnotra.chinagarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnotra.chinagarden.activities.FoodOrderActivity;
import com.elnotra.chinagarden.adapters.FoodOrderSubMenu.FoodOrderMealAdapter;
import com.elnotra.chinagarden.activities.FoodOrderSelectActivity;
import com.elnotra.chinagarden.activities.FoodOrderSummaryActivity;
import com.elnotra.chinagarden.activities.MainActivity;
import com.elnotra.chinagarden.activities.PayActivity;
import com.elnotra.chinagarden.activities.RewardActivity;
import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSides;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.elnotra.chinagarden.enumflags.FoodOrderMenuCategory;
import com.elnotra.chinagarden.enumflags.PreferenceValue;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.models.FoodOrder;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 3 to 7 and 10: the home photos, the order menu, the category screens, featured combos, the
 * cart and the rewards, as a user reaches them.
 */
public class OrderTest extends AppTest {

    /**
     * Runs everything queued on the main looper, so posted views and menus exist before they are
     * read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds the adapter's row at position, as the list would show it. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creates and binds a holder straight from the adapter, so any position can be checked
        // without the list laying it out or scrolling to it. The unchecked cast only narrows the
        // adapter's wildcard type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static FoodOrderSelectActivity openCategory(FoodOrderMenuCategory category) {
        // The select screen reads the category by ordinal and uses the name in its title; LunchVeg
        // shows as "LunchVeg (Lunch)".
        Intent intent = new Intent().putExtra("foodOrderMenuCategory", category.ordinal()).putExtra("foodOrderMenuName", category.name());
        return Robolectric.buildActivity(FoodOrderSelectActivity.class, intent).setup().get();
    }

    /** The checkout item of the action bar that the toolbar with this id shows. */
    private static MenuItem checkout(Activity activity, int toolbarId) {
        // The toolbar's menu is filled in by queued work, so the looper is idled first.
        idle();
        return ((Toolbar) activity.findViewById(toolbarId)).getMenu().findItem(R.id.menu_checkout);
    }

    private static View listRow(ListView list, int position) {
        // With no view to reuse, the adapter builds a new row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shows(View root, String text) {
        // Idles first so that text shown a moment ago, such as a snackbar, is in the view tree.
        idle();
        return visibleTexts(root).contains(text);
    }

    @Test
    public void homePhotoOpensItsPreviewAndOrderOpensTheMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.gridCategories);
        assertEquals(5, grid.getAdapter().getItemCount());
        // Position 1 is the second of the five photos; its preview is found by the "Preview" tag
        // and carries dish2 with the combo's name as its title.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        DialogFragment preview = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Preview");
        assertEquals(R.drawable.dish2, preview.getArguments().getInt("imageID"));
        assertTrue(preview.getDialog().isShowing());
        assertTrue(shows(preview.getDialog().getWindow().getDecorView(), "General Tso Chicken Combo"));

        activity.findViewById(R.id.btnOrder).performClick();
        assertEquals(FoodOrderActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void orderMenuShowsItsTabsRowsAndCartBar() {
        FoodOrderActivity activity = Robolectric.buildActivity(FoodOrderActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        TextView menuTab = tabs.getTabAt(0).getCustomView().findViewById(R.id.tabText);
        TextView featuredTab = tabs.getTabAt(1).getCustomView().findViewById(R.id.tabText);
        assertEquals("Menu", menuTab.getText().toString());
        assertEquals("Featured", featuredTab.getText().toString());
        // The selected tab's label is white and the other light gray; the colours swap when the
        // pager moves to page 1.
        assertEquals(Color.WHITE, menuTab.getCurrentTextColor());
        ((ViewPager) activity.findViewById(R.id.ViewPager)).setCurrentItem(1);
        idle();
        assertEquals(Color.WHITE, featuredTab.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.lightgray), menuTab.getCurrentTextColor());

        // Child 0 of the pager is the category list of page 0.
        RecyclerView menu = (RecyclerView) ((ViewPager) activity.findViewById(R.id.ViewPager)).getChildAt(0);
        assertEquals(27, menu.getAdapter().getItemCount());
        for (int position = 0; position < 27; position++) {
            RecyclerView.ViewHolder holder = row(menu, position);
            // Positions 0, 5, 8, 20 and 24 are headers with no click listener. Every other row
            // opens the select screen with its own position as the category ordinal, so the list
            // follows the enum's order.
            boolean header = position == 0 || position == 5 || position == 8 || position == 20 || position == 24;
            assertEquals(!header, holder.itemView.hasOnClickListeners());
            if (!header) {
                holder.itemView.performClick();
                Intent opened = nextStarted(activity);
                assertEquals(FoodOrderSelectActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(position, opened.getIntExtra("foodOrderMenuCategory", -1));
            }
        }
        assertEquals("Soups", text(row(menu, 3).itemView, R.id.gridCategory));

        // With an empty cart the bar reads 0 and the checkout menu item is hidden; tapping the
        // price bar still opens the cart with showMenu true.
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.itemCount));
        assertFalse(checkout(activity, R.id.toolbar).isVisible());
        activity.findViewById(R.id.priceLayout).performClick();
        Intent cart = nextStarted(activity);
        assertEquals(FoodOrderSummaryActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("showMenu", false));
    }

    @Test
    public void everyHandledCategoryOpensWithItsRows() {
        for (FoodOrderMenuCategory category : FoodOrderMenuCategory.values()) {
            // The five group categories are skipped. Each other category must have at least one
            // row, and its description must be either hidden or not empty.
            if (List.of(FoodOrderMenuCategory.Starter, FoodOrderMenuCategory.Lunch, FoodOrderMenuCategory.Meal,
                    FoodOrderMenuCategory.Special, FoodOrderMenuCategory.Other).contains(category))
                continue;
            FoodOrderSelectActivity activity = openCategory(category);
            ListView list = activity.findViewById(R.id.FoodList);
            assertTrue(category.name(), list.getAdapter().getCount() > 0);
            // Building row 0 checks that the adapter can make a row without throwing.
            listRow(list, 0);
            TextView description = activity.findViewById(R.id.orderDescription);
            assertTrue(category.name(), description.getVisibility() == View.GONE || description.getText().length() > 0);
        }
        FoodOrderSelectActivity lunch = openCategory(FoodOrderMenuCategory.LunchVeg);
        // The lunch categories show the shared lunch description.
        assertEquals(lunch.getString(R.string.lunchdescription), text(lunch.getWindow().getDecorView(), R.id.orderDescription));
        assertEquals("LunchVeg (Lunch)", lunch.getTitle().toString());

        // The merged meal view keeps each category's rice: none for fried rice, white for chow mein.
        FoodOrderMealAdapter merged = new FoodOrderMealAdapter(lunch, FoodOrderMenuCategory.Meal);
        assertEquals(FoodItemRice.WhiteRice, ((FoodItem) merged.getItem(0)).foodItemRice);
        assertEquals("Roast Pork Fried Rice", ((FoodItem) merged.getItem(12)).name);
        assertEquals(FoodItemRice.None, ((FoodItem) merged.getItem(12)).foodItemRice);
    }

    private static View segment(View row, int groupId, int index) {
        return ((ViewGroup) row.findViewById(groupId)).getChildAt(index);
    }

    @Test
    public void optionsChangeWhatIsAddedAndItsPrice() {
        // The menu screen is opened first and left alive, so its cart bar can be checked after
        // adding from another screen.
        FoodOrderActivity menu = Robolectric.buildActivity(FoodOrderActivity.class).setup().get();

        FoodOrderSelectActivity beef = openCategory(FoodOrderMenuCategory.MealBeef);
        View row = listRow(beef.findViewById(R.id.FoodList), 0);
        FoodItem dish = (FoodItem) ((ListView) beef.findViewById(R.id.FoodList)).getAdapter().getItem(0);
        // The price starts at index 0; tapping Large shows the index 1 price and marks the button
        // selected.
        assertEquals(dish.getPriceString(0), text(row, R.id.foodPrice));
        row.findViewById(R.id.btnLarge).performClick();
        assertEquals(dish.getPriceString(1), text(row, R.id.foodPrice));
        assertTrue(row.findViewById(R.id.btnLarge).isSelected());
        // Add copies the row's current choices, size Large at prices[1]. A snackbar names the
        // dish, and both open screens update their item count.
        row.findViewById(R.id.btnAdd).performClick();
        FoodItem added = Global.CurrentFoodOrder.order.get(0);
        assertEquals(FoodItemSize.Large, added.foodItemSize);
        assertEquals(dish.prices[1], added.priceSelected, 0.001);
        assertTrue(shows(beef.findViewById(R.id.snackbarlocation), "'" + dish.name + "' added to order."));
        assertEquals("1", text(beef.getWindow().getDecorView(), R.id.itemCount));
        assertEquals(added.getPriceString(), text(beef.getWindow().getDecorView(), R.id.totalPrice));
        assertEquals("1", text(menu.getWindow().getDecorView(), R.id.itemCount));
        // Back on Small, a second add gives two items totalling prices[0] + prices[1].
        row.findViewById(R.id.btnSmall).performClick();
        row.findViewById(R.id.btnAdd).performClick();
        assertEquals(dish.prices[0] + dish.prices[1], Global.CurrentFoodOrder.getTotalDouble(), 0.001);

        // A one-price row has only "Regular".
        FoodOrderSelectActivity sides = openCategory(FoodOrderMenuCategory.OtherSideOrder);
        assertEquals(View.GONE, listRow(sides.findViewById(R.id.FoodList), 1).findViewById(R.id.btnSmall).getVisibility());

        FoodOrderSelectActivity lunch = openCategory(FoodOrderMenuCategory.LunchAll);
        row = listRow(lunch.findViewById(R.id.FoodList), 0);
        // The second friedWhite segment picks white rice, and choosing btnWonSoup unchecks btnEgg.
        segment(row, R.id.friedWhite, 1).performClick();
        row.findViewById(R.id.btnWonSoup).performClick();
        assertFalse(((RadioButton) row.findViewById(R.id.btnEgg)).isChecked());
        row.findViewById(R.id.btnAdd).performClick();
        // The lunch item is at index 0 though the beef dishes were added first, because the
        // current order keeps menu order with L numbers first. It counts once in lunchCount.
        FoodItem lunchItem = Global.CurrentFoodOrder.order.get(0);
        assertEquals("L1", lunchItem.menuNum);
        assertEquals(FoodItemSides.WontonSoup, lunchItem.foodItemSides);
        assertEquals(FoodItemRice.WhiteRice, lunchItem.foodItemRice);
        assertEquals(6.95, lunchItem.priceSelected, 0.001);
        assertEquals(1, Global.CurrentFoodOrder.lunchCount);

        FoodOrderSelectActivity house = openCategory(FoodOrderMenuCategory.StarterHouseSpecial);
        FoodItem houseDish = (FoodItem) ((ListView) house.findViewById(R.id.FoodList)).getAdapter().getItem(0);
        row = listRow(house.findViewById(R.id.FoodList), 0);
        // Choosing beef on the house special shows the index 3 price and records BeefFriedRice as
        // its side.
        row.findViewById(R.id.btnBeef).performClick();
        assertEquals(houseDish.getPriceString(3), text(row, R.id.foodPrice));
        row.findViewById(R.id.btnAdd).performClick();
        // From here findAdded is used, since the kept menu order leaves each new item's index
        // unknown.
        FoodItem houseItem = findAdded(houseDish.name);
        assertEquals(FoodItemSides.BeefFriedRice, houseItem.foodItemSides);
        assertEquals(houseDish.prices[3], houseItem.priceSelected, 0.001);

        FoodOrderSelectActivity watcher = openCategory(FoodOrderMenuCategory.MealWeightWatcher);
        row = listRow(watcher.findViewById(R.id.FoodList), 0);
        // On the weight-watcher row, the second whiteBrown segment makes the price 10.50, and that
        // price is what gets added.
        segment(row, R.id.whiteBrown, 1).performClick();
        assertEquals("10.50", text(row, R.id.foodPrice));
        row.findViewById(R.id.btnAdd).performClick();
        assertEquals(10.50, findAdded("Bean Curd w. Mixed Vegetables").priceSelected, 0.001);

        FoodOrderSelectActivity combo = openCategory(FoodOrderMenuCategory.MealCombo);
        row = listRow(combo.findViewById(R.id.FoodList), 0);
        // On the combo row, the second friedWhite segment records white rice.
        segment(row, R.id.friedWhite, 1).performClick();
        row.findViewById(R.id.btnAdd).performClick();
        assertEquals(FoodItemRice.WhiteRice, findAdded("Chicken w. Broccoli").foodItemRice);

        FoodOrderSelectActivity chef = openCategory(FoodOrderMenuCategory.MealChefSpecial);
        row = listRow(chef.findViewById(R.id.FoodList), 0);
        // Chef's special rows show their description and are added with size ChefSpecial.
        assertEquals(View.VISIBLE, row.findViewById(R.id.foodDescription).getVisibility());
        row.findViewById(R.id.btnAdd).performClick();
        assertEquals(FoodItemSize.ChefSpecial, findAdded("General Tso's Chicken").foodItemSize);
    }

    private static FoodItem findAdded(String name) {
        // orElseThrow fails the test if no item with that name was added.
        return Global.CurrentFoodOrder.order.stream().filter(i -> i.name.equals(name)).findFirst().orElseThrow();
    }

    @Test
    public void cartKeepsMenuOrder() {
        FoodOrder order = new FoodOrder();
        for (String menuNum : new String[]{"D2", "C3", "12", "S1*", "L3", "5a", "W1", "H2", "T1", "100"})
            order.addOrder(new FoodItem(menuNum, new double[]{1}, menuNum));
        // Sort groups by prefix: L, then H, then plain numbers, then C, W, S, T and D. Numbers
        // compare by value, so 5a comes before 12 and 12 before 100, though as text "100" would
        // come before "12".
        order.Sort();
        List<String> sorted = new ArrayList<>();
        for (FoodItem item : order.order)
            sorted.add(item.menuNum);
        assertEquals(List.of("L3", "H2", "5a", "12", "100", "C3", "W1", "S1*", "T1", "D2"), sorted);
    }

    @Test
    public void featuredComboAddsAllItsItems() throws Exception {
        FoodOrderActivity activity = Robolectric.buildActivity(FoodOrderActivity.class).setup().get();
        // Page 1 holds the featured combos; row 0 is the "For One" heading.
        ViewPager pager = activity.findViewById(R.id.ViewPager);
        pager.setCurrentItem(1);
        idle();
        RecyclerView featured = (RecyclerView) pager.getChildAt(1);
        assertEquals("For One", text(row(featured, 0).itemView, R.id.text));
        // Row 1's order button adds both of its items at once: two items totalling 13.20, and a
        // snackbar counting them.
        row(featured, 1).itemView.findViewById(R.id.featuredOrder).performClick();
        assertEquals(2, Global.CurrentFoodOrder.order.size());
        assertTrue(shows(activity.findViewById(R.id.snackbarlocation), "2 items added to order."));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.itemCount));
        assertEquals("13.20", text(activity.getWindow().getDecorView(), R.id.totalPrice));

        // Ordered twice, each copy is its own item: a note on one leaves the other without it.
        row(featured, 1).itemView.findViewById(R.id.featuredOrder).performClick();
        List<FoodItem> items = Global.CurrentFoodOrder.order;
        assertEquals(4, items.size());
        items.get(0).specialInstruction = "no broccoli stems";
        assertEquals(items.get(0).menuNum, items.get(1).menuNum);
        assertEquals("", items.get(1).specialInstruction);

        // The placed order keeps all four items across a restart.
        Global.addOrder("nonce-combo", "Luck comes.");
        restartProcess();
        assertEquals(4, Global.foodOrdersHistory.get(0).order.size());
    }

    private static FoodOrderSummaryActivity openCart() {
        // The cart reads its order from the static field; showMenu true marks it as the open cart
        // rather than a placed order.
        FoodOrderSummaryActivity.foodOrder = Global.CurrentFoodOrder;
        return Robolectric.buildActivity(FoodOrderSummaryActivity.class, new Intent().putExtra("showMenu", true)).setup().get();
    }

    private static View cartRow(FoodOrderSummaryActivity cart, int position) {
        ListView list = cart.findViewById(R.id.summary);
        return listRow(list, position);
    }

    @Test
    public void cartRowsShowTheirOptionsAndMenuActions() {
        Global.CurrentFoodOrder.addOrder(new FoodItem("L14*", new double[]{6.95}, "Hot & Spicy Beef", FoodItemRice.WhiteRice, FoodItemSpicy.Spicy, FoodItemSize.Lunch, FoodItemSides.WontonSoup));
        Global.CurrentFoodOrder.addOrder(new FoodItem("12", new double[]{4.5}, "Egg Roll", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None));
        FoodOrderSummaryActivity cart = openCart();

        View first = cartRow(cart, 0);
        // The trailing * of L14* is dropped and a dot added; size, rice and side each get a bullet
        // line.
        assertEquals("L14.", text(first, R.id.food_num));
        assertEquals(View.VISIBLE, first.findViewById(R.id.foodSpicy).getVisibility());
        assertEquals("\u2022Lunch", text(first, R.id.food_size));
        assertEquals("\u2022White Rice", text(first, R.id.food_rice));
        assertEquals("\u2022Wonton Soup", text(first, R.id.food_sides));
        assertEquals("6.95", text(first, R.id.food_price));
        // An item with size None hides its size line.
        assertEquals(View.GONE, cartRow(cart, 1).findViewById(R.id.food_size).getVisibility());
        // 6.95 + 4.50 = 11.45.
        assertEquals("11.45", text(cart.getWindow().getDecorView(), R.id.totalPrice));

        // Special instruction, saved with Ok.
        ((MySpinner) first.findViewById(R.id.btnMore)).setSelection(0);
        // Spinner position 0 opens the "Instruction" dialog as a fragment, so the looper must run
        // before the dialog can be found.
        idle();
        DialogFragment dialog = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("Instruction");
        ((EditText) dialog.getDialog().findViewById(R.id.addInstruction)).setText("no onions");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("no onions", Global.CurrentFoodOrder.order.get(0).specialInstruction);
        // The saved note appears with a bullet on the rebuilt row.
        assertEquals("\u2022no onions", text(cartRow(cart, 0), R.id.food_note));

        // And with the keyboard's Done.
        ((MySpinner) cartRow(cart, 1).findViewById(R.id.btnMore)).setSelection(0);
        idle();
        dialog = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("Instruction");
        EditText field = dialog.getDialog().findViewById(R.id.addInstruction);
        field.setText("crispy");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("crispy", Global.CurrentFoodOrder.order.get(1).specialInstruction);

        // Add another copy, then remove one.
        ((MySpinner) cartRow(cart, 1).findViewById(R.id.btnMore)).setSelection(2);
        // Position 2 adds a copy of the egg roll, making three items, and the count follows.
        assertEquals(3, Global.CurrentFoodOrder.order.size());
        assertEquals("3", text(cart.getWindow().getDecorView(), R.id.itemCount));
        ((MySpinner) cartRow(cart, 0).findViewById(R.id.btnMore)).setSelection(1);
        // Position 1 removes row 0, the lunch item, so lunchCount falls to 0 and the total is two
        // egg rolls, 2 × 4.50 = 9.00.
        assertEquals(2, Global.CurrentFoodOrder.order.size());
        assertEquals(0, Global.CurrentFoodOrder.lunchCount);
        assertEquals("9.00", text(cart.getWindow().getDecorView(), R.id.totalPrice));

        // The tip is added to the shown total and flagged: 9.00 + 1 gives "10.00 (+tip)".
        // itemReload is called to redraw the bar after the field is set.
        Global.CurrentFoodOrder.tip = 1;
        cart.itemReload();
        assertEquals("10.00 (+tip)", text(cart.getWindow().getDecorView(), R.id.totalPrice));

        // Checkout with items opens PayActivity; once the list is emptied, it shows a toast
        // instead.
        cart.findViewById(R.id.btnCheckout).performClick();
        assertEquals(PayActivity.class.getName(), nextStarted(cart).getComponent().getClassName());

        Global.CurrentFoodOrder.order.clear();
        cart.findViewById(R.id.btnCheckout).performClick();
        assertEquals("No items in cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemingARewardAddsItAndTakesHundredStars() {
        // 99 stars is one short of 100, so the first reward's button is disabled.
        Preferences.getInstance().CommitFloatPreference(PreferenceValue.Stars, 99);
        RewardActivity rewards = Robolectric.buildActivity(RewardActivity.class).setup().get();
        RecyclerView grid = rewards.findViewById(R.id.gridRewards);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertFalse(row(grid, 0).itemView.findViewById(R.id.btnSelectReward).isEnabled());

        Preferences.getInstance().CommitFloatPreference(PreferenceValue.Stars, 100);
        // The screen is rebuilt so it reads the new star count.
        rewards = Robolectric.buildActivity(RewardActivity.class).setup().get();
        grid = rewards.findViewById(R.id.gridRewards);
        assertEquals("100", text(rewards.getWindow().getDecorView(), R.id.starsCount));
        Button redeem = row(grid, 0).itemView.findViewById(R.id.btnSelectReward);
        assertTrue(redeem.isEnabled());
        // Redeeming adds the reward as a free item at price 0, counts it in freeItemCount and
        // takes 100 stars (100 − 100 = 0). The checkout item then shows on this screen's action
        // bar.
        redeem.performClick();
        FoodItem free = Global.CurrentFoodOrder.order.get(0);
        assertEquals("Chicken on the Stick (4)", free.name);
        assertEquals(0, free.priceSelected, 0);
        assertEquals(1, Global.CurrentFoodOrder.freeItemCount);
        assertEquals("0", text(rewards.getWindow().getDecorView(), R.id.starsCount));
        assertTrue(shows(rewards.findViewById(R.id.snackbarlocation), "'Chicken on the Stick (4)' added to order."));
        assertTrue(checkout(rewards, R.id.action_bar).isVisible());

        // Removed from the cart, the free item gives its stars back, and the rewards screen follows.
        FoodOrderSummaryActivity cart = openCart();
        ((MySpinner) cartRow(cart, 0).findViewById(R.id.btnMore)).setSelection(1);
        // The stars stored in Preferences are back at 100, not only the number on screen.
        assertEquals(100, Preferences.getInstance().getStars(), 0);
        assertEquals("100", text(rewards.getWindow().getDecorView(), R.id.starsCount));
        assertEquals(0, Global.CurrentFoodOrder.freeItemCount);
    }
}
