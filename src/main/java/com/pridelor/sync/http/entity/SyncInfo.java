/*
 * Base record for data that takes part in sync: an id kept as a string, the last sync and last
 * change times, a deleted flag and a data version. It can be passed both as Serializable and as
 * Parcelable. The data version comes from initDataVersion(), which subclasses may override, unless
 * a constructor or the parcel supplies it. The generic type only sets the type of the id before it
 * is turned into a string.
 */
package com.pridelor.sync.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Ignore;

import java.io.Serializable;

/**
 * 同步的基类
 */
public class SyncInfo<T> implements Serializable,Parcelable {
    @Ignore
    public String syncId;//ID
    public long syncLastSync;//上次同步的时间
    public long syncLastModification;//上一次修改的时间
    @Ignore
    public boolean deleted;//是否删除的标识
    @Ignore
    public int dataVersion;//数据的版本号 初始值为0

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.syncId);
        dest.writeLong(this.syncLastSync);
        dest.writeLong(this.syncLastModification);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dataVersion);
    }

    /**
     * 初始化数据版本
     * 此方法可重写决定版本号
     */
    public int initDataVersion() {
        return 0;
    }

    public SyncInfo() {
        this.dataVersion = initDataVersion();
    }

    public SyncInfo(T syncId, long syncLastSync, long syncLastModification, boolean deleted) {
        this.dataVersion = initDataVersion();
        // String.valueOf turns an id of 42 into "42", and a null id into the text "null".
        this.syncId = String.valueOf(syncId);
        this.syncLastSync = syncLastSync;
        this.syncLastModification = syncLastModification;
        this.deleted = deleted;
    }

    public SyncInfo(T syncId, long syncLastSync, long syncLastModification) {
        this.dataVersion = initDataVersion();
        this.syncId = String.valueOf(syncId);
        this.syncLastSync = syncLastSync;
        this.syncLastModification = syncLastModification;
        this.deleted = false;
    }

    public SyncInfo(String syncId, long syncLastSync, long syncLastModification, boolean deleted,int dataVersion) {
        initDataVersion();
        this.syncId = syncId;
        this.syncLastSync = syncLastSync;
        this.syncLastModification = syncLastModification;
        this.deleted = deleted;
        // The version passed in is used as is; the initDataVersion() result is not kept.
        this.dataVersion = dataVersion;
    }

    /**
     * deleted keeps its default of false here.
     */
    public SyncInfo(String syncId, long syncLastSync, long syncLastModification, int dataVersion) {
        initDataVersion();
        this.syncId = syncId;
        this.syncLastSync = syncLastSync;
        this.syncLastModification = syncLastModification;
        this.dataVersion = dataVersion;
    }

    @Override
    public String toString() {
        return "SyncInfo{" +
                "syncId='" + syncId + '\'' +
                ", syncLastSync=" + syncLastSync +
                ", syncLastModification=" + syncLastModification +
                ", deleted=" + deleted +
                ", dataVersion=" + dataVersion +
                '}';
    }

    public String getSyncId() {
        return syncId;
    }

    public long getSyncLastSync() {
        return syncLastSync;
    }

    public long getSyncLastModification() {
        return syncLastModification;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Stored as text, the same way the generic constructors store it.
     */
    public void setSyncId(T syncId) {
        this.syncId = String.valueOf(syncId);
    }

    public void setSyncLastSync(long syncLastSync) {
        this.syncLastSync = syncLastSync;
    }

    public void setSyncLastModification(long syncLastModification) {
        this.syncLastModification = syncLastModification;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: string, long, long, byte, int. The value read
     * from the parcel replaces the initDataVersion() result.
     */
    public SyncInfo(Parcel in) {
        this.dataVersion = initDataVersion();
        this.syncId = in.readString();
        this.syncLastSync = in.readLong();
        this.syncLastModification = in.readLong();
        this.deleted = in.readByte() != 0;
        this.dataVersion = in.readInt();
    }

    public static final Creator<SyncInfo> CREATOR = new Creator<SyncInfo>() {
        @Override
        public SyncInfo createFromParcel(Parcel source) {
            return new SyncInfo(source);
        }

        @Override
        public SyncInfo[] newArray(int size) {
            return new SyncInfo[size];
        }
    };
}
