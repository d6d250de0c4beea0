package com.galtetix.notelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pridelor.libbase.appupdate.checker.VersionCheckManager;
import com.pridelor.libbase.utils.PackageUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInAdmin;

/** Issue 31: the server's config announces an update and the store holds a newer version: home shows the update notice. */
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
        VersionCheckManager.saveMarketVersionCode(PackageUtils.getCurrentVersionCode(app) + 1);
        FragmentActivity home = (FragmentActivity) StartApp.startToHome(app);
        StartApp.settle(() -> home.getSupportFragmentManager().findFragmentByTag("UpdateAppDialog") != null, 50);

        DialogFragment notice = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("UpdateAppDialog");
        assertNotNull(notice);
        TextView text = notice.requireView().findViewById(com.pridelor.libbase.R.id.tv_update_content);
        assertEquals("Version 2: faster sync", text.getText().toString());
    }
}
