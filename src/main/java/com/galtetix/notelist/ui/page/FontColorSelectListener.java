/*
 * Handles a font color chosen from the palette adapter. The no-color entry is swapped for a theme
 * text color, and the result is applied to the fragment with the text captured when this listener
 * was built. A custom request opens a color picker whose result returns through
 * FontColorPickListener.
 */
package com.galtetix.notelist.ui.page;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import app.dialog2.DialogUtils;

import app.crypto2.NoteEventHelper;

public class FontColorSelectListener implements FontColorAdadpter.FontColorListener {

    final String beforeText;
    final EditNoteFragment fragment;

    public FontColorSelectListener(EditNoteFragment fragment, String beforeText) {
        this.fragment = fragment;
        this.beforeText = beforeText;
    }

    @Override
    public void onColorSelected(String color, int textColor) {
        // The all-zero color string becomes one fixed value under the dark theme and another under
        // the light theme before it is applied.
        if(TextUtils.equals(color, "#00000000")){
            // 无色时默认是前景色
            if(SettingsHelper.ThemeSettings.isDarkTheme()){
                color = "#d9d9d9";
            }else{
                color = "#1a1a1a";
            }
        }
        fragment.applyFontColor(color, beforeText);
        NoteEventHelper.postKeyEvent("ct_e_fnt_c");
    }

    @Override
    public void onCustomColor(int textColor) {
        // The picker starts from the underline's current background color, so that background must
        // be a ColorDrawable or the cast throws.
        int fn_Color = ((ColorDrawable) fragment.getFontSelectBinding2().fontColorUnderline.getBackground()).getColor();
        DialogUtils.showColorPicker(EditNoteFragment.getHostActivity(fragment), new FontColorPickListener(this), fn_Color);
    }

    @Override
    public void onCancel() {
    }

}
