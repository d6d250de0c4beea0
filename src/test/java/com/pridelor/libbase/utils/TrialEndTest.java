package com.pridelor.libbase.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridelor.libbase.appbase.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * When the trial ends. Outside trial mode, or with its start or length missing, it counts as
 * over; otherwise it ends once now/1000 passes start + length (both in seconds).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TrialEndTest {
    private static final long DAY = 86400;
    private final OperationModelManager modes = OperationModelManager.getInstance();
    private final long now = System.currentTimeMillis() / 1000;

    @Test
    public void trialEndsAtStartPlusLength() {
        assertTrue(modes.isTrialFinished()); // no mode decided yet
        modes.setOperationModel(OperationModelManager.MODE_TRIAL);
        assertTrue(modes.isTrialFinished()); // start and length missing
        modes.setExperienceStartTime(now - 3600);
        assertTrue(modes.isTrialFinished()); // length missing
        modes.setExperienceTime(DAY);
        assertFalse(modes.isTrialFinished());
        modes.setExperienceStartTime(now - DAY + 60);
        assertFalse(modes.isTrialFinished()); // a minute left
        modes.setExperienceStartTime(now - DAY - 60);
        assertTrue(modes.isTrialFinished()); // a minute past the end
        modes.setExperienceStartTime(now - 3600);
        modes.setOperationModel(OperationModelManager.MODE_ADS);
        assertTrue(modes.isTrialFinished()); // not a trial
    }
}
