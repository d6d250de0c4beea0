/*
 * Drives the migration end to end under Robolectric. Rows are written straight into the old
 * database, the migration screen is confirmed and the migration started, and the test pumps the
 * main looper until the screen starts its next activity. It then reads the new records back
 * through the DAOs. Old string ids map through StableIdHasher, so each has a fixed new id the test
 * can look up. A second test round-trips an OldNote through a Parcel.
 */
package notes.easy.android.datamigrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.DataMigrationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import app.data.repository.CategoryRepository;
import app.note.util.NoteParseUtils;
import app.note.util.StableIdHasher;
import notes.easy.android.datamigrate.db.MabuDBHelper;
import notes.easy.android.datamigrate.entity.Attachment;
import notes.easy.android.datamigrate.entity.BaseAttachment;
import notes.easy.android.datamigrate.entity.OldNote;
import notes.easy.android.datamigrate.utils.MigrationHelper;

/**
 * The old app's notes.db (a folder and three notes in its one "notes" table) moves into the note database
 * while the migration screen waits, which then opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    /**
     * Runs once for the class, before either test.
     */
    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void oldNotesAndTheirFolderMoveIntoTheNoteDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the old schema first, so the inserts below have a notes table to land in.
        MabuDBHelper.getInstance(app).createDefaultNoteDb();
        SQLiteDatabase old = MabuDBHelper.getInstance(app).getWritableDatabase();
        // Type 3 marks the folder and type 1 the notes, whose _parent holds the folder's id; n3
        // has an empty parent and so no folder.
        oldRow(old, "c1", 3, "Recipes", "", "");
        oldRow(old, "n1", 1, "Soup", "<div>Boil water</div>", "c1");
        oldRow(old, "n2", 1, "Bread", "Knead the dough", "c1");
        oldRow(old, "n3", 1, "Salt & <pepper>", "To taste", "");
        MigrationHelper migration = MigrationHelper.getInstance();
        // Both flags are reset because getInstance hands out one shared helper that can keep them
        // from an earlier run.
        migration.setMigrationFinish(false);
        migration.setUpgradeSure(false);

        DataMigrationActivity screen = Robolectric.buildActivity(DataMigrationActivity.class).setup().get();
        // Clicking tv_sure gives the user's confirmation before startMigration is called.
        screen.findViewById(R.id.tv_sure).performClick();
        migration.startMigration(app);
        Intent next = null;
        // Up to 200 rounds of 50 ms, about 10 seconds. Each round sleeps to let the migration
        // work, then idles the main looper so posted callbacks run and the screen can start its
        // next activity.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }

        assertTrue(migration.isMigrationFinish());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The folder's new id is computed from its old id instead of being queried.
        long folder = StableIdHasher.hashId("c1");
        // Each DAO call runs on its own single-thread executor, and get() blocks until the query
        // returns.
        assertEquals("Recipes", Executors.newSingleThreadExecutor().submit(() -> CategoryRepository.getInstance()
                .getCategoryDao().getCategoryByIds(Arrays.asList(folder)).get(0).getName()).get());
        List<Note> notes = Executors.newSingleThreadExecutor().submit(() -> CategoryRepository.getInstance().getNoteDao()
                .getNotesByIds(Arrays.asList(StableIdHasher.hashId("n1"), StableIdHasher.hashId("n2")))).get();
        assertEquals(2, notes.size());
        for (Note note : notes) {
            assertEquals(folder, note.categoryId);
            // Content is checked with contains, since the stored body need not equal the old one
            // character for character; the failure message shows the content.
            assertTrue(note.content, note.title.equals("Soup") ? note.content.contains("Boil water")
                    : note.title.equals("Bread") && note.content.contains("Knead the dough"));
        }
        // A title is read as HTML (the list, the editor), so its markup characters must come through as text.
        Note salt = Executors.newSingleThreadExecutor().submit(() -> CategoryRepository.getInstance().getNoteDao()
                .getNotesByIds(Arrays.asList(StableIdHasher.hashId("n3")))).get().get(0);
        assertEquals("Salt & <pepper>", NoteParseUtils.htmlToTextKeepEmoji(salt.title));
    }

    @Test
    public void anOldNoteComesBackWholeFromAParcel() {
        OldNote note = new OldNote();
        note.setTitle("Soup");
        note.setIsPined(1);
        note.setStickyColor("#FF0000");
        note.setFontName("ubuntu.ttf");
        // Setting pin, colour, font and an attachment means each read-back value checks that the
        // field was written and read in the same order.
        note.addAttachment(new Attachment(new BaseAttachment(7L, "file:///a.png", "a.png", 10, 0, "image/png", 0, 0)));
        Parcel parcel = Parcel.obtain();
        note.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise createFromParcel would read from the end of the written
        // data.
        parcel.setDataPosition(0);

        OldNote back = OldNote.CREATOR.createFromParcel(parcel);
        assertEquals(1, back.getPinState());
        assertEquals("#FF0000", back.getStickyColor());
        assertEquals("ubuntu.ttf", back.getFontName());
        assertEquals("a.png", back.getAttachmentsList().get(0).getName());
    }

    /**
     * Inserts one row under the old table's column names; _date goes in as a string and
     * _modified_date as a long.
     */
    private static void oldRow(SQLiteDatabase db, String id, int type, String title, String body, String parent) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_type", type);
        row.put("_title", title);
        row.put("_body", body);
        row.put("_parent", parent);
        row.put("_date", "1700000000000");
        row.put("_modified_date", 1700000000000L);
        db.insert("notes", null, row);
    }
}
