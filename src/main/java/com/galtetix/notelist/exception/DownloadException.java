/*
 * Checked throwable that carries only a message; catch (Exception) won't catch it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class DownloadException extends Throwable {
    public DownloadException(@Nullable String message) {
        super(message);
    }
}
