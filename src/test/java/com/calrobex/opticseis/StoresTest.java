/*
 * Robolectric tests of the store locator opened from the home screen with the user placed at KLCC.
 * openStores fixes the location, signs in, opens the screen and waits for the list adapter. The
 * tests check outlet order by distance, the name filter, an outlet without coordinates, and an
 * outlet's map and rows with their call and directions intents.
 */
package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calrobex.opticseis.location.LocationConstants;
import com.calrobex.stubserver.ApiServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Store location from the home screen, seen from KLCC: the outlets of the first merchant. */
public class StoresTest extends AppTestCase {

	@Test
	public void listsOutletsNearestFirstAndFiltersByName() throws Exception {
		openStores();
		// Seen from KLCC, the outlets sort by distance: KLCC itself 0.0 km, Bukit Bintang 1.25 km,
		// Mid Valley 5.86 km.
		assertEquals("Optik Seis KLCC\n+60321410002\n0.0 km\n"
				+ "Optik Seis Bukit Bintang\n+60321410001\n1.25 km\n"
				+ "Optik Seis Mid Valley\n+60321410003\n5.86 km\n", texts(list()));
		filter("valley");
		waitFor(() -> texts(list()).equals("Optik Seis Mid Valley\n+60321410003\n5.86 km\n"));
	}

	@Test
	public void outletWithoutCoordinatesComesLast() throws Exception {
		// Removing the first outlet's latitude sends it after all outlets with a distance; only
		// the start of its row is checked.
		ApiServer.data().getJSONArray("merchants").getJSONObject(0).getJSONArray("outlets").getJSONObject(0).remove("latitude");
		openStores();
		assertTrue(texts(list()).startsWith("Optik Seis KLCC\n+60321410002\n0.0 km\n"
				+ "Optik Seis Mid Valley\n+60321410003\n5.86 km\nOptik Seis Bukit Bintang\n"));
	}

	@Test
	public void filterWithNoMatchShowsNoResult() throws Exception {
		openStores();
		filter("zzz");
		// Filtering is applied asynchronously, so the test waits for the list to empty before
		// checking the no-result label.
		waitFor(() -> list().getCount() == 0);
		assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.txtNoResultFound).getVisibility());
	}

	@Test
	public void rowOpensOutletOnMapAndItsRowsCallAndGiveDirections() throws Exception {
		openStores();
		shadowOf(list()).performItemClick(1);
		idle();
		GoogleMap map = ((MapView) shown().getView().findViewById(R.id.mapView)).getMap();
		assertEquals(1, map.getMarkers().size());
		assertEquals("Optik Seis Bukit Bintang", map.getMarkers().get(0).getTitle());
		assertEquals(3.1466, map.getMarkers().get(0).getPosition().latitude, 0);
		assertEquals(101.7113, map.getMarkers().get(0).getPosition().longitude, 0);
		assertEquals(3.1466, map.getCameraTarget().latitude, 0);
		assertEquals(101.7113, map.getCameraTarget().longitude, 0);
		ListView rows = (ListView) shown().getView().findViewById(R.id.lv);
		assertEquals("12 Jalan Bukit Bintang, 55100 Kuala Lumpur\nOptik Seis Bukit Bintang\nTelephone\n+60321410001\n",
				texts(rows));

		// Clears earlier started activities so the peek below sees only what the call row starts.
		shadowOf(controller.get()).clearNextStartedActivities();
		shadowOf(rows).performItemClick(1);
		// The call row starts nothing until the user confirms in the dialog; OK then starts
		// ACTION_CALL with the outlet's number.
		assertNull(shadowOf(controller.get()).peekNextStartedActivity());
		assertEquals("Call\n+60321410001\nCancel\nOK\n", latestDialogText());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+60321410001", call.getDataString());

		// Row 0, the address, starts directions from the KLCC location to Bukit Bintang.
		shadowOf(rows).performItemClick(0);
		assertEquals("http://maps.google.com/maps?saddr=3.1579,101.7123&daddr=3.1466,101.7113",
				shadowOf(controller.get()).getNextStartedActivity().getDataString());
	}

	private void openStores() throws Exception {
		// These are KLCC's coordinates, which the expected distances and directions above depend
		// on.
		LocationConstants.latitude = "3.1579";
		LocationConstants.longitude = "101.7123";
		signIn();
		launch().findViewById(R.id.btnStoreLocation).performClick();
		idle();
		waitFor(() -> list().getAdapter() != null);
	}

	private void filter(String text) {
		((EditText) shown().getView().findViewById(R.id.editTextPassword)).setText(text);
	}

	private ListView list() {
		return (ListView) shown().getView().findViewById(R.id.listViewStore);
	}
}
