package com.calrobex.opticseis.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrobex.opticseis.AppTestCase;
import com.calrobex.stubserver.ApiServer;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class AnalyticsTest extends AppTestCase {

	private static JSONObject event(String key, String value) {
		JSONArray events = ApiServer.events();
		for (int i = 0; i < events.length(); i++) {
			if (value.equals(events.optJSONObject(i).optString(key))) {
				return events.optJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void sendsWhileRunningAndWhatIsLeftOnStop() throws Exception {
		Analytics analytics = Analytics.getInstance(context);
		analytics.stopIT(); // a screen of an earlier test may have left it running
		analytics.checkAndStartOrNot();
		analytics.addArrayEvent(context, "AnalyticsTest", null, "page_view");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> event("page", "AnalyticsTest") != null);
		assertEquals("page_view", event("page", "AnalyticsTest").getString("type"));

		analytics.addArrayEventAction(context, "1", "clicked", "ad");
		analytics.stopIT();
		waitFor(() -> event("action", "clicked") != null);
	}
}
