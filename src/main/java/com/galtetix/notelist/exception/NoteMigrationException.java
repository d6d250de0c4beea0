/*
 * Checked throwable, with or without a message; catch (Exception) does not catch it because it
 * extends Throwable.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteMigrationException extends Throwable {
    
    public NoteMigrationException() {
    
    }
    
    public NoteMigrationException(@Nullable String name) {
        super(name);
    }
}
