package com.galtetix.notelist;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galtetix.notelist.ui.page.activity.SplashActivity;
import com.pridelor.libbase.privacy.PrivacyUpdateController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInAdmin;

/**
 * Policy update: after the agreement the start path fetches the server's privacy update, and a version newer
 * than the one on record is marked as needing the update (the app keeps the notice itself switched off).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyUpdateTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void newerPolicyIsFetchedAfterTheAgreement() {
        StandInAdmin.doc("privacyUpdate", "{\"renewPrivacy\":1,\"updatedTime\":\"2024-05-01\",\"title\":\"Policy\","
                + "\"updateDesc\":\"New partners listed\",\"privacyVersion\":\"2\"}");
        PrivacyUpdateController controller = PrivacyUpdateController.getInstance();
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().visible().get();
        StartApp.settle();
        assertNull(controller.updateEntity);
        StartApp.agreeIfAsked();
        assertTrue(controller.needsUpdate(controller.updateEntity));
    }
}
