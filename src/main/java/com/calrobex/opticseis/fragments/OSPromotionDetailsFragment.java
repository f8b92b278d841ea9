/*
 * Shows one promotion, picked by the "position" index from the promotion reply JSON passed in the
 * arguments under the class-name key. Any failure while parsing, indexing or filling the views
 * stops filling, and the remaining views stay as inflated. The outlets button passes the same JSON
 * and position on to the store tabs screen, together with "which".
 */
package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrobex.libs.helpers.BaseUIHelper;
import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.helpers.Analytics;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.objects.BeanOSPromotionItem;

import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * One promotion, the item at "position" of the promotion reply it gets: title, image,
 * description and terms. The outlets button shows where the promotion runs.
 */
public class OSPromotionDetailsFragment extends OSGenericFragment {

	@InjectView(R.id.imgPromotion)
	private ImageView imgPromotion;

	@InjectView(R.id.tvTitle)
	private TextView tvTitle;

	@InjectView(R.id.tvDescription)
	private TextView tvDescription;

	@InjectView(R.id.tvTerms)
	private TextView tvTerms;

	@InjectView(R.id.btnOutlets)
	private Button btnOutlets;

	private View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.os_promotion_details_layout, container, false);
		setHasOptionsMenu(false);
		((MainActivity) getActivity()).setOriBackActionBar(getActivity()
				.getResources().getString(R.string.rc_promotions));
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Queues a page_view event, with no data, in the shared Analytics queue.
		Analytics.getInstance(getActivity()).addArrayEvent(getActivity(),
				"PromotionDetails", null, "page_view");
		btnOutlets.setOnClickListener(clickListeners);
		try {
			// The reply is parsed again on every view creation. A position outside the list throws
			// here, and the empty catch below leaves the views unfilled.
			BeanOSPromotionItem item = Converter.toBeanOSPromotionItem(
					new JSONObject(getArguments().getString(BeanOSPromotionItem.class.toString())))
					.get(getArguments().getInt("position"));
			tvTitle.setText(item.getTitle());
			tvDescription.setText(item.getDescription());
			tvTerms.setText(item.getTnc());
			// A promotion without an image passes a null URL, so the loader gets only the
			// placeholder.
			String url = item.getImage() == null ? null : item.getImage().getMedium();
			BaseUIHelper.loadImageWithPlaceholder(getActivity(), url, imgPromotion,
					R.drawable.placeholder);
		} catch (Exception e) {
		}
	}

	View.OnClickListener clickListeners = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.btnOutlets) {
				OSViewPagerStoreTabFragment fragment = new OSViewPagerStoreTabFragment();
				Bundle bundle = new Bundle();
				// The key is BeanOSPromotionItem.class.toString(), which is "class " followed by
				// the full class name. The receiving screen must read it with the same expression.
				bundle.putString(BeanOSPromotionItem.class.toString(),
						getArguments().getString(BeanOSPromotionItem.class.toString()));
				bundle.putInt("position", getArguments().getInt("position"));
				bundle.putInt("which", 1);
				fragment.setArguments(bundle);
				getHome().setFragment(fragment);
			}
		}
	};
}
