package com.myapp.Parrot.WallpaperHd;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the grid's cells: half the spacing on each side, so neighbouring cells are the whole
 * spacing apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public GridSpacingDecoration(Context context, float dp) {
        // Converts dp to pixels, then halves. For example, 8 dp at density 2.0 gives 16 px, so 8
        // px on each side.
        half = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
