package com.galtetix.notelist.ui.widget.scrollpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel for pickers that read their choice back (getSelectedItem) instead of listening.
 */
public abstract class NewScrollPickerView<T> extends ScrollPickerView<T> {

    public NewScrollPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getSelectedItem() {
        return data.get(selected);
    }

    public void setSelectedPosition(int position) {
        setCurrentItem(position, false);
    }
}
