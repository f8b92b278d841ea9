/*
 * Checks the two ads the home screen loads from the API and the analytics events the app posts
 * back. ads() signs in, launches and waits until both ad views exist; the first opens a web page,
 * the second an image gallery. Analytics is stopped first where events are checked, and events are
 * found by searching the server's stored events as text.
 */
package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calrobex.opticseis.fragments.OSImageGalleryFragment;
import com.calrobex.opticseis.fragments.OSWebFragment;
import com.calrobex.opticseis.helpers.Analytics;
import com.calrobex.stubserver.ApiServer;

import java.time.Duration;

import org.junit.Test;

/** The ads on the home screen, and analytics sent while a screen is in front. */
public class AdsTest extends AppTestCase {

	private LinearLayout ads() throws Exception {
		signIn();
		LinearLayout ads = (LinearLayout) launch().findViewById(R.id.LLAds);
		// Waits rather than idles because the ads come from a request on a worker thread; two
		// children means both ads were added.
		waitFor(() -> ads.getChildCount() == 2);
		return ads;
	}

	/** True once the API's analytics store holds an event with the text. */
	private static boolean stored(String text) {
		return ApiServer.events().toString().contains(text);
	}

	@Test
	public void webAdOpensItsPage() throws Exception {
		ads().getChildAt(0).performClick();
		idle();
		OSWebFragment web = (OSWebFragment) shown();
		// Both the fragment's url argument and the WebView's last loaded URL must be the absolute
		// address built from api_base_url.
		String url = context.getString(R.string.api_base_url) + "pages/offer.html";
		assertEquals(url, web.getArguments().getString("url"));
		assertEquals(url, shadowOf((WebView) web.getView().findViewById(R.id.wv)).getLastLoadedUrl());
	}

	@Test
	public void imageAdOpensGalleryAndTapRecordsClick() throws Exception {
		Analytics.getInstance(context).stopIT(); // the queue outlives screens and tests
		ads().getChildAt(1).performClick();
		idle();
		OSImageGalleryFragment gallery = (OSImageGalleryFragment) shown();
		String image = context.getString(R.string.api_base_url) + "images/ad2.png";
		assertEquals(image, gallery.getArguments().getString("imageurl"));
		assertEquals("2", gallery.getArguments().getString("ID"));

		gallery.getView().findViewById(R.id.imgImage).performClick();
		Intent viewer = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(image, viewer.getDataString());
		// After the activity is paused, the click event for ad 2 is polled for in the server's
		// store until it appears or waitFor times out.
		controller.pause();
		waitFor(() -> stored("\"id\":\"2\",\"action\":\"clicked\",\"type\":\"ad\""));
	}

	@Test
	public void pageViewsReachTheApiWhileScreenInFront() throws Exception {
		Analytics.getInstance(context).stopIT();
		signIn();
		launch().findViewById(R.id.btnTransactionHistory).performClick();
		idle();
		// Advances the main looper's clock by five seconds so work delayed on it runs, then polls
		// for the TransactionHistory page view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> stored("\"page\":\"TransactionHistory\""));
	}
}
