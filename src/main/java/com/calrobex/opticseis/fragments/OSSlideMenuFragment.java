/*
 * Drives a slide-out menu as a list fragment: once the host activity exists it builds a header
 * view and five menu entries, and taps on entries open other fragments through the host
 * MainActivity. The header sits at list position 0, so entry n sits at position n and at index n-1
 * of mMenu. refreshSlidingMenu, the menuListener callback, repeats the whole build so the header
 * follows the current sign-in state.
 */
package com.calrobex.opticseis.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrobex.libs.helpers.BaseUIHelper;
import com.calrobex.opticseis.MainActivity;
import com.calrobex.opticseis.R;
import com.calrobex.opticseis.adapter.SlideMenuAdapter;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.opticseis.helpers.UserInfoManager;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.helpers.menuListener;
import com.calrobex.opticseis.objects.BeanSlideMenu;

import java.util.ArrayList;

public class OSSlideMenuFragment extends ListFragment implements menuListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Populating needs getListView(), which only exists once onCreateView has returned, so the
		// build runs here and not in onCreate.
		populateSlideMenuItem();
	}

	/**
	 * Holds the header currently attached to the list, so the next build can detach it before
	 * attaching a freshly inflated one; null until the first build.
	 */
	private View headerUserProfileView;

	/**
	 * Builds a new headerUserProfileView on every call, so the previous one must already be
	 * removed from the list. When isSignedIn is false, the header is a 10% strip with the name and
	 * picture hidden. Otherwise it is 22% tall with a 1% margin and shows the rounded picture and
	 * the stored name, or "Unknown" if none is saved.
	 */
	public void addHeaderView() {
		if (!UserInfoManager.getInstance(getActivity()).isSignedIn(
				getActivity())) {
			headerUserProfileView = getActivity().getLayoutInflater().inflate(
					R.layout.header_slidingmenu, null);
			Utils.setHeightByPercent(getActivity(),
					(LinearLayout) headerUserProfileView
							.findViewById(R.id.LLRoot), .1f);
			TextView username = ((TextView) headerUserProfileView
					.findViewById(R.id.textViewUserProfile));
			ImageView profileImage = (ImageView) headerUserProfileView
					.findViewById(R.id.imgUserProfile);
			
			username.setVisibility(View.GONE);
			profileImage.setVisibility(View.GONE);

		} else {
			headerUserProfileView = getActivity().getLayoutInflater().inflate(
					R.layout.header_slidingmenu, null);
			Utils.setHeightByPercent(getActivity(),
					(LinearLayout) headerUserProfileView
							.findViewById(R.id.LLRoot), .22f);
			Utils.setMarginByPercent(getActivity(),
					(LinearLayout) headerUserProfileView
							.findViewById(R.id.LLRoot), .01f);
			TextView username = ((TextView) headerUserProfileView
					.findViewById(R.id.textViewUserProfile));
			ImageView profileImage = (ImageView) headerUserProfileView
					.findViewById(R.id.imgUserProfile);
			BaseUIHelper
					.loadImageRounded(
							getActivity(),
							"http://www.placeholder-site.example/_assets/images/user-placeholder.png",
							profileImage, R.drawable.placeholder);
			Utils.setTextViewFontSizeBasedOnScreenDensity(getActivity(),
					username, 19);
			username.setText(SharedPref.getString(getActivity(),
					"com.calrobex.opyicseis.username.key", "Unknown"));
		}
	}

	private ArrayList<BeanSlideMenu> mMenu;

	public void populateSlideMenuItem() {

		// A new list on every build; entries are added after the adapter is created, and the
		// adapter is only set and notified at the end of the method.
		mMenu = new ArrayList<BeanSlideMenu>();

		SlideMenuAdapter adapter = new SlideMenuAdapter(getActivity(), mMenu);

		if (UserInfoManager.getInstance(getActivity()).isSignedIn(
				getActivity())) {
			// Signed-in Menu
			try {
				// On the first build the field is still null, and a failed removal is ignored
				// either way.
				getListView().removeHeaderView(headerUserProfileView);
			} catch (Exception e) {
			}

			try {
				// If building or attaching the header throws, it detaches and retries once outside
				// any try, so a second failure propagates to the caller.
				addHeaderView();
				getListView().addHeaderView(headerUserProfileView);
			} catch (Exception e) {
				try {
					getListView().removeHeaderView(headerUserProfileView);
				} catch (Exception e1) {
				}
				addHeaderView();
				getListView().addHeaderView(headerUserProfileView);
			}

			// The ids 1 to 5 follow the positions that onListItemClick switches on; the entries
			// are the same in both branches, and only the header from addHeaderView differs with
			// sign-in state.
			mMenu.add(new BeanSlideMenu(1, getActivity().getResources()
					.getString(R.string.edit_profile),
					R.drawable.os_profile_icon, true));

			mMenu.add(new BeanSlideMenu(2, getActivity().getResources()
					.getString(R.string.settings), R.drawable.os_setting_icon,
					true));

			mMenu.add(new BeanSlideMenu(3, getActivity().getResources()
					.getString(R.string.help), R.drawable.os_help_icon, true));

			mMenu.add(new BeanSlideMenu(4, getActivity().getResources()
					.getString(R.string.about), R.drawable.os_about_icon, true));

			mMenu.add(new BeanSlideMenu(5, getActivity().getResources()
					.getString(R.string.logout), R.drawable.os_log_out_icon,
					true));

		} else {
			// Guest Menu
			try {
				getListView().removeHeaderView(headerUserProfileView);
			} catch (Exception e) {
			}

			try {
				addHeaderView();
				getListView().addHeaderView(headerUserProfileView);
			} catch (Exception e) {
				try {
					getListView().removeHeaderView(headerUserProfileView);
				} catch (Exception e1) {
				}
				addHeaderView();
				getListView().addHeaderView(headerUserProfileView);
			}
			mMenu.add(new BeanSlideMenu(1, getActivity().getResources()
					.getString(R.string.edit_profile),
					R.drawable.os_profile_icon, true));

			mMenu.add(new BeanSlideMenu(2, getActivity().getResources()
					.getString(R.string.settings), R.drawable.os_setting_icon,
					true));

			mMenu.add(new BeanSlideMenu(3, getActivity().getResources()
					.getString(R.string.help), R.drawable.os_help_icon, true));

			mMenu.add(new BeanSlideMenu(4, getActivity().getResources()
					.getString(R.string.about), R.drawable.os_about_icon, true));
			

			mMenu.add(new BeanSlideMenu(5, getActivity().getResources()
					.getString(R.string.logout), R.drawable.os_log_out_icon, true));

		}
		// The header is attached before the adapter is set; older ListView versions accept
		// addHeaderView only while no adapter is set.
		setListAdapter(adapter);
		adapter.notifyDataSetChanged();
		getListView().invalidate();
		getListView().invalidateViews();

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Position 0 is the header and skips the enable check; it reaches the default case, leaves
		// newFragment null and does nothing. A disabled entry returns before any fragment is
		// built.
		if (position > 0) {
			if (!mMenu.get(position - 1).isEnable()) {
				return;
			}
		}

		Fragment newFragment = null;
		switch (position) {
		case 1:
			newFragment = new OSEditProfileFragment();
			break;
		case 2:
			newFragment = new OSSettingFragment();
			break;
		case 3:
			newFragment = new OSWebLocalFragment();
			Bundle b = new Bundle();

			b.putString("title", getActivity().getResources().getString(
					R.string.help));
			// Help and about both open OSWebLocalFragment and differ only in the title and the
			// bundled asset page passed in the arguments.
			b.putString("url", "file:///android_asset/guide2.html");
			newFragment.setArguments(b);
			break;
		case 4:
			newFragment = new OSWebLocalFragment();
			Bundle b1 = new Bundle();

			b1.putString("title", getActivity().getResources().getString(
					R.string.about));
			b1.putString("url", "file:///android_asset/guide1.html");
			newFragment.setArguments(b1);

			break;
		case 5:
			// Logout runs first, and the static flag is set before the login fragment is created,
			// so the new fragment sees it.
			UserInfoManager.getInstance(
					getActivity().getApplicationContext()).logout(getActivity());
			OSLoginFragment.backFromLogout = true;
			newFragment = new OSLoginFragment();
			break;
		default:
			break;
		}

		// Only the logout entry goes through setFragmentClearStack; the null checks skip positions
		// for which no fragment was chosen.
		if (position == 5) {
			if (newFragment != null)
				switchFragmentClearStack(newFragment);
		} else {
			if (newFragment != null)
				switchFragment(newFragment);
		}

	}

	private void switchFragment(Fragment fragment) {
		// Does nothing if the fragment is detached or hosted by anything other than MainActivity;
		// otherwise it swaps the content and closes the drawer.
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.setFragment(fragment);
			fca.closeDrawer();
		}

	}

	private void switchFragmentClearStack(Fragment fragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.setFragmentClearStack(fragment);
			fca.closeDrawer();
		}

	}

	@Override
	public void refreshSlidingMenu() {
		populateSlideMenuItem();
	}

}
