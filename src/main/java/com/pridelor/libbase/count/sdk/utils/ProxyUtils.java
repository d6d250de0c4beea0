/*
 * Reports a proxy only when the JVM properties give both a non-empty http.proxyHost and a port
 * other than 0; a missing port counts as 0.
 */
package com.pridelor.libbase.count.sdk.utils;

import android.text.TextUtils;

public class ProxyUtils {

    public static boolean isProxyEnabled() {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPortStr = System.getProperty("http.proxyPort");
        int proxyPort = 0;
        if (!TextUtils.isEmpty(proxyPortStr)){
            proxyPort = Integer.parseInt(proxyPortStr);
        }

        return !TextUtils.isEmpty(proxyHost) && (proxyPort != 0);
    }
}
