/*
 * Draws a rounded scrollbar thumb over the right edge of a RecyclerView, sized and placed from the
 * total content height and scrolled pixels that RecyclerScrollHelper supplies. Nothing is drawn
 * until setReady(true), or when the content is no taller than the view. Callers fade the bar
 * through setAlpha and widen it through setProgress, and they may pin its position with
 * setPendingOffset. After each draw the thumb bounds are kept so isTouchOnThumb can hit-test
 * against them.
 */
package com.galtetix.notelist.view;

import checklist.RecyclerScrollHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.DensityUtils;

public class StableScrollBarDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Context context;
    public final RecyclerScrollHelper scrollCalculator;
    public boolean ready = false; // 初始化完毕才画

    public final int minWidth;      // 小条宽度
    public final int maxWidth;      // 亮起来后的宽度
    public final int minThumbHeight;// 最小滑块高度
    public int endMargin;     // 距离右边的边距（px）

    public float radius;      // 圆角半径（px）

    public float alpha = 1f;        // 显示/隐藏透明度
    public float pendingOffset = -1; // 负值表示使用计算值

    public float lastThumbTop; // 记录当前滑块 Top

    public float thumbLeft;     // 滑块左边 X（draw 时保存）
    public float thumbRight;    // 滑块右边 X
    public float thumbTop;      // 滑块上边
    public float thumbBottom;   // 滑块下边
    public boolean upScroll;

    public StableScrollBarDecoration(Context ctx, RecyclerScrollHelper calculator) {
        this.context = ctx;
        this.scrollCalculator = calculator;

        // 把所有尺寸统一转成 px
        minWidth = dpToPx(ctx, 3);       // 小条 3dp
        minThumbHeight = dpToPx(ctx, 35); // 滑块最小高度 35dp
        paint.setColor(Color.parseColor("#bfbfbf"));

        // 简单的圆角（4dp）
        radius = dpToPx(ctx, 4);
        // 距离右边边距（2dp）
        endMargin = dpToPx(ctx, 2);
        // 最大宽度（8dp）——展开时滑块变粗
        maxWidth = dpToPx(ctx, 8);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!ready) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int height = parent.getHeight();
        int width = parent.getWidth();
        int total = scrollCalculator.getTotalHeight(); // 列表总高度
        if (total <= height) return;                          // 列表内容不够滚动，直接不画

        // A non-negative pendingOffset replaces the computed scroll position until
        // resetPendingOffset sets it back to -1.
        int scrolled = pendingOffset >= 0 ? (int) pendingOffset
                : scrollCalculator.computeScrolledPx(lm, parent);

        float viewportH = height;
        // 按比例算出滑块长度
        float thumbHeight = viewportH * viewportH / total;
        if (thumbHeight < minThumbHeight) thumbHeight = minThumbHeight;

        // 滑块能移动的总距离 = 视图高 - 滑块高
        float maxTravel = viewportH - thumbHeight;
        // 列表总可滚动量
        float maxScroll = total - height;
        if (maxScroll <= 0) return;

        // Maps scroll progress linearly onto the track and clamps it. Continuing the example,
        // maxTravel is 750 and maxScroll is 3000, so 1500 px scrolled puts the top at 375. An
        // offset past the end stays at 750.
        float thumbTop = Math.max(0, Math.min(scrolled * maxTravel / maxScroll, maxTravel));

        // Width interpolates between the thin and wide sizes: progress 0 gives minWidth, 1 gives
        // maxWidth, and 0.5 gives the midpoint.
        float currentWidth = minWidth + progress * (maxWidth - minWidth);
        float right = width - endMargin;
        float left = right - currentWidth;

        // The fade alpha is set only for this draw, and the previous alpha is restored so the
        // shared paint keeps its own value for the next frame.
        int oldAlpha = paint.getAlpha();
        paint.setAlpha((int) (alpha * 255));
        c.drawRoundRect(left, thumbTop, right, thumbTop + thumbHeight, radius, radius, paint);
        paint.setAlpha(oldAlpha);

        // These bounds describe the thumb as last drawn, and isTouchOnThumb reads them, so hit
        // tests follow the thumb only as of the latest draw.
        lastThumbTop = thumbTop;
        thumbLeft = left;
        thumbRight = right;
        this.thumbTop = thumbTop;
        thumbBottom = thumbTop + thumbHeight;
    }


    // 是否点在滑块上
    public boolean isTouchOnThumb(float x, float y) {
        float slop = DensityUtils.dp2px(20.0F); // 左右加点容错
        float verticalPadding = DensityUtils.dp2px(10.0F);
        // Tests against the last drawn bounds, widened by dp2px(20) on each side and by dp2px(10)
        // above and below. This gives a larger target than the thin visible bar.
        return x >= (thumbLeft - slop) && x <= (thumbRight + slop) &&
                y >= (thumbTop - verticalPadding) && y <= (thumbBottom + verticalPadding);
    }

    // 外部直接传“期望的偏移量”
    public void setPendingOffset(float px) {
        this.pendingOffset = px;
    }

    public void resetPendingOffset() {
        this.pendingOffset = -1f;
    }

    // 整个条的显隐透明度
    public void setAlpha(float a) {
        this.alpha = a;
    }

    // progress 表示从小条到粗条的过渡
    public float progress = 0f;

    public void setUpScroll(boolean upScroll) {
        this.upScroll = upScroll;
    }

    /**
     * Not clamped: values outside 0..1 push the computed width past minWidth or maxWidth.
     */
    public void setProgress(float p) {
        this.progress = p;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public final int dpToPx(Context ctx, int dp) {
        // Rounds to the nearest pixel. At density 2.75, 3 dp gives 8.25 + 0.5 = 8.75, which is
        // truncated to 8 px.
        return (int) (ctx.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
