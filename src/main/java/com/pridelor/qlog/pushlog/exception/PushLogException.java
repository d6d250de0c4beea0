/*
 * Checked error for the log push module. It extends Throwable rather than Exception, so a catch of
 * Exception does not catch it. Every constructor passes its arguments straight to Throwable.
 */
package com.pridelor.qlog.pushlog.exception;

import androidx.annotation.Nullable;

/**
 * 日志推送模块中的异常
 */
public class PushLogException extends Throwable {
    public PushLogException() {
        super();
    }

    public PushLogException(@Nullable String message) {
        super(message);
    }

    public PushLogException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public PushLogException(@Nullable Throwable cause) {
        super(cause);
    }

    public PushLogException(@Nullable String message, @Nullable Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
