/*
 * Checked throwable with a message only; it extends Throwable, not Exception, so catch (Exception)
 * lets it pass.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

/**
 * 刷新文字时间超时
 */
public class SetTextTimeException extends Throwable {
    
    public SetTextTimeException(@Nullable String message) {
        super(message);
    }
}
