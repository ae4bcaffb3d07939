/*
 * Drives PayActivity from a cart held in static globals, with a shop server started by startShop
 * and Drop-in results delivered by hand through receiveResult. The cart() helper must run before
 * open(), because the activity reads the cart as it is created. Taps on Pay then idle the main
 * looper until either a started activity or a showing AlertDialog appears. The tests check the tip
 * and fee arithmetic, what a paid result writes to preferences and history, and which dialog each
 * refusal or failed charge brings up.
 */
package com.elnotra.chinagarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.elnotra.chinagarden.activities.FoodOrderSummaryActivity;
import com.elnotra.chinagarden.activities.MainActivity;
import com.elnotra.chinagarden.activities.PayActivity;
import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.elnotra.chinagarden.enumflags.PreferenceValue;
import com.elnotra.chinagarden.models.FoodItem;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shop.ShopServer;

/**
 * Job 8: PayActivity from a cart with items, against the shop server stand-in, with Drop-in's
 * stand-in; the paid result is handed over by this test alone.
 */
public class PayTest extends AppTest {
    /**
     * This is the extra key under which a DropInResult travels in a result intent; paid() stores
     * its result here.
     */
    private static final String DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    /**
     * Adds one single-price dish per price, named by the price cut to an int, so cart(8, 4) gives
     * dishes "8" and "4" and a 12.00 subtotal. FoodOrderSummaryActivity.foodOrder is pointed at
     * the same order.
     */
    private static void cart(double... prices) {
        for (double price : prices)
            Global.CurrentFoodOrder.addOrder(new FoodItem(String.valueOf((int) price), new double[]{price}, "Dish", FoodItemRice.None, FoodItemSpicy.None));
        FoodOrderSummaryActivity.foodOrder = Global.CurrentFoodOrder;
    }

    /**
     * setup() runs create, start and resume, so the screen shows the cart as it stands at this
     * call.
     */
    private static PayActivity open() {
        return Robolectric.buildActivity(PayActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps Pay and waits for the Drop-in start that follows a client token. */
    private static Intent payUntilDropIn(PayActivity pay) throws InterruptedException {
        pay.findViewById(R.id.btnPay).performClick();
        // The Drop-in start comes only after the client token arrives from the server, so it
        // appears after later looper work; peek leaves the intent queued.
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Taking the intent off the queue matters, because a later wait on peekNextStartedActivity
        // would otherwise end at once on this old start.
        return shadowOf(pay).getNextStartedActivity();
    }

    /** Taps Pay and waits for the dialog that tells of a failure; returns its texts. */
    private static List<String> payUntilDialog(PayActivity pay) throws InterruptedException {
        pay.findViewById(R.id.btnPay).performClick();
        return alertTexts();
    }

    private static List<String> alertTexts() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    private static Intent paid(String nonce) {
        // Only the nonce is set, and the two nulls leave the result's other fields empty; paid("")
        // gives an empty nonce.
        return new Intent().putExtra(DROP_IN_RESULT, new DropInResult(new PaymentMethodNonce(nonce), null, null));
    }

    @Test
    public void paidOrderIsChargedSavedAndShownInHistory() throws Exception {
        startShop();
        Preferences.getInstance().CommitStringPreference(PreferenceValue.Name, "Ann");
        Preferences.getInstance().CommitStringPreference(PreferenceValue.PhoneNum, "5550100");
        cart(8, 4);
        PayActivity pay = open();

        assertEquals("Ann", text(pay, R.id.changeName));
        assertEquals("5550100", text(pay, R.id.phone));
        // The pickup estimate may read either 10 or 15 minutes.
        assertTrue(text(pay, R.id.btnASAP).matches("ASAP \\((10|15)min\\)"));
        // 4% of 12.00 is 0.48, and a total of 12.00 means no tip is applied at start.
        assertEquals("4% (+0.48)", text(pay, R.id.btn4Tip));
        assertEquals("Total: 12.00", text(pay, R.id.total));
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.thanksTip).getVisibility());
        pay.findViewById(R.id.btn8Tip).performClick();
        // 12.00 plus 8% (0.96) is 12.96; picking 12% next replaces that tip instead of adding to
        // it, so 12.00 plus 1.44 gives 13.44.
        assertEquals("Total: 12.96", text(pay, R.id.total));
        pay.findViewById(R.id.btn12Tip).performClick();
        assertEquals("Total: 13.44", text(pay, R.id.total));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.thanksTip).getVisibility());
        pay.findViewById(R.id.btn45min).performClick();
        ((EditText) pay.findViewById(R.id.changeName)).setText("Bo");

        // The token comes from the server; Drop-in's stand-in ends as a user who cancels.
        Intent dropIn = payUntilDropIn(pay);
        assertEquals(DropInActivity.class.getName(), dropIn.getComponent().getClassName());
        assertTrue(dropIn.getStringExtra("clientToken").startsWith("token_"));
        assertEquals("Bo", Preferences.getInstance().getName());
        // The edited name and the chosen pickup time are saved when Pay is tapped, before any
        // payment result.
        assertEquals("~45 minutes", Global.CurrentFoodOrder.pickupTime);
        // Launched with this intent, DropInActivity is expected to finish as cancelled;
        // Robolectric does not pass that result back, so the next line delivers it.
        Activity standIn = Robolectric.buildActivity(DropInActivity.class, dropIn).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(standIn).getResultCode());
        shadowOf(pay).receiveResult(dropIn, Activity.RESULT_CANCELED, null);
        // A cancelled payment saves no order and creates no customer ID.
        assertTrue(Global.foodOrdersHistory.isEmpty());
        assertNull(Preferences.getInstance().getCustomerID());

        // A paid result, from this test only.
        shadowOf(pay).receiveResult(dropIn, Activity.RESULT_OK, paid("nonce-paid"));
        // The Drop-in start was already taken off the queue, so this waits for the start that
        // follows a successful charge.
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // 134.4 is ten times the 13.44 total, tip included.
        assertEquals(134.4, Preferences.getInstance().getStars(), 0.01);
        assertTrue(Preferences.getInstance().getCustomerID().startsWith("cus_"));
        assertEquals(1, Global.foodOrdersHistory.size());
        assertEquals("nonce-paid", Global.foodOrdersHistory.get(0).orderID);
        String fortune = Global.foodOrdersHistory.get(0).fortune;
        // The current order is emptied once it is in history.
        assertTrue(Global.CurrentFoodOrder.order.isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = visibleTexts(main.findViewById(R.id.orderList));
        // The history row shows the pickup time, the total with the new name, and the saved
        // fortune.
        assertTrue(shown.containsAll(List.of("~45 minutes", "$13.44 - Bo", fortune)));
    }

    @Test
    public void smallOrderFeeIsAddedOnce() throws Exception {
        startShop();
        cart(4);
        PayActivity pay = open();
        List<String> dialog = payUntilDialog(pay);
        // 4.00 is under 5.00, so Pay first asks about the fee.
        assertTrue(dialog.contains("A processing fee (0.50) will be added to orders totaled less than $5.00"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // 4.00 plus the 0.50 fee gives 4.50.
        assertEquals("Total: 4.50", text(pay, R.id.total));
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Consumes the Drop-in start that follows accepting the fee, so the next wait sees a new
        // start.
        shadowOf(pay).getNextStartedActivity();

        // Paying again neither asks nor adds the fee again.
        assertEquals(DropInActivity.class.getName(), payUntilDropIn(pay).getComponent().getClassName());
        assertEquals("Total: 4.50", text(pay, R.id.total));
    }

    @Test
    public void eachServerRefusalShowsItsDialog() throws Exception {
        ShopServer shop = startShop();
        cart(12);

        // A customer ID the server does not know leads to the dialog, and the saved ID is cleared.
        Preferences.getInstance().CommitStringPreference(PreferenceValue.CustomerID, "cus_unknown");
        assertTrue(payUntilDialog(open()).contains("Connection interrupted. Please try again."));
        assertNull(Preferences.getInstance().getCustomerID());

        // Equal opening and closing hours leave no open time; the next line sets closesAt to 24,
        // so later steps find the shop open from 0 to 24.
        shop.opensAt = shop.closesAt = 0;
        assertTrue(payUntilDialog(open()).contains("Store Might Not Be Open"));
        shop.closesAt = 24;

        shop.lunchFrom = shop.lunchUntil = 0;
        Global.CurrentFoodOrder.addOrder(new FoodItem("L1", new double[]{6.95}, "Chicken Chow Mein"));
        assertTrue(payUntilDialog(open()).contains("Lunch Special Isn't Available"));

        // Both the items and lunchCount are reset, so the lunch dish no longer counts in the next
        // attempt.
        Global.CurrentFoodOrder.order.clear();
        Global.CurrentFoodOrder.lunchCount = 0;
        cart(10);
        Global.CurrentFoodOrder.addOrder(new FoodItem(Global.rewardFoodItems.get(0), true));
        assertTrue(payUntilDialog(open()).contains("Not Enough Reward Stars"));
    }

    @Test
    public void outdatedAppOffersTheStorePage() throws Exception {
        startShop().wantedVersion = "2.0";
        cart(12);
        PayActivity pay = open();
        assertTrue(payUntilDialog(pay).contains("Outdated App"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent store = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the store page for the app's package.
        assertEquals("market://details?id=com.elnotra.chinagarden", store.getDataString());
    }

    @Test
    public void failedChargesShowTheirDialogs() throws Exception {
        startShop();
        cart(12);
        PayActivity pay = open();
        Intent dropIn = payUntilDropIn(pay);

        // All three results go to the same activity, and each expected dialog is checked in turn.
        shadowOf(pay).receiveResult(dropIn, Activity.RESULT_OK, paid(""));
        assertTrue(alertTexts().stream().anyMatch(t -> t.endsWith("place the order. Missing")));

        // This is an OK result carrying no DropInResult extra.
        shadowOf(pay).receiveResult(dropIn, Activity.RESULT_OK, new Intent());
        assertTrue(alertTexts().contains("Something went wrong"));

        shadowOf(pay).receiveResult(dropIn, Activity.RESULT_FIRST_USER,
                new Intent().putExtra("com.braintreepayments.api.dropin.EXTRA_ERROR", new Exception("declined")));
        assertTrue(alertTexts().contains("Failed to Make Payment"));
        // None of the three failures saves an order.
        assertTrue(Global.foodOrdersHistory.isEmpty());
    }

    @Test
    public void noServerMeansAConnectionFailure() throws Exception {
        // startShop is not called here, so no server answers.
        cart(12);
        assertTrue(payUntilDialog(open()).contains("Connection failure, please ensure internet connection is active."));
    }

    @Test
    public void noOrderReturnsToMain() {
        // With no cart() call there is no order, and the activity gives up before any network
        // call.
        PayActivity pay = open();
        assertEquals("Order has expired, let's try again :)", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
