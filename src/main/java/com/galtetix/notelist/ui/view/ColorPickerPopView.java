/*
 * Image view that opens a ColorPickerPopup on click and keeps the chosen color id, color value and
 * tint. A click first grows the view to 1.25 scale and then shows the popup. Picks inside the
 * popup update the fields at once, and the listener hears the result only after the popup closes
 * and the view has shrunk back. When locked, a click skips the popup and reports 0, 0 to the
 * listener.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ColorPickerPopView extends AppCompatImageView {
    /**
     * Id passed to the popup to mark the current dot; it stays 1 until a pick or updateColor
     * changes it.
     */
    public        int                  colorId         = 1;
    public        int                  color           = 0;
    public        boolean              locked          = false;
    public        ColorSelectedListener colorListener;
    public        ColorPickerPopup      popup;

    public ColorPickerPopView(Context context) {
        super(context);
        initPopup();
    }

    public ColorPickerPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopup();
    }

    public final void initPopup() {
        popup = new ColorPickerPopup(getContext());
        setOnClickListener(this::handleClick);
    }

    private void handleClick(View v) {
        if (locked) {
            if (colorListener != null) {
                colorListener.onColorSelected(0, 0);
            }
            return;
        }

        animate().scaleX(1.25f)
                 .scaleY(1.25f)
                 .setDuration(150)
                 .withEndAction(() -> {
                     showPopup();
                 })
                 .start();
    }

    private void showPopup() {
        // initPopup already builds the popup, so this rebuilds it only if the field was cleared.
        if (popup == null) {
            popup = new ColorPickerPopup(getContext());
        }

        popup.show(this, colorId, new ColorPickerPopup.ColorPopupCallback() {
            @Override
            public void onColorSelected(int id, int color) {
                colorId = id;
                ColorPickerPopView.this.color = color;
                setColorFilter(color);
            }

            @Override
            public void onDismiss() {
                // Runs on every dismissal, even when nothing was picked, so the listener then
                // receives the unchanged colorId and color.
                animate().scaleX(1.0f)
                         .scaleY(1.0f)
                         .setDuration(150)
                         .withEndAction(new Runnable() {
                             @Override
                             public void run() {
                                 if (colorListener != null) {
                                     colorListener.onColorSelected(colorId, color);
                                 }
                             }
                         })
                         .start();
            }
        });
    }

    public void updateColor(int id, int color) {
        // The id, the color field and the tint all change together.
        this.colorId = id;
        this.color = color;
        setColorFilter(color);
    }

    public void setLock(boolean lock) {
        this.locked = lock;
    }

    public void setOnColorSelectedListener(ColorSelectedListener l) {
        this.colorListener = l;
    }

    public interface ColorSelectedListener {
        void onColorSelected(int colorId, int colorInt);
    }
}
