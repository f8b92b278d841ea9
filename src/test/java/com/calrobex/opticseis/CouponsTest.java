/*
 * Opens the coupon list from the home screen against the server's promotion data and checks
 * paging, the saved id list, the detail screen and the redeem reply. openCoupons signs in,
 * launches, clicks the home entry and waits for the list adapter; tests may change the server's
 * data before or after that to shape a reply.
 */
package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrobex.opticseis.fragments.OSCouponFragment;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.stubserver.ApiServer;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Coupons from the home screen: pages of 20, their details and redeeming. */
public class CouponsTest extends AppTestCase {

	@Test
	public void pullsNextPagesUntilTheLastAndSavesIds() throws Exception {
		JSONArray promotions = ApiServer.data().getJSONArray("promotions");
		// Eighteen copies of the fourth promotion get ids 100 to 117; with the three coupons
		// already there that makes 21, so page one holds 20 and page two holds 1.
		for (int i = 0; i < 18; i++) { // 21 coupons: two pages
			promotions.put(new JSONObject(promotions.getJSONObject(3).toString()).put("id", 100 + i).put("coupon_title", "Coupon " + (100 + i)));
		}
		openCoupons();
		assertEquals(20, list().getCount());
		// The first page's ids are saved joined by |, in list order: the existing coupons 4, 5 and
		// 6, then the copies.
		assertTrue(SharedPref.getString(context, SharedPref.COUPON_LIST_KEY, "").startsWith("4|5|6|100|"));

		((OSCouponFragment) shown()).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
		// A bottom pull asks for the next page; the count reaching 21 shows page two's single row
		// was appended, not swapped in.
		waitFor(() -> list().getCount() == 21);
		((OSCouponFragment) shown()).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
		// the last page is in: no request goes out
		assertFalse(((SwipyRefreshLayout) shown().getView().findViewById(R.id.swipyrefreshlayout)).isRefreshing());
		// a row of the second page opens its own coupon
		shadowOf(list()).performItemClick(20);
		idle();
		// Position 20 is page two's only row, the copy with id 117, so its detail screen must
		// start with that title.
		assertTrue(texts(shown().getView()).startsWith("Coupon 117\n"));
	}

	@Test
	public void rowShowsCouponAndRedeemShowsServerCode() throws Exception {
		openCoupons();
		shadowOf(list()).performItemClick(0);
		idle();
		// The detail screen lists the coupon's title and two texts in this order; redeem then
		// reveals tvCode once the server's code arrives.
		assertTrue(texts(shown().getView()).startsWith("RM50 OFF\nShow this code at the counter.\nMinimum spend RM300.\n"));
		shown().getView().findViewById(R.id.btnRedeem).performClick();
		waitFor(() -> code().getVisibility() == View.VISIBLE);
		assertEquals("OS4-0001", code().getText().toString());
	}

	@Test
	public void redeemErrorShowsServerMessage() throws Exception {
		openCoupons();
		shadowOf(list()).performItemClick(0);
		idle();
		// Changed after the detail screen is open, so only the redeem request sees has_coupon
		// NONE; the server's error appears in a dialog and tvCode stays GONE.
		ApiServer.data().getJSONArray("promotions").getJSONObject(3).put("has_coupon", "NONE");
		shown().getView().findViewById(R.id.btnRedeem).performClick();
		waitFor(() -> "This promotion has no coupon\nOK\n".equals(latestDialogText()));
		assertEquals(View.GONE, code().getVisibility());
	}

	private void openCoupons() throws Exception {
		signIn();
		launch().findViewById(R.id.btnCoupons).performClick();
		idle();
		waitFor(() -> list().getAdapter() != null);
	}

	private ListView list() {
		return (ListView) shown().getView().findViewById(R.id.listViewStore);
	}

	private TextView code() {
		return (TextView) shown().getView().findViewById(R.id.tvCode);
	}
}
