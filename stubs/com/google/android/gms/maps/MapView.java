// Stand-in for Google Maps Android API v2 MapView: a plain FrameLayout that draws no map, only a
// plain background. It owns the one GoogleMap (also a stand-in) that keeps markers and camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private GoogleMap mMap;

	public MapView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(229, 227, 223));
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(229, 227, 223));
	}

	/**
	 * Creates the map. Nothing is restored from the bundle: the stand-in has no saved state.
	 */
	public void onCreate(Bundle savedInstanceState) {
		if (mMap == null) {
			mMap = new GoogleMap();
		}
	}

	public void onResume() {
		invalidate();
	}

	/**
	 * Nothing renders in the background, so there is nothing to stop.
	 */
	public void onPause() {
	}

	/**
	 * Drops the map; getMap returns null afterwards, as it does before onCreate.
	 */
	public void onDestroy() {
		mMap = null;
	}

	/**
	 * No tiles are cached, so there is nothing to free.
	 */
	public void onLowMemory() {
	}

	/**
	 * The map made by onCreate, or null before onCreate and after onDestroy.
	 */
	public GoogleMap getMap() {
		return mMap;
	}
}
