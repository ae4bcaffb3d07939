/*
 * Stand-in for Braintree Drop-in (billing, not rebuilt): a plain stand-in with only the members that
 * PayActivity uses. Started, it ends as a user who cancels; only test code hands back a paid result.
 */
package com.braintreepayments.api.models;

import com.google.android.gms.wallet.TransactionInfo;

public class GooglePaymentRequest {
    public GooglePaymentRequest transactionInfo(TransactionInfo transactionInfo) {
        return this;
    }
}
