/*
 * Checked throwable with an optional message; as a direct Throwable subclass it slips past catch
 * (Exception) blocks.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class LoadNoteDataIncompleteException extends Throwable {
    public LoadNoteDataIncompleteException() {
    
    }
    
    public LoadNoteDataIncompleteException(@Nullable String message) {
        super(message);
        
    }
}
