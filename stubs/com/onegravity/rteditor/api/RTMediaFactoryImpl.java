/*
 * Replacement for the 1gravity android-rteditor RTMediaFactoryImpl (library not served): where
 * the editor would keep media files, in the app's external or internal files folder.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl {

    private final Context context;
    private final boolean externalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        this.context = context;
        this.externalStorage = externalStorage;
    }
}
