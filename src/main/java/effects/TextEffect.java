package effects;

import android.text.Spannable;
import android.text.Spanned;

import java.util.function.Function;
import java.util.function.Predicate;

import richspans.StyledSpan;

/**
 * One text effect of the rich text editor (the editor's Effect): which spans belong to it and
 * which span stands for a value. Character effects cover the selected characters; paragraph
 * effects cover every paragraph the selection touches. A null or FALSE value only removes the
 * effect.
 */
public class TextEffect<V, C extends StyledSpan<V>> {

    private final Predicate<Object> owns;
    private final Function<V, Object> factory;
    private final boolean paragraph;

    TextEffect(Predicate<Object> owns, Function<V, Object> factory, boolean paragraph) {
        this.owns = owns;
        this.factory = factory;
        this.paragraph = paragraph;
    }

    /** Applies the value to text[start, end), the selection of an editor. */
    public void apply(Spannable text, int start, int end, V value) {
        if (!paragraph) {
            applyTo(text, start, end, value);
            return;
        }
        // Each paragraph the selection touches gets its own span.
        for (int p = paragraphStart(text, start); ; ) {
            int pe = paragraphEnd(text, p);
            applyTo(text, p, pe, value);
            if (pe >= end || pe >= text.length() || pe == p) break;
            p = pe;
        }
    }

    private void applyTo(Spannable text, int start, int end, V value) {
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!owns.test(span)) continue;
            int s = text.getSpanStart(span), e = text.getSpanEnd(span);
            // A paragraph span belongs to the paragraph it starts in.
            if (paragraph && (s < start || (s >= end && s != start))) continue;
            text.removeSpan(span);
            // A character effect stays on the text outside the range; the part before the range
            // no longer grows with typing at its end.
            if (!paragraph && s < start) text.setSpan(copyOf(span), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!paragraph && e > end) setSpan(text, copyOf(span), end, e);
        }
        if (value == null || Boolean.FALSE.equals(value)) return;
        setSpan(text, factory.apply(value), start, end);
    }

    /** The value of this effect on text[start, end), or null when no span of it is there. */
    @SuppressWarnings("unchecked")
    public V valueIn(Spanned text, int start, int end) {
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (owns.test(span) && text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end) {
                return span instanceof StyledSpan ? ((StyledSpan<V>) span).getValue() : (V) Boolean.TRUE;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object copyOf(Object span) {
        // Bold and italic are plain StyleSpans, on when present.
        return factory.apply(span instanceof StyledSpan ? ((StyledSpan<V>) span).getValue() : (V) Boolean.TRUE);
    }

    private static void setSpan(Spannable text, Object span, int start, int end) {
        // A span over no characters grows with what is typed at its place.
        text.setSpan(span, start, end, start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    static int paragraphStart(CharSequence text, int pos) {
        while (pos > 0 && text.charAt(pos - 1) != '\n') pos--;
        return pos;
    }

    static int paragraphEnd(CharSequence text, int pos) {
        while (pos < text.length() && text.charAt(pos) != '\n') pos++;
        return pos < text.length() ? pos + 1 : pos;
    }
}
