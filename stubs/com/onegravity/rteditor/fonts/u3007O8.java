/*
 * Replacement for the 1gravity android-rteditor font holder (library not served; the app names
 * it fonts.u3007O8): a font name and its loaded typeface, as the font spans keep it.
 */
package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;

public class u3007O8 extends RTTypeface {

    public u3007O8(String name, Typeface typeface) {
        super(name, typeface);
    }

    /** The font name. */
    public String 〇o0〇o0() {
        return getName();
    }
}
