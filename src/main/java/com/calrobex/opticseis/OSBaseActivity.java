/*
 * Serves as the shared base activity for location lookup and action bar setup. On create it sets
 * up the location plumbing: a location manager, a private preferences file, a criteria object, two
 * broadcast pending intents, and a last-location finder and update requester built through a
 * factory. On resume it either asks for fine-location permission or fetches the last best location
 * on a background task. That location, or one delivered later to the one-shot listener, reaches
 * updatePlaces, which copies latitude and longitude as strings into static fields of
 * LocationConstants. A follow flag saved in the preferences then decides whether updates are
 * requested or removed. It also builds the action bar in two modes, a custom home bar with a
 * drawer toggle and a list-navigation dropdown, and starts and stops an analytics helper around
 * resume, pause and destroy.
 */
package com.calrobex.opticseis;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;
import com.calrobex.opticseis.helpers.Analytics;
import com.calrobex.opticseis.helpers.FontUtil;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.location.ILastLocationFinder;
import com.calrobex.opticseis.location.LocationChangedReceiver;
import com.calrobex.opticseis.location.LocationConstants;
import com.calrobex.opticseis.location.LocationUpdateRequester;
import com.calrobex.opticseis.location.PassiveLocationChangedReceiver;
import com.calrobex.opticseis.location.PlatformSpecificImplementationFactory;
import com.calrobex.opticseis.location.SharedPreferenceSaver;
import com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle;

import java.lang.reflect.Field;
import java.util.ArrayList;

import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OSBaseActivity extends RoboSherlockFragmentActivity implements ActionBar.OnNavigationListener {


    /**
     * Filled in by RoboGuice view injection, so it stays null until a content view holding this id
     * has been set; the drawer toggle and the slider click handler both depend on it.
     */
    @InjectView(R.id.drawer_layout)
    protected DrawerLayout mDrawerLayout;

    /**
     * Null until setHomeActionBar runs; setDropDownActionBar dereferences it without a check, so
     * the home bar must be set up first.
     */
    protected SherlockActionBarDrawerToggle mDrawerToggle;

    /**
     * The drawer panel that the slider area in the custom action bar opens and closes.
     */
    @InjectView(R.id.RLSlide)
    protected RelativeLayout RLSlide;

    protected ActionBarHelper mActionBar;
    protected LocationManager locationManager;
    protected PackageManager packageManager;
    /**
     * Private preferences file holding the run-once and follow-location flags; prefsEditor is one
     * editor kept for the activity's lifetime and reused for every write.
     */
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor prefsEditor;
    protected Criteria criteria;
    protected SharedPreferenceSaver sharedPreferenceSaver;
    /**
     * Both pending intents use request code 0 with FLAG_UPDATE_CURRENT, yet stay distinct because
     * their intents name different receiver classes.
     */
    protected PendingIntent locationListenerPendingIntent;
    protected PendingIntent locationListenerPassivePendingIntent;
    protected LocationUpdateRequester locationUpdateRequester;
    protected ILastLocationFinder lastLocationFinder;


    /**
     * Called on every setHomeActionBar run; being protected, a subclass can override it to supply
     * its own helper.
     */
    protected ActionBarHelper createActionBarHelper() {
        return new ActionBarHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the default Calligraphy font; the wrapper installed in attachBaseContext applies it
        // to inflated views.
        CalligraphyConfig.initDefault("arial.ttf");

        //force overflow icon in menu for honeycomb+
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Clears the private sHasPermanentMenuKey flag on the shared ViewConfiguration by
            // reflection, so the action bar shows an overflow button even where a hardware menu
            // key exists; any failure is only printed.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        packageManager = this.getPackageManager();
        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

        // Only this app can read the file.
        prefs = this.getSharedPreferences(LocationConstants.SHARED_PREFERENCE_FILE, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        sharedPreferenceSaver = PlatformSpecificImplementationFactory.getSharedPreferenceSaver(this);

        // Records the run-once flag through the platform-specific saver.
        prefsEditor.putBoolean(LocationConstants.SP_KEY_RUN_ONCE, true);
        sharedPreferenceSaver.savePreferences(prefsEditor, false);

        criteria = new Criteria();
        // With the visible-activity GPS switch on, the criteria ask for fine accuracy; otherwise
        // they only ask for low power use.
        if (LocationConstants.USE_GPS_WHEN_ACTIVITY_VISIBLE) {
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
        } else {
            criteria.setPowerRequirement(Criteria.POWER_LOW);
        }

        // Broadcast intents for active and passive updates; disableLocationUpdates removes the
        // active one, and the passive one only when the activity is finishing and the exit switch
        // is on.
        locationListenerPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, LocationChangedReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        locationListenerPassivePendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, PassiveLocationChangedReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

        lastLocationFinder = PlatformSpecificImplementationFactory.getLastLocationFinder(this);
        // Any fresh fix the finder reports goes to the one-shot listener below, which refreshes
        // with forceRefresh true.
        lastLocationFinder.setChangedLocationListener(oneShotLastLocationUpdateListener);

        // Needs locationManager, which is assigned earlier in this method.
        locationUpdateRequester = PlatformSpecificImplementationFactory.getLocationUpdateRequester(locationManager);


    }

    /**
     * Receives fixes from the last-location finder; only onLocationChanged acts, passing the fix
     * to updatePlaces with the default radius and forceRefresh true.
     */
    protected LocationListener oneShotLastLocationUpdateListener = new LocationListener() {
        public void onLocationChanged(Location l) {
            updatePlaces(l, LocationConstants.DEFAULT_RADIUS, true);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Looks up the last best location on a background thread, accepting a fix within MAX_DISTANCE
     * and newer than now minus MAX_TIME, and passes it (possibly null) to updatePlaces. The follow
     * toggle runs at once on the calling thread, so it does not wait for the lookup.
     */
    protected void getLocationAndUpdatePlaces(boolean followUpdates) {
        try {
            // Loading the AsyncTask class first means a load failure is caught below and the
            // lookup is skipped, while the follow toggle still runs.
            Class.forName("android.os.AsyncTask");

            new AsyncTask<Void, Void, Void>() {
                Location l;

                protected Void doInBackground(Void... args) {
                    l = lastLocationFinder.getLastBestLocation(LocationConstants.MAX_DISTANCE, System.currentTimeMillis() - LocationConstants.MAX_TIME);
                    // updatePlaces runs on the worker thread here, so it and any override must not
                    // touch views.
                    updatePlaces(l, LocationConstants.DEFAULT_RADIUS, false);
                    return null;
                }

                protected void onPostExecute(Void args) {
                }
            }.execute();
        } catch (Exception e) {
        }
        toggleUpdatesWhenLocationChanges(followUpdates);

    }

    /**
     * Only onProviderEnabled acts, calling requestLocationUpdates again; disableLocationUpdates
     * removes this listener from the location manager.
     */
    protected LocationListener bestInactiveLocationProviderListener = new LocationListener() {

        public void onLocationChanged(Location location) {
        }


        public void onProviderDisabled(String provider) {


        }


        public void onProviderEnabled(String provider) {

            requestLocationUpdates();
        }


        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    protected BroadcastReceiver locProviderDisabledReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to false, so a broadcast without this extra counts as a disabled provider
            // and triggers requestLocationUpdates.
            boolean enabled = intent.getBooleanExtra(LocationManager.KEY_PROVIDER_ENABLED, false);
            if (!enabled) {
                requestLocationUpdates();
            }
        }
    };

    /**
     * Has no body here; both provider listeners and the follow toggle route through it, so an
     * override decides how updates are requested.
     */
    protected void requestLocationUpdates() {

    }




    /**
     * Saves the follow flag before acting, so onResume reads the last choice back (default true);
     * true requests updates, false removes them.
     */
    protected void toggleUpdatesWhenLocationChanges(boolean follow) {
        prefsEditor.putBoolean(LocationConstants.SP_KEY_FOLLOW_LOCATION_CHANGES, follow);
        sharedPreferenceSaver.savePreferences(prefsEditor, true);


        if (follow) {
            requestLocationUpdates();
        } else {
            disableLocationUpdates();
        }
    }

    protected void disableLocationUpdates() {
        // All steps share one try block with an empty catch, so an exception at any step skips the
        // steps after it without a trace.
        try {

            unregisterReceiver(locProviderDisabledReceiver);
            locationManager.removeUpdates(locationListenerPendingIntent);

            locationManager.removeUpdates(bestInactiveLocationProviderListener);
            // Cancels the finder only when the activity is finishing, so a call while it stays
            // alive leaves the finder running.
            if (isFinishing()) {
                lastLocationFinder.cancel();
            }
            if (LocationConstants.DISABLE_PASSIVE_LOCATION_WHEN_USER_EXIT) {

                if (isFinishing()) {
                    locationManager.removeUpdates(locationListenerPassivePendingIntent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the fix as decimal strings in static LocationConstants fields shared across the
     * process, e.g. latitude 27.5 becomes "27.5". A null location only logs and leaves the earlier
     * values untouched.
     */
    protected void updatePlaces(Location loc, int radius, boolean forceRefresh) {
        if (loc != null) {
            LocationConstants.latitude = String.valueOf(loc.getLatitude());
            LocationConstants.longitude = String.valueOf(loc.getLongitude());
        } else {
            Log.d("", "Updating place list for: No Previous Location Found");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Without fine-location permission no lookup happens on this resume; the request dialog
        // opens only when no rationale is due, and the rationale branch does nothing. With
        // permission, the stored follow flag (default true) is passed on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

            } else {

                // No explanation needed, we can request the permission.

                askPermission();
            }


        } else {
            getLocationAndUpdatePlaces(prefs.getBoolean(LocationConstants.SP_KEY_FOLLOW_LOCATION_CHANGES, true));
        }

        Log.d("Optiks Analytics ", "Main Run");
        // Started on every resume and stopped in onPause and onDestroy.
        Analytics analytics = Analytics.getInstance(this);
        analytics.checkAndStartOrNot();


    }

    /**
     * Request code that onRequestPermissionsResult matches on.
     */
    private static final int MY_PERMISSIONS_REQUEST_FINE_LOCATION = 1100;

    private void askPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_FINE_LOCATION);
    }

    @Override
    protected void onDestroy() {
        Analytics analytics = Analytics.getInstance(this);
        analytics.stopIT();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Analytics analytics = Analytics.getInstance(this);
        analytics.stopIT();
        super.onPause();
    }

    /**
     * Switches the bar to the custom home layout: enables the indicator on any existing toggle,
     * sets the title from the stored mall name (default "City Mall"), fonts the title view, then
     * rebuilds the helper and a new drawer toggle on the injected drawer layout.
     */
    public void setHomeActionBar() {
        if (mDrawerToggle != null)
            mDrawerToggle.setDrawerIndicatorEnabled(true);

        getSupportActionBar().setTitle(
                SharedPref.getString(OSBaseActivity.this,
                        "com.calrobex.opyicseis.mall.key",
                        "City Mall")
        );

        // fall back to the Sherlock title view when the platform one is not available
        int res = getResources().getIdentifier("action_bar_title", "id", "android");
        TextView tvActionTitle = (TextView) findViewById(res != 0 ? res : R.id.abs__action_bar_title);

        FontUtil fontUtil = new FontUtil(this);
        fontUtil.setFontRegularType(tvActionTitle);


        // A fresh helper on each call; its init hides the stock title and installs the custom
        // layout.
        mActionBar = createActionBarHelper();
        mActionBar.init();


        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new SherlockActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer_light,  /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        );

        // Aligns the indicator with the drawer's current open or closed state.
        mDrawerToggle.syncState();


    }

    /**
     * Switches the bar to list navigation: hides the drawer indicator, shows mallName with an up
     * affordance, and fills the dropdown from list, with this activity receiving selections.
     */
    public void setDropDownActionBar(String mallName, ArrayList<String> list) {

        mDrawerToggle.setDrawerIndicatorEnabled(false);

        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setTitle(mallName);


        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);


        SpinnerAdapter adapterCity = new SpinnerAdapter(OSBaseActivity.this,
                android.R.layout.simple_spinner_item, list);

        adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // Set up the dropdown list navigation in the action bar.
        getSupportActionBar().setListNavigationCallbacks(

                adapterCity,

                this);


        mDrawerToggle.syncState();

    }


    /**
     * Renders each entry as a simple spinner row with density-based text sizing; getView serves
     * the collapsed item and getDropDownView each row of the open list.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        ArrayList<String> items = new ArrayList<>();
        Context context;

        public SpinnerAdapter(Context context, int resource,
                              ArrayList<String> objects) {
            super(context, resource, objects);
            // items holds the same list reference that was passed to the superclass constructor.
            this.items = objects;
            this.context = context;

        }


        @Override
        public View getDropDownView(int position, View convertView,

                                    ViewGroup parent) {

            View row = convertView;
            // Reuses a recycled row when one is given and inflates a new row only for null.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(android.R.layout.simple_spinner_item,
                        parent, false);
            }

            TextView tvChild = (TextView) row.findViewById(android.R.id.text1);
            tvChild.setText(items.get(position));
            // Sizing failures are swallowed so the row still shows its text.
            try {
                Utils.setTextViewFontSizeBasedOnScreenDensity(OSBaseActivity.this, tvChild);
            } catch (Exception ex) {

            }

            return row;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;


            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(android.R.layout.simple_spinner_item,
                        parent, false);
            }


            TextView tvChild = (TextView) row.findViewById(android.R.id.text1);
            tvChild.setText(items.get(position));
            try {
                Utils.setTextViewFontSizeBasedOnScreenDensity(OSBaseActivity.this, tvChild);
            } catch (Exception ex) {

            }
            return row;
        }
    }


    /**
     * Holds the support action bar captured at construction; init replaces the stock bar content
     * with the custom home layout.
     */
    class ActionBarHelper {

        private final ActionBar mActionBar;
        private CharSequence mDrawerTitle;
        private CharSequence mTitle;


        private ActionBarHelper() {
            mActionBar = getSupportActionBar();
        }

        public void init() {

            // Turns off title, home, logo and up display so only the custom view shows.
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayUseLogoEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);

            // Inflate your custom layout
            final View actionBarLayout = LayoutInflater.from(OSBaseActivity.this).
                    inflate(R.layout.os_actionbar_home_layout, null);


            LinearLayout LLSliderBar = (LinearLayout) actionBarLayout.findViewById(R.id.LLSliderBar);

            // Tapping the slider area toggles the RLSlide drawer: closes it if open, opens it
            // otherwise.
            LLSliderBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDrawerLayout.isDrawerOpen(RLSlide)) {
                        mDrawerLayout.closeDrawer(RLSlide);
                    } else {
                        mDrawerLayout.openDrawer(RLSlide);
                    }

                }
            });


            final TextView tvWelcome = (TextView) actionBarLayout.findViewById(R.id.tvWelcome);

            // Passes 18.0 as the base size to the density-based sizing helper.
            Utils.setTextViewFontSizeBasedOnScreenDensity(OSBaseActivity.this, tvWelcome, 18.0);


            // Add your custom layout with default gravity
            mActionBar.setCustomView(actionBarLayout);


            // Both titles start as the activity title; setTitle later changes only mTitle.
            mTitle = mDrawerTitle = getTitle();
        }

        public void setTitle(CharSequence title) {
            mTitle = title;
        }

        public void onDrawerClosed() {

        }

        public void onDrawerOpened() {

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Bundle key written in onSaveInstanceState and read in onRestoreInstanceState.
     */
    private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";

    /**
     * Accepts every dropdown selection without acting on it, returning true to report it handled.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restore the previously serialized current dropdown position.
        if (savedInstanceState.containsKey(STATE_SELECTED_NAVIGATION_ITEM)
                && getSupportActionBar().getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
            // Restores the position only when one was saved in list navigation and the bar is in
            // list navigation again.
            getSupportActionBar().setSelectedNavigationItem(
                    savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialize the current dropdown position; outside list navigation there is none.
        if (getSupportActionBar().getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST)
            outState.putInt(STATE_SELECTED_NAVIGATION_ITEM,
                    getSupportActionBar().getSelectedNavigationIndex());
    }


    /**
     * Wrapping the base context lets Calligraphy apply the default font set in onCreate.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }


    /**
     * Hides the support action bar; showActionBAr brings it back.
     */
    public void hideActionBAr() // full screen mode actionbar ko lagi ho testo
    {

        getSupportActionBar().hide();


    }

    public void showActionBAr() // full screen mode actionbar ko lagi ho testo
    {


        getSupportActionBar().show();


    }


    /**
     * Both outcomes return without action; the permission check in onResume is what starts the
     * lookup once access is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // nothing is done with the result here

                } else {

                }
                return;
            }
        }
    }


}
