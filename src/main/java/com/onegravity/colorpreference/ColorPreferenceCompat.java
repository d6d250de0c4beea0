package com.onegravity.colorpreference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * A preference that stores one color (an int) and shows it as a swatch in its widget area.
 * Subclasses decide how the color is picked.
 */
public abstract class ColorPreferenceCompat extends Preference {

    private int value;

    public ColorPreferenceCompat(Context context) {
        super(context);
    }

    public ColorPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPreferenceCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        if (callChangeListener(value)) {
            this.value = value;
            persistInt(value);
            notifyChanged();
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        value = getPersistedInt(defaultValue instanceof Integer ? (Integer) defaultValue : Color.BLACK);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (!(frame instanceof ViewGroup)) return;
        ViewGroup widget = (ViewGroup) frame;
        ColorPreferenceView swatch = widget.findViewWithTag(ColorPreferenceView.IMAGE_VIEW_TAG);
        if (swatch == null) {
            swatch = new ColorPreferenceView(getContext());
            widget.addView(swatch);
            widget.setVisibility(View.VISIBLE);
        }
        swatch.setColorEnabled(value, isEnabled());
    }
}
