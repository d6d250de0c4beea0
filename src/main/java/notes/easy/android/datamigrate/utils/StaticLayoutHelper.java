/*
 * Builds StaticLayout objects that wrap text at a pixel width given by the caller, using fixed
 * settings: 16sp text, 4dp of added line spacing, a spacing multiplier of 1 and no extra font
 * padding. The TextPaint is created on the first call and shared after that, and dp and sp values
 * are converted to pixels through the context's display metrics.
 */
package notes.easy.android.datamigrate.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public final class StaticLayoutHelper {

    // ===== 外部不可配置默认值 =====
    private static final float FIXED_TEXT_SIZE_SP = 16f;
    private static final float FIXED_SPACING_ADD_DP = 4f;
    private static final float FIXED_SPACING_MULT = 1.0f;
    private static final boolean FIXED_INCLUDE_PAD = false;

    private static TextPaint sPaint = null;

    private StaticLayoutHelper() {
    }

    /**
     * 创建一个模拟实际排版的 StaticLayout
     */
    public static StaticLayout createLayout(Context context, CharSequence text, int widthPx) {
        TextPaint paint = getPaint(context);
        // The spacing is recomputed on each call; with a density of 3, 4dp adds 12px between
        // lines.
        float spacingAddPx = dpToPx(context, FIXED_SPACING_ADD_DP);

        return new StaticLayout(
                text,
                paint,
                widthPx,
                Layout.Alignment.ALIGN_NORMAL,
                FIXED_SPACING_MULT,
                spacingAddPx,
                FIXED_INCLUDE_PAD
        );
    }

    // ===== 工具方法 =====

    private static TextPaint getPaint(Context context) {
        // The text size comes from the display metrics of the first context only, and later calls
        // keep that size even if the metrics change; with a scaled density of 3, 16sp becomes
        // 48px.
        if (sPaint == null) {
            sPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            sPaint.setTextSize(spToPx(context, FIXED_TEXT_SIZE_SP));
        }
        return sPaint;
    }

    private static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    private static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidthPx(Context context) {
        return context.getResources()
                .getDisplayMetrics()
                .widthPixels;
    }
}
