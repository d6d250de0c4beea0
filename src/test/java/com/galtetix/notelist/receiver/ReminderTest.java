/*
 * Tests note reminders end to end against Robolectric's alarm and notification shadows. A note is
 * saved, AlarmScheduler registers its alarm, and the test fires that alarm and reads the
 * notification posted with the note id as tag and 0 as id. Snooze is followed through the
 * notification's first action into SnoozeActivity. A daily rule is checked through the alarm time
 * stored on the note, and the reminders screen through its note list. Each test saves through the
 * store's workExecutor and then calls idle(), which pumps the main looper while background work
 * completes.
 */
package com.galtetix.notelist.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.NoteListFragment;
import com.galtetix.notelist.ui.page.activity.NoteReminderActivity;
import com.galtetix.notelist.ui.page.activity.SnoozeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import app.reminder.AlarmScheduler;
import app.reminder.RecurrenceUtils;

/**
 * A note's reminder is scheduled with the alarm service; when it fires, the reminder
 * notification shows the note; a time already past is not scheduled; the snooze action sets the
 * alarm ten minutes on; a fired repeating reminder moves to its next time and is scheduled for it; the reminders
 * screen lists the note.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Before
    public void schedulerOfThisApplication() {
        // a new Application each test; the scheduler keeps the one it first saw
        AlarmScheduler.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void reminderIsScheduledAndFires() throws Exception {
        // One minute ahead, so the time is still in the future when it is scheduled.
        long at = System.currentTimeMillis() + 60_000;
        Note note = savedNote(at, null);

        AlarmScheduler.scheduleNoteAlarms(note);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The alarm is set for exactly the note's stored time, in milliseconds.
        assertEquals(at, alarm.getTriggerAtMs());

        // fireAlarm sends the alarm's pending intent; idle then lets the receiver post its
        // notification.
        alarms().fireAlarm(alarm);
        idle();
        // The notification is looked up with the note id as a string tag and 0 as id.
        Notification shown = notifications().getNotification(String.valueOf(note.id), 0);
        assertNotNull(shown);
        assertEquals("Dentist", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void reminderInThePastIsNotScheduled() throws Exception {
        // A time one minute in the past is not scheduled, so the alarm queue stays empty.
        AlarmScheduler.scheduleNoteAlarms(savedNote(System.currentTimeMillis() - 60_000, null));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void snoozeSetsTheReminderTenMinutesOn() throws Exception {
        Note note = savedNote(System.currentTimeMillis() + 60_000, null);
        AlarmScheduler.scheduleNoteAlarms(note);
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        Notification shown = notifications().getNotification(String.valueOf(note.id), 0);

        // the notification's snooze action
        Intent snooze = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        // Read before the activity runs, so it is a lower bound on the moment snooze computes its
        // time.
        long tapped = System.currentTimeMillis();
        // setup() runs the activity through create, start and resume with the notification's saved
        // intent.
        SnoozeActivity activity = Robolectric.buildActivity(SnoozeActivity.class, snooze).setup().get();

        assertTrue(activity.isFinishing());
        long snoozedTo = alarms().getNextScheduledAlarm().getTriggerAtMs();
        // The snoozed time must lie between tap + 600,000 ms (ten minutes) and now + 600,000 ms.
        // This allows for the time spent in setup.
        assertTrue(snoozedTo >= tapped + 600_000 && snoozedTo <= System.currentTimeMillis() + 600_000);
        // Snoozing also removes the shown notification.
        assertNull(notifications().getNotification(String.valueOf(note.id), 0));
    }

    @Test
    public void repeatingReminderSchedulesItsNextTime() throws Exception {
        // Rounded down to whole seconds before a minute is added. For example, 123,456 ms becomes
        // 123,000, then 183,000, so the expected next time below is a whole second too.
        long at = System.currentTimeMillis() / 1000 * 1000 + 60_000;
        Note note = savedNote(at, RecurrenceUtils.buildRecurrenceRule(SublimeRecurrencePicker.RecurrenceOption.DAILY, null));
        AlarmScheduler.scheduleNoteAlarms(note);

        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        // A daily repeat is one day later: 24 × 3,600,000 = 86,400,000 ms after the first time.
        long next = at + 24 * 3600_000L;
        // The store now holds the next time as the note's alarm string, and the scheduler has
        // queued that same time.
        assertEquals(String.valueOf(next), NoteDataRequest.getInstance().getNoteById(note.id).alarm);
        assertEquals(next, alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }

    /** When two notes' reminders fire, the first notification's snooze action still acts on the first note. */
    @Test
    public void earlierReminderNotificationKeepsItsOwnNote() throws Exception {
        // The first note fires later (120 s) than the second (60 s). Each note is scheduled and
        // its alarm fired in turn, so both notifications are up when the first one's action is
        // read.
        Note first = savedNote(System.currentTimeMillis() + 120_000, null);
        Note second = savedNote(System.currentTimeMillis() + 60_000, null);
        for (Note note : new Note[]{first, second}) {
            AlarmScheduler.scheduleNoteAlarms(note);
            alarms().fireAlarm(alarms().peekNextScheduledAlarm());
            idle();
        }
        Notification shown = notifications().getNotification(String.valueOf(first.id), 0);
        Intent snooze = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        // The snooze intent carries the note id under EXTRA_NOTE_ID; 0 is returned if the extra is
        // absent.
        assertEquals(first.id, snooze.getLongExtra("EXTRA_NOTE_ID", 0L));
    }

    /** The reminders screen (the drawer's NoteReminderActivity) lists the note with a reminder. */
    @Test
    public void remindersListShowsTheNote() throws Exception {
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        Note note = savedNote(System.currentTimeMillis() + 60_000, null);
        NoteReminderActivity screen = Robolectric.buildActivity(NoteReminderActivity.class).setup().visible().get();
        // Twenty idle() calls, each five looper runs with 50 ms sleeps, give the list up to about
        // 5 s (20 × 250 ms) to load.
        for (int i = 0; i < 20; i++) idle();
        // The list sits two fragment levels down: the navigation host's primary fragment, then its
        // first child fragment.
        Fragment main = screen.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        NoteListFragment list = (NoteListFragment) main.getChildFragmentManager().getFragments().get(0);
        assertTrue(list.noteAdapter.notes.stream().anyMatch(n -> n.id == note.id));
    }

    private static Note savedNote(long alarm, String rule) throws Exception {
        Note note = new Note();
        // nanoTime gives each saved note a distinct id within the run, and createdTime is derived
        // from it.
        note.id = System.nanoTime();
        note.createdTime = note.id + 7;
        note.title = "Dentist";
        note.content = "[{\"type\":\"text\",\"insert\":\"Bring the card\"}]";
        note.alarm = String.valueOf(alarm);
        note.recurrenceRule = rule;
        // Saved on the store's own executor and waited on, so the note is stored before the
        // scheduler or a screen reads it.
        NoteDataRequest.getInstance().workExecutor.submit(
                () -> NoteDataRequest.getInstance().updateOrAddNoteBlocking(note, false, null)).get();
        idle();
        return note;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    private static void idle() throws InterruptedException {
        // Five rounds of running the main looper with 50 ms pauses, about 250 ms, so work that
        // other threads post in between is also run.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
