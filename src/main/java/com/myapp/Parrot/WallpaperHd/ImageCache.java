package com.myapp.Parrot.WallpaperHd;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one cache of decoded photos, by asset path.
 */
public class ImageCache {
    private static ImageCache instance;
    /**
     * Holds at most 32 drawables, counted per entry. The least recently used are dropped first.
     */
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<>(32);

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset, or starts the task that loads it and returns null.
     */
    public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // Every miss starts its own task, even when one for the same path is still running.
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
