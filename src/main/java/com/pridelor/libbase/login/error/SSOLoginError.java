package com.pridelor.libbase.login.error;

/**
 * Reported to crash reporting as a caught exception; it is never thrown.
 */
public class SSOLoginError extends Exception {
    public SSOLoginError(String message) {
        super(message);
    }
}
