/*
 * Opens the home screen, taps the search action and finds the resumed SearchFragment, then types
 * words into its field and reads the titles its adapter holds. The type helper advances the main
 * looper clock by SearchFragment.SEARCH_DELAY_MS, so the delayed search runs without real waiting.
 * The second test pins the older note through the home list's batch top action before it searches.
 */
package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.ui.page.NoteListJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.data.bean.Note;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home screen's search finds the note with a typed word, and nothing for a word no note has. */
@RunWith(RobolectricTestRunner.class)
public class NoteSearchTest {

    @BeforeClass
    public static void start() throws Exception {
        server();
    }

    @Test
    public void wordFindsItsNoteAndAMissingWordNothing() throws Exception {
        notes("banana bread", "apple pie");
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(R.id.search_action).performClick();
        StartApp.settle();
        SearchFragment search = find(home, SearchFragment.class);
        // Only banana bread contains banana, so apple pie must not be listed.
        assertEquals(List.of("banana bread"), type(search, "banana"));
        assertTrue(type(search, "rhubarb").isEmpty());
    }

    /** A pinned older note is listed before a newer unpinned one that the typed word also finds. */
    @Test
    public void pinnedNoteIsListedFirstInTheResults() throws Exception {
        notes("cherry tart", "cherry jam");
        HomeActivity home = open(HomeActivity.class, null);
        // cherry tart is the older of the two notes, so its first place in the results comes from
        // the pin.
        batch(find(home, NoteListFragment.class), main -> main.topItem, "cherry tart");
        home.findViewById(R.id.search_action).performClick();
        StartApp.settle();
        assertEquals(List.of("cherry tart", "cherry jam"), type(find(home, SearchFragment.class), "cherry"));
    }

    private static List<String> type(SearchFragment search, String word) {
        search.binding.searchEdit.setText(word);
        // idleFor moves the main looper forward by the search delay so that the search waiting on
        // it runs; settle() then lets its results reach the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchFragment.SEARCH_DELAY_MS));
        StartApp.settle();
        List<String> titles = new ArrayList<>();
        // Reads the adapter's notes rather than the row views, so no layout pass is needed.
        for (Note note : search.noteAdapter.notes) {
            titles.add(note.title);
        }
        return titles;
    }
}
