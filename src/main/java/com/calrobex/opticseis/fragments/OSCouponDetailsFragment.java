/*
 * Shows one coupon and lets the user redeem it. onViewCreated rebuilds the coupon list from the
 * JSON string in the arguments, picks the entry at the "position" argument and fills the title,
 * description, terms and image. A tap on Redeem is accepted only once a coupon was parsed. It
 * calls redeem, which signs the request and runs RedeemAsync, and a reply that yields a code shows
 * that code and disables the button.
 */
package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrobex.libs.helpers.BaseUIHelper;
import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.libs.views.LoadingCompound;
import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Analytics;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.objects.BeanOSPromotionItem;
import com.calrobex.opticseis.objects.BeanOSRedeemCode;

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
 * One coupon, the item at "position" of the coupon reply it gets. Redeeming posts to the API and
 * shows the code that comes back.
 */
public class OSCouponDetailsFragment extends OSGenericFragment {

	@InjectView(R.id.imgPromotion)
	private ImageView imgPromotion;

	@InjectView(R.id.tvTitle)
	private TextView tvTitle;

	@InjectView(R.id.tvDescription)
	private TextView tvDescription;

	@InjectView(R.id.tvTerms)
	private TextView tvTerms;

	@InjectView(R.id.tvCode)
	private TextView tvCode;

	@InjectView(R.id.btnRedeem)
	private Button btnRedeem;

	@InjectView(R.id.ld)
	private LoadingCompound ld;

	/**
	 * Null until onViewCreated parses the arguments, and it stays null if parsing fails.
	 */
	private BeanOSPromotionItem coupon;

	private View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.os_coupon_details_layout, container, false);
		setHasOptionsMenu(false);
		((MainActivity) getActivity()).setOriBackActionBar(getActivity()
				.getResources().getString(R.string.coupons));
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Logs a page view each time the view is created.
		Analytics.getInstance(getActivity()).addArrayEvent(getActivity(),
				"CouponDetails", null, "page_view");
		ld.hide();
		btnRedeem.setOnClickListener(clickListeners);
		try {
			// The JSON is stored under the class's toString, that is, "class " followed by the
			// full class name. A missing argument, bad JSON or an out-of-range position throws,
			// and the catch leaves coupon null and the views empty.
			coupon = Converter.toBeanOSPromotionItem(
					new JSONObject(getArguments().getString(BeanOSPromotionItem.class.toString())))
					.get(getArguments().getInt("position"));
			// The coupon-specific title and description are used when present; otherwise the
			// general promotion fields are used.
			tvTitle.setText(coupon.getCoupon_title() != null ? coupon.getCoupon_title() : coupon.getTitle());
			tvDescription.setText(coupon.getCoupon_description() != null
					? coupon.getCoupon_description() : coupon.getDescription());
			tvTerms.setText(coupon.getTnc());
			// A missing image object gives a null url rather than throwing.
			String url = coupon.getImage() == null ? null : coupon.getImage().getMedium();
			BaseUIHelper.loadImageWithPlaceholder(getActivity(), url, imgPromotion,
					R.drawable.placeholder);
		} catch (Exception e) {
		}
	}

	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The coupon check makes taps do nothing when onViewCreated could not parse a coupon.
			if (view.getId() == R.id.btnRedeem && coupon != null) {
				redeem();
			}
		}
	};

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

	/**
	 * Posts the redemption signed with HMAC-SHA256 over method, path and the sorted parameters.
	 */
	public void redeem() {
		RedeemAsync async = new RedeemAsync();
		async.setMethod("post");
		async.setUrl(String.format(getApi().postRedeem(), coupon.getId()));
		try {
			// The device id goes in a UDID header and is not part of the signature.
			async.setHeader("UDID", Utils.getDeviceId(getActivity()));
			String timestamp = String.valueOf(Utils.getUnixTimestamp());
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("auth_version", "1.0"));
			data.add(new BasicNameValuePair("auth_key", "YOUR_API_KEY"));
			data.add(new BasicNameValuePair("auth_timestamp", timestamp));
			Collections.sort(data, compare);
			// Only the three auth pairs are signed, and the encoded form from URLEncodedUtils is
			// used without decoding, e.g.
			// "POST\napi/promotions/ID/redeem\nauth_key=K&auth_timestamp=T&auth_version=1.0".
			String signature = Utils.generateHmacSHA256Signature("POST\n"
					+ String.format("api/promotions/%s/redeem", coupon.getId()) + "\n"
					+ URLEncodedUtils.format(data, "UTF-8"), "YOUR_API_SECRET");
			// Posting the pairs from the sorted list keeps the posted values identical to the
			// signed ones.
			for (NameValuePair pair : data) {
				async.setPostParams(pair.getName(), pair.getValue());
			}
			async.setPostParams("auth_signature", signature);
		} catch (Exception e) {
			e.printStackTrace();
		}
		async.execute();
	}

	public class RedeemAsync extends HTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			ld.showLoading();
		}

		@Override
		protected void onPostExecute(Response response) {
			ld.hide();
			if (response == null) {
				Utils.showDialogOKOnly(getActivity(), null,
						getHome().getString(R.string.app_name),
						getHome().getString(R.string.network_error),
						getHome().getString(R.string.ok));
				return;
			}
			// 400 and 404 show the server's error_message.
			JSONObject res = Utils.handleResponseCustom(response, null, true, getActivity());
			// An error reply or a reply with no code leaves the screen unchanged.
			BeanOSRedeemCode code = res == null ? null : Converter.toBeanOSRedeemCode(res);
			if (code != null) {
				tvCode.setText(code.getCode());
				tvCode.setVisibility(View.VISIBLE);
				// Disabling the button stops a second redeem from this screen once a code is
				// shown.
				btnRedeem.setEnabled(false);
			}
		}
	}
}
