/*
 * Holds display and behaviour options as public fields, each with plain getters and setters that
 * store values as given, with no range or null checks. Because the fields are public, callers can
 * also read and write them directly, bypassing the accessors.
 */
package app.settings4;

import constants.Defaults;

public class Settings2 {
    public String title;

    public boolean checkable;

    public boolean strikethrough;
    public boolean collapsed;
    public boolean selectable;
    public boolean visible;
    public boolean hidden;

    public String text;
    /**
     * Kept independently of any list contents; setCheckedCount stores any int, including
     * negatives.
     */
    public int checkedCount;

    public int textSize;

    /** Drag start buzzes for vibrationDuration ms when vibrationEnabled. */
    public boolean vibrationEnabled = true;
    public long vibrationDuration = 20;
    /** A nonzero mode lets only items with the same parent swap places. */
    public int swapMode = MODE_NONE;
    /**
     * Only MODE_NONE (0) is assigned here as the default; getSwapMode returns whatever int is
     * stored, so values outside these three pass through unchecked.
     */
    public static final int MODE_FIRST = 1;
    public static final int MODE_BOTH = 2;
    public static final int MODE_NONE = 0;

    /**
     * Sets the starting state: title from Defaults.TITLE, checkable and strikethrough on, visible,
     * neither collapsed, selectable nor hidden, empty text, zero checked count and text size 25.
     * The vibration and swap fields keep their declared initializers.
     */
    public Settings2() {
        this.title = Defaults.TITLE;
        this.checkable = true;
        this.strikethrough = true;
        this.collapsed = false;

        this.selectable = false;
        this.text = "";
        this.checkedCount = 0;
        visible = true;
        hidden = false;
        textSize = 25;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    /**
     * A null argument is stored as is, so getText can return null even though the constructor
     * starts it as an empty string.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean getSelectable() {
        return this.selectable;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public String getText() {
        return this.text;
    }

    public boolean getHidden() {
        return this.hidden;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public boolean getStrikethrough() {
        return this.strikethrough;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean getCollapsed() {
        return this.collapsed;
    }

    public boolean getCheckable() {
        return this.checkable;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public long getVibrationDuration() {
        return vibrationDuration;
    }

    public int getSwapMode() {
        return swapMode;
    }
}
