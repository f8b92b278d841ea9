package com.calrobex.libs.helpers;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Small helpers shared by the app: a plain message alert and the empty-string test.
 */
public class BaseHelper {

    /**
     * Shows an alert with the message and one OK button that closes it. Must run on the UI thread.
     */
    public static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * True when the text is null, empty or only whitespace.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
