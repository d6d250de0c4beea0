/*
 * RecyclerView calls getItemOffsets for each card; it finds the card's column from its adapter
 * position and splits the spacing so every column ends up the same width.
 */
package com.galtetix.notelist.ui.page.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.constants.Constants;

/**
 * Even gaps between the cards of the note lists: {@code spacing} between columns and rows, and at the
 * outer edges too when {@code includeEdge}. In list mode ({@code isGrid} false) only the rows are spaced.
 */
public class GridListSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean isGrid;

    public GridListSpacingDecoration(int spanCount, int spacing, boolean includeEdge, boolean isGrid,
                                     Constants.NoteListType listType) {
        // Clamped so a span count of 0 or less cannot divide by zero below.
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.isGrid = isGrid;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position; its offsets stay at the zero RecyclerView
        // set.
        if (position == RecyclerView.NO_POSITION) return;
        if (!isGrid) {
            outRect.top = position == 0 && includeEdge ? spacing : 0;
            outRect.bottom = spacing;
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Each column gets spacing*(spanCount+1)/spanCount in total. With spanCount 3 and
            // spacing 30, columns 0, 1 and 2 get left/right 30/10, 20/20 and 10/30, so each inner
            // gap (10+20) is 30, like the outer edges.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            // Without edges, spanCount 3 and spacing 30 give 0/20, 10/10 and 20/0, so the outer
            // sides are flush and each inner gap is 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) outRect.top = spacing;
        }
    }
}
