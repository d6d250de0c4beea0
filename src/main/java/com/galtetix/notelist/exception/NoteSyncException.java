/*
 * Checked throwable, with or without a message; catch (Exception) does not catch it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteSyncException extends Throwable {
    
    public NoteSyncException() {}
    
    public NoteSyncException(@Nullable String name) {
        super(name);
    }
}
