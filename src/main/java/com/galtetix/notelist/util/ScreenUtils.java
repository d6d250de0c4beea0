package com.galtetix.notelist.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;
import java.util.Locale;

import app.log.AppContext;

/**
 * Screen size, density and orientation helpers. Calls without a context use the system display
 * metrics.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** Kotlin callers pass Int values, which Kotlin does not widen to Float. */
    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dpToPxFloat(float dp) {
        return dp * metrics().density;
    }

    public static int dpToPxInt(float dp) {
        return dp2px(dp);
    }

    /** Line sizes of the note backgrounds are given in dp. */
    public static float sizeToPx(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics());
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getDisplayWidth(Activity activity) {
        return getScreenWidth(activity);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A tablet has a smallest width of at least 600dp. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** An unfolded foldable: a phone-width device whose screen is nearly square. */
    public static boolean isFoldDevice(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && longSide / (float) shortSide < 1.5f;
    }

    public static boolean isLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale > 1.0f;
    }

    public static boolean isExtraLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static Locale getSystemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        return Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
    }

    public static void setTopBarColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    /** Degrees the image file at path is rotated by, from its EXIF orientation; 0 when unknown. */
    public static int getFileRotation(String path) {
        try {
            return toDegrees(new ExifInterface(path));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getUriRotation(Uri uri) {
        try (InputStream in = AppContext.getContext().getContentResolver().openInputStream(uri)) {
            return in == null ? 0 : toDegrees(new ExifInterface(in));
        } catch (Exception e) {
            return 0;
        }
    }

    private static int toDegrees(ExifInterface exif) {
        return exif.getRotationDegrees();
    }
}
