/*
 * Replacement for the 1gravity android-rteditor colorpicker dialog (library not served): a
 * palette of hues in three shades plus greys; the tapped color goes to the listener, which is
 * also told when the dialog closes. Without alpha the picked colors are opaque; with alpha they
 * keep the alpha of the initial color.
 */
package com.onegravity.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import common.ColorSelectedListener;

public class ColorPickerDialog {

    private final AlertDialog dialog;

    public ColorPickerDialog(Context context, int initialColor, boolean useAlpha, ColorSelectedListener listener) {
        int alpha = useAlpha ? Color.alpha(initialColor) : 0xFF;
        int size = Math.round(36 * context.getResources().getDisplayMetrics().density);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(12);
        dialog = new AlertDialog.Builder(context).setView(grid).create();
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 12; column++) {
                int rgb = row < 3
                        ? Color.HSVToColor(new float[]{column * 30f, row == 2 ? 0.5f : 1f, row == 1 ? 0.6f : 1f})
                        : Color.HSVToColor(new float[]{0f, 0f, column / 11f});
                int color = (alpha << 24) | (rgb & 0xFFFFFF);
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(v -> {
                    listener.onColorSelected(color);
                    dialog.dismiss();
                });
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = size;
                lp.height = size;
                grid.addView(swatch, lp);
            }
        }
        dialog.setOnDismissListener(dialogInterface -> listener.onDismiss());
    }

    public void show() {
        dialog.show();
    }
}
