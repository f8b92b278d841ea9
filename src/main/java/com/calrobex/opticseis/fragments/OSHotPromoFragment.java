/*
 * Shows a list of promotions fetched with a signed GET request, and a pull-to-refresh runs the
 * same request again. callAPI builds and signs the params and starts LoadPromoAsync. That task's
 * onPostExecute keeps the raw JSON in jsonresult, turns each promotion into a BeanStoreItem with a
 * shortened description, and lists only those whose coupon field is NONE. Tapping a row opens
 * OSPromotionDetailsFragment with the stored JSON and the tapped position. Parsing failures show a
 * no-promotions message in the loading view.
 */
package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.util.Log;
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
import com.calrobex.opticseis.adapter.PromotionsAdapter;
import com.calrobex.opticseis.helpers.Analytics;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.Utils;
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

public class OSHotPromoFragment extends OSGenericFragment implements
		OnRefreshListener {

	/*****************************************************************************************************
	 * Instances
	 *****************************************************************************************************/
	@InjectView(R.id.listViewStore)
	private ListView lvStores;
	@InjectView(R.id.ld)
	private LoadingCompound ld;
	/**
	 * Rebuilt from scratch on every response, so a refresh replaces the list rather than adding to
	 * it.
	 */
	private ArrayList<BeanStoreItem> storeList;
	/**
	 * Raw JSON of the last response, stored before conversion and passed to the details screen on
	 * item click.
	 */
	private String jsonresult;
	private PromotionsAdapter mAdapter;
	private PullToRefreshLayout mPullToRefresh;
	
	/***************************************************************************************************** 
	 * Variables
	 *****************************************************************************************************/

	private static final String TAG = "OSHotPromoFragment";
	private View v;

	/**
	 * Request id handled by callAPI; any other id does nothing.
	 */
	public static final int TAG_LIST_PROMO = 0;

	/**
	 * Sorts params by name with case-sensitive compareTo, so the signed text lists auth_key,
	 * auth_timestamp, auth_version, limit, page, with in that order.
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
		public void onClick(View v) {
		}
	};

	
	/***************************************************************************************************** 
	 * Implementation
	 *****************************************************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.os_hotpromo_fragment_layout, container, false);
		setHasOptionsMenu(true);

		((MainActivity) getActivity())
				.setOriBackActionBar(getActivity().getResources()
				.getString(R.string.rc_promotions));

		return v;
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Analytics page view
		Analytics.getInstance(getActivity()).addArrayEvent(getActivity(),
				"PromotionsList", null, "page_view");

		// Pull gestures on the list call onRefreshStarted on this fragment.
		mPullToRefresh = getPullToRefresh(view, R.id.listViewStore, this);
		lvStores.setOnItemClickListener(ListenerClickItem);
		lvStores.setDivider(null);
		// The first load starts as soon as the view is ready; refreshes call the same method.
		callAPI(TAG_LIST_PROMO);
	}

	/*****************************************************************************************************
	 * Function
	 *****************************************************************************************************/
	public void callAPI(int id) {
		switch (id) {
		case TAG_LIST_PROMO:
			LoadPromoAsync mTask1 = new LoadPromoAsync();
			mTask1.setUrl(getApi().getPromotionsFilter());
			mTask1.setMethod("get");
			try {
				mTask1.setHeader("UDID", Utils.getDeviceId(getActivity()));

				// ADD PARAMS
				String params = "";
				String timestamp = String.valueOf(Utils.getUnixTimestamp());
				List<NameValuePair> mauth = new ArrayList<NameValuePair>();
				mauth.add(new BasicNameValuePair("auth_version", "1.0"));
				mauth.add(new BasicNameValuePair("auth_key", "YOUR_AUTH_KEY"));
				mauth.add(new BasicNameValuePair("auth_timestamp", timestamp));
				// with is sent as the literal text null, not left out, and it must be identical in
				// the signed params and in the query.
				mauth.add(new BasicNameValuePair("with", "null"));
				mauth.add(new BasicNameValuePair("limit", "20")); // Number
																	// element
				mauth.add(new BasicNameValuePair("page", "1"));
				Collections.sort(mauth, compare); // SORT IS IMPORTANT, SAME AS
													// HTTP REQUEST PARAMS
				params = URLEncodedUtils.format(mauth, "utf-8");
				// END PARAMS

				// AUTH_SIGN = GETorPOST (uppercase)\n CALL_API \n PARAMS (e.g:
				// auth_key=...&auth_timestamp=..)
				String signature = "GET\n"
						+ "api/promotions/filter/none" + "\n" + params;
				// Here the params stay URL-encoded, with no decode step, and trim only strips
				// whitespace at the two ends. The signed text is GET, the path
				// api/promotions/filter/none, and the encoded params, each on its own line.
				signature = signature.trim();

				// The HMAC-SHA256 of that text, computed with the API secret, becomes
				// auth_signature.
				signature = Utils
						.generateHmacSHA256Signature(signature, "YOUR_API_SECRET");

				// SEND TO SERVER
				mTask1.setGetParams("auth_version", "1.0");
				mTask1.setGetParams("auth_key", "YOUR_AUTH_KEY");
				mTask1.setGetParams("auth_timestamp", timestamp);
				mTask1.setGetParams("auth_signature", signature);
				mTask1.setGetParams("with", "null");
				mTask1.setGetParams("limit", "20");
				mTask1.setGetParams("page", "1");

			} catch (Exception e) {
				e.printStackTrace();
			}
			// execute sits outside the try, so the request starts even if building the headers or
			// params threw.
			mTask1.execute();
			break;

		}
	}

	/***************************************************************************************************** 
	 * Listener
	 *****************************************************************************************************/
	public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			OSPromotionDetailsFragment fragment = new OSPromotionDetailsFragment();
			Bundle bundle = new Bundle();
			// The key is the class's toString text, so the details screen has to read the JSON
			// under that same key.
			bundle.putString(BeanOSPromotionItem.class.toString(), jsonresult);
			// position is the row index in the adapter built from storeList.
			bundle.putInt("position", position);
			fragment.setArguments(bundle);
			getHome().setFragment(fragment);
		}

	};

	@Override
	public void onRefreshStarted(View view) {
		callAPI(TAG_LIST_PROMO);
	}

	/*****************************************************************************************************
	 * Async 
	 *****************************************************************************************************/
	public class LoadPromoAsync extends HTTPAsyncTask {
		@Override
		protected void onPreExecute() {
			ld.showLoading();
			// The refresh indicator is shown for the first load too, not only for pull gestures.
			mPullToRefresh.setRefreshing(true);
		}

		@Override
		protected void onPostExecute(Response result) {
			ld.hide();
			mPullToRefresh.setRefreshComplete();

			List<BeanOSPromotionItem> promotions;

			try {

				// handleResponseCustomNoPopup returns the JSON body. A failure there or in the
				// conversion goes to the outer catch and shows the no-promotions message.
				JSONObject jObjSearch = Utils.handleResponseCustomNoPopup(result, null,
						true, getActivity());
				jsonresult = jObjSearch.toString();

				promotions = Converter.toBeanOSPromotionItem(jObjSearch);
				Log.d(TAG, "Size " + promotions.size());

				storeList = new ArrayList<BeanStoreItem>();

				for (int i = 0; i < promotions.size(); i++) {
					try {
						BeanStoreItem item = new BeanStoreItem(0, "");
						try {
							item.setTitle(promotions.get(i).getTitle());
						} catch (Exception f) {
						}
						try {
							// Descriptions are cut to 150 characters plus "...". For a shorter
							// description, say 90 characters, substring throws and the catch uses
							// the full text instead.
							item.setInfo(promotions.get(i).getDescription()
									.substring(0, 150) + "...");
						} catch (Exception f) {
							try {
								item.setInfo(promotions.get(i).getDescription());
							} catch (Exception g) {
							}
						}
						try {
							item.setUrl(promotions.get(i).getImage()
									.getMedium());
						} catch (Exception f) {
						}
						try {
							item.setDistance("0");
							// Only promotions without a coupon are listed; one without the
							// field is skipped
							if ("NONE".equalsIgnoreCase(promotions
									.get(i)
									.getHas_coupon())) {
								storeList.add(item);
							}
						} catch (Exception f) {
							// An exception in this block stops building the list at once and shows
							// the error, even if earlier items were already kept.
							ld.showError("", "There are no promotions at the moment");
							return;
						}
					} catch (Exception e) {
						ld.showError("", "There are no promotions at the moment");
						return;
					}

				}
				Log.e(TAG, "Promo size " + storeList.size());
				// A response whose promotions all have coupons ends here with the empty-list
				// message.
				if (storeList.size() == 0) {
					ld.showError(
							TAG,
							"There are no promotions at the moment");
				} else {
					// A new adapter is attached on each response, replacing the previous contents
					// of the list.
					mAdapter = new PromotionsAdapter(
							getActivity(),
							storeList);
					lvStores.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				}

			} catch (Exception e) {
				ld.showError("", "There are no promotions at the moment");
				return;
			}

		}
	}
}
