/*
 * Loads a filtered, sorted list of lightweight note rows from the notes table and returns pages of
 * full notes for a list screen. Each intent given to onHandle is queued on a single worker thread.
 * There, loadNotes builds or reuses the cached simpleNotes list, sorts it, fills the intent's
 * notes for the requested index range and posts the intent back on the main thread. The public
 * fields noteListType, categoryId, tagName, selectedDate and sortType shape the SQL and the
 * filtering, and they are read on the worker thread, so set them before calling load.
 */
package com.galtetix.notelist.domain.request;

import app.note.util.MainThreadUtil;
import app.note.util.NoteParseUtils;
import app.note.util.UserSqlFilter;

import event.NoteListResult;

import android.database.Cursor;
import android.util.Log;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.log.AppContext;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.database.AppDatabase;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.data.repository.CategoryRepository;

public class SimpleNoteRequest extends MviDispatcher<NoteListResult> {

    public long categoryId;
    public Constants.SortType sortType;
    public String tagName;
    public long selectedDate;
    /**
     * With one worker thread, the loads queued by onHandle run one at a time in the order they
     * arrive.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Shifts both times by the default time zone's offset at time1 and compares whole day numbers
     * (86400000 ms per day). With offset 0, 172800005 and 172800100 both give day 2 and match,
     * while 172799999 gives day 1.
     */
    public static boolean isSameDay(long time1, long time2) {
        long offset = TimeZone.getDefault().getOffset(time1);
        return ((time1 + offset) / 86400000) == ((time2 + offset) / 86400000);
    }

    /**
     * Chooses which query buildQuerySql runs and whether fillNotes pages by category or through
     * getCalendarNotes.
     */
    public Constants.NoteListType noteListType = Constants.NoteListType.DEFAULT;
    /**
     * Rows from the last loadSimpleNotes run; loadNotes treats null as "never loaded" and queries
     * then.
     */
    public List<SimpleNote> simpleNotes;
    public static final  String TAG = "SimpleNoteRequest";
    public static final  int PAGE_SIZE = 100;


    public void load(NoteListResult intent) {
        input(intent);
    }

    private void deliverResult(NoteListResult intentResult) {
        sendResult(intentResult);
        QLog.logDebug(TAG, "数据加载完成 , 返回数据 categoryId : " + categoryId);
    }

    private void loadNotes(NoteListResult intent) {

        int action = intent.type;
        // FAVORITE and ARCHIVE pass the fixed ids -3 and -4 to the sorter, CATEGORY and DEFAULT
        // pass the intent's categoryId, and every other type passes 1.
        long sortCategoryId;

        if (Constants.NoteListType.FAVORITE == noteListType) {
            sortCategoryId = -3;
        } else if (Constants.NoteListType.ARCHIVE == noteListType) {
            sortCategoryId = -4;
        } else if (Constants.NoteListType.CATEGORY == noteListType || Constants.NoteListType.DEFAULT == noteListType) {
            sortCategoryId = intent.categoryId;
        } else {
            sortCategoryId = 1;
        }
        QLog.logDebug(TAG, "sortType : " + sortType);
        // The cache is rebuilt only on the first call or when action is 6, so other actions reuse
        // the cached rows and their current order and do not see database changes until a 6
        // arrives.
        if (simpleNotes == null || action == 6) {
            QLog.logDebug(TAG, "categoryId : " + categoryId + " NoteListType : " + noteListType);
            simpleNotes = new ArrayList<>();
            loadSimpleNotes();
            Log.d(TAG, "categoryId : " + categoryId + " simpleNotes : " + simpleNotes.size());
            NoteParseUtils.sortNotes(simpleNotes, sortType, sortCategoryId);
        }

        // 执行加载操作（比如从数据库加载数据）
        if (action == 4 || action == 6) {
            fillNotes(intent);
        } else if (action == 5) {
            QLog.logDebug(TAG, "触发重新排序 categoryId : " + intent.categoryId);
            sortType = intent.sortType;
            NoteParseUtils.sortNotes(simpleNotes, sortType, sortCategoryId);
            fillNotes(intent);
        }
        // Paging stops when a page holds fewer than 100 notes or endIndex reaches the end of the
        // cache. For example, with 250 cached notes, a page of 200..300 returns 50 and sets
        // hasMore (set when this page reached the end).
        if (intent.notes.size() < 100 || intent.endIndex >= simpleNotes.size()) {
            QLog.logDebug(TAG, "已经没有更多数据了 categoryId : " + categoryId);
            intent.hasMore = true;
        }

        MainThreadUtil.runOnMainThread(() -> deliverResult(intent));
    }

    /**
     * Collects the ids of cached rows not marked deleted, in cache order: all of them when
     * categoryId is 1, otherwise only that category's. It then fetches full notes for the slice
     * [startIndex, min(endIndex, count)). With 130 matching ids and the range 100..200, 30 ids are
     * fetched. A startIndex above the count makes subList throw IndexOutOfBoundsException.
     */
    public final List<Note> getCategoryNotes(long categoryId, int startIndex, int endIndex) {

        List<Long> selectedNoteId = new ArrayList<>();

        for (SimpleNote note : simpleNotes) {
            if (note.getIsDeleted() == 1) {
                continue;
            }
            if (categoryId != 1) {
                if (note.getCategoryId() == categoryId) {
                    selectedNoteId.add(note.getId());
                }
            } else {
                selectedNoteId.add(note.getId());
            }
        }
        if (selectedNoteId.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<Long> ids = new ArrayList<>(selectedNoteId.subList(startIndex, Math.min(endIndex, selectedNoteId.size())));
        return NoteDataRequest.getInstance().getNotesByIds(ids);

    }

    /**
     * Slices the same way as getCategoryNotes but has no deleted check. For CALENDAR it keeps only
     * rows created on the same local day as selectedDate; for other types it keeps every cached
     * row.
     */
    public final List<Note> getCalendarNotes(int startIndex, int endIndex) {
        List<Long> selectedNoteId = new ArrayList<>();

        for (SimpleNote note : simpleNotes) {
            if (Constants.NoteListType.CALENDAR == noteListType) {
                if (isSameDay(note.getCreatedTime(), selectedDate)) {
                    selectedNoteId.add(note.getId());
                }
            } else {
                selectedNoteId.add(note.getId());
            }
        }
        if (selectedNoteId.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<Long> ids = new ArrayList<>(selectedNoteId.subList(startIndex, Math.min(endIndex, selectedNoteId.size())));
        return NoteDataRequest.getInstance().getNotesByIds(ids);

    }

    /**
     * 构建查询SQL
     *
     * @return SQL查询字符串
     */
    public final String buildQuerySql() {
        String sql;

        // DEFAULT and WIDGET filter by the categoryId field, not the intent's, unless it is 1,
        // which means all categories.
        if (noteListType == Constants.NoteListType.DEFAULT || noteListType == Constants.NoteListType.WIDGET) {
            if (categoryId != 1) {
                sql = "SELECT id, title, createdTime, syncLastModification, " +
                        "categoryId, isPinned, pinnedTime, pinnedSort, defaultSort, " +
                        "categoryPinnedSort, categoryDefaultSort " +
                        "FROM notes WHERE isDeleted = 0 AND categoryId = " + categoryId + " AND isStar = 0";
            } else {
                sql = "SELECT id, title, createdTime, syncLastModification, " +
                        "categoryId, isPinned, pinnedTime, pinnedSort, defaultSort, " +
                        "categoryPinnedSort, categoryDefaultSort " +
                        "FROM notes WHERE isDeleted = 0 AND isStar = 0";
            }
        } else if (noteListType == Constants.NoteListType.TRASH) {
            // The trash, archive, favorite, alarm and tag queries select fewer sort columns or
            // differently named ones, so loadSimpleNotes reads the missing columns as 0.
            sql = "SELECT id, title, createdTime, syncLastModification, " +
                    "categoryId, isPinned, pinnedTime, pinnedSort, defaultSort " +
                    "FROM notes WHERE isDeleted = 1";
        } else if (noteListType == Constants.NoteListType.ARCHIVE) {
            sql = "SELECT id, title, createdTime, syncLastModification, " +
                    "categoryId, isPinned, pinnedTime, starPinnedSort, starDefaultSort " +
                    "FROM notes WHERE isStar = 1 AND isDeleted = 0";
        } else if (noteListType == Constants.NoteListType.FAVORITE) {
            sql = "SELECT id, title, createdTime, syncLastModification, " +
                    "categoryId, isPinned, pinnedTime, favoritePinnedSort, favoriteDefaultSort " +
                    "FROM notes WHERE isFavorite = 1 AND isDeleted = 0";
        } else if (noteListType == Constants.NoteListType.ALARM) {
            sql = "SELECT id, title, createdTime, syncLastModification, " +
                    "categoryId, isPinned, pinnedTime, pinnedSort, defaultSort " +
                    "FROM notes WHERE alarm IS NOT NULL AND alarm != '' AND isDeleted = 0";
        } else if (noteListType == Constants.NoteListType.TAG) {
            // 转义单引号，避免标签名破坏SQL语句
            sql = "SELECT id, title, createdTime, syncLastModification, " +
                    "categoryId, isPinned, pinnedTime, pinnedSort, defaultSort " +
                    "FROM notes WHERE tags LIKE '%" + String.valueOf(tagName).replace("'", "''") + "%' AND isDeleted = 0 AND isStar = 0";
        } else {
            // 默认查询
            sql = "SELECT id, title, createdTime, syncLastModification, " +
                    "categoryId, isPinned, pinnedTime, pinnedSort, defaultSort, " +
                    "categoryPinnedSort, categoryDefaultSort " +
                    "FROM notes WHERE isDeleted = 0 AND isStar = 0";
        }

        return UserSqlFilter.forCurrentUser(sql);
    }

    /**
     * DEFAULT, CATEGORY and WIDGET page by category and refresh locked, where a null lookup counts
     * as unlocked; every other list type goes through getCalendarNotes.
     */
    public final void fillNotes(NoteListResult intent) {
        if (noteListType == Constants.NoteListType.DEFAULT || noteListType == Constants.NoteListType.CATEGORY
                || noteListType == Constants.NoteListType.WIDGET) {
            Log.d(TAG, "loadMore categoryId: " + intent.categoryId + " startIndex :" + intent.startIndex + " endIndex : " + intent.endIndex);
            intent.notes = getCategoryNotes(intent.categoryId, intent.startIndex, intent.endIndex);
            // For category 1, locked is left as the intent already had it.
            if (intent.categoryId != 1) {
                Boolean categoryLocked = CategoryRepository.getInstance().getCategoryDao().isCategoryLocked(intent.categoryId);
                if (categoryLocked != null) {
                    intent.locked = categoryLocked;
                } else {
                    intent.locked = false;
                }
            }
        } else {
            intent.notes = getCalendarNotes(intent.startIndex, intent.endIndex);
        }
    }

    /**
     * Synchronized and cleared first, so each call rebuilds the list from scratch. The finally
     * block closes the cursor even if a column lookup throws.
     */
    public final synchronized void loadSimpleNotes() {
        simpleNotes.clear();
        Cursor cursor = null;
        try {
            AppDatabase database = AppDatabase.getInstance(AppContext.getContext());
            SupportSQLiteOpenHelper supportOpenHelper = database.getOpenHelper();
            SupportSQLiteDatabase db = supportOpenHelper.getReadableDatabase();

            String sql = buildQuerySql();
            SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql);
            cursor = db.query(query);

            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                // NULL in these columns becomes 0, or false for isPinned; id, createdTime and
                // title are read as they are.
                long syncLastModification = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                long categoryId = cursor.isNull(cursor.getColumnIndexOrThrow("categoryId")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"));
                long pinnedTime = cursor.isNull(cursor.getColumnIndexOrThrow("pinnedTime")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("pinnedTime"));
                boolean isPinned = !cursor.isNull(cursor.getColumnIndexOrThrow("isPinned")) && cursor.getInt(cursor.getColumnIndexOrThrow("isPinned")) != 0;

                // 获取排序字段（根据查询结果中存在的字段）
                int pinnedSort = getIntOrDefault(cursor, "pinnedSort", 0);
                // The archive query selects starPinnedSort and starDefaultSort instead, so all
                // four of these fields become 0 for archived rows.
                int defaultSort = getIntOrDefault(cursor, "defaultSort", 0);
                int categoryPinnedSort = getIntOrDefault(cursor, "categoryPinnedSort", 0);
                int categoryDefaultSort = getIntOrDefault(cursor, "categoryDefaultSort", 0);

                SimpleNote simpleNote = new SimpleNote();
                simpleNote.setId(id);
                simpleNote.setCreatedTime(createdTime);
                simpleNote.setTitle(title);
                simpleNote.setLastModification(syncLastModification);
                simpleNote.setCategoryId(categoryId);
                simpleNote.setPinnedTime(pinnedTime);
                simpleNote.setPinned(isPinned);
                simpleNote.setPinnedSort(pinnedSort);
                simpleNote.setDefaultSort(defaultSort);
                simpleNote.setCategoryDefaultSort(categoryDefaultSort);
                simpleNote.setCategoryPinnedSort(categoryPinnedSort);
                simpleNotes.add(simpleNote);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 安全获取整型字段值，字段不存在或为空时返回默认值
     */
    public static int getIntOrDefault(Cursor cursor, String columnName, int defaultValue) {
        // getColumnIndex returns -1 for a column missing from the result, where
        // getColumnIndexOrThrow above would throw.
        int index = cursor.getColumnIndex(columnName);
        if (index != -1 && !cursor.isNull(index)) {
            return cursor.getInt(index);
        }
        return defaultValue;
    }

    @Override
    public void onHandle(NoteListResult intent) {
        // Takes the work off the caller's thread, so database reads and sorting run on the
        // executor.
        executor.execute(() -> loadNotes(intent));
    }
}
