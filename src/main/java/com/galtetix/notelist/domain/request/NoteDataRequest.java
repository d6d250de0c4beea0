/*
 * Keeps an in-memory map of notes by id in front of the note and category DAOs, and funnels note
 * writes through one background thread. The asynchronous entry points check some arguments, then
 * queue a worker on workExecutor. Each worker writes through CategoryRepository's DAOs, copies the
 * change onto any cached Note, and posts a refresh event or a callback to the main thread through
 * mainHandler. The blocking readers refuse to run on the main thread and fill notesCache from the
 * DAO on a miss. The sort helpers place a note one step above the current maximum that the DAO
 * reports. setRefreshMessages must be called before any operation that notifies, because the
 * notify helpers use refreshMessages without a null check.
 */
package com.galtetix.notelist.domain.request;

import app.note.util.NoteParseUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.galtetix.notelist.App;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.exception.LoadNoteDataIncompleteException;
import com.galtetix.notelist.exception.NoteDBException;
import com.galtetix.notelist.exception.NoteLoadTimeOutException;
import com.galtetix.notelist.util.LoginPromptManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import event.NoteRefreshEvent;
import app.crypto2.NoteEventHelper;
import app.data.repository.CategoryRepository;

/**
 * Apart from the static TAG and NOTE_EXECUTOR, all state lives on the one instance held by
 * InstanceHolder.
 */
public class NoteDataRequest {
    public static final String TAG = "NoteDataRequest";
    /**
     * Static single-thread executor, separate from workExecutor. getNoteByIdForceMainThread runs
     * its blocking lookup here, so the lookup is never on the main thread and is not queued behind
     * pending note writes.
     */
    public static final ExecutorService NOTE_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Reports only success or failure. Success calls come through mainHandler on the main thread,
     * while failure calls are made directly on whichever thread ran the failed work.
     */
    public interface ResultCallback {
        void onComplete(boolean success);
    }
    /**
     * Receives the full id list that was requested, not only the ids that matched a row.
     */
    public interface IdsCallback {
        void onComplete(List<Long> successIds);
    }

    /**
     * Used by deleteNotes. The boolean says whether every chunk was deleted, and the list is the
     * caller's original id list on both success and failure.
     */
    public interface IdsResultCallback {
        void onComplete(boolean success, List<Long> successIds);
    }

    /**
     * Used by the single-note upsert path. The same Note instance passed in is handed back, on
     * success and on failure.
     */
    public interface NoteResultCallback {
        void onComplete(boolean success, Note note);
    }

    /**
     * The JVM initializes the holder class on first use, so INSTANCE is built once, on the first
     * getInstance call, together with its executors and main-thread Handler.
     */
    public static class InstanceHolder {
        public static final NoteDataRequest INSTANCE = new NoteDataRequest();

        public static NoteDataRequest getInstance() {
            return INSTANCE;
        }
    }

    public static NoteDataRequest getInstance() {
        return InstanceHolder.getInstance();
    }

    // 缓存作为实例变量
    public final Map<Long, Note> notesCache = new ConcurrentHashMap<>();
    /**
     * Sink for refresh events. Every notify path below dereferences it directly, so it must be set
     * before the first write that notifies.
     */
    public NoteDataRefreshMessages refreshMessages;

    public void setRefreshMessages(NoteDataRefreshMessages refreshMessages) {
        this.refreshMessages = refreshMessages;
    }

    /**
     * Posts an event with no note payload. It is used after flag or lock changes, where the list
     * as a whole is refreshed.
     */
    private void notifyRefresh() {
        refreshMessages.input(NoteRefreshEvent.create());
    }

    /**
     * Carries the ids of removed notes; in this class it is called only from onNotesDeleted.
     */
    private void notifyNoteListRefresh(List<Long> ids) {
        refreshMessages.input(NoteRefreshEvent.createForNoteList(ids));
    }

    /**
     * Carries one Note; it is called only from addNoteSimply, while upserts use
     * createForUpdatedNote instead.
     */
    private void notifyNoteRefresh(Note note) {
        refreshMessages.input(NoteRefreshEvent.createForNote(note));
    }

    /**
     * Single worker thread, so queued tasks run one after another in submission order and a later
     * write never overtakes an earlier one. Because it is not the main thread, batch helpers
     * running on it can call getNotesByIds without tripping the main-thread check.
     */
    public final ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    /**
     * Exposes workExecutor so outside tasks can be ordered together with this class's writes.
     */
    public ExecutorService getExecutor(){
        return workExecutor;
    }

    /**
     * Reads memory only and never touches the database, so a note that has not been loaded yet
     * comes back as null; it is usable from any thread.
     */
    public Note getNoteFromCache(long noteId){
        return notesCache.get(noteId);
    }

    /**
     * Handler bound to the main looper. Results and events are posted through it, so listeners run
     * on the UI thread after the worker has finished its DB and cache changes.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 批量更新笔记信息并通知刷新
     */
    public void updateNotes(List<Note> notes){
        // Same as updateNotesAsync with notify on and no callback; the upsert happens later on
        // workExecutor, not before this returns.
        updateNotesAsync(notes,true, null);
    }

    /**
     * 添加笔记逻辑说明：添加新笔记到数据库
     */
    public void addNote(Note note){
        // Null is ignored without any log; the insert itself runs later on workExecutor through
        // addNoteSimply.
        if(note == null){
            return;
        }
        workExecutor.execute(() -> addNoteSimply(note));
    }

    public void removeNotes(List<Long> noteIds) {
        // Queues a delete that notifies listeners and reports to no callback.
        deleteNotes(noteIds,true,null);
    }

    public void deleteNotes(List<Long> noteIds,boolean notify,IdsResultCallback callback) {
        // Only null is rejected here. An empty list still queues a task: the task posts the delete
        // event, partitions to nothing and then posts a success callback with the empty list.
        if(noteIds == null){
            return;
        }
        workExecutor.execute(() -> doDeleteNotes(noteIds,notify,callback));
    }

    public void trashNotes(List<Long> ids, IdsCallback callback) {
        QLog.logDebug(TAG,"notesToTrash");
        // Null and empty lists return before anything is queued, so the callback is not invoked in
        // that case.
        if (ids == null || ids.isEmpty()) return;
        QLog.logDebug(TAG,"notesToTrash ids : "+ids.size());
        workExecutor.execute(() -> doTrashNotes(ids, callback));
    }

    public void untrashNotes(List<Long> ids) {
        QLog.logDebug(TAG,"notesUnTrash");
        if (ids == null || ids.isEmpty()) return;
        QLog.logDebug(TAG,"notesUnTrash ids: "+ ids.size());
        workExecutor.execute(() -> doUntrashNotes(ids));
    }

    public void favoriteNotes(List<Long> ids) {
        QLog.logDebug(TAG,"notesFavorite");
        if (ids == null || ids.isEmpty()) return;
        workExecutor.execute(() -> doFavoriteNotes(ids));
    }

    /** 取消收藏笔记 */
    public void unfavoriteNotes(List<Long> ids) {
        QLog.logDebug(TAG,"notesUnFavorite");
        if (ids == null || ids.isEmpty()) return;
        QLog.logDebug(TAG,"notesUnFavorite ids : "+ids.size());
        workExecutor.execute(() -> doUnfavoriteNotes(ids));
    }

    /**
     * Plain alias: favorites are flagged without changing favorite sort values, unlike
     * addFavoritesWithOrder.
     */
    public void addFavorites(List<Long> ids) {
        favoriteNotes(ids);
    }

    /**
     * Flags favorites and also recomputes the favorite sort fields of each note through
     * doFavoriteAndSort.
     */
    public void addFavoritesWithOrder(List<Long> ids) {
        favoriteNotesAndUpdateSort(ids);
    }

    public void removeFavorites(List<Long> ids) {
        unfavoriteNotes(ids);
    }

    /**
     * Delegates to archiveNotes, whose worker sets the star flag in the DB and in the cache
     * without changing any sort value.
     */
    public void archiveNotesAsync(List<Long> ids) {
        archiveNotes(ids);
    }

    /**
     * Unlike archiveNotesAsync, this path also recomputes star sort values and upserts each whole
     * note.
     */
    public void starNotesAsync(List<Long> ids) {
        starNotesAndUpdateSortAsync(ids);
    }

    public void insertNote(Note note) {
        addNote(note);
    }

    /**
     * Calls the three-argument updateNotes directly on the calling thread, so the DAO upsert
     * blocks the caller; only the notification is posted to the main thread.
     */
    public void saveNotes(List<Note> notes, boolean notify, ResultCallback callback) {
        updateNotes(notes, notify, callback);
    }

    /**
     * Runs synchronously on the caller's thread; nothing is queued on workExecutor.
     */
    public void updateSyncLastSync(List<Long> noteIds, long lastSyncTime) {
        updateNotesLastSyncTime(noteIds, lastSyncTime);
    }

    /**
     * Blocks the caller until NOTE_EXECUTOR has looked the note up, and returns null on any
     * failure.
     */
    public Note getNoteById(long id) {
        return getNoteByIdForceMainThread(id);
    }

    /**
     * Throws IllegalStateException when called on the main thread.
     */
    public Note queryNoteById(long id) {
        return getNoteByIdBlocking2(id);
    }

    public void archiveNotes(List<Long> ids) {
        QLog.logDebug(TAG,"notesArchive");
        if (ids == null || ids.isEmpty()) return;
        QLog.logDebug(TAG,"notesArchive ids : "+ids.size());
        workExecutor.execute(() -> doArchiveNotes(ids));
    }

    public void unarchiveNotes(List<Long> ids){
        QLog.logDebug(TAG,"notesUnArchive");
        if (ids == null || ids.isEmpty()) return;
        QLog.logDebug(TAG,"notesUnArchive ids : "+ids.size());
        workExecutor.execute(() -> doUnarchiveNotes(ids));
    }

    public void pinNote(long id){
        QLog.logDebug(TAG,"pinNote");
        // An id of 0 is treated as no note and ignored before anything is queued.
        if(id == 0){
            QLog.logDebug(TAG,"pinNote id = 0");
            return;
        }
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // One timestamp serves as pinnedTime, as the sync modification time and as the
                    // DAO argument, so the cached copy and the row agree. The refresh is posted
                    // only if the DAO call returns without throwing.
                    long now = System.currentTimeMillis();
                    Note cached = notesCache.get(id);
                    if (cached != null) {
                        cached.isPinned = true;
                        cached.pinnedTime = now;
                        cached.setSyncLastModification(now);
                    }
                    CategoryRepository.getInstance().getNoteDao().pinNote(id, now);
                    mainHandler.post(() -> notifyRefresh());
                } catch (Throwable e) {
                    QLog.logError(TAG,"pinNote failed "+e.getMessage());
                    CrashReportHelper.reportCaughtException(new NoteDBException("pinNote : "+e.getMessage()));
                }
            }
        });
    }

    public void unpinNote(long id){
        QLog.logDebug(TAG,"unpinNote");
        if(id == 0){
            QLog.logDebug(TAG,"unpinNote id = 0");
            return;
        }
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long now = System.currentTimeMillis();
                    Note cached = notesCache.get(id);
                    // Unlike pinNote, the cached pinnedTime is left as it was; only the flag and
                    // the sync time change.
                    if (cached != null) {
                        cached.isPinned = false;
                        cached.setSyncLastModification(now);
                    }
                    CategoryRepository.getInstance().getNoteDao().unpinNote(id, now);
                    mainHandler.post(() -> notifyRefresh());
                } catch (Throwable e) {
                    QLog.logError(TAG,"unpinNote failed " + e.getMessage());
                    CrashReportHelper.reportCaughtException(new NoteDBException("unpinNote : "+e.getMessage()));
                }
            }
        });
    }
    /**
     * 在工作线程中批量更新笔记信息
     */
    public void updateNotesAsync(List<Note> notes,boolean notify,ResultCallback updateBatchCallback){
        // A null list is dropped without calling the callback.
        if(notes == null){
            return;
        }
        workExecutor.execute(() -> updateNotesInternal(notes,notify,updateBatchCallback));
    }

    /**
     * Runs on workExecutor and delegates to the synchronous three-argument updateNotes.
     */
    private void updateNotesInternal(List<Note> notes, boolean notify,ResultCallback updateBatchCallback) {
        updateNotes(notes,notify,updateBatchCallback);
    }


    /**
     * Upserts through updateOrAddNoteAsync with notify on and no callback.
     */
    public void updateNote(Note note){
        updateOrAddNote(note,null);
    }

    public void deleteCategory(long categoryId){
        // Category id 0 is rejected here. It is also the value cached notes fall back to when
        // their category is deleted.
        if(categoryId == 0){
            return;
        }
        workExecutor.execute(() -> deleteCategoryById(categoryId));
    }

    public void lockCategory(long categoryId){
        // applyCategoryLock changes only the cached parse-bean flags; the category row is not
        // written by this path.
        if(categoryId == 0){
            return;
        }
        workExecutor.execute(() -> applyCategoryLock(categoryId));
    }

    public void unlockCategory(long categoryId){
        QLog.logDebug(TAG,"categoryUnlock");
        if(categoryId == 0){
            QLog.logDebug(TAG,"categoryUnlock id = 0");
            return;
        }
        workExecutor.execute(() -> applyCategoryUnlock(categoryId));
    }

    public List<Note> getNotesByTagBlocking2(String tag){
        // Rejects main-thread callers before the blocking DAO search can run.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("getNotesByTagBlocking() 不能在主线程调用");
        }
        // A null or empty tag returns an immutable empty list without a query.
        if(TextUtils.isEmpty(tag)){
            QLog.logDebug(TAG,"getNotesByTagBlocking tag isEmpty");
            return Collections.emptyList();
        }
        // The search is scoped to the current openId. Each result replaces any cached instance
        // with the same id, and results are not run through NoteParseUtils.parseNote here, unlike
        // in loadNotesByIds.
        List<Note> notes = CategoryRepository.getInstance().getNoteDao().searchNotesByTag(
                UserInfoManager.getInstance().getOpenId(), tag);
        for(Note note : notes){
            notesCache.put(note.getId(),note);
        }
        return notes;
    }

    public Note getNoteByIdBlocking2(long id) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("getNoteByIdBlocking() 不能在主线程调用");
        }

        // A cache hit returns without a DB read. A missing row is not cached, so every lookup of
        // an unknown id goes to the DAO again. A loaded note is cached without being parsed.
        Note note = notesCache.get(id);
        if (note != null) return note;
        note = CategoryRepository.getInstance().getNoteDao().getNoteById(id);
        if (note != null) {
            notesCache.put(id, note);
        }
        return note;
    }

    public Note getNoteByIdForceMainThread(long id){
        try {
            // Runs getNoteByIdBlocking2 on NOTE_EXECUTOR, so its main-thread check passes even
            // when the caller is the main thread; get() still blocks the caller until the lookup
            // finishes.
            Note result = NOTE_EXECUTOR.submit(new Callable<Note>() {
                @Override
                public Note call() {
                    return getNoteByIdBlocking2(id);
                }
            }).get();
            return result;
        } catch (Throwable e) {
            QLog.logDebug(TAG,"getNoteByIdForceMainThread error : "+e.getMessage());
            return null;
        }
    }


    public void updateTags(long id, List<String> tags){
        QLog.logDebug(TAG,"updateTags");
        // Id 0 and a null tag list are rejected. An empty list passes and is stored as it is.
        if(id == 0){
            QLog.logDebug(TAG,"updateTags id = 0 ");
            return;
        }
        if(tags == null){
            QLog.logDebug(TAG,"updateTags tags = null");
            return;
        }
        workExecutor.execute(() -> applyTags(id,tags));
    }

    public List<String> splitTags(String tagsString) {
        // Null or empty input gives a new, mutable empty list.
        if (TextUtils.isEmpty(tagsString)) {
            return new ArrayList<>();
        }
        // String.split drops trailing empty strings but keeps inner ones: "a,,b," gives [a, , b].
        // Items are not trimmed, so "a, b" keeps the leading space in " b". The list from
        // Arrays.asList is fixed-size, so callers cannot add or remove items.
        return Arrays.asList(tagsString.split(","));
    }

    /**
     * 根据ID列表获取笔记列表，不能在主线程调用
     */
    public List<Note> getNotesByIds(final List<Long> noteIds) {
        long startTime = System.currentTimeMillis();
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("loadNotesByIdsBlocking() 不能在主线程调用");
        }
        // A null or empty id list gives an immutable empty list.
        if (noteIds == null || noteIds.isEmpty()) return Collections.emptyList();

        List<Note> result = loadNotesByIds(noteIds);

        // A load slower than 500 ms is reported as NoteLoadTimeOutException with the request size,
        // but the result is still returned. For example, 3000 ids taking 800 ms produce one report
        // and the full list.
        if(System.currentTimeMillis() - startTime > 500){
            CrashReportHelper.reportCaughtException(
                    new NoteLoadTimeOutException("size : "+noteIds.size()));
        }
        return result;
    }

    public void updateNotesLastSyncTime(List<Long> noteIds,long lastSyncTime){
        if(noteIds == null || noteIds.isEmpty()){
            return;
        }
        // Ids are written in chunks of at most 900 per DAO call, so 2000 ids become calls of 900,
        // 900 and 200. The cached notes of a chunk get the new lastSyncTime only after that
        // chunk's DAO call returns.
        try {
            List<List<Long>> partitions = Lists.partition(noteIds, 900);
            for(List<Long> partition : partitions) {
                if (!partition.isEmpty()) {
                    CategoryRepository.getInstance().getNoteDao().updateLastSync(partition,lastSyncTime);
                    for(Long noteId : partition){
                        Note note = notesCache.get(noteId);
                        if(note != null){
                            note.setLastSyncTime(lastSyncTime);
                        }
                    }
                }
            }
        }catch (Exception e){
            // A failure stops the remaining chunks. Chunks already written stay written, and their
            // cached notes keep the new time.
            QLog.logError(TAG,"updateNotesLastSyncTime failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("updateNotesLastSyncTime : "+e.getMessage()));
        }
    }

    /**
     * 从数据库加载笔记列表，并更新缓存
     */
    public final List<Note> loadNotesByIds(List<Long> noteIds) {
        // Null or empty input returns an immutable empty list before any query.
        if (noteIds == null || noteIds.isEmpty()) return Collections.emptyList();

        QLog.logDebug(TAG,"loadNotesByIds load size : " + noteIds.size());

        // Pre-filled with one null per requested id, so result index i lines up with noteIds index
        // i while cache hits and DB loads fill slots separately.
        List<Note> result = new ArrayList<>(Collections.nCopies(noteIds.size(), null));
        List<Long> needLoadIds = new ArrayList<>();

        QLog.logDebug(TAG,"loadNotesByIds getCategoriesNow start");
        // Builds a map from each of the current user's categories to its lock state. It is used
        // only to set isCategoryLock on notes found in the cache.
        List<Category> categories = CategoryRepository.getInstance().getCategoryDao().getCategoriesByUser(UserInfoManager.getInstance()
                .getOpenId());
        Map<Long,Boolean> categoryLocks = new HashMap<>();
        for(Category category : categories){
            categoryLocks.put(category.getId(),category.isLocked());
        }
        QLog.logDebug(TAG,"loadNotesByIds getCategoriesNow end");
        // 先从缓存读取
        for (int i = 0; i < noteIds.size(); i++) {
            Long id = noteIds.get(i);
            Note cached = notesCache.get(id);
            if (cached != null) {
                // A cached note whose categoryId has no entry in the map gets isCategoryLock
                // false; notes without a parse bean are left alone.
                Boolean categoryLock = categoryLocks.get(cached.categoryId);
                if (cached.noteParseBean != null) {
                    if(categoryLock != null){
                        cached.noteParseBean.isCategoryLock = categoryLock;
                    }else{
                        cached.noteParseBean.isCategoryLock = false;
                    }
                }
                result.set(i, cached);
            } else {
                // An uncached id that appears twice is added once per occurrence, so it is also
                // requested from the DAO more than once.
                needLoadIds.add(id);
            }
        }
        QLog.logDebug(TAG,"cache data size : " + result.size());
        QLog.logDebug(TAG,"db needload size : " + needLoadIds.size());

        // 批量加载数据库数据并更新缓存
        if (!needLoadIds.isEmpty()) {
            // Missing ids are fetched in chunks of at most 900, and each returned note is parsed
            // and cached. The isCategoryLock step above is not applied to these freshly loaded
            // notes in this method.
            List<List<Long>> partitions = Lists.partition(needLoadIds, 900);
            for (List<Long> partition : partitions) {
                List<Note> dbNotes = CategoryRepository.getInstance().getNoteDao().getNotesByIds(partition);
                if (dbNotes != null) {
                    for (Note note : dbNotes) {
                        NoteParseUtils.parseNote(note);
                        notesCache.put(note.getId(), note);
                    }
                }
            }
            // 从缓存中补充结果（确保顺序）
            for (int i = 0; i < noteIds.size(); i++) {
                // Empty slots are filled from the cache by position, so the DAO's result order
                // does not matter. Ids the DAO did not return stay null.
                if (result.get(i) == null) {
                    result.set(i, notesCache.get(noteIds.get(i)));
                }
            }
        }
        // 移除 null 项（可能某些 id 在数据库中不存在）
        result.removeIf(Objects::isNull);
        // Removing nulls shifts positions. For ids [5, 7, 9], with 5 cached and the DAO returning
        // only 9, the result becomes [note5, note9], size 2 instead of 3. A
        // LoadNoteDataIncompleteException report is sent, and the shorter list is still returned.
        if(result.size() != noteIds.size()){
            QLog.logDebug(TAG,"存在数据漏加载的情况");
            CrashReportHelper.reportCaughtException(new LoadNoteDataIncompleteException("loadNotesByIds " +
                    "request : "+noteIds.size()+" result : "+result.size()));
        }
        QLog.logDebug(TAG,"loadNotesByIds result size : " + result.size());
        return result;
    }

    public void updateNotesCategory(List<Long> noteIds,long categoryId){
        // There is no null check here. A null or empty list reaches getNotesByIds on the worker,
        // which returns an empty list, so no note changes.
        workExecutor.execute(() -> updateNotesCategoryAndSort(noteIds,categoryId));
    }

    public void pinNotesAndUpdateSort(List<Long> ids){
        // doPinAndSort skips ids that are already pinned, so their sort values stay as they were.
        workExecutor.execute(() -> doPinAndSort(ids));
    }

    public void favoriteNotesAndUpdateSort(List<Long> ids){
        workExecutor.execute(() -> doFavoriteAndSort(ids));
    }

    public void starNotesAndUpdateSortAsync(List<Long> ids){
        workExecutor.execute(() -> starNotesAndUpdateSort(ids));
    }

    public void updateAllSort(List<Note> notes, boolean notify) {
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    QLog.logDebug(TAG,"updateNotesAllSort");
                    if(notes == null){
                        QLog.logDebug(TAG,"updateNotesAllSort notes = null");
                        return;
                    }
                    // One timestamp per batch: every note in the list gets the same modification
                    // time in the DB and in the cache.
                    long nowTime = System.currentTimeMillis();
                    for(Note note : notes){
                        // One DAO call per note, writing all eight sort fields together with the
                        // timestamp.
                        CategoryRepository.getInstance().getNoteDao().updateSortOrders(note.id,note.pinnedSort,note
                                .defaultSort,note.categoryPinnedSort,note.categoryDefaultSort,note
                                .favoritePinnedSort,note.favoriteDefaultSort,note.starPinnedSort,note
                                .starDefaultSort,nowTime);
                        // The cached instance can be a different object from the one passed in, so
                        // each sort field is copied across. A note that is not cached is written
                        // to the DB only.
                        Note cache = notesCache.get(note.id);
                        if(cache != null){
                            cache.setLastModifiedTime(nowTime);
                            cache.pinnedSort = note.pinnedSort;
                            cache.defaultSort = note.defaultSort;
                            cache.categoryPinnedSort = note.categoryPinnedSort;
                            cache.categoryDefaultSort = note.categoryDefaultSort;
                            cache.favoritePinnedSort = note.favoritePinnedSort;
                            cache.favoriteDefaultSort = note.favoriteDefaultSort;
                            cache.starPinnedSort = note.starPinnedSort;
                            cache.starDefaultSort = note.starDefaultSort;
                        }
                    }
                    if(notify){
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyRefresh();
                            }
                        });
                    }
                }catch (Throwable e){
                    // An exception stops the loop: notes before it keep their new sorts, and no
                    // refresh is posted.
                    QLog.logError(TAG,"updateNotesAllSort failed "+e.getMessage());
                    CrashReportHelper.reportCaughtException(new NoteDBException("updateNotesAllSort : "+e.getMessage()));
                }
            }
        });
    }

    public long getSortIncrement(){
        // Gap between consecutive sort positions. A new position is one step above the current
        // maximum, so a maximum of 7000 gives 8000.
        return 1000;
    }


    public void bindNotesToUserAsync() {
        // Queued so that the DB reassignment runs after any earlier queued writes.
        workExecutor.execute(() -> bindNotesToUser());
    }

    public void clearAllLockAsync(ResultCallback updateListCallback) {

        // The callback gets true on the main thread after the locks are cleared, or false on the
        // worker thread if a DAO call throws.
        workExecutor.execute(() -> clearAllLock(updateListCallback));
    }

    public void lockNoteWithPattern(long noteId,String pattern){
        QLog.logDebug(TAG,"lockPatternNote");
        if(noteId == 0){
            QLog.logDebug(TAG,"lockPatternNote id = 0");
            return;
        }
        // A null or empty pattern is rejected before anything is queued.
        if(TextUtils.isEmpty(pattern)){
            QLog.logDebug(TAG,"pattern = null");
            return;
        }
        workExecutor.execute(() -> applyPatternLock(noteId,pattern));
    }

    public void unlockNoteById(long noteId){
        QLog.logDebug(TAG,"unlockNote");
        if(noteId == 0){
            QLog.logDebug(TAG,"unlockNote id = 0");
            return;
        }
        workExecutor.execute(() -> unlockNote(noteId));
    }

    public void lockLatitudeNoteAsync(long noteId,double latitude){
        QLog.logDebug(TAG,"lockPatternNote");
        if(noteId == 0){
            QLog.logDebug(TAG,"lockPatternNote id = 0");
            return;
        }
        // Only a latitude equal to 0 is rejected; -0.0 also compares equal and is rejected, while
        // any other value, however small, is accepted.
        if(latitude == 0){
            QLog.logDebug(TAG,"lockPatternNote latitude = 0");
            return;
        }
        workExecutor.execute(() -> lockLatitudeNote(noteId,latitude));
    }

    public void updateOrAddNote(Note note) {
        updateOrAddNote(note, null);
    }

    public void updateOrAddNote(Note note, NoteResultCallback updateCallback) {
        // Both overloads end in updateOrAddNoteAsync with notify on.
        updateOrAddNoteAsync(note,true, updateCallback);
    }


    /**
     * Synchronous: it runs on whatever thread calls it. That is workExecutor when called through
     * updateNotesAsync, but the caller's own thread when called through saveNotes.
     */
    public final void updateNotes(List<Note> notes, boolean notify,ResultCallback updateBatchCallback) {
        if(notes == null){
            return;
        }
        try {
            // The whole list goes to the DAO in one upsert before any caching, so a DAO failure
            // leaves notesCache untouched.
            CategoryRepository.getInstance().getNoteDao().upsertNotes(notes);
            for(Note item : notes){
                // Each note is parsed and then stored, replacing any cached instance with the same
                // id by the caller's own object.
                NoteParseUtils.parseNote(item);
                notesCache.put(item.getId(), item);
            }
            mainHandler.post(()->{
                onNotesUpdated(notify, notes, updateBatchCallback);
            });
        } catch (Exception e) {
            // On failure the callback gets false right here, on the calling thread, and no refresh
            // event is sent.
            QLog.logError(TAG,"updateNotes failed "+e.getMessage());
            if(updateBatchCallback != null){
                updateBatchCallback.onComplete(false);
            }
            CrashReportHelper.reportCaughtException(new NoteDBException("updateOrAddNotes : "+e.getMessage()));
        }
    }

    /**
     * Runs on the main thread. The event carries the same list object that was upserted.
     */
    private void onNotesUpdated(boolean notify, List<Note> notes, ResultCallback updateBatchCallback) {
        if(notify){
            refreshMessages.input(NoteRefreshEvent.createForNotes(notes));
        }
        if(updateBatchCallback != null){
            updateBatchCallback.onComplete(true);
        }
    }
    public void updateOrAddNoteAsync(Note note,boolean notify,NoteResultCallback updateCallback) {
        // Null is ignored without calling the callback.
        if(note == null){
            return;
        }
        QLog.logDebug(TAG,"updateOrAddNote start : "+note.id);
        workExecutor.execute(() -> updateOrAddNoteBlocking(note, notify, updateCallback));
    }

    /**
     * Synchronous single-note upsert. It is used by updateOrAddNoteAsync and by the batch helpers
     * that already run on workExecutor. Each call posts its own refresh, so a batch of n notes
     * produces n refresh events.
     */
    public final void updateOrAddNoteBlocking(Note note,boolean notify,NoteResultCallback updateCallback) {
        try {
            // Parsing and caching follow the DAO write, so the cache holds the parsed object only
            // after the insert returned.
            CategoryRepository.getInstance().getNoteDao().insertNote(note);
            NoteParseUtils.parseNote(note);
            notesCache.put(note.getId(), note);
            QLog.logDebug(TAG,"updateOrAddNote mainHandler post : "+note.id);
            mainHandler.post(() -> {
                onNoteUpdated(notify, note, updateCallback);
            });
        } catch (Exception e) {
            QLog.logError(TAG,"updateNote failed "+e.getMessage());
            // The failure callback runs on the calling thread, with false and the note as passed
            // in.
            if(updateCallback != null){
                updateCallback.onComplete(false,note);
                QLog.logDebug(TAG,"updateOrAddNote end : "+note.id);
            }
            CrashReportHelper.reportCaughtException(new NoteDBException("updateOrAddNote : "+e.getMessage()));
        }
    }

    private void onNoteUpdated(boolean notify, Note note, NoteResultCallback updateCallback) {
        if(notify){
            refreshMessages.input(NoteRefreshEvent.createForUpdatedNote(note));
        }
        if(updateCallback != null){
            updateCallback.onComplete(true,note);
            QLog.logDebug(TAG,"updateOrAddNote end : "+note.id);
        }
    }

    private void bindNotesToUser() {
        try {
            // Logged-out users are skipped without any DB write.
            if(!UserInfoManager.getInstance().isLogin()){
                QLog.logDebug(TAG,"notesBindUser 当前状态未登录");
                return;
            }
            String userId = UserInfoManager.getInstance().getOpenId();
            CategoryRepository.getInstance().getNoteDao().assignUserId(userId);
            // After the DAO call, only cached notes with a null or empty userId take the current
            // openId; notes that already carry a user id are left alone.
            Collection<Note> collection = notesCache.values();
            for(Note note : collection){
                if(TextUtils.isEmpty(note.userId)){
                    note.userId = userId;
                }
            }
        }catch (Exception e){
            QLog.logError(TAG,"notesBindUser failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("notesBindUser : "+e.getMessage()));
        }
    }


    public void moveNotesToCategory(long sourceId, long targetId) {
        // doMoveNotes posts no refresh event after the move.
        workExecutor.execute(() -> doMoveNotes(sourceId, targetId));
    }

    private void updateNotesCategoryAndSort(List<Long> ids, long toCategoryId) {
        try {
            QLog.logDebug(TAG,"updateNotesCategoryAndSort");
            // Must run off the main thread. That holds here because updateNotesCategory queues
            // this method on workExecutor.
            List<Note> notes = getNotesByIds(ids);
            if(notes == null){
                QLog.logDebug(TAG,"updateNotesCategoryAndSort notes = null");
                return;
            }
            for(Note note : notes){
                note.categoryId = toCategoryId;
                // showDate and syncLastModification each read the clock separately, so they can
                // differ by a millisecond.
                note.showDate = System.currentTimeMillis();
                note.syncLastModification = System.currentTimeMillis();
                String userId = UserInfoManager.getInstance().getOpenId();
                // Category 0 recomputes the global sorts; any other category recomputes only that
                // category's sorts and leaves the global ones unchanged.
                if(note.categoryId == 0L) {
                    if(note.isPinned) {
                        Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxPinnedSort(userId);
                        note.pinnedSort = maxSort == null ? 0 : maxSort + getSortIncrement();
                    }
                    Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxDefaultSort(userId);
                    // Each note is upserted before the next note's maximum is read, so a batch
                    // stacks upward: with a current maximum of 4000, the first note gets 5000 and
                    // the second 6000. When the DAO returns null, the note gets 0.
                    note.defaultSort = maxSort == null ? 0 : maxSort + getSortIncrement();
                }else{
                    if(note.isPinned ){
                        Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxCategoryPinnedSort(userId,note.categoryId);
                        note.categoryPinnedSort = maxSort == null ? 0 : maxSort + getSortIncrement();
                    }
                    Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxCategoryDefaultSort(userId,note.categoryId);
                    note.categoryDefaultSort = maxSort == null ? 0 : maxSort + getSortIncrement();
                }
                updateOrAddNoteBlocking(note,true,null);
            }
        }catch (Throwable e){
            QLog.logError(TAG,"updateNotesCategoryAndSort failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("updateNotesCategoryAndSort : "+e.getMessage()));
        }
    }

    /**
     * 重置笔记排序
     */
    public void resetNoteSort(Note note){
        updateNoteSort(note,false);
    }

    /**
     * Only reads the DAO maxima and rewrites fields on the passed note; nothing is saved here, so
     * the caller must persist the note. The default sort is always recomputed, pinned sorts only
     * when isPinned, and category sorts only when categoryId is not 0.
     */
    public void updateNoteSort(Note note,boolean addOne) {
        if(note == null){
            return;
        }
        String userId = UserInfoManager.getInstance().getOpenId();
        if(note.categoryId != 0L) {//处于分类中
            if(note.isPinned ) {//分类置顶
                Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxCategoryPinnedSort(userId,note.categoryId);
                if(addOne){
                    // With addOne, the new value is the larger of current plus maximum and maximum
                    // plus one step. Current 500 with maximum 3000 gives max(3500, 4000) = 4000;
                    // current 2000 gives max(5000, 4000) = 5000. With no maximum, addOne keeps the
                    // current value while a reset sets 0.
                    note.categoryPinnedSort = maxSort == null ? note.categoryPinnedSort : Math.max((note.categoryPinnedSort + maxSort),(maxSort + getSortIncrement()));
                }else{
                    note.categoryPinnedSort = maxSort == null ? 0 : maxSort + getSortIncrement();
                }
            }
            //分类未置顶
            Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxCategoryDefaultSort(userId,note.categoryId);
            if(addOne){
                note.categoryDefaultSort = maxSort == null ? note.categoryDefaultSort : Math.max((note.categoryDefaultSort + maxSort),(maxSort + getSortIncrement()));
            }else{
                note.categoryDefaultSort = maxSort == null ? 0 : maxSort + getSortIncrement();
            }
        }
        if(note.isPinned ) {//全局置顶
            Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxPinnedSort(userId);
            if(addOne){
                note.pinnedSort = maxSort == null ? note.pinnedSort : Math.max((note.pinnedSort + maxSort),(maxSort + getSortIncrement()));
            }else{
                note.pinnedSort = maxSort == null ? 0 : maxSort + getSortIncrement();
            }
        }
        //全局未置顶
        Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxDefaultSort(userId);
        if(addOne){
            note.defaultSort = maxSort == null ? note.defaultSort : Math.max((note.defaultSort + maxSort),(maxSort + getSortIncrement()));
        }else{
            note.defaultSort = maxSort == null ? 0 : maxSort + getSortIncrement();
        }
    }

    /**
     * 重置星标排序
     */
    public void resetStarSort(Note note){
        updateStarSort(note,false);
    }

    /**
     * 更新星标排序
     */
    public void updateStarSort(Note note, boolean addOne) {
        // Same arithmetic as updateNoteSort, over the star maxima; the note's category plays no
        // part.
        if(note == null){
            return;
        }
        String userId = UserInfoManager.getInstance().getOpenId();
        if(note.isPinned ) {//全局置顶星标
            Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxStarPinnedSort(userId);
            if(addOne){
                note.starPinnedSort = maxSort == null ? note.starPinnedSort : Math.max((note.starPinnedSort + maxSort),(maxSort + getSortIncrement()));
            }else{
                note.starPinnedSort = maxSort == null ? 0 : maxSort + getSortIncrement();
            }
        }
        //全局未置顶星标
        Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxStarDefaultSort(userId);
        if(addOne){
            note.starDefaultSort = maxSort == null ? note.starDefaultSort : Math.max((note.starDefaultSort + maxSort),(maxSort + getSortIncrement()));
        }else{
            note.starDefaultSort = maxSort == null ? 0 : maxSort + getSortIncrement();
        }
    }

    /**
     * 重置收藏排序
     */
    public void resetFavoriteSort(Note note){
        updateFavoriteSort(note,false);
    }

    public void updateFavoriteSort(Note note,boolean addOne) {
        // Same arithmetic as updateNoteSort, over the favorite maxima; the note's category plays
        // no part.
        if(note == null){
            return;
        }
        String userId = UserInfoManager.getInstance().getOpenId();
        if(note.isPinned ) {//全局置顶收藏
            Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxFavoritePinnedSort(userId);
            if(addOne){
                note.favoritePinnedSort = maxSort == null ? note.favoritePinnedSort : Math.max((note.favoritePinnedSort + maxSort),(maxSort + getSortIncrement()));
            }else{
                note.favoritePinnedSort = maxSort == null ? 0 : maxSort + getSortIncrement();
            }
        }
        //全局未置顶收藏
        Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxFavoriteDefaultSort(userId);
        if(addOne){
            note.favoriteDefaultSort = maxSort == null ? note.favoriteDefaultSort : Math.max((note.favoriteDefaultSort + maxSort),(maxSort + getSortIncrement()));
        }else{
            note.favoriteDefaultSort = maxSort == null ? 0 : maxSort + getSortIncrement();
        }
    }

    private void starNotesAndUpdateSort(List<Long> ids) {
        try {
            QLog.logDebug(TAG,"notesStarAndUpdateSort");
            List<Note> notes = getNotesByIds(ids);
            if(notes == null){
                QLog.logDebug(TAG,"notesStarAndUpdateSort notes = null");
                return;
            }
            for(Note note : notes){
                note.isStar = true;
                note.syncLastModification = System.currentTimeMillis();
                // resetStarSort moves each note one step above the current star maximum before the
                // upsert. Each note then sends its own refresh event.
                resetStarSort(note);
                updateOrAddNoteBlocking(note,true,null);
            }
        }catch (Throwable e){
            QLog.logError(TAG,"notesStarAndUpdateSort failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("notesStarAndUpdateSort : "+e.getMessage()));
        }
    }

    private void doMoveNotes(long sourceId, long targetId) {
        try {
            // After the DAO call, cached notes whose categoryId equals sourceId are switched to
            // targetId.
            CategoryRepository.getInstance().getNoteDao().moveToCategory(sourceId, targetId);
            for (Note note : notesCache.values()) {
                if (note.categoryId == sourceId) {
                    note.categoryId = targetId;
                }
            }
        }catch (Exception e){
            QLog.logError(TAG,"moveNotesToAnotherCategory failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("moveNotesToAnotherCategory : "+e.getMessage()));
        }
    }

    private void doDeleteNotes(List<Long> ids,boolean notify,IdsResultCallback callback) {
        try {
            QLog.logDebug(TAG,"deleteNotes : "+ids.size());
            // The delete event is posted before any row is removed, and it is posted even when the
            // list is empty.
            NoteEventHelper.postDeleteEvent();
            // Deletion goes in chunks of at most 900. A failure in a later chunk leaves earlier
            // chunks already removed from the DB and the cache, yet the callback then reports
            // false with all ids.
            List<List<Long>> partitions = Lists.partition(ids, 900);
            for(List<Long> partition : partitions) {
                CategoryRepository.getInstance().getNoteDao().deleteNotesByIds(partition);
                for(long id : partition){
                    QLog.logDebug(TAG,"delete id: "+id);
                    // The primitive id is boxed to Long for remove(Object), which matches the
                    // map's key type.
                    notesCache.remove(id);
                }
            }
            mainHandler.post(()->{
                onNotesDeleted(notify, ids, callback);
            });
        } catch (Exception e) {
            QLog.logError(TAG,"deleteNotes failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("deleteNotes : "+e.getMessage()));
            // The failure callback runs on the worker thread, after the crash report.
            if(callback != null){
                callback.onComplete(false,ids);
            }
        }
    }

    private void onNotesDeleted(boolean notify, List<Long> ids, IdsResultCallback callback) {
        if(notify){
            notifyNoteListRefresh(ids);
        }
        if(callback != null){
            callback.onComplete(true,ids);
        }
    }

    private void doTrashNotes(List<Long> ids, IdsCallback callback) {
        try {
            long now = System.currentTimeMillis();
            List<List<Long>> partitions = Lists.partition(ids, 900);
            for(List<Long> partition : partitions){
                CategoryRepository.getInstance().getNoteDao().moveNotesToTrash(partition, now);
                for(long id : partition) {
                    Note cached = notesCache.get(id);
                    if (cached != null) {
                        // isDeleted is an int flag: it is set to 1 here and to 0 in
                        // doUntrashNotes.
                        cached.isDeleted = 1;
                        cached.setLastModifiedTime(now);
                    }
                }
            }
            // The refresh, the note recount and the callback happen only on success; a failure is
            // logged and the callback is not called.
            mainHandler.post(()->{
                onNotesTrashed(callback, ids);
            });
        } catch (Exception e) {
            QLog.logError(TAG,"notesToTrash failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("notesToTrash : "+e.getMessage()));
        }
    }

    private void onNotesTrashed(IdsCallback callback, List<Long> ids) {
        notifyRefresh();
        // The note count is refreshed after the list refresh and before the callback, all on the
        // main thread.
        LoginPromptManager.getInstance(App.getInstance()).refreshNoteCount();
        if(callback != null){
            callback.onComplete(ids);
        }
    }

    private void doUntrashNotes(List<Long> ids) {
        try {
            long now = System.currentTimeMillis();

            List<List<Long>> partitions = Lists.partition(ids, 900);
            for(List<Long> partition : partitions) {
                CategoryRepository.getInstance().getNoteDao().restoreNotes(partition, now);
                for(long id : partition) {
                    Note cached = notesCache.get(id);
                    if (cached != null) {
                        cached.isDeleted = 0;
                        cached.setLastModifiedTime(now);
                    }
                }
            }
            mainHandler.post(()->{
                onNotesUntrashed();
            });
        } catch (Exception e) {
            QLog.logError(TAG,"notesUnTrash failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("notesUnTrash : "+e.getMessage()));
        }
    }

    private void onNotesUntrashed() {
        notifyRefresh();
    }

    private void doFavoriteNotes(List<Long> ids) {
        try {
            long now = System.currentTimeMillis();
            List<List<Long>> partitions = Lists.partition(ids, 900);
            for(List<Long> partition : partitions) {
                // Sets the flag only; favorite sort fields stay as they were, unlike in
                // doFavoriteAndSort.
                CategoryRepository.getInstance().getNoteDao().markFavorite(partition, now);
                for(long id : partition) {
                    Note cached = notesCache.get(id);
                    if (cached != null) {
                        cached.isFavorite = true;
                        cached.setLastModifiedTime(now);
                    }
                }
            }
            mainHandler.post(()->{
                onNotesFavorited();
            });
        } catch (Exception e) {
            QLog.logError(TAG,"notesFavorite failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("notesFavorite : "+e.getMessage()));
        }
    }

    private void onNotesFavorited() {
        notifyRefresh();
    }

    private void doUnfavoriteNotes(List<Long> ids) {
        try {
            long now = System.currentTimeMillis();
            List<List<Long>> partitions = Lists.partition(ids, 900);
            for(List<Long> partition : partitions) {
                CategoryRepository.getInstance().getNoteDao().unmarkFavorite(partition, now);
                for(long id : partition) {
                    Note cached = notesCache.get(id);
                    if (cached != null) {
                        cached.isFavorite = false;
                        cached.setLastModifiedTime(now);
                    }
                }
            }
            mainHandler.post(()->{
                onNotesUnfavorited();
            });
        } catch (Exception e) {
            QLog.logError(TAG,"notesUnFavorite failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("notesUnFavorite : "+e.getMessage()));
        }
    }

    private void onNotesUnfavorited() {
        notifyRefresh();
    }

    private void doArchiveNotes(List<Long> ids) {
        try {
            long now = System.currentTimeMillis();
            List<List<Long>> partitions = Lists.partition(ids, 900);
            for(List<Long> partition : partitions) {
                // Sets the star flag through markStar and isStar on cached notes; no sort value is
                // recomputed here, unlike in starNotesAndUpdateSort.
                CategoryRepository.getInstance().getNoteDao().markStar(partition, now);
                for(long id : partition) {
                    Note cached = notesCache.get(id);
                    if (cached != null) {
                        cached.isStar = true;
                        cached.setLastModifiedTime(now);
                    }
                }
            }
            mainHandler.post(()->{
                onNotesArchived();
            });
        } catch (Exception e) {
            QLog.logError(TAG,"notesArchive failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("notesArchive : "+e.getMessage()));
        }
    }

    private void onNotesArchived() {
        notifyRefresh();
    }

    private void doUnarchiveNotes(List<Long> ids) {
        try {
            long now = System.currentTimeMillis();
            List<List<Long>> partitions = Lists.partition(ids,900);
            for(List<Long> partition : partitions) {
                // Clears the star flag in the DB and on cached notes, the reverse of
                // doArchiveNotes.
                CategoryRepository.getInstance().getNoteDao().unmarkStar(partition, now);
                for(long id : partition) {
                    Note cached = notesCache.get(id);
                    if (cached != null) {
                        cached.isStar = false;
                        cached.setLastModifiedTime(now);
                    }
                }
            }
            mainHandler.post(()->{
                onNotesUnarchived();
            });
        } catch (Exception e) {
            QLog.logError(TAG,"notesUnArchive failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("notesUnArchive : "+e.getMessage()));
        }
    }

    private void onNotesUnarchived() {
        notifyRefresh();
    }

    private void doFavoriteAndSort(List<Long> ids) {
        try {
            QLog.logDebug(TAG,"notesFavoriteAndUpdateSort");
            List<Note> notes = getNotesByIds(ids);
            if(notes == null){
                QLog.logDebug(TAG,"notesFavoriteAndUpdateSort notes = null");
                return;
            }
            for(Note note : notes){
                // Notes that are already favorites are processed again and get a new favorite sort
                // one step above the current maximum.
                note.isFavorite = true;
                note.syncLastModification = System.currentTimeMillis();
                resetFavoriteSort(note);
                updateOrAddNoteBlocking(note,true,null);
            }
        }catch (Throwable e){
            QLog.logError(TAG,"notesFavoriteAndUpdateSort failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("notesFavoriteAndUpdateSort : "+e.getMessage()));
        }
    }

    private void doPinAndSort(List<Long> ids) {
        try {
            QLog.logDebug(TAG,"notesPinnedAndUpdateSort");
            List<Note> notes = getNotesByIds(ids);
            if(notes == null){
                QLog.logDebug(TAG,"notesPinnedAndUpdateSort notes = null");
                return;
            }
            for(Note note : notes){
                // Already pinned notes are skipped entirely: they keep their pinned sorts and send
                // no event.
                if(!note.isPinned){
                    note.isPinned = true;
                    note.syncLastModification = System.currentTimeMillis();
                    String userId = UserInfoManager.getInstance().getOpenId();
                    Integer maxSort = CategoryRepository.getInstance().getNoteDao().getMaxPinnedSort(userId);
                    //全局排序
                    note.pinnedSort = maxSort == null ? 0 : maxSort + getSortIncrement();
                    // The category pinned sort is set for any categoryId other than 1, including
                    // 0.
                    if(note.categoryId != 1L) {
                        Integer maxCategorySort = CategoryRepository.getInstance().getNoteDao().getMaxCategoryPinnedSort(userId,note.categoryId);
                        note.categoryPinnedSort = maxCategorySort == null ? 0 : maxCategorySort + getSortIncrement();
                    }
                    // Star and favorite pinned sorts are assigned only when the note carries that
                    // flag, each one step above that list's pinned maximum.
                    if(note.isStar) {
                        Integer maxStarSort = CategoryRepository.getInstance().getNoteDao().getMaxStarPinnedSort(userId);
                        note.starPinnedSort = maxStarSort == null ? 0 : maxStarSort + getSortIncrement();
                    }
                    if(note.isFavorite) {
                        Integer maxFavoriteSort = CategoryRepository.getInstance().getNoteDao().getMaxFavoritePinnedSort(userId);
                        note.favoritePinnedSort = maxFavoriteSort == null ? 0 : maxFavoriteSort + getSortIncrement();
                    }
                    updateOrAddNoteBlocking(note,true,null);
                }
            }
        }catch (Throwable e){
            QLog.logError(TAG,"notesPinnedAndUpdateSort failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("notesPinnedAndUpdateSort : "+e.getMessage()));
        }
    }

    private void addNoteSimply(Note note) {
        try {
            // A plain insert with no parse and no cache write, so notesCache is left unchanged. A
            // failure is only logged, and no event is posted.
            CategoryRepository.getInstance().getNoteDao().insertNote(note);
            mainHandler.post(() -> {
                notifyNoteRefresh(note);
            });
        }catch (Exception e){
            QLog.logError(TAG,"simpleAddNote failed"+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("simpleAddNote : "+e.getMessage()));
        }
    }

    private void deleteCategoryById(long categoryId) {
        try {
            // Only the category row is deleted through the DAO. Cached notes of that category are
            // then moved to categoryId 0 in memory.
            CategoryRepository.getInstance().getCategoryDao().deleteById(categoryId);
            Collection<Note> collection = notesCache.values();
            for(Note note:collection){
                if(note.categoryId == categoryId){
                    note.categoryId = 0;
                }
            }
            mainHandler.post(() -> {
                notifyRefresh();
            });
        }catch (Exception e){
            QLog.logError(TAG,"simpleAddNote failed"+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("deleteCategoryById : "+e.getMessage()));
        }
    }

    private void applyCategoryLock(long categoryId) {
        try {
            // Changes in-memory flags only: cached notes of the category that have a parse bean
            // get isCategoryLock true, and nothing is written to the DB.
            Collection<Note> collection = notesCache.values();
            for(Note note:collection){
                if(note.categoryId == categoryId && note.noteParseBean != null){
                    note.noteParseBean.isCategoryLock = true;
                }
            }
            mainHandler.post(() -> notifyRefresh());
        }catch (Exception e){
            QLog.logError(TAG,"categoryLock failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("categoryLock : "+e.getMessage()));
        }
    }

    private void applyCategoryUnlock(long categoryId) {
        try {
            // The in-memory counterpart of applyCategoryLock: it clears the same flag and also
            // writes nothing to the DB.
            Collection<Note> collection = notesCache.values();
            for(Note note:collection){
                if(note.categoryId == categoryId && note.noteParseBean != null){
                    note.noteParseBean.isCategoryLock = false;
                }
            }
            mainHandler.post(() -> notifyRefresh());
        }catch (Exception e){
            QLog.logError(TAG,"categoryUnlock failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("categoryUnlock : "+e.getMessage()));
        }
    }

    private void applyTags(long id, List<String> tags) {
        try {
            // The same timestamp goes to the cached last-modified time and to the DAO. The tags
            // list object itself is stored in the cache.
            long now = System.currentTimeMillis();
            Note cached = notesCache.get(id);
            if (cached != null) {
                cached.tags = tags;
                cached.setLastModifiedTime(now);
            }
            CategoryRepository.getInstance().getNoteDao().updateTags(id, tags, now);
            mainHandler.post(() -> notifyRefresh());
        } catch (Throwable e) {
            QLog.logError(TAG,"updateTags failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("updateTags : "+e.getMessage()));
        }
    }

    private void applyPatternLock(long id, String pattern) {
        try {
            // Sets locked and pattern on the cached note, then on the row. Lock changes use
            // setSyncLastModification, while the flag batches above use setLastModifiedTime.
            long now = System.currentTimeMillis();
            Note cached = notesCache.get(id);
            if (cached != null) {
                cached.locked = true;
                cached.pattern = pattern;
                cached.setSyncLastModification(now);
            }
            CategoryRepository.getInstance().getNoteDao().lockNoteWithPattern(id, pattern, now);
            mainHandler.post(() -> notifyRefresh());
        } catch (Throwable e) {
            QLog.logError(TAG,"lockPatternNote failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("lockPatternNote : "+e.getMessage()));
        }
    }

    private void lockLatitudeNote(long noteId, double latitude) {
        try {
            long now = System.currentTimeMillis();
            Note cached = notesCache.get(noteId);
            if (cached != null) {
                cached.locked = true;
                cached.latitude = latitude;
                cached.setSyncLastModification(now);
            }
            CategoryRepository.getInstance().getNoteDao().lockNoteWithLatitude(noteId, latitude, now);
            mainHandler.post(() -> notifyRefresh());
        } catch (Throwable e) {
            QLog.logError(TAG,"lockLatitudeNote failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("lockLatitudeNote : "+e.getMessage()));
        }
    }

    private void unlockNote(long id) {
        try {
            // Clears only the locked flag; the pattern and latitude on the cached note are not
            // reset.
            long now = System.currentTimeMillis();
            Note cached = notesCache.get(id);
            if (cached != null) {
                cached.locked = false;
                cached.setSyncLastModification(now);
            }
            CategoryRepository.getInstance().getNoteDao().unlockNote(id, now);
            mainHandler.post(() -> notifyRefresh());
        } catch (Throwable e) {
            QLog.logError(TAG,"unlockNote failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("unlockNote : "+e.getMessage()));
        }
    }

    private void clearAllLock(ResultCallback updateListCallback) {
        // An empty openId is passed to both DAO calls as null.
        try {
            //清除笔记锁
            CategoryRepository.getInstance().getNoteDao().unlockUserNotes(TextUtils.isEmpty(UserInfoManager.getInstance().getOpenId()) ? null : UserInfoManager.getInstance().getOpenId());
            //清除分类锁
            CategoryRepository.getInstance().getCategoryDao().unlockUserCategories(TextUtils.isEmpty(UserInfoManager.getInstance().getOpenId()) ? null : UserInfoManager.getInstance().getOpenId());
            // Every cached note is unlocked and its category-lock flag cleared, mirroring the two
            // DAO clears above.
            Collection<Note> collection = notesCache.values();
            for(Note note : collection){
                if(note != null){
                    note.locked = false;
                    if(note.noteParseBean != null){
                        note.noteParseBean.isCategoryLock = false;
                    }
                }
            }
            mainHandler.post(() -> {
                onAllLockCleared(updateListCallback);
            });
        }catch (Exception e){
            QLog.logError(TAG,"clearAllLock failed "+e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteDBException("clearAllLock : "+e.getMessage()));
            // The failure callback runs on the worker thread with false.
            if(updateListCallback != null){
                updateListCallback.onComplete(false);
            }
        }
    }

    private void onAllLockCleared(ResultCallback updateListCallback) {
        // The refresh is sent before the callback, both on the main thread.
        notifyRefresh();
        if(updateListCallback != null){
            updateListCallback.onComplete(true);
        }
    }

}
