/*
 * Checked exception that only wraps a cause; its message is the cause's toString().
 */
package com.pridelor.libbase.exception;

public class InstallComponentException extends Exception {
    public InstallComponentException(Throwable cause) {
        super(cause);
    }
}
