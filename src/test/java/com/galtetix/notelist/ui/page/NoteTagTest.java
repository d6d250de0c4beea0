/*
 * Saves two notes, adds the tag travel through TagSettingActivity's add button and its name
 * dialog, and sets that tag on the first note through NoteDataRequest. Tapping the tag's row
 * starts NoteListCommonActivity, which next() opens from the started intent so that the test can
 * read its list.
 */
package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.ui.page.NoteListJobs.*;
import static org.junit.Assert.assertEquals;

import com.galtetix.notelist.R;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.TagSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A tag added in TagSettingActivity and set on a note by the editor lists that note alone. */
@RunWith(RobolectricTestRunner.class)
public class NoteTagTest {

    @BeforeClass
    public static void start() throws Exception {
        server();
    }

    @Test
    public void tagListsOnlyItsNotes() throws Exception {
        long[] ids = notes("flight times", "groceries");
        TagSettingActivity tags = open(TagSettingActivity.class, null);
        tags.findViewById(R.id.add_button_layout).performClick();
        dialog("travel", R.id.dialog_ok);
        NoteDataRequest.getInstance().updateTags(ids[0], Collections.singletonList("travel"));

        // The row position comes from the screen's tag list state, so tags already present don't
        // shift the tap.
        row(tags.findViewById(R.id.category_recycler), tags.states.tagList.getValue().indexOf("travel"));
        assertEquals(list("flight times"), mine(next(tags), "flight times", "groceries"));
    }
}
