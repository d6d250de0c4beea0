/*
 * Leading-margin span for numbered lists that draws the label "n." on the first line of its span.
 * It draws nr normally, or number when isShare is set by updateNumbering. Each draw measures the
 * label width, and the margin widens to fit that measured width when it exceeds gapWidth.
 */
package richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.onegravity.rteditor.bean.RootOperation;

import java.util.HashMap;
import java.util.Map;

public class NumberedSpan extends TextSpanBase implements LeadingMarginSpan, ValueHolder<Boolean>, Copyable<Boolean> {

    public static Map<Integer, Integer> numberMap = new HashMap<>();
    /**
     * Label drawn in normal mode; the mutable number field replaces it only in share mode.
     */
    public final int nr;
    public int gapWidth;
    public int originalGapWidth;
    public final boolean skipDrawing;
    public int lineNum;
    public boolean isShare;
    public int number;
    public float numberWidth;//保存数字的宽度，根据他的宽度动态的增加
    public boolean isCollapsed;
    public float scaleFactor = 1f;

    public void updateNumbering(boolean isShare, int gapWidth, int number) {
        this.isShare = isShare;
        this.gapWidth = gapWidth;
        this.number = number;
    }

    public NumberedSpan(final int nr, final int gapWidth, final boolean skipDrawing, final boolean selectionStart, final boolean selectionEnd, final RootOperation.ParagraphStyle paragraphStyle) {
        this.nr = nr;
        this.gapWidth = gapWidth;
        this.originalGapWidth = gapWidth;
        // Skipping survives only when the selection ends in this paragraph and does not start
        // there; the span then reserves no margin and draws nothing.
        this.skipDrawing = skipDrawing && selectionEnd && !selectionStart;
    }

    public NumberedSpan(final int nr, final int gapWidth, boolean skipDrawing, final boolean selectionStart, final boolean selectionEnd, int lineHight) {
        this.nr = nr;
        this.gapWidth = gapWidth;
        this.originalGapWidth = gapWidth;
        this.skipDrawing = skipDrawing && selectionEnd && !selectionStart;
        // The lineHight argument is stored as lineNum.
        this.lineNum = lineHight;
    }

    public NumberedSpan(final int nr, final int gapWidth, final boolean skipDrawing) {
        this.nr = nr;
        this.gapWidth = gapWidth;
        this.originalGapWidth = gapWidth;
        this.skipDrawing = skipDrawing;
    }

    public int getOriginalGapWidth() {
        return originalGapWidth;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        if (skipDrawing) {
            return 0;
        }

        // Margin = max(round(numberWidth + 2), gapWidth). For example, numberWidth 30.4 gives 32,
        // which beats a gap of 24; before any draw numberWidth is 0, so gapWidth applies. A width
        // measured in one draw affects only later calls.
        return Math.max(Math.round((numberWidth) + 2), gapWidth);
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        Spanned spanned = (Spanned) text;
        // Only the line where the span begins gets a label.
        if (skipDrawing || spanned.getSpanStart(this) != start) {
            return;
        }

        // Share mode draws the externally set number instead of nr; both branches measure the
        // label before drawing it.
        if (isShare) {
            // draw the number
            Paint.Style style = p.getStyle();
            float textSize = p.getTextSize();
            p.setStyle(Paint.Style.FILL);
            // The text size is switched to the size at the first visible character and then
            // restored with the style, so the shared Paint is unchanged afterwards.
            p.setTextSize(getFontSize(spanned, start, end, textSize));
            numberWidth = p.measureText(number + ".");
            c.drawText(number + ".", x, baseline, p);
            p.setStyle(style);
            p.setTextSize(textSize);

        } else {

            // draw the number
            Paint.Style style = p.getStyle();
            float textSize = p.getTextSize();
            p.setStyle(Paint.Style.FILL);
            p.setTextSize(getFontSize(spanned, start, end, textSize));
            numberWidth = p.measureText(nr + ".");
            c.drawText(nr + ".", x, baseline, p);
            p.setStyle(style);
            p.setTextSize(textSize);

        }
    }

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }

    @Override
    public NumberedSpan copy() {
        // The copy keeps nr, gapWidth and skipDrawing only; share state, number, lineNum, the
        // measured width and scaleFactor return to defaults.
        return new NumberedSpan(nr, gapWidth, skipDrawing);
    }

    /**
     * Set a custom gap width.
     *
     * @param gapWidth the gap width
     */
    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    /**
     * Set the scale factor.
     *
     * @param scaleFactor the scale factor
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }


}
