/*
 * Lets a resource owner mark itself released and then reject later use. The owner calls
 * setReleased(true) when releasing, and checkNotReleased before each use, which throws
 * IllegalStateException once released. Calling setReleased(false) resets the guard. Create picks
 * the implementation from the compile-time ENABLED flag. The stack-recording variant also reports
 * where the release happened. Both variants keep their state in a volatile field, so a release on
 * one thread is seen by checks on another.
 */
package app.guard;

import androidx.annotation.NonNull;

/**
 * 释放保护辅助类，用于检测重复释放或使用已释放资源。
 * 支持通过编译时开关启用/禁用，可选择使用 Boolean 或 Throwable 跟踪。
 */
public abstract class ReleaseGuard {

    /** 编译时常量开关 */
    public static final boolean ENABLED = false;

    /**
     * 返回一个 {@link ReleaseGuard} 实例，用于帮助检测重复释放或使用已释放资源。
     * <p>
     * 支持通过编译时开关启用/禁用。如果启用，会记录释放时的栈信息。
     * </p>
     *
     * @return 释放保护实例
     */
    @NonNull
    public static ReleaseGuard create() {
        // ENABLED is a constant false, so this branch is fixed at compile time and create always
        // returns a BooleanGuard.
        if (ENABLED) {
            // 启用详细栈跟踪跟踪的实现
            return new ThrowableGuard();
        } else {
            return new BooleanGuard();
        }
    }

    /**
     * 设置资源的释放状态。
     *
     * @param released true 表示资源已释放；false 表示资源未释放
     */
    public abstract void setReleased(boolean released);

    /**
     * 如果资源标记为已释放，则抛出 IllegalStateException。
     *@throws IllegalStateException 如果已经释放过
     */
    public abstract void checkNotReleased();

    /**
     * 基于 Boolean 标记的简单实现，不提供详细位置信息。
     */
    public static class BooleanGuard extends ReleaseGuard {
        public volatile boolean released;

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    /**
     * 基于 Throwable 的实现，会记录释放时的栈信息。
     */
    public static class ThrowableGuard extends ReleaseGuard {
        /**
         * Null means not released, and a non-null value means released.
         */
        public volatile RuntimeException releaseCause;

        @Override
        public void setReleased(boolean released) {
            if (released) {
                // Building the exception here captures the stack at the release point.
                releaseCause = new RuntimeException("Released");
            } else {
                releaseCause = null;
            }
        }

        @Override
        public void checkNotReleased() {
            if (releaseCause != null) {
                // Chaining the stored exception as the cause shows where the resource was
                // released, alongside where it was misused.
                throw new IllegalStateException("Already released", releaseCause);
            }
        }
    }
}
