/*
 * Draws a ring progress indicator. onDraw first strokes a full circle in roundColor, then strokes
 * an arc in roundProgressColor over the same circle. The arc starts at angle 0 and sweeps 360 ×
 * progress / max degrees. setProgress clamps and filters the value, then posts a redraw. Center
 * and radius come from the width alone, so the view is drawn as if square.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 环形进度条
 */
public class RoundProgressBar extends View {

    private int roundColor = Color.WHITE; //进度条画布颜色
    private int roundProgressColor = Color.parseColor("#FF62A2F8"); //进度条进度颜色
    private float roundWidth = 6;//进度条的宽度
    private float max = 100; //总进度
    /**
     * Starts at 1, so a 3.6 degree arc shows before any setProgress call.
     */
    private int progress = 1; //当前进度
    private Paint paint;//画笔

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        /**
         * 画圆形
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        // Keeps the stroke inside the view: width 100 and stroke 6 give centre 50 and radius 47.
        int radius = (int) (centre - roundWidth / 2); //圆半径
        paint.setColor(roundColor);//设置进度条画布的颜色
        paint.setStyle(Paint.Style.STROKE); //空心
        paint.setStrokeWidth(roundWidth); //圆的宽度
        paint.setAntiAlias(true);  //抗锯齿
        canvas.drawCircle(centre, centre, radius, paint);//画出圆圈

        /**
         * 画进度条
         */
        paint.setStrokeWidth(roundWidth); //圆弧宽度
        paint.setColor(roundProgressColor);  //圆弧颜色
        // The arc's bounds match the background circle, so the arc lies exactly over it.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  //圆弧的形状和大小限制
        Log.e("DownloadTest", "angle: " + progress + "  " + ((progress * 360) / max));
        paint.setStyle(Paint.Style.STROKE);
        // Division is in float because max is a float: progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, 0, (360*progress)/max, false, paint); //画出圆弧


    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        //防错处理
        if (progress > max) {
            // Values above max are lowered to max, so 150 becomes 100.
            progress = (int) max;
        }
        // After the clamp only zero or negative values return here, leaving the previous progress
        // on screen.
        if (progress > max || progress <= 0) {
            return;
        }

        this.progress = progress;
        Log.e("DownloadTest", "setProgress: " + progress);
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();//刷新
    }
}
