package com.myapp.Parrot.WallpaperHd;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What each Android release offers for setting a wallpaper.
 */
public final class WallpaperCompat {
    /**
     * Whether this release has the set-as chooser (API 9 and later).
     */
    public static boolean isChooserSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Whether an activity, the system wallpaper picker, handles ACTION_SET_WALLPAPER.
     */
    public static boolean isFallbackAvailable() {
        // Uses the application's package manager, so AndromoApplication.onCreate must have run
        // first.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void showFallback(Activity activity) {
        // Resolves nothing first. Call isFallbackAvailable, or this may throw
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
