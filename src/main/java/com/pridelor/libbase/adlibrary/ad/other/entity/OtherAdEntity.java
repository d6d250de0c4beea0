/*
 * Serializable holder for the display data of one ad: a package name, a type string, app info and
 * download button text, and background and layout resource ids. The three constructors fill
 * progressively more fields, and any int field not passed stays 0. Every field also has a plain
 * getter and setter, so an instance can be changed after construction.
 */
package com.pridelor.libbase.adlibrary.ad.other.entity;

import java.io.Serializable;

/**
 * Every field is a String or an int, so the whole object serializes and can travel as a
 * Serializable Intent or Bundle extra.
 */
public class OtherAdEntity implements Serializable {
    /**
     * 广告类型，腾讯广告
     */
    public static final String TYPE_TENCENT = "tencent";

    /**
     * 广告类型，穿山甲广告
     */
    public static final String TYPE_CSJ = "csj";

    /**
     * 广告类型，快手广告
     */
    public static final String TYPE_KUAISHOU = "kuaishou";

    /**
     * Fourth type string beside the three above; nothing in this class limits adType to these
     * values, since the constructors and setAdType store any string.
     */
    public static final String TYPE_NONE = "none";

    // 下载app的包名
    private String downloadAppPackageName;
    // 广告类型
    private String adType;
    // app 信息
    private String appInfo;
    // 下载按钮文字
    private String downloadButtonText;
    // 广告背景图的资源id
    private int adBackgroundResId;
    // 布局文件的资源id
    private int layoutResId;
    // 下载按钮背景图资源id
    private int downloadButtonBackgroundResId;

    /**
     * Leaves layoutResId and downloadButtonBackgroundResId at 0.
     */
    public OtherAdEntity(String downloadAppPackageName, String adType, String appInfo, String downloadButtonText, int adBackgroundResId) {
        this.downloadAppPackageName = downloadAppPackageName;
        this.adType = adType;
        this.appInfo = appInfo;
        this.downloadButtonText = downloadButtonText;
        this.adBackgroundResId = adBackgroundResId;
    }

    /**
     * Leaves downloadButtonBackgroundResId at 0.
     */
    public OtherAdEntity(String downloadAppPackageName, String adType, String appInfo, String downloadButtonText, int adBackgroundResId, int layoutResId) {
        this.downloadAppPackageName = downloadAppPackageName;
        this.adType = adType;
        this.appInfo = appInfo;
        this.downloadButtonText = downloadButtonText;
        this.adBackgroundResId = adBackgroundResId;
        this.layoutResId = layoutResId;
    }

    /**
     * The only constructor that sets all seven fields.
     */
    public OtherAdEntity(String downloadAppPackageName, String adType, String appInfo, String downloadButtonText, int adBackgroundResId, int layoutResId, int downloadButtonBackgroundResId) {
        this.downloadAppPackageName = downloadAppPackageName;
        this.adType = adType;
        this.appInfo = appInfo;
        this.downloadButtonText = downloadButtonText;
        this.adBackgroundResId = adBackgroundResId;
        this.layoutResId = layoutResId;
        this.downloadButtonBackgroundResId = downloadButtonBackgroundResId;
    }

    public int getAdBackgroundResId() {
        return adBackgroundResId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public String getDownloadAppPackageName() {
        return downloadAppPackageName;
    }

    public int getDownloadButtonBackgroundResId() {
        return downloadButtonBackgroundResId;
    }

    public String getDownloadButtonText() {
        return downloadButtonText;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public void setAdBackgroundResId(int adBackgroundResId) {
        this.adBackgroundResId = adBackgroundResId;
    }

    /**
     * Stores the value as given, with no check against the TYPE_ constants.
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setDownloadAppPackageName(String downloadAppPackageName) {
        this.downloadAppPackageName = downloadAppPackageName;
    }

    public void setDownloadButtonBackgroundResId(int downloadButtonBackgroundResId) {
        this.downloadButtonBackgroundResId = downloadButtonBackgroundResId;
    }

    public void setDownloadButtonText(String downloadButtonText) {
        this.downloadButtonText = downloadButtonText;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }
}
