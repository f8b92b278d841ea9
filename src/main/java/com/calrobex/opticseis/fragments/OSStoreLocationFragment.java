/*
 * Shows the outlets of the first merchant returned by the merchants API as a list sorted by
 * distance from the stored current location, with a text box that filters the list. onViewCreated
 * and each pull-to-refresh call callAPI, which signs a GET request and runs LoadPromoAsync. Its
 * onPostExecute turns the JSON reply into BeanStoreItem rows, sorts them and installs a new
 * StoresAdapter. The reply text is kept in jsonresult so a tapped row can pass it, with the row
 * index, to OSStoreDetailsFragment. The filter watcher added in onResume acts only once mAdapter
 * exists.
 */
package com.calrobex.opticseis.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.libs.views.LoadingCompound;
import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.adapter.StoresAdapter;
import com.calrobex.opticseis.helpers.Analytics;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.location.LocationConstants;
import com.calrobex.opticseis.objects.BeanOSMerchant;
import com.calrobex.opticseis.objects.BeanOSOutlets;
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

public class OSStoreLocationFragment extends OSGenericFragment implements
		OnRefreshListener {
	/** Logging tag */
	private static final String TAG = OSStoreLocationFragment.class
			.getSimpleName();

	/**
	 * Request code for callAPI; it is the only value callAPI acts on, and any other value does
	 * nothing.
	 */
	public static final int TAG_LIST_PROMO = 0;
	private View rootView;

	@InjectView(R.id.listViewStore)
	private ListView lvStores;
	@InjectView(R.id.ld)
	private LoadingCompound ld;

	private PullToRefreshLayout mPullToRefresh;
	private StoresAdapter mAdapter;
	private ArrayList<BeanStoreItem> storeList;

	@InjectView(R.id.txtNoResultFound)
	private TextView txtNoResultFound;
	@InjectView(R.id.editTextPassword)
	private EditText etFilterText;

	/**
	 * Text of the last converted merchants reply; it stays null until a load gets past conversion,
	 * and is passed whole to the details screen.
	 */
	private String jsonresult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.os_store_location_fragment_layout,
				container, false);
		setHasOptionsMenu(true);

		((MainActivity) getActivity()).setOriBackActionBar(getActivity()
				.getResources().getString(R.string.store_location));

		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Analytics analytics = Analytics.getInstance(getActivity());
		analytics.addArrayEvent(getActivity(), "StoreLocation", null,
				"page_view");

		// Registers this fragment as the refresh listener on the list, so a pull calls
		// onRefreshStarted and reloads.
		mPullToRefresh = getPullToRefresh(view, R.id.listViewStore, this);

		lvStores.setOnItemClickListener(ListenerClickItem);

		lvStores.setDivider(null);

		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				txtNoResultFound, 24.0, Typeface.BOLD);

		etFilterText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// Starts the first load as soon as the views exist; the rows appear only when
		// LoadPromoAsync.onPostExecute runs.
		callAPI(TAG_LIST_PROMO);

	}

	/**
	 * Hides the soft keyboard from the view that holds focus, and does nothing if no view has
	 * focus. getActivity() is dereferenced, so a call after the fragment detaches throws
	 * NullPointerException.
	 */
	public void hideDefaultKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), 0);
	}

	/**
	 * Watcher now attached to etFilterText, kept so the next onResume can detach it before adding
	 * its own.
	 */
	private TextWatcher filterWatcher;

	public void onResume() {
		super.onResume();

		// The text is cleared before the watcher is attached, so this reset does not go through
		// the watcher added in this call. The watcher of the last resume clears the filter, and
		// is then replaced, so one watcher filters each keystroke.
		etFilterText.setText("");
		try {

			// On the first resume filterWatcher is still null, so there is nothing to remove.
			etFilterText.removeTextChangedListener(filterWatcher);
			etFilterText.addTextChangedListener(filterWatcher = new TextWatcher() {

				public void afterTextChanged(Editable s) {

				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					if (mAdapter != null) {
						// Filtering runs in the background and the listener is called back
						// afterwards; the empty-result label follows the adapter's count after
						// filtering, not the count argument.
						mAdapter.getFilter().filter(s,
								new Filter.FilterListener() {
									public void onFilterComplete(int count) {
										if (mAdapter.getCount() == 0)
											txtNoResultFound
													.setVisibility(View.VISIBLE);
										else
											txtNoResultFound
													.setVisibility(View.INVISIBLE);
									}
								});
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the details screen for a tapped row. It passes the whole merchant reply, merchant
	 * index 0 to match the first merchant listed here, the row index as outletpos, mode value 2,
	 * and the adapter's item at that row.
	 */
	public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			OSStoreDetailsFragment detailsFragment = new OSStoreDetailsFragment();
			Bundle b = new Bundle();
			b.putString(BeanOSMerchant.class.toString(), jsonresult);
			b.putInt("position", 0);
			b.putInt("outletpos", position);
			b.putInt("which", 2);
			b.putParcelable("location_obj", mAdapter.getItem(position));
			detailsFragment.setArguments(b);
			getHome().setFragment(detailsFragment);
			
			// The keyboard is hidden only after the details fragment is set, so an exception here
			// is printed and navigation has still happened.
			try {
				hideDefaultKeyboard();
				} catch (Exception e) {
				e.printStackTrace();
				}

		}
	};

	Comparator<NameValuePair> compare = new Comparator<NameValuePair>() {
		public int compare(final NameValuePair object1,
				final NameValuePair object2) {
			return (object1.getName()).compareTo(object2.getName());
		}
	};

	Comparator<NameValuePair> comp = new Comparator<NameValuePair>() {
		public int compare(final NameValuePair object1,
				final NameValuePair object2) {
			return (object1.getName()).compareTo(object2.getName());
		}
	};

	View.OnClickListener clickListeners = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Builds and starts a signed GET to the merchants endpoint. The signature is an HMAC-SHA256,
	 * keyed with the secret, over three newline-joined parts: GET, the path api/merchants, and the
	 * name-sorted, UTF-8 form-encoded auth parameters. For timestamp ts the signed text is GET,
	 * api/merchants, then auth_key=<key>&auth_timestamp=ts&auth_version=1.0. The same three
	 * parameters plus auth_signature are then set as query parameters.
	 */
	public void callAPI(int which) {
		if (which == TAG_LIST_PROMO) {
			LoadPromoAsync mPromoAsync = new LoadPromoAsync();
			mPromoAsync.setUrl(getApi().getMerchants());
			mPromoAsync.setMethod("get");
			try {
				mPromoAsync.setHeader("UDID",
						Utils.getDeviceId(getActivity()));

				String ts = String.valueOf(Utils.getUnixTimestamp());

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				postParameters.add(new BasicNameValuePair("auth_version", "1.0"));
				postParameters.add(new BasicNameValuePair("auth_key",
						"YOUR_AUTH_KEY"));
				postParameters.add(new BasicNameValuePair("auth_timestamp", ts));

				String secret = "YOUR_AUTH_SECRET";

				// Sorting by name makes the signed text independent of the order the parameters
				// were added in.
				Collections.sort(postParameters, compare);
				String strParams = URLEncodedUtils.format(postParameters,
						"utf-8");
				String strSign = "GET\n" + "api/merchants"
						+ "\n" + strParams;
				String sig = Utils.generateHmacSHA256Signature(
						strSign.trim(), secret);

				mPromoAsync.setGetParams("auth_version", "1.0");
				mPromoAsync.setGetParams("auth_key",
						"YOUR_AUTH_KEY");
				mPromoAsync.setGetParams("auth_timestamp", ts);
				mPromoAsync.setGetParams("auth_signature", sig);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even when the header or signature step threw; the request then carries only the
			// parameters set before the failure.
			mPromoAsync.execute();
		}
	}

	/**
	 * Distances are stored as strings. A value that does not parse, such as "N/A", sorts after
	 * every parsed distance.
	 */
	Comparator<BeanStoreItem> comparedistance = new Comparator<BeanStoreItem>() {
		@Override
		public int compare(BeanStoreItem lhs, BeanStoreItem rhs) {
			// Utils.sortableDistance maps each stored distance string to a double; any exception
			// makes the pair compare as equal.
			try {
				double left = Utils.sortableDistance(lhs.getDistance());
				double right = Utils.sortableDistance(rhs.getDistance());

				return Double.compare(left, right);
			} catch (Exception e) {
				return 0;
			}
		}
	};

	@Override
	public void onRefreshStarted(View view) {
		// Each pull starts a new load; when it finishes, the list is replaced rather than merged.
		callAPI(TAG_LIST_PROMO);
	}

	/**
	 * Inner, non-static class, so its callbacks can reach the fragment's views and fields.
	 */
	public class LoadPromoAsync extends HTTPAsyncTask {
		protected void onPreExecute() {
			ld.showLoading();
			mPullToRefresh.setRefreshing(true);
		}

		@Override
		protected void onPostExecute(Response result) {
			ld.hide();
			mPullToRefresh.setRefreshComplete();
			
			ArrayList<BeanOSOutlets> oslistoutlets;
			
			try {
				// A failure here or in any later step outside the per-field tries lands in the
				// outer catch. That catch shows the unknown-response state and leaves the previous
				// adapter in place.
				JSONObject json = Utils.handleResponseCustom(result, null, true,
						getActivity());

				ArrayList<BeanOSMerchant> oslistmerchant = Converter
						.toBeanOSMerchants(json);

				// Saved only after conversion succeeded, before any outlet is read.
				jsonresult = json.toString();

				storeList = new ArrayList<BeanStoreItem>();
				// Only the first merchant's outlets are listed; an empty merchant list throws here
				// and ends in the unknown-response state.
				oslistoutlets = oslistmerchant.get(0).getOutlets();

				for (int i = 0; i < oslistoutlets.size(); i++) {

					// Each field is copied in its own try, so a missing value leaves that field at
					// its default and the outlet is still listed.
					BeanStoreItem bean = new BeanStoreItem(0, "");
					try {
						bean.setInfo(oslistoutlets.get(i).getTitle());
					} catch (Exception e) {

					}
					try {
						bean.setUrl(oslistoutlets.get(i).getImage().getMedium());
					} catch (Exception e) {

					}

					try {
						bean.setTelephone(oslistoutlets.get(i).getTelephone());
					} catch (Exception e) {

					}
					try {
						bean.setEmail(oslistoutlets.get(i).getEmail());
					} catch (Exception e) {

					}
					try {
						bean.setAddress(oslistoutlets.get(i).getAddress());
					} catch (Exception e) {

					}
					try {
						bean.setOpeninghours(oslistoutlets.get(i)
								.getOpening_hours());
					} catch (Exception e) {

					}
					try {
						// Distance from the stored current location; if either location is missing
						// or does not parse, the row gets N/A, which comparedistance sorts last.
						double dist = Utils.distance(Double.parseDouble(LocationConstants.latitude),
								Double.parseDouble(LocationConstants.longitude), Double.parseDouble(oslistoutlets
								.get(i).getLatitude()), Double.parseDouble(oslistoutlets
										.get(i).getLongitude()));

						bean.setDistance(String.valueOf(dist));
					} catch (Exception e) {
						try {
							bean.setDistance("N/A");
						} catch (Exception c) {
							ld.showUnknownResponse();
							return;
						}
					
					}
					try{
					bean.setLatitude(oslistoutlets.get(i)
							.getLatitude());
					bean.setLongitude(oslistoutlets.get(i)
							.getLongitude());
					}catch(Exception e){
						
					}
					try {
						
						storeList.add(bean);
					} catch (Exception e4) {
						ld.showUnknownResponse();
						return;
					}
				}

				// Sorted before the adapter is built, so row indexes, and thus outletpos in the
				// click listener, follow distance order rather than the reply's outlet order.
				Collections.sort(storeList, comparedistance);

				// A new adapter on every load, which the filter watcher reads on the next
				// keystroke; filter text already in the box is not applied to it.
				mAdapter = new StoresAdapter(getActivity(), storeList);

				lvStores.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				ld.showUnknownResponse();
				return;
			}
		}
	}
}
