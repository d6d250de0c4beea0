/*
 * Searches notes in the local database and serves the results page by page. On first use or a
 * refresh load, onHandle rebuilds a cached list of lightweight notes from SQL built from the
 * query's type, tag or category, keyword and the isArchive flag. It sorts that list with pinned
 * notes first, then resolves the requested index range to full notes through NoteDataRequest.
 * Later non-refresh loads page through the cached, already sorted list without querying again, so
 * the results reflect the filters of the last refresh. Results go back by sending the same query
 * object.
 */
package com.galtetix.notelist.domain.request;

import app.log.AppContext;

import app.note.util.UserSqlFilter;

import model.SearchQuery;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.qlog.QLog;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import reactive.RxUtils;

public class SearchRequest extends MviDispatcher<SearchQuery> {

    public static final String TAG = "SearchRequest";

    // 所有简单笔记列表，用于搜索和排序
    public List<SimpleNote> simpleNotes;
    // 是否显示已星标笔记
    public boolean isArchive;

    // 搜索数据
    @Override
    public void onHandle(SearchQuery searchEvent) {
        RxUtils.<SearchQuery>fromEmitter(new RxUtils.EmitterAction<SearchQuery>() {
            @Override
            public void emit(ObservableEmitter<SearchQuery> emitter) {
                // A null cache or LOAD_REFRESH triggers a reload. Sorting must follow loading
                // because getNotesPage indexes into the sorted order, which keeps positions stable
                // across pages until the next refresh.
                if (simpleNotes == null || searchEvent.loadType == SearchQuery.LOAD_REFRESH) {
                    // 如果simpleNotes为空或者需要重置，重新加载所有笔记
                    simpleNotes = new ArrayList<>();
                    loadSimpleNotes(searchEvent);
                    sortSimpleNotes(simpleNotes, SettingsHelper.INSTANCE.getConfig().getSortType());
                }
                // 获取本页数据
                searchEvent.notes = getNotesPage(searchEvent.start, searchEvent.end);
                emitter.onNext(searchEvent);
            }
        }).subscribe((RxUtils.NoOpObserver<SearchQuery>) result -> handleSearchResult(searchEvent, result));
    }

    public final synchronized void loadSimpleNotes(SearchQuery searchEvent) {
        // Clearing first makes a reload replace the cache rather than append to it.
        simpleNotes.clear();
        String sql = buildSearchSql(searchEvent);
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql);
        Cursor cursor = AppDatabase.getInstance(AppContext.getContext()).getOpenHelper().getReadableDatabase().query(query);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                // Null syncLastModification and categoryId become 0, so such notes sort with a
                // modification time of 0.
                long lastModification = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                long categoryId = cursor.isNull(cursor.getColumnIndexOrThrow("categoryId")) ? 0L : cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"));

                SimpleNote note = new SimpleNote();
                note.setId(id);
                note.setCreatedTime(createdTime);
                note.setTitle(title);
                note.setLastModification(lastModification);
                note.setCategoryId(categoryId);
                // isPinned is stored as an integer, and any non-zero value counts as pinned.
                note.setPinned(cursor.getInt(cursor.getColumnIndexOrThrow("isPinned")) != 0);
                note.setPinnedTime(cursor.getLong(cursor.getColumnIndexOrThrow("pinnedTime")));
                simpleNotes.add(note);
            }
            Log.d(TAG, "simpleNotes : " + simpleNotes.size());
        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws for a
            // missing column.
            cursor.close();
        }
    }

    public String buildSearchSql(SearchQuery searchEvent) {
        StringBuilder sql = new StringBuilder();
        // IS NOT 1 keeps rows whose isDeleted is NULL as well as those set to 0.
        sql.append("SELECT id, title, createdTime, syncLastModification, categoryId ,isPinned ,pinnedTime FROM notes WHERE isDeleted IS NOT 1 ");
        if (searchEvent.searchType == SearchQuery.TYPE_CATEGORY) {
            // Category id 1 adds no category condition, so that search spans every category.
            if (searchEvent.categoryId != 1 ) {
                sql.append("AND ").append("categoryId").append(" = ").append(searchEvent.categoryId);
            }
        } else if (searchEvent.searchType == SearchQuery.TYPE_TAG){
            // Tag search is a substring match on the tags column, so tag work also matches a row
            // whose tags contain homework.
            sql.append("AND ").append("tags").append(" LIKE ").append("'%").append(escapeSql(searchEvent.tag)).append("%'");
        }
        if (!TextUtils.isEmpty(searchEvent.keyword)) {
            // The keyword matches if it appears anywhere in content or title; single quotes are
            // doubled, so it's becomes it''s inside the literal.
            String keyword = escapeSql(searchEvent.keyword);
            sql.append(" AND (");
            sql.append("content").append(" LIKE ").append("'%").append(keyword).append("%'");
            sql.append(" OR ");
            sql.append("title").append(" LIKE ").append("'%").append(keyword).append("%'");
            sql.append(")");
        }
        // Results are always limited to one star state: 1 when isArchive is set, otherwise 0.
        if (!isArchive) {
            sql.append(" AND ").append("isStar").append(" = ").append(0);
        } else {
            sql.append(" AND ").append("isStar").append(" = ").append(1);
        }
        String finalSql = UserSqlFilter.forCurrentUser(sql.toString());
        QLog.logDebug(TAG, "sqlStr : " + finalSql);
        return finalSql;
    }

    // 转义单引号，防止输入内容破坏SQL语句
    private static String escapeSql(String value) {
        // Doubling a quote is how SQL writes a literal quote inside a quoted string; null passes
        // through as null.
        return value == null ? null : value.replace("'", "''");
    }

    // 获取页数据
    public final List<Note> getNotesPage(int start, int end) {
        List<Long> noteIds = new ArrayList<>();
        for (SimpleNote simpleNote : simpleNotes) {
            noteIds.add(simpleNote.getId());
        }
        // An empty cache, or a start at or past the end of the cache, returns an empty page.
        if (noteIds.isEmpty() || start >= noteIds.size()) {
            return new ArrayList<>();
        }
        // end is exclusive and clamped to the cache size, and start must be non-negative and not
        // above end. Example: with 25 cached notes, start 20 and end 40 take the ids at positions
        // 20 to 24.
        ArrayList<Long> ids = new ArrayList<>(noteIds.subList(start, Math.min(end, noteIds.size())));
        // Full notes are fetched by id, and the order of the returned list depends on
        // getNotesByIds.
        return NoteDataRequest.getInstance().getNotesByIds(ids);
    }

    // 置顶笔记按置顶时间降序排在前面，其余笔记按指定排序方式排序
    public final void sortSimpleNotes(List<SimpleNote> notes, Constants.SortType sortType) {
        // The list is sorted in place, so it must be mutable; a null or empty list or a null sort
        // type leaves it untouched.
        if (notes == null || notes.isEmpty() || sortType == null) {
            return;
        }

        // 定义置顶笔记列表和非置顶笔记列表
        List<SimpleNote> pinnedNotes = new ArrayList<>();
        List<SimpleNote> nonPinnedNotes = new ArrayList<>();

        // 将笔记分为置顶和非置顶两个列表
        for (SimpleNote note : notes) {
            if (note.isPinned()) {
                pinnedNotes.add(note);
            } else {
                nonPinnedNotes.add(note);
            }
        }

        // 按置顶时间降序排序
        pinnedNotes.sort(Comparator.comparingLong(SimpleNote::getPinnedTime).reversed());

        // 对非置顶笔记按照指定排序规则排序
        Comparator<SimpleNote> comparator = switch (sortType) {
            case SORT_TYPE_CREATE_TIME_DESC -> Comparator.comparingLong(SimpleNote::getCreatedTime).reversed();
            case SORT_TYPE_CREATE_TIME_ASC -> Comparator.comparingLong(SimpleNote::getCreatedTime);
            case SORT_TYPE_MODIFY_TIME_DESC -> Comparator.comparingLong(SimpleNote::getLastModification).reversed();
            case SORT_TYPE_MODIFY_TIME_ASC -> Comparator.comparingLong(SimpleNote::getLastModification);
            // Unlisted sort types fall back to newest-created first.
            default -> Comparator.comparingLong(SimpleNote::getCreatedTime).reversed(); // 默认按创建时间降序
        };

        // List.sort is stable, so notes with equal keys keep the order the database returned them
        // in.
        nonPinnedNotes.sort(comparator);

        // 清空原始列表并将排序后的列表合并回原始列表
        notes.clear();
        // Pinned notes go first regardless of sortType, latest pin first: pinned times 5 and 9
        // give 9, then 5.
        notes.addAll(pinnedNotes);
        notes.addAll(nonPinnedNotes);
    }

    public void search(SearchQuery searchEvent) {
        input(searchEvent);
    }

    private void handleSearchResult(SearchQuery searchEvent, SearchQuery result) {
        // searchEvent and result are the same object, since the emitter emits the query it was
        // given.
        sendResult(searchEvent);
    }

}
