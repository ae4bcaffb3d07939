/*
 * Holds app-wide static state: the order being built, the saved order history and the fixed list
 * of reward items, plus small drawing and screen-unit helpers. Init must run once with a Context
 * before these fields are read. It loads the history from the DBFlow database, reads the app
 * version, initializes Preferences and builds the rewards. addOrder then saves the current order
 * and its items, moves the order into the history and starts a fresh empty order.
 */
package com.elnotra.chinagarden.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.elnotra.chinagarden.Diagnostic;
import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.enumflags.DiagnosticFlag;
import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.elnotra.chinagarden.enumflags.FoodOrderStatus;
import com.elnotra.chinagarden.enumflags.PreferenceValue;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.models.FoodItem_Table;
import com.elnotra.chinagarden.models.FoodOrder;
import com.elnotra.chinagarden.models.FoodOrder_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class Global
{
    public static String VersionID;
    /**
     * Set by Init; it guards against repeated initialization and gives access to the private
     * loaders.
     */
    private static Global instance;
    /**
     * Order being assembled. addOrder replaces it with a new empty FoodOrder after saving it.
     */
    public static FoodOrder CurrentFoodOrder;
    /**
     * Kept newest first: readDatabase sorts by time placed descending, and addOrder inserts at
     * index 0.
     */
    public static ArrayList<FoodOrder> foodOrdersHistory;
    public static ArrayList<FoodItem> rewardFoodItems;

    public static synchronized void Init(Context context)
    {
        // Later calls do nothing, so a second Context never triggers a reload.
        if(instance == null)
        {
            instance = new Global();
            CurrentFoodOrder = new FoodOrder();
            instance.readDatabase();

            try
            {
                // A failure is only logged, and VersionID then stays null.
                VersionID = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            catch(Exception e)
            {
                Diagnostic.LogError(DiagnosticFlag.Global, "Failed to get VersionID");
            }

            Preferences.getInstance().initialize(context);
            instance.setUpRewards();
        }
    }

    private void readDatabase()
    {
        try
        {
            // The false argument sorts in descending order, so the most recently placed order
            // comes first.
            List<FoodOrder> foodOrdersQuery = SQLite.select().from(FoodOrder.class).orderBy(FoodOrder_Table.timePlaced, false).queryList();
            for (FoodOrder order: foodOrdersQuery)
            {
                final List<FoodItem> foodItems = SQLite.select().from(FoodItem.class).where(FoodItem_Table.orderID.eq(order.orderID)).queryList();
                // An order with no saved items stays in the history with an empty item list; only
                // the item loading is skipped.
                if (foodItems.size() == 0)
                    continue;
                for(int i = foodItems.size() - 1; i > -1; i--)
                {
                    order.order.add(foodItems.get(i));
                }
                order.Sort();
            }
            foodOrdersHistory = new ArrayList<FoodOrder>(foodOrdersQuery);
        }
        catch (Exception e)
        {
            // A query failure leaves an empty history rather than null, so later reads and the
            // insert in addOrder still work.
            foodOrdersHistory = new ArrayList<FoodOrder>();
            Diagnostic.LogError(DiagnosticFlag.Global, "Error loading database: " + e.toString());
        }
    }

    private void setUpRewards()
    {
        // Rebuilt from scratch on each call. It holds twelve items: eleven dishes priced 0.0 and
        // one whose single price is -4.0, which serves as the discount.
        rewardFoodItems = new ArrayList<FoodItem>();

        FoodItem foodItem1 = new FoodItem("FREE", new double[]{0.0}, "Chicken on the Stick (4)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None);
        foodItem1.ImageResourceID = R.drawable.ic_reward_dish1;
        FoodItem foodItem2 = new FoodItem("FREE", new double[]{0.0}, "Beef on the Stick (3)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None);
        foodItem2.ImageResourceID = R.drawable.ic_reward_dish2;
        FoodItem foodItem3 = new FoodItem("FREE", new double[]{0.0}, "Boneless Spare Ribs", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.Small);
        foodItem3.ImageResourceID = R.drawable.ic_reward_dish3;
        FoodItem foodItem4 = new FoodItem("FREE", new double[]{0.0}, "Cheese Wontons (8)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None);
        foodItem4.ImageResourceID = R.drawable.ic_reward_dish4;
        FoodItem foodItem5 = new FoodItem("FREE", new double[]{0.0}, "Fried Meat Wontons (8)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None);
        foodItem5.ImageResourceID = R.drawable.ic_reward_dish5;
        FoodItem foodItem6 = new FoodItem("FREE", new double[]{0.0}, "Sweet Sour Chicken", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.Small);
        foodItem6.ImageResourceID = R.drawable.ic_reward_dish6;
        FoodItem foodItem7 = new FoodItem("FREE", new double[]{0.0}, "Vegetable Rolls (3)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None);
        foodItem7.ImageResourceID = R.drawable.ic_reward_dish7;
        FoodItem foodItem8 = new FoodItem("FREE", new double[]{0.0}, "Fried Scallops (10)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None);
        foodItem8.ImageResourceID = R.drawable.ic_reward_dish8;
        FoodItem foodItem9 = new FoodItem("FREE", new double[]{0.0}, "Cold Noodle w. Sesame", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None);
        foodItem9.ImageResourceID = R.drawable.ic_reward_dish9;
        FoodItem foodItem10 = new FoodItem("FREE", new double[]{0.0}, "Chicken Nuggets (10)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None);
        foodItem10.ImageResourceID = R.drawable.ic_reward_dish10;
        FoodItem foodItem11 = new FoodItem("FREE", new double[]{0.0}, "Sweet Donut Biscuits (10)", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None);
        foodItem11.ImageResourceID = R.drawable.ic_reward_dish11;
        FoodItem foodItem12 = new FoodItem("FREE", new double[]{-4.0}, "$4.00 Discount", FoodItemRice.None, FoodItemSpicy.None, FoodItemSize.None);
        foodItem12.ImageResourceID = R.drawable.ic_reward_money;

        rewardFoodItems.add(foodItem1);
        rewardFoodItems.add(foodItem2);
        rewardFoodItems.add(foodItem3);
        rewardFoodItems.add(foodItem4);
        rewardFoodItems.add(foodItem5);
        rewardFoodItems.add(foodItem6);
        rewardFoodItems.add(foodItem7);
        rewardFoodItems.add(foodItem8);
        rewardFoodItems.add(foodItem9);
        rewardFoodItems.add(foodItem10);
        rewardFoodItems.add(foodItem11);
        rewardFoodItems.add(foodItem12);
    }

    /**
     * Each value is written with its own synchronous commit, so if the second write fails the
     * first stays saved.
     */
    public static void setOwner(String phoneNum, String password)
    {
        Preferences.getInstance().CommitStringPreference(PreferenceValue.PhoneNum, phoneNum);
        Preferences.getInstance().CommitStringPreference(PreferenceValue.Password, password);
    }

    public static Bitmap textAsBitmap(String text, float textSize, int textColor)
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        // Example: an ascent of -20 and a descent of 5 give a baseline of 20 and a bitmap 25
        // pixels high, so glyph parts above and below the baseline both fit.
        float baseline = -paint.ascent(); // ascent() is negative
        float width = paint.measureText(text);
        float height = baseline + paint.descent();
        // Sizes are truncated to int. Text narrower than one pixel gives a zero width, which
        // createBitmap rejects with an exception.
        Bitmap image = Bitmap.createBitmap((int) (width), (int) (height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    public static void addOrder(String orderID, String fortune)
    {
        // Every field is stamped before save, so the stored row has its ID, status, times, fortune
        // and pickup name.
        CurrentFoodOrder.orderID = orderID;
        CurrentFoodOrder.foodOrderStatusTime = System.currentTimeMillis();
        CurrentFoodOrder.foodOrderStatus = FoodOrderStatus.Accepted;
        CurrentFoodOrder.timePlaced = System.currentTimeMillis();
        CurrentFoodOrder.fortune = fortune;
        CurrentFoodOrder.pickupName = Preferences.getInstance().getName();
        CurrentFoodOrder.save();

        // Each item gets the order ID before it is saved. readDatabase uses that link to reload
        // the items of each order.
        for (FoodItem item: CurrentFoodOrder.order)
        {
            item.orderID = orderID;
            item.save();
        }

        // Inserted at index 0 so the history stays newest first, matching the database sort.
        foodOrdersHistory.add(0, Global.CurrentFoodOrder);
        // A new instance is needed because the saved object now lives in the history list.
        Global.CurrentFoodOrder = new FoodOrder();
    }

    public static int dpToPx(int dp)
    {
        // Uses the system display metrics. Example: a density of 2.75 turns 10 dp into 27.5, which
        // is truncated to 27 px.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((dp) * displayMetrics.density);
    }

    public static int pxToDp(int px)
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Also truncates: 27 px at density 2.75 gives 9.8, which becomes 9 dp rather than 10, so a
        // round trip can lose a unit.
        return (int) ((px) / displayMetrics.density);
    }

    public static boolean isGestureMode(AppCompatActivity activity)
    {
        // The result is false before Android Q, and also when the platform resource is absent,
        // since getIdentifier then returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Resources resources = activity.getResources();
            @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
            int resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
            if (resourceId > 0) {
                // Only the value 2 of the system navigation interaction setting counts as gesture
                // mode.
                return resources.getInteger(resourceId) == 2;
            }
        }
        return false;
    }

}
