/*
 * Checked throwable with an optional message; because it extends Throwable rather than Exception,
 * it gets past catch (Exception) handlers.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

/**
 * 开屏页加载超时异常
 */
public class SplashTimeOutException extends Throwable {
    
    public SplashTimeOutException() {}
    
    public SplashTimeOutException(@Nullable String message) {
        super(message);
    }
}
