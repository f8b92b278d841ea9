/*
 * Hosts a two-tab pager, "Outlets" and "MapView", for one promotion or merchant passed in through
 * the fragment arguments. setupTab copies the selected item's JSON and position into one shared
 * Bundle, gives it to both tab fragments, and restores the tab saved under "tab". onViewCreated
 * then jumps to the first page if setReset(true) was called earlier, and sets the action bar
 * title.
 */
package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.calrobex.adapters.TabsAdapter;
import com.calrobex.libs.helpers.BaseUIHelper;
import com.calrobex.libs.views.CustomViewPager;
import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.objects.BeanOSMerchant;
import com.calrobex.opticseis.objects.BeanOSPromotionItem;

import roboguice.inject.InjectView;

public class OSViewPagerStoreTabFragment extends OSGenericFragment {

	public static String currentTab = "";
	@InjectView(R.id.vpTab)
	private CustomViewPager vp;

	private View v;


	private final String TAG_OUTLETS = "outlets";
	private final String TAG_MAPVIEW = "mapview";

	private TabsAdapter tabsAdapter;
	BeanOSPromotionItem data;
	private boolean isReset;
 
	@InjectView(android.R.id.tabhost)
	public TabHost  tabHost;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(
				R.layout.os_storetab_fragment_layout, container, false);

		setHasOptionsMenu(true);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Tabs are built before the pager is adjusted, since the pager needs its pages first.
		setupTab(savedInstanceState);

		// A reset asked for before the view exists is applied once here and then cleared.
		if(isReset ){
			isReset = false;
			vp.setCurrentItem(0,true);
		}

		vp.requestTransparentRegion(vp);

		// With only two tabs, a limit of 2 keeps both pages alive while switching.
		vp.setOffscreenPageLimit(2);
		try{
			if(getArguments().getInt("which") == 1){
				getHome().setOriBackActionBar(
						getHome().getResources().getString(R.string.rc_promotions));
			}else if(getArguments().getInt("which") == 2){
				getHome().setOriBackActionBar(
						getHome().getResources().getString(R.string.merchants));
			}

		}catch(Exception e){}

	}

	public void setReset(boolean isReset){
		this.isReset = isReset;
	}

	/**
	 * The fragment arguments must be present here. Unlike the title code, this method reads them
	 * with no try.
	 */
	public void setupTab(Bundle savedState){
		tabsAdapter = new TabsAdapter(this, tabHost, vp);

		tabHost.setup(); 

		Bundle b = new Bundle();

		// "which" 1 passes a promotion and 2 passes a merchant, each stored under its class name
		// as the key. Any other value leaves the bundle empty.
		if(getArguments().getInt("which") == 1){
			b.putString(BeanOSPromotionItem.class.toString(), getArguments().getString(BeanOSPromotionItem.class.toString()));
			b.putInt("position", getArguments().getInt("position"));
			b.putInt("which", 1 );
		}else if(getArguments().getInt("which") == 2){
			b.putString(BeanOSMerchant.class.toString(), getArguments().getString(BeanOSMerchant.class.toString()));
			b.putInt("position", getArguments().getInt("position"));

			b.putInt("which", 2 );
		}

		Bundle c = new Bundle();

		// Both tabs get the same bundle, so each sees the same item and position.
		tabsAdapter.addTab(tabHost.newTabSpec(TAG_OUTLETS).setIndicator( "Outlets"), OSStoreViewTabOutletsFragment.class, b);
		tabsAdapter.addTab(tabHost.newTabSpec(TAG_MAPVIEW).setIndicator( "MapView"), OSStoreViewTabMapFragment.class, b);

		BaseUIHelper.adjustTabHost(tabHost,
				getActivity(),
				R.drawable.tab_indicator_ab_riverviewsherlock,
				R.color.Black);

		// restore the previously selected tab
		if(savedState!=null){
			if(savedState.getString("tab") != null)
				tabHost.setCurrentTabByTag(savedState.getString("tab"));
		}

	}

}
