/*
 * Shows an edit-profile form prefilled from the login JSON saved in shared preferences, lets the
 * user pick a gender from a list dialog and a birth date from a date picker, and sends the changes
 * as a signed POST. Submit checks the form, builds and sorts the request parameters, signs them
 * with HMAC-SHA256 and runs EditProfileAsync. That task's reply replaces the saved profile and
 * returns to the previous screen. The injected views, userAccount and the two dialogs are state
 * shared by the lifecycle callbacks, the touch listeners and the async tasks; userAccount is only
 * set in onViewCreated, and Submit reads its id.
 */
package com.calrobex.opticseis.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.throrinstudio.android.common.libs.validator.validator.EmailValidator;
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

/**
 * Implements OnDateSetListener so the date picker built in setupCalendar reports the chosen date
 * back to onDateSet.
 */
public class OSEditProfileFragment extends OSGenericFragment implements DatePickerDialog.OnDateSetListener{

	/**
	 * Tag under which the date picker fragment is shown in the child fragment manager.
	 */
	private static final String DATEPICKER_TAG = "datepicker";

	@InjectView(R.id.etFullName)
	private EditText etFullName;

	@InjectView(R.id.etDOB)
	private EditText etDOB;

	@InjectView(R.id.etSex)
	private EditText etSex;

	@InjectView(R.id.etMobile)
	private EditText etMobile;

	@InjectView(R.id.etEmail)
	private EditText etEmail;
	
	@InjectView(R.id.etPassword)
	private EditText etPassword;
	
	@InjectView(R.id.etUsername)
	private EditText etUsername;
	
	@InjectView(R.id.ld)
	private LoadingCompound ld;

	@InjectView(R.id.tvSignUp)
	private TextView tvSignUp;

	@InjectView(R.id.tvDisclaimer)
	private TextView tvDisclaimer;

	@InjectView(R.id.buttonChangepass)
	private Button buttonChangepass;

	/**
	 * Parsed from the saved login JSON in onViewCreated and stays null if that parse fails; Submit
	 * takes its id for both the request URL and the signed path.
	 */
	private BeanOSSignIn userAccount;
	
	/**
	 * Holds the current date only to seed the picker's initial year, month and day.
	 */
	private Calendar calendar;
	private DatePickerDialog datePickerDialog; 

	/**
	 * The last gender dialog created; showSpinnerDialog checks it so repeated touches do not stack
	 * dialogs.
	 */
	Dialog dialog;
	
	private View v;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The mode is set on the host activity's window, so it applies to that whole window rather
	 * than only to this fragment's views.
	 */
	public void hideDefaultKeyboard() {
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		v = inflater.inflate(R.layout.os_editprofile_layout, container, false);
		setHasOptionsMenu(false);
		((MainActivity) getActivity()).setBackActionBar(getHome().getResources()
				.getString(R.string.rc_login_signup));

		hideDefaultKeyboard();

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Analytics.getInstance(getActivity()).addArrayEvent(getActivity(), "EditProfile", null,
				"page_view");
		ld.hide();
		// Each field's text is scaled by the same helper; tvDisclaimer gets 28 while the other
		// views get 19.
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				etFullName, 19);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				etDOB, 19);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				etSex, 19);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				etMobile, 19);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				etEmail, 19);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				etPassword, 19);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				tvSignUp, 19);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
				tvDisclaimer, 28);
		
		setupCalendar();
		
		// onTouch fires for every MotionEvent of a gesture, so one tap can call showSpinnerDialog
		// more than once; its isShowing check keeps that to one dialog, and returning false leaves
		// the event to the EditText.
		etSex.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showSpinnerDialog();
			
				return false;
			}
		});
		
		
		buttonChangepass.setOnClickListener(clickListeners );
		

		try {
			// Any exception while reading or parsing the saved login data is swallowed by the
			// empty catch, leaving the fields unset.
			userAccount = Converter.toBeanOSSignIn(new JSONObject(SharedPref.getString(getActivity(), "opyicseis.saved.login.data", null))); 
		
			// Only firstname fills etFullName; the username and password fields are not prefilled.
			etFullName.setText(userAccount.getFirstname());
			etDOB.setText(userAccount.getDob());
			etSex.setText(userAccount.getGender());
			etMobile.setText(userAccount.getMobilenumber());
			etEmail.setText(userAccount.getEmail());
			
			
		} catch (Exception e) {
		}
		
	

	}
 
	
	public void showSpinnerDialog(){
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		// onClick maps index 0 to MALE and any other index to FEMALE.
		String[] items = { "MALE", "FEMALE" };
		alertDialog.setTitle("Choose a gender");
		alertDialog.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				if(which == 0){
					etSex.setText("MALE");
				}
				else{
					etSex.setText("FEMALE");
				}
				
			
			}
		});
		// Cancel does nothing beyond the dialog's own dismissal.
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		// dialog is null until the first time it is created
		try {
			// While a dialog is showing nothing new is created; on the first call dialog is null,
			// the call throws NullPointerException and the catch creates and shows one.
			if (!dialog.isShowing()) {
				dialog = alertDialog.create();
				dialog.show();
			}
		} catch (Exception e) {
			dialog = alertDialog.create();
			dialog.show();

		}
	}


	/**
	 * One listener shared by buttons; only buttonChangepass is handled.
	 */
	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.buttonChangepass) {
				// Navigation runs before the analytics block, so a failure in building or sending
				// the event, swallowed by the outer catch, cannot stop it.
				getHome().setFragment(new OSChangePasswordFragment());
				try {
					JSONObject object = new JSONObject();
					try {
						object.put("page_title", "EditProfile");
						object.put("button_title", "Change Password");
						object.put("button_value", "NULL");
					} catch (Exception e) {
					}
					Analytics.getInstance(getActivity()).addArrayEvent(getActivity(), "", object.toString(),
							"button_click");
				} catch (Exception e) {
				}

			} 
		}
	};

	public void setupCalendar() {
		calendar = Calendar.getInstance();
		// Seeds the picker with today's date; the user's choice arrives in onDateSet.
		datePickerDialog = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), false);

		etDOB.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same guard as the gender dialog: repeated touch events do not show the picker
				// again while it is visible.
				if (datePickerDialog.isVisible()) {
				} else {
					datePickerDialog.show(getChildFragmentManager(),
							DATEPICKER_TAG);
				}
				return false;
			}
		});
	}

	/**
	 * All seven fields must be non-empty and the email must also pass EmailValidator; if
	 * validate() fails the method returns before any request is built.
	 */
	public void Submit(){
		Validate vFullname = new Validate(etFullName);
		vFullname.addValidator(new NotEmptyValidator(getActivity()));

		Validate vDOB = new Validate(etDOB);
		vDOB.addValidator(new NotEmptyValidator(getActivity()));

		Validate vSex = new Validate(etSex);
		vSex.addValidator(new NotEmptyValidator(getActivity()));


		Validate vMobileNum = new Validate(etMobile);
		vMobileNum.addValidator(new NotEmptyValidator(getActivity()));

		Validate vUsername = new Validate(etUsername);
		vUsername.addValidator(new NotEmptyValidator(getActivity()));

		
		Validate vEmail = new Validate(etEmail);
		vEmail.addValidator(new NotEmptyValidator(getActivity()));
		vEmail.addValidator(new EmailValidator(getActivity()));

		Validate vPassword = new Validate(etPassword);
		vPassword.addValidator(new NotEmptyValidator(getActivity()));
		

		Form formEditprofileValidation = new Form();
		formEditprofileValidation.addValidates(vFullname);
		formEditprofileValidation.addValidates(vDOB);
		formEditprofileValidation.addValidates(vSex);
		formEditprofileValidation.addValidates(vMobileNum);
		formEditprofileValidation.addValidates(vEmail);
		formEditprofileValidation.addValidates(vPassword);
		formEditprofileValidation.addValidates(vUsername);
		if (!formEditprofileValidation.validate()) {
			return;
		}
		
		EditProfileAsync editProfileAsync = new EditProfileAsync();
		editProfileAsync.setMethod("post");
		// The real URL comes from the getApi template with the user id inserted; the signed path
		// below is built separately.
		editProfileAsync.setUrl(String.format(getApi().postEditProfile(), userAccount.getId()));
		
		try {
			// This relative path, not the full URL, is what goes into the signed string.
			String url = String.format("api/mobileusers/%s", userAccount.getId());
			// The same timestamp string is signed and sent, so both must come from this one value.
			String timeStamp = String.valueOf(Utils.getUnixTimestamp());
			
			// parameters sorted by name and signed with HMAC-SHA256 over method, path and query
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("firstname", etFullName.getText().toString()));
		    data.add(new BasicNameValuePair("mobilenumber", etMobile.getText().toString()));
		    data.add(new BasicNameValuePair("email", etEmail.getText().toString()));
		    data.add(new BasicNameValuePair("dob", etDOB.getText().toString()));
		    data.add(new BasicNameValuePair("gender", etSex.getText().toString()));
		    data.add(new BasicNameValuePair("auth_version", "1.0"));
		    data.add(new BasicNameValuePair("auth_key", "YOUR_API_KEY"));
		    data.add(new BasicNameValuePair("auth_timestamp", timeStamp));
		    
		    // After sorting the order is auth_key, auth_timestamp, auth_version, dob, email,
		    // firstname, gender, mobilenumber.
		    Collections.sort(data, compare);
		    String params = URLDecoder.decode(URLEncodedUtils.format(data, "UTF-8"), "UTF-8");
		    // Method, path and parameter string are joined with newlines before signing.
		    String signature = Utils.generateHmacSHA256Signature("POST\n" + url + "\n" + params, "YOUR_API_SECRET");


			// The sent values mirror the signed pairs plus auth_signature, which is not part of
			// the signed string.
			editProfileAsync.setPostParams("auth_key", "YOUR_API_KEY");
			editProfileAsync.setPostParams("auth_timestamp", timeStamp);
			editProfileAsync.setPostParams("auth_version", "1.0");
			editProfileAsync.setPostParams("auth_signature",signature);
			editProfileAsync.setPostParams("dob", etDOB.getText().toString());
			editProfileAsync.setPostParams("email", etEmail.getText().toString());
			editProfileAsync.setPostParams("firstname", etFullName.getText().toString());
			editProfileAsync.setPostParams("gender",etSex.getText().toString());
			editProfileAsync.setPostParams("mobilenumber", etMobile.getText().toString());
		} catch (Exception e) {
			// An exception here is only printed; execute below still runs with whatever params
			// were set before it.
			e.printStackTrace();
		}
		
	
		editProfileAsync.execute();
	}
	
	/**
	 * Orders by name only with String.compareTo; values are ignored, so equal names keep insertion
	 * order because Collections.sort is stable.
	 */
	Comparator<NameValuePair> compare = new Comparator<NameValuePair>() {
		
		@Override
		public int compare(NameValuePair nameValuePair1, NameValuePair nameValuePair2) {
			return nameValuePair1.getName().compareTo(nameValuePair2.getName());
		}
	};
	
	@Override
	public void onDateSet(DatePickerDialog view, int year, int month, int day) {

		// The picker month is zero-based: year 1990, month 4, day 7 gives 1990-05-07. Only the
		// date part is kept by the format.
		DateTime dateTime = DateTime.now().withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day);
		etDOB.setText( dateTime.toString("yyyy-MM-dd"));

	}
	
	/**
	 * Runs the request built in Submit and handles its reply on the UI thread.
	 */
	public class EditProfileAsync extends HTTPAsyncTask {
		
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
				JSONObject res = null;
				// A null response is reported with the network error string.
				if (response == null) {
					Utils.showDialogOKOnly(
							getActivity(),
							null,
							getHome().getString(R.string.app_name),
							getHome().getString(R.string.network_error),
							getHome().getString(R.string.ok));
					return;
				} else {
					res = Utils.handleResponseCustom(
							response, null, true, getActivity());
					// A null result from handleResponseCustom ends here, without saving or leaving
					// the screen.
					if (res == null) {
						return;
					}
					// The reply is the saved profile from now on, and the drawer shows its name.
					OSLoginFragment.saveUser(getActivity(), res);
					getHome().refreshSlidingMenu();
				}
			} catch (Exception e) {
				try {
					Utils.showDialogOKOnly(getActivity(), null,
							getHome().getString(R.string.app_name),
							"Unknown Error","OK");
				} catch (Exception ex) {
				}
				return;
			}

			try {
				// The static flag is set before going back, so it is already true when the
				// previous screen resumes.
				OSHomeFragment.backFromEditProfile = true;
				getHome().onBackPressed();
			} catch (Exception e) {
				
				// Fallback chain if going back throws: the server's message field, then a fixed
				// network text, then Unknown Error, each tried only when the one before throws.
				try {
					Utils.showDialogOKOnly(getActivity(), null,
							getHome().getString(R.string.app_name),
							response.getContent().getString("message"),"OK");
				} catch (Exception ex) {
					
					try {
						Utils.showDialogOKOnly(getActivity(), null,
								getHome().getString(R.string.app_name),
								"Network error, please try again","OK");
					} catch (Exception ex1) {
						try {
							Utils.showDialogOKOnly(getActivity(), null,
									getHome().getString(R.string.app_name),
									"Unknown Error","OK");
						} catch (Exception ex2) {
						}
					}
					
				}
				
			}

		}
	}
	
	/**
	 * Stores a login reply as the saved login data and returns to the home screen.
	 */
	public class LoginAsync extends HTTPAsyncTask {
		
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
				JSONObject res = null;
				if (response == null) {
					Utils.showDialogOKOnly(
							getActivity(),
							null,
							getHome().getString(R.string.app_name),
							getHome().getString(R.string.network_error),
							getHome().getString(R.string.ok));
					return;
				} else {
					res = Utils.handleResponseCustom(
							response, null, true, getActivity());
					// A null res makes res.toString() throw, which lands in the catch below.
					SharedPref.saveString(getActivity(), "opyicseis.saved.login.data", res.toString());
					// Marks startup as done and the user as signed in, both in shared preferences.
					SharedPref.saveBoolean(getActivity(), "com.calrobex.gopanel.startup.key", false);
					SharedPref.saveBoolean(getActivity(), "com.calrobex.opyicseis.is.signed.in.key", true);
					getHome().backToHomeScreen();
				}

			} catch (Exception e) {
				
				// Shows the server's message field, or the unknown_error string when that cannot
				// be read.
				try {
					Utils.showDialogOKOnly(getActivity(), null,
							getHome().getString(R.string.app_name),
							response.getContent().getString("message"),
							getHome().getString(R.string.ok));
				} catch (Exception ex) {
					Utils.showDialogOKOnly(getActivity(), null,
							getHome().getString(R.string.app_name),
							getHome().getString(R.string.unknown_error),
							getHome().getString(R.string.ok));

				}
			}

		}
	}
	
}
