/*
 * Linear layout that forwards drag events from one tagged descendant to the same listener it is
 * given itself. The descendant's events pass through handleDrag, which filters them by action
 * before the listener sees them, while events on the layout itself reach the listener unfiltered.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CheckItemLayout extends LinearLayout {
    public CheckItemLayout(Context context) {
        super(context);
    }

    public CheckItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setOnDragListener(OnDragListener l) {
        super.setOnDragListener(l);
        // A descendant with this tag must already be present when the listener is set, because the
        // lookup result is used without a null check.
        View childAt = this.findViewWithTag("checklistview_edittext");
        //noinspection ConstantConditions
        childAt.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return dispatchDrag(CheckItemLayout.this, v, event, l);
            }
        });
    }

    public static boolean dispatchDrag(CheckItemLayout checkItemLayout, View v, DragEvent event, OnDragListener l) {
        return checkItemLayout.handleDrag(v, event, l);
    }

    // Only drag start and drop reach the listener; location updates are not consumed.
    public final boolean handleDrag(View v, DragEvent event, OnDragListener l) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: // 1
                return l.onDrag(v, event);
            case DragEvent.ACTION_DRAG_LOCATION: // 2
                return false;
            case DragEvent.ACTION_DROP: // 3
                return l.onDrag(v, event);
            // Any other action, such as entered, exited or ended, is answered true without calling
            // the listener.
            default:
                return true;
        }
    }
}
