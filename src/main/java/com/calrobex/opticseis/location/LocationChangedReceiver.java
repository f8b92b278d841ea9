package com.calrobex.opticseis.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

/**
 * Receives the active location updates and keeps the fix in LocationConstants. Broadcasts without
 * a location are ignored.
 */
public class LocationChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
            Location location = (Location) intent.getExtras().get(LocationManager.KEY_LOCATION_CHANGED);
            if (location != null) {
                LocationConstants.latitude = String.valueOf(location.getLatitude());
                LocationConstants.longitude = String.valueOf(location.getLongitude());
            }
        }
    }
}
