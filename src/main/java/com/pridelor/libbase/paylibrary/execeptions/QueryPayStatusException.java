package com.pridelor.libbase.paylibrary.execeptions;

/**
 * A pay status query that did not confirm payment, reported to the crash log as a caught exception.
 */
public class QueryPayStatusException extends Exception {
    public QueryPayStatusException(String message) {
        super(message);
    }
}
