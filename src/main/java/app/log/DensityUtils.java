/*
 * Converts between dp, sp and px using the display metrics of either the application from
 * Utils.getApp() or a passed Context.
 */
package app.log;

import com.kunminx.architecture.utils.Utils;

public class DensityUtils {
    /**
     * dp转px
     */
    public static int dp2px(float dpVal) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest integer: at
        // density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which becomes 21 px.
        return (int) (dpVal * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(android.content.Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dpVal) {
        return dp2px(dpVal);
    }

    public static int dpToPx(android.content.Context context, float dpVal) {
        return dp2px(context, dpVal);
    }

    /**
     * px转sp
     */
    public static int px2sp(float pxVal) {
        // scaledDensity also includes the user's font size setting, so sp results can differ from
        // dp results on the same screen.
        return (int) (pxVal / Utils.getApp().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    } /**
     * px转dp
     */
    public static int px2dp(float pxVal) {
        return (int) (pxVal / Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(float spVal) {
        return (int) (spVal * Utils.getApp().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

}
