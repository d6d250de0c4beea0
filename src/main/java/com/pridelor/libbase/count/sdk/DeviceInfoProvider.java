/*
 * Declares how to read device, system and app attributes, mostly as strings; implementations
 * receive a Context only in the methods that take one.
 */
package com.pridelor.libbase.count.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DeviceInfoProvider {

    String getBrand();

    String getModel();

    String getOsVersion();

    String getAppVersion();

    String getImei(Context context);

    String getMacAddress(Context context);

    String getAndroidId(Context context);

    String getDevice();

    String getLocale();

    String getManufacturer();

    String getSdkVersion();

    String getSimOperator(Context context);

    /**
     * Only this result is declared non-null; callers of the other getters get no such guarantee.
     */
    @NonNull
    String getNetworkType(Context context);

    String getWifiSsid(Context context);

    String getCountry();

    String getTimezone();

    String getCarrier(Context context);

    String getOaid(Context context);

    String getScreenSize(Context context);

    String getProcessName(Context context);

    /**
     * Battery level and total memory return numbers, not strings.
     */
    int getBatteryLevel();

    long getTotalMemory();

    String getCpuAbi(Context context);

    String getSerialNumber(Context context);
}
