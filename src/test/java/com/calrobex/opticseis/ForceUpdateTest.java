/*
 * On launch MainActivity fetches the app versions; with 1.1 in the server's data a force_update
 * dialog appears, with 1.0 none does. The dialog must keep its message across recreation, and Yes
 * must open the store listing and leave home shown with an empty back stack.
 */
package com.calrobex.opticseis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;

import com.calrobex.opticseis.fragments.OSHomeFragment;
import com.calrobex.opticseis.fragments.OSViewPagerStampTabFragment;
import com.calrobex.stubserver.ApiServer;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;

/** MainActivity asks the API for the app versions on start. */
public class ForceUpdateTest extends AppTestCase {

	private DialogFragment dialog() {
		return (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("force_update");
	}

	private MainActivity launchWithVersion(String version) throws Exception {
		// Edits the first appversions entry before launch, since the version request goes out
		// during launch.
		ApiServer.data().getJSONArray("appversions").getJSONObject(0).put("version", version);
		signIn();
		return launch();
	}

	@Test
	public void newerVersionAsksForUpdateAndDismissGoesHome() throws Exception {
		MainActivity main = launchWithVersion("1.1");
		waitFor(() -> dialog() != null);
		assertTrue(texts(dialog().getView()).contains("A new version is available"));
		// the system recreates the dialog with its message
		controller.recreate();
		main = controller.get();
		idle();
		assertTrue(texts(dialog().getView()).contains("A new version is available"));

		main.findViewById(R.id.btnMembership).performClick();
		idle();
		assertTrue(shown() instanceof OSViewPagerStampTabFragment);
		// Yes is pressed while the stamp screen is in front, to check that it still ends on home
		// with no back stack entries.
		dialog().getView().findViewById(R.id.btnYes).performClick();
		idle();
		assertEquals("market://details?id=com.calrobex.opticseis",
				shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(shown() instanceof OSHomeFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		launchWithVersion("1.0");
		// The absence of a dialog cannot be awaited, so the test sleeps for the request to start,
		// waits until the AsyncTask pool has nothing running or queued, and idles once more to
		// handle the reply.
		Thread.sleep(200);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
		idle();
		assertNull(dialog());
	}
}
