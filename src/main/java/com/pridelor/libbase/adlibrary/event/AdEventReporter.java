/*
 * Records ad analytics events through DataSdk using the shared QAdSdk.sContext. reportEvent sends
 * an error code under the key "cd" and a message under "msg". reportSimpleEvent records only the
 * event name, asynchronously.
 */
package com.pridelor.libbase.adlibrary.event;

import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

public class AdEventReporter {
    public static void reportEvent(String eventName, int errorCode, String errorMsg) {
        HashMap<String, Object> extMap = new HashMap<>();
        extMap.put("cd",errorCode);
        extMap.put("msg",errorMsg);
        DataSdk.recordEvent(QAdSdk.sContext, eventName, extMap);
    }
    public static void reportSimpleEvent(String eventName) {
        DataSdk.recordViewAsync(QAdSdk.sContext,eventName);
    }
}
