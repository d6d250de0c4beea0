/*
 * Declares a final class with no fields or methods.
 */
package com.pridelor.libbase.login.view.pinview;

public final class PinViewUtils {
}
