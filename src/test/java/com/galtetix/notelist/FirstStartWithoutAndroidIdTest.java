package com.galtetix.notelist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first start on a device whose settings give no ANDROID_ID (as Robolectric's) ends on home. The phone's
 * device id is refused, as on a device (the app asks no READ_PHONE_STATE). A class of its own, as the app's
 * start-up work reads the device id once a process.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartWithoutAndroidIdTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void startEndsOnHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        Activity screen = StartApp.startAsIs(app);
        assertTrue(String.valueOf(screen), screen instanceof HomeActivity);
    }
}
