/*
 * Holds app-wide VIP state through one shared instance. Reads and writes go through VipInfoCache
 * to MMKV. fetchVipInfo requests the member config endpoint; on a non-null result it makes the two
 * VIP flags agree, caches the entity, calls the caller's callback and posts the entity to
 * vipInfoLiveData. A separate static forceVip flag, set by setForceVip, is what isVip reports.
 * VipInfoCache.getVipInfo also reads that flag, so forcing VIP marks cached entities as VIP too.
 */
package com.pridelor.libbase.libvipinfo;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.http.ApiPaths;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.AppConfigCallback;
import ApiCallbacks.ErrorThrowCallback;

public class VipInfoManager {

  public static final String TAG = "〇Ooo";

  public static String getTag() {
    return TAG;
  }

  /**
   * Observers get each successfully fetched entity here; postValue lets the network callback
   * deliver it from a background thread.
   */
  public MutableLiveData<VipInfoEntity> vipInfoLiveData = new MutableLiveData<>();

  public static Context appContext;

  public static Context getAppContext() {
    return appContext;
  }

  public static MutableLiveData getLiveDataOf(VipInfoManager manager) {
    return manager.vipInfoLiveData;
  }

  public MutableLiveData<VipInfoEntity> getVipInfoLiveData() {
    return vipInfoLiveData;
  }

  public static boolean forceVip = false;

  /**
   * Holder-class idiom: INSTANCE is created when this nested class is first loaded, which the
   * first getInstance call triggers.
   */
  public static class SingletonHolder {
    public static final VipInfoManager INSTANCE = new VipInfoManager();

    public static VipInfoManager getInstance() {
      return INSTANCE;
    }
  }

  public static VipInfoManager getInstance() {
    return SingletonHolder.getInstance();
  }

  public VipInfoEntity getVipInfo() {
    VipInfoEntity vipInfo = VipInfoCache.getVipInfo();
    if (vipInfo == null) {
      vipInfo = new VipInfoEntity();
    }
    return vipInfo;
  }

  /**
   * Loads the cached entity (or a fresh default), changes only isVip and writes it back. member
   * stays as stored, though VipInfoCache.getVipInfo reports both flags as true once either is set.
   */
  public void setVip(boolean isVip) {
    VipInfoEntity vipInfo = getVipInfo();
    vipInfo.isVip = isVip;
    VipInfoCache.saveVipInfo(vipInfo);
  }

  public void saveVipInfo(VipInfoEntity vipInfo) {
    if (vipInfo != null) {
      VipInfoCache.saveVipInfo(vipInfo);
    }
  }


  public void cacheVipInfo(VipInfoEntity vipInfoEntity) {
    VipInfoCache.saveVipInfo(vipInfoEntity);
  }

  public void setForceVip(boolean isVip) {
    forceVip = isVip;
  }

  /**
   * 返回强制 VIP 标记，不会查询服务器
   */
  public boolean isVip() {
    return forceVip;
  }

  public void refreshVipInfo() {
    fetchVipInfo(null);
  }

  /**
   * callback may be null, as refreshVipInfo passes it; in that case errors are only logged and
   * success only updates the cache and LiveData.
   */
  public void fetchVipInfo(AppConfigCallback<VipInfoEntity> callback) {
    ApiService.HttpClient.request(ApiPaths.MEMBER_CONFIG)
        .execute(new ErrorThrowCallback<QApiResult<VipInfoEntity>, VipInfoEntity>(new AppConfigCallback<VipInfoEntity>() {
          @Override
          public void onError(ApiException apiException) {
            QLog.logDebug(TAG, "refreshVipInfo onError : " + apiException.getMessage());
            if (callback != null) {
              callback.onError(apiException);
            }
          }

          @Override
          public void onSuccess(VipInfoEntity vipInfoEntity) {
            // A null success body is ignored: nothing is cached, the callback is not called and
            // LiveData is not updated.
            if (vipInfoEntity != null) {
              QLog.logDebug(TAG, "refreshVipInfo onSuccess : " + vipInfoEntity.toString());
              if (vipInfoEntity.isVip || vipInfoEntity.member) {
                vipInfoEntity.isVip = true;
                vipInfoEntity.member = true;
              }
              // The cache is written before the callback and LiveData are notified, so a listener
              // that calls getVipInfo already sees the new entity.
              cacheVipInfo(vipInfoEntity);
              if (callback != null) {
                callback.onSuccess(vipInfoEntity);
              }
              getLiveDataOf(VipInfoManager.this).postValue(vipInfoEntity);
            }
          }
        }) {});
  }

}
