/*
 * Robolectric tests of the promotions list opened from the home screen, its pull-to-refresh, a
 * promotion's details and the outlets that offer it. openPromotions signs in, opens the list and
 * waits for either an adapter or a message, and list and pins read the screen and the map. Outlet
 * distances and map directions depend on the LocationConstants coordinates set before opening.
 */
package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;

import com.calrobex.opticseis.fragments.OSHotPromoFragment;
import com.calrobex.opticseis.fragments.OSStoreDetailsFragment;
import com.calrobex.opticseis.location.LocationConstants;
import com.calrobex.stubserver.ApiServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

/** Promotions from the home screen: the list, its details and the outlets of a promotion. */
public class PromotionsTest extends AppTestCase {

	@Test
	public void listsPromotionsWithImagesReloadsOnPullAndOpensDetails() throws Exception {
		openPromotions();
		assertEquals("Free Eye Check\nFrames From RM99\nLens Care Week\n", texts(list()));
		// the server's 8-pixel image replaces the placeholder
		waitFor(() -> ((BitmapDrawable) ((ImageView) list().getChildAt(0).findViewById(R.id.imgStoreItem))
				.getDrawable()).getBitmap().getWidth() == 8);

		// Removes the first promotion on the server, then starts a refresh by hand; the list must
		// reload and lose "Free Eye Check".
		ApiServer.data().getJSONArray("promotions").remove(0);
		((OSHotPromoFragment) shown()).onRefreshStarted(list());
		waitFor(() -> texts(list()).equals("Frames From RM99\nLens Care Week\n"));

		// After the removal, item 1 is "Lens Care Week", whose title and descriptions start the
		// details page.
		shadowOf(list()).performItemClick(1);
		idle();
		assertTrue(texts(shown().getView()).startsWith(
				"Lens Care Week\nDouble stamps on lens care products.\nMembers only.\n"));
	}

	@Test
	public void emptyListShowsMessage() throws Exception {
		// An empty promotions array makes the screen show only its message, with no list rows.
		ApiServer.data().put("promotions", new JSONArray());
		openPromotions();
		waitFor(() -> texts(shown().getView()).equals("There are no promotions at the moment\n"));
	}

	@Test
	public void outletsListAndMapNearestFirstAndRowOpensOutlet() throws Exception {
		// Placing the user on Mid Valley's coordinates makes that outlet 0.0 km away and first in
		// the list.
		LocationConstants.latitude = "3.1181";
		LocationConstants.longitude = "101.6775";
		openPromotions();
		shadowOf(list()).performItemClick(1);
		idle();
		shown().getView().findViewById(R.id.btnOutlets).performClick();
		idle();

		List<Fragment> tabs = shown().getChildFragmentManager().getFragments();
		assertEquals("Optik Seis Mid Valley\n0.0 km\nOptik Seis Bukit Bintang\n4.9 km\nOptik Seis KLCC\n5.86 km\n",
				texts(tabs.get(0).getView()));
		ListView outlets = (ListView) tabs.get(0).getView().findViewById(R.id.listViewStore);
		waitFor(() -> ((BitmapDrawable) ((ImageView) outlets.getChildAt(0).findViewById(R.id.imgStoreItem))
				.getDrawable()).getBitmap().getWidth() == 8);
		// The map holds one pin for the user, marked " here" by its icon, plus one per outlet.
		assertEquals("Your Location 3.1181,101.6775 here\nOptik Seis Bukit Bintang 3.1466,101.7113\n"
				+ "Optik Seis KLCC 3.1579,101.7123\nOptik Seis Mid Valley 3.1181,101.6775\n",
				pins(((MapView) tabs.get(1).getView().findViewById(R.id.mapView)).getMap()));
		tabs.get(1).getView().findViewById(R.id.LLMapDirection).performClick();
		// Directions run from the user's location to Mid Valley's coordinates, the same point
		// here.
		assertEquals("http://maps.google.com/maps?saddr=3.1181,101.6775&daddr=3.1181,101.6775",
				shadowOf(controller.get()).getNextStartedActivity().getDataString());

		// Row 1 of the nearest-first list is Bukit Bintang; its details map shows only that
		// outlet.
		shadowOf((ListView) tabs.get(0).getView().findViewById(R.id.listViewStore)).performItemClick(1);
		idle();
		assertTrue(shown() instanceof OSStoreDetailsFragment);
		assertEquals("Optik Seis Bukit Bintang 3.1466,101.7113\n",
				pins(((MapView) shown().getView().findViewById(R.id.mapView)).getMap()));
		ListView rows = (ListView) shown().getView().findViewById(R.id.lv);
		StringBuilder all = new StringBuilder();
		// Each row is built through the adapter instead of read from the laid-out children, so
		// rows off screen are included too.
		for (int i = 0; i < rows.getCount(); i++) {
			all.append(texts(rows.getAdapter().getView(i, null, rows)));
		}
		assertEquals("12 Jalan Bukit Bintang, 55100 Kuala Lumpur\nOptik Seis Bukit Bintang\n"
				+ "Telephone\n+60321410001\nOperating Hours\n10:00 - 22:00\n", all.toString());
		// Row 0, the address, starts directions from the user's location to Bukit Bintang.
		shadowOf(rows).performItemClick(0);
		assertEquals("http://maps.google.com/maps?saddr=3.1181,101.6775&daddr=3.1466,101.7113",
				shadowOf(controller.get()).getNextStartedActivity().getDataString());
	}

	private void openPromotions() throws Exception {
		signIn();
		launch().findViewById(R.id.btnPromotions).performClick();
		idle();
		// Either condition ends the wait: the adapter for a normal list, or any text for the
		// empty-list message.
		waitFor(() -> list().getAdapter() != null || texts(shown().getView()).length() > 0);
	}

	private ListView list() {
		return (ListView) shown().getView().findViewById(R.id.listViewStore);
	}

	/**
	 * Lists each marker as title, latitude and longitude, adding " here" when its icon is the
	 * current-location pin.
	 */
	private static String pins(GoogleMap map) {
		StringBuilder out = new StringBuilder();
		for (MarkerOptions m : map.getMarkers()) {
			out.append(m.getTitle()).append(' ').append(m.getPosition().latitude).append(',')
					.append(m.getPosition().longitude)
					.append(m.getIcon().getResourceId() == R.drawable.pin_currengloc ? " here\n" : "\n");
		}
		return out.toString();
	}
}
