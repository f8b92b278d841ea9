package com.calrobex.opticseis.location;

import android.app.PendingIntent;
import android.location.Criteria;
import android.location.LocationManager;
import android.util.Log;

/**
 * Requests location updates that are delivered to a PendingIntent, such as one aimed at
 * LocationChangedReceiver or PassiveLocationChangedReceiver.
 */
public class LocationUpdateRequester {
    private static final String TAG = "LocationUpdateRequester";

    protected LocationManager locationManager;

    public LocationUpdateRequester(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    /**
     * Updates from the best enabled provider that meets criteria, at most every minTime ms and
     * minDistance metres.
     */
    public void requestLocationUpdates(long minTime, float minDistance, Criteria criteria, PendingIntent pendingIntent) {
        try {
            locationManager.requestLocationUpdates(minTime, minDistance, criteria, pendingIntent);
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission");
        }
    }

    /**
     * Fixes that other apps ask for, delivered at no extra cost.
     */
    public void requestPassiveLocationUpdates(long minTime, float minDistance, PendingIntent pendingIntent) {
        try {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, minTime, minDistance, pendingIntent);
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission");
        }
    }
}
