package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import kotlin.Pair;

/**
 * Size of a placed widget in pixels, read from the options the launcher reports for it (in dp):
 * portrait width is the minimum width and portrait height the maximum height.
 */
public final class WidgetSizeHelper {
    public static final WidgetSizeHelper INSTANCE = new WidgetSizeHelper();

    public Pair<Integer, Integer> getWidgetSize(Context context, int widgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
        int widthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int heightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        return new Pair<>(toPx(context, widthDp), toPx(context, heightDp));
    }

    private static int toPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
