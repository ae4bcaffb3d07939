/*
 * Launches MainActivity under Robolectric from a launcher intent or a shortcut intent, then checks
 * the home screen, drawer rows, bottom navigation, star popup and shortcuts. Each launch builds a
 * fresh activity over shared preferences and globals. A value set earlier in a test, such as the
 * chosen tab or the star count, therefore carries into later launches. Started activities are read
 * back with nextStarted and are not followed.
 */
package com.elnotra.chinagarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnotra.chinagarden.activities.FoodOrderActivity;
import com.elnotra.chinagarden.activities.MainActivity;
import com.elnotra.chinagarden.activities.RewardActivity;
import com.elnotra.chinagarden.activities.SettingActivity;
import com.elnotra.chinagarden.enumflags.PreferenceValue;
import com.elnotra.chinagarden.fragments.MainTabHistory;
import com.elnotra.chinagarden.fragments.MainTabHome;
import com.elnotra.chinagarden.fragments.MainTabLocate;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Jobs 1 and 2: the launcher intent starts the Application, then MainActivity; its drawer, tabs,
 * order item, star tip and launcher shortcuts.
 */
public class StartTest extends AppTest {

    /**
     * setClassName changes the given intent in place, so any intent, even one with no action, is
     * aimed at MainActivity in the app's package.
     */
    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent.setClassName("com.elnotra.chinagarden",
                MainActivity.class.getName())).setup().get();
    }

    private static MainActivity launch() {
        // Uses the same action and category a launcher sends.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The README's start command: prints what the home screen shows, with the shop server up. */
    @Test
    @Config(qualifiers = "w640dp-h800dp")
    public void launcherOpensHomeTab() throws Exception {
        startShop();
        MainActivity activity = launch();
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        // Joins every visible text with " | " into one printed line.
        System.out.println("Screen: " + String.join(" | ", texts));

        // Five dish names, "Order" and the three tab titles must all be among the visible texts.
        assertTrue(texts.containsAll(List.of("Special Lo Mein Combo", "General Tso Chicken Combo", "Shrimp w. Broccoli Combo",
                "Cashew Chicken Combo", "Chicken w. Garlic Sauce", "Order", "Home", "History", "Locate")));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainTabHome);
        assertEquals(R.id.tab_home, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        // Twelve reward dishes are loaded at start, and there are no past orders.
        assertEquals(12, Global.rewardFoodItems.size());
        assertTrue(Global.foodOrdersHistory.isEmpty());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        MainActivity activity = launch();
        ListView drawer = activity.findViewById(R.id.left_drawer);
        assertEquals(4, drawer.getCount());
        // Rows 0 and 2 both open RewardActivity.
        Class<?>[] opened = {RewardActivity.class, FoodOrderActivity.class, RewardActivity.class, SettingActivity.class};
        for (int i = 0; i < 4; i++) {
            // Passes a null view, with both the position and the id set to i.
            drawer.performItemClick(null, i, i);
            // Each click's start is taken off the queue, so the next row's check sees only its own
            // start.
            assertEquals(opened[i].getName(), nextStarted(activity).getComponent().getClassName());
        }

        // The menu_order option item opens the same screen as row 1.
        shadowOf(activity).clickMenuItem(R.id.menu_order);
        assertEquals(FoodOrderActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void bottomNavigationFollowsMenuOrder() {
        MainActivity activity = launch();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.tab_history);
        // Runs the fragment change posted by the selection before the container is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainTabHistory);
        navigation.setSelectedItemId(R.id.tab_locate);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainTabLocate);

        // The chosen tab survives a new MainActivity, as a static menu index.
        MainActivity again = launch();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainTabLocate);
        assertEquals(R.id.tab_locate, ((BottomNavigationView) again.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void starTipShowsOnceFromHundredStars() {
        // 99 stars is just below the level at which the popup appears, so no popup is expected.
        Preferences.getInstance().CommitFloatPreference(PreferenceValue.Stars, 99);
        launch();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // At exactly 100 stars the popup appears on a new launch.
        Preferences.getInstance().CommitFloatPreference(PreferenceValue.Stars, 100);
        launch();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // Showing the popup doesn't mark the tip as shown; only dismissing it does.
        assertFalse(Preferences.getInstance().getStarTipShown());
        tip.dismiss();
        assertTrue(Preferences.getInstance().getStarTipShown());
    }

    @Test
    public void launcherShortcutsOpenTheirScreens() {
        // The shortcut extra alone chooses the screen: "menuorder" starts FoodOrderActivity and
        // "rewards" starts RewardActivity.
        MainActivity menu = launch(new Intent().putExtra("shortcut", "menuorder"));
        assertEquals(FoodOrderActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        MainActivity rewards = launch(new Intent().putExtra("shortcut", "rewards"));
        assertEquals(RewardActivity.class.getName(), nextStarted(rewards).getComponent().getClassName());
    }
}
