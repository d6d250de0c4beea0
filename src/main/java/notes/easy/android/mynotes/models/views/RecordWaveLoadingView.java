/*
 * Draws a fixed row of vertical rounded bars in the primary color, each centered vertically. Bar
 * heights come from lineList and bars are spaced 8dp apart from the left edge. All three
 * constructors share one Paint set up by init, and onDraw reuses it for every bar. setProgress
 * stores a value and requests a redraw.
 */
package notes.easy.android.mynotes.models.views;

import app.log.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galtetix.notelist.R;

import java.util.Arrays;
import java.util.List;

public class RecordWaveLoadingView extends View {

    /**
     * Bar heights in pixels, drawn left to right; the same run of values repeats across the list.
     */
    private final List<Integer> lineList = Arrays.asList(20, 30, 20, 10, 20, 30, 36, 50, 76, 50,
            40, 20, 10, 20, 10, 20, 30, 40, 20, 10, 14, 20, 10, 6, 10, 26, 30, 40, 50, 40, 30,
            10, 30, 20, 10, 20, 30, 36, 50, 76, 50, 40, 20, 10, 20, 10, 20, 30, 40, 20, 10, 14,
            20, 10, 6, 10, 26, 30, 40, 50, 40, 30, 10, 30, 20, 10, 20, 30, 36, 50, 76, 50, 40,
            20, 10, 20, 10, 20, 30, 40, 20, 10, 14, 20, 10, 6, 10, 26, 30, 40, 50, 40, 30, 10);
    private float progress = 0;

    private Paint linePaint;

    public RecordWaveLoadingView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by every constructor so the paint exists before the first onDraw.
     */
    private void init(Context context) {
        linePaint = new Paint();
        linePaint.setStrokeWidth(DensityUtils.dp2px(2.0F));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int marginHorizon = DensityUtils.dp2px(8.0F);
        // The counter is a byte, so the list must stay at 127 entries or fewer.
        for (byte i = 0; i < lineList.size(); i++) {
            final Integer lineHeight = lineList.get(i);
            // Centers each bar: in a 100px tall view a 76px bar starts at 12 and ends at 88.
            final int startHeight = (getHeight() - lineHeight) / 2;
            linePaint.setColor(getResources().getColor(R.color.colorPrimary));
            // Bar i sits at x = i × 8dp, so the first bar lies on the left edge.
            canvas.drawLine(marginHorizon * i, startHeight, marginHorizon * i,
                    startHeight + lineHeight, linePaint);
        }
    }

    /**
     * Uses invalidate, so callers must be on the UI thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public RecordWaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordWaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
