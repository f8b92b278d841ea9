/*
 * Checks which last known fix the platform's last-location finder returns, using the shadow
 * location manager. Each table row sets both providers' fixes and the network provider's enabled
 * state, then asks for the best fix newer than one second.
 */
package com.calrobex.opticseis.location;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LastLocationFinderTest {

	private static Location fix(String provider, long time, float accuracy) {
		Location l = new Location(provider);
		l.setTime(time);
		l.setAccuracy(accuracy);
		return l;
	}

	@Test
	public void mostAccurateRecentFixElseTheNewest() {
		Application app = RuntimeEnvironment.getApplication();
		// Without the location permissions granted, the location manager calls would fail, so they
		// are granted first.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		long now = System.currentTimeMillis();
		// Ages are milliseconds before now; with a cutoff of now - 1000, ages 100 and 200 count as
		// recent and 3000 and 5000 do not.
		Object[][] cases = { // gps age, accuracy; network age, accuracy, enabled; expected
				{ 100, 50f, 200, 10f, true, NETWORK_PROVIDER }, // both recent: the more accurate
				{ 100, 50f, 5000, 5f, true, GPS_PROVIDER }, // a recent fix beats a more accurate old one
				{ 5000, 5f, 3000, 100f, true, NETWORK_PROVIDER }, // none recent: the newest
				{ 100, 50f, 200, 10f, false, GPS_PROVIDER }, // a disabled provider is not read
		};
		for (Object[] c : cases) {
			// GPS is re-enabled on every pass because only the network provider's state changes
			// between rows.
			lm.setProviderEnabled(GPS_PROVIDER, true);
			lm.setProviderEnabled(NETWORK_PROVIDER, (Boolean) c[4]);
			lm.setLastKnownLocation(GPS_PROVIDER, fix(GPS_PROVIDER, now - (Integer) c[0], (Float) c[1]));
			lm.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, now - (Integer) c[2], (Float) c[3]));
			ILastLocationFinder finder = PlatformSpecificImplementationFactory.getLastLocationFinder(app);
			assertEquals(c[5], finder.getLastBestLocation(LocationConstants.MAX_DISTANCE, now - 1000).getProvider());
		}
	}
}
