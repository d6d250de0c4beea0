/*
 * Maps each OSS SDK log level to the logcat call of the same priority: ERROR, WARN, INFO and DEBUG
 * go to e, w, i and d.
 */
package oss.log;

import android.util.Log;

import com.alibaba.sdk.android.oss.common.LogLevel;

/**
 * Prints to logcat under OssLogger's tag, at the matching priority.
 */
public class DefaultLogPrinter implements LogPrinter {

    @Override
    public void print(LogLevel logLevel, String content) {
        switch (logLevel) {
            case ERROR:
                Log.e(OssLogger.TAG, content);
                break;
            case WARN:
                Log.w(OssLogger.TAG, content);
                break;
            case INFO:
                Log.i(OssLogger.TAG, content);
                break;
            case DEBUG:
                Log.d(OssLogger.TAG, content);
                break;
            // A level not listed above is written at verbose priority, the lowest one.
            default:
                Log.v(OssLogger.TAG, content);
                break;
        }
    }
}
