/*
 * Robolectric tests of OSSplashSreen's three launch paths: a first run starts MainActivity after a
 * delay, a saved sign-in starts it at once and finishes the splash, and no network shows a dialog
 * and starts nothing.
 */
package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.calrobex.opticseis.helpers.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Launch: OSSplashSreen goes on to MainActivity, or stays with a dialog without a network. */
public class SplashTest extends AppTestCase {

	private Activity splash() {
		// setup() runs the activity through create, start and resume, so any work done on resume
		// has run before the test checks it.
		return Robolectric.buildActivity(OSSplashSreen.class).setup().get();
	}

	@Test
	public void firstRunOpensMainAfterTheTimer() throws Exception {
		Activity splash = splash();
		// On a first run nothing starts at once; MainActivity only follows once the timer fires.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void afterSignInOpensMainAtOnce() throws Exception {
		signIn();
		// Clearing the first-start flag together with signing in gives the path that skips the
		// delay.
		SharedPref.getPref(context).edit().putBoolean(SharedPref.FIRST_TIMEAPPSTART_KEY, false).commit();
		Activity splash = splash();
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withoutNetworkShowsDialogAndStays() throws Exception {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Activity splash = splash();
		assertTrue(latestDialogText().contains(context.getString(R.string.there_is_no_internet_connectivity)));
		// Waiting 3.5 seconds and draining the looper lets any delayed start fire; none must.
		Thread.sleep(3500);
		idle();
		assertNull(shadowOf(splash).peekNextStartedActivity());
	}
}
