package com.pridelor.libbase.login.exceptions;

/**
 * A one-click login failure, reported to crash reporting as a caught exception.
 */
public class KeyLoginException extends Exception {
    public KeyLoginException(String message) {
        super(message);
    }
}
