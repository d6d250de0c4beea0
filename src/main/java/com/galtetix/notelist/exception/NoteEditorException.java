/*
 * Checked throwable with an optional message; it sits directly under Throwable, outside Exception.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteEditorException extends Throwable {
    
    public NoteEditorException() {
    
    }
    
    public NoteEditorException(@Nullable String name) {
        super(name);
    }
}
