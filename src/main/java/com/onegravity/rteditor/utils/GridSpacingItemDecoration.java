/*
 * Supplies per-item offsets so a RecyclerView grid shows even gaps between columns. The column
 * comes from the adapter position modulo spanCount, and spacing is split between each item's left
 * and right sides so every cell keeps the same width.
 */
package com.onegravity.rteditor.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;
    /**
     * Stays zero with the three-argument constructor, and then the top and bottom offsets fall
     * back to spacing.
     */
    public int topBottomSpacing;
    public final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int topBottomSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topBottomSpacing = topBottomSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount;                             // item column

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1, 2 get left 30, 20, 10 and
            // right 10, 20, 30, so each inner gap sums to 30.
            outRect.left = spacing - column * spacing / spanCount;           // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;          // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) {                                     // top edge
                outRect.top = topBottomSpacing != 0 ? topBottomSpacing : spacing;
            }
            outRect.bottom = topBottomSpacing != 0 ? topBottomSpacing : spacing;  // item bottom
        } else {
            // Same example without edges: left 0, 10, 20 and right 20, 10, 0, so outer edges get
            // nothing and no vertical offsets are set.
            outRect.left = (column) * spacing / spanCount;               // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;    // spacing - (column + 1) * ((1f / spanCount) * spacing)
        }
    }
}
