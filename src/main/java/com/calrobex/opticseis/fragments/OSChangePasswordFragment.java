/*
 * Lets a signed-in user change their password. onViewCreated reads the saved sign-in JSON into
 * userAccount, and a tap on the button calls Submit. Submit checks that all three fields are
 * filled, signs the method, the user's change_password path and the sorted parameters with
 * HMAC-SHA256, and runs ChangePasswordAsync. That task shows the spinner while it runs, then
 * reports a network error, the server's error or success; after success it leaves the screen by
 * going back.
 */
package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.libs.views.LoadingCompound;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.Keys;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.objects.BeanOSSignIn;
import com.throrinstudio.android.common.libs.validator.Form;
import com.throrinstudio.android.common.libs.validator.Validate;
import com.throrinstudio.android.common.libs.validator.validator.NotEmptyValidator;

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
 * Change-password screen: the old password, the new one and its confirmation are posted as a
 * signed request for the saved user; the server checks the old password.
 */
public class OSChangePasswordFragment extends OSGenericFragment {

	/*****************************************************************************************************
	 * Instances
	 *****************************************************************************************************/
	@InjectView(R.id.etOldPassword)
	private EditText etOldPassword;

	@InjectView(R.id.etNewPassword)
	private EditText etNewPassword;

	@InjectView(R.id.etConfirmPassword)
	private EditText etConfirmPassword;

	@InjectView(R.id.btnChangePassword)
	private Button btnChangePassword;

	@InjectView(R.id.ld)
	private LoadingCompound ld;

	/**
	 * Filled from the saved login data; its id goes into both the request URL and the signed path.
	 */
	private BeanOSSignIn userAccount;

	/*****************************************************************************************************
	 * Variables
	 *****************************************************************************************************/
	private View v;

	/**
	 * Orders pairs by name with String.compareTo, which is case-sensitive and compares character
	 * by character; for example, auth_key, auth_timestamp and auth_version sort in that order.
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
		v = inflater.inflate(R.layout.os_changepassword_layout, container, false);
		setHasOptionsMenu(false);
		getHome().setOriBackActionBar(getHome().getResources()
				.getString(R.string.main_change_password));
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// super.onViewCreated is where RoboGuice fills the @InjectView fields, so ld and
		// btnChangePassword can only be used after it.
		super.onViewCreated(view, savedInstanceState);
		// The spinner stays hidden until a request starts.
		ld.hide();
		btnChangePassword.setOnClickListener(clickListeners);
		try {
			// If nothing is saved under this key, parsing fails and userAccount stays null.
			userAccount = Converter.toBeanOSSignIn(new JSONObject(SharedPref
					.getString(getActivity(), SharedPref.SAVED_LOGIN_DATA, null)));
		} catch (Exception e) {
		}
	}

	/*****************************************************************************************************
	 * Function
	 *****************************************************************************************************/
	public void Submit() {
		// Each field gets only a not-empty check; both new-password fields are sent exactly as
		// typed.
		Validate vOldPassword = new Validate(etOldPassword);
		vOldPassword.addValidator(new NotEmptyValidator(getActivity()));

		Validate vNewPassword = new Validate(etNewPassword);
		vNewPassword.addValidator(new NotEmptyValidator(getActivity()));

		Validate vConfirmPassword = new Validate(etConfirmPassword);
		vConfirmPassword.addValidator(new NotEmptyValidator(getActivity()));

		Form mForm = new Form();
		mForm.addValidates(vOldPassword);
		mForm.addValidates(vNewPassword);
		mForm.addValidates(vConfirmPassword);

		// If any field is empty the form fails and no request is made.
		if (!mForm.validate()) {
			return;
		}

		String oldPassword = etOldPassword.getText().toString();
		String password = etNewPassword.getText().toString();
		String passwordConfirmation = etConfirmPassword.getText().toString();

		ChangePasswordAsync mTask = new ChangePasswordAsync();
		mTask.setMethod("post");

		try {
			// The request URL and the signed path are built separately, both from the user id; if
			// userAccount is null, getId throws and the catch below skips the rest of this setup.
			mTask.setUrl(String.format(getApi().postChangePassword(), userAccount.getId()));
			String url = String.format("api/mobileusers/%s/change_password", userAccount.getId());
			String timeStamp = String.valueOf(Utils.getUnixTimestamp());

			// parameters sorted by name and signed with HMAC-SHA256 over method, path and query
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair(Keys.OLD_PASSWORD, oldPassword));
			data.add(new BasicNameValuePair(Keys.PASSWORD, password));
			data.add(new BasicNameValuePair(Keys.PASSWORD_CONFIRMATION, passwordConfirmation));
			data.add(new BasicNameValuePair("auth_version", "1.0"));
			data.add(new BasicNameValuePair("auth_key", "YOUR_API_KEY"));
			data.add(new BasicNameValuePair("auth_timestamp", timeStamp));
			// Sorting by name makes the signed string independent of the order in which the pairs
			// were added.
			Collections.sort(data, compare);
			// format percent-encodes the pairs and joins them as name=value&name=value; decoding
			// the result means the signed string holds raw values, e.g.
			// auth_key=K&auth_timestamp=T&auth_version=1.0 together with the three password pairs
			// in name order, with any spaces or symbols in a password kept as typed.
			String params = URLDecoder.decode(URLEncodedUtils.format(data, "UTF-8"), "UTF-8");
			// The signed text is "POST", the path and the parameter string, each separated by a
			// newline.
			String signature = Utils.generateHmacSHA256Signature("POST\n" + url + "\n" + params,
					"YOUR_API_SECRET");

			// The same name/value pairs that were signed are posted, plus auth_signature itself.
			mTask.setPostParams("auth_key", "YOUR_API_KEY");
			mTask.setPostParams("auth_timestamp", timeStamp);
			mTask.setPostParams("auth_version", "1.0");
			mTask.setPostParams("auth_signature", signature);
			mTask.setPostParams(Keys.OLD_PASSWORD, oldPassword);
			mTask.setPostParams(Keys.PASSWORD, password);
			mTask.setPostParams(Keys.PASSWORD_CONFIRMATION, passwordConfirmation);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mTask.execute();
	}

	/*****************************************************************************************************
	 * Listener
	 *****************************************************************************************************/
	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the change-password button uses this listener, and the id check keeps any other
			// view from submitting.
			if (v.getId() == R.id.btnChangePassword) {
				Submit();
			}
		}
	};

	/*****************************************************************************************************
	 * Async (change password)
	 *****************************************************************************************************/
	public class ChangePasswordAsync extends HTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			// onPostExecute sets the view to GONE, so a later submit has to make it visible again.
			ld.showLoading();
			ld.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Response response) {
			ld.hide();
			ld.setVisibility(View.GONE);
			try {
				// A null Response is treated as a network failure.
				if (response == null) {
					Utils.showDialogOKOnly(
							getActivity(),
							null,
							getHome().getString(R.string.app_name),
							getHome().getString(R.string.network_error),
							getHome().getString(R.string.ok));
					return;
				}
				// A 400 or 404 shows the server's error_message and gives null.
				JSONObject res = Utils.handleResponseCustom(
						response, null, true, getActivity());
				// handleResponseCustom has already reported the error, so nothing more is shown.
				if (res == null) {
					return;
				}

				Utils.showDialogOKOnly(getActivity(), null,
						getHome().getString(R.string.app_name),
						getHome().getString(R.string.main_password_changed),
						getHome().getString(R.string.ok));
				// After the success dialog is shown, going back leaves this screen.
				getHome().onBackPressed();

			} catch (Exception e) {
				// getHome can be null once the fragment is detached; this inner catch keeps that
				// from crashing the callback.
				try {
					Utils.showDialogOKOnly(getActivity(), null,
							getHome().getString(R.string.app_name),
							getHome().getString(R.string.unknown_error),
							getHome().getString(R.string.ok));
				} catch (Exception ex) {
				}
			}
		}
	}
}
