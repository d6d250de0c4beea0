/*
 * Records privacy-related analytics events and holds static state that ties a privacy-policy visit
 * to ad review. Callers store a size with setSize before reportSize will send it. They call
 * markVisit before sendAdReview, whose scroll check decides whether a rule code is added as an ad
 * slot id. Duration events go through DataSdk for the about screen and straight to Countly for the
 * privacy dialog.
 */
package com.pridelor.libbase.advp;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleKeys;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleManager;
import com.pridelor.libbase.count.sdk.Countly;
import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;
import java.util.Map;

public class PrivacyReporter {

    /**
     * The instance is built when Holder is first initialised, normally on the first getInstance
     * call.
     */
    public static class Holder {
        public static final PrivacyReporter INSTANCE = new PrivacyReporter();

        public static PrivacyReporter getInstance() {
            return INSTANCE;
        }
    }

    public static PrivacyReporter getInstance() {
        return Holder.getInstance();
    }

    /**
     * The value -1 marks "no size set", but reportSize checks only width against it.
     */
    public static float width = -1;
    public static float percent = -1;
    public static boolean mReview = false;
    public static long duration ;
    public static int scrollY = 0;

    public static void setSize(float width, float percent) {
        PrivacyReporter.width = width;
        PrivacyReporter.percent = percent;
    }

    public void reportDuration(long duration, int scrollY) {
        Map<String, Object> segment = new HashMap<>();
        segment.put("from", "aboutActivity");
        // Duration is sent as a string while scrollY stays an int, so a duration of 1500 is sent
        // as "1500".
        segment.put("dur", String.valueOf((duration)));
        segment.put("scY", scrollY);
        DataSdk.recordEvent(BaseApplication.getContext(), EventKeys.EVENT_SPP, segment);
    }

    public void reportSize() {
        // Skips the event until setSize has stored a width. A real width of exactly -1 would also
        // be skipped.
        if(width !=-1){
            Map<String, Object> segment = new HashMap<>();
            segment.put("sz",String.valueOf(width));
            segment.put("p",String.valueOf(percent));
            DataSdk.recordEvent(BaseApplication.getContext(), EventKeys.EVENT_SIZE, segment);
        }
    }

    public void markVisit(long duration, int scrollY){
        mReview = true;
        PrivacyReporter.duration=duration;
        PrivacyReporter.scrollY = scrollY;
    }
    public void sendAdReview(){
        // Both a recorded visit and a positive scroll are needed, so a visit with scrollY 0 adds
        // nothing.
        if(mReview && PrivacyReporter.scrollY >0){
            String code = ReviewRuleManager.getInstance().getRuleCode(ReviewRuleKeys.viewPrivacyPolicy());
            AdManager.getInstance().addAdSlotId(code);
        }
    }
    public void resetAdReview(){
        AdSessionManager.getInstance().reset();
    }

    public final void clearAdSession(){
        AdSessionManager.getInstance().clear();
    }

    public final void reportPrivacyDuration(long duration, int scrollY){
        Map<String, Object> segment = new HashMap<>();
        segment.put("from", "privacyPolicyDiloag");
        segment.put("dur", String.valueOf((duration)));
        segment.put("scY", scrollY);
        Countly.sharedInstance().events().recordEvent(EventKeys.EVENT_SPP, segment);
    }

    public void reportInstall(){
        Countly.sharedInstance().events().recordEvent(EventKeys.EVENT_IAAC);
    }
}
