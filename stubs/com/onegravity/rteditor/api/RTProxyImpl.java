/*
 * Replacement for the 1gravity android-rteditor RTProxyImpl (library not served): the editor's
 * handle on the hosting activity (may be null when no activity is at hand).
 */
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl {

    private final Activity activity;

    public RTProxyImpl(Activity activity) {
        this.activity = activity;
    }
}
