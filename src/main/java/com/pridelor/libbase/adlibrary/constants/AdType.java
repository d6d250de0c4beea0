/*
 * Lists the three ad formats: full-screen video, banner and native.
 */
package com.pridelor.libbase.adlibrary.constants;

public enum AdType {
    //全屏广告
    FULL_SCREEN_VIDEO,
    //banner广告
    CUSTOM_BANNER,
    //原生广告
    CUSTOM_NATIVE
}
