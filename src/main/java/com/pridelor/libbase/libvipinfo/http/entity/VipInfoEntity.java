/*
 * Carries VIP status with a display title and slogan, and is Parcelable so MMKV can store it.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: isVip, title,
 * slogan, member. CREATOR is the static factory the Parcelable contract requires for rebuilding
 * instances.
 */
package com.pridelor.libbase.libvipinfo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VipInfoEntity implements Parcelable {

  /**
   * 是否是 VIP，一般以此字段为准
   */
  public  boolean isVip;

  public String title;
  public String slogan;

  /**
   * 是会员，目前与 isVip 同步设置
   */
  public  boolean member;

  public VipInfoEntity() {
  }

  @Override
  public int describeContents() {
    return 0;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (this.isVip ? 1 : 0));
    dest.writeString(this.title);
    dest.writeString(this.slogan);
    dest.writeByte((byte) (this.member ? 1 : 0));
  }


  public VipInfoEntity(Parcel in) {
    // Booleans travel as single bytes written as 1 or 0; any nonzero byte reads back as true.
    this.isVip = in.readByte() != 0;
    this.title = in.readString();
    this.slogan = in.readString();
    this.member = in.readByte() != 0;
  }

  public static final Creator<VipInfoEntity> CREATOR = new Creator<VipInfoEntity>() {
    @Override
    public VipInfoEntity createFromParcel(Parcel source) {
      return new VipInfoEntity(source);
    }

    @Override
    public VipInfoEntity[] newArray(int size) {
      return new VipInfoEntity[size];
    }
  };

  @Override
  public String toString() {
    return "VipInfoEntity{" +
        "isVip=" + isVip +
        ", title='" + title + '\'' +
        ", slogan='" + slogan + '\'' +
        ", member=" + member +
        '}';
  }

}
