/*
 * Checked exception with a single message-only constructor and nothing else.
 */
package com.pridelor.libbase.error;

public class SdkInitTimeOutException extends Exception {
    public SdkInitTimeOutException(String message) {
        super(message);
    }
}
