/*
 * Shared short mode codes: filled is 1, empty is 0.
 */
package com.pridelor.libbase.login.view.pinview;

public interface PinConstants {
    short MODE_FILLED = 1;
    short MODE_EMPTY = 0;
}
