package com.pridelor.libbase.adlibrary.adreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns review rule keys into the review codes AdManager records for this device.
 */
public class AdReviewManager {
    private static final AdReviewManager INSTANCE = new AdReviewManager();

    public static AdReviewManager getInstance() {
        return INSTANCE;
    }

    public List<String> createConfig(List<String> ruleKeys) {
        List<String> codes = new ArrayList<>();
        for (String key : ruleKeys) {
            codes.add(ReviewRuleManager.getInstance().getRuleCode(key));
        }
        return codes;
    }
}
