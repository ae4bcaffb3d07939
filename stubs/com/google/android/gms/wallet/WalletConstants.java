/*
 * Stand-in for the Google Pay wallet types (play-services-wallet, billing, not served): a plain
 * stand-in with only the members that PayActivity uses.
 */
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int TOTAL_PRICE_STATUS_FINAL = 3;

    private WalletConstants() {
    }
}
