package com.pridelor.libbase.adlibrary.adreview;

import java.util.Collections;
import java.util.List;

/**
 * Review rule keys applied to a device that looks like a reviewer's.
 */
public class AdReviewRules {
    /**
     * A device at full battery, on a charger and with adb on hits the USB-charging rule.
     */
    public static List<String> getDefault() {
        return Collections.singletonList(ReviewRuleKeys.usbCharging());
    }
}
