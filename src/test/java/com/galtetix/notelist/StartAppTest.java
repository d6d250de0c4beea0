/*
 * Starts the app through StartApp against the test server and checks two data paths: notes put
 * into Room show on the home screen, and notes plus a category in an old SQLite notes database
 * move into Room. Room calls go through onWorker, off the main thread.
 */
package com.galtetix.notelist;

import static com.galtetix.notelist.StartApp.note;
import static com.galtetix.notelist.StartApp.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.data.repository.CategoryRepository;
import notes.easy.android.datamigrate.db.DbHelper;
import notes.easy.android.datamigrate.utils.MigrationHelper;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void startEndsOnHomeShowingTheNotesOfTheDatabase() throws Exception {
        // Ids 1001 and 1002 also serve as each note's created and modified times, per
        // StartApp.note.
        onWorker(() -> {
            CategoryRepository.getInstance().getNoteDao().insertReplaceList(
                    Arrays.asList(note(1001L, "Shopping list"), note(1002L, "Trip to Lisbon")));
            return null;
        });

        Activity screen = StartApp.startToHome(RuntimeEnvironment.getApplication());

        assertTrue(String.valueOf(screen), screen instanceof HomeActivity);
        // The dump lays the screen out at 480 × 800 and lists only visible views, so both titles
        // must be shown on screen, not just held in the list's data.
        String shown = StartApp.dump(screen);
        assertTrue(shown, shown.contains("Shopping list"));
        assertTrue(shown, shown.contains("Trip to Lisbon"));
    }

    /** An old notes.db with two notes in one category moves into Room, text and category kept. */
    @Test
    public void oldDatabaseNotesAndCategoryMigrate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the legacy schema by hand: categories keyed by category_id, notes keyed by
        // creation time and linked to category 5000.
        SQLiteDatabase old = DbHelper.getInstance(app).getWritableDatabase();
        try {
            old.execSQL("CREATE TABLE categories (category_id INTEGER PRIMARY KEY, name TEXT, description TEXT, color TEXT)");
            old.execSQL("CREATE TABLE notes (creation INTEGER PRIMARY KEY, last_modification INTEGER, title TEXT,"
                    + " content TEXT, archived INTEGER, trashed INTEGER, category_id INTEGER)");
            old.execSQL("INSERT INTO categories VALUES (?, ?, ?, ?)", new Object[]{5000L, "Work", "1", "#ff0000"});
            old.execSQL("INSERT INTO notes VALUES (?, ?, ?, ?, 0, 0, ?)", new Object[]{5001L, 5001L, "Plan", "call the printer", 5000L});
            old.execSQL("INSERT INTO notes VALUES (?, ?, ?, ?, 0, 0, ?)", new Object[]{5002L, 5002L, "Budget", "rent and power", 5000L});

            // The app migrates on its own thread (MigrationHelper.startMigration), off the main thread Room refuses.
            onWorker(() -> {
                MigrationHelper.getInstance().qnetMigrationCateqnetgory(app, old);
                MigrationHelper.getInstance().qnetMigrationNote(app, old);
                return null;
            });

            // Each check reads back by the old key: category 5000 by id, and the notes by their
            // creation values 5001 and 5002, which the Room lookups use as ids.
            assertEquals("Work", onWorker(() -> CategoryRepository.getInstance().getCategoryDao().getSyncCategoryById(5000L)).getName());
            Note plan = onWorker(() -> CategoryRepository.getInstance().getNoteDao().getNoteById(5001L));
            Note budget = onWorker(() -> CategoryRepository.getInstance().getNoteDao().getNoteById(5002L));
            assertNotNull(plan);
            assertNotNull(budget);
            // Text is checked with contains, so the migrated title and content may hold more than
            // the old string.
            assertTrue(plan.title, plan.title.contains("Plan"));
            assertTrue(plan.content, plan.content.contains("call the printer"));
            assertTrue(budget.content, budget.content.contains("rent and power"));
            assertEquals(5000L, plan.categoryId);
            assertEquals(5000L, budget.categoryId);
        } finally {
            // Dropped in finally and with IF EXISTS, so cleanup runs even after a failed assert
            // and does not fail for a table that was never made.
            for (String table : new String[]{"categories", "notes", "category_migration", "note_migration"}) {
                old.execSQL("DROP TABLE IF EXISTS " + table);
            }
        }
    }
}
