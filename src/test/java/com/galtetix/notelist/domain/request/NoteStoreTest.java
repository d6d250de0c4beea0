/*
 * Drives the note store and the category DAO under Robolectric with the base application. A note
 * goes through save, rename and delete, and a category through insert, rename and delete; trashed
 * notes are then purged by age. Store calls hand their work to the store's workExecutor, so each
 * store step is followed by flush(). Direct DAO reads and writes are wrapped in StartApp.onWorker,
 * whose value the test reads. Clearing notesCache makes later list reads come from the database.
 */
package com.galtetix.notelist.domain.request;

import static com.galtetix.notelist.StartApp.note;
import static com.galtetix.notelist.StartApp.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.galtetix.notelist.App;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dao.CategoryDao;
import app.data.repository.CategoryRepository;
import app.log.AppContext;
import event.NoteListResult;

/** Notes and categories kept by the data layer (NoteDataRequest, CategoryRepository, the DAOs on Room), and the 60-day trash expiry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class NoteStoreTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Each test uses its own ids (5001, 5101, 5201 and 5202), so rows left by one test do not
     * match another test's lookups.
     */
    private final NoteDataRequest store = NoteDataRequest.getInstance();

    @BeforeClass
    public static void device() {
        // A device has an ANDROID_ID (the app derives its device id from it); Robolectric has none.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2c0d1e9a7b3c44");
    }

    @Before
    public void setUp() {
        // The two steps of App.onCreate the store needs (the rest of App's start is left out here).
        AppContext.init(RuntimeEnvironment.getApplication());
        // Set before any store call made in a test.
        store.setRefreshMessages(new NoteDataRefreshMessages());
    }

    @Test
    public void noteIsSavedListedUpdatedAndDeleted() throws Exception {
        Note note = note(5001L, "Groceries");
        store.updateOrAddNote(note);
        flush();
        // The title is found by id among the notes of the home page that listedTitle builds.
        assertEquals("Groceries", listedTitle(5001L));

        note.title = "Groceries and bread";
        store.updateNote(note);
        flush();
        store.notesCache.clear(); // read back from the database, as after a restart
        assertEquals("Groceries and bread", listedTitle(5001L));

        store.removeNotes(Collections.singletonList(5001L));
        flush();
        store.notesCache.clear();
        // After the delete and a cleared cache, the note is not on the page, so listedTitle
        // returns null.
        assertNull(listedTitle(5001L));
    }

    @Test
    public void categoryIsSavedListedUpdatedAndDeleted() throws Exception {
        CategoryDao dao = CategoryRepository.getInstance().getCategoryDao();
        String user = UserInfoManager.getInstance().getOpenId();
        Category category = new Category("Recipes");
        category.setId(5101L);
        // The order is set one past the user's highest order before the insert. The lambda returns
        // null because onWorker takes a task that returns a value.
        onWorker(() -> { category.setOrder(dao.getMaxOrder(user) + 1); dao.insert(category); return null; });
        assertTrue(categoryNames(user).contains("Recipes"));

        category.setName("Baking");
        onWorker(() -> { dao.update(category); return null; });
        assertTrue(categoryNames(user).contains("Baking"));
        // Update changes the row rather than adding one: the new name is present and the old one
        // is gone.
        assertFalse(categoryNames(user).contains("Recipes"));

        // Deletion goes through the store rather than the DAO, so a flush is needed before the
        // names are read.
        store.deleteCategory(5101L);
        flush();
        assertFalse(categoryNames(user).contains("Baking"));
    }

    @Test
    public void trashOlderThanSixtyDaysIsPurged() throws Exception {
        long now = System.currentTimeMillis();
        // One note was trashed 60 days and one minute ago (5,184,060,000 ms before now), past the
        // limit; the other was trashed 59 days ago, inside it. The extra minute keeps the first
        // note past the limit while the clock moves during the test.
        store.updateOrAddNote(trashed(5201L, now - 60 * DAY - 60_000L));
        store.updateOrAddNote(trashed(5202L, now - 59 * DAY));
        flush();

        // App runs it from initAppData on a worker thread.
        onWorker(() -> { new App().cleanExpiredTrash(); return null; });
        // A second flush lets any store work started by the purge finish before the rows are read.
        flush();

        // Both notes are read straight from the DAO by id, not from the cache: only the 59-day
        // note remains.
        assertNull(onWorker(() -> CategoryRepository.getInstance().getNoteDao().getNoteById(5201L)));
        assertEquals(5202L, onWorker(() -> CategoryRepository.getInstance().getNoteDao().getNoteById(5202L)).id);
    }

    private static Note trashed(long id, long deletedTime) {
        // The note is marked as in the trash (isDeleted 1) with the given deletion time.
        Note note = note(id, "old " + id);
        note.isDeleted = 1;
        note.deletedTime = deletedTime;
        return note;
    }

    /** The title of the note in the home list ("all" category) as SimpleNoteRequest builds it, or null. */
    private static String listedTitle(long id) throws Exception {
        // A fresh SimpleNoteRequest loads the notes and fills the first page of category 1, up to
        // PAGE_SIZE notes. A note placed beyond that page would read as null here.
        return onWorker(() -> {
            SimpleNoteRequest list = new SimpleNoteRequest();
            list.simpleNotes = new ArrayList<>();
            list.loadSimpleNotes();
            NoteListResult page = new NoteListResult();
            page.categoryId = 1;
            page.endIndex = SimpleNoteRequest.PAGE_SIZE;
            list.fillNotes(page);
            for (Note note : page.notes) {
                if (note.id == id) {
                    return note.title;
                }
            }
            return null;
        });
    }

    private static List<String> categoryNames(String user) throws Exception {
        return onWorker(() -> {
            List<String> names = new ArrayList<>();
            for (Category c : CategoryRepository.getInstance().getCategoryDao().getCategoriesByUser(user)) {
                names.add(c.getName());
            }
            return names;
        });
    }

    /** Waits for the store's worker, then runs what it posted to the main thread. */
    private void flush() throws Exception {
        // Waits on an empty task queued after the test's store calls. When the executor runs tasks
        // in order, all earlier work is done once get() returns.
        store.workExecutor.submit(() -> { }).get();
        // Runs the main-thread callbacks that the store work posted, which Robolectric's paused
        // main looper holds until idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
