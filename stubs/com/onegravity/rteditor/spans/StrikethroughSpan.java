/*
 * Replacement for the 1gravity android-rteditor span (library not served): struck-through text.
 */
package com.onegravity.rteditor.spans;

import richspans.StyledSpan;

public class StrikethroughSpan extends android.text.style.StrikethroughSpan implements StyledSpan<Boolean> {

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
