package com.calrobex.opticseis.helpers;

import android.content.Context;

import com.calrobex.opticseis.R;

/**
 * Full URLs of the web API. The base comes from the string resource api_base_url; paths with %s
 * are String.format patterns filled by the callers.
 */
public class Api {

	private String base;

	public Api(Context context) {
		base = context.getString(R.string.api_base_url);
	}

	public String getPromotionsFilter() {
		return base + "api/promotions/filter/none";
	}

	public String getCouponFilter() {
		return base + "api/promotions/filter/coupon";
	}

	public String getMerchants() {
		return base + "api/merchants";
	}

	/** %s = account (username or email); dob is sent as a query param. */
	public String getResetPassword() {
		return base + "api/mobileusers/%s/reset_password";
	}

	/** %s = mobile user id */
	public String postEditProfile() {
		return base + "api/mobileusers/%s";
	}

	/** %s = loyalty user id */
	public String getLoyaltyUserStamps() {
		return base + "api/loyalty/optiks/user/%s";
	}

	/** %s = mobile user id, %s = loyalty user id */
	public String getLoyaltyTransactions() {
		return base + "api/loyalty/mobileuser/transactions/%s/%s";
	}

	public String postSignIn() {
		return base + "api/mobileusers/signin";
	}

	/** %s = mobile user id */
	public String postChangePassword() {
		return base + "api/mobileusers/%s/change_password";
	}

	/** %s = promotion id */
	public String postRedeem() {
		return base + "api/promotions/%s/redeem";
	}

	public String getAds() {
		return base + "api/ads";
	}

	public String getAppVersions() {
		return base + "api/appversions";
	}

	public String postAnalytics() {
		return base + "api/analytics";
	}
}
