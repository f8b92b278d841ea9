// Stand-in for Google Maps Android API v2 model.BitmapDescriptor: names a marker image by its
// drawable resource id; no bitmap is loaded.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int mResourceId;

	BitmapDescriptor(int resourceId) {
		mResourceId = resourceId;
	}

	public int getResourceId() {
		return mResourceId;
	}
}
