/*
 * Keeps app settings in one private SharedPreferences file named by FILE_KEY, with static helpers
 * that write a String or boolean and read it back with a caller-supplied default. Every method
 * opens that same file, so values saved through saveString or saveBoolean are what getString,
 * getBoolean and getPref later see. Writes use commit, which writes to storage before returning,
 * so a value saved on one line can be read on the next.
 */
package com.calrobex.opticseis.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * The key constants are plain strings with no link to one another, and all of them address
     * entries in the single FILE_KEY file even though their prefixes differ.
     */
    public static final String FIRST_TIMEAPPSTART_KEY = "com.calrobex.gopanel.startup.key";
    public static final String FILE_KEY = "com.calrobex.opyicseis.file.key";
    public static final String IS_SIGNED_IN = "com.calrobex.opyicseis.is.signed.in.key";
    public static final String USERNAME_KEY = "com.calrobex.opyicseis.username.key";
    public static final String MALL_KEY = "com.calrobex.opyicseis.mall.key";
    public static final String COUPON_LIST_KEY = "com.calrobex.opyicseis.coupon.list.key";
    public static final String ACCES_TOKEN_KEY = "com.calrobex.gopanel.access_token.key";
    public static final String VENUE_NAME_KEY = "com.calrobex.gopanel.venue_name.key";
    public static final String VENUE_ID_KEY = "com.calrobex.gopanel.venue_id.key";

    /**
     * Values callers can pass as defaultVal when the venue keys are unset; the getters here never
     * apply them on their own.
     */
    public static final String DEFAULT_VENUE_NAME = "UNKNOWN";
    public static final String DEFAULT_VENUE_ID = "701";

    public static final String SAVED_LOGIN_DATA = "opyicseis.saved.login.data";
    public static final String SAVED_MEMBER_NAME = "opyicseis.saved.member.name.data";
    public static final String SAVED_MEMBER_NUMBER = "opyicseis.saved.member.number.data";
    public static final String SAVED_MEMBER_MOBILE = "opyicseis.saved.member.mobile.data";

    /**
     * Returns the same file the other helpers use, which UserInfoManager.logout clears as a whole.
     */
    public static SharedPreferences getPref(Context ctx) {
        return ctx.getSharedPreferences(SharedPref.FILE_KEY, Context.MODE_PRIVATE);
    }

    public static void saveString(Activity ctx, String key, String data) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(SharedPref.FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(key, data);
        editor.commit();
    }

    public static void saveBoolean(Activity ctx, String key, boolean value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(SharedPref.FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Activity is a Context, so each Activity overload behaves exactly like its Context twin; the
     * compiler picks the Activity one for Activity arguments.
     */
    public static String getString(Activity ctx, String key, String defaultVal) {
        SharedPreferences prefs = ctx.getSharedPreferences(SharedPref.FILE_KEY, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultVal);
    }

    public static String getString(Context ctx, String key, String defaultVal) {
        SharedPreferences prefs = ctx.getSharedPreferences(SharedPref.FILE_KEY, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultVal);
    }

    public static boolean getBoolean(Activity ctx, String key, boolean defaultValue) {
        SharedPreferences prefs = ctx.getSharedPreferences(SharedPref.FILE_KEY, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        SharedPreferences prefs = ctx.getSharedPreferences(SharedPref.FILE_KEY, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }
}
