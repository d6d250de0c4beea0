/*
 * Reserves blank horizontal space in text and draws nothing. The width is the paint's line height,
 * capped at 96 pixels, plus 2dp, and fm is never written, so the span does not change the line's
 * vertical metrics.
 */
package notes.easy.android.datamigrate.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.util.ScreenUtils;

/**
 * 占用一行高度（最多96）加2dp的宽度，不绘制任何内容
 */
public class FixedEmojiSpan extends ReplacementSpan {


    private int mDp2;

    public FixedEmojiSpan() {
        mDp2 = ScreenUtils.dp2px(2);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int height = (int) (fontMetrics.leading + fontMetrics.descent - fontMetrics.ascent);
        // For example, ascent -30, descent 8 and leading 0 give 38, which is under the cap, so the
        // width is 38 pixels plus the 2dp value. A height of 120 would be cut to 96 first.
        height = Math.min(96, height) + mDp2;
        return height;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

    }
}
