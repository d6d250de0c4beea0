/*
 * Checked throwable with an optional message; it extends Throwable directly, so catch (Exception)
 * does not handle it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class UserPasswordException extends Throwable {
    
    public UserPasswordException() {
    
    }
    
    public UserPasswordException(@Nullable String message) {
        super(message);
    }
}
