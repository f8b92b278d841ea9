package com.calrobex.opticseis;

import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.opticseis.fragments.OSEditProfileFragment;
import com.calrobex.opticseis.fragments.OSHomeFragment;
import com.calrobex.opticseis.fragments.OSLoginFragment;
import com.calrobex.opticseis.fragments.OSSlideMenuFragment;
import com.calrobex.opticseis.fragments.OSWebFragment;
import com.calrobex.opticseis.helpers.Api;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.Keys;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.location.LocationConstants;
import com.calrobex.opticseis.objects.BeanOSCompanyData;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The app's one screen: a drawer (RLSlide, holding OSSlideMenuFragment) beside a content frame
 * where the fragments are swapped. It opens on OSHomeFragment when signed in, else on
 * OSLoginFragment, and asks the API on start whether a newer Android version must be installed.
 */
public class MainActivity extends OSBaseActivity {

    private static final int MENU_SAVE = 1;

    /**
     * True while a back bar (setOriBackActionBar or setBackActionBar) is shown, so the bar's home
     * button goes back instead of toggling the drawer.
     */
    private boolean backBarShown = false;

    /**
     * True while setBackActionBar's bar is shown; onCreateOptionsMenu then adds the save item.
     */
    private boolean saveItemShown = false;

    Comparator<NameValuePair> compare = new Comparator<NameValuePair>() {

        @Override
        public int compare(NameValuePair lhs, NameValuePair rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // RoboGuice fills mDrawerLayout and RLSlide when the content changes.
        setContentView(R.layout.activity_main);

        setHomeActionBar();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.RLSlide, new OSSlideMenuFragment())
                .commit();

        if (SharedPref.getBoolean(this, SharedPref.IS_SIGNED_IN, false)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new OSHomeFragment())
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new OSLoginFragment())
                    .commit();
        }

        checkAppVersion();
    }

    /**
     * Active updates go to LocationChangedReceiver and passive ones to
     * PassiveLocationChangedReceiver. A provider change, or the best provider coming on while it
     * is off, asks again. disableLocationUpdates undoes all of it.
     */
    @Override
    protected void requestLocationUpdates() {
        locationUpdateRequester.requestLocationUpdates(LocationConstants.MAX_TIME,
                LocationConstants.MAX_DISTANCE, criteria, locationListenerPendingIntent);
        locationUpdateRequester.requestPassiveLocationUpdates(LocationConstants.MAX_TIME,
                LocationConstants.MAX_DISTANCE, locationListenerPassivePendingIntent);
        registerReceiver(locProviderDisabledReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        String bestProvider = locationManager.getBestProvider(criteria, false);
        if (bestProvider != null && !bestProvider.equals(locationManager.getBestProvider(criteria, true))) {
            locationManager.requestLocationUpdates(bestProvider, 0, 0, bestInactiveLocationProviderListener, getMainLooper());
        }
    }

    /**
     * Builds the home bar and its drawer toggle, and hands the new toggle the drawer's events.
     */
    @Override
    public void setHomeActionBar() {
        super.setHomeActionBar();
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        backBarShown = false;
        saveItemShown = false;
        supportInvalidateOptionsMenu();
    }

    /**
     * A back bar with the given title: drawer indicator off, up arrow and title shown.
     */
    public void setOriBackActionBar(String title) {
        showBackBar(title);
        saveItemShown = false;
        supportInvalidateOptionsMenu();
    }

    /**
     * The same back bar with a save action that submits the shown OSEditProfileFragment.
     */
    public void setBackActionBar(String title) {
        showBackBar(title);
        saveItemShown = true;
        supportInvalidateOptionsMenu();
    }

    /**
     * The list bar's up arrow goes back, as the back bars' does.
     */
    @Override
    public void setDropDownActionBar(String mallName, ArrayList<String> list) {
        super.setDropDownActionBar(mallName, list);
        backBarShown = true;
    }

    private void showBackBar(String title) {
        mDrawerToggle.setDrawerIndicatorEnabled(false);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(title);

        backBarShown = true;
    }

    public void invalidateMenuItem() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (saveItemShown) {
            menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.main_save)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (backBarShown) {
                onBackPressed();
                return true;
            }
            return mDrawerToggle.onOptionsItemSelected(item);
        }
        if (item.getItemId() == MENU_SAVE) {
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (shown instanceof OSEditProfileFragment) {
                ((OSEditProfileFragment) shown).Submit();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back in a web page walks the page's history first (OSWebFragment.myOnKeyDown goes back
     * through onBackPressed when there is none).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (keyCode == KeyEvent.KEYCODE_BACK && shown instanceof OSWebFragment) {
            ((OSWebFragment) shown).myOnKeyDown(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // The first screen (home or sign-in) sets the home bar again as its view comes back.
            fm.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the fragment in the content frame; back returns to the one it replaces.
     */
    public void setFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Drops every screen on the back stack, then shows the fragment as the first screen.
     */
    public void setFragmentClearStack(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    public void closeDrawer() {
        // Closed at once: an animated close only ends once the drawer is drawn again.
        mDrawerLayout.closeDrawer(RLSlide, false);
    }

    /**
     * Clears the back stack and shows the home screen when signed in, else the sign-in screen,
     * and rebuilds the drawer menu for that state.
     */
    public void backToHomeScreen() {
        if (SharedPref.getBoolean(this, SharedPref.IS_SIGNED_IN, false)) {
            setFragmentClearStack(new OSHomeFragment());
        } else {
            setFragmentClearStack(new OSLoginFragment());
        }
        refreshSlidingMenu();
    }

    /**
     * Rebuilds the drawer menu from the saved sign-in state and name.
     */
    public void refreshSlidingMenu() {
        OSSlideMenuFragment slideMenu = (OSSlideMenuFragment) getSupportFragmentManager()
                .findFragmentById(R.id.RLSlide);
        if (slideMenu != null) {
            slideMenu.refreshSlidingMenu();
        }
    }

    /**
     * Asks the API for the app versions (signed GET); AppVersionAsync shows ForceUpdateDialog when
     * the Android entry is newer than the installed version.
     */
    private void checkAppVersion() {
        AppVersionAsync mTask = new AppVersionAsync();
        mTask.setUrl(new Api(this).getAppVersions());
        mTask.setMethod("get");
        try {
            mTask.setHeader("UDID", Utils.getDeviceId(this));

            String timestamp = String.valueOf(Utils.getUnixTimestamp());
            List<NameValuePair> mauth = new ArrayList<NameValuePair>();
            mauth.add(new BasicNameValuePair("auth_version", "1.0"));
            mauth.add(new BasicNameValuePair("auth_key", "YOUR_AUTH_KEY"));
            mauth.add(new BasicNameValuePair("auth_timestamp", timestamp));
            Collections.sort(mauth, compare);
            String params = URLDecoder.decode(URLEncodedUtils.format(mauth, "UTF-8"), "UTF-8");

            String signature = Utils.generateHmacSHA256Signature(
                    "GET\n" + "api/appversions" + "\n" + params, "YOUR_API_SECRET");

            mTask.setGetParams("auth_version", "1.0");
            mTask.setGetParams("auth_key", "YOUR_AUTH_KEY");
            mTask.setGetParams("auth_timestamp", timestamp);
            mTask.setGetParams("auth_signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTask.execute();
    }

    /**
     * Compares dotted version numbers part by part, a missing part counting as 0: "1.10" is newer
     * than "1.9", and "1.0" equals "1".
     */
    private static boolean isNewerVersion(String version, String installed) {
        String[] v1 = version.trim().split("\\.");
        String[] v2 = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            int p1 = i < v1.length ? versionPart(v1[i]) : 0;
            int p2 = i < v2.length ? versionPart(v2[i]) : 0;
            if (p1 != p2) {
                return p1 > p2;
            }
        }
        return false;
    }

    private static int versionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public class AppVersionAsync extends HTTPAsyncTask {

        @Override
        protected void onPostExecute(Response response) {
            try {
                JSONObject res = Utils.handleResponseCustom(response);
                if (res == null) {
                    return;
                }
                String installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                ArrayList<BeanOSCompanyData> versions = Converter.toBeanOSCompanyData(res);
                for (BeanOSCompanyData version : versions) {
                    if (Keys.ANDROID.equals(version.getPlatform())) {
                        if (isNewerVersion(version.getVersion(), installed)) {
                            new ForceUpdateDialog(version.getMessage())
                                    .show(getSupportFragmentManager(), "force_update");
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
