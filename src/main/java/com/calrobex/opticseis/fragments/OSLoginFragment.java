/*
 * Signs a user in: Submit checks that both fields are non-empty, builds a signed POST and runs
 * SignInAsync. SignInAsync shows the loading view while the request runs. On a usable reply it
 * saves the user, marks the app as signed in and returns to the home screen. onResume reads two
 * static flags that other screens set, clearing each before acting on it. The forgot-password link
 * swaps in the reset screen.
 */
package com.calrobex.opticseis.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.libs.views.LoadingCompound;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Converter;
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
 * Sign-in screen: username and password posted as a signed request. A successful sign-in is saved
 * and the home screen shown; it also links to the reset-password screen.
 */
public class OSLoginFragment extends OSGenericFragment {

	/**
	 * Set by the drawer's logout; the next resume rebuilds the drawer for the signed-out state.
	 */
	public static boolean backFromLogout = false;

	/**
	 * Set by OSForgotPasswordFragment after a reset; the next resume says where the password went.
	 */
	public static boolean backFromForgotPass = false;

	/*****************************************************************************************************
	 * Instances
	 *****************************************************************************************************/
	@InjectView(R.id.etUsername)
	private EditText etUsername;

	@InjectView(R.id.etPassword)
	private EditText etPassword;

	@InjectView(R.id.btnSignIn)
	private Button btnSignIn;

	@InjectView(R.id.tvForgotPassword)
	private TextView tvForgotPassword;

	@InjectView(R.id.ld)
	private LoadingCompound ld;

	/*****************************************************************************************************
	 * Variables
	 *****************************************************************************************************/
	private View v;

	/**
	 * Orders pairs by name with String.compareTo, which is case-sensitive, so the five sign-in
	 * pairs sort as auth_key, auth_timestamp, auth_version, password, username.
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
		v = inflater.inflate(R.layout.os_login_layout, container, false);
		setHasOptionsMenu(false);
		getHome().setHomeActionBar();
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The loading view starts hidden and is visible only between SignInAsync's onPreExecute
		// and onPostExecute.
		ld.hide();
		// One listener serves both views and tells them apart by view id.
		btnSignIn.setOnClickListener(clickListeners);
		tvForgotPassword.setOnClickListener(clickListeners);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each flag is cleared before its action, so a later resume does not show the dialog or
		// refresh the drawer a second time.
		if (backFromForgotPass) {
			backFromForgotPass = false;
			Utils.showDialogOKOnly(getActivity(), null,
					getHome().getString(R.string.app_name),
					getHome().getString(R.string.main_new_password_sent),
					getHome().getString(R.string.ok));
		}
		if (backFromLogout) {
			backFromLogout = false;
			getHome().refreshSlidingMenu();
		}
	}

	/**
	 * Saves a reply that holds the user (sign-in or profile edit) as the saved sign-in data, and
	 * the name the drawer header shows: the first name, else the username.
	 */
	static void saveUser(Activity activity, JSONObject res) {
		BeanOSSignIn user = Converter.toBeanOSSignIn(res);
		String name = user.getFirstname();
		// TextUtils.isEmpty treats null and "" alike, so a missing or blank first name falls back
		// to the username.
		if (TextUtils.isEmpty(name)) {
			name = user.getUsername();
		}
		// The whole reply JSON is stored, not only the fields read into the bean.
		SharedPref.saveString(activity, SharedPref.SAVED_LOGIN_DATA, res.toString());
		SharedPref.saveString(activity, SharedPref.USERNAME_KEY, name);
	}

	/*****************************************************************************************************
	 * Function
	 *****************************************************************************************************/
	public void Submit() {
		Validate vUsername = new Validate(etUsername);
		vUsername.addValidator(new NotEmptyValidator(getActivity()));

		Validate vPassword = new Validate(etPassword);
		vPassword.addValidator(new NotEmptyValidator(getActivity()));

		Form mForm = new Form();
		mForm.addValidates(vUsername);
		mForm.addValidates(vPassword);

		// If either field is empty, nothing is built or sent.
		if (!mForm.validate()) {
			return;
		}

		// The username is trimmed but the password is used as typed. The same two strings go into
		// both the signature and the post parameters, so they must stay identical.
		String username = etUsername.getText().toString().trim();
		String password = etPassword.getText().toString();

		SignInAsync mTask = new SignInAsync();
		mTask.setMethod("post");
		mTask.setUrl(getApi().postSignIn());

		try {
			// The timestamp is taken once and used both in the signed text and as auth_timestamp,
			// so the two always match.
			String timeStamp = String.valueOf(Utils.getUnixTimestamp());

			// parameters sorted by name and signed with HMAC-SHA256 over method, path and query
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("username", username));
			data.add(new BasicNameValuePair("password", password));
			data.add(new BasicNameValuePair("auth_version", "1.0"));
			data.add(new BasicNameValuePair("auth_key", "YOUR_API_KEY"));
			data.add(new BasicNameValuePair("auth_timestamp", timeStamp));
			Collections.sort(data, compare);
			// format URL-encodes each pair and joins them with "&", and decode then turns the
			// values back into plain text. So the signed text reads like
			// "...&password=secret&username=bob", not its percent-encoded form.
			String params = URLDecoder.decode(URLEncodedUtils.format(data, "UTF-8"), "UTF-8");
			// The signed text is "POST", a newline, the path, a newline, then the sorted
			// parameters. The path here is written out, not taken from getApi().
			String signature = Utils.generateHmacSHA256Signature(
					"POST\n" + "api/mobileusers/signin" + "\n" + params, "YOUR_API_SECRET");

			// These names and values must equal the signed ones; their order here does not affect
			// the signature.
			mTask.setPostParams("auth_key", "YOUR_API_KEY");
			mTask.setPostParams("auth_timestamp", timeStamp);
			mTask.setPostParams("auth_version", "1.0");
			mTask.setPostParams("auth_signature", signature);
			mTask.setPostParams("password", password);
			mTask.setPostParams("username", username);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request runs in the background; its result arrives in SignInAsync.onPostExecute.
		mTask.execute();
	}

	/*****************************************************************************************************
	 * Listener
	 *****************************************************************************************************/
	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnSignIn:
				Submit();
				break;
			case R.id.tvForgotPassword:
				getHome().setFragment(new OSForgotPasswordFragment());
				break;
			default:
				break;
			}
		}
	};

	/*****************************************************************************************************
	 * Async (sign in)
	 *****************************************************************************************************/
	public class SignInAsync extends HTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			ld.showLoading();
			ld.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Response response) {
			ld.hide();
			ld.setVisibility(View.GONE);
			try {
				// A null response is shown as a network error.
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
				// Nothing is left to do here, because handleResponseCustom has already dealt with
				// the error reply.
				if (res == null) {
					return;
				}

				// Saved as LoginAsync in OSEditProfileFragment saves a sign-in, plus the name.
				saveUser(getActivity(), res);
				// Both flags are saved before backToHomeScreen, so the home screen sees the
				// signed-in state.
				SharedPref.saveBoolean(getActivity(), SharedPref.FIRST_TIMEAPPSTART_KEY, false);
				SharedPref.saveBoolean(getActivity(), SharedPref.IS_SIGNED_IN, true);
				getHome().backToHomeScreen();

			} catch (Exception e) {
				// The fallback dialog can itself throw, for example when getActivity() is null
				// after the fragment detaches; that second exception is dropped.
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
