// Stand-in for Google Maps Android API v2 model.BitmapDescriptorFactory: makes the
// BitmapDescriptor stand-in, which keeps the resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
