/*
 * Follows the quick bar from the settings switch to the foreground service and back. It also
 * follows the create-note action from a cold start of the home screen to an empty editor.
 * Robolectric only records service and activity starts, so the test takes each started intent from
 * the application shadow and drives the component itself with buildService or buildActivity. The
 * quick bar's notification is read by its id, 300.
 */
package com.galtetix.notelist.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.activity.SettingsActivity;
import com.galtetix.notelist.ui.page.helper.SettingConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The settings screen's quick-bar switch starts MainService, whose foreground
 * notification's "new note" button opens HomeActivity with the create-note action; switching it off
 * removes the notification and stops the service. That button's action opens an empty editor.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickBarTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void settingSwitchShowsAndRemovesQuickBar() {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.deviceId(app);
        // The switch starts off, so the first click turns it on.
        SettingConfig.setNotifyShowIcon(false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat quickBar = settings.findViewById(R.id.sw_notify);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));

        quickBar.performClick();
        // The click only records the start request; the service runs when it is built below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        // create and startCommand (flags 0, start id 1) run the service's start path, after which
        // the notification with id 300 is expected.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class, start).create().startCommand(0, 1);
        Notification bar = notifications.getNotification(300);
        assertNotNull(bar);

        // The notification's RemoteViews are inflated into real views so its button can be
        // clicked.
        View shown = bar.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(R.id.action_add).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // The home screen is asked to create a note through this action string.
        assertEquals("action_notification_create_new", opened.getAction());

        quickBar.performClick();
        // The second click sends another start request. Delivering it with start id 2 must remove
        // the notification and make the service stop itself.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertNull(notifications.getNotification(300));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** Home, started cold by the quick bar's "new note" button, opens an empty editor. */
    @Test
    public void newNoteOpensAnEmptyEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.deviceId(app);
        // The create-note action is in the intent that starts the home screen itself, as it is
        // when the quick bar button opens it.
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).setAction("action_notification_create_new")).setup();
        StartApp.settle();
        Intent editor = shadowOf(app).getNextStartedActivity();
        while (editor.getComponent() == null) {
            editor = shadowOf(app).getNextStartedActivity(); // past the system's own screens (a permission request)
        }
        assertEquals(EditNoteActivity.class.getName(), editor.getComponent().getClassName());
        EditNoteActivity screen = Robolectric.buildActivity(EditNoteActivity.class, editor).setup().get();
        StartApp.settle();
        EditNoteFragment shown = (EditNoteFragment) screen.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The new note's first editor row holds empty text.
        assertEquals("", shown.editAdapter.getData().get(0).getText());
    }
}
