/*
 * Checked throwable with a message only; it is not an Exception subclass, so catch (Exception)
 * misses it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class LoadNoteTimeException extends Throwable {
    
    public LoadNoteTimeException(@Nullable String message) {
        super(message);
    }
}
