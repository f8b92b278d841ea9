package com.calrobex.opticseis.location;

/**
 * Settings of the location lookups, and the last known position of the device.
 */
public class LocationConstants {

    /**
     * Preferences file of the location settings, and its keys.
     */
    public static final String SHARED_PREFERENCE_FILE = "com.calrobex.opticseis.location.prefs";
    public static final String SP_KEY_RUN_ONCE = "SP_KEY_RUN_ONCE";
    public static final String SP_KEY_FOLLOW_LOCATION_CHANGES = "SP_KEY_FOLLOW_LOCATION_CHANGES";

    /**
     * Fine accuracy while a screen is visible; false asks for low power instead.
     */
    public static final boolean USE_GPS_WHEN_ACTIVITY_VISIBLE = true;

    /**
     * Passive updates are removed when the user leaves the app.
     */
    public static final boolean DISABLE_PASSIVE_LOCATION_WHEN_USER_EXIT = true;

    /**
     * Search radius in metres around a fix.
     */
    public static final int DEFAULT_RADIUS = 150;

    /**
     * A cached fix less accurate than this many metres, or older than MAX_TIME ms, is refreshed
     * with a single update.
     */
    public static final int MAX_DISTANCE = DEFAULT_RADIUS / 2;
    public static final long MAX_TIME = 15 * 60 * 1000;

    /**
     * Position of the device as decimal degrees in strings, as the store screens parse them.
     * Empty until a fix arrives, so that distances read "N/A" until then.
     */
    public static String latitude = "";
    public static String longitude = "";
}
