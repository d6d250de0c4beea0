/*
 * Saves three notes one second apart, so their creation times run old, middle, latest, and checks
 * that the home list shows them newest first. It then picks a sort through the more menu's popup
 * and the sort dialog. Last, it pins one note through the batch top action.
 */
package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.ui.page.NoteListJobs.*;
import static org.junit.Assert.assertEquals;

import com.galtetix.notelist.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home list shows notes newest first, then in the sort picked from its menu; a pinned note goes on top. */
@RunWith(RobolectricTestRunner.class)
public class NoteListSortTest {

    @BeforeClass
    public static void start() throws Exception {
        server();
    }

    @Test
    public void newestFirstThenTheChosenSortWithPinnedOnTop() throws Exception {
        notes("old", "middle", "latest");
        NoteListFragment home = find(open(HomeActivity.class, null), NoteListFragment.class);
        assertEquals(list("latest", "middle", "old"), mine(home, "old", "middle", "latest"));

        home.getParentFragment().requireView().findViewById(R.id.more_action).performClick();
        popupClick(R.id.pop_sort);
        // Taps the row at adapter position 3 of the sort dialog's list.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content), 3); // created time, oldest first
        dialog(null, R.id.dialog_ok);
        assertEquals(list("old", "middle", "latest"), mine(home, "old", "middle", "latest"));

        batch(home, main -> main.topItem, "latest");
        // Pinning moves latest above the others, while old and middle keep the ascending order
        // just chosen.
        assertEquals(list("latest", "old", "middle"), mine(home, "old", "middle", "latest"));
    }
}
