/*
 * Checked throwable with an optional message; it extends Throwable directly, so catch (Exception)
 * does not catch it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class CategorySyncException extends Throwable {
    
    public CategorySyncException() {}
    
    public CategorySyncException(@Nullable String name) {
        super(name);
    }
}
