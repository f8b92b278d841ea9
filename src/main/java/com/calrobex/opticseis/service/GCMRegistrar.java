package com.calrobex.opticseis.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The GCM client state the app keeps in its own package.
 */
public class GCMRegistrar {
	private static final String PREFERENCES = "com.calrobex.opticseis.gcm";
	private static final String PROPERTY_ON_SERVER = "onServer";

	/**
	 * Whether the app's server has been told this device's registration id. The flag is read from
	 * the GCM preferences file and is false until something stores it.
	 */
	public static boolean isRegisteredOnServer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return prefs.getBoolean(PROPERTY_ON_SERVER, false);
	}
}
