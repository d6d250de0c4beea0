package com.galtetix.notelist.trial;

import com.pridelor.libbase.adlibrary.utils.TrialUtils;

/**
 * Whether the trial-finished screen is still to be shown. It is shown once: the mark is the
 * stored "TrialFinish" flag of TrialUtils, which survives restarts.
 */
public class TrialState {

    public boolean shouldShowFinish() {
        return !TrialUtils.isTrialFinishedFlag();
    }

    public void markFinishShown() {
        TrialUtils.markTrialFinished();
    }
}
