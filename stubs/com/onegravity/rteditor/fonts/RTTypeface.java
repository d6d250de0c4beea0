/*
 * Replacement for the 1gravity android-rteditor RTTypeface (library not served): a font name and
 * its loaded typeface.
 */
package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;

public class RTTypeface {

    private final String name;
    private final Typeface typeface;

    public RTTypeface(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    /** The font name, as written in font face. */
    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
