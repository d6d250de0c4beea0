/*
 * Checked exception holding just a message; it adds no fields.
 */
package com.pridelor.libbase.error;

public class AdSwitchException extends Exception {
    public AdSwitchException(String message) {
        super(message);
    }
}
