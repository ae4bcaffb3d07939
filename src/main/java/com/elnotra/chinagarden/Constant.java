/*
 * Gathers app-wide constants: the server address, the preferences file name, two request codes,
 * user-facing failure messages, a menu update date string, two connection timeout values and a
 * rewards value.
 */
package com.elnotra.chinagarden;

public class Constant {
    public static final String ChinaGardenURL = "https://restaurant.example";
    public static final String PreferenceFileName = "ChinaGardenPreferences";
    public static final int REQUEST_PAY_CODE = 80;
    public static final int MAIL_ACTION = 70;
    public static final String Failed = "Failed";
    public static final String UpdatedTimeDate = "06-25-2021";  // change accordingly to make update new menu
    public static final String FailedToConnect = "Connection failure, please ensure internet connection is active.";
    public static final String FailedToSend = "Failed to reach server, please try again.";
    public static final String FailedToPay = "Error making this payment. If error continues, please call us (555-010-0123) to place the order.";
    /**
     * The extended timeout is the larger of the two values, 15000 against 8000.
     */
    public static final int AsyncConnectionTimeout = 8000;
    public static final int AsyncConnectionExtendedTimeout = 15000;
    public static final int FREE_REWARDS = 100;
}
