/*
 * Records a share analytics event through DataSdk, reached through a lazily held singleton. The
 * key constants are public and non-final, and only SHARE_TYPE_KEY is read here.
 */
package com.pridelor.libbase.event;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

public class ShareEvent {

    public static final String EVENT_NAME = "O8〇oO8〇88";

    public static String CHANNEL_KEY = "channel";

    public static String SHARE_TYPE_KEY = "share_type";

    public static String PACKAGE_NAME_KEY = "packageName";

    public static String APP_VERSION_CODE_KEY = "appVersionCode";


    public ShareEvent() {
    }


    public static class SingletonHolder {

        public static ShareEvent INSTANCE = new ShareEvent();

        public static ShareEvent getInstance() {
            return INSTANCE;
        }
    }


    public static ShareEvent getInstance() {
        return SingletonHolder.getInstance();
    }



    /**
     * With a null context nothing is recorded. Otherwise the event is named by SHARE_TYPE_KEY, and
     * its only parameter holds shareType under the Chinese label for share type.
     */
    public void sendShareEvent(Context context, String shareType) {

        if (context == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put("分享类型", shareType);

        DataSdk.recordEvent(context, SHARE_TYPE_KEY, params);

    }



}
