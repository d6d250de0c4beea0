/*
 * Tests Settings as a user reaches it: from the home screen's me tab, through row dialogs, and
 * into the screens Settings starts. fromMe opens home, switches to the me tab and taps a row. next
 * asserts the class of the last started activity and builds it from that intent; both are public
 * so other tests reuse them. pick opens a row's option dialog, clicks an option by index and
 * confirms, returning the label for comparison with what a reopened screen shows. Stored settings
 * outlive the activities within a test, which is what each reopen checks.
 */
package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.CalendarFragment;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MineFragment;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Settings reached from the "me" tab: the date format and the first day of the week picked there are
 * shown again when Settings is reopened (and the calendar starts its weeks on that day); the lock
 * row opens the lock screen; editor settings set the default text size and font a new note is written in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void dateFormatPickedInSettingsIsKept() {
        SettingsActivity settings = fromMe(R.id.tv_setting, SettingsActivity.class);
        String before = ((TextView) settings.findViewById(R.id.tv_date_desc)).getText().toString();
        // The pick must differ from the current label, so the test needs a starting format that is
        // not the one at index 2.
        String picked = pick(settings, R.id.tv_date_desc, 2);
        assertNotEquals(before, picked);

        // Reached again from the me tab, so the row text comes from what the pick stored.
        SettingsActivity reopened = fromMe(R.id.tv_setting, SettingsActivity.class);
        assertEquals(picked, ((TextView) reopened.findViewById(R.id.tv_date_desc)).getText().toString());
    }

    @Test
    public void weekStartPickedInSettingsIsKeptAndUsedByTheCalendar() {
        // The week start is forced to Monday first, so picking option 0 is a change; the calendar
        // check below expects Sunday, so option 0 must be Sunday.
        SettingsHelper.CalendarStartWeek.setStartWeek(SettingsHelper.CalendarStartWeek.KEY_MONDAY);
        SettingsActivity settings = fromMe(R.id.tv_setting, SettingsActivity.class);
        String sunday = pick(settings, R.id.tv_week_desc, 0);

        // Built directly rather than through the me tab; the row must still show the stored start
        // day.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(sunday, ((TextView) reopened.findViewById(R.id.tv_week_desc)).getText().toString());

        CalendarActivity calendarPage = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        idle();
        CalendarFragment calendar = (CalendarFragment) calendarPage.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The week bar is the calendar view's first child, and its first label must be the
        // locale's short name for Sunday.
        ViewGroup weekBar = (ViewGroup) calendar.binding.calendarView.getChildAt(0);
        assertEquals(new DateFormatSymbols().getShortWeekdays()[Calendar.SUNDAY],
                ((TextView) weekBar.getChildAt(0)).getText().toString());
    }

    @Test
    public void lockRowOpensTheLockScreen() {
        SettingsActivity settings = fromMe(R.id.tv_setting, SettingsActivity.class);
        settings.findViewById(R.id.tv_lock).performClick();
        // The lock row starts LockActivity; the intent is only checked, not built.
        assertEquals(LockActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void defaultTextSizeAndFontFromEditorSettingsAreUsedByANewNote() {
        SettingsActivity settings = fromMe(R.id.tv_setting, SettingsActivity.class);
        settings.findViewById(R.id.tv_note).performClick();
        EditorFunctionActivity editorSettings = next(settings, EditorFunctionActivity.class);
        editorSettings.findViewById(R.id.tv_def_size).performClick();
        idle();
        // The size dialog is found by the editor settings activity's class name, used as its
        // fragment tag.
        CustomDialog dialog = (CustomDialog) editorSettings.getSupportFragmentManager()
                .findFragmentByTag(EditorFunctionActivity.class.getName());
        RecyclerView sizes = dialog.customView.findViewById(R.id.rv_def_size);
        // Measure and layout make the RecyclerView bind its holders;
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        sizes.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        sizes.layout(0, 0, 1600, 200);
        int picked = SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS[0];
        // The first size option must differ from the current default, so the pick is a real
        // change.
        assertNotEquals(SettingsHelper.EditorSettings.getDefaultTextSize(), picked);
        sizes.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.customView.findViewById(R.id.iv_sure).performClick();
        idle();
        assertEquals(String.valueOf(picked), ((TextView) editorSettings.findViewById(R.id.tv_def_size_value)).getText().toString());
        editorSettings.findViewById(R.id.tv_def_font).performClick(); // a shipped font as the default font
        idle();
        dialog = (CustomDialog) editorSettings.getSupportFragmentManager().findFragmentByTag(EditorFunctionActivity.class.getName());
        RecyclerView fonts = dialog.customView.findViewById(R.id.rv_def_font);
        // A taller layout so the holder at position 2 is bound; the click goes to that item's
        // rootView child rather than its itemView.
        fonts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        fonts.layout(0, 0, 1080, 1200);
        fonts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rootView).performClick();
        dialog.customView.findViewById(R.id.iv_sure).performClick();
        // The stored default font is read back by name, and the name must end in .ttf.
        String font = SettingsHelper.EditorSettings.getFontName(SettingsHelper.EditorSettings.getDefaultFont());
        assertTrue(font, font.endsWith(".ttf"));

        // A new note: the editor is built with no intent extras, and StartApp.settle lets it come
        // up before its fragments are read.
        EditNoteActivity newNote = Robolectric.buildActivity(EditNoteActivity.class).setup().visible().get();
        StartApp.settle();
        // The editor fragment is the primary navigation fragment of the host fragment's child
        // manager.
        EditNoteFragment editor = (EditNoteFragment) newNote.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
        editor.editAdapter.getViewByPosition(1, R.id.rt_edit).requestFocus(); // the body; the title keeps its own size
        idle();
        // Focusing the body makes the input helper show the default size and font picked above.
        assertEquals(picked, editor.inputHelperView.getFontSize());
        assertEquals(font, editor.inputHelperView.changedFont.getName());
    }

    /** With the day/month/year slash format picked in Settings, a note's date on the home list is written with slashes. */
    @Test
    public void slashDayMonthYearFormatShowsNoteDatesWithSlashes() throws Exception {
        SettingsActivity settings = fromMe(R.id.tv_setting, SettingsActivity.class);
        // The index is looked up from the pattern itself, so the test does not depend on where the
        // slash day/month/year format sits in the list.
        pick(settings, R.id.tv_date_desc, SettingsHelper.DateType.getFormatIndex(SettingsHelper.DateType.SLASH_DMY_PATTERN));
        // A fixed timestamp in milliseconds since the epoch; the expected text is formatted from
        // the same value in the default time zone, so the check holds in any zone.
        long time = 1_700_000_000_000L;
        NoteDataRequest.getInstance().updateOrAddNote(StartApp.note(time, "Dentist"));
        // Submits an empty task to workExecutor and blocks until it completes, so the home list is
        // built only after that executor has reached it.
        NoteDataRequest.getInstance().workExecutor.submit(() -> { }).get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        StartApp.settle();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText finds the title's view; the loop below climbs its parents until one
        // holds a note_date view, which is the note's row.
        home.findViewById(R.id.recycle_list).findViewsWithText(found, "Dentist", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.findViewById(R.id.note_date) == null) {
            row = (View) row.getParent();
        }
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(time)),
                ((TextView) row.findViewById(R.id.note_date)).getText().toString());
    }

    /** Opens the home screen's "me" tab, taps the row given and returns the screen it starts. */
    public static <T extends Activity> T fromMe(int row, Class<T> screen) {
        // The device id is set on the application before the home screen is built.
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        StartApp.settle();
        // The tab switch goes through the bottom navigation, and settle lets the me fragment
        // attach before it is looked up.
        home.bottomNavigationView.setSelectedItemId(R.id.navigation_mine);
        StartApp.settle();
        Fragment me = home.mineFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        ((MineFragment) me).binding.getRoot().findViewById(row).performClick();
        return next(home, screen);
    }

    /** The screen that from started last, which must be of the class given. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent so it gets the caller's extras; visible() attaches
        // its window.
        T started = Robolectric.buildActivity(screen, intent).setup().visible().get();
        StartApp.settle();
        return started;
    }

    /** Taps a Settings row, picks the option at index in its dialog, confirms it; returns the option's label. */
    private static String pick(SettingsActivity settings, int row, int index) {
        settings.findViewById(row).performClick();
        idle();
        // Every Settings row opens its options in a dialog tagged "SettingItemDialog".
        CustomDialog dialog = (CustomDialog) settings.getSupportFragmentManager().findFragmentByTag("SettingItemDialog");
        ViewGroup options = dialog.customView.findViewById(R.id.ll_data);
        // The label is read from the option's radio button, so the caller can compare it with the
        // row's text afterwards.
        String label = ((RadioButton) options.getChildAt(index).findViewById(R.id.radio)).getText().toString();
        options.getChildAt(index).performClick();
        dialog.customView.findViewById(R.id.dialog_ok).performClick();
        idle();
        return label;
    }

    private static void idle() {
        // Runs every task due now on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
