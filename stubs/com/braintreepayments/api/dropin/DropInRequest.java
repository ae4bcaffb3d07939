/*
 * Stand-in for Braintree Drop-in (billing, not rebuilt): a plain stand-in with only the members that
 * PayActivity uses. Started, it ends as a user who cancels; only test code hands back a paid result.
 */
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

import com.braintreepayments.api.models.GooglePaymentRequest;

public class DropInRequest {
    private String clientToken;

    public DropInRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public DropInRequest googlePaymentRequest(GooglePaymentRequest request) {
        return this;
    }

    public DropInRequest collectDeviceData(boolean collectDeviceData) {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class).putExtra("clientToken", clientToken);
    }
}
