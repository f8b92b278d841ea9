/*
 * Shows the outlets of one promotion or one merchant as a list sorted by distance from the stored
 * location, and opens a details screen when an outlet is tapped. The promotion or merchant arrives
 * as a JSON string in the fragment arguments, selected by "which" (1 promotion, 2 merchant) and
 * "position". onViewCreated builds storeList from those arguments and binds it through
 * StoresAdapter. A pull to refresh calls callAPI, whose signed GET replaces storeList with
 * merchant rows whose distance is "N/A". mPullToRefresh is set in onViewCreated, and
 * LoadPromoAsync uses it, so a refresh must not start before the view exists.
 */
package com.calrobex.opticseis.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.libs.views.LoadingCompound;
import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.adapter.StoresAdapter;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.location.LocationConstants;
import com.calrobex.opticseis.objects.BeanOSMerchant;
import com.calrobex.opticseis.objects.BeanOSPromotionItem;
import com.calrobex.opticseis.objects.BeanStoreItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import roboguice.inject.InjectView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class OSStoreViewTabOutletsFragment extends OSGenericFragment implements OnRefreshListener {

	@InjectView(R.id.listViewStore)
	private ListView lvStores;
	
	/**
	 * Root view inflated in onCreateView and handed back to the host.
	 */
	View v;
	@InjectView(R.id.ld)
	private LoadingCompound ld;
	private ArrayList<BeanStoreItem> storeList;
	private StoresAdapter mAdapter;
	public static final int TAG_LIST_PROMO = 0;
	private PullToRefreshLayout mPullToRefresh;
	/**
	 * Holds the last merchants JSON that LoadPromoAsync parsed without error.
	 */
	private String jsonresult;
	BeanOSPromotionItem data;
	BeanOSMerchant datamerc;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.os_store_location_fragment_layout,
				container, false);

		// Lets this fragment take part in the options menu, so onPrepareOptionsMenu is called.
		setHasOptionsMenu(true);
		return v;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Wires pull to refresh on the list, with this fragment as the listener that receives
		// onRefreshStarted.
		mPullToRefresh = getPullToRefresh(view, R.id.listViewStore, this);
		lvStores.setOnItemClickListener(ListenerClickItem);
		lvStores.setDivider(null);
		

		try {
			// Each "which" value has its own JSON key, the class's toString(), and Converter turns
			// that JSON into a list that "position" picks one entry from.
			if(getArguments().getInt("which")==1){
			data = Converter
					.toBeanOSPromotionItem(
							new JSONObject(getArguments().getString(
									BeanOSPromotionItem.class.toString())))
					.get(getArguments().getInt("position"));
			storeList = new ArrayList<BeanStoreItem>();
			for (int i = 0; i < data.getOutlets().size(); i++) {
				// The three fields below are filled in separate try blocks, so one missing value
				// leaves only that field unset and the row is still added.
				BeanStoreItem bs = new BeanStoreItem(0, "");
				try {

					// This runs once for each outlet, so the last outlet that has a title ends up
					// in the action bar until onResume sets it again.
					bs.setInfo(data.getOutlets().get(i).getTitle());
					((MainActivity) getActivity()).setOriBackActionBar(data.getOutlets().get(i).getTitle());
				} catch (Exception e) {

				}

				try {
					bs.setUrl(data.getOutlets().get(i).getImageurl());
				} catch (Exception e) {

				}

				try {
					// Distance from LocationConstants' latitude and longitude to the outlet; a
					// null or non-numeric coordinate throws and the row gets "N/A" instead.
					bs.setDistance(String.valueOf(Utils.distance(
							Double.parseDouble(LocationConstants.latitude),
							Double.parseDouble(LocationConstants.longitude),
							Double.parseDouble(data.getOutlets().get(i)
									.getLatitude()),
							Double.parseDouble(data.getOutlets().get(i)
									.getLongitude()))));
				} catch (Exception e) {
					bs.setDistance("N/A");
				}

				storeList.add(bs);
			}
			
			// Sorts nearest first with comparedistance, so adapter row order follows the sorted
			// list.
			Collections.sort(storeList, comparedistance);
			}else if(getArguments().getInt("which")==2){
			
			datamerc = Converter
					.toBeanOSMerchants(
							new JSONObject(getArguments().getString(
									BeanOSMerchant.class.toString())))
					.get(getArguments().getInt("position"));
			storeList = new ArrayList<BeanStoreItem>();
			for (int i = 0; i < datamerc.getOutlets().size(); i++) {
				BeanStoreItem bs = new BeanStoreItem(0, "");
				try {

					bs.setInfo(datamerc.getOutlets().get(i).getTitle());
					((MainActivity) getActivity()).setOriBackActionBar(datamerc.getOutlets().get(i).getTitle());
				} catch (Exception e) {

				}

				try {
					bs.setUrl(datamerc.getOutlets().get(i).getImageurl());
				} catch (Exception e) {

				}

				try {
					bs.setDistance(String.valueOf(Utils.distance(
							Double.parseDouble(LocationConstants.latitude),
							Double.parseDouble(LocationConstants.longitude),
							Double.parseDouble(datamerc.getOutlets().get(i)
									.getLatitude()),
							Double.parseDouble(datamerc.getOutlets().get(i)
									.getLongitude()))));
				} catch (Exception e) {
					bs.setDistance("N/A");
				}

				storeList.add(bs);
			}
			Collections.sort(storeList, comparedistance);
			}
			
			// Runs only if the branch above finished without throwing; if parsing throws, no
			// adapter is set and the list stays empty.
			mAdapter = new StoresAdapter(getActivity(), storeList);
			lvStores.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {

		}

		// Outside the try, so the loading view is hidden even when the arguments fail to parse.
		ld.hide();

	}

	/**
	 * A distance that does not parse, as with "N/A", comes after every parsed one. With "0.8" and
	 * "1.2" it returns a negative value, so the nearer outlet comes first.
	 */
	Comparator<BeanStoreItem> comparedistance = new Comparator<BeanStoreItem>() {

		@Override
		public int compare(BeanStoreItem lhs, BeanStoreItem rhs) {
			// If either distance makes the parse throw, cmp stays 0 and the two items count as
			// equal.
			int cmp = 0;
			try {
				double dist1 = Utils.sortableDistance(lhs.getDistance());
				double dist2 = Utils.sortableDistance(rhs.getDistance());
				cmp = Double.compare(dist1, dist2);
			} catch (Exception e) {

			}
			return cmp;
		}
	};
	/**
	 * Hands the same JSON string, "position" and "which" to OSStoreDetailsFragment, adding the
	 * tapped row as "outletpos"; any "which" other than 1 sends the merchant key.
	 */
	public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			OSStoreDetailsFragment detailsFragment = new OSStoreDetailsFragment();
			Bundle args = new Bundle();

			if(getArguments().getInt("which")==1)
			args.putString(BeanOSPromotionItem.class.toString(), getArguments().getString(BeanOSPromotionItem.class.toString()));
			else
			args.putString(BeanOSMerchant.class.toString(), getArguments().getString(BeanOSMerchant.class.toString()));
		
			
			args.putInt("position",getArguments().getInt("position"));
			args.putInt("outletpos", pos);
			args.putInt("which", getArguments().getInt("which"));
			detailsFragment.setArguments(args);
			getHome().setFragment(detailsFragment);
		}
	};

	/**
	 * Loads merchants for a refresh; it shows the loading view and the refresh spinner first and
	 * clears both on the result.
	 */
	public class LoadPromoAsync extends HTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			ld.showLoading();
			mPullToRefresh.setRefreshing(true);
		}

		@Override
		protected void onPostExecute(Response r) {

			// Both indicators are cleared before parsing, so they stop even when the response
			// cannot be handled.
			ld.hide();
			mPullToRefresh.setRefreshComplete();
			try {

				JSONObject json = Utils.handleResponseCustom(r, null, true,
						getActivity());

				ArrayList<BeanOSMerchant> merchants = Converter
						.toBeanOSMerchants(json);

				jsonresult = json.toString();

				storeList = new ArrayList<BeanStoreItem>();

				for (int i = 0; i < merchants.size(); i++) {
					BeanStoreItem bs = new BeanStoreItem(0, "");
					try {

						bs.setInfo(merchants.get(i).getTitle());
					} catch (Exception e) {

					}

					try {
						bs.setUrl(merchants.get(i).getImage().getMedium());
					} catch (Exception e) {

					}

					// Merchant rows carry no coordinates here, so every row gets "N/A".
					bs.setDistance("N/A");

					storeList.add(bs);
				}
				Collections.sort(storeList, comparedistance);
				mAdapter = new StoresAdapter(getActivity(), storeList);
				lvStores.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();

			} catch (Exception e) {
				// Any parse or conversion failure shows the unknown-response state and leaves the
				// current list in place.
				ld.showUnknownResponse();
			}
		}

	}

	/**
	 * Only TAG_LIST_PROMO does anything; other tags are ignored.
	 */
	public void callAPI(int Tag) {
		switch (Tag) {
		case TAG_LIST_PROMO:
			LoadPromoAsync request = new LoadPromoAsync();
			request.setUrl(getApi().getMerchants());
			request.setMethod("get");
			String auth_version;
			String auth_key;
			String auth_timestamp;
			String auth_signature;
			try {

				request.setHeader("UDID", Utils.getDeviceId(getActivity()));

				// The version, key and timestamp sent at 306-308 must be the same values that were
				// signed, or the signature will not match them.
				auth_version = "1.0";
				auth_key = "YOUR_AUTH_KEY";
				String privatekey = "YOUR_PRIVATE_KEY";

				auth_timestamp = String.valueOf(Utils.getUnixTimestamp());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("auth_version", "1.0"));
				params.add(new BasicNameValuePair("auth_key",
						"YOUR_AUTH_KEY"));
				params.add(new BasicNameValuePair("auth_timestamp", auth_timestamp));

				// Sorting by name gives a fixed order, auth_key, auth_timestamp, auth_version, so
				// the string to sign becomes
				// "GET\napi/merchants\nauth_key=…&auth_timestamp=…&auth_version=1.0".
				Collections.sort(params, compare);

				// HMAC-SHA256 over method, path and the sorted auth parameters
				String stringToSign;
				stringToSign = "GET" + "\n"
						+ "api/merchants" + "\n"
						+ URLEncodedUtils.format(params, "utf-8");
				auth_signature = Utils.generateHmacSHA256Signature(stringToSign.trim(), privatekey);

				request.setGetParams("auth_version", auth_version);
				request.setGetParams("auth_key", auth_key);
				request.setGetParams("auth_timestamp", auth_timestamp);
				request.setGetParams("auth_signature", auth_signature);

			} catch (Exception e) {
				// If any step throws, the error is only printed and the request still runs with
				// whatever headers and parameters were set before the failure.
				e.printStackTrace();
			}
			request.execute();
			break;
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		// Each pull gesture starts a new merchants request.
		callAPI(TAG_LIST_PROMO);
	}

	/**
	 * Orders parameters by name only, using String.compareTo, which compares the names character
	 * by character.
	 */
	Comparator<NameValuePair> compare = new Comparator<NameValuePair>() {
		@Override
		public int compare(NameValuePair lhs, NameValuePair rhs) {
			return lhs.getName().compareTo(rhs.getName());
		}
	};

	Comparator<NameValuePair> comp = new Comparator<NameValuePair>() {
		@Override
		public int compare(NameValuePair lhs, NameValuePair rhs) {
			return lhs.getName().compareTo(rhs.getName());
		}
	};
	
	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Sets the action bar title to the outlets label each time the fragment resumes, which
			// replaces any outlet title set in onViewCreated.
			getHome().setOriBackActionBar(getHome().getResources().getString(R.string.rc_outlets));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
