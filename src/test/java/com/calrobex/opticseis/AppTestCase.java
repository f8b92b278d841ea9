/*
 * Base for the app's Robolectric tests: each test starts the API server before it and stops it
 * after, on the port named by the api_base_url resource. Helpers seed a signed-in state in
 * SharedPref, launch MainActivity, run the main looper, find the fragment in content_frame and
 * read visible text from views and dialogs. Requests run on real threads, so tests poll with
 * waitFor until replies are handled.
 */
package com.calrobex.opticseis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.stubserver.ApiServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the API's stand-in server on the port api_base_url names, and drives the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Context context;
	protected ActivityController<MainActivity> controller;

	@Before
	public void startServer() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// The port comes from the same URL the app calls, so the app reaches this server with no
		// other setup.
		ApiServer.start(Uri.parse(context.getString(R.string.api_base_url)).getPort());
	}

	@After
	public void stopServer() {
		ApiServer.stop();
	}

	/** Saves what a sign-in saves, from the server's own sign-in reply. */
	protected void signIn() throws Exception {
		// Wraps the first user in the server's data under response; commit writes synchronously,
		// so launch already sees the signed-in state.
		JSONObject user = ApiServer.data().getJSONArray("users").getJSONObject(0);
		JSONObject reply = new JSONObject().put("response", user);
		SharedPref.getPref(context).edit()
				.putString(SharedPref.SAVED_LOGIN_DATA, reply.toString())
				.putBoolean(SharedPref.IS_SIGNED_IN, true)
				.putString(SharedPref.USERNAME_KEY, user.getString("firstname"))
				.commit();
	}

	protected MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller.get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds: requests run on real threads. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked after each idle, roughly every 20 ms, until 10000 ms from the
		// start have passed, then the test fails.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}

	protected Fragment shown() {
		return controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	protected static String latestDialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when no dialog was shown or the latest one is dismissed, which is what waitFor
		// callers test for.
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		return texts(dialog.getWindow().getDecorView());
	}

	/** The visible texts under the view, one a line. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden or gone view is skipped with its whole subtree, and empty text views add
		// nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
