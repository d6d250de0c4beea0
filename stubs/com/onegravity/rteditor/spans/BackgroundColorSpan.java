/*
 * Replacement for the 1gravity android-rteditor span (library not served): the highlight color.
 */
package com.onegravity.rteditor.spans;

import richspans.StyledSpan;

public class BackgroundColorSpan extends android.text.style.BackgroundColorSpan implements StyledSpan<Integer> {

    public BackgroundColorSpan(int color) {
        super(color);
    }

    @Override
    public Integer getValue() {
        return getBackgroundColor();
    }
}
