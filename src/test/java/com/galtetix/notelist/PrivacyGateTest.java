/*
 * Drives the splash screen's privacy dialog under Robolectric against the test server, declining
 * in one splash and agreeing in a second, and reads the common SDK's client and the stored privacy
 * flag after each choice.
 */
package com.galtetix.notelist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.galtetix.notelist.ui.page.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.AppConfig;
import app.network.CommonSdk;

/**
 * The init that follows the privacy agreement (initAfterPrivacy, which sets up the common SDK)
 * does not run while the user declines, runs once the user agrees, and the agreement is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void laterInitWaitsForTheAgreement() {
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        Activity first = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().visible().get();
        StartApp.settle();
        // Decline is clicked twice, each time on whichever dialog is latest; only after both
        // clicks does the first splash finish.
        click("tv_not_agree");
        click("tv_not_agree");
        assertTrue(first.isFinishing());
        // No API client and the privacy flag still set show that declining neither ran the later
        // init nor stored an agreement.
        assertNull(CommonSdk.getInstance().getApiClient());
        assertTrue(AppConfig.getInstance().isShowPrivacy());

        Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().visible().get();
        StartApp.settle();
        click("tv_agree");
        assertNotNull(CommonSdk.getInstance().getApiClient());
        assertFalse(AppConfig.getInstance().isShowPrivacy());
    }

    /**
     * Finds the button by its resource name in the app's package, clicks it on the latest dialog,
     * then settles so the click's work ends before the next assert.
     */
    private static void click(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        dialog.findViewById(id).performClick();
        StartApp.settle();
    }
}
