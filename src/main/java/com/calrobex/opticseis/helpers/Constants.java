package com.calrobex.opticseis.helpers;

/**
 * App-wide values shared between the push service and the screens.
 */
public class Constants {

    /**
     * Registration id GCMIntentService receives. Held in memory only, so it lasts as long as the
     * process.
     */
    public static String gcm_register_id = "";

    /**
     * A push message whose action_type equals this text, after trimming, suspends the user.
     */
    public static final String SUSPEND_TEXT = "SUSPEND";
}
