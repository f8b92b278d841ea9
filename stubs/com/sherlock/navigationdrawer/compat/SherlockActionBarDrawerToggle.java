// Stand-in for SherlockActionBarDrawerToggle (navigation drawer compat for ActionBarSherlock): a
// DrawerLayout.DrawerListener that drives the ABS home button. With the drawer indicator
// enabled the home icon is the drawer image, otherwise the app's icon; the home button opens or
// closes the start drawer. There is no sliding indicator animation. From API 18 the home
// button's description says what a press does (open or close), through the platform action bar
// that ABS wraps there.
package com.sherlock.navigationdrawer.compat;

import android.os.Build;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

public class SherlockActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final SherlockFragmentActivity mActivity;
	private final DrawerLayout mDrawerLayout;
	private final int mDrawerImageResource;
	private final int mOpenDrawerContentDescRes;
	private final int mCloseDrawerContentDescRes;

	private boolean mDrawerIndicatorEnabled = true;
	private boolean mDrawerOpen;

	public SherlockActionBarDrawerToggle(SherlockFragmentActivity activity,
			DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		mActivity = activity;
		mDrawerLayout = drawerLayout;
		mDrawerImageResource = drawerImageRes;
		mOpenDrawerContentDescRes = openDrawerContentDescRes;
		mCloseDrawerContentDescRes = closeDrawerContentDescRes;
	}

	public void setDrawerIndicatorEnabled(boolean enable) {
		mDrawerIndicatorEnabled = enable;
		updateHomeButton();
	}

	/**
	 * Reads whether the start drawer is open and sets the home button to match.
	 */
	public void syncState() {
		mDrawerOpen = mDrawerLayout.isDrawerOpen(GravityCompat.START);
		updateHomeButton();
	}

	/**
	 * Opens or closes the start drawer when item is the home button and the drawer indicator is
	 * enabled, and returns true then; otherwise returns false.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null && item.getItemId() == android.R.id.home && mDrawerIndicatorEnabled) {
			if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
				mDrawerLayout.closeDrawer(GravityCompat.START);
			} else {
				mDrawerLayout.openDrawer(GravityCompat.START);
			}
			return true;
		}
		return false;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		mDrawerOpen = true;
		updateHomeButton();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		mDrawerOpen = false;
		updateHomeButton();
	}

	/**
	 * Nothing to do: the stand-in's indicator does not slide with the drawer.
	 */
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	/**
	 * Nothing to do: only fully opened and closed drawers change the home button.
	 */
	@Override
	public void onDrawerStateChanged(int newState) {
	}

	private void updateHomeButton() {
		mActivity.getSupportActionBar().setIcon(mDrawerIndicatorEnabled
				? mDrawerImageResource : mActivity.getApplicationInfo().icon);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// 0 gives back the platform's own description.
			mActivity.getActionBar().setHomeActionContentDescription(!mDrawerIndicatorEnabled ? 0
					: mDrawerOpen ? mCloseDrawerContentDescRes : mOpenDrawerContentDescRes);
		}
	}
}
