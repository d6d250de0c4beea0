/*
 * A singleton front for the ad layer. It keeps a list of slot ids without repeats, and it decides
 * whether ads or a given slot may show from QAdSdk's enable flag plus the config QAdNet last
 * stored. It starts loads by setting the ad type on a QAdSlot (and, for full-screen video, load or
 * preload) before passing it to a fresh AdLoader.
 */
package com.pridelor.libbase.adlibrary;

import android.text.TextUtils;

import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.adlibrary.constants.AdType;
import com.pridelor.libbase.adlibrary.controller.AdLoader;
import com.pridelor.libbase.adlibrary.http.QAdNet;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;
import com.pridelor.libbase.adlibrary.http.entity.AdSlotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.market.AdLogger;

public class AdManager {

  public ArrayList<String> adSlotIds = new ArrayList<>();

  public AdManager(){

  }

  /**
   * The shared instance is created when SingletonHolder is first used.
   */
  public static AdManager getInstance() {
    return AdManager.SingletonHolder.getInstance();
  }

  public static class SingletonHolder {

    public static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
      return SingletonHolder.INSTANCE;
    }
  }

  /**
   * Keeps insertion order and drops repeats, so adding a, b, a leaves [a, b].
   */
  public void addAdSlotId(String adSlotId){
    if (adSlotIds != null){
      if (!adSlotIds.contains(adSlotId)){
        adSlotIds.add(adSlotId);
      }
    }
  }

  /**
   * Records the review codes a review device hits.
   */
  public void setReviewConfig(List<String> reviewCodes){
    // The list must not be null, and each code goes through addAdSlotId, so repeats are skipped.
    for (String code : reviewCodes){
      addAdSlotId(code);
    }
  }

  public List<String> getAdSlotIds(){
    return adSlotIds;
  }

  public void updateAdConfig(){
    AdLogger.log("updateAdGetConfig");
    QAdNet.refreshAdConfig();
  }

  /**
   * Returns true only when the SDK flag is on, a config is loaded with showAds set, and it lists
   * this slot with status true; any missing piece gives false.
   */
  public boolean isAdSlotEnabled(String adSlotId){
    if (!QAdSdk.getInstance().getAdEnable()){
      return false;
    }
    AdConfig adConfig = QAdNet.adConfig;
    if (adConfig != null && adConfig.isShowAds()){
      HashMap<String, AdSlotInfo> slotInfos = adConfig.getAdSlotInfoHashMap();
      if (slotInfos != null){
        AdSlotInfo adSlotInfo = slotInfos.get(adSlotId);
        if (adSlotInfo != null){
          return adSlotInfo.isStatus();
        }
      }
    }
    return false;
  }

  public void showFullScreenVideoAd(QAdSlot adSlot){
    AdLogger.log("showFullScreenVideoAd");
    adSlot.setAdType(AdType.FULL_SCREEN_VIDEO);
    AdLoader adLoader = new AdLoader();
    // LOAD here versus PRELOAD in loadFullScreenVideoAd is the only difference between the two
    // calls.
    adSlot.setLoadType(QAdSlot.QAdLoadType.LOAD);
    adLoader.loadAd(adSlot);
  }

  public void loadFullScreenVideoAd(QAdSlot adSlot){
    AdLogger.log("loadFullScreenVideoAd");
    adSlot.setAdType(AdType.FULL_SCREEN_VIDEO);
    AdLoader adLoader = new AdLoader();
    adSlot.setLoadType(QAdSlot.QAdLoadType.PRELOAD);
    adLoader.loadAd(adSlot);
  }

  public String getAdSlotIdsString(){
    if (adSlotIds != null && !adSlotIds.isEmpty()){
      // For example, [a, b] becomes "a,b", and an empty list gives an empty string.
      return TextUtils.join(",", adSlotIds);
    }
    return "";
  }

  public boolean isAdsShown(){
    if (!QAdSdk.getInstance().getAdEnable()){
      return false;
    }
    AdConfig adConfig = QAdNet.adConfig;
    if (adConfig != null){
      return adConfig.isShowAds();
    }
    return false;
  }

  public void showCustomBannerAd(QAdSlot adSlot){
    AdLogger.log("showCustomBannerAd");
    adSlot.setAdType(AdType.CUSTOM_BANNER);
    AdLoader adLoader = new AdLoader();
    // Banner and native loads leave the slot's load type as the caller set it.
    adLoader.loadAd(adSlot);
  }

  public void showCustomNativeAd(QAdSlot adSlot){
    AdLogger.log("showCustomNativeAd");
    adSlot.setAdType(AdType.CUSTOM_NATIVE);
    AdLoader adLoader = new AdLoader();
    adLoader.loadAd(adSlot);
  }

}
