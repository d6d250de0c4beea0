/*
 * Keeps the list, the centred index and a drag offset. Touch events change the offset and the
 * index, and onDraw asks the subclass to draw each row at its row top plus the offset. Each time
 * the drag covers a whole row, the index shifts and one row height is taken out of the offset, so
 * the drawing does not jump. On release the offset is rounded to the nearest row and reset to 0,
 * and the listener hears that scrolling stopped and which index was chosen.
 */
package com.galtetix.notelist.ui.widget.scrollpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of three visible rows. Dragging moves the items; on release the wheel settles
 * on the nearest item and reports it. Subclasses draw each visible item in drawItem.
 */
public abstract class ScrollPickerView<T> extends View {
    private static final int VISIBLE_ITEM_COUNT = 3;

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView view, int position);

        void onScrollingChanged(boolean scrolling);
    }

    protected final List<T> data = new ArrayList<>();
    private int itemWidth;
    private int itemHeight;
    /** Index of the item in the centre row. */
    protected int selected;
    /** How far the items are dragged off their rows, positive downwards. */
    private float moveOffset;
    private float lastY;
    private OnSelectedListener listener;

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws data[curPosition]; relativePosition is its row from the centre (-1 above, 0 centre,
     * 1 below), curPositionOffset the drag offset and firstPositionOffset the top of its row.
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int curPosition, int relativePosition,
                                  float curPositionOffset, float firstPositionOffset);

    public void setData(List<? extends T> items) {
        data.clear();
        data.addAll(items);
        // With an empty list the upper bound is -1, so selected becomes 0 even though there is no
        // item.
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        invalidate();
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        // Jumps at once, without calling the listener.
        selected = Math.max(0, Math.min(position, data.size() - 1));
        moveOffset = 0;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public boolean isHorizontal() {
        return false;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemSize() {
        return itemHeight;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemWidth = w;
        // Integer division: a height of 301 gives rows of 100 and leaves one pixel unused.
        itemHeight = h / VISIBLE_ITEM_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = VISIBLE_ITEM_COUNT / 2;
        // With center 1 this runs over rows -2 to 2; the extra row at each end fills the gap a
        // drag opens. With rows of 100 and moveOffset 40, row -2 is drawn from -60, so its lower
        // 40px show.
        for (int row = -center - 1; row <= center + 1; row++) {
            int position = selected + row;
            if (position >= 0 && position < data.size()) {
                drawItem(canvas, data, position, row, moveOffset, (center + row) * itemHeight + moveOffset);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout itemHeight is 0, and with no data there is nothing to move; returning
        // false turns down the whole gesture.
        if (data.isEmpty() || itemHeight == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (listener != null) {
                    listener.onScrollingChanged(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // With rows of 100, selected 5 and an offset of 250 become selected 3 and offset
                // 50. At either end of the list the loop stops and the offset keeps growing, so
                // the items follow the finger past the last one.
                while (moveOffset >= itemHeight && selected > 0) {
                    selected--;
                    moveOffset -= itemHeight;
                }
                while (moveOffset <= -itemHeight && selected < data.size() - 1) {
                    selected++;
                    moveOffset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer row: with rows of 100, an offset of 60 selects the item
                // above, while 40 keeps the current one.
                if (moveOffset > itemHeight / 2f && selected > 0) {
                    selected--;
                } else if (moveOffset < -itemHeight / 2f && selected < data.size() - 1) {
                    selected++;
                }
                moveOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onScrollingChanged(false);
                    // onSelected fires on every release, even when the index did not change, and
                    // always after onScrollingChanged(false).
                    listener.onSelected(this, selected);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
