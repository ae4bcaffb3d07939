/*
 * Stand-in for Braintree Drop-in (billing, not rebuilt): a plain stand-in with only the members that
 * PayActivity uses. Started, it ends as a user who cancels; only test code hands back a paid result.
 */
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

/**
 * The payment screen: it takes no payment and finishes as cancelled.
 */
public class DropInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
