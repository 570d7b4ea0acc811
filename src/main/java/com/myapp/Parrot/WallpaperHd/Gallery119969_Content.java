/*
 * Shows one gallery photo full size, chosen by the index_position extra from the photo file array.
 * The asset path is tagged on the image view and looked up in the shared ImageCache, and the
 * remaining overrides answer the base activity's hooks with fixed values.
 */
package com.myapp.Parrot.WallpaperHd;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Photo detail screen: shows the photo at the "index_position" extra.
 */
public class Gallery119969_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery119969_activity_title);
        String[] files = getResources().getStringArray(R.array.Gallery119969_photo_files);
        // A missing extra selects the first file, while an index past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        String path = "Gallery119969/gallery_0/" + files[getIntent().getIntExtra("index_position", 0)];
        ImageView photo = (ImageView) findViewById(R.id.photo);
        // The tag is set before loading because ImageLoadTask only shows its result while the
        // view's tag still equals this path.
        photo.setTag(path);
        BitmapDrawable image = ImageCache.getInstance(this).loadDrawable(path, new ImageLoadTask(photo, path));
        // Null means the photo was not cached yet, and the task the cache just started sets the
        // image once decoding finishes.
        if (image != null) {
            photo.setImageDrawable(image);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery119969_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
