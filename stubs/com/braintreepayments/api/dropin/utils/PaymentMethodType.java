/*
 * Stand-in for Braintree Drop-in (billing, not rebuilt): a plain stand-in with only the members that
 * PayActivity uses. Started, it ends as a user who cancels; only test code hands back a paid result.
 */
package com.braintreepayments.api.dropin.utils;

public enum PaymentMethodType {
    GOOGLE_PAYMENT,
    PAY_WITH_VENMO
}
