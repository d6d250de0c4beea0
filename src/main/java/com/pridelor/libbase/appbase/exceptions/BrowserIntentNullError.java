/*
 * Checked exception that carries either a message or a wrapped cause, adding no behavior of its
 * own.
 */
package com.pridelor.libbase.appbase.exceptions;

public class BrowserIntentNullError extends Exception {
    public BrowserIntentNullError(String message) {
        super(message);
    }

    public BrowserIntentNullError(Throwable cause) {
        super(cause);
    }
}
