/*
 * Shows one image loaded from the imageurl argument and opens the action_url argument in a viewing
 * app when the image is tapped. A tap also records a page_view event for that URL and a clicked/ad
 * action for the ID argument.
 */
package com.calrobex.opticseis.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrobex.libs.helpers.BaseUIHelper;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Analytics;

import roboguice.inject.InjectView;

public class OSImageGalleryFragment extends OSGenericFragment {

	/**
	 * ==============================================================================================
	 * INSTANCES
	 * ==============================================================================================
	 */
	@InjectView(R.id.imgImage)
	private ImageView imgImage;
	/**
	 * ==============================================================================================
	 * VARIABLES
	 * ==============================================================================================
	 */
	private View v;

	/**
	 * ==============================================================================================
	 * FUNCTION
	 * ==============================================================================================
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.os_imagegallery_layout, container, false);
		setHasOptionsMenu(false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imgImage.setOnClickListener(clickListeners);
		// A placeholder shows until the image from the imageurl argument has loaded.
		BaseUIHelper
				.loadImageWithPlaceholder(getActivity(), getArguments().getString("imageurl"), imgImage,
						R.drawable.placeholder);
	}

	/**
	 * ==============================================================================================
	 * LISTENER
	 * ==============================================================================================
	 */
	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.imgImage: {
					// Any exception while building or starting the intent is swallowed and skips
					// both analytics calls.
					try {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(getArguments().getString("action_url")));
						startActivity(browserIntent);
						// The inner try keeps a failed page_view event from stopping the
						// clicked/ad action below.
						try {
							Analytics.getInstance(getActivity()).addArrayEvent(
									getActivity(),
									getArguments().getString("action_url"), null,
									"page_view");
						} catch (Exception e) {
						}
						Analytics.getInstance(getActivity())
								.addArrayEventAction(getActivity(),
										getArguments().getString("ID"),
										"clicked", "ad");
					} catch (Exception e) {
					}
				}
					break;
			}
		}

	};
}
