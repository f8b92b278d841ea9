/*
 * Robolectric tests that open the membership card and the transaction history from MainActivity
 * and check what they show, using the stub server's data. openCard and stamps read the card's
 * scheme pages by reaching through the card's child fragment manager to each scheme's stamp grid
 * adapter. Each test signs in first, and the last test clears the stored preferences after launch
 * to see both screens come up empty.
 */
package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrobex.opticseis.adapter.StampAdapter;
import com.calrobex.opticseis.fragments.OSSchemeAFragment;
import com.calrobex.opticseis.fragments.OSTransactionHistoryFragment;
import com.calrobex.opticseis.fragments.OSViewPagerStampTabFragment;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.stubserver.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowTabHost;

/** The membership card with its stamp schemes, and the transaction history. */
public class MembershipTest extends AppTestCase {

	/**
	 * Clicks the home screen's membership button, lets the main looper run, and casts the fragment
	 * now shown to the card; the cast fails if another screen opened.
	 */
	private OSViewPagerStampTabFragment openCard(MainActivity main) throws Exception {
		main.findViewById(R.id.btnMembership).performClick();
		idle();
		return (OSViewPagerStampTabFragment) shown();
	}

	/** The scheme's stamp cells as "a" (normal image) or "b" (empty), then the gift's and its image. */
	private String stamps(OSViewPagerStampTabFragment card, int position) throws Exception {
		// The scheme pages load asynchronously, so this waits until two child fragments exist, one
		// per scheme tab in the stub data.
		waitFor(() -> card.getChildFragmentManager().getFragments().size() == 2);
		for (Fragment f : card.getChildFragmentManager().getFragments()) {
			if (f instanceof OSSchemeAFragment && f.getArguments().getInt("position") == position) {
				StampAdapter adapter = (StampAdapter) ((GridView) f.getView().findViewById(R.id.gvStamps)).getAdapter();
				StringBuilder out = new StringBuilder();
				// Stops one short of the end because the adapter's last item is the gift, which is
				// reported separately after a space.
				for (int i = 0; i < adapter.getCount() - 1; i++) {
					out.append(adapter.getItem(i).getName());
				}
				// The regex removes everything up to the last slash and puts a space in its place,
				// so an image URL ending in /gift.png gives " gift.png", and the result reads like
				// "aaabbbbb b gift.png".
				return out + " " + adapter.getItem(adapter.getCount() - 1).getName()
						+ adapter.getItem(adapter.getCount() - 1).getUrlnormal().replaceAll(".*/", " ");
			}
		}
		throw new AssertionError("no scheme " + position);
	}

	@Test
	public void cardShowsUserPointsQrAndOneTabPerScheme() throws Exception {
		signIn();
		OSViewPagerStampTabFragment card = openCard(launch());
		View root = card.getView();
		assertEquals("Jane", ((TextView) root.findViewById(R.id.tvusername)).getText().toString());
		assertEquals("1235", ((TextView) root.findViewById(R.id.tvpoint)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) root.findViewById(R.id.imgQRCode)).getDrawable()).getBitmap());
		assertEquals("aaabbbbb b gift.png", stamps(card, 0));
		ShadowTabHost tabs = shadowOf(card.tabHost);
		assertEquals("Eye Check", shadowOf(tabs.getSpecByTag("0")).getIndicatorLabel());
		assertEquals("Lens Care", shadowOf(tabs.getSpecByTag("1")).getIndicatorLabel());
	}

	@Test
	public void fullSchemeFillsTheGift() throws Exception {
		signIn();
		// Raising the first entry under stamps key "5" to a current count of 8 fills every cell,
		// so both the cells and the gift turn to "a".
		ApiServer.data().getJSONObject("stamps").getJSONArray("5").getJSONObject(0).put("current", "8");
		OSViewPagerStampTabFragment card = openCard(launch());
		assertEquals("aaaaaaaa a gift.png", stamps(card, 0));
	}

	@Test
	public void historyListsTransactions() throws Exception {
		signIn();
		launch().findViewById(R.id.btnTransactionHistory).performClick();
		idle();
		ListView lv = (ListView) shown().getView().findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("Progressive lenses\nOptik Seis KLCC\n850.00\n2024-04-12 15:20:00\n",
				texts(lv.getAdapter().getView(0, null, lv)));
	}

	@Test
	public void signedOutBothScreensShowNothing() throws Exception {
		signIn();
		MainActivity main = launch();
		// Clearing the preferences after launch leaves MainActivity up but with no saved login, so
		// the screens opened next find no user.
		SharedPref.getPref(context).edit().clear().commit();
		OSViewPagerStampTabFragment card = openCard(main);
		// The sleep gives any background loading time to finish before idle() runs its callbacks,
		// so the empty checks below are not passing just because nothing has arrived yet.
		Thread.sleep(300);
		idle();
		assertEquals("", ((TextView) card.getView().findViewById(R.id.tvusername)).getText().toString());
		assertTrue(card.getChildFragmentManager().getFragments().isEmpty());
		main.onBackPressed();
		main.findViewById(R.id.btnTransactionHistory).performClick();
		idle();
		Thread.sleep(300);
		idle();
		// With no user, the history list never gets an adapter.
		assertNull(((ListView) ((OSTransactionHistoryFragment) shown()).getView().findViewById(R.id.lv)).getAdapter());
	}
}
