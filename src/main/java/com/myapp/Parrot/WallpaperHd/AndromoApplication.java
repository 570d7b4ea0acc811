package com.myapp.Parrot.WallpaperHd;

import android.app.Application;

/**
 * The app's Application, reachable from code that has no Context of its own.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    /**
     * Null until this process's Application onCreate has run.
     */
    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
