/*
 * Applies the color picked in the custom color picker through the fragment and beforeText held by
 * the FontColorSelectListener that opened it, and posts the same key event as a palette choice.
 */
package com.galtetix.notelist.ui.page;

import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;

import app.crypto2.NoteEventHelper;

public class FontColorPickListener implements FontColorAdadpter.FontColorListener {

    final FontColorSelectListener selectListener;

    public FontColorPickListener(FontColorSelectListener fontColorSelectListener) {
        this.selectListener = fontColorSelectListener;
    }

    @Override
    public void onColorSelected(String color, int textColor) {
        // Unlike a palette choice, the all-zero color string is not swapped for a theme color
        // here.
        selectListener.fragment.applyFontColor(color, selectListener.beforeText);
        NoteEventHelper.postKeyEvent("ct_e_fnt_c");
    }

    @Override
    public void onCustomColor(int textColor) {

    }

    @Override
    public void onCancel() {
    }

}
