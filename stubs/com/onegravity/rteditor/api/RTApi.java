/*
 * Replacement for the 1gravity android-rteditor RTApi (library not served): holds the
 * application context the editor's helpers measure with, the proxy to the hosting activity and
 * the media factory.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {

    private static Context sAppContext;

    private final RTProxyImpl proxy;
    private final RTMediaFactoryImpl mediaFactory;

    public RTApi(Context context, RTProxyImpl proxy, RTMediaFactoryImpl mediaFactory) {
        synchronized (RTApi.class) {
            sAppContext = context.getApplicationContext();
        }
        this.proxy = proxy;
        this.mediaFactory = mediaFactory;
    }

    public static Context getApplicationContext() {
        synchronized (RTApi.class) {
            if (sAppContext == null) {
                throw new IllegalStateException("Create an RTApi before using the rich text editor");
            }
            return sAppContext;
        }
    }
}
