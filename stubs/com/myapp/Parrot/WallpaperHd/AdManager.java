// Stand-in for the ad service, which is not rebuilt here: it loads and shows no ads.
package com.myapp.Parrot.WallpaperHd;

/**
 * Stand-in for the ad service: loads nothing.
 */
public final class AdManager {
    public static void loadAds() {
    }
}
