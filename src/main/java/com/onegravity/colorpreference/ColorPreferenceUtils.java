/*
 * Static helpers that show a ColorPickerFragment under a tag in the activity behind a context,
 * re-bind a listener to a fragment already there, and load a palette from an array resource.
 * showDialog and attachListener find the same fragment through the same tag.
 */
package com.onegravity.colorpreference;

import app.ui.ActivityUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ArrayRes;

public class ColorPreferenceUtils {

    public static void attachListener(Context context, ColorPickerFragment.OnColorChangedListener listener, String tag) {
        Activity activity = ActivityUtils.findActivity(context);
        if (null == activity) {
            return;
        }

        // A fragment already registered under the tag is reconnected to the caller's listener; if
        // none is found, nothing changes.
        ColorPickerFragment colorPickerFragment = (ColorPickerFragment) activity.getFragmentManager().findFragmentByTag(tag);
        if (null != colorPickerFragment) {
            colorPickerFragment.setListener(listener);
        }
    }

    public static void showDialog(Context context, ColorPickerFragment.OnColorChangedListener listener, String tag, int color,
                           ColorShape colorShape, int[] colors, int iconColor) {
        ColorPickerFragment fragment = ColorPickerFragment.newInstance(color, colorShape, colors, iconColor);
        fragment.setListener(listener);

        Activity activity = ActivityUtils.findActivity(context);
        if (null != activity) {
            // Without an activity the fragment is built but never added, so no dialog shows and
            // the listener is never called.
            activity.getFragmentManager().beginTransaction().add(fragment, tag).commit();
        }
    }

    public static int[] loadColors(@ArrayRes int resId, Context context) {
        // get the array of colors as strings, e.g. "#FF0000", "#00FF00", "#0000FF", "#000000"
        final String[] colorStrings = context.getResources().getStringArray(resId);

        final int[] colorInts = context.getResources().getIntArray(resId);

        // if color resources are defined as strings we have to parse the color value
        final boolean parse = colorStrings[0] != null;

        final int[] colors = new int[parse ? colorStrings.length : colorInts.length];
        for (int i = 0; i < colors.length; i++) {
            // Strings are parsed to ARGB ints, for example "#FF0000" gives 0xFFFF0000; integer
            // entries are copied as they are.
            colors[i] = parse ? Color.parseColor(colorStrings[i]) : colorInts[i];
        }

        return colors;
    }

}
