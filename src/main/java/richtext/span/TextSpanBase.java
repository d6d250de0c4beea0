/*
 * Shared helper for list spans that finds the font size in effect on a line. It takes the first
 * character in [start, end) that is not a zero-width marker and returns the size of the
 * AbsoluteSizeSpan covering it.
 */
package richtext.span;

import android.text.Spanned;

import com.onegravity.rteditor.spans.AbsoluteSizeSpan;

public abstract class TextSpanBase {

    public float getFontSize(final Spanned spanned, final int start, final int end, final float defaultTextSize) {
        int pos = findVisibleCharIndex(spanned, start, end);
        if (pos >= 0) {
            AbsoluteSizeSpan[] spans = spanned.getSpans(pos, pos, AbsoluteSizeSpan.class);
            if (spans.length > 0) {
                // When several size spans cover the position, the last one getSpans returns is
                // used; with no visible character or no span, the default size applies.
                return spans[spans.length - 1].getValue();
            }
        }
        return defaultTextSize;
    }

    public final int findVisibleCharIndex(final Spanned spanned, int start, final int end) {
        while (start < end) {
            char c = spanned.charAt(start);
            if (isVisibleChar(c)) {
                return start;
            }
            start++;
        }
        return -1;
    }

    public final boolean isVisibleChar(final char c) {
        return c != '\u200b' && c != '\ufeff';
    }

}
