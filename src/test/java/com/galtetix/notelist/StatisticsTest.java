/*
 * Turns page reporting on in the test server's config, moves to the calendar tab, then pauses home
 * and waits until the server has recorded the calendar page event.
 */
package com.galtetix.notelist;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInAdmin;

/** The page views counted on the way through the app reach the statistics server when the app leaves the screen. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void pageViewsReachTheServerWhenTheAppGoesToTheBackground() throws Exception {
        StandInAdmin.doc("countlyConfig", "{\"report\":true,\"reportPage\":true}");
        Activity home = StartApp.startToHome(RuntimeEnvironment.getApplication());
        ((HomeActivity) home).bottomNavigationView.setSelectedItemId(R.id.navigation_calendar);
        StartApp.settle();
        // Pausing the activity by hand acts as the app leaving the screen, the moment the test
        // expects the counted views to be sent.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        // Polls for up to 50 rounds of 100 ms, 5 s in all, stopping as soon as the event shows up.
        StartApp.settle(() -> StandInAdmin.events().contains("ct_page_calendar"), 50);

        String events = StandInAdmin.events();
        assertTrue(events, events.contains("\"path\":\"i\""));
        assertTrue(events, events.contains("ct_page_calendar"));
    }
}
