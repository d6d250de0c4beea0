/*
 * Asks Android's ConnectivityManager for a connected network, or whether the active network is
 * available. Any error is reported as null or false instead of being thrown.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {

    /**
     * 返回当前处于连接状态的网络
     * 需要 ACCESS_NETWORK_STATE 权限，代码未检测权限
     *
     * @return null: 获取失败
     */

    public static NetworkInfo getConnectedNetworkInfo(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return null;
            }

            // 通过connectivity API 提供的 getActiveNetworkInfo() 方法，获取到正在连接中或者已建立连接的可用网络
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            // The active network may be null or still connecting. In that case, every network is
            // scanned and the first connected one is taken. If none is connected, the unconnected
            // active info (or null) is returned unchanged.
            if (networkInfo == null || !networkInfo.isConnected()) {
                // 此方法是遍历所有网络类型，获取处于连接状态的网络
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i] != null) {
                            if (info[i].isConnected()) {
                                networkInfo = info[i];
                                break;
                            }
                        }
                    }
                }
            }
            return networkInfo;
        } catch (Throwable e) {
             return null;
        }
    }



    /**
     * 检查网络能否用
     */
    public static boolean isNetworkAvailable(Context myContext) {
        try {
            ConnectivityManager conn = (ConnectivityManager) myContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo info = conn.getActiveNetworkInfo();
                // isAvailable means a connection is possible, not that one is established, so this
                // can return true where getConnectedNetworkInfo would find no connected network.
                if (info != null && info.isAvailable()) {
                    return true;
                }
            }

        } catch (Exception ignored) {
        }
        return false;
    }
}
