/*
 * Lets the user choose a color preference: a click opens a ColorPickerDialog that starts from the
 * stored value. The dialog reports back through this object's ColorSelectedListener methods.
 */
package com.onegravity.colorpreference;

import android.content.Context;
import android.util.AttributeSet;

import common.ColorSelectedListener;

import com.onegravity.colorpicker.ColorPickerDialog;

public class ColorPickerPreference extends ColorPreferenceCompat implements ColorSelectedListener {

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick() {
        new ColorPickerDialog(getContext(), getValue(), true, this).show();
    }

    @Override
    public void onColorSelected(int color) {
        // Only a selection stores a new value; a dismissal leaves the stored value as it was.
        setValue(color);
    }

    @Override
    public void onDismiss() {
    }

}
