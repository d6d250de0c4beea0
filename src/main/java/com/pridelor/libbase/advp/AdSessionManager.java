package com.pridelor.libbase.advp;

import com.pridelor.libbase.adlibrary.AdManager;

/**
 * The ad-review session of this process: the privacy-page visit PrivacyReporter marks and the
 * review codes AdManager has recorded.
 */
public class AdSessionManager {
    private static final AdSessionManager INSTANCE = new AdSessionManager();

    public static AdSessionManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the marked privacy-page visit, so sendAdReview adds nothing. */
    public void reset() {
        PrivacyReporter.mReview = false;
        PrivacyReporter.duration = 0;
        PrivacyReporter.scrollY = 0;
    }

    /** Also drops the review codes recorded so far. */
    public void clear() {
        reset();
        AdManager.getInstance().getAdSlotIds().clear();
    }
}
