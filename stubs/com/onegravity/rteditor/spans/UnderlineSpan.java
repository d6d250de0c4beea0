/*
 * Replacement for the 1gravity android-rteditor span (library not served): underlined text.
 */
package com.onegravity.rteditor.spans;

import richspans.StyledSpan;

public class UnderlineSpan extends android.text.style.UnderlineSpan implements StyledSpan<Boolean> {

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
