/*
 * Installs click listeners that drop repeated clicks within a time window. The static helpers wrap
 * the given listener in an anonymous DebouncedClickListener for each non-null view, and always in
 * per-view mode, where each view keeps the time of its last accepted click in its own tag. Global
 * mode instead shares one static flag across every global-mode listener. One accepted click then
 * blocks all of them until a task posted on the clicked view resets the flag.
 */
package app.log;

import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class ClickUtils {
    public static final int TAG_KEY = -7;
    public static final long DEFAULT_INTERVAL = 700L;
    /**
     * Throws so that the class is used only through its static methods.
     */
    public ClickUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    public static void setClickListener(View view, View.OnClickListener listener) {
        setDefaultClickListeners(new View[]{view}, listener);
    }
    public static void setDefaultClickListeners(View[] views, View.OnClickListener listener) {
        setIntervalClickListeners(views, DEFAULT_INTERVAL, listener);
    }
    public static void setIntervalClickListeners(View[] views, @IntRange(from = 0L) long interval, View.OnClickListener listener) {
        setGlobalClickListeners(views, false, interval, listener);
    }

    public static void setGlobalClickListeners(View[] views, boolean useGloabMode, @IntRange(from = 0L) long interval, View.OnClickListener listener) {
        // A null or empty array or a null listener installs nothing, and null entries in the array
        // are skipped one by one below.
        if (views == null || views.length == 0 || listener == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new DebouncedClickListener(useGloabMode, interval) {
                @Override
                public void onDebouncedClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }
    public static abstract class DebouncedClickListener implements View.OnClickListener {
        public static boolean canClick = true;
        /**
         * Shared by every global-mode instance, so posting it from any view re-enables clicks on
         * all of them.
         */
        public final static Runnable resetTask = () -> enableClicks();
        public static void enableClicks() {
            canClick = true;
        }
        public final boolean globalMode;
        public final long interval;

        /**
         * 复写此函数来处理点击事件
         *
         * @param viewDebounced 被点击的 View
         */
        public abstract void onDebouncedClick(View viewDebounced);
        public DebouncedClickListener() {
            this(true, DEFAULT_INTERVAL);
        }
        public DebouncedClickListener(long interval) {
            this(true, interval);
        }
        public DebouncedClickListener(boolean globalMode) {
            this(globalMode, DEFAULT_INTERVAL);
        }

        public DebouncedClickListener(boolean globalMode, long interval) {
            this.globalMode = globalMode;
            this.interval = interval;
        }

        @Override
        public final void onClick(View v) {
            // The flag is cleared before the callback runs, so a click arriving during it is also
            // dropped. The reset runs interval ms later on the view's message queue.
            if (globalMode) {
                if (canClick) {
                    canClick = false;
                    v.postDelayed(resetTask, interval);
                    onDebouncedClick(v);
                }
            } else if (isIntervalElapsed(v, interval)) {
                onDebouncedClick(v);
            }
        }
        public static boolean isIntervalElapsed(@NonNull View view, long interval) {
            long now = System.currentTimeMillis();
            Object tag = view.getTag(TAG_KEY);
            if (!(tag instanceof Long)) {
                view.setTag(TAG_KEY, now);
                return true;
            }
            // A rejected click leaves the stored time unchanged, so the window counts from the
            // last accepted click. With interval 700, clicks at 1000, 1500 and 1701 ms are
            // accepted, rejected (500 ≤ 700) and accepted (701 > 700).
            if (now - (long) tag <= interval) {
                return false;
            }
            view.setTag(TAG_KEY, now);
            return true;
        }
    }
}
