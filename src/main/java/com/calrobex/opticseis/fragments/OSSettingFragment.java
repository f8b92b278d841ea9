/*
 * Settings list with two rows, built as BeanSlideMenu items and shown through SettingMenuAdapter.
 * Taps are routed by the item id, not by row position. This works only if the adapter reports each
 * row's menu id as its item id.
 */
package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrobex.opticseis.OSGenericFragment;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.adapter.SettingMenuAdapter;
import com.calrobex.opticseis.objects.BeanSlideMenu;

import java.util.ArrayList;

import roboguice.inject.InjectView;

/**
 * Settings list: one row opens the profile editor, the other the change-password screen.
 */
public class OSSettingFragment extends OSGenericFragment {

	/*****************************************************************************************************
	 * Instances
	 *****************************************************************************************************/
	@InjectView(R.id.lvSetting)
	private ListView lvSetting;

	/*****************************************************************************************************
	 * Variables
	 *****************************************************************************************************/
	private static final int MENU_EDIT_PROFILE = 1;
	/**
	 * The ids are 1 and 2, while the row positions are 0 and 1. The switch below must use id; with
	 * position, the first row would match no case and the second would open the profile editor.
	 */
	private static final int MENU_CHANGE_PASSWORD = 2;

	private View v;
	private ArrayList<BeanSlideMenu> mMenu;

	/*****************************************************************************************************
	 * Implementation
	 *****************************************************************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.os_setting_layout, container, false);
		setHasOptionsMenu(false);
		// The action bar gets the back style with the settings title.
		getHome().setOriBackActionBar(getHome().getResources().getString(R.string.settings));
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The menu is rebuilt each time the view is created, so returning to this screen does not
		// add duplicate rows.
		mMenu = new ArrayList<BeanSlideMenu>();
		mMenu.add(new BeanSlideMenu(MENU_EDIT_PROFILE, getHome().getResources()
				.getString(R.string.edit_profile), R.drawable.os_profile_icon, true));
		mMenu.add(new BeanSlideMenu(MENU_CHANGE_PASSWORD, getHome().getResources()
				.getString(R.string.main_change_password), R.drawable.os_setting_icon, true));

		lvSetting.setAdapter(new SettingMenuAdapter(getActivity(), mMenu));
		lvSetting.setOnItemClickListener(ListenerClickItem);
	}

	/*****************************************************************************************************
	 * Listener
	 *****************************************************************************************************/
	public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The long id is cast to int to match the int case constants; the menu ids are small,
			// so nothing is lost.
			switch ((int) id) {
			case MENU_EDIT_PROFILE:
				getHome().setFragment(new OSEditProfileFragment());
				break;
			case MENU_CHANGE_PASSWORD:
				getHome().setFragment(new OSChangePasswordFragment());
				break;
			default:
				break;
			}
		}
	};
}
