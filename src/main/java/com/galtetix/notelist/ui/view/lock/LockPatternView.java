/*
 * Draws a 3x3 unlock-pattern grid and turns a finger stroke into an ordered list of point indices
 * 0 to 8. Touch events pass through dispatchTouchEvent, which keeps a parent from taking over
 * moves, into onTouchEvent. onTouchEvent selects points through updateTouchedPoints, inserts
 * skipped middle points, and reports the stroke's start, each added point and the finished list
 * through StatusListener. onMeasure lays the points out on a square grid, and onDraw paints halos,
 * dots and either straight segments or, in arrow mode, a rounded path with direction arrows. The
 * points' selected flags and the connectedPoints list are the shared state, and setPattern and
 * clearPattern rewrite both from outside.
 */
package com.galtetix.notelist.ui.view.lock;

import app.note.util.ParagraphUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {
    public static final String TAG = LockPatternView.class.getSimpleName();

    /**
     * Set on down and move and cleared by dispatchTouchEvent for other actions; while true, moves
     * ask the parent not to intercept.
     */
    public boolean touching = false;

    /**
     * Scratch results of drawArrowBetween: the two base corners and the tip of the arrow being
     * drawn.
     */
    public float arrowLeftX;
    public float arrowLeftY;
    public float arrowRightX;
    public float arrowRightY;
    public float arrowTipX;
    public float arrowTipY;

    public Path arrowPath = new Path();

    /**
     * Reused two-element buffer for Matrix.mapPoints, so drawing an arrow does not allocate.
     */
    public float[] tempPoints = new float[]{0, 0};

    /**
     * Holds the nine grid points in index order once initFromAttributes has run; code looks points
     * up by PatternPoint.index.
     */
    public List<PatternPoint> points = new ArrayList<>();

    /**
     * Joined points in stroke order; the selected flag keeps a touch from adding the same point
     * twice.
     */
    public List<PatternPoint> connectedPoints = new ArrayList<>();
    public Paint linePaint = new Paint();
    public Paint selectedPointPaint = new Paint();
    public Paint normalPointPaint = new Paint();
    public Paint arrowPaint = new Paint();
    public Path linePath = new Path();

    public Paint solidCirclePaint = new Paint();
    public Paint circleStrokePaint = new Paint();

    public int lineSize = ScreenUtils.dpToPx(2);
    public float pointRadius = ScreenUtils.dpToPx(9);
    public float pointRangeRadius = ScreenUtils.dpToPx(24);
    /**
     * A touch within this distance of a point's center selects it, so a stroke need not hit the
     * smaller dot exactly.
     */
    public float touchRadius = ScreenUtils.dpToPx(40);
    public float pointStrokeWidth = ScreenUtils.dpToPx(1);

    public PointF touchPoint = new PointF();
    public StatusListener statusListener;

    /**
     * True while a finger is down; onDraw then extends a line from the last joined point to
     * touchPoint.
     */
    public boolean touchActive = false;

    public boolean darkMode = false;
    public boolean followTheme;
    public boolean drawPoint = true;
    /**
     * Halo mode for onDraw: 1 filled on all points, 2 outlined on all, 3 filled on selected only,
     * 4 outlined on selected only; any other value draws no halo.
     */
    public int pointRange = 1;
    /**
     * When true, joined points are drawn as a rounded path with arrows instead of straight
     * segments.
     */
    public boolean drawArrow = false;
    public boolean drawLine = true;
    public boolean touchEnabled = true;
    public Matrix rotateMatrix = new Matrix();

    public float smallSpacing = ScreenUtils.dpToPx(2);
    public float defaultSpacing = ScreenUtils.dpToPx(8);

    public LockPatternView(Context context) {
        super(context);
        initFields();
        initFromAttributes(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
        initFromAttributes(context, attrs);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFields();
        initFromAttributes(context, attrs);
    }

    /**
     * The error state uses a fixed color; otherwise the theme attribute is used only when
     * followTheme is set, so followTheme must be read before the first call, as initFromAttributes
     * does.
     */
    private void setCircleSolidPainColor(boolean isError) {
        if (isError) {
            solidCirclePaint.setColor(Color.parseColor("#3DFF5785"));
        } else {
            solidCirclePaint.setColor(followTheme ?
                    ParagraphUtil.resolveThemeColor(getContext(), R.attr.switch_track_true) : Color.parseColor("#3D62A2F8"));
        }
    }

    private void setLinePaintColor(boolean isError) {
        if (isError) {
            linePaint.setColor(Color.parseColor("#FFFF5785"));
        } else {
            linePaint.setColor(followTheme ?
                    ParagraphUtil.resolveThemeColor(getContext(), R.attr.follow_theme) : Color.parseColor("#FF62A2F8"));
        }
    }

    private void setPointPaintColor(boolean isError) {
        if (isError) {
            selectedPointPaint.setColor(Color.parseColor("#FFFF5785"));
        } else {
            selectedPointPaint.setColor(followTheme ?
                    ParagraphUtil.resolveThemeColor(getContext(), R.attr.follow_theme) : Color.parseColor("#FF62A2F8"));
        }
    }

    /**
     * Replaces the selection with the given indices in order; each must be 0 to 8 or points.get
     * throws. A repeated index is added to connectedPoints twice. A non-error pattern also
     * disables touch and switches to arrow drawing, and nothing in this class switches those back;
     * an error pattern only recolors the paints.
     */
    public void setPattern(List<Integer> list, boolean isError) {
        connectedPoints.clear();

        for (PatternPoint point : points) {
            point.selected = false;
        }

        for (Integer index : list) {
            PatternPoint point = points.get(index);
            point.selected = true;
            connectedPoints.add(point);
        }

        if (isError) {
            setCircleSolidPainColor(true);
            setLinePaintColor(true);
            setPointPaintColor(true);
        } else {
            touchEnabled = false;
            drawArrow = true;
            setCircleSolidPainColor(false);
            setLinePaintColor(false);
            setPointPaintColor(false);
        }

        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only move needs handling: during a stroke it stops a scrolling parent from taking over
        // the gesture. Any action other than down, up or move, such as cancel, clears touching.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            // Down and up events pass through unchanged.
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touching) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            touching = false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds a new list of joined indices in stroke order; for example, a stroke from 0 to 2
     * yields [0, 1, 2] because the middle point was inserted.
     */
    public List<Integer> getConnectList() {
        ArrayList<Integer> list = new ArrayList<>();
        for (PatternPoint point : connectedPoints) {
            list.add(point.index);
        }
        return list;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // First pass: each point's halo according to pointRange, then its dot, colored by
        // selection.
        for (PatternPoint point : points) {
            if (pointRange == 1) {
                canvas.drawCircle(point.x, point.y, pointRangeRadius, solidCirclePaint);
            } else if (pointRange == 2) {
                canvas.drawCircle(point.x, point.y, pointRangeRadius, circleStrokePaint);
            } else if (pointRange == 3) {
                if (point.selected) {
                    canvas.drawCircle(point.x, point.y, pointRangeRadius, solidCirclePaint);
                }
            } else if (pointRange == 4) {
                if (point.selected) {
                    canvas.drawCircle(point.x, point.y, pointRangeRadius, circleStrokePaint);
                }
            }

            if (drawPoint) {
                Paint paint = point.selected ? selectedPointPaint : normalPointPaint;
                canvas.drawCircle(point.x, point.y, pointRadius, paint);
            }
        }

        // Segments are drawn only when at least one point is joined. In arrow mode the whole
        // rounded path is drawn once and an arrow is placed on each segment; otherwise each
        // consecutive pair gets a straight line.
        if (drawLine && connectedPoints.size() > 0) {
            PointF lastPoint = null;
            if (drawArrow) {
                buildCurvePath(connectedPoints, linePath);
                canvas.drawPath(linePath, linePaint);
            }
            for (int i = 0; i < connectedPoints.size(); i++) {
                PatternPoint point = connectedPoints.get(i);
                if (lastPoint == null) {
                    // In arrow mode the starting point's dot is painted again with the selected
                    // paint, after the path.
                    if (drawArrow) {
                        canvas.drawCircle(point.x, point.y, pointRadius, selectedPointPaint);
                    }
                } else {
                    if (drawArrow) {
                        // lastPoint is typed PointF but always holds an element of
                        // connectedPoints, so the cast succeeds.
                        drawArrowBetween(canvas, (PatternPoint) lastPoint, point);
                    } else {
                        canvas.drawLine(lastPoint.x, lastPoint.y, point.x, point.y, linePaint);
                    }
                }
                lastPoint = point;
            }
            // Rubber-band line from the last joined point to the finger, drawn only during an
            // active stroke.
            if (lastPoint != null && drawLine && touchActive) {
                canvas.drawLine(lastPoint.x, lastPoint.y, touchPoint.x, touchPoint.y, linePaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is measured from the width spec as well, so the view is square and one set of
        // center coordinates serves both axes.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        float width = getMeasuredWidth();

        // Splits the width into three equal cells, each a dot plus spacing, with half the spacing
        // on either side. Example: width 300 px and pointRadius 9 px give spacing 82 and centers
        // 50, 150 and 250.
        float spacing = (width - (pointRadius * 2 * 3)) / 3f;
        float cx1 = pointRadius + spacing / 2;
        float cx2 = cx1 + spacing + pointRadius * 2;
        float cx3 = cx2 + spacing + pointRadius * 2;

        // Row is index / 3 and column is index % 3, each mapped to cx1, cx2 or cx3.
        for (PatternPoint point : points) {
            if (point.index == 0) {
                point.set(cx1, cx1);
            } else if (point.index == 1) {
                point.set(cx2, cx1);
            } else if (point.index == 2) {
                point.set(cx3, cx1);
            } else if (point.index == 3) {
                point.set(cx1, cx2);
            } else if (point.index == 4) {
                point.set(cx2, cx2);
            } else if (point.index == 5) {
                point.set(cx3, cx2);
            } else if (point.index == 6) {
                point.set(cx1, cx3);
            } else if (point.index == 7) {
                point.set(cx2, cx3);
            } else if (point.index == 8) {
                point.set(cx3, cx3);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is disabled, for example after a non-error setPattern, View's default
        // handling runs and no stroke is tracked.
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }

        touchPoint.set(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // Other fingers touching or lifting do not end the stroke.
                break;
            }

            // A new stroke starts from a cleared grid before the listener is told, and the down
            // position may already select a point.
            case MotionEvent.ACTION_DOWN: {
                clearPattern();
                if (statusListener != null) {
                    statusListener.onPatternStart();
                }
                touching = true;
                updateTouchedPoints();
                touchActive = true;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                touching = true;
                updateTouchedPoints();
                touchActive = true;
                break;
            }

            // Up, cancel and any other action end the stroke and report it, even when no point was
            // joined, in which case the list is empty.
            default: {
                touchActive = false;
                notifyPatternDetected();
                break;
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public void showErrorPattern(List<Integer> list) {
        setPattern(list, true);
    }

    /**
     * Resets the selection and restores non-error colors, but leaves touchEnabled and drawArrow as
     * they are.
     */
    public void clearPattern() {
        connectedPoints.clear();

        for (PatternPoint point : points) {
            point.selected = false;
        }

        setLinePaintColor(false);
        setPointPaintColor(false);
        setCircleSolidPainColor(false);
        invalidate();
    }

    /**
     * Resets every field to the same defaults as the field initializers; the constructors call it
     * before initFromAttributes, which needs the lists and paints to exist.
     */
    public final void initFields() {
        darkMode = false;
        points = new ArrayList<PatternPoint>();
        connectedPoints = new ArrayList<PatternPoint>();
        linePaint = new Paint();
        selectedPointPaint = new Paint();
        normalPointPaint = new Paint();
        arrowPaint = new Paint();
        solidCirclePaint = new Paint();
        circleStrokePaint = new Paint();

        lineSize = ScreenUtils.dpToPx(2);
        pointRadius = ScreenUtils.dpToPx(9);
        pointRangeRadius = ScreenUtils.dpToPx(24);
        touchRadius = ScreenUtils.dpToPx(40);
        pointStrokeWidth = ScreenUtils.dpToPx(1);

        touchPoint = new PointF();
        touchActive = false;
        drawPoint = true;
        pointRange = 1;
        drawArrow = false;
        drawLine = true;
        touchEnabled = true;
        rotateMatrix = new Matrix();
        smallSpacing = ScreenUtils.dpToPx(2);
        defaultSpacing = ScreenUtils.dpToPx(8);
        linePath = new Path();
        touching = false;
        tempPoints = new float[]{0, 0};

        arrowPath = new Path();
    }

    @SuppressLint("ResourceType")
    public final void initFromAttributes(Context context, AttributeSet attrs) {
        // followTheme is read before the color setters below run, since they consult it.
        darkMode = App.getInstance().isDarkTheme();
        followTheme = getResources().getBoolean(R.bool.pattern_pwd_follow_theme);
        // Each XML attribute overrides the default just set by initFields; getDimensionPixelOffset
        // truncates dimensions to whole pixels.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
        touchEnabled = array.getBoolean(R.styleable.LockPatternView_lpDrawEnable, touchEnabled);
        drawLine = array.getBoolean(R.styleable.LockPatternView_lpDrawLine, drawLine);
        drawArrow = array.getBoolean(R.styleable.LockPatternView_lpDrawArrow, drawArrow);
        drawPoint = array.getBoolean(R.styleable.LockPatternView_lpDrawPoint, drawPoint);
        pointRange = array.getInt(R.styleable.LockPatternView_lpPointRange, pointRange);
        lineSize = array.getDimensionPixelOffset(R.styleable.LockPatternView_lpLineSize, lineSize);
        pointRadius = array.getDimensionPixelOffset(R.styleable.LockPatternView_lpPointRadius, (int) pointRadius);
        pointRangeRadius = array.getDimensionPixelOffset(R.styleable.LockPatternView_lpPointRangeRadius, (int) pointRangeRadius);
        pointStrokeWidth = array.getDimensionPixelOffset(R.styleable.LockPatternView_lpPointStrokeWidth, (int) pointStrokeWidth);
        array.recycle();

        // Nine points whose indices equal their list positions; onMeasure gives them coordinates.
        points.clear();
        points.add(new PatternPoint(0));
        points.add(new PatternPoint(1));
        points.add(new PatternPoint(2));
        points.add(new PatternPoint(3));
        points.add(new PatternPoint(4));
        points.add(new PatternPoint(5));
        points.add(new PatternPoint(6));
        points.add(new PatternPoint(7));
        points.add(new PatternPoint(8));

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width comes from lineSize, so an lpLineSize override read above applies here.
        linePaint.setStrokeWidth(lineSize);
        setLinePaintColor(false);

        normalPointPaint.setAntiAlias(true);
        normalPointPaint.setStyle(Paint.Style.FILL);
        normalPointPaint.setColor(Color.parseColor(darkMode ? "#33FFFFFF" : "#290B1738"));

        selectedPointPaint.setAntiAlias(true);
        selectedPointPaint.setStyle(Paint.Style.FILL);
        setPointPaintColor(false);

        solidCirclePaint.setAntiAlias(true);
        solidCirclePaint.setStyle(Paint.Style.FILL);
        setCircleSolidPainColor(false);

        circleStrokePaint.setAntiAlias(true);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(pointStrokeWidth);
        circleStrokePaint.setColor(Color.parseColor("#1AFFFFFF"));

        // The arrow paint keeps a fixed color; the error and theme setters do not change it.
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(Color.parseColor("#FF62A2F8"));
    }

    /**
     * Tests every unselected point against touchPoint in index order, so one event can select
     * several points when the finger is near more than one. If the grid point between a new point
     * and the previous one is still unselected, it is appended first: with last point 0 and a
     * touch on 2, point 1 is added and then 2. Only the touched point is reported through
     * onPointAdded.
     */
    public final void updateTouchedPoints() {
        for (PatternPoint point : points) {
            if (!point.selected && distance(point, touchPoint) < touchRadius) {
                point.selected = true;

                if (connectedPoints.size() > 0) {
                    PatternPoint lastPoint = connectedPoints.get(connectedPoints.size() - 1);
                    int index = getMiddlePointIndex(lastPoint.index, point.index);
                    // getMiddlePointIndex returns -1 when no point lies between the two, and no
                    // middle is ever 0.
                    if (index > 0 && index < points.size()) {
                        PatternPoint middlePoint = points.get(index);
                        if (!middlePoint.selected) {
                            middlePoint.selected = true;
                            connectedPoints.add(middlePoint);
                        }
                    }
                }

                connectedPoints.add(point);

                if (statusListener != null) {
                    statusListener.onPointAdded(point);
                }
            }
        }
    }

    // Index of the point lying halfway between two points on the 3x3 grid, or -1 if there is none.
    public int getMiddlePointIndex(int p1, int p2) {
        // Pairs match in either order. The eight listed pairs are the row ends 0-2, 3-5 and 6-8,
        // the column ends 0-6, 1-7 and 2-8, and the diagonals 0-8 and 2-6; pairs such as 0-5
        // return -1.
        if ((p1 == 0 && p2 == 2) || (p1 == 2 && p2 == 0)) {
            return 1;
        }
        if ((p1 == 0 && p2 == 6) || (p1 == 6 && p2 == 0)) {
            return 3;
        }
        if ((p1 == 0 && p2 == 8) || (p1 == 8 && p2 == 0)) {
            return 4;
        }
        if ((p1 == 1 && p2 == 7) || (p1 == 7 && p2 == 1)) {
            return 4;
        }
        if ((p1 == 2 && p2 == 8) || (p1 == 8 && p2 == 2)) {
            return 5;
        }
        if ((p1 == 2 && p2 == 6) || (p1 == 6 && p2 == 2)) {
            return 4;
        }
        if ((p1 == 3 && p2 == 5) || (p1 == 5 && p2 == 3)) {
            return 4;
        }
        if ((p1 == 6 && p2 == 8) || (p1 == 8 && p2 == 6)) {
            return 7;
        }

        return -1;
    }

    public final void notifyPatternDetected() {
        if (statusListener != null) {
            statusListener.onPatternDetected(getConnectList());
        }
    }

    /**
     * Euclidean distance; PatternPoint is a PointF, so grid points and touchPoint can both be
     * passed.
     */
    public final double distance(PointF p1, PointF p2) {
        return Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
    }

    /**
     * Linear interpolation: amount 0 gives start, 1 gives stop, 0.25 a quarter of the way.
     */
    public float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    public final void drawArrowBetween(Canvas canvas, PatternPoint p1, PatternPoint p2) {
        // lineSize * 2 / 2 is integer math and equals lineSize. With pointRangeRadius 24,
        // pointRadius 9 and lineSize 2: radius = 7.5 + 9 - 2 = 14.5 and end = 20.5, so the arrow
        // base sits 14.5 px from p1 toward p2 and its tip sits 20.5 px from p1.
        float radius = (pointRangeRadius - pointRadius) / 2 + pointRadius - lineSize * 2 / 2;
        float length = (float) distance(p1, p2);
        float ratio = radius / length;
        float end = radius + lineSize * 3;
        float endRatio = end / length;
        float newX = lerp(p1.x, p2.x, ratio);
        float newY = lerp(p1.y, p2.y, ratio);
        arrowTipX = lerp(p1.x, p2.x, endRatio);
        arrowTipY = lerp(p1.y, p2.y, endRatio);

        // The arrow's base corners are the tip rotated by +/-90 degrees around the base center.
        rotateMatrix.reset();
        // Each base corner is as far from the base center as the tip, 3 * lineSize, so the
        // triangle is 6 * lineSize wide.
        rotateMatrix.setRotate(90, newX, newY);
        tempPoints[0] = arrowTipX;
        tempPoints[1] = arrowTipY;
        rotateMatrix.mapPoints(tempPoints);
        arrowLeftX = tempPoints[0];
        arrowLeftY = tempPoints[1];

        rotateMatrix.reset();
        rotateMatrix.setRotate(-90, newX, newY);
        tempPoints[0] = arrowTipX;
        tempPoints[1] = arrowTipY;
        rotateMatrix.mapPoints(tempPoints);
        arrowRightX = tempPoints[0];
        arrowRightY = tempPoints[1];

        // rewind clears the path for the next arrow; the final lineTo closes the triangle back at
        // the tip.
        arrowPath.rewind();
        arrowPath.moveTo(arrowTipX, arrowTipY);
        arrowPath.lineTo(arrowLeftX, arrowLeftY);
        arrowPath.lineTo(arrowRightX, arrowRightY);
        arrowPath.lineTo(arrowTipX, arrowTipY);

        canvas.drawPath(arrowPath, arrowPaint);
    }

    // Connects the points with straight segments, rounding each inner corner with a cubic curve.
    public final void buildCurvePath(List<PatternPoint> points, Path path) {
        // With fewer than two points the path stays empty.
        path.rewind();
        if (points.size() > 1) {
            PointF last = points.get(0);
            // Length cut from each inner corner; with the sizes above, 7.5 - 2 = 5.5 px along both
            // the incoming and the outgoing segment.
            float spacing = (pointRangeRadius - pointRadius) / 2 - lineSize * 2 / 2;
            path.moveTo(last.x, last.y);
            for (int i = 1; i < points.size(); i++) {
                PointF current = points.get(i);
                if (i < points.size() - 1) {
                    PointF next = points.get(i + 1);
                    float ratio1 = spacing / (float) distance(current, last);
                    float c1x = lerp(current.x, last.x, ratio1);
                    float c1y = lerp(current.y, last.y, ratio1);
                    float ratio2 = spacing / (float) distance(next, current);
                    float c2x = lerp(current.x, next.x, ratio2);
                    float c2y = lerp(current.y, next.y, ratio2);

                    path.lineTo(c1x, c1y);
                    // The curve runs from c1 to c2 with the vertex as its second control point, so
                    // it bends toward the vertex without passing through it; the following lineTo
                    // to c2 adds no length.
                    path.cubicTo(c1x, c1y, current.x, current.y, c2x, c2y);

                    path.lineTo(c2x, c2y);
                } else {
                    // The final point is reached by a plain line with no rounding.
                    path.lineTo(current.x, current.y);
                }
                last = current;
            }
        }
    }

    /**
     * Callbacks from onTouchEvent: onPatternStart on each down after clearing, onPointAdded for
     * each touched point but not for inserted middle points, and onPatternDetected with the index
     * list when the stroke ends.
     */
    public interface StatusListener {
        void onPointAdded(PatternPoint point);

        void onPatternDetected(List<Integer> list);

        void onPatternStart();

    }

}
