/*
 * Robolectric tests of the navigation drawer and the account screens it leads to. drawer and
 * drawerItem open the drawer and click its rows by position. withText finds the action bar's save
 * item by its label, and jane reads the first stub-server user, so tests can check that saves
 * reach the server.
 */
package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrobex.opticseis.fragments.OSChangePasswordFragment;
import com.calrobex.opticseis.fragments.OSEditProfileFragment;
import com.calrobex.opticseis.fragments.OSHomeFragment;
import com.calrobex.opticseis.fragments.OSLoginFragment;
import com.calrobex.opticseis.fragments.OSSettingFragment;
import com.calrobex.opticseis.fragments.OSWebLocalFragment;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.stubserver.ApiServer;

import org.json.JSONObject;
import org.junit.Test;

/** The drawer's items and the signed-in account screens: settings, edit profile, change password. */
public class ProfileTest extends AppTestCase {

	/** Opens the drawer without animation; gives its texts. */
	private String drawer() {
		// controller is the activity controller that AppTestCase's launch() sets up; the helpers
		// read the current activity from it.
		MainActivity main = controller.get();
		((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		idle();
		// Returns the texts of the drawer panel only, so a name in the profile header can be
		// checked without matching text elsewhere on screen.
		return texts(main.findViewById(R.id.RLSlide));
	}

	/** Clicks the drawer's row (row 0 is the profile header). */
	private void drawerItem(int position) {
		drawer();
		// Rows are clicked through android.R.id.list, and getChildAt needs the row to be laid out,
		// which the idle() in drawer() ensures.
		ListView list = (ListView) controller.get().findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** The visible view showing the text (the action bar's save item is one). */
	private static View withText(View view, String text) {
		// Hidden subtrees are skipped, so a label on an invisible view is never matched.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The loop condition doubles as the ViewGroup check, so leaf views that are not a match
		// end the search with null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private String text(int id) {
		return ((EditText) shown().getView().findViewById(id)).getText().toString();
	}

	private void type(int id, String text) {
		((EditText) shown().getView().findViewById(id)).setText(text);
	}

	/**
	 * Reading the stub server's stored user shows whether a save from the app really reached the
	 * server.
	 */
	private static JSONObject jane() throws Exception {
		return ApiServer.data().getJSONArray("users").getJSONObject(0);
	}

	@Test
	public void drawerOpensHelpAboutAndLogsOut() throws Exception {
		signIn();
		MainActivity main = launch();
		assertTrue(drawer().contains("Jane"));
		// Rows 3 and 4 open local web pages: help loads guide2.html and about loads guide1.html,
		// with the matching action bar title.
		for (int i = 3; i <= 4; i++) {
			drawerItem(i);
			assertTrue(shown() instanceof OSWebLocalFragment);
			assertEquals(context.getString(i == 3 ? R.string.help : R.string.about), main.getSupportActionBar().getTitle());
			WebView page = (WebView) shown().getView().findViewById(R.id.wv);
			assertEquals("file:///android_asset/guide" + (i == 3 ? 2 : 1) + ".html", shadowOf(page).getLastLoadedUrl());
		}
		// Row 5 logs out: the login screen replaces everything, the back stack is empty, the saved
		// login is gone and the drawer no longer shows the name.
		drawerItem(5);
		assertTrue(shown() instanceof OSLoginFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		assertFalse(SharedPref.getPref(context).contains(SharedPref.SAVED_LOGIN_DATA));
		assertFalse(drawer().contains("Jane"));
	}

	@Test
	public void settingsRowsOpenEditProfileAndChangePassword() throws Exception {
		signIn();
		MainActivity main = launch();
		drawerItem(2);
		assertTrue(shown() instanceof OSSettingFragment);
		Class<?>[] screens = { OSEditProfileFragment.class, OSChangePasswordFragment.class };
		// Each settings row opens its screen, and the action bar's home item returns to settings
		// before the next row is tried.
		for (int i = 0; i < 2; i++) {
			ListView rows = (ListView) shown().getView().findViewById(R.id.lvSetting);
			rows.performItemClick(rows.getChildAt(i), i, rows.getItemIdAtPosition(i));
			idle();
			assertEquals(screens[i], shown().getClass());
			shadowOf(main).clickMenuItem(android.R.id.home);
			idle();
			assertTrue(shown() instanceof OSSettingFragment);
		}
	}

	@Test
	public void editProfileSavesThroughTheBarsSaveAction() throws Exception {
		signIn();
		MainActivity main = launch();
		drawerItem(1);
		assertEquals("Jane", text(R.id.etFullName));
		assertEquals("1990-03-07", text(R.id.etDOB));
		// An empty name must be rejected on the device: the field gets an error and the server
		// still holds "Jane".
		type(R.id.etFullName, "");
		withText(main.getWindow().getDecorView(), context.getString(R.string.main_save)).performClick();
		assertNotNull(((EditText) shown().getView().findViewById(R.id.etFullName)).getError());
		assertEquals("Jane", jane().getString("firstname"));
		type(R.id.etFullName, "Janet");
		type(R.id.etMobile, "0199999999");
		withText(main.getWindow().getDecorView(), context.getString(R.string.main_save)).performClick();
		// A valid save returns to the home screen, and the dialog confirms the update.
		waitFor(() -> shown() instanceof OSHomeFragment);
		assertEquals("0199999999", jane().getString("mobilenumber"));
		assertTrue(latestDialogText().contains(context.getString(R.string.main_profile_updated)));

		// The drawer and a reopened edit screen both show the new values, so the update reached
		// local state as well as the server.
		assertTrue(drawer().contains("Janet"));
		drawerItem(1);
		assertEquals("Janet", text(R.id.etFullName));
		assertEquals("0199999999", text(R.id.etMobile));
	}

	@Test
	public void changePasswordChecksTheOldOneThenStoresTheNewOne() throws Exception {
		signIn();
		launch();
		drawerItem(1);
		shown().getView().findViewById(R.id.buttonChangepass).performClick();
		idle();
		assertTrue(shown() instanceof OSChangePasswordFragment);
		// The new and confirm passwords agree, so the only reason for the rejection below is the
		// wrong old password.
		type(R.id.etOldPassword, "wrong");
		type(R.id.etNewPassword, "newpass1");
		type(R.id.etConfirmPassword, "newpass1");
		shown().getView().findViewById(R.id.btnChangePassword).performClick();
		waitFor(() -> latestDialogText() != null);
		assertTrue(latestDialogText().contains("Old password is incorrect"));
		// The server still holds the original password after the failed attempt.
		assertEquals("secret123", jane().getString("password"));

		type(R.id.etOldPassword, "secret123");
		shown().getView().findViewById(R.id.btnChangePassword).performClick();
		waitFor(() -> shown() instanceof OSEditProfileFragment);
		assertEquals("newpass1", jane().getString("password"));
		assertTrue(latestDialogText().contains(context.getString(R.string.main_password_changed)));
	}
}
