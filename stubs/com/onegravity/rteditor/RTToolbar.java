/*
 * Replacement for the 1gravity android-rteditor RTToolbar (library not served): a toolbar the
 * editor manager drives - it shows the styles at the selection and reports the user's choices
 * to its listener.
 */
package com.onegravity.rteditor;

import android.text.Layout;
import android.view.ViewGroup;

import com.onegravity.rteditor.fonts.RTTypeface;

public interface RTToolbar {

    void setToolbarContainer(ViewGroup container);

    ViewGroup getToolbarContainer();

    void setToolbarListener(RTToolbarListener listener);

    void removeToolbarListener();

    int getId();

    void setBold(boolean enabled);

    void setItalic(boolean enabled);

    void setUnderline(boolean enabled);

    void setStrikethrough(boolean enabled);

    void setSuperscript(boolean enabled);

    void setSubscript(boolean enabled);

    void setAlignment(Layout.Alignment alignment);

    void setBullet(boolean enabled);

    void setNumber(boolean enabled);

    void setFont(RTTypeface font);

    void setFontSize(int sizePx);

    void setFontColor(int color);

    void removeFontColor();

    void setBGColor(int color);

    void removeBGColor();
}
