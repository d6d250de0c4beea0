package com.galtetix.notelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;



import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MineFragment;
import com.galtetix.notelist.ui.page.activity.SettingsActivityTest;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StandInAdmin;

/** The feedback entry of the "me" tab opens the page the server serves in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void feedbackLoadsTheServersPageInTheBrowser() throws Exception {
        String html = "<html><body>Tell us what to improve</body></html>";
        StandInAdmin.doc("page/feedback/common", "\"" + html.replace("\"", "\\\"") + "\"");
        HomeActivity home = (HomeActivity) StartApp.startToHome(RuntimeEnvironment.getApplication());
        home.bottomNavigationView.setSelectedItemId(R.id.navigation_mine);
        StartApp.settle();
        MineFragment mine = (MineFragment) home.mineFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(mine);
        mine.requireView().findViewById(R.id.tv_feed).performClick();

        BrowserActivity browser = SettingsActivityTest.next(home, BrowserActivity.class);
        String loaded = shadowOf(browser.webLayout.getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(System.getProperty("app.api.base_url")));
        try (InputStream in = new URL(loaded).openStream()) {
            assertEquals(html, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
