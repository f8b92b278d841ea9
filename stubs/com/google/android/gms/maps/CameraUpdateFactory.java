// Stand-in for Google Maps Android API v2 CameraUpdateFactory: builds the plain CameraUpdate
// stand-in (target and zoom).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		MapsInitializer.checkInitialized();
		return new CameraUpdate(latLng, zoom);
	}
}
