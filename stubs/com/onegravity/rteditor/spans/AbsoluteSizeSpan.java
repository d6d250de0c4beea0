/*
 * Replacement for the 1gravity android-rteditor span (library not served): a font size in pixels
 * that the rich text editor writes as font-size and reads back.
 */
package com.onegravity.rteditor.spans;

import richspans.StyledSpan;

public class AbsoluteSizeSpan extends android.text.style.AbsoluteSizeSpan implements StyledSpan<Integer> {

    public AbsoluteSizeSpan(int size) {
        super(size);
    }

    @Override
    public Integer getValue() {
        return getSize();
    }
}
