/*
 * Lets a user ask for a password reset by sending a signed GET request built from the etPass1 text
 * and a birth date. The birth date can only be set through a date picker opened by touching etDOB.
 * onDateSet stores the picked date in sendDOB, and the submit button does nothing but flag etDOB
 * until that happens. Submit checks that both fields are filled, signs the sorted query params
 * with HMAC-SHA256 and runs ForgotPasswordAsync. On status 200 that task returns to the login
 * screen; on any other status it shows the server's message in a dialog.
 */
package com.calrobex.opticseis.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.libs.views.LoadingCompound;
import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Analytics;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.objects.BeanOSSignIn;
import com.throrinstudio.android.common.libs.validator.Form;
import com.throrinstudio.android.common.libs.validator.Validate;
import com.throrinstudio.android.common.libs.validator.validator.NotEmptyValidator;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.joda.time.DateTime;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class OSForgotPasswordFragment extends OSGenericFragment implements
		DatePickerDialog.OnDateSetListener {

	/*****************************************************************************************************
	 * Instances
	 *****************************************************************************************************/

	@InjectView(R.id.etDOB)
	private EditText etDOB;

	@InjectView(R.id.tvLogIn)
	private TextView tvLogIn;

	@InjectView(R.id.tvSignUp)
	private TextView tvSignUp;

	@InjectView(R.id.imgForgotPassword)
	private LinearLayout imgForgotPassword;

	@InjectView(R.id.etPass1)
	private EditText etPass1;

	@InjectView(R.id.ld)
	private LoadingCompound ld;

	@InjectView(R.id.tvDisclaimer)
	private TextView tvDisclaimer;

	/**
	 * Parsed from the saved login JSON in onViewCreated; stays null when nothing is saved or
	 * parsing fails.
	 */
	private BeanOSSignIn userAccount;
	/**
	 * Created lazily on the first touch of etDOB and reused while it exists.
	 */
	private DatePickerDialog datePickerDialog;
	private Calendar calendar;

	/*****************************************************************************************************
	 * Variables
	 *****************************************************************************************************/
	private View v;
	/**
	 * Holds the picked date as yyyy-MM-dd and stays null until onDateSet runs; the click listener
	 * checks it before calling Submit.
	 */
	private String sendDOB = null;
	Dialog dialog;
	/**
	 * Tag under which the picker is added to the child fragment manager.
	 */
	private final String DATEPICKER_TAG = "datepicker";


	/**
	 * Orders params by name with case-sensitive String.compareTo, so the signed text always lists
	 * auth_key, auth_timestamp, auth_version, dob in that order.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}



	public void hideDefaultKeyboard() {
		// SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard closed when the window gains
		// focus.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.os_forgotpass_layout, container, false);
		setHasOptionsMenu(false);
		((MainActivity) getActivity())
		.setOriBackActionBar(getHome().getResources().getString(R.string.rc_login_forgotpass));
		// Called while the view is created, so the keyboard stays hidden as the screen opens.
		hideDefaultKeyboard();
		return v;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		// Analytics page view
		Analytics.getInstance(getActivity()).addArrayEvent(getActivity(),
				"password_reset", null, "page_view");


		// The loading view starts hidden; ForgotPasswordAsync shows it only while a request runs.
		ld.hide();
		// Font sizes are scaled for screen density: the disclaimer gets a larger base value and
		// the log-in text is bold.
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(), etPass1, 19.0);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(), etDOB, 19.0);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(), tvSignUp, 19.0);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(), tvDisclaimer, 28.0);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(), tvLogIn, 20.0, Typeface.BOLD);
		// Wires etDOB so that touching it opens the date picker rather than the keyboard.
		setupCalendar();
		imgForgotPassword.setOnClickListener(clickListeners);
		try {
			// Any failure while reading or parsing the saved login data is swallowed, leaving
			// userAccount as it was.
			userAccount = Converter.toBeanOSSignIn(new JSONObject(SharedPref
					.getString(getActivity(), "opyicseis.saved.login.data", null)));

		} catch (Exception e) {
		}
	}

	/*****************************************************************************************************
	 * Function
	 *****************************************************************************************************/
	public void showSpinnerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		String[] items = { "MALE", "FEMALE" };
		builder.setTitle("Choose a gender");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		// dialog starts out null, so on the first call isShowing throws and the catch creates and
		// shows the dialog. Later calls rebuild it only when the previous one is no longer
		// showing.
		try {

			if (!dialog.isShowing()) {

				dialog = builder.create();
				dialog.show();
			}

		} catch (Exception e) {

			dialog = builder.create();
			dialog.show();
		}
	}

	public void setupCalendar() {
		etDOB.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					try {

						// A picker is created when none is pending, and shown when it is not
						// already, so a dismissed picker opens again. The checks keep repeated
						// touch events from stacking dialogs.
						if (datePickerDialog == null) {
							calendar = Calendar.getInstance();
							datePickerDialog = DatePickerDialog
									.newInstance(OSForgotPasswordFragment.this, 1980, 1, 0, false);
						}
						if (!datePickerDialog.isVisible()
								&& !datePickerDialog.isAdded())
							datePickerDialog.show(
									getChildFragmentManager(),
									DATEPICKER_TAG);
					} catch (Exception e) {

					}

				} catch (Exception e) {

				}
				// Returning false leaves the touch unconsumed, so the EditText still receives it.
				return false;
			}
		});
	}

	public void Submit() {

		Validate validateWordPass;
		Validate validateDOB;
		validateWordPass = new Validate(etPass1);

		validateWordPass.addValidator(new NotEmptyValidator(getActivity()));
		validateDOB = new Validate(etDOB);

		validateDOB.addValidator(new NotEmptyValidator(getActivity()));

		// ADD VALIDATE TO FORM TO CHECK
		Form mForm = new Form();
		mForm.addValidates(validateWordPass);
		mForm.addValidates(validateDOB);

		// Both fields must be non-empty before any request is built.
		if (mForm.validate()) {
			try {
				ForgotPasswordAsync mTaskUpdate = new ForgotPasswordAsync();
				mTaskUpdate.setMethod("get");
				// The trimmed etPass1 text fills the %s in the reset-password URL. The same text
				// goes into the signed path below, so both must use the same value.
				mTaskUpdate.setUrl(String.format(getApi().getResetPassword(),
						etPass1.getText().toString().trim()));
				mTaskUpdate.setHeader("UDID",
						Utils.getDeviceId(getActivity()));

				// ADD PARAMS
				String timestamp = String.valueOf(Utils.getUnixTimestamp());
				// These are the same four name/value pairs that are set as query params below,
				// with identical values and the same timestamp string.
				List<NameValuePair> mauth = new ArrayList<NameValuePair>();
				mauth.add(new BasicNameValuePair("auth_version", "1.0"));
				mauth.add(new BasicNameValuePair("auth_key", "YOUR_AUTH_KEY"));
				mauth.add(new BasicNameValuePair("auth_timestamp", timestamp));
				mauth.add(new BasicNameValuePair("dob", sendDOB));
				Collections.sort(mauth, compare); // SORT IS IMPORTANT, SAME AS
													// HTTP REQUEST PARAMS
				String params = URLEncodedUtils.format(mauth, "UTF-8");
				// Decoding right after encoding gives the raw pairs joined by & and =, such as
				// auth_key=...&auth_timestamp=<timestamp>&auth_version=1.0&dob=<yyyy-MM-dd>. That
				// raw form is what gets signed.
				params = URLDecoder.decode(params, "UTF-8");

				// END PARAMS
				// AUTH_SIGN = GETorPOST (uppercase)\n CALL_API \n PARAMS (e.g:
				// auth_key=...&auth_timestamp=..)
				String signature = String.format("GET\n" + "api/"
						+ "mobileusers/%s/reset_password\n" + "%s",
						etPass1.getText().toString().trim(), params);
				// The signed text has three lines: GET, the path api/mobileusers/<etPass1
				// text>/reset_password, and the sorted params. Utils hashes it with HMAC-SHA256
				// using the API secret.
				signature = Utils
						.generateHmacSHA256Signature(signature, "YOUR_API_SECRET");

				// SEND TO SERVER
				mTaskUpdate.setGetParams("auth_key", "YOUR_AUTH_KEY");
				mTaskUpdate.setGetParams("auth_timestamp", timestamp);
				mTaskUpdate.setGetParams("auth_version", "1.0");
				mTaskUpdate.setGetParams("auth_signature", signature);
				mTaskUpdate.setGetParams("dob", sendDOB);
				mTaskUpdate.execute();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/*****************************************************************************************************
	 * Listener
	 *****************************************************************************************************/
	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// sendDOB is set only by onDateSet, so a tap before a date is picked puts an empty
			// error on etDOB and sends nothing.
			if (sendDOB != null) {
				Submit();
			} else {
				etDOB.setError("");
			}

		}
	};

	/*****************************************************************************************************
	 * Async (reset password request)
	 *****************************************************************************************************/
	public class ForgotPasswordAsync extends HTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			// Shows the loading view for the length of the request; onPostExecute hides it again.
			ld.showLoading();
			ld.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Response result) {
			ld.hide();
			ld.setVisibility(View.GONE);
			try {
				// handleResponseCustom runs before the status check. Any exception from it, or
				// from a null result, goes to the catch and shows the generic error dialog.
				Utils.handleResponseCustom(result, null, true, getActivity());
				if (result.getStatusCode() == 200) {

					// Sets OSLoginFragment.backFromForgotPass to record the successful reset for
					// the login screen, then onBackPressed leaves this screen.
					OSLoginFragment.backFromForgotPass = true;
					getHome().onBackPressed();
					return;

				}
			} catch (Exception e) {

				
				try {
					Utils.showDialogOKOnly(getActivity(), null, getHome()
							.getString(R.string.app_name), "Unknown Error", "OK");
				} catch (Exception ex) {
					
				}
				return;

			}

			// Show the server's message
			try {

				// Reached for any status other than 200. The content's message field is shown; if
				// the content or the field is missing, the method ends without a dialog.
				JSONObject info = result.getContent();
				Utils.showDialogOKOnly(getActivity(), null, getHome()
						.getString(R.string.app_name), info
						.getString("message"), "OK");

			} catch (Exception e) {
			}

		}
	}

	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
			int dayOfMonth) {
		// The picker's month is zero-based, so it is shifted by one: monthOfYear 0 becomes month
		// 1. now() only gives a base, since the year, month and day all come from the picker.
		DateTime dateTime = DateTime.now().withYear(year)
				.withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
		etDOB.setText(dateTime.toString("yyyy-MM-dd"));
		sendDOB = dateTime.toString("yyyy-MM-dd");
		// Clearing the picker means the next touch on etDOB creates a new one.
		datePickerDialog = null;
	}
}
