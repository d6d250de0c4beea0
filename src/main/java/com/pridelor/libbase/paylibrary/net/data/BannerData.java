package com.pridelor.libbase.paylibrary.net.data;

/**
 * Pay banner from vip/getBannerInfo: an image and the link it opens.
 */
public class BannerData {
    public String imageUrl;
    public String adLink;

    @Override
    public String toString() {
        return "BannerData{imageUrl='" + imageUrl + "', adLink='" + adLink + "'}";
    }
}
