package app.note.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行工具
 */
public class MainThreadUtil {

    // 主线程Handler（公共实例，避免重复创建）
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 核心方法：确保任务在主线程执行
     * 如果当前在主线程，立即执行；如果在子线程，投递到主线程执行
     *
     * @param task 要执行的任务
     */
    public static void runOnMainThread(Runnable task) {
        // 检查当前线程是否是主线程
        if (isMainThread()) {
            // 已经在主线程，立即执行
            task.run();
        } else {
            // 在子线程，投递到主线程执行
            mainHandler.post(task);
        }
    }


    /**
     * 判断当前线程是否是主线程
     *
     * @return true表示当前是主线程，false表示子线程
     */
    public static boolean isMainThread() {
        // 比较当前线程和主线程
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
