// Stand-in for Google Maps Android API v2 CameraUpdate: the target and zoom that
// GoogleMap.animateCamera applies (no rendering).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	private final LatLng mTarget;
	private final float mZoom;

	CameraUpdate(LatLng target, float zoom) {
		mTarget = target;
		mZoom = zoom;
	}

	LatLng getTarget() {
		return mTarget;
	}

	float getZoom() {
		return mZoom;
	}
}
