package com.galtetix.notelist.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Note list inside the home pager. While the fast-scroll bar is held, the pager and the other
 * ancestors must not take the gesture over.
 */
public class VpRecyclerView extends RecyclerView {

    public VpRecyclerView(@NonNull Context context) {
        super(context);
    }

    public VpRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VpRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDragging(boolean dragging) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(dragging);
        }
    }
}
