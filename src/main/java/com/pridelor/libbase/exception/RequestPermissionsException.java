/*
 * Checked exception holding a message and nothing more.
 */
package com.pridelor.libbase.exception;

public class RequestPermissionsException extends Exception {
    public RequestPermissionsException(String message) {
        super(message);
    }
}
