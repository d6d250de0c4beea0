/*
 * Draws a downward arrow filling the drawable's bounds: tip at bottom center, barbs reaching both
 * side edges at mid-height, and a shaft running up to the top. The outline is cached in arrowPath
 * and rebuilt only when the size changes.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import graphics.IconDrawable;

public class DownArrowDrawable extends IconDrawable {
    /**
     * Size of the last built path; because both start at zero, 0x0 bounds never build and
     * arrowPath stays empty.
     */
    public int lastWidth = 0, lastHeight = 0;

    public final Path arrowPath = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        final int width = bounds.width(), height = bounds.height();

        // Rebuild the arrow outline only when the bounds size changes
        if (lastWidth != width || lastHeight != height) {
            // Shaft and barb thickness scale with width using integer math: width 225 gives 30,
            // width 100 gives 13.
            int edge = 30 * width / 225;
            arrowPath.reset();
            arrowPath.moveTo((float) width / 2, (float) height);
            arrowPath.lineTo(0, (float) height / 2);
            // 0.7071... is 1/√2, so the inner barb corner sits at a 45-degree offset.
            arrowPath.lineTo((float) edge * 0.70710678118654752440f, (float) height / 2 - ((float) edge * 0.70710678118654752440f));
            arrowPath.lineTo((float) width / 2 - (float) edge / 2, height - (float) edge / 0.70710678118654752440f - (float) edge / 2);
            arrowPath.lineTo((float) width / 2 - (float) edge / 2, 0);
            arrowPath.lineTo((float) width / 2 + (float) edge / 2, 0);
            arrowPath.lineTo((float) width / 2 + (float) edge / 2, height - (float) edge / 0.70710678118654752440f - (float) edge / 2);
            arrowPath.lineTo(width - (float) edge * 0.70710678118654752440f, (float) height / 2 - ((float) edge * 0.70710678118654752440f));
            arrowPath.lineTo(width, (float) height / 2);
            arrowPath.close();
            lastWidth = width;
            lastHeight = height;
        }
        canvas.drawPath(arrowPath, paint);
    }
}
