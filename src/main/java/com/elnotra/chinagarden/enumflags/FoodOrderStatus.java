/*
 * Order states, each with the display text toString returns, so PaymentError prints as Payment
 * Error.
 */
package com.elnotra.chinagarden.enumflags;

public enum FoodOrderStatus {
    None("None"),
    PaymentError("Payment Error"),
    Accepted("Accepted"),
    Ready("Ready");

    private String value;

    FoodOrderStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
