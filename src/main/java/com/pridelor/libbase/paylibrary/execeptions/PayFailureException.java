package com.pridelor.libbase.paylibrary.execeptions;

/**
 * A payment that failed, reported to the crash log as a caught exception.
 */
public class PayFailureException extends Exception {
    public PayFailureException(String message) {
        super(message);
    }
}
