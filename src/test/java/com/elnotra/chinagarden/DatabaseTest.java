/*
 * Places orders through Global, restarts, and checks what Global reads back into
 * foodOrdersHistory, so the save path and the start-up load are tested together. The tests also
 * check that saving a model twice updates its row rather than adding one. Database files built by
 * hand at versions 1 and 2 must be upgraded at start to version 3 with their rows kept.
 */
package com.elnotra.chinagarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.elnotra.chinagarden.enumflags.FoodOrderStatus;
import com.elnotra.chinagarden.enumflags.PreferenceValue;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.models.FoodOrder;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 8 (the placed order is saved), 9 (history read back at start) and 14 (upgrade), through
 * Global, the models and the DBFlow stand-in as the start joins them.
 */
public class DatabaseTest extends AppTest {

    /**
     * Fills the current order with one 2.50 item per menu number and sets its pickup time. It then
     * hands the order to Global.addOrder under the given id and fortune; the pickup name is taken
     * from the Name preference, not passed here.
     */
    private static void place(String orderID, String fortune, String pickupTime, String... menuNums) {
        for (String menuNum : menuNums)
            Global.CurrentFoodOrder.addOrder(new FoodItem(menuNum, new double[]{2.5}, "Dish " + menuNum, FoodItemRice.None, FoodItemSpicy.None));
        Global.CurrentFoodOrder.pickupTime = pickupTime;
        Global.addOrder(orderID, fortune);
    }

    @Test
    public void placedOrdersAreReadBackNewestFirstAtStart() throws Exception {
        Preferences.getInstance().CommitStringPreference(PreferenceValue.Name, "Ann");
        place("nonce-1", "Luck comes.", "~30 minutes", "12", "5");
        // Keeps the two placement times apart, so newest-first has only one possible order.
        Thread.sleep(5);
        place("nonce-2", "Rain ends.", "ASAP (10min)", "C3");

        // After the restart the history can come only from the database, since Global's in-memory
        // state is gone.
        restartProcess();

        List<FoodOrder> history = Global.foodOrdersHistory;
        assertEquals(2, history.size());
        FoodOrder newest = history.get(0), oldest = history.get(1);
        assertEquals("nonce-2", newest.orderID);
        assertEquals("Rain ends.", newest.fortune);
        assertEquals("ASAP (10min)", newest.pickupTime);
        assertEquals("Ann", newest.pickupName);
        assertEquals(FoodOrderStatus.Accepted, newest.foodOrderStatus);
        assertEquals("nonce-1", oldest.orderID);
        assertEquals("~30 minutes", oldest.pickupTime);
        // Items come back sorted by menu number, with their prices.
        assertEquals("5", oldest.order.get(0).menuNum);
        assertEquals("12", oldest.order.get(1).menuNum);
        // Two items at 2.50 each give 5.00.
        assertEquals("5.00", oldest.getTotalString());
        assertEquals(1, newest.order.size());
        // Placing an order leaves the current order empty.
        assertTrue(Global.CurrentFoodOrder.order.isEmpty());
    }

    @Test
    public void savingAgainUpdatesTheRow() {
        FoodItem item = new FoodItem("7", new double[]{5.95}, "Beef on the Stick (3)");
        item.save();
        // The first save inserts and fills in the auto-increment id; the second, with that id set,
        // must update the row rather than add one.
        assertTrue(item.id > 0);
        item.specialInstruction = "extra sauce";
        item.save();
        List<FoodItem> rows = SQLite.select().from(FoodItem.class).queryList();
        assertEquals(1, rows.size());
        assertEquals(item.id, rows.get(0).id);
        assertEquals("extra sauce", rows.get(0).specialInstruction);

        FoodOrder order = new FoodOrder(1000, FoodOrderStatus.Accepted);
        order.orderID = "n";
        order.save();
        // Resaving the same order after changing its fortune must also leave a single row holding
        // the new value.
        order.fortune = "later";
        order.save();
        List<FoodOrder> orders = SQLite.select().from(FoodOrder.class).queryList();
        assertEquals(1, orders.size());
        assertEquals("later", orders.get(0).fortune);
    }

    /** A database file as an older version of the app left it, with one order and its item. */
    private static void makeOldDatabase(int version) {
        Context context = RuntimeEnvironment.getApplication();
        // Removes any existing file so the tables below are the only schema on disk.
        context.deleteDatabase("ChinaGardenDB.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ChinaGardenDB.db"), null);
        // Version 1 lacks pickupTime and both versions lack pickupName; the upgrade must add
        // whichever is missing.
        db.execSQL("CREATE TABLE `FoodOrder`(`orderID` TEXT, `timePlaced` INTEGER, `restaurantName` TEXT, `foodOrderStatus` TEXT, `foodOrderStatusTime` INTEGER, `specialInstruction` TEXT, `isHere` INTEGER, `tip` REAL, "
                + (version == 2 ? "`pickupTime` TEXT, " : "") + "`fortune` TEXT, `lunchCount` INTEGER, `freeItemCount` INTEGER, PRIMARY KEY(`orderID`))");
        db.execSQL("CREATE TABLE `FoodItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `orderID` TEXT, `hashID` TEXT, `menuNum` TEXT, `name` TEXT, `foodItemSize` TEXT, `foodItemRice` TEXT, `foodItemSides` TEXT, `foodItemSpicy` TEXT, `priceSelected` REAL, `foodDescription` TEXT, `specialInstruction` TEXT)");
        // One order and one item joined by orderID 'old', so the check after the upgrade can see
        // that both tables kept their rows.
        db.execSQL("INSERT INTO `FoodOrder`(`orderID`, `timePlaced`, `foodOrderStatus`, `fortune`) VALUES ('old', 5, 'Accepted', 'Old luck.')");
        db.execSQL("INSERT INTO `FoodItem`(`orderID`, `hashID`, `menuNum`, `name`, `foodItemSize`, `foodItemRice`, `foodItemSides`, `foodItemSpicy`, `priceSelected`, `specialInstruction`) "
                + "VALUES ('old', 'h', '13', 'Wonton Soup', 'Small', 'None', 'None', 'None', 3.25, '')");
        // The stored version tells the database helper which upgrade steps to run when the app
        // next opens the file.
        db.setVersion(version);
        db.close();
    }

    private static List<String> foodOrderColumns() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("ChinaGardenDB.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(`FoodOrder`)", null)) {
            while (cursor.moveToNext())
                columns.add(cursor.getString(1));
        }
        assertEquals(3, db.getVersion());
        db.close();
        return columns;
    }

    @Test
    public void olderDatabasesAreMigratedToVersionThree() throws Exception {
        for (int version = 1; version <= 2; version++) {
            makeOldDatabase(version);
            // The restart opens the old file, runs the upgrade and loads the history from it.
            restartProcess();

            assertTrue(foodOrderColumns().containsAll(List.of("pickupTime", "pickupName")));
            assertEquals(1, Global.foodOrdersHistory.size());
            FoodOrder order = Global.foodOrdersHistory.get(0);
            assertEquals("Old luck.", order.fortune);
            assertEquals("Wonton Soup", order.order.get(0).name);
            // No old schema had pickupName, so the upgraded row holds null there.
            assertNull(order.pickupName);
        }
    }
}
