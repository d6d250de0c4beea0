/*
 * Holds one banner item, either a drawable resource id with a description text or a single image
 * string; whichever fields the chosen constructor skips stay null or 0.
 */
package com.pridelor.libbase.paylibrary.net.data;

public class VipFeature {
    private String picResStr;
    private int picResId;
    private String descResId;

    public VipFeature(int picRes, String descRes) {
        picResId = picRes;
        descResId = descRes;
    }

    public VipFeature(String picRes) {
        picResStr = picRes;
    }

    public String getDescResId() {
        return descResId;
    }

    public int getPicResId() {
        return picResId;
    }

    public String getPicResStr() {
        return picResStr;
    }
    
}
