/*
 * Loads up to ten notes of the user's first category on a background thread so the note list can
 * show them early. startPreload sets the loading flag and runs preload on CategoryManager's
 * executor. preload fills currentCategoryId and preloadedNotes, sets loaded, then hands queued
 * listeners to the main thread. whenLoaded either notifies at once when loading has finished or
 * queues the listener for that hand-off.
 */
package app.note.util;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.SimpleNoteRequest;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import app.log.DensityUtils;

import app.log.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.data.repository.CategoryRepository;

public class NotePreloadManager {
    public static final String TAG = "NotePreloadManager";

    /**
     * Category whose notes were preloaded. buildQuery drops the category filter when it is 1, and
     * clear resets it to 0.
     */
    public long currentCategoryId;
    /**
     * Passed to listeners directly rather than copied, so clear() empties the list they received.
     */
    public List<Note> preloadedNotes = new ArrayList<>();

    /**
     * Guarded by synchronized (listeners); holds listeners registered before loading finished.
     */
    public final List<PreloadListener> listeners = new ArrayList<>();
    /**
     * loading blocks concurrent starts, and loaded makes later startPreload calls return at once.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public static class Holder {
        public static final NotePreloadManager INSTANCE = new NotePreloadManager();
        public static NotePreloadManager get() {
            return INSTANCE;
        }
    }

    public interface PreloadListener {
        void onPreloaded(long categoryId, List<Note> notes);
    }

    public NotePreloadManager() {}

    public static NotePreloadManager getInstance() {
        return Holder.get();
    }

    public boolean isLoading() {
        return loading.get();
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    /**
     * Returns without work when already loaded or when the compareAndSet from false to true fails,
     * so only one preload runs at a time.
     */
    public void startPreload() {
        QLog.logDebug(TAG, "start");
        if (loaded.get() || !loading.compareAndSet(false, true)) {
            return;
        }
        QLog.logDebug(TAG, "NotePreloadManager start");
        CategoryManager.getInstance().executor.execute(this::preload);
    }

    private void preload() {
        try {
            // A logged-out user queries with a null user id.
            String userId = UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null;
            Category currentCategory = CategoryRepository.getInstance().getCategoryDao().findFirstByUserId(userId);
            if (currentCategory != null) {
                QLog.logDebug(TAG, "firstCategoryByUserId : " + currentCategory.getId());
                currentCategoryId = currentCategory.getId();

                // buildQuery reads currentCategoryId, so it must run after the assignment above;
                // its SQL is then passed through UserSqlFilter.forCurrentUser.
                String queryString = UserSqlFilter.forCurrentUser(buildQuery());

                List<SimpleNote> simpleNoteList = new ArrayList<>();
                queryNotes(simpleNoteList, queryString);

                NoteParseUtils.sortNotesInDefaultCategory(simpleNoteList, SettingsHelper.INSTANCE.getConfig().getSortType());
                // Keeps the first 10 ids after sorting, e.g. 25 matching notes keep sorted
                // positions 0 to 9, and loads those full notes in one call.
                final int initialLimit = 10;
                List<Long> ids = new ArrayList<>();
                for (SimpleNote note : simpleNoteList) {
                    if (ids.size() >= initialLimit) break;
                    ids.add(note.getId());
                }
                if (!ids.isEmpty()) {
                    preloadedNotes.addAll(NoteDataRequest.getInstance().getNotesByIds(ids));
                }
            }
        } catch (Exception e) {
            // A failed query is only printed, and the steps below still run, so waiting listeners
            // are notified, possibly with an empty list.
            e.printStackTrace();
        }
        // loaded is set before notifying, so whenLoaded calls from here on take the immediate
        // path.
        loaded.set(true);
        loading.set(false);
        MainThreadUtil.runOnMainThread(this::notifyDone);
        QLog.logDebug(TAG, "NotePreloadManager end");
    }

    /**
     * Selects non-deleted, non-starred notes. Category 1 drops the category filter, and others
     * append it, e.g. id 5 adds "AND categoryId = 5" before the isStar condition.
     */
    public final String buildQuery() {
        String sql;
        // 分类 id 为 1 时不按分类过滤
        if (currentCategoryId != 1L) {
            sql = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, pinnedSort, defaultSort, categoryPinnedSort, categoryDefaultSort FROM notes WHERE isDeleted = 0 AND categoryId = "
                    + currentCategoryId + " AND isStar = 0";
        } else {
            sql = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, pinnedSort, defaultSort, categoryPinnedSort, categoryDefaultSort FROM notes WHERE isDeleted = 0 AND isStar = 0";
        }
        return sql;
    }

    /**
     * Synchronized on the manager. It clears the list first, then maps each row to a SimpleNote:
     * null time and category columns become 0, a null isPinned becomes false, and sort columns go
     * through getIntOrDefault with 0. The cursor closes in finally, even if a column lookup
     * throws.
     */
    public final synchronized void queryNotes(List<SimpleNote> simpleNoteList, String sql) {
        simpleNoteList.clear();
        SimpleSQLiteQuery finalQuery1 = new SimpleSQLiteQuery(sql);
        Cursor cursor = AppDatabase.getInstance(AppContext.getContext()).getOpenHelper().getReadableDatabase().query(finalQuery1);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                long lastModification = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification")) ? 0L : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                long categoryId = cursor.isNull(cursor.getColumnIndexOrThrow("categoryId")) ? 0L : cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"));
                long pinnedTime = cursor.isNull(cursor.getColumnIndexOrThrow("pinnedTime")) ? 0L : cursor.getLong(cursor.getColumnIndexOrThrow("pinnedTime"));
                boolean isPinned = !cursor.isNull(cursor.getColumnIndexOrThrow("isPinned")) && cursor.getInt(cursor.getColumnIndexOrThrow("isPinned")) != 0;
                int pinnedSort = SimpleNoteRequest.getIntOrDefault(cursor, "pinnedSort", 0);
                int defaultSort = SimpleNoteRequest.getIntOrDefault(cursor, "defaultSort", 0);
                int categoryPinnedSort = SimpleNoteRequest.getIntOrDefault(cursor, "categoryPinnedSort", 0);
                int categoryDefaultSort = SimpleNoteRequest.getIntOrDefault(cursor, "categoryDefaultSort", 0);

                SimpleNote simpleNote = new SimpleNote();
                simpleNote.setId(id);
                simpleNote.setCreatedTime(createdTime);
                simpleNote.setTitle(title);
                simpleNote.setLastModification(lastModification);
                simpleNote.setCategoryId(categoryId);
                simpleNote.setPinnedTime(pinnedTime);
                simpleNote.setPinned(isPinned);
                simpleNote.setPinnedSort(pinnedSort);
                simpleNote.setDefaultSort(defaultSort);
                simpleNote.setCategoryDefaultSort(categoryDefaultSort);
                simpleNote.setCategoryPinnedSort(categoryPinnedSort);
                simpleNoteList.add(simpleNote);
            }
        } finally {
            cursor.close();
        }
    }

    private void notifyDone() {
        flushListeners();
    }

    /**
     * After loading, the listener is posted to the main thread at once. Before that, it waits in
     * listeners until flushListeners runs. notifyListener ignores a null listener.
     */
    public void whenLoaded(PreloadListener listener) {
        if (loaded.get()) {
            QLog.logDebug(TAG, "loaded");
            MainThreadUtil.runOnMainThread(() -> notifyListener(listener));
        } else {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(PreloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListener(PreloadListener listener) {
        if (listener != null) {
            listener.onPreloaded(currentCategoryId, preloadedNotes);
        }
    }

    /**
     * Copies and clears the list under the lock, then notifies outside it on the main thread, so a
     * listener calling whenLoaded or removeListener does not change the list being iterated.
     */
    public final void flushListeners() {
        List<PreloadListener> toNotify;
        synchronized (listeners) {
            toNotify = new ArrayList<>(listeners);
            listeners.clear();
        }
        MainThreadUtil.runOnMainThread(() -> notifyListeners(toNotify));
    }

    private void notifyListeners(List<PreloadListener> toNotify) {
        for (PreloadListener listener : toNotify) {
            listener.onPreloaded(currentCategoryId, preloadedNotes);
        }
    }

    /**
     * Does not reset loaded or loading, so after a finished load later whenLoaded callers receive
     * category 0 and an empty list.
     */
    public void clear() {
        if (preloadedNotes != null) preloadedNotes.clear();
        currentCategoryId = 0L;
    }

    /**
     * Returns {width, height} in pixels. showType 1 gives half the screen width at a 137:70 ratio,
     * e.g. 1080 px gives 540 by 275 after integer division. Any other type gives a square 66dp
     * side.
     */
    public static int[] getCoverSize(Context context) {
        int layoutType = SettingsHelper.INSTANCE.getConfig().getShowType();
        if (layoutType == 1)   {

            int width = context.getResources().getDisplayMetrics().widthPixels / 2;
            int height = width * 70 / 137;
            return new int[] {width, height};
        }
        int size = DensityUtils.dpToPx(context, 66);
        return new int[] {size, size};
    }
}
