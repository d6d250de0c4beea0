/*
 * An eraser stroke for a canvas: touch events build a smoothed Path, and each move or up event
 * redraws the whole path with a CLEAR-mode paint, which turns covered pixels transparent instead
 * of painting them white. lastX and lastY carry the previous touch point between calls, so events
 * are expected as a down, then moves, then an up.
 */
package bitmap.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

/**
 * <p>橡皮擦笔触</p>
 * 
 */
public class EraserBrush {

	public Paint paint;
	public float lastX, lastY;
	public Path path;
	
	public EraserBrush(int brushWidth) {
	
		this.paint = new Paint();
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeJoin(Paint.Join.ROUND);
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint.setStrokeWidth(brushWidth);
		this.paint.setFilterBitmap(true);
		this.paint.setColor(Color.WHITE);
		this.paint.setDither(true);
		// CLEAR 模式：绘制路径时清除画布上的像素
		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); 
		
		this.paint.setAntiAlias(true);
		this.path = new Path();

	}
	
	public boolean onTouchEvent(MotionEvent event,Canvas canvas) {
		final float x = event.getX();
		final float y = event.getY();

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			 path.reset();
			 // Reset on each down so that an earlier stroke is not drawn again.
			 path.moveTo(lastX = x, lastY = y);
			break;

		case MotionEvent.ACTION_MOVE:

			// The previous point acts as the control point and the midpoint as the end. Example:
			// last (10,10) and new (20,30) curve to (15,20).
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			canvas.drawPath(path, paint);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			 // The final curve ends at the real lift point instead of a midpoint.
			 path.quadTo(lastX, lastY, x, y); 
			 canvas.drawPath(path, paint);
			break;
		}
		// Always true, so the caller treats every event as consumed.
		return true;
	}


	/**
	 * 设置笔触宽度
	 * @param brushWidth
	 */
	public void setBrushWidth(int brushWidth) {
		this.paint.setStrokeWidth(brushWidth);
	}

}
