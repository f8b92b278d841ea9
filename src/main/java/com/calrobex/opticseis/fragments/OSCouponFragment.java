/*
 * Shows a paged list of coupon promotions and opens a details screen for the tapped one. Each
 * resume clears the list and requests page 1; each pull-to-refresh requests the page held in
 * `page` until the paginator reports the last page. Every request is a GET whose sorted query
 * parameters are signed with HMAC-SHA256. Each response is appended to a combined JSON string for
 * the details screen, filtered down to coupon rows in storeList, and saved as a pipe-separated id
 * string in shared preferences. The list adapter is then rebuilt over the whole storeList.
 */
package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.libs.views.LoadingCompound;
import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.adapter.PromotionsAdapter;
import com.calrobex.opticseis.helpers.Analytics;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.objects.BeanOSPromotionItem;
import com.calrobex.opticseis.objects.BeanStoreItem;
import com.calrobex.opticseis.objects.Paginator;
import com.calrobex.opticseis.objects.PromotionDataDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * Acts as its own refresh listener, so a swipe in either direction goes to onRefresh and loads the
 * next page.
 */
public class OSCouponFragment extends OSGenericFragment implements SwipyRefreshLayout.OnRefreshListener {

	private final static String TAG="OSCouponFragment";
	public static final int TAG_LIST_PROMO = 0;

	private View rootView;
	/**
	 * Text of the form {"response":[...]} holding the raw items of every page received since
	 * storeList was last cleared.
	 */
	private String jsonresult;
	/**
	 * Only coupon rows, in load order; whether it is empty decides if onPostExecute appends to
	 * jsonresult and the saved ids or starts them again.
	 */
	private ArrayList<BeanStoreItem> storeList = new ArrayList<BeanStoreItem>();
	
		/**
		 * Next page for onRefresh; after each response it is set to the paginator's next_page
		 * unless that page was the last.
		 */
		private int page = 1;
		/**
		 * Sent as "limit" both in the signed string and in the query.
		 */
		private int count = 20;
		private PromotionsAdapter mAdapter;
		/**
		 * Milliseconds after which onRefresh turns the spinner off, whether or not the response
		 * has arrived.
		 */
		private static final int PULL_TO_REFRESH_TIMEOUT = 5000;
		/**
		 * Set once current_page equals last_page; while true, onRefresh sends nothing and only
		 * stops the spinner.
		 */
		private boolean downloaded =  false;

		@InjectView(R.id.swipyrefreshlayout)
		private SwipyRefreshLayout mSwipyRefreshLayout;
		
		@InjectView(R.id.listViewStore)
		private ListView lvStores;

		/**
		 * Injected from the same id as mSwipyRefreshLayout, so both fields resolve to the same
		 * layout view.
		 */
		@InjectView(R.id.swipyrefreshlayout)
		private SwipyRefreshLayout mPullToRefresh;

  		/**
  		 * Loading indicator that is also used to show the "no coupons" message.
  		 */
  		@InjectView(R.id.ld)
		private LoadingCompound ld;

	View.OnClickListener clickListeners = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		}
	};

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	} 

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.os_hotpromo_fragment_layout, container, false);
		setHasOptionsMenu(true);
		((MainActivity) getActivity()).setOriBackActionBar(getActivity().getResources().getString(R.string.coupons));
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Analytics.getInstance(getActivity()).addArrayEvent(getActivity(), "Coupons",null, "page_view");
		mPullToRefresh.setOnRefreshListener(this);
		lvStores.setOnItemClickListener(ListenerClickItem);
		lvStores.setDivider(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Clearing storeList makes the next response start a new jsonresult and id string
			// instead of appending to the old ones.
			downloaded =  false;
			storeList.clear();
			// Passes page 1 as the argument; the page field is not read here.
			callAPI(1);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// The title passed on is the row's info text, which is the description cut to 150
			// characters.
			OSCouponDetailsFragment couponDetails = new OSCouponDetailsFragment();
			Bundle b = new Bundle();
			b.putString("title", storeList.get(position).getInfo());
			// Passes the items of every page loaded so far, as one JSON "response" array, together
			// with the item's position in storeList.
			b.putString(BeanOSPromotionItem.class.toString(), jsonresult);
			b.putInt("position", position);
			couponDetails.setArguments(b);
			getHome().setFragment(couponDetails);
		}
	};

	/**
	 * Builds and starts one signed request for the given page, then returns true.
	 */
	public boolean callAPI(int page){
		LoadPromoAsync async = new LoadPromoAsync();
		async.setUrl(getApi().getCouponFilter()); 
		async.setMethod("get");
		try {
			async.setHeader("UDID", Utils.getDeviceId(getActivity()));
			// One timestamp is used in both the signed string and the query, so the two carry the
			// same value.
			String timestamp = String.valueOf(Utils.getUnixTimestamp());
		
			List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
			requestParams.add(new BasicNameValuePair("auth_version", "1.0"));
			requestParams.add(new BasicNameValuePair("auth_key", "YOUR_AUTH_KEY"));
			requestParams.add(new BasicNameValuePair("auth_timestamp", timestamp));
			requestParams.add(new BasicNameValuePair("page", String.valueOf(page)));   
			requestParams.add(new BasicNameValuePair("limit", String.valueOf(count)));  
			requestParams.add(new BasicNameValuePair("with", "null")); 
			// Sorting by name fixes the signed order as auth_key, auth_timestamp, auth_version,
			// limit, page, with.
			Collections.sort(requestParams, compare);
			
			// Sign the sorted query parameters with HMAC-SHA256
			String requestString = "GET\napi/promotions/filter/coupon\n";
			// Appends the form-encoded sorted pairs, for example "...&limit=20&page=1&with=null".
			requestString += URLEncodedUtils.format(requestParams, "utf-8");
			requestString = requestString.trim();

			String signature = Utils.generateHmacSHA256Signature(requestString, "YOUR_AUTH_SECRET"); 

			  
			// The query repeats the signed values and adds auth_signature, which is not part of
			// the signed list.
			async.setGetParams("auth_version", "1.0");
			async.setGetParams("auth_key", "YOUR_AUTH_KEY");
			async.setGetParams("auth_timestamp", timestamp);
			async.setGetParams("auth_signature", signature);  
			async.setGetParams("page", String.valueOf(page));   
			async.setGetParams("limit", String.valueOf(count));  
			async.setGetParams("with", "null");   

		
		}catch(Exception ex){
			// A failure is only printed; execute below still runs with whatever had been set
			// before it.
			ex.printStackTrace(); 
		}
		async.execute();
		return true;
	}
	/**
	 * Before the last page, requests the next page and schedules the spinner off after
	 * PULL_TO_REFRESH_TIMEOUT; otherwise stops the spinner at once.
	 */
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		if(!downloaded){
			if (callAPI(page) == true){
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// getActivity() returns null once the fragment is detached; the resulting
						// exception is swallowed here.
						try{
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									mSwipyRefreshLayout.setRefreshing(false);
								}

							});
						}catch(Exception ex){

						} 
					}

				},PULL_TO_REFRESH_TIMEOUT);
			}
			else {
				mSwipyRefreshLayout.setRefreshing(false);
			}
		}
		else {
			mSwipyRefreshLayout.setRefreshing(false);
		}
	}
	/**
	 * Orders pairs by name only; Collections.sort is stable, so pairs with equal names keep their
	 * order.
	 */
	Comparator<NameValuePair> compare = new Comparator<NameValuePair>() {   

		public int compare(NameValuePair f1, NameValuePair f2) {
			return f1.getName().compareTo(f2.getName());
		}
	};
	/**
	 * Same name ordering as compare.
	 */
	Comparator<NameValuePair> comp = new Comparator<NameValuePair>() {

		public int compare(NameValuePair f1, NameValuePair f2) {
			return f1.getName().compareTo(f2.getName());
		}
	}; 
	public class LoadPromoAsync extends HTTPAsyncTask {
		@Override
		protected void onPreExecute() {
			// The indicator and spinner stay on until onPostExecute hides them.
			ld.showLoading(); 
			mPullToRefresh.setRefreshing(true);
		}

		@Override
		protected void onPostExecute(Response result) {
			// Hidden first, so they are off on every later error path too.
			ld.hide();
			mPullToRefresh.setRefreshing(false);

			try {
				JSONObject json = Utils.handleResponseCustomNoPopup(result, null, true, getActivity());
				// The rows of earlier pages stay, so the details get the items of every page.
				JSONArray items = storeList.isEmpty() ? new JSONArray() : new JSONObject(jsonresult).getJSONArray("response");
				// Appends the new elements, so two pages of 20 give jsonresult 40 elements.
				for (int i = 0; i < json.getJSONArray("response").length(); i++)
					items.put(json.getJSONArray("response").get(i));
				jsonresult = new JSONObject().put("response", items).toString();
				PromotionDataDto promotionData = Converter.toBeanOSPromotionItemWithPaginator(json);

					Paginator paginator = promotionData.getPaginator();
					if(paginator != null ){
						// For example, current 3 and last 3 sets downloaded; current 1 and last 3
						// sets page to next_page. With no paginator, neither changes.
						if( paginator.getCurrent_page() == paginator.getLast_page() ){
							downloaded =  true;
						} else { 
							page = paginator.getNext_page();
						}
					}


				ArrayList<BeanOSPromotionItem> tempList = promotionData.getItems();
				// The ids of earlier pages stay, like their rows.
				StringBuilder sb = new StringBuilder(storeList.isEmpty() ? ""
						: SharedPref.getString(getActivity(), "com.calrobex.opyicseis.coupon.list.key", ""));
				for (int i = 0; i < tempList.size(); i++) {
					BeanStoreItem item = new BeanStoreItem(tempList.get(i).getId(), "");

					try {
						item.setTitle(tempList.get(i).getTitle());
					} catch (Exception ex) {

					}

					try {
						// A 200-character description becomes 150 characters plus "..."; a
						// 90-character one makes substring throw, so the full text is used.
						item.setInfo(tempList.get(i).getDescription().substring(0, 150)+"...");
					} catch (Exception e) {
						try {
							item.setInfo(tempList.get(i).getDescription());
						} catch (Exception ex) {

						}
					}

					try{
						item.setUrl(tempList.get(i).getImage().getMedium()); 
					}catch(Exception ex){

					} 

					try {
						item.setDistance("0");

						// Only coupons; an item without the field is skipped
						if("COUPON".equalsIgnoreCase(tempList.get(i).getHas_coupon())){
							// Each id ends with a separator, so ids 12 and 40 give "12|40|".
							sb.append(tempList.get(i).getId()+"|");
							storeList.add(item);
						}
					} catch (Exception e) {
						// Any failure here abandons the whole page: nothing is saved and the
						// adapter is not updated.
						ld.showError("", "There are no coupons at the moment");
						return;
					}
				}
				// A response with no coupon rows, while storeList is empty, shows the message and
				// saves nothing.
				if(storeList.size()==0){
					ld.showError("", "There are no coupons at the moment");
					return;
				}
				Log.e(TAG,"Saving Preferences");
				// Overwrites the previous value with the ids of every loaded page.
				SharedPref.saveString(getActivity(), "com.calrobex.opyicseis.coupon.list.key", sb.toString());
				// A new adapter is built over the whole storeList, so the list shows every page
				// loaded so far.
				mAdapter = new PromotionsAdapter(getActivity(),storeList);
				
				lvStores.setAdapter(mAdapter);
				
				mAdapter.notifyDataSetChanged();
				
			} catch (Exception e) {
				// Any parse or conversion failure shows the same message as an empty result.
				ld.showError("", "There are no coupons at the moment");
				return;
			}
		}
	}

}
