/*
 * Estimates and restores RecyclerView scroll positions in pixels from cached per-position item
 * heights, using about 60dp for positions that were never measured. Callers record heights with
 * setItemHeight and attach an adapter with setAdapter. getScrollOffset sums heights up to the
 * first visible item, while postScrollToOffset defers scrollToOffset by one post and turns a pixel
 * offset back into a position plus offset. Both walks group grid items into rows, counting each
 * row by its tallest item and each full-span item as a row of its own. reset clears the cache, the
 * total and the pending flag.
 */
package checklist;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.DensityUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RecyclerView 滚动偏移辅助类。
 */
public class RecyclerScrollHelper
{
    /**
     * Measured heights keyed by adapter position; only positive heights are stored, so a missing
     * entry reads as -1 and triggers the fallback height.
     */
    public final SparseIntArray itemHeights = new SparseIntArray();
    /**
     * Changed only by recalculateTotalHeight, setTotalHeight and reset; the scroll calculations
     * here never read it.
     */
    public int totalHeight = 0;
    /**
     * Cleared in reset; no method here sets it to true.
     */
    public final AtomicBoolean scrollPending = new AtomicBoolean(false);
    public RecyclerView.Adapter<?> adapter;

    /**
     * Returns without scheduling anything when no layout manager is attached; the manager is
     * captured now, so one swapped in before the post runs is not used.
     */
    public void postScrollToOffset(RecyclerView rv, int targetOffsetPx) {
        final RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm == null) return;

        // 延迟一个frame执行
        rv.post(() -> scrollToOffsetNow(targetOffsetPx, lm));
    }

    /**
     * The -1 default for an unmeasured position fails the h > 0 test and falls back to 60dp.
     */
    public final int getItemHeight(int pos) {
        int h = itemHeights.get(pos, -1);
        return h > 0 ? h : DensityUtils.dp2px(60f); // fallback: approximate 60dp
    }

    /**
     * Needs an adapter with items and a LinearLayoutManager (GridLayoutManager included),
     * otherwise does nothing. Walks positions adding row heights until the row containing
     * targetOffsetPx, then scrolls that row's first item with a negative offset so the target
     * pixel sits at the top. Example: single column with heights 100, 100, 100 and target 250:
     * items 0 and 1 bring accumulated to 200, item 2 ends at 300 >= 250, so position 2 is scrolled
     * with offset -50.
     */
    public void scrollToOffset(int targetOffsetPx, RecyclerView.LayoutManager lm) {
        if (adapter == null) return;
        final int total = adapter.getItemCount();
        if (total == 0) return;

        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        GridLayoutManager gridLm = null;
        int spanCount = 1;
        GridLayoutManager.SpanSizeLookup spanSizeLookup = null;
        if (llm instanceof GridLayoutManager) {
            gridLm = (GridLayoutManager) llm;
            spanCount = gridLm.getSpanCount();
            spanSizeLookup = gridLm.getSpanSizeLookup();
        }

        // accumulated is the height of all finished rows; the other three describe the partial
        // grid row being built.
        int accumulated = 0;
        int spanIndexInRow = 0;
        int rowHeight = 0;
        int firstInRowPos = 0;

        for (int i = 0; i < total; i++) {
            int span = spanSizeLookup != null ? spanSizeLookup.getSpanSize(i) : 1;
            int h = getItemHeight(i);

            // A full-span item first closes any partial row, because it always starts a row of its
            // own.
            if (span == spanCount) {
                // flush pending partial row
                if (spanIndexInRow > 0) {
                    int rowEnd = accumulated + rowHeight;
                    if (rowEnd >= targetOffsetPx) {
                        int offsetInRow = targetOffsetPx - accumulated;
                        llm.scrollToPositionWithOffset(firstInRowPos, -offsetInRow);
                        return;
                    }
                    accumulated = rowEnd;
                    spanIndexInRow = 0;
                    rowHeight = 0;
                }
                // single row
                if (accumulated + h >= targetOffsetPx) {
                    int offsetInItem = targetOffsetPx - accumulated;
                    llm.scrollToPositionWithOffset(i, -offsetInItem);
                    return;
                }
                accumulated += h;
            } else {
                if (spanIndexInRow == 0) {
                    firstInRowPos = i;
                }
                // Grid example: spanCount 2, heights 80 and 120 at positions 0 and 1 make one row
                // of 120; for target 100 the row ends at 120 >= 100, so position 0 is scrolled
                // with offset -100.
                rowHeight = Math.max(rowHeight, h);
                spanIndexInRow += span;
                if (spanIndexInRow == spanCount) {
                    int rowEnd = accumulated + rowHeight;
                    if (rowEnd >= targetOffsetPx) {
                        int offsetInRow = targetOffsetPx - accumulated;
                        llm.scrollToPositionWithOffset(firstInRowPos, -offsetInRow);
                        return;
                    }
                    accumulated = rowEnd;
                    spanIndexInRow = 0;
                    rowHeight = 0;
                }
            }
        }

        // fallback
        llm.scrollToPositionWithOffset(total - 1, 0);
    }


    public void reset() {
        itemHeights.clear();
        totalHeight = 0;
        scrollPending.set(false);
    }

    /**
     * Returns estimated pixels scrolled: heights of all rows before the first visible item plus
     * the part of that item above the RecyclerView's top. Returns 0 for other layout managers, for
     * no visible position, or when the first item has no view. For a plain LinearLayoutManager the
     * lookup returns span 1 and spanCount stays 1, so each item counts as a full row.
     */
    public int computeScrolledPx(RecyclerView.LayoutManager lm, RecyclerView rv) {
        int firstVisible;
        int spanCount = 1;
        GridLayoutManager.SpanSizeLookup spanSizeLookup;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager g = (GridLayoutManager) lm;
            firstVisible = g.findFirstVisibleItemPosition();
            spanCount = g.getSpanCount();
            spanSizeLookup = g.getSpanSizeLookup();
        } else if (lm instanceof LinearLayoutManager) {
            firstVisible = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            };
        } else {
            return 0;
        }
        if (firstVisible == RecyclerView.NO_POSITION) return 0;

        View first = lm.findViewByPosition(firstVisible);
        if (first == null) return 0;
        Rect rvRect = new Rect();
        rvRect.set(0, 0, rv.getWidth(), rv.getHeight());
        Rect itemRect = new Rect();
        first.getHitRect(itemRect);
        // getHitRect gives bounds in the parent's coordinates and rvRect.top is 0, so a first item
        // at top -30 gives hiddenPart 30, and one at or below the top gives 0.
        int hiddenPart = Math.max(rvRect.top - itemRect.top, 0);

        int part = 0;
        int accumulated = 0;
        int rowHeight = 0;
        for (int i = 0; i < firstVisible; i++) {
            int span = spanSizeLookup.getSpanSize(i);
            int h = getItemHeight(i);
            if (span == spanCount) {
                if (part > 0) {
                    accumulated += rowHeight;
                    part = 0;
                    rowHeight = 0;
                }
                accumulated += h;
            } else {
                rowHeight = Math.max(rowHeight, h);
                part += span;
                if (part == spanCount) {
                    accumulated += rowHeight;
                    part = 0;
                    rowHeight = 0;
                }
            }
        }

        int result = accumulated + hiddenPart;
        // A row still unfinished before firstVisible is added whole, even though the first visible
        // item may share it.
        if (part > 0) {
            result += rowHeight; // approximate
        }
        return Math.max(result, 0);
    }

    /**
     * 外部更新了 itemHeights 后，可调用此方法重新计算总高度。
     */
    public void recalculateTotalHeight(RecyclerView.LayoutManager lm) {
        // Sums cached heights only, so unmeasured positions add nothing; in a grid only positions
        // at span index 0 count, so each row contributes its first item's height, not its tallest.
        totalHeight = 0;
        int spanCount = 1;
        GridLayoutManager g = null;
        GridLayoutManager.SpanSizeLookup spanSizeLookup = null;
        if (lm instanceof GridLayoutManager) {
            g = (GridLayoutManager) lm;
            spanCount = g.getSpanCount();
            spanSizeLookup = g.getSpanSizeLookup();
        }
        for (int i = 0; i < itemHeights.size(); i++) {
            int pos = itemHeights.keyAt(i);
            int h = itemHeights.valueAt(i);
            if (h <= 0) {
                h = DensityUtils.dp2px(60f);
            }
            boolean atSpanStart = true;
            if (spanSizeLookup != null) {
                int idx = g.getSpanSizeLookup().getSpanIndex(pos, spanCount);
                atSpanStart = idx == 0; // only add first item per row approximate
                if (!atSpanStart) continue;
            }
            totalHeight += h;
        }
    }

    /**
     * Returns 0 when no layout manager is attached.
     */
    public int getScrollOffset(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm == null) return 0;
        return computeScrolledPx(lm, rv);
    }

    /**
     * Runs on the RecyclerView's thread through the post in postScrollToOffset.
     */
    private void scrollToOffsetNow(int targetOffsetPx, RecyclerView.LayoutManager lm) {
        scrollToOffset(targetOffsetPx, lm);
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Only its item count is used, as the bound for scrollToOffset.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /**
     * Non-positive heights are ignored, leaving the earlier value or the 60dp fallback in force.
     */
    public void setItemHeight(int pos, int height) {
        if (height <= 0) return;
        itemHeights.put(pos, height);
    }
}
