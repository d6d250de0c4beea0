/*
 * A static logging facade that forwards each level to a single registered LogListener. Until
 * setLogListener supplies one, every call is silently dropped. The delegate is one shared static
 * field, so a later registration replaces the earlier one, and setting null turns logging off.
 */
package com.pridelor.libbase.utils;

public class Logger {
    /**
     * The field is public and static, so code can also assign it directly without calling
     * setLogListener.
     */
    public static LogListener delegate;

    public interface LogListener {
        void d(String tag, String msg);
        void v(String tag, String msg);
        void w(String tag, String msg);
        void i(String tag, String msg);
        void e(String tag, String msg);
        void onThrowable(Throwable t);
    }

    static public void debug(String tag, String msg) {
        if (delegate != null) {
            delegate.d(tag, msg);
        }
    }

    static public void verbose(String tag, String msg) {
        if (delegate != null) {
            delegate.v(tag, msg);
        }
    }

    static public void warn(String tag, String msg) {
        if (delegate != null) {
            delegate.w(tag, msg);
        }
    }

    static public void info(String tag, String msg) {
        if (delegate != null) {
            delegate.i(tag, msg);
        }
    }

    static public void error(String tag, String msg) {
        if (delegate != null) {
            delegate.e(tag, msg);
        }
    }

    /**
     * Throwables go to onThrowable, separately from the five text levels.
     */
    static public void logThrowable(Throwable t) {
        if (delegate != null) {
            delegate.onThrowable(t);
        }
    }
    static public void setLogListener(LogListener delegate) {
        Logger.delegate = delegate;
    }
}
