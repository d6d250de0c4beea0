/*
 * Saves two notes through NoteListJobs and opens the home list. It then selects one note in batch
 * mode and taps MainFragment's archive action, and compares the home list with a freshly opened
 * type-2 common list.
 */
package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.ui.page.NoteListJobs.*;
import static org.junit.Assert.assertEquals;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A note archived from the home list leaves it and shows in the archive list (NoteListCommonActivity, type 2). */
@RunWith(RobolectricTestRunner.class)
public class NoteArchiveTest {

    @BeforeClass
    public static void start() throws Exception {
        server();
    }

    @Test
    public void archivedNoteLeavesHomeListForTheArchive() throws Exception {
        notes("tax 2023", "shopping");
        NoteListFragment home = find(open(HomeActivity.class, null), NoteListFragment.class);
        batch(home, main -> main.archiveItem, "tax 2023");
        assertEquals(list("shopping"), mine(home, "tax 2023", "shopping"));
        // mine() drops any title not passed to it, so other notes in either list don't change the
        // result.
        assertEquals(list("tax 2023"), mine(common(2), "tax 2023", "shopping"));
    }
}
