package com.calrobex.opticseis.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * Finds the best last-known location without waiting for a new fix.
 */
public interface ILastLocationFinder {

    /**
     * Returns the most accurate last-known fix of the enabled providers taken after minTime (ms
     * since the epoch); when none is that recent, the newest fix; null when there is none. A fix
     * older than minTime or less accurate than maxDistance metres asks for one fresh update, which
     * goes to the listener set with setChangedLocationListener.
     */
    Location getLastBestLocation(int maxDistance, long minTime);

    void setChangedLocationListener(LocationListener l);

    /**
     * Cancels a pending single update.
     */
    void cancel();
}
