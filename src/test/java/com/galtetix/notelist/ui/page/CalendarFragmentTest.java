/*
 * Seeds two notes straight into the note DAO on a separate thread, opens CalendarActivity, and
 * checks three things: the day marks, the list for a picked day, and the fold button. Marks come
 * from the fragment's marks observable, keyed by day strings such as 20250314. settle() follows
 * each step so the work it starts elsewhere and posts back is done before anything is read.
 */
package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.data.repository.CategoryRepository;

/**
 * The calendar marks the days that have notes, and picking a day lists that
 * day's notes under it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void daysWithNotesAreMarkedAndAPickedDayListsItsNotes() throws Exception {
        // Seeded before the activity is built, so its first load sees both notes; get() waits for
        // the insert to finish.
        Executors.newSingleThreadExecutor().submit(() -> CategoryRepository.getInstance().getNoteDao().insertReplaceList(
                Arrays.asList(note(7001L, "Dentist", 2025, 3, 14), note(7002L, "Pay rent", 2025, 3, 20)))).get();
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().visible().get();
        settle();
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        Map<String, com.haibin.calendarview.Calendar> marks = new HashMap<>();
        calendar.createMarksObservable().subscribe(marks::putAll); // read on a worker, handed over on the main thread
        settle();
        // The key set is the assert message, so a failure shows which days were marked.
        assertTrue(marks.keySet().toString(), marks.containsKey("20250314"));
        assertTrue(marks.keySet().toString(), marks.containsKey("20250320"));
        // A day between the two notes has no mark.
        assertFalse(marks.keySet().toString(), marks.containsKey("20250315"));

        // Picking a day by scrolling the calendar to it makes the child list show that day's notes
        // only.
        calendar.binding.calendarView.scrollToCalendar(2025, 3, 14);
        settle();
        NoteListFragment list = (NoteListFragment) calendar.getChildFragmentManager()
                .findFragmentById(R.id.fl_single_list_container);
        List<String> titles = new ArrayList<>();
        for (Note note : list.noteAdapter.notes) {
            titles.add(note.title);
        }
        assertEquals(Arrays.asList("Dentist"), titles);

        calendar.binding.imgSearchExpand.performClick(); // the fold button folds the month to its week
        assertFalse(calendar.binding.calendarLayout.isExpand());
    }

    private static Note note(long id, String title, int year, int month, int day) {
        Calendar time = Calendar.getInstance();
        time.clear();
        // Month is one-based in the arguments and zero-based in Calendar, so 3 becomes 2 (March).
        // clear() first zeroes seconds and milliseconds, so the time is exactly 10:30 local.
        time.set(year, month - 1, day, 10, 30);
        Note note = new Note();
        note.id = id;
        note.title = title;
        note.content = "[{\"type\":\"text\",\"insert\":\"" + title + "\"}]";
        note.createdTime = time.getTimeInMillis();
        // showDate equals createdTime, so either field places the note on the same day.
        note.showDate = note.createdTime;
        return note;
    }
}
