package com.calrobex.opticseis.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calrobex.opticseis.helpers.UserInfoManager;

/**
 * Suspends the user on the com.calrobex.opticseis.user.checker broadcast that Utils.suspendUser
 * sends: the user is signed out, which clears the saved login data and the signed-in key.
 */
public class UserStateCheckerReceiver extends BroadcastReceiver {
    private static final String TAG = "UserStateCheckerReceiver";
    private static final String ACTION_USER_CHECKER = "com.calrobex.opticseis.user.checker";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_USER_CHECKER.equals(intent.getAction())) {
            Log.i(TAG, "User suspended, signing out");
            UserInfoManager.getInstance(context).logout(context);
        }
    }
}
