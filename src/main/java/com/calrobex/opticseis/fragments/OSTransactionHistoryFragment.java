/*
 * Shows the signed-in user's loyalty transactions in a list. onViewCreated reads the saved login
 * JSON from shared preferences and, if that works, GetLoyaltyTransactionHistory builds a signed
 * GET for the user's id and loyalty user ID. The request is built and started from a new Thread,
 * and getLoyaltyTransactionHistory fills transList from the response and binds it through
 * TransactionAdapter. If the saved login is missing or does not parse, no request is made and the
 * list stays empty.
 */
package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.libs.views.LoadingCompound;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.adapter.TransactionAdapter;
import com.calrobex.opticseis.helpers.Analytics;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.objects.BeanOSSignIn;
import com.calrobex.opticseis.objects.BeanOSTransaction;
import com.calrobex.opticseis.objects.BeanOSTransactionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class OSTransactionHistoryFragment extends OSGenericFragment {

	View v;
	@InjectView(R.id.lv)
	private ListView lv;
	@InjectView(R.id.ld)
	private LoadingCompound ld;
	private BeanOSSignIn userAccount;
	private ArrayList<BeanOSTransaction> transList;
	private TransactionAdapter mAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.os_transaction_history_layout, container,
				false);
		setHasOptionsMenu(false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Logs a page view event for this screen each time the view is created.
		Analytics.getInstance(getActivity()).addArrayEvent(getActivity(),
				"TransactionHistory", null, "page_view");
		try {
			userAccount = Converter
					.toBeanOSSignIn(new JSONObject(SharedPref.getString(
							getActivity(), "opyicseis.saved.login.data", null)));
			// Reached only if the saved login parses, because userAccount must be set before the
			// request is built.
			GetLoyaltyTransactionHistory();
		} catch (Exception e) {

		}
	}

	public void GetLoyaltyTransactionHistory() {

		// The request is prepared and executed on a new background thread, so this method returns
		// right after start.
		Thread networkThread = new Thread(new Runnable() {
			public void run() {
				getLoyaltyTransactionHistory request;
				try {
					request = new getLoyaltyTransactionHistory();

					request.setMethod("get");
					// The URL template gets the user id and the loyalty user ID in that order; the
					// same two values must appear in the signed path.
					request.setUrl(String.format(
							getApi().getLoyaltyTransactions(),
							userAccount.getId(), userAccount.getLoyaltyuser()
									.getID()));

					String auth_version;
					String auth_key;
					String auth_timestamp;
					String auth_signature;
					String privatekey = "YOUR_PRIVATE_KEY";

					auth_timestamp = String.valueOf(Utils.getUnixTimestamp());
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("auth_version", "1.0"));
					params.add(new BasicNameValuePair("auth_key",
							"YOUR_AUTH_KEY"));
					params.add(new BasicNameValuePair("auth_timestamp", auth_timestamp));

					// The sort gives the order auth_key, auth_timestamp, auth_version, so the
					// query part becomes "auth_key=…&auth_timestamp=…&auth_version=1.0".
					Collections.sort(params, compare);
					String baseStringParams = URLEncodedUtils.format(params,
							"utf-8");

					// HMAC-SHA256 over method, path and the sorted auth parameters
					String baseString = "GET" + "\n"
							+ String.format("api/loyalty/mobileuser/transactions/%s/%s", userAccount.getId(), userAccount.getLoyaltyuser().getID()) + "\n"
							+ baseStringParams;
					// For user 5 with loyalty ID 9, the signed text is
					// "GET\napi/loyalty/mobileuser/transactions/5/9\n" followed by the sorted
					// parameters.
					auth_signature = Utils.generateHmacSHA256Signature(
							baseString.trim(), privatekey);

					// These must match the version and key put into params, since the server
					// checks the signature against the values sent.
					auth_version = "1.0";
					auth_key = "YOUR_AUTH_KEY";
					request.setGetParams("auth_version", auth_version);
					request.setGetParams("auth_key", auth_key);
					request.setGetParams("auth_timestamp", auth_timestamp);
					request.setGetParams("auth_signature", auth_signature);
					request.execute();
				} catch (Exception e) {
					// Any failure while building or signing is only printed, and then no request
					// is sent.
					e.printStackTrace();
				}

			}
		});

		networkThread.start();
		
	}

	Comparator<NameValuePair> compare = new Comparator<NameValuePair>() {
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
	
	public class getLoyaltyTransactionHistory extends HTTPAsyncTask{

		@Override
		protected void onPreExecute() {
			ld.showLoading();
		}
		@Override
		protected void onPostExecute(Response result) {
			// Hidden before parsing, so the loading view goes away even if the response cannot be
			// read.
			ld.hide();
			try {
				BeanOSTransactionResult transactionResult = Converter.toBeanOSTransactionResult(Utils.handleResponseCustom(result, null, true, getActivity()));
				// Copies every item into a new list; an empty response gives an empty list, and an
				// exception leaves the old adapter in place.
				transList = new ArrayList<BeanOSTransaction>();
				for(int i=0;i<transactionResult.getResponse().size();i++)
				{
					transList.add(transactionResult.getResponse().get(i));
				}
				mAdapter = new TransactionAdapter(getActivity(), transList);
				lv.setAdapter(mAdapter);
			} catch (Exception e) {
			}
		}
	}
}
