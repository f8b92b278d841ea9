/*
 * Shows a map with a marker for the stored current location and one for each outlet of a promotion
 * or a merchant, chosen by the which argument, 1 or 2. The JSON text and index in the arguments
 * are parsed back into that item, and its outlets become BeanStoreItem rows with a distance from
 * the current location. The rows in storeList share indexes with the outlet list in data or
 * datamerc, which the direction button uses to route to the nearest outlet. The fragment forwards
 * its lifecycle calls to the MapView.
 */
package com.calrobex.opticseis.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.location.LocationConstants;
import com.calrobex.opticseis.objects.BeanOSMerchant;
import com.calrobex.opticseis.objects.BeanOSOutlets;
import com.calrobex.opticseis.objects.BeanOSPromotionItem;
import com.calrobex.opticseis.objects.BeanStoreItem;

import java.util.ArrayList;

import org.json.JSONObject;

import roboguice.inject.InjectView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class OSStoreViewTabMapFragment extends OSGenericFragment {
	static final LatLng CALROBEX = new LatLng(53.558, 9.927);
	// Google Map
	private GoogleMap map;

	static final LatLng YOU = new LatLng(53.551, 9.993);

	private View rootView;
	private PullToRefreshLayout mPullToRefresh;

	@InjectView(R.id.LLMapDirection)
	private LinearLayout LLMapDirection;
	@InjectView(R.id.textViewMapInfo)
	private TextView textViewMapInfo;

	private ArrayList<BeanStoreItem> storeList;
	private String jsonresult;
	/**
	 * Set only when which is 1; the click listener reads it when it is non-null and datamerc
	 * otherwise.
	 */
	BeanOSPromotionItem data;
	/**
	 * Set only when which is 2.
	 */
	BeanOSMerchant datamerc;

	MapView mapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.map_fragment_layout, container,
				false);
		setHasOptionsMenu(false);
		mapView = (MapView) rootView.findViewById(R.id.mapView);
		// MapView needs the host's lifecycle forwarded to it. This is done here and in onResume,
		// onPause, onDestroyView and onLowMemory.
		mapView.onCreate(savedInstanceState);

		// Needs to call MapsInitializer before doing any CameraUpdateFactory
		// calls
		try {
			MapsInitializer.initialize(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If this map is null, onViewCreated stops at its first marker: the fallback camera call
		// in the inner catch throws too, and the outer catch ends the method.
		map = mapView.getMap();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LLMapDirection.setOnClickListener(clickListeners);

		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				textViewMapInfo, 19.0);

		try {
			// Without arguments, or with a which value other than 1 or 2, nothing is drawn and
			// storeList stays null, so the direction button does nothing.
			if (getArguments().getInt("which") == 1) {
				JSONObject jsonobject = new JSONObject(getArguments().getString(
						BeanOSPromotionItem.class.toString()));

				ArrayList<BeanOSPromotionItem> oslist = Converter
						.toBeanOSPromotionItem(jsonobject);

				// position picks which promotion of the parsed list to show; if it is out of
				// range, the outer catch ends setup with no markers.
				data = oslist.get(getArguments().getInt("position"));

				// Centers at zoom 3 on the current location; if that location is missing or does
				// not parse, the camera goes to a fixed fallback point instead.
				try {
					map.addMarker(new MarkerOptions()
							.position(
									new LatLng(Double
											.parseDouble(LocationConstants.latitude),
											Double.parseDouble(LocationConstants.longitude)))
							.title("Your Location")
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.pin_currengloc)));

					CameraUpdate center = CameraUpdateFactory
							.newLatLngZoom(
									new LatLng(Double
											.parseDouble(LocationConstants.latitude),
											Double.parseDouble(LocationConstants.longitude)),
									3);
					map.animateCamera(center);
				} catch (Exception e) {

					CameraUpdate center = CameraUpdateFactory.newLatLngZoom(
							new LatLng(-5.219874, 108.575761), 3);
					map.animateCamera(center);
				}

				storeList = new ArrayList<BeanStoreItem>();

				for (int i = 0; i < data.getOutlets().size(); i++) {

					BeanStoreItem bean = new BeanStoreItem(0, "");
					try {
						bean.setInfo(data.getOutlets().get(i).getTitle());
					} catch (Exception e) {

					}
					try {
						bean.setUrl(data.getOutlets().get(i).getImageurl());
					} catch (Exception e) {

					}

					try {
						// The marker and the distance share one try, so an outlet with bad
						// coordinates gets neither a marker nor a distance, only N/A.
						map.addMarker(new MarkerOptions()
								.position(
										new LatLng(Double.parseDouble(data
												.getOutlets().get(i)
												.getLatitude()), Double
												.parseDouble(data.getOutlets()
														.get(i).getLongitude())))
								.title(data.getOutlets().get(i).getTitle())
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.pin_destloc)));

						double dist = Utils.distance(Double
								.parseDouble(LocationConstants.latitude), Double
								.parseDouble(LocationConstants.longitude), Double
								.parseDouble(data.getOutlets().get(i)
										.getLatitude()), Double
								.parseDouble(data.getOutlets().get(i)
										.getLongitude()));

						bean.setDistance(String.valueOf(dist));
					} catch (Exception e) {

						bean.setDistance("N/A");

					}

					// Added even when its coordinates failed, keeping storeList index-aligned with
					// the outlet list.
					storeList.add(bean);
				}
			} else if (getArguments().getInt("which") == 2) {
				JSONObject jsonobject = new JSONObject(getArguments().getString(
						BeanOSMerchant.class.toString()));

				ArrayList<BeanOSMerchant> oslist = Converter
						.toBeanOSMerchants(jsonobject);

				// position picks the merchant within the parsed list; the store list sends 0, the
				// first merchant.
				datamerc = oslist.get(getArguments().getInt("position"));

				storeList = new ArrayList<BeanStoreItem>();
				
				
				try {
					map.addMarker(new MarkerOptions()
							.position(
									new LatLng(Double
											.parseDouble(LocationConstants.latitude),
											Double.parseDouble(LocationConstants.longitude)))
							.title("Your Location")
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.pin_currengloc)));

					CameraUpdate center = CameraUpdateFactory
							.newLatLngZoom(
									new LatLng(Double
											.parseDouble(LocationConstants.latitude),
											Double.parseDouble(LocationConstants.longitude)),
									3);
					map.animateCamera(center);
				} catch (Exception e) {

					CameraUpdate center = CameraUpdateFactory.newLatLngZoom(
							new LatLng(-5.219874, 108.575761), 3);
					map.animateCamera(center);
				}

				// Same per-outlet steps as the promotion branch, applied to the merchant's
				// outlets.
				for (int i = 0; i < datamerc.getOutlets().size(); i++) {

					BeanStoreItem bean = new BeanStoreItem(0, "");
					try {
						bean.setInfo(datamerc.getOutlets().get(i).getTitle());
					} catch (Exception e) {

					}
					try {
						bean.setUrl(datamerc.getOutlets().get(i).getImageurl());
					} catch (Exception e) {

					}

					try {
						map.addMarker(new MarkerOptions()
								.position(
										new LatLng(Double.parseDouble(datamerc
												.getOutlets().get(i)
												.getLatitude()), Double
												.parseDouble(datamerc
														.getOutlets().get(i)
														.getLongitude())))
								.title(datamerc.getOutlets().get(i).getTitle())
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.pin_destloc)));

						double dist = Utils.distance(Double
								.parseDouble(LocationConstants.latitude), Double
								.parseDouble(LocationConstants.longitude), Double
								.parseDouble(datamerc.getOutlets().get(i)
										.getLatitude()), Double
								.parseDouble(datamerc.getOutlets().get(i)
										.getLongitude()));

						bean.setDistance(String.valueOf(dist));
					} catch (Exception e) {

						bean.setDistance("N/A");

					}

					storeList.add(bean);
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Destroyed with the view rather than in onDestroy, because onCreateView makes a new
		// MapView each time the view is rebuilt.
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	View.OnClickListener clickListeners = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.LLMapDirection && storeList != null && !storeList.isEmpty()) {
				// Directions run from the current location to the nearest outlet, the first row
				// of the outlets tab; storeList holds one row per outlet, in the outlets' order.
				// With no app to handle ACTION_VIEW, startActivity throws
				// ActivityNotFoundException.
				int nearest = 0;
				// Linear scan for the smallest sortable distance; the strict comparison keeps the
				// earlier row on ties.
				for (int i = 1; i < storeList.size(); i++)
					if (Utils.sortableDistance(storeList.get(i).getDistance())
							< Utils.sortableDistance(storeList.get(nearest).getDistance()))
						nearest = i;
				// Coordinates come from the outlet itself, because rows built here hold only
				// title, image and distance.
				BeanOSOutlets outlet = (data != null ? data.getOutlets() : datamerc.getOutlets()).get(nearest);
				// With current location 1.5,2.5 and outlet 3.0,4.0, the URL ends
				// saddr=1.5,2.5&daddr=3.0,4.0; the values are inserted as stored, without
				// encoding.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?saddr="
								+ LocationConstants.latitude + "," + LocationConstants.longitude
								+ "&daddr=" + outlet.getLatitude() + "," + outlet.getLongitude()));
				startActivity(intent);
			}

		}
	};
}
