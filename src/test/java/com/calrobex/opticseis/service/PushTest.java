/*
 * Robolectric tests that deliver GCM intents to GCMIntentService the way the manifest routes them
 * and check the outcome. A normal message posts a notification, a suspend action signs the user
 * out silently, and a malformed message posts nothing. The test lives in the service's package so
 * it can call the protected onHandleIntent.
 */
package com.calrobex.opticseis.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrobex.opticseis.AppTestCase;
import com.calrobex.opticseis.GCMIntentService;
import com.calrobex.opticseis.helpers.Constants;
import com.calrobex.opticseis.helpers.SharedPref;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** GCM intents reach GCMIntentService (in this package: onHandleIntent is protected here). */
public class PushTest extends AppTestCase {

	/** Hands the intent to the service the manifest routes it to, as the system would. */
	private void deliver(String action, String extra, String value) {
		// The package name as category, together with the action, is what the manifest's filter
		// matches.
		Intent intent = new Intent(action).addCategory(context.getPackageName()).putExtra(extra, value);
		// Asserting the resolved service proves the manifest routes the intent to GCMIntentService
		// before it is handled.
		assertEquals(GCMIntentService.class.getName(),
				context.getPackageManager().resolveService(intent, 0).serviceInfo.name);
		// onHandleIntent is called on the test thread, so its result is known when the call
		// returns; idle() then runs anything it posted.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
		idle();
	}

	private void push(String message) {
		deliver(GCMBaseIntentService.INTENT_FROM_GCM_MESSAGE, "message", message);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void messagePostsNotification() {
		push("{\"title\":\"Frames sale\",\"description\":\"20% off all frames this week\"}");
		assertEquals(1, notifications().size());
		Notification n = notifications().get(0);
		// The title appears as the notification's text and the description as its expanded text.
		assertEquals("Frames sale", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("20% off all frames this week", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
	}

	@Test
	public void suspendSignsUserOutWithoutNotification() throws Exception {
		signIn();
		// The suspend text is padded with spaces, so the match must ignore surrounding whitespace.
		push("{\"action_type\":\" " + Constants.SUSPEND_TEXT + " \"}");
		assertFalse(SharedPref.getBoolean(context, SharedPref.IS_SIGNED_IN, false));
		assertEquals(null, SharedPref.getString(context, SharedPref.SAVED_LOGIN_DATA, null));
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void malformedMessageShowsNoNotification() {
		// The closing brace is missing, so the message cannot be parsed and nothing is posted.
		push("{\"title\":\"Frames sale\"");
		assertTrue(notifications().isEmpty());
	}
}
