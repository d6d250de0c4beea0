/*
 * Checked exception that can be built from either a message or a wrapped cause.
 */
package com.pridelor.libbase.error;

public class SkipMarketError extends Exception {
    public SkipMarketError(String message) {
        super(message);
    }

    public SkipMarketError(Throwable cause) {
        super(cause);
    }
}
