package com.calrobex.opticseis.location;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves preference edits without blocking the caller.
 */
public class SharedPreferenceSaver {
    protected BackupManager backupManager;

    public SharedPreferenceSaver(Context context) {
        backupManager = new BackupManager(context);
    }

    /**
     * Writes the edits in the background with apply(). backup also tells the backup service that
     * the app's data changed.
     */
    public void savePreferences(SharedPreferences.Editor editor, boolean backup) {
        editor.apply();
        if (backup) {
            backupManager.dataChanged();
        }
    }
}
