/*
 * Collects the pickup time, tip and contact details for the order handed over through
 * FoodOrderSummaryActivity.foodOrder, then charges it in two steps. pay saves name and phone,
 * records the pickup time and may first ask the user to accept a small fee. onBraintreeSubmit then
 * fetches a client token and launches Drop-in, and onActivityResult sends the returned nonce to
 * RESTPayNow. The tip buttons, the fee dialog and the total label share state through foodOrder
 * and isProcessingAdded, because both the tip and the fee are kept in foodOrder.tip.
 */
package com.elnotra.chinagarden.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.braintreepayments.api.models.GooglePaymentRequest;
import com.elnotra.chinagarden.Constant;
import com.elnotra.chinagarden.Diagnostic;
import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.enumflags.DiagnosticFlag;
import com.elnotra.chinagarden.enumflags.PreferenceValue;
import com.elnotra.chinagarden.httprequests.RESTPayNow;
import com.elnotra.chinagarden.httprequests.RESTPayToken;
import com.elnotra.chinagarden.models.FoodOrder;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.Calendar;
import java.util.Locale;

public class PayActivity extends AppCompatActivity {

    /**
     * Same object as FoodOrderSummaryActivity.foodOrder, assigned by reference in onCreate, so the
     * tip and pickupTime set here are visible through that field too.
     */
    private FoodOrder foodOrder;
    /**
     * Set once the user accepts the processing fee and never cleared on this screen, so each later
     * tip change adds the 0.50 back and pay does not ask again.
     */
    private boolean isProcessingAdded;

    /**
     * Non-cancelable spinner shown while the token request and the charge request run.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        if(Global.isGestureMode(this))
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.transparent));

        progress = new ProgressDialog(this);
        progress.setMessage("Connecting...");
        progress.setCancelable(false);

        isProcessingAdded = false;
        foodOrder = FoodOrderSummaryActivity.foodOrder;
        // With no order to pay for, both static orders are replaced with empty ones and the user
        // is sent to MainActivity; CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity
        // instead of stacking a new one.
        if(foodOrder == null){
            FoodOrderSummaryActivity.foodOrder = new FoodOrder();
            Global.CurrentFoodOrder = new FoodOrder();

            Toast.makeText(getApplicationContext(), "Order has expired, let's try again :)", Toast.LENGTH_LONG).show();
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mainIntent);
            return;
        }

        EditText changeName = findViewById(R.id.changeName);
        // Filled only when empty, so text the framework restored into the field is not overwritten
        // by the stored value.
        if(changeName.getText().length() == 0) {
            String name = Preferences.getInstance().getName();
            if(name == null || name.isEmpty()){
                // Posting defers the focus and the forced keyboard until the view is attached, so
                // a user with no stored name is prompted to type one.
                changeName.post(() -> {
                    changeName.requestFocus();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                });
            }else{
                changeName.setText(name);
                changeName.clearFocus();
            }
        }
        EditText phone = findViewById(R.id.phone);
        if(phone.getText().length() == 0) {
            String phoneNum = Preferences.getInstance().getPhoneNum();
            if(phoneNum != null && !phoneNum.isEmpty())
                phone.setText(phoneNum);
        }

        // Clears any tip left from an earlier visit so the total and the tip labels below use the
        // untipped order.
        foodOrder.tip = 0.0;
        double total = foodOrder.getTotalDouble();
        //Larger orders take longer to prepare
        int processingTime = total > 30 ? 5 : 0;
        //Add increased cook time on rush
        int increasedCookTime = 0;
        // Rush hours are 12, 17 and 18 on the device's 24-hour clock.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if(hour == 12||hour == 17||hour == 18)
            increasedCookTime = 5;

        RadioButton btnASAP = findViewById(R.id.btnASAP);
        RadioButton btn30min = findViewById(R.id.btn30min);
        RadioButton btn45min = findViewById(R.id.btn45min);
        RadioButton btn60min = findViewById(R.id.btn60min);
        // Example: a 40.00 order at 17:30 gets processingTime 5, rush time 5 and the base 10, so
        // extraTimeNeeded is 20 and the button reads "ASAP (20min)".
        final int extraTimeNeeded = processingTime + increasedCookTime + 10;//10 for cookTime
        btnASAP.setText(String.format(Locale.getDefault(), "ASAP (%smin)", extraTimeNeeded));
        // The time buttons only hide the keyboard; the chosen time is read later from the checked
        // button's label by getTimes.
        btnASAP.setOnCheckedChangeListener((v, b) -> resetTime(b));
        btn30min.setOnCheckedChangeListener((v, b) -> resetTime(b));
        btn45min.setOnCheckedChangeListener((v, b) -> resetTime(b));
        btn60min.setOnCheckedChangeListener((v, b) -> resetTime(b));

        RadioButton btn0Tip = findViewById(R.id.btn0Tip);
        RadioButton btn4Tip = findViewById(R.id.btn4Tip);
        RadioButton btn8Tip = findViewById(R.id.btn8Tip);
        RadioButton btn12Tip = findViewById(R.id.btn12Tip);
        btn0Tip.setText("None");
        btn0Tip.setOnCheckedChangeListener((v, b) -> resetTip(0, b));
        // Each label shows the amount that percentage would add, e.g. a 25.00 total gives "4%
        // (+1.00)".
        btn4Tip.setText(String.format(Locale.getDefault(),"4%% (+%.2f)",total*0.04));
        btn4Tip.setOnCheckedChangeListener((v, b) -> resetTip(1, b));
        btn8Tip.setText(String.format(Locale.getDefault(),"8%% (+%.2f)",total*0.08));
        btn8Tip.setOnCheckedChangeListener((v, b) -> resetTip(2, b));
        btn12Tip.setText(String.format(Locale.getDefault(),"12%% (+%.2f)",total*0.12));
        btn12Tip.setOnCheckedChangeListener((v, b) -> resetTip(3, b));
        //Update views
        int tips = getTips();
        // getTips reads whichever tip button is already checked, 0 when none is, and applying it
        // here makes the tip, the thanks image and the total label agree from the start.
        resetTip(tips,true);

        findViewById(R.id.btnPay).setOnClickListener(vi-> pay());

        // The Up arrow is handled in onOptionsItemSelected by finishing this screen.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only for the button becoming checked, since the button being unchecked in the same
     * group fires too.
     */
    private void resetTime(boolean isChecked){
        if(!isChecked)
            return;
        if(getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    /**
     * tip is an index from 0 to 3 for none, 4%, 8% and 12%, matching getTips; only the newly
     * checked button acts, so one change in the group updates once.
     */
    private void resetTip(int tip, boolean isChecked){
        if(!isChecked)
            return;
        if(getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        // The thanks image is hidden when no tip is chosen.
        findViewById(R.id.thanksTip).setVisibility(tip == 0 ? View.INVISIBLE : View.VISIBLE);
        // Padding shrinks as the tip grows so the image draws larger: index 0 gives 36dp, 1 gives
        // 24dp, 2 gives 12dp and 3 gives 0dp.
        final int px = Global.dpToPx(36-12*tip);
        ((ImageView) findViewById(R.id.thanksTip)).setPadding(px, px, px, px);

        // Zero first so the percentage applies to the untipped total. At 50.00, 8% gives 4.00 no
        // matter which tip was set before. An accepted processing fee is added back after.
        foodOrder.tip = 0.0;
        switch (tip){
            case 1: foodOrder.tip = foodOrder.getTotalDouble()*0.04; break;
            case 2: foodOrder.tip = foodOrder.getTotalDouble()*0.08; break;
            case 3: foodOrder.tip = foodOrder.getTotalDouble()*0.12; break;
        }
        // Puts an accepted fee back, since tip was just zeroed.
        if(isProcessingAdded)
            foodOrder.tip = foodOrder.tip + 0.50;
        ((TextView) findViewById(R.id.total)).setText("Total: "+foodOrder.getTotalString());
    }
    /**
     * Returns the label of the checked pickup button, such as "ASAP (20min)", or the ASAP label
     * when none is checked; pay stores this text as foodOrder.pickupTime.
     */
    private String getTimes(){
        if(((RadioButton) findViewById(R.id.btnASAP)).isChecked())
            return ((RadioButton) findViewById(R.id.btnASAP)).getText().toString();
        else if(((RadioButton) findViewById(R.id.btn30min)).isChecked())
            return ((RadioButton) findViewById(R.id.btn30min)).getText().toString();
        else if(((RadioButton) findViewById(R.id.btn45min)).isChecked())
            return ((RadioButton) findViewById(R.id.btn45min)).getText().toString();
        else if(((RadioButton) findViewById(R.id.btn60min)).isChecked())
            return ((RadioButton) findViewById(R.id.btn60min)).getText().toString();
        else
            return ((RadioButton) findViewById(R.id.btnASAP)).getText().toString();
    }
    /**
     * Maps the checked tip button to the index resetTip expects, 0 when none is checked.
     */
    private int getTips(){
        if(((RadioButton) findViewById(R.id.btn0Tip)).isChecked())
            return 0;
        else if(((RadioButton) findViewById(R.id.btn4Tip)).isChecked())
            return 1;
        else if(((RadioButton) findViewById(R.id.btn8Tip)).isChecked())
            return 2;
        else if(((RadioButton) findViewById(R.id.btn12Tip)).isChecked())
            return 3;
        else
            return 0;
    }

    /**
     * Contact details are saved before any payment step, so they are prefilled next time even if
     * payment fails or is cancelled.
     */
    public void pay(){
        String name = ((EditText) findViewById(R.id.changeName)).getText().toString();
        // An empty name is stored as a placeholder.
        if(name.length() == 0)
            name = "(No name)";
        Preferences.getInstance().CommitStringPreference(PreferenceValue.Name, name);
        Preferences.getInstance().CommitStringPreference(PreferenceValue.PhoneNum, ((EditText) findViewById(R.id.phone)).getText().toString()); //Update phone num incase user edited

        foodOrder.pickupTime = getTimes();

        // The test uses the total with the current tip. A 4.00 order with no tip is in range, so
        // the dialog appears and accepting raises tip by 0.50 for a 4.50 total; a 0.00 total is
        // outside the range and goes straight to payment.
        boolean processingFeeApplies = foodOrder.getTotalDouble() > 0 && foodOrder.getTotalDouble() < 5.0;
        if(processingFeeApplies && !isProcessingAdded) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("A processing fee (0.50) will be added to orders totaled less than $5.00");
            builder.setPositiveButton("Ok", (dialog, which) -> {
                isProcessingAdded = true;
                foodOrder.tip = foodOrder.tip + 0.50;
                ((TextView) findViewById(R.id.total)).setText("Total: "+foodOrder.getTotalString());
                //Submit with the fee included
                onBraintreeSubmit();
            });
            // Cancel leaves the order unchanged and submits nothing, so the next press of pay
            // shows the dialog again.
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
            // Returns so payment starts only from the Ok button, after the fee is applied.
            return;
        }

        //Get Braintree token and submit payment
        onBraintreeSubmit();
    }

    /**
     * Step one of two. Fetch a client token, then launch Drop-in with REQUEST_PAY_CODE; the result
     * comes back in onActivityResult.
     */
    public void onBraintreeSubmit() {
        progress.show();
        // The token request gets whether the order has lunch items and how many free items it
        // claims; the "Over" and "Unable" failures below are the lunch and free-item cases.
        RESTPayToken request = new RESTPayToken(foodOrder.lunchCount > 0, foodOrder.freeItemCount);
        request.setListener(new RESTPayToken.Listener() {
            @Override
            public void onSuccess(String clientToken) {
                // The spinner is removed before Drop-in takes over the screen.
                if(progress != null && progress.isShowing())
                    progress.cancel();
                //Fire off payment
                GooglePaymentRequest googlePaymentRequest = new GooglePaymentRequest()
                        .transactionInfo(TransactionInfo.newBuilder()
                                .setTotalPrice(foodOrder.getTotalString())
                                .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                .setCurrencyCode("USD")
                                .build());

                // The Google Pay sheet receives the final total as formatted by getTotalString,
                // tip and any fee included, in US dollars.
                DropInRequest dropInRequest = new DropInRequest().clientToken(clientToken).googlePaymentRequest(googlePaymentRequest);
                // Device data collected here is passed on to the charge only for Venmo results in
                // onActivityResult.
                dropInRequest.collectDeviceData(true);
                // The outcome arrives in onActivityResult under REQUEST_PAY_CODE.
                startActivityForResult(dropInRequest.getIntent(PayActivity.this), Constant.REQUEST_PAY_CODE);
            }

            @Override
            public void onFailure(String errorMessage) {
                // No dialog is shown once this screen is finishing.
                if(isFinishing())
                    return;
                if(progress != null && progress.isShowing())
                    progress.cancel();
                String title = "Failed to Make Payment";
                String msg = errorMessage;
                // Failure reasons arrive as short codes; each known code gets its own title and
                // text, and any other message is shown as received under the default title.
                switch (errorMessage){
                    // Returns early with its own dialog, whose Ok button tries an in-app update.
                    case "Outdated":
                        AlertDialog dialog = new AlertDialog.Builder(PayActivity.this).create();
                        dialog.setTitle("Outdated App");
                        dialog.setMessage("Menu has been updated. Please update the app to use the latest menu please.");
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Not Now", (DialogInterface.OnClickListener) null);
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", (dialog1, which) -> updateAppIfAble());
                        dialog.show();
                        return;
                    case "Mismatch":
                        // Clears the stored customer ID so the next attempt does not reuse it.
                        Preferences.getInstance().CommitStringPreference(PreferenceValue.CustomerID, null);
                        msg = "Connection interrupted. Please try again.";
                        break;
                    case "Closing":
                        title = "Store Might Not Be Open";
                        msg = "Please call us (555-555-0100) to place this order to ensure the store is open at this time.";
                        break;
                    case "Over":
                        title = "Lunch Special Isn't Available";
                        msg = "Order contains a Lunch Special, but lunch orders are not currently being served.";
                        break;
                    case "Unable":
                        title = "Not Enough Reward Stars";
                        msg = "Not enough reward stars to get free item. Please update the app or email us if you think this is a mistake.";
                        break;
                }
                new AlertDialog.Builder(PayActivity.this)
                        .setTitle(title).setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
        // The request runs asynchronously and reports through the listener above.
        request.execute();
    }

    /**
     * Starts an immediate update through Play Core when one is available and allowed; no update, a
     * disallowed type, a failed start or a failed lookup each open the store listing instead.
     */
    private void updateAppIfAble(){
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo, AppUpdateType.IMMEDIATE, this, 721);
                } catch (Exception e) {
                    gotoPlayStore();
                }
            }else{
                gotoPlayStore();
            }
        });
        appUpdateInfoTask.addOnFailureListener(e -> gotoPlayStore());
    }
    /**
     * Tries the market: scheme first and falls back to the web listing if starting it throws, such
     * as when no app handles that scheme.
     */
    private void gotoPlayStore() {
        try {
            gotoURL(Uri.parse("market://details?id=" + getPackageName()), this);
        } catch (Exception e){
            gotoURL(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()), this);
        }
    }
    /**
     * Does nothing for a null or finishing activity; NO_HISTORY keeps the opened page out of the
     * back stack once the user leaves it.
     */
    private void gotoURL(Uri uri, Activity activity) {
        if(activity != null && !activity.isFinishing()){
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code matches the Drop-in launch in onBraintreeSubmit.
        if (requestCode == Constant.REQUEST_PAY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The spinner covers the charge request until its callback runs.
                progress.show();

                // The Drop-in result is read under its extra key.
                DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                // Without a nonce there is nothing to charge, so the spinner is removed and an
                // error is shown.
                if(result == null || result.getPaymentMethodNonce() == null){
                    if(progress != null && progress.isShowing())
                        progress.cancel();
                    new AlertDialog.Builder(PayActivity.this)
                            .setTitle("Something went wrong")
                            .setMessage("Error making this payment. If error continues, please call us (555-555-0100) to place the order.")
                            .setPositiveButton(android.R.string.ok, null).show();
                    return;
                }
                //This will message results on callback
                RESTPayNow payNowRequest = new RESTPayNow((float)foodOrder.getTotalDouble(), result.getPaymentMethodNonce().getNonce(), foodOrder.getOrderOnlineString(), foodOrder.freeItemCount);
                // Venmo payments add device data, Google Pay payments are flagged, and other
                // methods send neither.
                if(result.getPaymentMethodType() == PaymentMethodType.PAY_WITH_VENMO)
                    payNowRequest.setDeviceData(result.getDeviceData());
                else if(result.getPaymentMethodType() == PaymentMethodType.GOOGLE_PAYMENT)
                    payNowRequest.setisGooglePlay(true);
                payNowRequest.setListener(new RESTPayNow.Listener() {
                    @Override
                    public void onSuccess(String fortune) {
                        if(progress != null && progress.isShowing())
                            progress.cancel();
                        // The order is recorded with its nonce as the order ID and the server's
                        // fortune before leaving this screen.
                        Global.addOrder(result.getPaymentMethodNonce().getNonce(), fortune);
                        Toast.makeText(getApplicationContext(), "Order received. See you soon!", Toast.LENGTH_LONG).show();
                        //Go back to main activity list of orders
                        MainActivity.setTab(1);
                        startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // No dialog is shown once this screen is finishing.
                        if(isFinishing())
                            return;
                        if(progress != null && progress.isShowing())
                            progress.cancel();
                        new AlertDialog.Builder(PayActivity.this)
                                .setTitle("Failed to Make Payment").setMessage(errorMessage)
                                .setPositiveButton(android.R.string.ok, null).show();
                    }
                });
                payNowRequest.execute();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //User entered cancelled - do nothing
            } else {
                // Any other result code means Drop-in reported an error; the user sees the generic
                // message and the error from EXTRA_ERROR is logged under DiagnosticFlag.Other.
                new AlertDialog.Builder(this)
                        .setTitle("Failed to Make Payment")
                        .setMessage("Error making this payment. If error continues, please call us (555-555-0100) to place the order.")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                Diagnostic.LogError(DiagnosticFlag.Other, error.toString());
            }
        }
    }
}
