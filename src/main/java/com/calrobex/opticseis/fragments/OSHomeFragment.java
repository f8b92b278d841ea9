/*
 * Home screen for a signed-in user. onViewCreated wires the five menu buttons, each of which opens
 * a fresh instance of its screen through the host, and starts loadAds. loadAds sends a signed GET
 * for the ads; LoadAdsAsync turns the reply into BeanOSAds, and showAds adds one clickable image
 * per ad. onResume reads and clears the static backFromEditProfile flag to show a one-time
 * profile-updated dialog.
 */
package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrobex.libs.helpers.BaseUIHelper;
import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.objects.BeanOSAds;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * Home screen of a signed-in user: entries to promotions, coupons, store location, membership
 * and transaction history, and below them the ads from the API.
 */
public class OSHomeFragment extends OSGenericFragment {

	/**
	 * Set by OSEditProfileFragment after a saved profile; the next resume says so and resets it.
	 */
	public static boolean backFromEditProfile = false;

	/*****************************************************************************************************
	 * Instances
	 *****************************************************************************************************/
	@InjectView(R.id.btnPromotions)
	private Button btnPromotions;

	@InjectView(R.id.btnCoupons)
	private Button btnCoupons;

	@InjectView(R.id.btnStoreLocation)
	private Button btnStoreLocation;

	@InjectView(R.id.btnMembership)
	private Button btnMembership;

	@InjectView(R.id.btnTransactionHistory)
	private Button btnTransactionHistory;

	/**
	 * Holds the ad images; it is rebuilt on each successful load.
	 */
	@InjectView(R.id.LLAds)
	private LinearLayout LLAds;

	/*****************************************************************************************************
	 * Variables
	 *****************************************************************************************************/
	private View v;

	/**
	 * Sorts pairs by name with String.compareTo; the three auth names come out as auth_key,
	 * auth_timestamp, auth_version.
	 */
	Comparator<NameValuePair> compare = new Comparator<NameValuePair>() {

		@Override
		public int compare(NameValuePair lhs, NameValuePair rhs) {
			return lhs.getName().compareTo(rhs.getName());
		}
	};

	/*****************************************************************************************************
	 * Implementation
	 *****************************************************************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.os_home_fragment_layout, container, false);
		setHasOptionsMenu(false);
		getHome().setHomeActionBar();
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// super.onViewCreated fills the @InjectView fields, so the buttons can only be used after
		// it.
		super.onViewCreated(view, savedInstanceState);

		btnPromotions.setOnClickListener(clickListeners);
		btnCoupons.setOnClickListener(clickListeners);
		btnStoreLocation.setOnClickListener(clickListeners);
		btnMembership.setOnClickListener(clickListeners);
		btnTransactionHistory.setOnClickListener(clickListeners);

		// Runs whenever the view is created, so the ads are fetched again each time the screen's
		// view is rebuilt.
		loadAds();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is static and shared by every instance; clearing it before the dialog means the
		// dialog appears once per saved profile.
		if (backFromEditProfile) {
			backFromEditProfile = false;
			Utils.showDialogOKOnly(getActivity(), null,
					getHome().getString(R.string.app_name),
					getHome().getString(R.string.main_profile_updated),
					getHome().getString(R.string.ok));
		}
	}

	/*****************************************************************************************************
	 * Function
	 *****************************************************************************************************/
	public void loadAds() {
		LoadAdsAsync mTask = new LoadAdsAsync();
		mTask.setUrl(getApi().getAds());
		// This is a GET, so the auth values travel as query parameters.
		mTask.setMethod("get");
		try {
			// The UDID header carries the device id and is not signed.
			mTask.setHeader("UDID", Utils.getDeviceId(getActivity()));

			// ADD PARAMS
			String timestamp = String.valueOf(Utils.getUnixTimestamp());
			// Only the three auth pairs take part in this call's signature.
			List<NameValuePair> mauth = new ArrayList<NameValuePair>();
			mauth.add(new BasicNameValuePair("auth_version", "1.0"));
			mauth.add(new BasicNameValuePair("auth_key", "YOUR_AUTH_KEY"));
			mauth.add(new BasicNameValuePair("auth_timestamp", timestamp));
			Collections.sort(mauth, compare); // SORT IS IMPORTANT, SAME AS
												// HTTP REQUEST PARAMS
			String params = URLDecoder.decode(URLEncodedUtils.format(mauth, "UTF-8"), "UTF-8");
			// END PARAMS

			// AUTH_SIGN = GETorPOST (uppercase)\n CALL_API \n PARAMS
			String signature = Utils.generateHmacSHA256Signature(
					"GET\n" + "api/ads" + "\n" + params, "YOUR_API_SECRET");

			// SEND TO SERVER
			mTask.setGetParams("auth_version", "1.0");
			mTask.setGetParams("auth_key", "YOUR_AUTH_KEY");
			mTask.setGetParams("auth_timestamp", timestamp);
			// The query carries the same three values that were signed, plus the signature; their
			// order here does not follow the sorted list.
			mTask.setGetParams("auth_signature", signature);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTask.execute();
	}

	/**
	 * One image per ad, in the order the API gives them. Each image carries its ad as its tag.
	 */
	private void showAds(ArrayList<BeanOSAds> ads) {
		// Clearing first keeps a reload from stacking a second set of images under the first.
		LLAds.removeAllViews();
		for (BeanOSAds ad : ads) {
			ImageView imgAd = new ImageView(getActivity());
			// Full width with wrapped height; adjustViewBounds lets the height follow the image's
			// aspect ratio.
			imgAd.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			imgAd.setAdjustViewBounds(true);
			// The tag is how adClickListener gets the ad back from the tapped view.
			imgAd.setTag(ad);
			imgAd.setOnClickListener(adClickListener);
			LLAds.addView(imgAd);
			BaseUIHelper.loadImageWithPlaceholder(getActivity(), ad.getImageurl(), imgAd,
					R.drawable.placeholder);
		}
	}

	/*****************************************************************************************************
	 * Listener
	 *****************************************************************************************************/
	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Each case opens a new instance of its screen through the host's setFragment; any
			// other id does nothing.
			case R.id.btnPromotions:
				getHome().setFragment(new OSHotPromoFragment());
				break;
			case R.id.btnCoupons:
				getHome().setFragment(new OSCouponFragment());
				break;
			case R.id.btnStoreLocation:
				getHome().setFragment(new OSStoreLocationFragment());
				break;
			case R.id.btnMembership:
				getHome().setFragment(new OSViewPagerStampTabFragment());
				break;
			case R.id.btnTransactionHistory:
				getHome().setFragment(new OSTransactionHistoryFragment());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * An ad whose action is WEB opens its action_url in OSWebFragment; any other ad opens its image
	 * in OSImageGalleryFragment.
	 */
	View.OnClickListener adClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			BeanOSAds ad = (BeanOSAds) v.getTag();
			Bundle b = new Bundle();
			// "WEB".equals also handles a null action, which falls through to the gallery branch.
			if ("WEB".equals(ad.getAction())) {
				OSWebFragment fragment = new OSWebFragment();
				b.putString("title", getHome().getString(R.string.app_name));
				// OSWebFragment gets the app name as its title and the ad's action_url as its url.
				b.putString("url", ad.getAction_url());
				fragment.setArguments(b);
				getHome().setFragment(fragment);
			} else {
				OSImageGalleryFragment fragment = new OSImageGalleryFragment();
				// The gallery screen gets the ad's image url, action url and ID.
				b.putString("imageurl", ad.getImageurl());
				b.putString("action_url", ad.getAction_url());
				b.putString("ID", ad.getID());
				fragment.setArguments(b);
				getHome().setFragment(fragment);
			}
		}
	};

	/*****************************************************************************************************
	 * Async (ads)
	 *****************************************************************************************************/
	public class LoadAdsAsync extends HTTPAsyncTask {

		@Override
		protected void onPostExecute(Response response) {
			// The screen may have been left before the reply came.
			if (!isAdded()) {
				return;
			}
			// The one-argument handleResponseCustom is used; a null result ends here and leaves
			// any ads already shown in place.
			JSONObject res = Utils.handleResponseCustom(response);
			if (res == null) {
				return;
			}
			// Converter builds the ad list from the JSON reply, and showAds then rebuilds LLAds.
			showAds(Converter.toBeanOSAds(res));
		}
	}
}
