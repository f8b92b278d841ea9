/*
 * Static methods that each build a new location helper on every call, with no caching, so two
 * calls give two separate objects and a caller must keep the instance it means to reuse.
 */
package com.calrobex.opticseis.location;

import android.content.Context;
import android.location.LocationManager;

/**
 * Builds the location helpers OSBaseActivity uses.
 */
public class PlatformSpecificImplementationFactory {

    public static ILastLocationFinder getLastLocationFinder(Context context) {
        return new LastLocationFinder(context);
    }

    public static SharedPreferenceSaver getSharedPreferenceSaver(Context context) {
        return new SharedPreferenceSaver(context);
    }

    public static LocationUpdateRequester getLocationUpdateRequester(LocationManager locationManager) {
        return new LocationUpdateRequester(locationManager);
    }
}
