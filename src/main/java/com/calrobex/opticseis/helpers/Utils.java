/*
 * Static helpers for an Android app. They turn server Response objects into JSON or on-screen
 * errors, and size views and text from the default display's pixel dimensions. They also build
 * slide animations and OK/Cancel dialogs, an auth query string and an HMAC-SHA256 hex signature,
 * and they check connectivity and keep a per-install random ID. The class is used only through
 * static calls, and its shared state is two caches: the display density in scale, read on the
 * first dps2pixels call, and the device ID in uniqueID, filled on the first getDeviceId call. The
 * sizing helpers build or cast LinearLayout.LayoutParams.
 */
package com.calrobex.opticseis.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrobex.libs.helpers.BaseHelper;
import com.calrobex.libs.objects.Response;
import com.calrobex.libs.views.LoadingCompound;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.receiver.UserStateCheckerReceiver;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class Utils {
    /**
     * Request field names; generateAuthCommandString joins the three auth_* names into its query
     * string.
     */
    public static final String ATTR_TAG_PASSWORD = "password";
    public static final String ATTR_TAG_USER_NAME = "username";
    public static final String ATTR_TAG_AUTH_VERSION = "auth_version";
    public  static final String ATTR_TAG_AUTH_KEY = "auth_key";
    public static final String ATTR_TAG_UNIX_TIMESTAMP = "auth_timestamp";
    static public final String ATTR_TAG_AUTH_SIGNATURE = "auth_signature";

    /**
     * Query-string separators: "&" joins name=value pairs and "=" joins a name to its value.
     */
    private static String SYM_AMP = "&";
    private static String SYM_EQ = "=";
    /**
     * Serves as both the SharedPreferences file name and the key inside it under which the device
     * ID is stored.
     */
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * In-memory copy of the device ID; null until the first getDeviceId call reads or creates it.
     */
    private static String uniqueID = null;
    /**
     * Hides the soft keyboard attached to the window identified by windowToken; flag 0 sets no
     * extra hide conditions.
     */
    public static void closeKeyboard(Context c, IBinder windowToken) {
        InputMethodManager mgr = (InputMethodManager) c
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(windowToken, 0);
    }
    /**
     * Returns the response JSON only for status 200 and null otherwise, reporting each failure.
     * Codes 400 and 404 show an alert dialog, 403 shows nothing, and any other code shows the
     * body's "message" on the loading view. A null Response shows the loading view's internet
     * error. With a null lcvLoadingCompound, only the 400/404 dialog cases produce visible output.
     */
    public static JSONObject handleResponseCustom(Response mResponse, LoadingCompound lcvLoadingCompound,
                                                  boolean showInternetError, Activity act) {

        if (mResponse != null) {

            JSONObject jsonObj = mResponse.getContent();
            if (mResponse.getStatusCode() == 200) {

                return jsonObj;
            } else if (mResponse.getStatusCode() == 404
                    || mResponse.getStatusCode() == 400) {
                // The alert text is tried from "error_message", then "error_messages", then a
                // generic string resource. Any exception, from a missing key or a null body, moves
                // on to the next fallback.
                String errormessage;
                try {
                    errormessage = jsonObj.getString("error_message");
                    BaseHelper.showAlert(act, errormessage);

                } catch (Exception e) {
                    try {
                        errormessage = jsonObj.getString("error_messages");
                        BaseHelper.showAlert(act, errormessage);
                    } catch (Exception ignored) {
                        BaseHelper.showAlert(
                                act,
                                act.getResources().getString(
                                        R.string.calrobex__unknown_response));

                    }
                }

            } else if (mResponse.getStatusCode() == 403) {
                // 403: nothing is shown
            } else {
                // If the body has no "message" key, or is null, the loading view shows its
                // unknown-response state instead.
                try {
                    String mssg = jsonObj.getString("message");
                    if (lcvLoadingCompound != null)
                        lcvLoadingCompound.showError(null, mssg);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (lcvLoadingCompound != null) {
                        lcvLoadingCompound.showUnknownResponse();
                    }
                }
            }

        } else {
            if (lcvLoadingCompound != null) {
                lcvLoadingCompound.showInternetError();
            }
        }
        return null;
    }


    /**
     * UI-free variant: returns the body for status 200 and null for every other code or a null
     * Response. Callers can therefore only tell success from failure.
     */
    public static JSONObject handleResponseCustom(Response mResponse) {

        if (mResponse != null) {

            JSONObject jsonObj = mResponse.getContent();
            if (mResponse.getStatusCode() == 200) {

                return jsonObj;
            } else if (mResponse.getStatusCode() == 404 || mResponse.getStatusCode() == 400 || mResponse.getStatusCode() == 403) {
                // nothing to do for these codes
            } else {
                try {
                    jsonObj.getString("message");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        return null;
    }
    /**
     * Same flow as the four-argument handleResponseCustom, except that 400, 403 and 404 show
     * nothing. Only other error codes and a null Response reach the loading view.
     */
    public static JSONObject handleResponseCustomNoPopup(Response mResponse, LoadingCompound lcvLoadingCompound,
                                                         boolean showInternetError, Activity act) {

        if (mResponse != null) {

            JSONObject jsonObj = mResponse.getContent();
            if (mResponse.getStatusCode() == 200) {

                return jsonObj;
            } else if (mResponse.getStatusCode() == 404
                    || mResponse.getStatusCode() == 400 || mResponse.getStatusCode() == 403) {
                // nothing to do for these codes
            } else {
                try {
                    String mssg = jsonObj.getString("message");
                    if (lcvLoadingCompound != null)
                        lcvLoadingCompound.showError(null, mssg);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (lcvLoadingCompound != null) {
                        lcvLoadingCompound.showUnknownResponse();
                    }
                }
            }

        } else {
            if (lcvLoadingCompound != null) {
                lcvLoadingCompound.showInternetError();
            }
        }

        return null;
    }

    /**
     * Plays a raw sound resource once and forgets it: the player releases itself in its completion
     * listener, so the caller keeps no reference and does no cleanup. If MediaPlayer.create
     * returns null, the exception from the next call is caught and only logged.
     */
    public static void playSound(Activity mainActivity, int soundId) {
        try
        {
            final MediaPlayer mp = MediaPlayer.create(mainActivity, soundId);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try
                    {
                        mediaPlayer.release();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            mp.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

/**
 * Converts dp to pixels with the current display metrics, truncating the result. For example, size
 * 15 at density 1.5 gives 22.5, returned as 22, while dps2pixels rounds the same input to 23.
 */
public static int getDip(Context context, int size) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                size, r.getDisplayMetrics());
    }

    /**
     * Sends an explicit broadcast addressed to UserStateCheckerReceiver with the action string
     * below.
     */
    public static void suspendUser(Context c) {
        Intent local = new Intent(c, UserStateCheckerReceiver.class);
        local.setAction("com.calrobex.opticseis.user.checker");
        c.sendBroadcast(local);
    }

    /**
     * percent is a fraction of the display's reported pixel height. For example, 0.25 on a 1920 px
     * display gives 480 px, used as both the minimum and the fixed height. Width becomes
     * MATCH_PARENT, and the new params replace the old ones, so margins or weight set earlier are
     * lost.
     */
    public static void setHeightByPercent(Context c, View v, float percent) {

        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int displayHeight = display.getHeight();
        float height = displayHeight * percent;
        LinearLayout.LayoutParams lp;

        v.setMinimumHeight(Math.round(height));
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(height));

        v.setLayoutParams(lp);
        v.requestLayout();
    }

    /**
     * Same height rule as setHeightByPercent, but the width is 0 px, since dps2pixels(0) is 0 +
     * 0.5 truncated to 0. Any weight or margins in the old params are dropped with them.
     */
    public static void setHeightByPercentWeight(Context c, View v,
                                                float percent) {
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int displayHeight = display.getHeight();
        float height = displayHeight * percent;
        LinearLayout.LayoutParams lp;

        v.setMinimumHeight(Math.round(height));
        lp = new LinearLayout.LayoutParams(Utils.dps2pixels(0, c), Math.round(height));

        v.setLayoutParams(lp);
        v.requestLayout();
    }

    /**
     * widthPercent scales the display width and heightPercent the display height: 0.5 and 0.1 on 1080x1920
     * give 540x192 px.
     */
    public static void setWidthHeightByPercent(Context c, View v, float widthPercent,
                                               float heightPercent) {

        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();



        int width = display.getWidth();
        float setWidth = width * widthPercent;
        LinearLayout.LayoutParams lp;

        // width is reused here to hold the display height, so setHeight comes from the height, not
        // the width.
        width = display.getHeight();
        float setHeight = width * heightPercent;

        v.setMinimumHeight(Math.round(setHeight));

        lp = new LinearLayout.LayoutParams(Math.round(setWidth), Math.round(setHeight));

        v.setLayoutParams(lp);
        v.requestLayout();

    }

    /**
     * Sets the same margin on all four sides as a fraction of the display height, truncated. For
     * example, 0.02 on 1920 px gives 38.4, so 38 px, which is also returned. The view's current
     * params must already be LinearLayout.LayoutParams or the cast throws ClassCastException. They
     * are edited in place, not replaced.
     */
    public static int setMarginByPercent(Context c, View v, float percent) {

        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int displayHeight = display.getHeight();
        float margin = displayHeight * percent;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        lp.setMargins((int) margin, (int) margin, (int) margin, (int) margin);

        return (int) margin;

    }

    // CONVERT DPS TO PIXELS
    static private float scale = 0f;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 15 dp at density 1.5 is 22.5 +
     * 0.5, giving 23. The density is cached in scale on the first call and reused afterwards, so
     * later density changes are not read.
     */
    static public int dps2pixels(int dps, Context c) {
        if (0f == scale)
            scale = c.getResources().getDisplayMetrics().density;
        return (int) ((dps * scale) + 0.5f);
    }

    /**
     * Returns null for a detached view; a parent that is not a ViewGroup throws
     * ClassCastException.
     */
    public static ViewGroup getParent(View view) {
        return (ViewGroup) view.getParent();
    }

    /**
     * Does nothing when the view is already detached.
     */
    public static void removeView(View view) {
        ViewGroup parent = getParent(view);
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * When currentView has no parent, nothing changes and newView keeps whatever parent it had.
     */
    public static void replaceView(View currentView, View newView) {
        ViewGroup parent = getParent(currentView);
        if (parent == null) {
            return;
        }

        // newView is detached first because addView throws if the view already has a parent, and
        // the index is taken after that so newView lands in currentView's slot.
        removeView(newView);
        final int index = parent.indexOfChild(currentView);
        removeView(currentView);
        parent.addView(newView, index);
    }


    /**
     * Text size in sp is the screen width in px divided by percentage, then by scaledDensity,
     * truncated. For example, 1080 px, percentage 14 and scaledDensity 3 give 25.7, so 25 sp; a
     * larger percentage gives a smaller font. The width comes from the resources' metrics and
     * scaledDensity from the display's metrics.
     */
    public static void setButtonFontSizeBasedOnScreenDensity(Activity activity, Button button, double percentage) {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int sizeOfDeviceWidth = activity.getResources().getDisplayMetrics().widthPixels;

        int fontWidthSize = (int) ((double) sizeOfDeviceWidth / percentage / metrics.scaledDensity);

        button.setTextSize(fontWidthSize);
    }

    /**
     * Same formula as the Button variant, applied to a TextView.
     */
    public static void setTextViewFontSizeBasedOnScreenDensity(Activity activity, TextView textview, double percentage) {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int sizeOfDeviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int fontWidthSize = (int) ((double) sizeOfDeviceWidth / percentage / metrics.scaledDensity);

        textview.setTextSize(fontWidthSize);
    }

    /**
     * Same size formula, then reapplies the current typeface with textStyle, such as
     * Typeface.BOLD.
     */
    public static void setTextViewFontSizeBasedOnScreenDensity(Activity activity, TextView textview, double percentage, int textStyle) {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int sizeOfDeviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int fontWidthSize = (int) ((double) sizeOfDeviceWidth / percentage / metrics.scaledDensity);
        textview.setTextSize(fontWidthSize);
        textview.setTypeface(textview.getTypeface(), textStyle);
    }

    /**
     * Same formula as the Button variant, applied to an EditText.
     */
    public static void setEditTextFontSizeBasedOnScreenDensity(Activity activity, EditText editText, double percentage) {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int sizeOfDeviceWidth = activity.getResources().getDisplayMetrics().widthPixels;

        int fontWidthSize = (int) ((double) sizeOfDeviceWidth / percentage / metrics.scaledDensity);

        editText.setTextSize(fontWidthSize);
    }
    /**
     * Divisors for the percentage argument of the font helpers; a smaller divisor gives a larger
     * font. On 1080 px at scaledDensity 3, 19 gives 18 sp, 14 gives 25 sp and 10 gives 36 sp.
     */
    public static final double FONT_SMALL_DENSITY_SIZE = 19.0;
    public static final double FONT_MEDIUM_DENSITY_SIZE = 14.0;
    public static final double FONT_LARGE_DENSITY_SIZE = 10.0;

    /**
     * Uses a fixed divisor of 19, equal to FONT_SMALL_DENSITY_SIZE, computed in float.
     */
    public static void setTextViewFontSizeBasedOnScreenDensity(Activity activity, TextView textview) {
        float assumedDeviceWidth = 19.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int sizeOfDeviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int fontWidthSize = (int) (sizeOfDeviceWidth / assumedDeviceWidth / metrics.scaledDensity);
        textview.setTextSize(fontWidthSize);
    }

    /**
     * Uses the same fixed divisor of 19, applied to an EditText.
     */
    public static void setEditTextFontSizeBasedOnScreenDensity(Activity activity, EditText editText) {
        float assumedDeviceWidth = 19.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int sizeOfDeviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int fontWidthSize = (int) (sizeOfDeviceWidth / assumedDeviceWidth / metrics.scaledDensity);
        editText.setTextSize(fontWidthSize);
    }
    /**
     * Loads the top-to-bottom slide and resets it to its start; the caller must still start it on
     * a view.
     */
    public static Animation AnimateTopToBottom(Context context){
        Animation an1 = AnimationUtils.loadAnimation(context, R.anim.slide_from_up_to_down);
        an1.reset();
        return an1;
    }

    /**
     * Loads the bottom-to-top slide and sets layoutToHide to GONE when it ends, so the view stays
     * hidden after sliding out. Setting another listener on the returned Animation replaces this
     * one, and the hide then no longer happens.
     */
    public static  Animation AnimateBottomToTop(Context context,final View layoutToHide){

        Animation an1 = AnimationUtils.loadAnimation(context,R.anim.slide_from_down_to_up);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutToHide.setVisibility(View.GONE);
            }
        };
         an1.setAnimationListener(listener);
        an1.reset();
        return  an1;

    }

    /**
     * Returns the HMAC-SHA256 of data under key as lowercase hex, 64 characters for the 32-byte
     * MAC, or null on any exception. Both strings are encoded as US-ASCII, so non-ASCII characters
     * are replaced before hashing.
     */
    public static String generateHmacSHA256Signature(String data, String key)
            throws GeneralSecurityException {
        String result = null;
        try {
            // get an hmac_sha256 key from the raw key bytes
            Charset asciiCs = Charset.forName("US-ASCII");
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");

            SecretKeySpec secret_key = new SecretKeySpec(asciiCs.encode(key).array(), "HmacSHA256");

            try {
                sha256_HMAC.init(secret_key);
            } catch (Exception e) {
            }


            byte[] mac_data = sha256_HMAC.doFinal(asciiCs.encode(data).array());
            result = "";
            for (final byte element : mac_data) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, so
                // every byte yields exactly two. For example, byte 0x0a becomes 0x10a, "10a", then
                // "0a", and byte -1 masks to 0xff, 0x1ff, then "ff".
                String hexByte = Integer.toString((element & 0xff) + 0x100, 16).substring(1);
                result += hexByte;
            }

        } catch (Exception e) {
            result = null;
        }

        return result;

    }


    /*
     * Checks if it has internet connection or not
     * 
     */
    public static boolean isInternetConnected(Context context) {
        // Returns true whenever an active network exists, even one still connecting;
        // checkNetworkConnection also requires isConnected.
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connec.getActiveNetworkInfo() != null)
            return true;
        else
            return false;
    }

    /**
     * Shows a two-button dialog at once without returning it. Each button calls its listener
     * method, ignores anything it throws (a null listener included), then cancels the dialog.
     */
    public static void showDialogOKCancel(Activity context,
                                          btnOkCancelDialogListener listener, String title, String message,
                                          String okText, String cancelText) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        alertBox.setTitle(title);
        alertBox.setMessage(message);

        alertBox.setPositiveButton(okText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            listener.okDialogClicked();
                        } catch (Exception e) {
                        }
                        dialog.cancel();
                    }
                });

        alertBox.setNegativeButton(cancelText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            listener.cancelDialogClicked();
                        } catch (Exception e) {
                        }
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertBox.create();
        alertDialog.show();
    }

    /**
     * OK-only version of showDialogOKCancel; cancelDialogClicked is never called from here.
     */
    public static void showDialogOKOnly(Activity context,
                                        btnOkCancelDialogListener listener, String title, String message,
                                        String okText) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        alertBox.setTitle(title);
        alertBox.setMessage(message);

        alertBox.setPositiveButton(okText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            listener.okDialogClicked();
                        } catch (Exception e) {
                        }
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertBox.create();
        alertDialog.show();
    }

    /**
     * Same as showDialogOKOnly, but returns the shown dialog so the caller can dismiss it later.
     */
    public static AlertDialog showDialogOKOnlyReference(final Activity context,
                                                        final btnOkCancelDialogListener listener, final String title, final String message,
                                                        final String okText) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        alertBox.setTitle(title);
        alertBox.setMessage(message);
        alertBox.setPositiveButton(okText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            listener.okDialogClicked();
                        } catch (Exception e) {
                        }
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertBox.create();
        alertDialog.show();

        return alertDialog;
    }

    /**
     * Returns seconds since the Unix epoch, truncated by integer division.
     */
    public static long getUnixTimestamp(){

        return System.currentTimeMillis()/1000;
    }
    /**
     * Returns the "auth_version=...&auth_key=...&auth_timestamp=..." string and the timestamp in
     * seconds. Both carry the same timestamp, read once.
     */
    public static String[] generateAuthCommandString(String user, String pass){
        String version = "1.0";
        String key = "YOUR_AUTH_KEY";
        String timestamp = String.valueOf(Utils.getUnixTimestamp());
        String authCommandString = ATTR_TAG_AUTH_VERSION + SYM_EQ +version.trim()
                + SYM_AMP + ATTR_TAG_AUTH_KEY + SYM_EQ + key.trim()
                + SYM_AMP+ ATTR_TAG_UNIX_TIMESTAMP +SYM_EQ+ timestamp.trim();

        return  new String[]{authCommandString,timestamp};
    }

    /**
     * Always adds a leading "&", so url should already hold a query: ("a", "1", "x?b=2") gives
     * "x?b=2&a=1". Neither key nor value is URL-encoded.
     */
    public static String appendUrlString(String key,String value,String url){
        return new StringBuilder(url)
                .append(SYM_AMP)
                .append(key)
                .append(SYM_EQ)
                .append(value)
                .toString();
    }

    /**
     * Returns the straight-line distance in km from Location.distanceTo's metres, rounded to two
     * decimals. For example, 12345.678 m gives 12.345678 km, formatted as "12.35" and parsed back
     * to 12.35. Locale.US keeps the decimal separator a '.' so parseDouble accepts it.
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {

        Location locationA = new Location("locationA");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lng1);
        Location locationB = new Location("locationB");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lng2);
        double distance = locationA.distanceTo(locationB);
        return Double.parseDouble(String.format(Locale.US, "%.2f",distance/1000));

    }

    /**
     * A distance string as a number to sort by. One that does not parse, such as "N/A", sorts
     * after every parsed distance.
     */
    public static double sortableDistance(String distance) {
        try {
            return Double.parseDouble(distance);
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }

    /**
     * Returns one ID per install: the in-memory copy, else the stored value, else a new random
     * UUID saved with commit() before returning. The same ID therefore survives restarts until the
     * app data is cleared.
     */
    public static String getDeviceId(Context context) {
        if (uniqueID == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                editor.commit();
            }
        }
        return uniqueID;
    }
    /**
     * Inserts dashes after the third and sixth characters, so "1234567890" becomes "123-456-7890".
     * Input shorter than 6 characters, or null, throws inside and is returned unchanged.
     */
    public static String formatLoyaltyNumber(String number){
        try {
            return number.substring(0,3)+"-"+number.substring(3,6)+"-"+number.substring(6,number.length());
        }catch (Exception e){

        }
        return number;
    }

    public static Drawable getDrawableFormSVG(Resources resources, int svgResID){
        return null;
    }
    /**
     * Decodes the drawable and stretches it to the full display size in pixels, with filtering and
     * without keeping the aspect ratio. For example, a 500x500 image on a 1080x1920 display comes
     * back as 1080x1920.
     */
    public static Bitmap autoFitDrawable(int drawableID, Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Bitmap myImage = BitmapFactory.decodeResource(activity.getResources(), drawableID);
        myImage = Bitmap.createScaledBitmap(myImage, width, height, true);
        return  myImage;

    }
    /**
     * Returns false when the service is unavailable or there is no active network, and true only
     * when the active network reports connected.
     */
    public static boolean checkNetworkConnection(Context context) {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isConnectedOrConnecting();

    }
}
