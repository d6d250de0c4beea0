/*
 * Sets the server's app config to announce an update and records a market version one above the
 * installed one, then starts to home and waits for the update dialog fragment. It checks the
 * dialog's text against the config's updateDesc and that the close icon removes the fragment.
 */
package com.galtetix.notelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pridelor.libbase.appupdate.checker.VersionCheckManager;
import com.pridelor.libbase.dialog.UpdateAppDialog;
import com.pridelor.libbase.utils.PackageUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInAdmin;

/** The server's config announces an update and the store holds a newer version: home shows the update notice, and its close icon closes it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void homeShowsTheUpdateNoticeOfTheConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInAdmin.doc("appConfig", "{\"updateStatus\":true,\"updateDesc\":\"Version 2: faster sync\"}");
        // With the installed code at, say, 12, the store is recorded as 13, so the market version
        // is the newer one.
        VersionCheckManager.saveMarketVersionCode(PackageUtils.getCurrentVersionCode(app) + 1);
        FragmentActivity home = (FragmentActivity) StartApp.startToHome(app);
        // The dialog may appear after the start returns, so the test polls up to 50 × 100 ms for
        // it.
        StartApp.settle(() -> notice(home) != null, 50);

        UpdateAppDialog notice = notice(home);
        assertNotNull(notice);
        TextView text = notice.requireView().findViewById(com.pridelor.libbase.R.id.tv_update_content);
        assertEquals("Version 2: faster sync", text.getText().toString());

        notice.requireView().findViewById(com.pridelor.libbase.R.id.iv_close).performClick(); // it closes
        StartApp.settle();
        assertNull(notice(home));
    }

    /**
     * Scans home's fragment manager for the first UpdateAppDialog and returns null when none is
     * attached, which is how the close check sees the dialog is gone.
     */
    private static UpdateAppDialog notice(FragmentActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateAppDialog) {
                return (UpdateAppDialog) f;
            }
        }
        return null;
    }
}
