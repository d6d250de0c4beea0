/*
 * Carries a tag and a uuid string across Android Parcels, using the standard Parcelable pattern
 * with a static CREATOR.
 */
package com.pridelor.libbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UUIDBean implements Parcelable{

    public String tag;

    public String uuid;

    public UUIDBean() {
    }

    /**
     * Reads in the same order that writeToParcel writes, tag then uuid; changing one order without
     * the other swaps the two fields.
     */
    public UUIDBean(Parcel in) {
        tag = in.readString();
        uuid = in.readString();
    }

    public static final Creator<UUIDBean> CREATOR = new Creator<UUIDBean>() {
        @Override
        public UUIDBean createFromParcel(Parcel in) {
            return new UUIDBean(in);
        }

        @Override
        public UUIDBean[] newArray(int size) {
            return new UUIDBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(uuid);
    }

    @Override
    public String toString() {
        return "UUIDBean{" +
                "tag='" + tag + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
