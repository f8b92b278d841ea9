/*
 * Stores an access token and an account id in their own private SharedPreferences file, encrypted
 * by a SecureProxy built from the string CertHelper.getSHA1Fingerprint returns for the app's
 * package, and holds them in one shared instance. getInstance builds that instance on its first
 * call, opening the file and then the SecureProxy before returning it. Saves encrypt, keep the
 * ciphertext in fields and commit, while getters load ciphertext from the file on first use and
 * decrypt it on each call. logout clears both this file and SharedPref's file and drops the
 * instance; isSignedIn reads SharedPref's username, not this file.
 */
package com.calrobex.opticseis.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calrobex.libs.helpers.BaseHelper;
import com.calrobex.libs.helpers.CertHelper;
import com.calrobex.libs.helpers.SecureProxy;

public class UserInfoManager {
    private static String FILE_NAME = "gopanel_user_sec";
    /**
     * Entries in FILE_NAME live under these fixed keys; renaming either leaves values saved
     * earlier unreadable to the getters.
     */
    private final String KEY_ACCESS_TOKEN = "HJ789";
    private final String KEY_ACCOUNT_ID = "GDHJ7";

    private SecureProxy security;
    private SharedPreferences prefs;

    private String accessToken;
    private String accountId;
    private static UserInfoManager _userInfo;
    private static Context ctx;

    private UserInfoManager() {
        super();
    }

    /**
     * Only the first call uses context; later calls return the cached instance until logout sets
     * _userInfo back to null.
     */
    public static UserInfoManager getInstance(Context context) {
        if (_userInfo == null) {
            ctx = context.getApplicationContext();
            _userInfo = new UserInfoManager();
            _userInfo.openPrefs(context.getApplicationContext());
            _userInfo.openSecurity(context);
        }
        return _userInfo;
    }

    private void openPrefs(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private void openSecurity(Context context) {
        new CertHelper();
        String sha1 = CertHelper.getSHA1Fingerprint(context.getPackageManager(), context.getPackageName());
        security = new SecureProxy(sha1);
    }

    public void saveUserId(String accountId) {

        this.accountId = security.encrypt(accountId);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ACCOUNT_ID, this.accountId);
        editor.commit();
    }

    public void saveUserInfo(String accessToken, String accountId) {

        this.accessToken = security.encrypt(accessToken);
        this.accountId = security.encrypt(accountId);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ACCESS_TOKEN, this.accessToken);
        editor.putString(KEY_ACCOUNT_ID, this.accountId);
        editor.commit();
    }

    public void saveUserInfo(String accessToken) {

        this.accessToken = security.encrypt(accessToken);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ACCESS_TOKEN, this.accessToken);
        editor.commit();
    }

    /**
     * Reads the stored ciphertext only while the field is null, so a value cached by a save is
     * decrypted without touching the file.
     */
    public String getAuthToken() {

        if (accessToken == null) {
            accessToken = prefs.getString(KEY_ACCESS_TOKEN, null);
        }
        return security.decrypt(accessToken);

    }

    public String getAccountId() {

        if (accountId == null) {
            this.accountId = prefs.getString(KEY_ACCOUNT_ID, null);
        }
        return security.decrypt(accountId);
    }

    /**
     * Both overloads do the same work; an exception from either clear is caught and dropped, which
     * skips the later steps and leaves _userInfo in place.
     */
    public void logout(Activity ctx) {
        try {
            SharedPref.getPref(ctx).edit().clear().commit();
            prefs.edit().clear().commit();
            _userInfo = null;
        } catch (Exception e) {

        }
    }

    public void logout(Context ctx) {
        try {
            SharedPref.getPref(ctx).edit().clear().commit();
            prefs.edit().clear().commit();
            _userInfo = null;
        } catch (Exception e) {

        }
    }

    public boolean isSignedIn(Activity ctx) {
        // Signed in when a username is stored; it reads as "" when none is saved.
        return !BaseHelper.isEmpty(SharedPref.getString(ctx, SharedPref.USERNAME_KEY, ""));
    }

    public boolean isSignedIn(Context ctx) {
        Log.d("TAG", "UN -> " + SharedPref.getString(ctx, SharedPref.USERNAME_KEY, ""));
        return !BaseHelper.isEmpty(SharedPref.getString(ctx, SharedPref.USERNAME_KEY, ""));
    }

}
