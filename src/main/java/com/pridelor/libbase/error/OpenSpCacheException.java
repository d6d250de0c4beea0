/*
 * Checked exception that carries only a message, with no further behaviour.
 */
package com.pridelor.libbase.error;

public class OpenSpCacheException extends Exception {
    public OpenSpCacheException(String message) {
        super(message);
    }
}
