/*
 * Replacement for the 1gravity android-rteditor font holder (library not served; the app names
 * it fonts.u3007O8): a font name and its loaded typeface.
 */
package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;

public class u3007O8 {

    private final String name;
    private final Typeface typeface;

    public u3007O8(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    /** The font name, as written in font face. */
    public String 〇o0〇o0() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
