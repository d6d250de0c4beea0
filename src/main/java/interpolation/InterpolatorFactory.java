package interpolation;

import android.graphics.Path;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Interpolators from control points: two values are one cubic control point, four are two, and
 * more are (x, y) pairs of a polyline from (0, 0) to (1, 1).
 */
public class InterpolatorFactory {

    public static Interpolator create(float... points) {
        if (points.length == 2) {
            return PathInterpolatorCompat.create(points[0], points[1]);
        }
        if (points.length == 4) {
            return PathInterpolatorCompat.create(points[0], points[1], points[2], points[3]);
        }
        Path path = new Path();
        path.moveTo(0f, 0f);
        for (int i = 0; i + 1 < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        path.lineTo(1f, 1f);
        return PathInterpolatorCompat.create(path);
    }
}
