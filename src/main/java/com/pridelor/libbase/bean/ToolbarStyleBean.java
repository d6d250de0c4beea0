/*
 * Holds five toolbar appearance settings as a mutable bean that implements Serializable, so it can
 * go wherever Java serialization is accepted. The constructor sets every field at once, and each
 * field has a plain getter and setter. Nothing here checks or resolves the values, so their
 * meaning is fixed by the code that reads them.
 */
package com.pridelor.libbase.bean;

import java.io.Serializable;

public class ToolbarStyleBean implements Serializable {
    private int backColorResId;

    private int backgroundColorResId;

    private int titleTextColorResId;

    /**
     * Only stored and returned; what a true value changes is decided by the code that applies the
     * style.
     */
    private boolean dark;

    /**
     * Unlike the other three int fields, this name has no ResId suffix, and nothing here converts
     * it either way.
     */
    private int bottomLineColor;

    public ToolbarStyleBean(int backColorResId, int backgroundColorResId, int titleTextColorResId, boolean dark, int bottomLineColor) {
        this.backColorResId = backColorResId;
        this.backgroundColorResId = backgroundColorResId;
        this.titleTextColorResId = titleTextColorResId;
        this.dark = dark;
        this.bottomLineColor = bottomLineColor;
    }

    public int getBackColorResId() {
        return backColorResId;
    }

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public int getBottomLineColor() {
        return bottomLineColor;
    }

    public int getTitleTextColorResId() {
        return titleTextColorResId;
    }

    public boolean isDark() {
        return dark;
    }

    public void setBackColorResId(int backColorResId) {
        this.backColorResId = backColorResId;
    }

    public void setBackgroundColorResId(int backgroundColorResId) {
        this.backgroundColorResId = backgroundColorResId;
    }

    public void setBottomLineColor(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    public void setTitleTextColorResId(int titleTextColorResId) {
        this.titleTextColorResId = titleTextColorResId;
    }
}
