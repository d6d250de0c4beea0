/*
 * Parcelable wrapper around a list of sync entries. It starts as an empty list.
 */
package com.pridelor.sync.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步列表配置
 */
public class SyncConfig implements Parcelable {
    private List<SyncInfo> syncInfoList = new ArrayList<>();

    public SyncConfig() {

    }

    /**
     * Ignores its argument and leaves the empty list in place.
     */
    public SyncConfig(String config) {

    }

    public List<SyncInfo> getSyncInfoList() {
        return syncInfoList;
    }

    public void setSyncInfoList(List<SyncInfo> syncInfoList) {
        this.syncInfoList = syncInfoList;
    }

    @Override
    public String toString() {
        return "SyncConfig{" +
                "syncInfoList=" + syncInfoList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each entry through SyncInfo.writeToParcel, and the Parcel constructor reads them
        // back in the same order.
        dest.writeTypedList(this.syncInfoList);
    }

    public SyncConfig(Parcel in) {
        // Rebuilds each entry with SyncInfo.CREATOR, so entries come back as plain SyncInfo
        // objects, not as subclasses.
        this.syncInfoList = in.createTypedArrayList(SyncInfo.CREATOR);
    }

    public static final Creator<SyncConfig> CREATOR = new Creator<SyncConfig>() {
        @Override
        public SyncConfig createFromParcel(Parcel source) {
            return new SyncConfig(source);
        }

        @Override
        public SyncConfig[] newArray(int size) {
            return new SyncConfig[size];
        }
    };
}
