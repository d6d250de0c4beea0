package com.pridelor.libbase.adlibrary.http.entity;

import java.util.HashMap;

/**
 * A custom native ad: type "1" is a single image; jumpType and adLink say where a click goes.
 */
public class CustomAdInfo {
    public String type;
    public String title;
    public String subTitle;
    public String imageUrl;
    public String adLink;
    public String jumpType;
    public HashMap<String, String> appStoreParam;

    @Override
    public String toString() {
        return "CustomAdInfo{type='" + type + "', title='" + title + "', subTitle='" + subTitle
                + "', imageUrl='" + imageUrl + "', adLink='" + adLink + "', jumpType='" + jumpType
                + "', appStoreParam=" + appStoreParam + '}';
    }
}
