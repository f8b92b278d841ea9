package com.calrobex.opticseis.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Base of the GCM service: handles the GCM intents one at a time on a worker thread and hands
 * each to the matching callback.
 */
public abstract class GCMBaseIntentService extends IntentService {
	private static final String TAG = "GCMBaseIntentService";

	public static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";

	private static final String EXTRA_REGISTRATION_ID = "registration_id";
	private static final String EXTRA_UNREGISTERED = "unregistered";
	private static final String EXTRA_ERROR = "error";
	private static final String EXTRA_SPECIAL_MESSAGE = "message_type";
	private static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	private static final String EXTRA_TOTAL_DELETED = "total_deleted";
	private static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	protected GCMBaseIntentService(String... senderIds) {
		super(getName(senderIds));
	}

	private static String getName(String[] senderIds) {
		StringBuilder name = new StringBuilder("GCMIntentService");
		for (String senderId : senderIds) {
			name.append('-').append(senderId);
		}
		return name.toString();
	}

	/**
	 * The device got registration id registrationId.
	 */
	protected abstract void onRegistered(Context context, String registrationId);

	/**
	 * The device was unregistered.
	 */
	protected abstract void onUnregistered(Context context, String registrationId);

	/**
	 * A message arrived; its data are the intent's extras.
	 */
	protected abstract void onMessage(Context context, Intent intent);

	/**
	 * Registration or unregistration failed with errorId.
	 */
	protected abstract void onError(Context context, String errorId);

	/**
	 * The server deleted total pending messages because there were too many.
	 */
	protected void onDeletedMessages(Context context, int total) {
	}

	/**
	 * The GCM service was not available, which may pass. Returning false reports the error through
	 * onError instead.
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (INTENT_FROM_GCM_REGISTRATION_CALLBACK.equals(action)) {
			handleRegistration(context, intent);
		} else if (INTENT_FROM_GCM_MESSAGE.equals(action)) {
			String messageType = intent.getStringExtra(EXTRA_SPECIAL_MESSAGE);
			if (VALUE_DELETED_MESSAGES.equals(messageType)) {
				int total = 0;
				try {
					total = Integer.parseInt(intent.getStringExtra(EXTRA_TOTAL_DELETED));
				} catch (NumberFormatException e) {
					Log.e(TAG, "bad total_deleted: " + intent.getStringExtra(EXTRA_TOTAL_DELETED));
				}
				onDeletedMessages(context, total);
			} else {
				onMessage(context, intent);
			}
		}
	}

	private void handleRegistration(Context context, Intent intent) {
		String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
		String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
		String error = intent.getStringExtra(EXTRA_ERROR);

		if (registrationId != null) {
			onRegistered(context, registrationId);
		} else if (unregistered != null) {
			onUnregistered(context, unregistered);
		} else if (error != null) {
			if (ERROR_SERVICE_NOT_AVAILABLE.equals(error)) {
				if (!onRecoverableError(context, error)) {
					onError(context, error);
				}
			} else {
				onError(context, error);
			}
		}
	}
}
