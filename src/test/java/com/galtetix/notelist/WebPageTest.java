/*
 * Exercises the in-app browser three ways: the feedback entry of the me tab opens the server's
 * page, device data is pushed only into the app's own page, and a url parameter in the launch
 * address picks the page. The first test goes through the whole app start; the other two launch
 * BrowserActivity directly and build the started intent with Robolectric. Loads are read from the
 * WebView's shadow, so a page is fetched only where the test opens the address itself.
 */
package com.galtetix.notelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;



import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MineFragment;
import com.galtetix.notelist.ui.page.activity.SettingsActivityTest;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;

import android.app.Application;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // The page is stored as a JSON string, so any double quote in the HTML is escaped first.
        StandInAdmin.doc("page/feedback/common", "\"" + html.replace("\"", "\\\"") + "\"");
        HomeActivity home = (HomeActivity) StartApp.startToHome(RuntimeEnvironment.getApplication());
        home.bottomNavigationView.setSelectedItemId(R.id.navigation_mine);
        StartApp.settle();
        // The me tab's content is the primary navigation fragment of mineFragment's child manager,
        // not mineFragment itself.
        MineFragment mine = (MineFragment) home.mineFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(mine);
        mine.requireView().findViewById(R.id.tv_feed).performClick();

        BrowserActivity browser = SettingsActivityTest.next(home, BrowserActivity.class);
        String loaded = shadowOf(browser.webLayout.getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(System.getProperty("app.api.base_url")));
        // Fetching the loaded address back from the server must return exactly the HTML stored
        // above.
        try (InputStream in = new URL(loaded).openStream()) {
            assertEquals(html, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A third-party page opened in the in-app browser gets no device data; the app's own page still does. */
    @Test
    public void thirdPartyPageGetsNoDeviceData() {
        Application app = RuntimeEnvironment.getApplication();
        BrowserActivity.launch(app, "https://third.example/agreement");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = browser.webLayout.getWebView();
        // onPageFinished is called by hand because no page really loads; for the third-party
        // address no script may be evaluated.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        // Finishing on the app's own feedback address must then run a script that touches
        // localStorage.
        shadowOf(web).getWebViewClient().onPageFinished(web, BrowserActivity.FEEDBACK_URL);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("localStorage"));
    }

    /** A data address that names the page in its url parameter opens that page. */
    @Test
    public void urlParameterOfTheDataIsThePageLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        BrowserActivity.launch(app, "https://open.example/web?url=https://third.example/agreement");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        String loaded = shadowOf(browser.webLayout.getWebView()).getLastLoadedUrl();
        // startsWith lets the browser add query parameters after the page taken from url.
        assertTrue(loaded, loaded.startsWith("https://third.example/agreement"));
    }
}
