/*
 * Checked throwable with an optional message; catch (Exception) won't intercept it because it
 * extends Throwable.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteDeleteException extends Throwable {
    
    public NoteDeleteException() {
    
    }
    
    public NoteDeleteException(@Nullable String message) {
        super(message);
    }
}
