/*
 * Returns a location quickly from the last-known fixes of all enabled providers. It skips any
 * provider that lacks permission or has no fix. A fix newer than minTime beats any older one, and
 * among the recent fixes the most accurate wins. If a listener is set and the result is too old or
 * too coarse, it requests one update from the best enabled coarse provider. singleUpdateListener
 * forwards that update to the listener and unregisters itself; cancel unregisters it early.
 */
package com.calrobex.opticseis.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Reads the last-known fix of every enabled provider. When the best one is too old or too coarse,
 * it asks the best low-accuracy provider for one update and hands that to the listener.
 */
public class LastLocationFinder implements ILastLocationFinder {
    private static final String TAG = "LastLocationFinder";

    protected LocationListener locationListener;
    protected LocationManager locationManager;
    protected Criteria criteria;

    public LastLocationFinder(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        // getBestProvider below uses this coarse criterion to pick the provider for the single
        // update.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
    }

    public Location getLastBestLocation(int maxDistance, long minTime) {
        Location bestResult = null;
        // Float.MAX_VALUE marks that no fix newer than minTime has been found yet.
        float bestAccuracy = Float.MAX_VALUE;
        long bestTime = Long.MIN_VALUE;

        // Among the fixes newer than minTime the most accurate wins. While none is that new, the
        // newest fix is kept.
        List<String> matchingProviders = locationManager.getProviders(true);
        for (String provider : matchingProviders) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for " + provider);
                continue;
            }
            if (location == null) {
                continue;
            }
            float accuracy = location.getAccuracy();
            long time = location.getTime();

            // With minTime 1000: fix A (time 900, accuracy 20) and fix B (time 1200, accuracy 50)
            // give B, because only B is recent. With A alone, A is kept by the branch below and
            // bestAccuracy stays MAX_VALUE.
            if (time > minTime && accuracy < bestAccuracy) {
                bestResult = location;
                bestAccuracy = accuracy;
                bestTime = time;
            } else if (time <= minTime && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
                bestResult = location;
                bestTime = time;
            }
        }

        // An update is asked for when no recent fix was found, including when there is no fix at
        // all, because bestTime then stays Long.MIN_VALUE. It is also asked for when the accuracy
        // exceeds maxDistance. For example, with maxDistance 100, a recent fix at 50 m asks for
        // nothing, but one at 150 m asks for an update.
        if (locationListener != null && (bestTime <= minTime || bestAccuracy > maxDistance)) {
            try {
                String provider = locationManager.getBestProvider(criteria, true);
                // getBestProvider gives null when no enabled provider is available, and then no
                // update is requested.
                if (provider != null) {
                    // Using the main looper delivers the update to the listener on the main
                    // thread.
                    locationManager.requestSingleUpdate(provider, singleUpdateListener, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for a single update");
            }
        }

        // Null when no enabled provider had a readable fix; a later update may still reach the
        // listener.
        return bestResult;
    }

    /**
     * Hands the single update to the listener and stops listening.
     */
    protected LocationListener singleUpdateListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (locationListener != null && location != null) {
                locationListener.onLocationChanged(location);
            }
            // The listener removes itself after the first update, so it forwards at most one fix
            // per request.
            locationManager.removeUpdates(singleUpdateListener);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Must be set before getLastBestLocation is called; without a listener, no fresh update is
     * requested.
     */
    public void setChangedLocationListener(LocationListener l) {
        locationListener = l;
    }

    public void cancel() {
        locationManager.removeUpdates(singleUpdateListener);
    }
}
