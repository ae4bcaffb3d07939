package com.elnotra.chinagarden;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnotra.chinagarden.activities.FoodOrderSummaryActivity;
import com.elnotra.chinagarden.activities.MainActivity;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.elnotra.chinagarden.utils.ReloadListener;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.ShopServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests. Robolectric starts the Application (the start) before each test; the
 * process-wide state that Global and the screens keep in statics is cleared after each test, so
 * the next start runs Global.Init again, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private ShopServer shop;

    /** Starts the shop server stand-in at https://shop.example for this test. */
    protected ShopServer startShop() throws Exception {
        shop = new ShopServer();
        shop.start(443);
        return shop;
    }

    @After
    public void endProcess() throws Exception {
        if (shop != null) {
            shop.stop();
            shop = null;
        }
        clearStatic(Global.class, "instance");
        clearStatic(Preferences.class, "instance");
        MainActivity.setTab(0);
        FoodOrderSummaryActivity.foodOrder = null;
        ReloadListener.setOrderItemAddedReloadListener(null);
        ReloadListener.setOrderSelectItemAddedReloadListener(null);
        ReloadListener.setOrderSummaryReloadListener(null);
        ReloadListener.setRewardReloadListener(null);
    }

    /** Ends this process's state and starts the Application again, as after a restart. */
    protected void restartProcess() throws Exception {
        endProcess();
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The texts of the shown TextViews (buttons included) under root, in tree order. */
    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
