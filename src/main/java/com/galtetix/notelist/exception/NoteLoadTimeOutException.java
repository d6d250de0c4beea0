/*
 * Checked throwable with an optional message; only catch (Throwable) or this exact type catches
 * it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteLoadTimeOutException extends Throwable {
    
    public NoteLoadTimeOutException() {
    
    }
    
    public NoteLoadTimeOutException(@Nullable String message) {
        super(message);
    }
}
