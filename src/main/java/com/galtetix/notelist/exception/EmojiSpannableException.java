/*
 * Checked throwable, built with or without a message; it extends Throwable, not Exception.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class EmojiSpannableException extends Throwable {
    public EmojiSpannableException() {
    }
    
    public EmojiSpannableException(@Nullable String name) {
        super(name);
    }
}
