package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;

/** MainActivity: first screen by sign-in state, the home bar, the home entries and the back stack. */
public class MainTest extends AppTestCase {

	private static boolean homeBar(MainActivity main) {
		ActionBar bar = main.getSupportActionBar();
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
	}

	@Test
	public void homeEntriesOpenTheirScreensAndBackReturns() throws Exception {
		signIn();
		MainActivity main = launch();
		assertTrue(shown() instanceof OSHomeFragment);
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
			assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
			main.onBackPressed();
			idle();
			assertTrue(shown() instanceof OSHomeFragment);
			assertTrue(homeBar(main));
		}
	}
}
