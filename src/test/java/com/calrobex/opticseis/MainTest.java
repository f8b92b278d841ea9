/*
 * Covers MainActivity itself: the first screen by sign-in state, the custom home bar and drawer,
 * the dropdown list bar and its up arrow, each home entry with the back stack, and store distances
 * from location fixes. homeBar recognises the home bar by its display option and its LLSliderBar
 * view. Location is fed through the shadow LocationManager after fine location is granted.
 */
package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.calrobex.opticseis.fragments.OSCouponFragment;
import com.calrobex.opticseis.fragments.OSHomeFragment;
import com.calrobex.opticseis.fragments.OSHotPromoFragment;
import com.calrobex.opticseis.fragments.OSLoginFragment;
import com.calrobex.opticseis.fragments.OSStoreLocationFragment;
import com.calrobex.opticseis.fragments.OSTransactionHistoryFragment;
import com.calrobex.opticseis.fragments.OSViewPagerStampTabFragment;
import com.calrobex.opticseis.location.LocationConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** MainActivity: first screen by sign-in state, the home bar, the home entries and the back stack. */
public class MainTest extends AppTestCase {

	private static boolean homeBar(MainActivity main) {
		ActionBar bar = main.getSupportActionBar();
		// The flag alone would pass for any custom view; the slider bar id marks the home one.
		return (bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0
				&& bar.getCustomView().findViewById(R.id.LLSliderBar) != null;
	}

	@Test
	public void signedOutStartsOnSignInWithHomeBarAndDrawer() {
		MainActivity main = launch();
		assertTrue(shown() instanceof OSLoginFragment);
		assertTrue(homeBar(main));
		ListView drawer = (ListView) main.findViewById(android.R.id.list);
		assertTrue(texts(drawer).contains(context.getString(R.string.logout)));

		((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		// The drawer was opened without animation, so it is fully open before recreate saves the
		// activity's state.
		controller.recreate();
		idle();
		assertTrue(shown() instanceof OSLoginFragment);
		// the open drawer stays open
		assertTrue(((DrawerLayout) controller.get().findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void listBarGivesWayToStandardBarsAndItsUpArrowGoesBack() throws Exception {
		signIn();
		MainActivity main = launch();
		ArrayList<String> outlets = new ArrayList<>(Arrays.asList("KLCC", "Mid Valley"));
		// The list bar is set on the home screen; opening promotions must switch to standard mode,
		// and so must going back home.
		main.setDropDownActionBar("Outlets", outlets);
		main.findViewById(R.id.btnPromotions).performClick();
		idle();
		assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, main.getSupportActionBar().getNavigationMode());
		main.onBackPressed();
		idle();
		assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, main.getSupportActionBar().getNavigationMode());
		assertTrue(homeBar(main));

		main.setDropDownActionBar("Outlets", outlets);
		// With the list bar set on the home screen, the up arrow finishes the activity.
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertTrue(main.isFinishing());
	}

	/** A stale cached fix, then the one-shot request's answer, then a fix from the updates. */
	@Test
	public void locationUpdatesAfterResumeGiveStoreDistances() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// The cached fix is an hour old; waiting for latitude "3.0" shows it was read first,
		// before the two simulated fixes arrive.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(3.0, 101.0, -60));
		signIn();
		MainActivity main = launch();
		waitFor(() -> LocationConstants.latitude.equals("3.0"));
		shadowOf(manager).simulateLocation(fix(3.1, 101.6, 1));
		shadowOf(manager).simulateLocation(fix(3.1579, 101.7123, 20));
		idle();
		main.findViewById(R.id.btnStoreLocation).performClick();
		idle();
		ListView list = (ListView) shown().getView().findViewById(R.id.listViewStore);
		waitFor(() -> list.getAdapter() != null);
		// The expected first row, at 0.0 km, depends on the distance being measured from the last
		// fix rather than the older ones.
		assertTrue(texts(list).startsWith("Optik Seis KLCC\n+60321410002\n0.0 km\n"));
	}

	/**
	 * Offsets both the wall time and the elapsed time by minutes: -60 gives an hour before now and
	 * an elapsed time of 0, 20 gives twenty minutes ahead and 80 minutes.
	 */
	private static Location fix(double latitude, double longitude, int minutes) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes));
		// The 60-minute base keeps the elapsed time from going negative for the -60 fix.
		fix.setElapsedRealtimeNanos(TimeUnit.MINUTES.toNanos(60 + minutes));
		return fix;
	}

	@Test
	public void homeEntriesOpenTheirScreensAndBackReturns() throws Exception {
		signIn();
		MainActivity main = launch();
		assertTrue(shown() instanceof OSHomeFragment);
		// The two arrays pair by index: each button must open the screen class at the same
		// position.
		int[] buttons = { R.id.btnPromotions, R.id.btnCoupons, R.id.btnStoreLocation, R.id.btnMembership,
				R.id.btnTransactionHistory };
		Class<?>[] screens = { OSHotPromoFragment.class, OSCouponFragment.class, OSStoreLocationFragment.class,
				OSViewPagerStampTabFragment.class, OSTransactionHistoryFragment.class };
		for (int i = 0; i < buttons.length; i++) {
			View button = shown().getView().findViewById(buttons[i]);
			assertNotNull(button);
			button.performClick();
			idle();
			assertEquals(screens[i], shown().getClass());
			// Each entry pushes exactly one back stack entry, and back pops it, restoring the home
			// screen and the home bar.
			assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
			main.onBackPressed();
			idle();
			assertTrue(shown() instanceof OSHomeFragment);
			assertTrue(homeBar(main));
		}
	}
}
