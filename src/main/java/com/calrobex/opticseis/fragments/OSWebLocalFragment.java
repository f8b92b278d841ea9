/*
 * Shows the page whose title and URL come from the fragment arguments in a WebView with a
 * transparent background, so the layout behind it shows through. No WebViewClient is set, and the
 * page loads once when the view is created.
 */
package com.calrobex.opticseis.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;

import roboguice.inject.InjectView;

public class OSWebLocalFragment extends OSGenericFragment {
	private View v;
	@InjectView(R.id.wv)
	private WebView wv;
	private String url;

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
		v = inflater.inflate(R.layout.os_weblocal_fragment_layout, container, false);
		setHasOptionsMenu(false);

		String title = getArguments().getString("title");
		url = getArguments().getString("url");

		((MainActivity) getActivity()).setOriBackActionBar(title);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		// Set before loading so the page is never drawn over an opaque default background.
		wv.setBackgroundColor(Color.TRANSPARENT);

		wv.loadUrl(url);

	}

}
