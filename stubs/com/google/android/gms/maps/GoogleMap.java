// Stand-in for Google Maps Android API v2 GoogleMap: draws nothing; it keeps the markers added
// and the camera's last target and zoom, with getters (getMarkers, getCameraTarget)
// so that a test or run can read them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

	private final List<MarkerOptions> mMarkers = new ArrayList<MarkerOptions>();
	private LatLng mCameraTarget;
	private float mCameraZoom;

	GoogleMap() {
	}

	public void addMarker(MarkerOptions options) {
		mMarkers.add(options);
	}

	/**
	 * Moves the camera at once: there is no animation to show.
	 */
	public void animateCamera(CameraUpdate update) {
		mCameraTarget = update.getTarget();
		mCameraZoom = update.getZoom();
	}

	/**
	 * The markers added, in order (position, title and icon of each).
	 */
	public List<MarkerOptions> getMarkers() {
		return Collections.unmodifiableList(mMarkers);
	}

	/**
	 * The last camera target, or null before any camera update.
	 */
	public LatLng getCameraTarget() {
		return mCameraTarget;
	}
}
