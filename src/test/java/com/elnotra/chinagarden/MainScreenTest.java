/*
 * Drives the main screen's tabs, the summary screen's reorder action, the settings list and the
 * two push services through Robolectric. It checks the views, started intents, toasts,
 * notifications and stored preferences they leave behind. Orders are placed through Global, so the
 * history tab and summary screen read saved orders. MainActivity's tab and the summary screen's
 * order are both static fields, so each is set before the activity is built.
 */
package com.elnotra.chinagarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnotra.chinagarden.activities.FoodOrderSummaryActivity;
import com.elnotra.chinagarden.activities.MainActivity;
import com.elnotra.chinagarden.activities.SettingActivity;
import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.elnotra.chinagarden.enumflags.PreferenceValue;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.models.FoodOrder;
import com.elnotra.chinagarden.services.ChinaGardenInstanceIDService;
import com.elnotra.chinagarden.services.ChinaGardenMessagingService;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Jobs 9, 11, 12 and 13: the history tab and reorder, settings, the locate tab and push messages.
 */
public class MainScreenTest extends AppTest {

    /**
     * The tab is set before the activity is built; AppTest puts it back to 0 after each test.
     */
    private static MainActivity openTab(int tab) {
        MainActivity.setTab(tab);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Places one paid egg roll at the given price plus the first reward item as a free item, so
     * the bill total equals price. The pickup name comes from the Name preference at that moment.
     */
    private static void place(String orderID, double price, String fortune) {
        Global.CurrentFoodOrder.addOrder(new FoodItem("12", new double[]{price}, "Egg Roll", FoodItemRice.None, FoodItemSpicy.None));
        Global.CurrentFoodOrder.addOrder(new FoodItem(Global.rewardFoodItems.get(0), true));
        Global.addOrder(orderID, fortune);
    }

    @Test
    public void historyTabListsOrdersNewestFirstAndOpensThem() {
        ListView list = openTab(1).findViewById(R.id.orderList);
        // With no orders, the list shows its empty view instead of rows.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("No orders yet", ((TextView) list.getEmptyView()).getText().toString());

        // The order placed under "(No name)" shows only its amount, while the one placed under
        // "Ann" shows "$6.00 - Ann".
        Preferences.getInstance().CommitStringPreference(PreferenceValue.Name, "(No name)");
        place("a", 4.5, "Old luck.");
        // Moving the older order 13 hours into the past puts it outside the span in which a row
        // gets the new icon, so only the newest has the right-hand drawable.
        Global.foodOrdersHistory.get(0).timePlaced -= 13 * 3600 * 1000L;
        Preferences.getInstance().CommitStringPreference(PreferenceValue.Name, "Ann");
        place("b", 6, "New luck.");

        MainActivity activity = openTab(1);
        list = activity.findViewById(R.id.orderList);
        assertEquals(2, list.getCount());
        View newest = list.getAdapter().getView(0, null, list), oldest = list.getAdapter().getView(1, null, list);
        assertEquals("$6.00 - Ann", ((TextView) newest.findViewById(R.id.billAmount)).getText().toString());
        assertEquals("New luck.", ((TextView) newest.findViewById(R.id.billFortune)).getText().toString());
        // Neither order sets a pickup time, and the row shows ASAP.
        assertEquals("ASAP", ((TextView) newest.findViewById(R.id.timeNeeded)).getText().toString());
        assertNotNull(((TextView) newest.findViewById(R.id.newIcon)).getCompoundDrawables()[2]);
        assertEquals("$4.50", ((TextView) oldest.findViewById(R.id.billAmount)).getText().toString());
        assertNull(((TextView) oldest.findViewById(R.id.newIcon)).getCompoundDrawables()[2]);
        // Date text: month name, two-digit day, four-digit year, then hours and minutes followed
        // by AM or PM.
        assertTrue(((TextView) newest.findViewById(R.id.orderDate)).getText().toString().matches("\\w+ \\d\\d, \\d{4} - \\d\\d:\\d\\d(AM|PM)"));

        // Opening a row hands the very same FoodOrder object to the summary through its static
        // field, with showMenu false.
        list.performItemClick(newest, 0, 0);
        Intent summary = nextStarted(activity);
        assertEquals(FoodOrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertFalse(summary.getBooleanExtra("showMenu", true));
        assertSame(Global.foodOrdersHistory.get(0), FoodOrderSummaryActivity.foodOrder);
    }

    @Test
    public void reorderCopiesPaidItemsUnlessTheMenuChanged() {
        place("a", 4.5, "Luck.");
        FoodOrder placed = Global.foodOrdersHistory.get(0);
        FoodOrderSummaryActivity.foodOrder = placed;
        FoodOrderSummaryActivity summary = Robolectric.buildActivity(FoodOrderSummaryActivity.class).setup().get();
        // A placed order has no checkout button.
        assertEquals(View.GONE, summary.findViewById(R.id.btnCheckout).getVisibility());

        // Reorder copies the egg roll into the current order but not the free reward item. It then
        // opens the summary on the current order with showMenu true.
        shadowOf(summary).clickMenuItem(R.id.menu_reorder);
        assertEquals(1, Global.CurrentFoodOrder.order.size());
        assertEquals("Egg Roll", Global.CurrentFoodOrder.order.get(0).name);
        assertTrue(nextStarted(summary).getBooleanExtra("showMenu", false));
        assertSame(Global.CurrentFoodOrder, FoodOrderSummaryActivity.foodOrder);

        // Set to one millisecond before the menu's last update time, the same order now gets an
        // "Outdated Menu" dialog on reorder.
        placed.timePlaced = Preferences.getInstance().getUpdatedTime() - 1;
        FoodOrderSummaryActivity.foodOrder = placed;
        summary = Robolectric.buildActivity(FoodOrderSummaryActivity.class).setup().get();
        shadowOf(summary).clickMenuItem(R.id.menu_reorder);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Outdated Menu"));
    }

    @Test
    public void settingsRowsOpenLinksAndFeedback() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("version: 1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        ListView list = settings.findViewById(R.id.SettingList);
        String[] links = {"https://restaurant.example", "https://restaurant.example/termsofservice.htm", "https://restaurant.example/privacypolicy.htm"};
        // The first three rows each open a browser view intent on their own link.
        for (int i = 0; i < 3; i++) {
            list.performItemClick(null, i, i);
            Intent browser = nextStarted(settings);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(links[i], browser.getDataString());
        }
        // The fourth row wraps a feedback email in a chooser; even a cancelled result shows the
        // thank-you toast.
        list.performItemClick(null, 3, 3);
        Intent chooser = nextStarted(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Restaurant App Android Feedback v1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // Lets pending main-thread work run before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Thank you for your email consideration!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locateTabHoldsTheMapAndNavigates() {
        MainActivity activity = openTab(2);
        // The map is a child fragment of the locate tab, not in the activity's own fragment
        // manager.
        androidx.fragment.app.Fragment locate = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(locate.getChildFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        // Navigate starts a directions intent aimed at the maps app's package.
        activity.findViewById(R.id.btnNavigate).performClick();
        Intent directions = nextStarted(activity);
        assertEquals("http://maps.google.com/maps?daddr=38.752121,-75.167125(China Garden)", directions.getDataString());
        assertEquals("com.google.android.apps.maps", directions.getComponent().getPackageName());
    }

    private static RemoteMessage message(String... keyValues) {
        // Arguments alternate key and value; an odd count would read past the end and throw.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("shop@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2)
            builder.addData(keyValues[i], keyValues[i + 1]);
        return builder.build();
    }

    @Test
    public void orderStatusMessagePostsANotification() {
        ChinaGardenMessagingService service = Robolectric.setupService(ChinaGardenMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // Neither of these posts anything: the first has no time and the second a time that is not
        // a number. Together they leave two log lines under the "Notification" tag.
        service.onMessageReceived(message("message", "Ready", "fromusername", "shop", "tousername", "ann"));
        service.onMessageReceived(message("message", "Ready", "fromusername", "shop", "tousername", "bo", "time", "soon"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(2, ShadowLog.getLogsForTag("Notification").size());

        // With a numeric time, the message posts one notification titled "Order Update" whose tap
        // opens MainActivity.
        service.onMessageReceived(message("message", "Ready", "fromusername", "shop", "tousername", "ann", "time", "1700000000"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Order Update", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newPushTokenIsStoredWhenLongEnough() {
        ChinaGardenInstanceIDService service = Robolectric.setupService(ChinaGardenInstanceIDService.class);
        // A 26-character token is stored; the 5-character "short" one is ignored and the earlier
        // token stays.
        service.onNewToken("abcdefghijklmnopqrstuvwxyz");
        assertEquals("abcdefghijklmnopqrstuvwxyz", Preferences.getInstance().getPushID());
        service.onNewToken("short");
        assertEquals("abcdefghijklmnopqrstuvwxyz", Preferences.getInstance().getPushID());
    }
}
