/*
 * Leading-margin span for bullet lists that draws a filled circle only on the first line of its
 * span. The margin is gapWidth, or 0 when drawing is skipped. The circle's radius follows the font
 * size at the first visible character. Its x position is taken from the layout's line start when a
 * layout is given, and it is drawn through one static Path that all instances share.
 */
package richtext.span;

import app.note.util.ParagraphUtil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.onegravity.rteditor.bean.RootOperation;
import app.log.DensityUtils;

public class BulletSpan extends TextSpanBase implements LeadingMarginSpan, ValueHolder<Boolean>, Copyable<Boolean> {
    /**
     * Offsets in dp placed between the bullet and the text start; the smaller one is used when the
     * paragraph is centered.
     */
    public static final float bulletSize = 17f;
    public static final float centeredBulletSize = 12f;
    /**
     * Created in a constructor if still null and reset on every draw, so all instances reuse one
     * Path object.
     */
    public static Path circlePath;
    public int gapWidth;
    public int originalGapWidth;
    public boolean centered;
    public boolean isShare;
    public float bulletScaleFactor = 1f;
    public final boolean skipDrawing;

    public BulletSpan(int gapWidth, boolean skipDrawing, boolean selectionStart, boolean selectionEnd, RootOperation.ParagraphStyle paragraphStyle) {
        this.gapWidth = gapWidth;
        this.originalGapWidth = gapWidth;
        // Skipping survives only when the selection ends in this paragraph and does not start
        // there; in that case the span reserves no margin and draws nothing.
        this.skipDrawing = skipDrawing && selectionEnd && !selectionStart;
        if (circlePath == null) {
            circlePath = new Path();
        }
        applyParagraphStyle(paragraphStyle);
    }

    public BulletSpan(int gapWidth, boolean skipDrawing) {
        this.gapWidth = gapWidth;
        this.originalGapWidth = gapWidth;
        this.skipDrawing = skipDrawing;
        if (circlePath == null) {
            circlePath = new Path();
        }
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    /**
     * Set a factor to scale the bullet by
     *
     * @param bulletScaleFactor the factor to scale the bullet by
     */
    public void setBulletScaleFactor(float bulletScaleFactor) {
        this.bulletScaleFactor = bulletScaleFactor;
    }

    /**
     * Set a custom gap width.
     *
     * @param gapWidth the gap width
     */
    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    public int getOriginalGapWidth() {
        return originalGapWidth;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        if (skipDrawing) {
            return 0;
        }

        return gapWidth;
    }

    public final void drawCircle(Canvas c, Paint p, float x, int dir, float y, int circleBulletSize) {
        // The circle is built around the origin, and the canvas is translated to (x, y) between
        // save and restore so the shift does not leak into later drawing.
        circlePath.reset();
        circlePath.addCircle(0, 0, circleBulletSize, Path.Direction.CW);

        c.save();
        c.translate(x, y);
        c.drawPath(circlePath, p);
        c.restore();
    }

    public void updateBullet(boolean isShare, int gapWidth, float bulletScaleFactor) {
        this.isShare = isShare;
        this.gapWidth = gapWidth;
        this.bulletScaleFactor = bulletScaleFactor;
    }


    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        Spanned spanned = (Spanned) text;
        // Drawing happens only on the line where the span begins, so wrapped lines of the same
        // paragraph get no bullet.
        if (skipDrawing || spanned.getSpanStart(this) != start) {
            return;
        }

            // draw a bullet what currently can only mean we have a circle bullet
            Paint.Style style = p.getStyle();
            p.setStyle(Paint.Style.FILL);
            // Radius = max(round(fontSize / 9), 7) * bulletScaleFactor, truncated to int. For
            // example, size 54 gives 6, raised to 7; size 90 gives 10; size 90 at scale 1.5 gives
            // 15.
            int circleBulletSize = (int) (Math.max(Math.round(getFontSize(spanned, start, end, p.getTextSize()) / 9f), 7) * bulletScaleFactor);
            // With a layout, the circle's centre sits one radius plus the dp offset left of the
            // line's start, so its right edge ends that offset before the text. Without a layout,
            // it sits one radius from x in the paragraph direction.
            float xPosition = layout != null
                    ? layout.getPrimaryHorizontal(layout.getLineStart(layout.getLineForOffset(start)))
                    - DensityUtils.dp2px(centered ? centeredBulletSize : bulletSize)
                    - circleBulletSize
                    : x + dir * circleBulletSize;
            // Vertically centred halfway between the line's top and bottom.
            drawCircle(c, p, xPosition, dir, (top + bottom) / 2.0f, circleBulletSize);
            p.setStyle(style);

    }


    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }

    @Override
    public BulletSpan copy() {
        // The copy keeps only gapWidth and skipDrawing; centered, isShare and the scale factor
        // return to defaults, and originalGapWidth becomes the current gap.
        return new BulletSpan(gapWidth, skipDrawing);
    }

    public final void applyParagraphStyle(RootOperation.ParagraphStyle paragraphStyle) {
        // centered is true only when ParagraphUtil.getGravity returns 1.
        centered = ParagraphUtil.getGravity(paragraphStyle) == 1;
    }
}
