package com.onegravity.colorpreference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridLayout;

/** A dialog that offers a set of colors as swatches and reports the one tapped. */
public class ColorPickerFragment extends DialogFragment {

    /** Told of the picked color and the tag the dialog was shown under. */
    public interface OnColorChangedListener {
        void onColorChanged(int color, String tag);
    }

    private static final String KEY_COLOR = "color";
    private static final String KEY_COLORS = "colors";
    private static final String KEY_ICON_COLOR = "iconColor";

    private OnColorChangedListener listener;

    /** The swatches are drawn by ColorPreferenceView, square whatever the shape asked for. */
    public static ColorPickerFragment newInstance(int color, ColorShape colorShape, int[] colors, int iconColor) {
        Bundle args = new Bundle();
        args.putInt(KEY_COLOR, color);
        args.putIntArray(KEY_COLORS, colors);
        args.putInt(KEY_ICON_COLOR, iconColor);
        ColorPickerFragment fragment = new ColorPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int selected = args.getInt(KEY_COLOR);
        int iconColor = args.getInt(KEY_ICON_COLOR, Color.WHITE);
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(5);
        for (int color : args.getIntArray(KEY_COLORS)) {
            ColorPreferenceView swatch = new ColorPreferenceView(getActivity());
            // The selected color is outlined in the icon color.
            swatch.setColors(color, color == selected ? iconColor : color);
            swatch.setOnClickListener(v -> {
                if (listener != null) listener.onColorChanged(color, getTag());
                dismiss();
            });
            int margin = swatch.baseSize / 4;
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, lp);
        }
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AlertDialog.Builder(getActivity()).setView(grid).create();
    }
}
