package com.pridelor.libbase.paylibrary.execeptions;

/**
 * A payment the user cancelled, reported to the crash log as a caught exception.
 */
public class PayCancelException extends Exception {
    public PayCancelException(String message) {
        super(message);
    }
}
