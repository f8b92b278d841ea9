/*
 * Receives push messages through the GCM base service, keeps the registration id, and turns each
 * message into either a user suspension or a status-bar notification. onMessage reads the
 * "message" extra as JSON: an action_type equal to Constants.SUSPEND_TEXT suspends the user, and
 * anything else, including an absent action_type or a parse failure, goes to sendNotification.
 * sendNotification parses the same JSON again for its title and description. The remaining
 * callbacks only log.
 */
package com.calrobex.opticseis;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.calrobex.opticseis.helpers.Constants;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.service.GCMBaseIntentService;
import com.calrobex.opticseis.service.GCMRegistrar;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService{
	private static final String TAG = "GCMIntentService";

	/**
	 * Reset to 0 before each post and incremented only afterwards, so every notification is posted
	 * with ID 0 and replaces the one shown before it.
	 */
	public static int NOTIFICATION_ID = 0;
	private NotificationManager mNotificationManager;
	/**
	 * Set only when onMessage finishes without an exception, so it keeps the extras of the last
	 * such message.
	 */
	static String lastMessageExtras = "";
	private final static String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String gcm_register_id) {
		Log.i(TAG, "Device registered: regId = " + gcm_register_id);
		// Stores the id in the shared static field Constants.gcm_register_id for other code to
		// read.
		Constants.gcm_register_id = gcm_register_id;
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		// Only logs; nothing is undone whether or not the registrar still reports the device as
		// registered on the server.
		if (!GCMRegistrar.isRegisteredOnServer(context)) {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		Log.i(TAG, "Received message: "+intent.getExtras().toString());
		Bundle bundle = intent.getExtras();
		try{	
			if(intent.getExtras().getString("message")!=null){	

				Log.i(TAG, "message: "+intent.getExtras().getString("message").toString());
				// A malformed JSON string throws here, and the catch below still tries to notify.
				JSONObject jObj = new JSONObject(intent.getExtras().getString("message").toString());
				if(!jObj.isNull("action_type")){
					// action_type is trimmed before comparison, so surrounding whitespace still
					// matches the suspend text.
					if(jObj.getString("action_type").trim().equals(Constants.SUSPEND_TEXT)){
						Log.i(TAG, "Received message: "+intent.getExtras().toString());
						Utils.suspendUser(getApplicationContext());
					}else{
						Log.i(TAG, "Received message: "+intent.getExtras().toString());
						sendNotification(bundle);
					}
				}else{
					Log.i(TAG, "Received message: "+intent.getExtras().toString());
					sendNotification(bundle);
				}
			}else{
				Log.i(TAG, "Received message: "+intent.getExtras().toString());
				sendNotification(bundle);
			}
			lastMessageExtras = intent.getExtras().toString();
		}catch(Exception e){
			// sendNotification swallows its own errors, so a message that fails to parse again
			// ends with no notification and no crash.
			sendNotification(bundle);
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	private static int getNotificationIcon() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		return R.drawable.os_optik_seis_3d_logo_splash_screen;
	}

	private void sendNotification(Bundle bundle) {
		try{
			// title becomes the short text and description the expanded text; either stays null
			// when the key is missing or holds JSON null.
			JSONObject jObj = new JSONObject(bundle.getString("message").toString());
			String description = null;
			String title = null;
			if(!jObj.isNull("description")){
				description = jObj.getString("description");
			}
			if(!jObj.isNull("title")){
				title = jObj.getString("title");
			}

			NOTIFICATION_ID = 0;
			long when = System.currentTimeMillis();
			// This custom layout is used only on the pre-Jelly Bean path below, showing the app
			// name as heading and the title as body.
			RemoteViews mContentViewSmall = new RemoteViews(getPackageName(),
					R.layout.pushnotification_layout);
			mContentViewSmall.setImageViewResource(R.id.image, R.drawable.ic_launcher);
			mContentViewSmall.setTextViewText(R.id.title, getString(R.string.app_name));
			mContentViewSmall.setTextViewText(R.id.description, title);
			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


			Intent deleteIntent = new Intent();
			deleteIntent.putExtra("notificationId", NOTIFICATION_ID);
			deleteIntent.setAction("com.calrobex.opticseis.notification.broadcast");
			PendingIntent.getBroadcast(
					this, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Intent intent = new Intent(this, MainActivity.class);
			PendingIntent pendingContentIntent = PendingIntent.getActivity(this, 
					0, intent, 0);
			Notification notification = null;

			// Jelly Bean and later use the builder with BigTextStyle so the full description shows
			// when expanded; older versions use the old constructor with the custom content view.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				notification = new Notification.Builder(getApplicationContext())
				.setContentTitle(getString(R.string.app_name))
				.setSmallIcon(R.drawable.ic_launcher)
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentText(title)
				.setContentIntent(pendingContentIntent)
				.setStyle(new Notification.BigTextStyle().bigText(description)).build();
			}else{
				notification = new Notification(R.drawable.ic_launcher,title, when);
				notification.contentIntent = pendingContentIntent;
				notification.contentView = mContentViewSmall;
			}
			// Lights and vibration are added to the defaults for both paths; on the builder path
			// DEFAULT_ALL already includes them.
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			mNotificationManager.notify(NOTIFICATION_ID, notification);
			
			NOTIFICATION_ID++;
		}catch(Exception e){

		}
	}
}
