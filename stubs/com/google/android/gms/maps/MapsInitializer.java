// Stand-in for Google Maps Android API v2 MapsInitializer: marks CameraUpdateFactory ready for
// use (it must be called first); no map services are loaded.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

	private static boolean sInitialized;

	private MapsInitializer() {
	}

	public static void initialize(Context context) {
		sInitialized = true;
	}

	/**
	 * Throws when initialize has not run, as CameraUpdateFactory needs it first.
	 */
	static void checkInitialized() {
		if (!sInitialized) {
			throw new IllegalStateException("MapsInitializer.initialize has not been called");
		}
	}
}
