package app.refresh.impl;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;

import app.refresh.callback.ScrollChecker;

/**
 * Decides whether the content can still scroll: asks the checker set on it when there is one,
 * otherwise tests the view under the last touch point.
 */
public class ScrollCheckerAdapter {
    public PointF touchPoint;
    public ScrollChecker checker;
    public boolean loadWhenContentNotFull = true;

    public boolean canRefresh(View content) {
        if (checker != null) {
            return checker.canScrollUp(content);
        }
        return SmartUtil.canRefresh(content, touchPoint);
    }

    public boolean canLoadMore(View content) {
        if (checker != null) {
            return checker.canScrollDown(content);
        }
        return SmartUtil.canLoadMore(content, touchPoint, loadWhenContentNotFull);
    }
}
