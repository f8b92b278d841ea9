/*
 * Shows the signed-in user's loyalty card, with their name, rounded point balance and a QR code,
 * above a tab strip with one page per stamp scheme. onViewCreated reads the saved login from
 * SharedPref, fills the header, and starts GetLoyaltyStamps. That method signs a GET request on a
 * background thread and runs getLoyaltyUserStamps. Its onPostExecute stores the JSON reply in
 * result, then calls setupTab, which builds the tabs from that stored reply.
 */
package com.calrobex.opticseis.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.calrobex.adapters.TabsAdapter;
import com.calrobex.libs.helpers.BaseUIHelper;
import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;
import com.calrobex.libs.views.CustomViewPager;
import com.calrobex.libs.views.LoadingCompound;
import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.helpers.QRCodeEncoder;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.objects.BeanOSPromotionItem;
import com.calrobex.opticseis.objects.BeanOSSignIn;
import com.calrobex.opticseis.objects.BeanOSStampResult;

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

public class OSViewPagerStampTabFragment extends OSGenericFragment  implements TabHost.OnTabChangeListener{
	public static String currentTab = "";
	@InjectView(R.id.vpTab)
	private CustomViewPager vp;

	@InjectView (R.id.ld)
	private LoadingCompound ld;

	private View rootView;
	private final String TAG_SCHEMEA = "SchemeA";
	private final String TAG_SCHEMEB = "SchemeB";

	private TabsAdapter tabsAdapter;
	BeanOSPromotionItem data;
	private boolean isReset;

	/**
	 * Kept so the stamps callback, which runs after onViewCreated has returned, can still hand the
	 * saved state to setupTab.
	 */
	Bundle savedInstanceState;

	@InjectView(android.R.id.tabhost)
	public TabHost  tabHost;

	@InjectView(R.id.imgQRCode)
	private ImageView imgQRCode;

	@InjectView(R.id.tvusername)
	private TextView tvusername;

	@InjectView(R.id.tvpoint)
	private TextView tvpoint;

	private BeanOSSignIn userAccount;

	@InjectView(R.id.tvinfo)
	private TextView tvinfo;

	@InjectView(R.id.scroller)
	private HorizontalScrollView scroller;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		rootView = inflater.inflate(
				R.layout.os_stampstab_fragment_layout, container, false);

		setHasOptionsMenu(true);
		((MainActivity) getActivity()).setOriBackActionBar(
				getActivity().getResources().getString(R.string.app_name));

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ld.hide();
		this.savedInstanceState = savedInstanceState;


		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(), tvusername, 19.0, Typeface.BOLD);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(), tvinfo, 19.0);
		Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(), tvpoint, 14.0, Typeface.BOLD);

		// If no login is saved or it fails to parse, the exception is swallowed and the rest of
		// this block is skipped, so the stamps are never fetched.
		try{
			userAccount = Converter.toBeanOSSignIn(new JSONObject(SharedPref
					.getString(getActivity(), "opyicseis.saved.login.data",
							null)));
			tvusername.setText(userAccount.getFirstname());

			// Started before the balance is parsed, so a malformed balance cannot stop the fetch.
			GetLoyaltyStamps();

			 // The balance string is rounded to a whole number, e.g. "12.5" gives 13 and "12.4"
			 // gives 12.
			 int point =  (int) Math.round(Double.parseDouble(userAccount.getLoyaltyuser().getBalance()));
			tvpoint.setText(String.valueOf(point));

		}catch(Exception e){}

		try{

			// The QR payload is a JSON object of the profile fields; a null userAccount throws
			// here and leaves the QR image empty.
			JSONObject data = new JSONObject();
			data.put("gender", userAccount.getGender());
			data.put("member_number", userAccount.getLoyaltyuser().getMember_number());
			data.put("email", userAccount.getEmail());
			data.put("mobilenumber", userAccount.getMobilenumber());
			data.put("name", userAccount.getFirstname());
			data.put("dob", userAccount.getDob());


			// The code is drawn at 300x300 pixels, and a null bitmap leaves the ImageView
			// unchanged.
			Bitmap bitmap = QRCodeEncoder.encodeAsBitmap(data.toString(), BarcodeFormat.QR_CODE, 300, 300);

			if (bitmap != null) {
				imgQRCode.setImageBitmap(bitmap);
			}
		}catch(Exception e ){

		}


		try{
			// Only "which" values 1 and 2 change the title; any other value keeps the app name set
			// in onCreateView.
			if(getArguments().getInt("which") == 1){
				getHome().setOriBackActionBar(
						getHome().getResources().getString(R.string.rc_promotions));
			}else if(getArguments().getInt("which") == 2){
				getHome().setOriBackActionBar(
						getHome().getResources().getString(R.string.merchants));
			}

		}catch(Exception e){}

		try{
			tabHost.setOnTabChangedListener(this);
		}catch(Exception e){}

	}

	public void setReset(boolean isReset){
		this.isReset = isReset;
	}

	/**
	 * Needs this.result to be set first, because each tab's arguments carry its JSON string. Tab
	 * titles come from the converted bean instead.
	 */
	public void setupTab(Bundle savedState, BeanOSStampResult result, int count){
		tabsAdapter = new TabsAdapter(this, tabHost, vp);

		tabHost.setup(); 

		System.out.println("bean result "+ count)	;

		Bundle b = new Bundle();
		b.putString(BeanOSStampResult.class.toString(), this.result.toString());
		b.putInt("position", 0);


		if(count > 0){
			// one tab per stamp scheme
			for(int x =0 ;x<count ;x++ ){
				Bundle tabArgs = new Bundle();
				tabArgs.putString(BeanOSStampResult.class.toString(), this.result.toString());
				tabArgs.putInt("position", x);
				tabsAdapter.addTab(tabHost.newTabSpec(String.valueOf(x)).setIndicator(
						result.getResponse().get(x).getTitle()), OSSchemeAFragment.class, tabArgs);
			}

		}

		BaseUIHelper.adjustTabHost(tabHost,
				getActivity(),
				R.drawable.tab_indicator_ab_riverviewsherlock,
				R.color.Black);

	}

	public void centerTabItem(int position){
		tabHost.setCurrentTab(position);
	}


	/**
	 * Runs the stamps request and builds the tab UI from its reply on completion.
	 */
	public class getLoyaltyUserStamps extends HTTPAsyncTask
	{
		@Override
		protected void onPreExecute()
		{
			ld.showLoading();
		}
		@Override
		protected void onPostExecute(Response result)
		{
			ld.hide();
			try
			{
				JSONObject response = Utils.handleResponseCustom(result, null, true,
						OSViewPagerStampTabFragment.this.getActivity());

				// Assigned before setupTab, which reads this field to fill each tab's arguments.
				OSViewPagerStampTabFragment.this.result = response;

				BeanOSStampResult data = Converter.toBeanOSStampResult(
						response);

				JSONArray schemes  =	response.getJSONArray("response");

				System.out.println("Stamp Count "+ schemes);

				setupTab(savedInstanceState, data, schemes.length());

				// The flag is set and then checked at once, so after every load the pager returns
				// to the first scheme.
				setReset(true);
				if(isReset ){
					isReset = false;
					vp.setCurrentItem(0,true);
				}
				vp.requestTransparentRegion(vp);

				// Keeps every scheme page alive, e.g. 3 schemes give an offscreen limit of 3.
				vp.setOffscreenPageLimit(schemes.length());

			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Last stamps reply, shared between the task callback and setupTab.
	 */
	JSONObject result;
	public void GetLoyaltyStamps()
	{
		// Builds and signs the request off the calling thread, then starts the task from there.
		new Thread(new Runnable()
		{
			public void run()
			{

				getLoyaltyUserStamps doGetLoyaltyUserStamps = new getLoyaltyUserStamps();
				doGetLoyaltyUserStamps.setMethod("get");
				doGetLoyaltyUserStamps.setUrl(String.format(getApi().getLoyaltyUserStamps(),userAccount.getLoyaltyuser().getID()));
				System.out.println("User Id : "+userAccount.getLoyaltyuser().getID());


				try{

					String timestamp = String.valueOf(Utils.getUnixTimestamp());
					
					List<NameValuePair> params = new ArrayList<NameValuePair>();

					params.add(new BasicNameValuePair("auth_version", "1.0"));
					params.add(new BasicNameValuePair("auth_key", "YOUR_AUTH_KEY"));
					params.add(new BasicNameValuePair("auth_timestamp", timestamp));


					// Sorting by name gives auth_key, auth_timestamp, auth_version, the order used
					// in the signed string.
					Collections.sort(params, compare);

					// Joins the sorted pairs as URL-encoded name=value pairs separated by "&".
					String paramString = URLEncodedUtils.format(params, "utf-8");

					// signed string: method, request path and sorted query parameters
					String baseString = ("GET\n" +String.format("api/loyalty/optiks/user/%s",userAccount.getLoyaltyuser().getID())+ "\n" + paramString).trim();

					baseString = baseString.trim();

					// The same timestamp string is also sent as auth_timestamp below, so the query
					// matches what was signed.
					String signature = Utils.generateHmacSHA256Signature(baseString, "YOUR_AUTH_SECRET");

					doGetLoyaltyUserStamps.setGetParams("auth_version", "1.0");
					doGetLoyaltyUserStamps.setGetParams("auth_key", "YOUR_AUTH_KEY");
					doGetLoyaltyUserStamps.setGetParams("auth_timestamp",timestamp);
					doGetLoyaltyUserStamps.setGetParams("auth_signature",signature);
				}catch(Exception e ){
					e.printStackTrace();
				}


				// Outside the try, so the request still goes out without auth parameters if
				// signing throws.
				doGetLoyaltyUserStamps.execute();

			}
		}).start();
	}

	/**
	 * Compares names only, and since Collections.sort is stable, pairs with equal names keep their
	 * insertion order.
	 */
	Comparator<NameValuePair> compare = new Comparator<NameValuePair>() {

		@Override
		public int compare(NameValuePair lhs, NameValuePair rhs) {

			return lhs.getName().compareTo(rhs.getName());

		}
	};


	/**
	 * Maps the two image buttons to pager pages 0 and 1.
	 */
	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.imgMembership:
				OSViewPagerStampTabFragment.this.vp.setCurrentItem(0, true); 
				break;
			case R.id.imgTransactionHistory: 
				OSViewPagerStampTabFragment.this.vp.setCurrentItem(1, true);
				break;
			}
		}
	};

	/**
	 * Tags are the scheme indices as strings set in setupTab.
	 */
	@Override
	public void onTabChanged(String tabId) {
		System.out.println("Tab Id "+tabId);
		tabHost.setCurrentTabByTag( tabId);
	}



}
