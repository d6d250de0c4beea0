/*
 * Replacement for the 1gravity android-rteditor span (library not served): the text color.
 */
package com.onegravity.rteditor.spans;

import richspans.StyledSpan;

public class ForegroundColorSpan extends android.text.style.ForegroundColorSpan implements StyledSpan<Integer> {

    public ForegroundColorSpan(int color) {
        super(color);
    }

    @Override
    public Integer getValue() {
        return getForegroundColor();
    }
}
