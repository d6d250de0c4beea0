package com.pridelor.libbase.adlibrary.http.entity;

import java.util.HashMap;
import java.util.List;

/**
 * The white-list config from ad/white/app/config: the review rules (rule key to code) and the push
 * entries to register.
 */
public class AdWhiteEntity {
    private HashMap<String, String> adReviewRules;
    private List<String> pushList;

    public HashMap<String, String> getAdReviewRules() {
        return adReviewRules;
    }

    public List<String> getPushList() {
        return pushList;
    }

    @Override
    public String toString() {
        return "AdWhiteEntity{adReviewRules=" + adReviewRules + ", pushList=" + pushList + '}';
    }
}
