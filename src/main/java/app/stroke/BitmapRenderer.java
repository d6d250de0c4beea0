/*
 * Draws brush strokes into an offscreen ARGB bitmap by stamping a rotated, scaled brush image
 * along smoothed curves, then copies that bitmap onto a target canvas in draw. A caller starts a
 * stroke with updatePoints, then feeds samples through addPoint or addPointWithSize. Each sample
 * shifts a three-point history, and drawPoint draws a quadratic curve between midpoints of
 * consecutive pairs, so input corners are rounded. The point fields, lastWidth and
 * previousStrokeWidth carry state between calls.
 */
package app.stroke;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapRenderer implements Renderer{


    public TimedPoint earliestPoint = new TimedPoint();
    public TimedPoint latestPoint = new TimedPoint();
    public TimedPoint previousPoint = new TimedPoint();
    public TimedPoint inputPoint = new TimedPoint();
    /**
     * Position of the most recent stamp; a new stamp is placed only once the curve moves farther
     * than the spacing from it.
     */
    public TimedPoint lastDrawnPoint = new TimedPoint();
    public TimedPoint startMidPoint = new TimedPoint();
    public TimedPoint endMidPoint = new TimedPoint();



    public float smoothing = 0.5f;
    /**
     * Despite its name, holds the blended velocity from the previous point when smoothWidth is on.
     */
    public float lastWidth = 0;
    public boolean smoothWidth = false;
    /**
     * -1 marks that no point has been drawn yet, so drawPoint seeds it from the paint width.
     */
    public float previousStrokeWidth = -1f;

    public Bitmap bitmap;
    public Canvas canvas;

    public Paint paint;


    public Matrix matrix = new Matrix();

    /**
     * Collapses all history onto one point to begin a stroke, so no stamp lands until the pointer
     * moves past the spacing.
     */
    public void updatePoints(float x, float y, long time){
        earliestPoint.setWithoutPressure(x, y, time);
        latestPoint.setWithoutPressure(x, y, time);
        previousPoint.setWithoutPressure(x, y, time);
        inputPoint.setWithoutPressure(x, y, time);
        lastDrawnPoint.setWithoutPressure(x, y, time);
    }

    @Override
    public void draw(Canvas canvas) {
        if(bitmap != null && !bitmap.isRecycled()){
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    public void addPoint(Canvas canvas, float x, float y, long time, Bitmap brushImage){
        inputPoint.setWithoutPressure(x, y, time);
        drawPoint(canvas, brushImage, inputPoint);
    }

    public void drawPoint(Canvas canvas, Bitmap brushImage, TimedPoint currentPoint) {
        if(previousStrokeWidth == -1f) {
            previousStrokeWidth = computeWidth(paint, 0);
            lastWidth = previousStrokeWidth;
        }
        earliestPoint.copyFrom(previousPoint);
        previousPoint.copyFrom(latestPoint);
        latestPoint.setWithoutPressure(currentPoint.x * 1f - 1f, currentPoint.y * 1f + -1f, currentPoint.time);
        float newWidth;
        if(smoothWidth){
            // 按速度平滑笔宽
            float velocity = (1 - smoothing) * this.lastWidth + latestPoint.velocityFrom(previousPoint) * this.smoothing;
            newWidth = computeWidth(this.paint, velocity);
            this.lastWidth = velocity;
        }else {
            newWidth = computeWidth(this.paint, 0);
        }
        // The curve runs from the earliest/previous midpoint to the previous/latest midpoint with
        // previous as control point, so consecutive curves meet at shared midpoints.
        computeMidpoint(this.startMidPoint, this.earliestPoint, this.previousPoint);
        computeMidpoint(this.endMidPoint, this.previousPoint, this.latestPoint);
        this.drawCurve(canvas, brushImage, this.startMidPoint, this.previousPoint, this.endMidPoint, this.paint, this.previousStrokeWidth, newWidth);
        this.previousStrokeWidth = newWidth;
    }




    public float interpolate(float from, float to, float percentage){
        return (to - from) * percentage + from;
    }

    /**
     * Samples the quadratic curve by nested linear interpolation at t steps of 0.01, about 100
     * samples, with width growing linearly from fromWidth to toWidth.
     */
    public void drawCurve(Canvas canvas, Bitmap brushImage, TimedPoint P1, TimedPoint P2, TimedPoint P3, Paint paint, float fromWidth, float toWidth){
        float offset = toWidth - fromWidth;
        float realBitmapWidth = brushImage.getWidth();
        float realBitmapHeight = brushImage.getHeight();

        // Spacing is a ninth of the brush image width, at least 0.3; a 90-pixel brush gives stamps
        // 10 pixels apart.
        float SpacingOffset = realBitmapWidth / 9f;
        final float MinimumSpacing = 0.3f; // minimum distance between two stamped images
        if (SpacingOffset < MinimumSpacing) {
            SpacingOffset = MinimumSpacing;
        }
        float step = 0.01f;

        for(float index = 0; index < 1; index += step){
            float abX = interpolate(P1.x, P2.x, index);
            float abY = interpolate(P1.y, P2.y, index);
            float bcX = interpolate(P2.x, P3.x, index);
            float bcY = interpolate(P2.y, P3.y, index);
            float x = interpolate(abX, bcX, index);
            float y = interpolate(abY, bcY, index);
            float width = (index * offset) + fromWidth;
            paint.setStrokeWidth(width);
            // Skips t = 0 and any sample within the spacing of the last stamp, so slow strokes
            // don't pile stamps on one spot.
            if(index != 0 && !(this.lastDrawnPoint.distanceToXY(x, y) <= SpacingOffset)){
                this.lastDrawnPoint.setWithoutPressure(x, y, 0);
                int i = (int) (Math.random() * 360); // random rotation of the brush image
                float scaleFactor = width / brushImage.getWidth();
                matrix.reset();
                // Rotates about the image centre, scales the image width to the current stroke
                // width, then translates so the scaled centre sits on (x, y).
                matrix.postRotate(i, realBitmapWidth / 2, realBitmapHeight / 2);
                matrix.postScale(scaleFactor, scaleFactor);
                matrix.postTranslate((x - realBitmapWidth * scaleFactor / 2), y - realBitmapHeight * scaleFactor / 2);
                canvas.drawBitmap(brushImage, matrix, paint);
            }
        }
    }

    public final void createBuffer(int width, int height){
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    /**
     * Creates the buffer lazily on first use; later sizes are ignored until resize.
     */
    public Canvas getCanvas(int maxWidth, int maxHeight){
        if(canvas == null){
            createBuffer(maxWidth, maxHeight);
        }
        return canvas;
    }

    /**
     * Replaces the buffer with a new empty bitmap, discarding earlier strokes.
     */
    public void resize(int maxWidth, int maxHeight){
        createBuffer(maxWidth, maxHeight);
    }

    public void addPointWithSize(float x, float y, long time, Bitmap brushImage, int maxWidth, int maxHeight){
        addPoint(getCanvas(maxWidth, maxHeight), x, y, time, brushImage);
    }

    public BitmapRenderer(){
    }

    public BitmapRenderer(Paint paint){
        this.paint = new Paint(paint);
    }

    /**
     * Stroke width minus speed, floored at 1: width 10 with speed 4 gives 6, with speed 12 gives
     * 1.
     */
    public final float computeWidth(Paint paint, float speed) {
        float v = paint.getStrokeWidth() - speed;
        if(v < 1){
            return 1;
        }
        return v;
    }

    public final void computeMidpoint(TimedPoint middlePoint, TimedPoint firstPoint, TimedPoint secondPoint){
        middlePoint.setWithoutPressure((firstPoint.x + secondPoint.x) / 2f, (firstPoint.y + secondPoint.y) / 2f, (firstPoint.time + secondPoint.time) / 2);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
