/*
 * Converts dp to pixels with the system density or a context's density, and makes blank ARGB_8888
 * bitmaps.
 */
package common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

public class DisplayUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same rounding, using the density of the context's resources.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static Bitmap createBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
