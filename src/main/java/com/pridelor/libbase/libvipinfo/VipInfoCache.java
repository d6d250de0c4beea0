/*
 * Reads and writes a single VipInfoEntity in the default MMKV store under one key. A read never
 * returns null. When either isVip or member is set, both are reported as true. It also reports VIP
 * when VipInfoManager's forced flag is on.
 */
package com.pridelor.libbase.libvipinfo;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.tencent.mmkv.MMKV;

/**
 * VIP 信息的缓存
 *
 */
class VipInfoCache {

  public static final String VIP_INFO_KEY = "VipInfo";
  public VipInfoCache() { }

  public static VipInfoEntity getVipInfo() {
    VipInfoEntity vipInfo = MMKV.defaultMMKV().decodeParcelable(VIP_INFO_KEY, VipInfoEntity.class);
    if (vipInfo == null) {
      vipInfo = new VipInfoEntity();
    }
    if (vipInfo.isVip || vipInfo.member) {
      vipInfo.isVip = true;
      vipInfo.member = true;
    }
    if (VipInfoManager.getInstance().isVip()) {
      vipInfo.isVip = true;
    }
    return vipInfo;
  }

  public static void saveVipInfo(VipInfoEntity vipInfo) {
    MMKV.defaultMMKV().encode(VIP_INFO_KEY, vipInfo);
  }

}
