/*
 * Receives broadcasts without acting on them, since onReceive has no body.
 */
package com.calrobex.opticseis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProviderChangesReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
