/*
 * Checked exception that only passes its message up to Exception.
 */
package com.pridelor.libbase.error;

public class ImageSelectPermissionException extends Exception {
    public ImageSelectPermissionException(String message) {
        super(message);
    }
}
