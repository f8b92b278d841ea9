/*
 * Drives the sign-in form, the forgot-password form and the drawer through MainActivity against
 * the API server that AppTestCase starts, then checks what lands in SharedPref, on screen and in
 * dialogs. Each test launches a fresh activity, and replies are handled after requests on worker
 * threads, so results are awaited with waitFor rather than a single idle.
 */
package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calrobex.opticseis.fragments.OSForgotPasswordFragment;
import com.calrobex.opticseis.fragments.OSHomeFragment;
import com.calrobex.opticseis.fragments.OSLoginFragment;
import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.opticseis.helpers.UserInfoManager;

import org.junit.Test;

/** Signing in, its errors, and the forgot-password screen it links to. */
public class AccountTest extends AppTestCase {

	/**
	 * Looks the field up in whichever fragment fills content_frame at that moment, so it only
	 * works after launch and while that screen is shown.
	 */
	private void type(int id, String text) {
		((EditText) shown().getView().findViewById(id)).setText(text);
	}

	private void signInWith(String username, String password) {
		launch();
		type(R.id.etUsername, username);
		type(R.id.etPassword, password);
		shown().getView().findViewById(R.id.btnSignIn).performClick();
	}

	@Test
	public void signInSavesTheUserAndGoesHome() throws Exception {
		signInWith("jane", "secret123");
		// Checked right after the click with no idle, so the sign-in reply has not been handled
		// yet and the user must still be signed out.
		assertFalse(UserInfoManager.getInstance(context).isSignedIn(context));
		waitFor(() -> shown() instanceof OSHomeFragment);
		assertTrue(UserInfoManager.getInstance(context).isSignedIn(context));
		assertTrue(SharedPref.getBoolean(context, SharedPref.IS_SIGNED_IN, false));
		assertEquals("Jane", SharedPref.getString(context, SharedPref.USERNAME_KEY, null));
		assertTrue(SharedPref.getString(context, SharedPref.SAVED_LOGIN_DATA, "").contains("OS-000123"));
		((DrawerLayout) controller.get().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		idle();
		// The drawer header shows the first name saved under USERNAME_KEY once the drawer is
		// opened without animation and the looper idled.
		assertTrue(texts(controller.get().findViewById(R.id.RLSlide)).contains("Jane"));
	}

	@Test
	public void wrongPasswordShowsTheServerError() throws Exception {
		signInWith("jane", "wrong");
		waitFor(() -> latestDialogText() != null);
		// The dialog text is the server's own error message, and the app stays on the sign-in
		// screen with nothing saved.
		assertTrue(latestDialogText().contains("Invalid username or password"));
		assertTrue(shown() instanceof OSLoginFragment);
		assertFalse(SharedPref.getBoolean(context, SharedPref.IS_SIGNED_IN, false));
	}

	@Test
	public void emptyPasswordIsFlaggedAndNothingIsSent() {
		signInWith("jane", "");
		// With an empty password the field gets an error and the loading view ld stays GONE, which
		// is how the test sees that no request began.
		assertNotNull(((EditText) shown().getView().findViewById(R.id.etPassword)).getError());
		assertEquals(View.GONE, shown().getView().findViewById(R.id.ld).getVisibility());
	}

	@Test
	public void forgotPasswordSendsAccountAndBirthDateThenReturns() throws Exception {
		MainActivity main = launch();
		shown().getView().findViewById(R.id.tvForgotPassword).performClick();
		idle();
		OSForgotPasswordFragment forgot = (OSForgotPasswordFragment) shown();
		// the birth-date picker opens again after it is dismissed without a date
		for (int i = 0; i < 2; i++) {
			// A touch, not a click, opens the picker; it is then found by the tag datepicker in
			// the form's child fragment manager and dismissed with no date.
			shown().getView().findViewById(R.id.etDOB).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			idle();
			DialogFragment picker = (DialogFragment) forgot.getChildFragmentManager().findFragmentByTag("datepicker");
			assertNotNull(picker);
			picker.dismiss();
			idle();
		}
		assertEquals(context.getString(R.string.rc_login_forgotpass), main.getSupportActionBar().getTitle());
		type(R.id.etPass1, "jane");
		// The picker is bypassed by calling onDateSet with a null view; the server rejects this
		// first date, so the form stays in front with an error dialog.
		forgot.onDateSet(null, 1990, 1, 7);
		shown().getView().findViewById(R.id.imgForgotPassword).performClick();
		waitFor(() -> latestDialogText() != null);
		assertTrue(latestDialogText().contains("Date of birth does not match"));
		assertTrue(shown() == forgot);

		// Only the month differs from the rejected date; the server accepts it and the app returns
		// to sign-in with a dialog saying the new password was sent.
		forgot.onDateSet(null, 1990, 2, 7);
		shown().getView().findViewById(R.id.imgForgotPassword).performClick();
		waitFor(() -> shown() instanceof OSLoginFragment);
		assertTrue(latestDialogText().contains(context.getString(R.string.main_new_password_sent)));
	}
}
