package com.pridelor.libbase.adlibrary.ad.other.privacy.entity;

import java.util.List;

public class PrivacyData {
    private List<PrivacyItem> items;

    public List<PrivacyItem> getItems() {
        return items;
    }

    public void setItems(List<PrivacyItem> items) {
        this.items = items;
    }

}
