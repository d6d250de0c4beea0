/*
 * Replacement for the 1gravity android-rteditor RTTypeface (library not served): the font holder
 * as the toolbar names it.
 */
package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;

public class RTTypeface extends u3007O8 {

    public RTTypeface(String name, Typeface typeface) {
        super(name, typeface);
    }

    public String getName() {
        return 〇o0〇o0();
    }
}
