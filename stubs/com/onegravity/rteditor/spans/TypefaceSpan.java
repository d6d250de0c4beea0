/*
 * Replacement for the 1gravity android-rteditor span (library not served): draws its text in the
 * typeface of a font and keeps the font, whose name is written as font face.
 */
package com.onegravity.rteditor.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.onegravity.rteditor.fonts.RTTypeface;

import richspans.StyledSpan;

public class TypefaceSpan extends MetricAffectingSpan implements StyledSpan<RTTypeface> {

    private final RTTypeface font;

    public TypefaceSpan(RTTypeface font) {
        this.font = font;
    }

    @Override
    public RTTypeface getValue() {
        return font;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        Typeface typeface = font.getTypeface();
        if (typeface == null) {
            return;
        }
        // Bold and italic set by other spans stay on the new typeface.
        Typeface old = paint.getTypeface();
        int style = old == null ? Typeface.NORMAL : old.getStyle();
        paint.setTypeface(Typeface.create(typeface, style));
    }
}
