/*
 * Shows one outlet of a merchant or promotion with a map, a title and a three-row list.
 * onViewCreated decodes the JSON held in the arguments, turns every outlet into a BeanStoreItem
 * with a distance from LocationConstants, sorts them by distance, picks the selected outlet into
 * beanStoreItem, and pins and zooms the map on it. populateList then builds the address, telephone
 * and hours rows that the list adapter shows. Tapping the address row launches directions, and
 * tapping the telephone row opens an OK/Cancel dialog whose okDialogClicked callback places the
 * call. The MapView gets the fragment's lifecycle calls forwarded to it.
 */
package com.calrobex.opticseis.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.adapter.OutletDetailAdapter;
import com.calrobex.opticseis.helpers.Analytics;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.helpers.btnOkCancelDialogListener;
import com.calrobex.opticseis.location.LocationConstants;
import com.calrobex.opticseis.objects.BeanOSMerchant;
import com.calrobex.opticseis.objects.BeanOSPromotionItem;
import com.calrobex.opticseis.objects.BeanPairs;
import com.calrobex.opticseis.objects.BeanStoreItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

import roboguice.inject.InjectView;

public class OSStoreDetailsFragment extends OSGenericFragment implements
		btnOkCancelDialogListener {

	MapView mapView;
	/**
	 * Obtained in onCreateView and used by onViewCreated for the marker and camera.
	 */
	private GoogleMap map;
	/**
	 * Every outlet of the chosen merchant or promotion, sorted by distance; "outletpos" indexes
	 * this sorted order.
	 */
	private ArrayList<BeanStoreItem> storeList;

	/**
	 * The selected outlet, read by populateList, by both row actions and by the dialog callback;
	 * left null if the argument decoding fails.
	 */
	BeanStoreItem beanStoreItem;
	BeanOSMerchant data;
	BeanOSPromotionItem datapromo;
	private View rootView;
	@InjectView(R.id.lv)
	private ListView lv;
	private OutletDetailAdapter mAdapter;

	@InjectView(R.id.LLVoucherOrCoupon)
	private LinearLayout LLVoucherOrCoupon;

	@InjectView(R.id.textViewContent)
	private TextView textViewContent;

	@InjectView(R.id.textViewInfo)
	private TextView textViewInfo;
	@InjectView(R.id.LLBGContainer)
	private LinearLayout LLBGContainer;

	private static final String TAG = "OSStoreDetailsFragment";

	/**
	 * Created once with the fragment instance, so rows survive a view rebuild on the same
	 * instance.
	 */
	private ArrayList<BeanPairs> mBean = new ArrayList<BeanPairs>();

	/**
	 * Positions follow the row order from populateList: 0 address, 1 telephone, 2 hours, which has
	 * no action.
	 */
	public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			Intent intent;
			switch (position) {
			case 0: // Address

				try {

					// Directions from the current location to the outlet; for example current
					// "1.3","103.8" and outlet "1.28","103.85" give
					// saddr=1.3,103.8&daddr=1.28,103.85.
					String uri = "http://maps.google.com/maps?saddr="
							+ LocationConstants.latitude + ","
							+ LocationConstants.longitude + "&daddr="
							+ beanStoreItem.getLatitude() + ","
							+ beanStoreItem.getLongitude();
					intent = new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse(uri));
					startActivity(intent);
				} catch (Exception e) {
					// The catch retries the same intent once, and a second failure is ignored.
					try{
						String uri = "http://maps.google.com/maps?saddr="
								+ LocationConstants.latitude + ","
								+ LocationConstants.longitude + "&daddr="
								+ beanStoreItem.getLatitude() + ","
								+ beanStoreItem.getLongitude();
						intent = new Intent(android.content.Intent.ACTION_VIEW,
								Uri.parse(uri));
						startActivity(intent);
					}catch(Exception e1){
						
					}
				}
	
				break;
			case 1: // Phone
				try {
					// Shows the dialog only for a non-empty telephone, checking storeList at
					// "outletpos" while the dialog shows beanStoreItem's number; a null list, a
					// bad index or a null number lands in the empty catch and no dialog appears.
					if (storeList.get(getArguments().getInt("outletpos"))
							.getTelephone().compareToIgnoreCase("") != 0) {
						Utils.showDialogOKCancel(getActivity(),
								OSStoreDetailsFragment.this, "Call",
								beanStoreItem.getTelephone(), "OK", "Cancel");
					}
				} catch (Exception e) {
				}
				break;
			case 2: // Operating Hours
				break;
			}
		}
	};

	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.LLVoucherOrCoupon:

				break;
			}

		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.os_outletdetail_fragment_layout,
				container, false);
		setHasOptionsMenu(true);
		mapView = (MapView) rootView.findViewById(R.id.mapView);
		// MapView needs the host's lifecycle calls forwarded, starting with onCreate here; see
		// onResume, onPause, onDestroyView and onLowMemory.
		mapView.onCreate(savedInstanceState);

		try {
			// Initialises the maps library before the marker icon and camera factories are used; a
			// failure is printed and setup carries on.
			MapsInitializer.initialize(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// May be null when the map cannot be created; later map calls then throw inside
		// onViewCreated's try and are swallowed.
		map = mapView.getMap();

		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	public void populateList() {

		// Cleared first so repeated calls do not duplicate rows.
		mBean.clear();
		try {
			// If beanStoreItem is null, both this and the fallback throw, so the address row is
			// skipped and the list holds two rows.
			mBean.add(new BeanPairs(0, beanStoreItem.getInfo(), beanStoreItem
					.getAddress()));
		} catch (Exception e) {
			try {
				mBean.add(new BeanPairs(0, " ", beanStoreItem.getInfo()));
			} catch (Exception e1) {
			}
		}

		try {
			// A failing getter falls back to a row with " " and the fixed label.
			mBean.add(new BeanPairs(0, beanStoreItem.getTelephone(), "Telephone"));
		} catch (Exception e) {
			mBean.add(new BeanPairs(0, " ", "Telephone"));
		}

		try {
			mBean.add(new BeanPairs(0, beanStoreItem.getOpeninghours(),
					"Operating Hours"));
		} catch (Exception e) {
			mBean.add(new BeanPairs(0, " ", "Operating Hours"));
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Logs a page-view event each time the view is created.
		Analytics.getInstance(getActivity()).addArrayEvent(getActivity(),
				"StoreDetails", null, "page_view");

		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				textViewContent, 19);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				textViewInfo, 19);

		Utils.setHeightByPercent(getActivity(), LLVoucherOrCoupon, .2f);
		Utils.setMarginByPercent(getActivity(), LLVoucherOrCoupon, .05f);

		LLVoucherOrCoupon.setOnClickListener(clickListeners);

		// Bundle.getInt returns 0 for a missing key, so only an explicit 1 takes the promotion
		// path and every other value takes the merchant path.
		if (getArguments().getInt("which") == 1) {
			try {
				// The JSON is stored under the key BeanOSPromotionItem.class.toString(), and
				// "position" picks one promotion from the decoded list; any exception in this
				// block skips everything after it, including the title, marker and camera.
				datapromo = Converter.toBeanOSPromotionItem(
						new JSONObject(getArguments().getString(
								BeanOSPromotionItem.class.toString())))
						.get(getArguments().getInt("position"));
				storeList = new ArrayList<BeanStoreItem>();

				// Each field is copied in its own try, so a missing field leaves only that field
				// unset on the item.
				for (int i = 0; i < datapromo.getOutlets().size(); i++) {
					BeanStoreItem item = new BeanStoreItem(0, "");
					try {
						item.setInfo(datapromo.getOutlets()
								.get(i).getTitle());
					} catch (Exception e) {
					}

					try {
						item.setUrl(datapromo.getOutlets()
								.get(i).getImage().getMedium());
					} catch (Exception e) {
					}

					try {
						item.setAddress(datapromo.getOutlets()
								.get(i).getAddress());
					} catch (Exception e) {
					}

					try {
						item.setOpeninghours(datapromo
								.getOutlets().get(i).getOpening_hours());
					} catch (Exception e) {
					}

					// Distance from the current location; if any coordinate fails to parse, the
					// item gets "N/A".
					try {
						item.setDistance(String.valueOf(Utils
								.distance(Double
										.parseDouble(LocationConstants.latitude),
										Double.parseDouble(LocationConstants.longitude),
										Double.parseDouble(datapromo
												.getOutlets().get(i)
												.getLatitude()),
										Double.parseDouble(datapromo
												.getOutlets().get(i)
												.getLongitude()))));
					} catch (Exception e) {
						item.setDistance("N/A");
					}

					try {
						item.setLongitude(datapromo
								.getOutlets().get(i).getLongitude());
					} catch (Exception e) {
					}

					try {
						item.setTelephone(datapromo
								.getOutlets().get(i).getTelephone());
					} catch (Exception e) {
					}

					try {
						item.setLatitude(datapromo
								.getOutlets().get(i).getLatitude());
					} catch (Exception e) {
					}

					try {
						item.setEmail(datapromo.getOutlets()
								.get(i).getEmail());
					} catch (Exception e) {
					}
					storeList.add(item);
				}
				// sort by distance
				Collections.sort(storeList, comparedistance);
				// "outletpos" is applied after the sort, so it must refer to the sorted order.
				beanStoreItem = storeList.get(getArguments().getInt("outletpos"));

				((MainActivity) getActivity()).setOriBackActionBar(storeList
						.get(getArguments().getInt("outletpos")).getInfo());

				textViewContent.setVisibility(View.GONE);

				// Pins the outlet at zoom 14; an unparsable coordinate throws here and stops the
				// rest of this block.
				map.addMarker(new MarkerOptions().position(
						new LatLng(Double.parseDouble(storeList.get(
								getArguments().getInt("outletpos"))
								.getLatitude()), Double.parseDouble(storeList
								.get(getArguments().getInt("outletpos"))
								.getLongitude()))).title(
						storeList.get(getArguments().getInt("outletpos"))
								.getInfo()).icon(
						BitmapDescriptorFactory
								.fromResource(R.drawable.pin_destloc)));
				CameraUpdate center = CameraUpdateFactory
						.newLatLngZoom(new LatLng(Double.parseDouble(storeList
								.get(getArguments().getInt("outletpos"))
								.getLatitude()), Double.parseDouble(storeList
								.get(getArguments().getInt("outletpos"))
								.getLongitude())), 14);

				map.animateCamera(center);

			} catch (Exception e) {
			}
		} else {
			// In this path the selected outlet comes directly from the parcelable argument
			// "location_obj", and the title, marker and camera use it. storeList is still built
			// and sorted and is read by the telephone row's check.
			beanStoreItem = getArguments().getParcelable("location_obj");
			try {
				data = Converter.toBeanOSMerchants(
						new JSONObject(getArguments().getString(
								BeanOSMerchant.class.toString())))
						.get(getArguments().getInt("position"));
				storeList = new ArrayList<BeanStoreItem>();

				for (int i = 0; i < data.getOutlets().size(); i++) {
					BeanStoreItem item = new BeanStoreItem(0, "");
					try {
						item.setInfo(data.getOutlets().get(i)
								.getTitle());
					} catch (Exception e) {
					}

					try {
						item.setUrl(data.getOutlets().get(i)
								.getImage().getMedium());
					} catch (Exception e) {
					}

					try {
						item.setAddress(data.getOutlets()
								.get(i).getAddress());
					} catch (Exception e) {
					}

					try {
						item.setOpeninghours(data.getOutlets()
								.get(i).getOpening_hours());
					} catch (Exception e) {
					}

					try {
						item.setDistance(String.valueOf(Utils
								.distance(Double
										.parseDouble(LocationConstants.latitude),
										Double.parseDouble(LocationConstants.longitude),
										Double.parseDouble(data
												.getOutlets().get(i)
												.getLatitude()),
										Double.parseDouble(data
												.getOutlets().get(i)
												.getLongitude()))));
					} catch (Exception e) {
						item.setDistance("N/A");
					}

					try {
						item.setLatitude(data.getOutlets()
								.get(i).getLatitude());
					} catch (Exception e) {
					}

					try {
						item.setLongitude(data.getOutlets()
								.get(i).getLongitude());
					} catch (Exception e) {
					}

					try {
						item.setTelephone(data.getOutlets()
								.get(i).getTelephone());
					} catch (Exception e) {
					}

					try {
						item.setEmail(data.getOutlets().get(i)
								.getEmail());
					} catch (Exception e) {
					}

					storeList.add(item);
				}

				// sort by distance
				Collections.sort(storeList, comparedistance);

				((MainActivity) getActivity()).setOriBackActionBar(beanStoreItem
						.getInfo());

				textViewContent.setVisibility(View.GONE);
				map.addMarker(new MarkerOptions()
						.position(
								new LatLng(Double.parseDouble(beanStoreItem
										.getLatitude()), Double
										.parseDouble(beanStoreItem
												.getLongitude())))
						.title(beanStoreItem.getInfo())
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.pin_destloc)));
				CameraUpdate center = CameraUpdateFactory
						.newLatLngZoom(new LatLng(Double
								.parseDouble(beanStoreItem.getLatitude()),
								Double.parseDouble(beanStoreItem.getLongitude())),
								14);

				map.animateCamera(center);

			} catch (Exception e) {
			}
		}

		// populate the address, telephone and operating hours rows
		if (mBean.isEmpty())
			populateList();

		// Rows are built only when mBean is empty, so when the view is recreated on the same
		// instance the earlier rows are reused.
		mAdapter = new OutletDetailAdapter(getActivity(), mBean, 1);

		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(ListenerClickItem);

	}

	/**
	 * Ascending by parsed distance, the same order as the outlets list. An item whose distance
	 * does not parse, such as "N/A", comes after every parsed one.
	 */
	Comparator<BeanStoreItem> comparedistance = new Comparator<BeanStoreItem>() {

		@Override
		public int compare(BeanStoreItem lhs, BeanStoreItem rhs) {
			int cmp = 0;
			// If Utils.sortableDistance throws, the pair compares as equal (0).
			try {
				cmp = Double.compare(
						Utils.sortableDistance(lhs.getDistance()),
						Utils.sortableDistance(rhs.getDistance()));

			} catch (Exception e) {
				return cmp;
			}
			return cmp;

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Forwarded so the map resumes, pauses and releases its resources together with the
		// fragment's view.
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
		// Forwarded in onDestroyView because the MapView belongs to the view hierarchy being torn
		// down.
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	public void okDialogClicked() {
		try {
			// ACTION_CALL dials directly, for example "tel:61234567", and needs the CALL_PHONE
			// permission; a refused or failed start is swallowed by the empty catch.
			Intent intent = new Intent(android.content.Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + beanStoreItem.getTelephone()));
			getActivity().startActivity(intent);
		} catch (Exception e) {

		}
	}

	@Override
	public void cancelDialogClicked() {

	}
}
