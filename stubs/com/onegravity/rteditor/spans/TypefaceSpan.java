/*
 * Replacement for the 1gravity android-rteditor span (library not served): draws its text in the
 * typeface of a font holder and keeps the holder, whose name is written as font face.
 */
package com.onegravity.rteditor.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.onegravity.rteditor.fonts.u3007O8;

import richspans.StyledSpan;

public class TypefaceSpan extends MetricAffectingSpan implements StyledSpan<u3007O8> {

    private final u3007O8 font;

    public TypefaceSpan(u3007O8 font) {
        this.font = font;
    }

    @Override
    public u3007O8 getValue() {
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
