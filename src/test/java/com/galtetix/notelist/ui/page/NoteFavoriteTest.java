/*
 * Saves two notes, marks the first as favorite directly through NoteDataRequest, opens
 * NoteFavActivity and reads its list. It then unfavorites that note in batch mode and reads the
 * same fragment again without reopening the screen, so the second check expects the favorites list
 * to refresh in place.
 */
package com.galtetix.notelist.ui.page;

import static com.galtetix.notelist.ui.page.NoteListJobs.*;
import static org.junit.Assert.assertEquals;

import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.NoteFavActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A note the editor marks as favorite shows in NoteFavActivity until it is unfavorited there. */
@RunWith(RobolectricTestRunner.class)
public class NoteFavoriteTest {

    @BeforeClass
    public static void start() throws Exception {
        server();
    }

    @Test
    public void favoriteShowsInFavoritesUntilUnfavorited() throws Exception {
        long[] ids = notes("birthday ideas", "shopping");
        // ids[0] is the id that notes() gave the first title, birthday ideas.
        NoteDataRequest.getInstance().addFavorites(Collections.singletonList(ids[0]));
        NoteListFragment favorites = find(open(NoteFavActivity.class, null), NoteListFragment.class);
        assertEquals(list("birthday ideas"), mine(favorites, "birthday ideas", "shopping"));

        batch(favorites, main -> main.unfavoriteItem, "birthday ideas");
        assertEquals(list(), mine(favorites, "birthday ideas", "shopping"));
    }
}
