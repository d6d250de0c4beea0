/*
 * Checked exception that carries only a message, with no extra fields.
 */
package com.pridelor.libbase.exception;

public class GetOaidException extends Exception {
    public GetOaidException(String message) {
        super(message);
    }
}
