/*
 * Reads the saved index from the app's default shared preferences, falling back to 0 when none is
 * stored.
 */
package com.myapp.Parrot.WallpaperHd;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's saved settings.
 */
public final class ConfigHelper {
    public static int getSavedIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("saved_index", 0);
    }
}
