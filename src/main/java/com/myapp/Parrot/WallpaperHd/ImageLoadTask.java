package com.myapp.Parrot.WallpaperHd;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset photo off the main thread into the cache, and shows it in the view unless the
 * view's tag no longer holds that path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // Runs off the main thread. The stream is closed once decoding ends.
        try (InputStream input = view.getResources().getAssets().open(path)) {
            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(input));
            // Cached here, so the photo stays cached even if the view no longer wants it.
            ImageCache.getInstance(view.getContext()).put(path, drawable);
            return drawable;
        } catch (IOException e) {
            // A missing or unreadable asset gives null, and the view keeps its image.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // Skips a view whose tag changed since the load started.
        if (drawable != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
