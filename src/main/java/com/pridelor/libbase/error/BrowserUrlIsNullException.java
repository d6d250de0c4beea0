/*
 * Checked exception with a message constructor only and no extra state.
 */
package com.pridelor.libbase.error;

public class BrowserUrlIsNullException extends Exception {
    public BrowserUrlIsNullException(String message) {
        super(message);
    }
}
