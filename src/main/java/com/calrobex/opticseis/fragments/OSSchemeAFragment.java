package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.adapter.StampAdapter;
import com.calrobex.opticseis.helpers.Converter;
import com.calrobex.opticseis.objects.BeanOSStampItem;
import com.calrobex.opticseis.objects.BeanOSStampResult;
import com.calrobex.opticseis.objects.BeanStoreItem;

import java.util.ArrayList;

import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * One stamp scheme, the item at "position" of the stamp reply it gets. The grid holds "total"
 * stamps, the first "current" of them filled, and the gift last, filled once the card is full.
 */
public class OSSchemeAFragment extends OSGenericFragment {

	@InjectView(R.id.gvStamps)
	private GridView gvStamps;

	private View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.os_scheme_layout, container, false);
		setHasOptionsMenu(false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			BeanOSStampResult result = Converter.toBeanOSStampResult(new JSONObject(
					getArguments().getString(BeanOSStampResult.class.toString())));
			BeanOSStampItem scheme = result.getResponse().get(
					getArguments().getInt("position"));
			int current = Integer.parseInt(scheme.getCurrent());
			int total = Integer.parseInt(scheme.getTotal());

			// StampAdapter shows the normal image for the name "a" and the empty one otherwise.
			ArrayList<BeanStoreItem> cells = new ArrayList<BeanStoreItem>();
			for (int i = 0; i < total; i++) {
				BeanStoreItem cell = new BeanStoreItem(i, i < current ? "a" : "b");
				cell.setUrlnormal(scheme.getStamp().getNormal());
				cell.setUrlempty(scheme.getStamp().getEmpty());
				cells.add(cell);
			}
			BeanStoreItem gift = new BeanStoreItem(total, current >= total ? "a" : "b");
			gift.setUrlnormal(scheme.getGift().getNormal());
			gift.setUrlempty(scheme.getGift().getEmpty());
			cells.add(gift);

			gvStamps.setAdapter(new StampAdapter(getActivity(), cells));
		} catch (Exception e) {
		}
	}
}
