package com.myapp.Parrot.WallpaperHd;

/**
 * Told which grid position the user tapped.
 */
public interface OnPhotoClickListener {
    /**
     * position is the tapped cell's position in the grid.
     */
    void onPhotoSelected(int position);
}
