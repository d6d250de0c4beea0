/*
 * Checked throwable with a message only; as a direct Throwable subclass it is missed by catch
 * (Exception).
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteParseException extends Throwable {
    
    public NoteParseException(@Nullable String message) {
        super(message);
    }
}
