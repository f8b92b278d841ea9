/*
 * Shows a remote page whose title and URL come from the fragment arguments, with JavaScript, DOM
 * storage, database and app cache turned on. Every link opens inside the same WebView. A progress
 * dialog shows while the first page loads and closes when a page finishes. myOnKeyDown makes Back
 * step through the WebView history before leaving the fragment.
 */
package com.calrobex.opticseis.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;

import roboguice.inject.InjectView;

public class OSWebFragment extends OSGenericFragment {
	private static final String TAG = OSWebFragment.class.getSimpleName();
	private View v;
	@InjectView(R.id.wv)
	private WebView wv;
	private String url;

	private ProgressDialog pd;

	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.web_fragment_layout, container, false);
		setHasOptionsMenu(false);

		String title = getArguments().getString("title");
		url = getArguments().getString("url");

		((MainActivity) getActivity()).setOriBackActionBar(title);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		wv.setFocusable(true);
		wv.setFocusableInTouchMode(true);

		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		wv.getSettings().setDomStorageEnabled(true);
		wv.getSettings().setDatabaseEnabled(true);
		wv.getSettings().setAppCacheEnabled(true);

		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				wv.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Guarded because pd stays null if creating the dialog failed, and this runs on
				// every page finish.
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wv.loadUrl(url);

		// The dialog is created after loadUrl and is cancelable, so the user can dismiss it during
		// a slow load.
		try {
			pd = new ProgressDialog(getActivity());
			pd.setCancelable(true);
			pd.setIndeterminate(true);
			pd.show();
			// Called after show() so the custom progress layout replaces the dialog's default
			// content.
			pd.setContentView(R.layout.os_custom_progressbar_layout);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The host must forward key presses here. Back with history goes back one page, and any other
	 * case closes the screen through the activity.
	 */
	public void myOnKeyDown(int keyCode) {
		Log.d(TAG, "OnKeyDown " + keyCode);
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
			wv.goBack();
		} else {
			getHome().onBackPressed();
		}
	}

}
