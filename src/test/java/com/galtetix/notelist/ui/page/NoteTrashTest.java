/*
 * Saves two notes, deletes one from the home list in batch mode and confirms the dialog. It then
 * opens NoteTrashActivity and restores the note with the batch reset action. The home fragment
 * reference stays in use after the trash screen opens, so the last check relies on the home list
 * refreshing on its own.
 */
package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.ui.page.NoteListJobs.*;
import static org.junit.Assert.assertEquals;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.NoteTrashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A note deleted from the home list goes to the trash, and restoring it there brings it back. */
@RunWith(RobolectricTestRunner.class)
public class NoteTrashTest {

    @BeforeClass
    public static void start() throws Exception {
        server();
    }

    @Test
    public void deletedNoteGoesToTrashAndComesBackOnRestore() throws Exception {
        notes("old receipt", "shopping");
        NoteListFragment home = find(open(HomeActivity.class, null), NoteListFragment.class);
        batch(home, main -> main.deleteItem, "old receipt");
        // Deleting asks for confirmation, and this taps ok.
        dialog(null, R.id.dialog_ok);
        assertEquals(list("shopping"), mine(home, "old receipt", "shopping"));

        NoteListFragment trash = find(open(NoteTrashActivity.class, null), NoteListFragment.class);
        assertEquals(list("old receipt"), mine(trash, "old receipt", "shopping"));
        batch(trash, main -> main.resetItem, "old receipt");
        assertEquals(list(), mine(trash, "old receipt", "shopping"));
        // Both titles are back on the home list; only their count is checked, not their order.
        assertEquals(2, mine(home, "old receipt", "shopping").size());
    }
}
