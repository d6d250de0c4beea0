/*
 * A RecyclerView grid layout manager that reports it can never scroll vertically. RecyclerView
 * therefore does not scroll content in that direction. Everything else, including horizontal
 * scrolling, is left to GridLayoutManager.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation,
                               boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * The constructor form RecyclerView uses when the layout manager is named in XML.
     */
    public ScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Returned on every call.
        return false;
    }
}
