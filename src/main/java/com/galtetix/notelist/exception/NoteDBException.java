/*
 * Checked throwable with an optional message; it extends Throwable directly, so catch (Exception)
 * blocks don't handle it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteDBException extends Throwable {
    public NoteDBException() {
    
    }
    
    public NoteDBException(@Nullable String message) {
        super(message);
    }
}
