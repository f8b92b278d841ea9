/*
 * Wraps a Context and returns the fixed TESTING_TOKEN from getAuthToken, whatever the context
 * holds.
 */
package com.calrobex.opticseis.helpers;

import android.content.Context;

public class Preference {
    protected final String TESTING_TOKEN = "YOUR_TESTING_AUTH_TOKEN";

    Context context;

    public Preference(Context context) {
        this.context = context;
    }

    public String getAuthToken() {
        return TESTING_TOKEN;
    }
}
