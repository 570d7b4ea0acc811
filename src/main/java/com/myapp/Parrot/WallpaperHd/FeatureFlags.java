package com.myapp.Parrot.WallpaperHd;

/**
 * The app's feature switches.
 */
public final class FeatureFlags {
    public static boolean isWallpaperDisabled() {
        // Fixed to false, so wallpaper setting is never disabled.
        return false;
    }
}
