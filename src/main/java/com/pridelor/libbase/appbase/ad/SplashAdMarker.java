/*
 * Declares an empty marker interface with no members for the ad package.
 */
package com.pridelor.libbase.appbase.ad;

public interface SplashAdMarker {
}
