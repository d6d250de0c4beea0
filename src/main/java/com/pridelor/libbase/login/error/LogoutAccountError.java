package com.pridelor.libbase.login.error;

/**
 * Reported to crash reporting as a caught exception; it is never thrown.
 */
public class LogoutAccountError extends Exception {
    public LogoutAccountError(String message) {
        super(message);
    }
}
