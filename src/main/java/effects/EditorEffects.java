/*
 * Defines each rich text effect as a TextEffect: a test that says which spans belong to it, and a
 * factory that builds a span for a value. Character effects match span classes exactly, while
 * paragraph effects and TYPEFACE use instanceof. Bullet and number share one test, so applying
 * either one replaces the other on a paragraph, and both renumber the whole text afterward.
 * Colours go through colour(), which turns a fully transparent colour into removal. INDENTATION
 * has its own apply because it adds to the existing margin instead of replacing it.
 */
package effects;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;

import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.BackgroundColorSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.StrikethroughSpan;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.onegravity.rteditor.spans.UnderlineSpan;

import java.util.function.Function;
import java.util.function.Predicate;

import richspans.StyledSpan;
import richtext.span.BulletSpan;
import richtext.span.NumberedSpan;
import richtext.util.ViewUtils;

/**
 * The effects the rich text toolbar offers (the editor's Effects). Colors and sizes are ints,
 * sizes in pixels; INDENTATION takes the pixels to add to (or, negative, take from) the
 * paragraph's margin.
 */
public final class EditorEffects {

    /**
     * BOLD and ITALIC both use StyleSpan, so isStyle also compares the style; a StyleSpan with
     * BOLD_ITALIC belongs to neither effect.
     */
    public static final TextEffect<Boolean, ?> BOLD = new TextEffect<>(s -> isStyle(s, Typeface.BOLD), v -> new StyleSpan(Typeface.BOLD), false);
    public static final TextEffect<Boolean, ?> ITALIC = new TextEffect<>(s -> isStyle(s, Typeface.ITALIC), v -> new StyleSpan(Typeface.ITALIC), false);
    /**
     * The class must match exactly, so a subclass of UnderlineSpan does not count as this effect.
     */
    public static final TextEffect<Boolean, ?> UNDERLINE = new TextEffect<>(s -> s.getClass() == UnderlineSpan.class, v -> new UnderlineSpan(), false);
    public static final TextEffect<Boolean, ?> STRIKETHROUGH = new TextEffect<>(s -> s.getClass() == StrikethroughSpan.class, v -> new StrikethroughSpan(), false);
    /**
     * The size in pixels goes straight into AbsoluteSizeSpan's constructor.
     */
    public static final TextEffect<Integer, ?> FONTSIZE = new TextEffect<>(s -> s.getClass() == AbsoluteSizeSpan.class, AbsoluteSizeSpan::new, false);
    public static final TextEffect<Integer, ?> FONTCOLOR = colour(s -> s.getClass() == ForegroundColorSpan.class, ForegroundColorSpan::new);
    public static final TextEffect<Integer, ?> BGCOLOR = colour(s -> s.getClass() == BackgroundColorSpan.class, BackgroundColorSpan::new);
    public static final TextEffect<RTTypeface, ?> TYPEFACE = new TextEffect<>(s -> s instanceof TypefaceSpan, TypefaceSpan::new, false);
    /**
     * A paragraph effect: each touched paragraph gets its own AlignmentSpan.Standard.
     */
    public static final TextEffect<Layout.Alignment, ?> ALIGNMENT = new TextEffect<>(s -> s instanceof AlignmentSpan, AlignmentSpan.Standard::new, true);

    /**
     * The test also claims NumberedSpan, so a bullet put on a numbered paragraph removes its
     * number, and FALSE removes either kind.
     */
    public static final TextEffect<Boolean, ?> BULLET = new TextEffect<Boolean, StyledSpan<Boolean>>(s -> s instanceof BulletSpan || s instanceof NumberedSpan,
            v -> new BulletSpan(ViewUtils.getDefaultSizePx(), false), true) {
        @Override
        public void apply(Spannable text, int start, int end, Boolean value) {
            // Renumbering is needed because adding or removing a list paragraph splits or joins
            // runs of numbered paragraphs.
            super.apply(text, start, end, value);
            renumber(text);
        }
    };

    /**
     * Each new span starts as number 1; renumber then sets the real number.
     */
    public static final TextEffect<Boolean, ?> NUMBER = new TextEffect<Boolean, StyledSpan<Boolean>>(s -> s instanceof BulletSpan || s instanceof NumberedSpan,
            v -> new NumberedSpan(1, ViewUtils.getDefaultSizePx(), false), true) {
        @Override
        public void apply(Spannable text, int start, int end, Boolean value) {
            super.apply(text, start, end, value);
            renumber(text);
        }
    };

    /**
     * The factory is null because this apply is overridden and never calls super.
     */
    public static final TextEffect<Integer, ?> INDENTATION = new TextEffect<Integer, StyledSpan<Integer>>(s -> s instanceof LeadingMarginSpan.Standard, null, true) {
        @Override
        public void apply(Spannable text, int start, int end, Integer value) {
            for (int p = TextEffect.paragraphStart(text, start); ; ) {
                int pe = TextEffect.paragraphEnd(text, p);
                // Only margin spans that start exactly at this paragraph are merged; a span
                // starting earlier is left alone.
                LeadingMarginSpan.Standard[] old = text.getSpans(p, p, LeadingMarginSpan.Standard.class);
                // Example: value 40 on a paragraph with a 30 px margin gives 70; value -40 on the
                // same paragraph gives -10, so no span is set and the margin is gone.
                int margin = value == null ? 0 : value;
                for (LeadingMarginSpan.Standard span : old) {
                    if (text.getSpanStart(span) != p) continue;
                    // Standard(margin) uses one margin for every line, so the first-line margin is
                    // the whole margin.
                    margin += span.getLeadingMargin(true);
                    text.removeSpan(span);
                }
                if (margin > 0) text.setSpan(new LeadingMarginSpan.Standard(margin), p, pe, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Uses the larger of start and end as the far side of the selection, and stops at
                // the end of the text.
                if (pe >= Math.max(start, end) || pe >= text.length()) break;
                p = pe;
            }
        }
    };

    private EditorEffects() {
    }

    /** A colour effect. A colour with no alpha (the font panel's "no colour", #00000000) is no colour: it applies none, as null does. */
    private static TextEffect<Integer, StyledSpan<Integer>> colour(Predicate<Object> owns, Function<Integer, Object> factory) {
        return new TextEffect<Integer, StyledSpan<Integer>>(owns, factory, false) {
            @Override
            public void apply(Spannable text, int start, int end, Integer value) {
                // Example: 0x00000000 and 0x00FF0000 both have alpha 0 and only remove the colour;
                // 0xFFFF0000 applies red.
                super.apply(text, start, end, value == null || Color.alpha(value) == 0 ? null : value);
            }
        };
    }

    private static boolean isStyle(Object span, int style) {
        return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == style;
    }

    /** Numbers each run of numbered paragraphs from 1, as the numbers are drawn. */
    public static void renumber(Spannable text) {
        // nr counts the position in the current run; a paragraph without a NumberedSpan resets it
        // to 0.
        int nr = 0;
        // Using <= also visits the empty last paragraph after a trailing newline.
        for (int p = 0; p <= text.length(); ) {
            NumberedSpan found = null;
            for (NumberedSpan span : text.getSpans(p, p, NumberedSpan.class)) {
                // Only a span that starts at p marks this paragraph; if several start there, the
                // last one found is used.
                if (text.getSpanStart(span) == p) found = span;
            }
            nr = found == null ? 0 : nr + 1;
            // A span that already has the right number is kept; otherwise it is replaced by a new
            // span with the same gap, drawing flag, end and flags.
            if (found != null && found.nr != nr) {
                int end = text.getSpanEnd(found), flags = text.getSpanFlags(found);
                text.removeSpan(found);
                text.setSpan(new NumberedSpan(nr, found.gapWidth, found.skipDrawing), p, end, flags);
            }
            int pe = TextEffect.paragraphEnd(text, p);
            // paragraphEnd returns p only at the end of the text, which ends the loop. Example:
            // numbered, numbered, plain, numbered paragraphs get 1, 2, none, 1.
            if (pe == p) break;
            p = pe;
        }
    }
}
