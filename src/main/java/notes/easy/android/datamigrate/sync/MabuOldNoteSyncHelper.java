/*
 * Syncs rows of the legacy notes SQLite table (MabuNote, where _type 3 marks a category) for the
 * logged-in user through the SyncHelper callbacks, and after a sync migrates those rows into the
 * Room-backed Category and Note store. On upload, each row is written as JSON and zipped with the
 * user id as the password. On download, the zips are unzipped and the rows upserted, and
 * categories whose titles match are merged. onDownLoadSuccess reads allCategoryList as last filled
 * by getAllDataList. The ids it adds to repeatCategoryList are skipped by getUpLoadTaskInfoList
 * until getAllDataList clears them again.
 */
package notes.easy.android.datamigrate.sync;

import app.log.AppContext;

import app.note.util.StableIdHasher;

import app.sync.SyncHelper;
import app.sync.SyncTaskManager;

import util.FileIOUtils;
import app.util.ZipUtil;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.exception.NoteMigrationException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.sync.http.entity.SyncConfig;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import notes.easy.android.datamigrate.db.MabuDBHelper;
import notes.easy.android.datamigrate.entity.MabuDatabaseModel;
import notes.easy.android.datamigrate.entity.MabuNote;
import notes.easy.android.datamigrate.utils.ListUtils;
import notes.easy.android.datamigrate.utils.MigrationHelper;
import notes.easy.android.datamigrate.utils.NoteIDUtils;

import app.sync2.CategorySyncHelper;
import app.sync2.NoteSyncHelper;

import app.data.repository.CategoryRepository;

public class MabuOldNoteSyncHelper extends SyncHelper<MabuNote> {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that one-time construction thread-safe.
     */
    public static class SingletonHolder {
        private static final MabuOldNoteSyncHelper sInstance = new MabuOldNoteSyncHelper();

        private SingletonHolder() {}
    }

    public static MabuOldNoteSyncHelper getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * getSyncDataTag returns this same string, so changing it changes the sync data tag as well as
     * the log tag.
     */
    private static final String TAG = "NewNoteSyncHelper";
    private Gson mGson = new Gson();
    /**
     * Snapshot of the user's category rows (_type 3), taken in getAllDataList. It becomes null
     * when that lookup fails, and a null value turns off category writes in onDownLoadSuccess.
     */
    private List<MabuNote> allCategoryList = new ArrayList<>();
    /**
     * Set true by the download, delete and clash callbacks, and reset to false at the start of
     * sync().
     */
    private boolean isRefresh = false;
    /**
     * Ids of local categories deleted while merging duplicate titles on download, so that
     * getUpLoadTaskInfoList does not zip and upload them.
     */
    private ArrayList<String> repeatCategoryList = new ArrayList<>();

    @Override
    public boolean isCalculatedCapacity() {
        return false;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return MabuDBHelper.getInstance(AppContext.getContext()).getWritableDatabase();
    }

    @Override
    public String getSyncDataTag() {
        return TAG;
    }

    @Override
    public List<MabuNote> getAllDataList() {
        MabuDBHelper mabuDBHelper = MabuDBHelper.getInstance(AppContext.getContext());
        // Creates the default table on a fresh database, so the queries below do not fail for lack
        // of a notes table.
        if (!mabuDBHelper.isTableExists(mabuDBHelper.getReadableDatabase(), "notes")) {
            mabuDBHelper.createDefaultNoteDb();
        }
        // Clears the per-run state first, so duplicate ids and categories from an earlier run
        // cannot suppress uploads or drive merges.
        if (repeatCategoryList != null) {
            repeatCategoryList.clear();
        }
        if (allCategoryList != null) {
            allCategoryList.clear();
        }
        String userId = UserInfoManager.getInstance().getOpenId();
        // Returns null rather than an empty list when there is no open id.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            ArrayList<MabuNote> notes;
            // exclude really deleted notes
            notes = findNotes(MabuNote.noteColumns, "_user_id = ? AND _isRealDelete = 0", new String[]{TextUtils.isEmpty(userId) ? "" : userId});
            // Taken after the note list. If getAllCategory returns null, the field stays null and
            // onDownLoadSuccess skips its whole category branch.
            allCategoryList = getAllCategory();
            return notes;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs the same user query as getAllDataList, limited to _type 3. It returns null when no user
     * is logged in or when reflection fails.
     */
    private List<MabuNote> getAllCategory() {
        String userId = UserInfoManager.getInstance().getOpenId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            // categories only, excluding really deleted ones
            return findNotes(MabuNote.noteColumns, "_user_id = ? AND _isRealDelete = 0 AND _type = 3", new String[]{userId});
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the first model for each noteId, in input order, and drops null entries. A null list
     * yields an empty list. For example, ids [a, b, a] give [a, b]. Lookups use List.contains, so
     * the cost grows with the square of the size.
     */
    public static <T extends MabuDatabaseModel> ArrayList<T> filterRepeat(ArrayList<T> models) {
        ArrayList<String> filter = new ArrayList<>();
        ArrayList<T> result = new ArrayList<>();
        if (models != null) {
            for (T model : models) {
                if (model != null && !filter.contains(model.getNoteId())) {
                    filter.add(model.getNoteId());
                    result.add(model);
                }
            }
        }
        return result;
    }

    /**
     * 上传zip
     */
    @Override
    public List<SyncUploadTaskInfo> getUpLoadTaskInfoList(List<? extends SyncInfo> uploadInfoList) {


        // Wipes the previous run's zips. The per-note folders are recreated through the mkdirs in
        // getNoteJsonTempDir.
        File upLoadFileDir = getUpLoadFileDir();
        FileUtils.deleteDirectory(upLoadFileDir.getAbsolutePath());
        ArrayList<SyncUploadTaskInfo> syncUploadTaskInfos = new ArrayList<>();
        try {
            // An element that is not a MabuNote throws ClassCastException, which is caught below
            // like any other failure.
            for (SyncInfo c : uploadInfoList) {
                MabuNote temp = (MabuNote) c;
                // Categories removed during the download merge are not uploaded.
                if (repeatCategoryList.contains(temp.getNoteId())) {
                    continue;
                }
                File jsonFile = new File(getNoteJsonTempDir(temp.getNoteId()), "note.json");
                // For example, note id abc with last modification 42 becomes
                // upLoadTmp/abc/sync_abc_42.zip, next to upLoadTmp/abc/note.json.
                File zipFile = new File(getNoteJsonTempDir(temp.getNoteId()), "sync_" + temp.getNoteId() + "_" + temp.getSyncLastModification() + ".zip");
                boolean writeSuccess = FileIOUtils.writeStringToFile(mGson.toJson(temp), jsonFile.getAbsolutePath());
                if (!writeSuccess) {
                    throw new RuntimeException("转json失败 note2zip异常 noteID : " + temp.getNoteId());
                }
                // The password is the SyncTaskManager user id, the same one unZipList uses, so
                // both sides must see the same id.
                ZipUtil.zipFileWithPassword(jsonFile, zipFile.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
                // An absent or zero-length archive counts as a failed zip.
                if (!zipFile.exists() || zipFile.length() == 0) {
                    throw new RuntimeException("打包zip失败 note2zip异常 noteID : " + temp.getNoteId());
                }
                // The upload task carries the note id together with its last-sync and
                // last-modification values.
                SyncUploadTaskInfo syncUploadTaskInfo = new SyncUploadTaskInfo(new SyncInfo(temp.getNoteId(), temp.getSyncLastSync(), temp.getSyncLastModification()));
                syncUploadTaskInfo.setUploadFileZip(zipFile.getAbsolutePath());
                syncUploadTaskInfos.add(syncUploadTaskInfo);
            }
            return syncUploadTaskInfos;
        } catch (Exception e) {
            FileUtils.deleteDirectory(upLoadFileDir.getAbsolutePath());
        }
        return null;
    }

    /**
     * Resolves to filesDir/note/upLoadTmp, created if missing.
     */
    public static File getUpLoadFileDir() {
        return getTempDir("upLoadTmp");
    }


    /**
     * Resolves to filesDir/note/UnZipTmp, created if missing.
     */
    public static File getUnZipFileDir() {
        return getTempDir("UnZipTmp");
    }

    /**
     * 将尚未迁移的旧笔记和分类转换后写入新数据库
     */
    @Override
    public void onSyncComplete() {
        // Migration runs only for a logged-in user.
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        String userId = UserInfoManager.getInstance().getOpenId();
        try {
            // exclude really deleted notes
            ArrayList<MabuNote> notes = findNotes(MabuNote.noteColumns, "_user_id = ? AND _isRealDelete = 0", new String[]{TextUtils.isEmpty(userId) ? "" : userId});
            if (notes == null || notes.isEmpty()) {
                return;
            }
            // Rows are handled chunk by chunk as split by ListUtils.partition with size 900. Each
            // chunk is read, compared and inserted on its own.
            List<List<MabuNote>> partition = ListUtils.partition(notes, 900);
            for (List<MabuNote> list : partition) {
                List<String> ids = new ArrayList<>();
                // Both sync files are re-read for every chunk. ids collects every sync id already
                // known to the note and category sync helpers.
                SyncConfig noteConfig = NoteSyncHelper.getInstance().readSyncFile(false);
                SyncConfig cateGoryConfig = CategorySyncHelper.getInstance().readSyncFile(false);
                if (noteConfig != null) {
                    List<SyncInfo> syncInfoList = noteConfig.getSyncInfoList();
                    if (syncInfoList != null && !syncInfoList.isEmpty()) {
                        for (SyncInfo syncInfo : syncInfoList) {
                            ids.add(syncInfo.getSyncId());
                        }
                    }
                }
                if (cateGoryConfig != null) {
                    List<SyncInfo> syncInfoList = cateGoryConfig.getSyncInfoList();
                    if (syncInfoList != null && !syncInfoList.isEmpty()) {
                        for (SyncInfo syncInfo : syncInfoList) {
                            ids.add(syncInfo.getSyncId());
                        }
                    }
                }
                List<MabuNote> noteList = new ArrayList<>();
                List<MabuNote> categoryList = new ArrayList<>();
                for (MabuNote note : list) {
                    if (note == null) {
                        continue;
                    }
                    // The old string id is hashed with StableIdHasher and matched against the new
                    // sync ids. A match means the item already exists in the new store's sync
                    // data. The old row is then marked deleted locally, its deletion is passed to
                    // this helper's syncDelete, and it is not migrated again.
                    String stableNoteId = String.valueOf(StableIdHasher.hashId(note.getNoteId()));
                    if (ids.contains(stableNoteId)) {
                        QLog.logDebug(TAG, "旧数据已经迁移并且传入云端 : " + note.getNoteId());
                        ArrayList<String> deleteNoteIds = new ArrayList<>();
                        deleteNoteIds.add(note.getNoteId());
                        //在sqlite中标记为删除
                        ContentValues values = new ContentValues();
                        // Setting _isRealDelete to 1 keeps the row out of every later
                        // _isRealDelete = 0 query in this class.
                        values.put("_isRealDelete", "1");
                        values.put("_modified_date", System.currentTimeMillis());
                        MabuDBHelper.getInstance(AppContext.getContext()).getWritableDatabase()
                                .update("notes", values, "_id = ? ", new String[]{note.getNoteId()});
                        // 从云端删除
                        syncDelete(deleteNoteIds);
                        continue;
                    }
                    // Type 3 goes to categories and types 1 and 4 go to notes. Any other type is
                    // logged and reported, and is not migrated.
                    if (note.type == 3) {
                        categoryList.add(note);
                    } else if (note.type == 1 || note.type == 4) {
                        noteList.add(note);
                    } else {
                        QLog.logError(TAG, "onSyncComplete 未知类型 : " + note.type);
                        CrashReportHelper.reportCaughtException(new NoteMigrationException("onSyncComplete 未知类型 : " + note.type));
                    }
                }
                // Maps the user's existing Room categories by name. If two share a name, the later
                // one in the list wins the map entry.
                List<Category> categoryRoomList = CategoryRepository.getInstance().getCategoryDao().getCategoriesByUserId(UserInfoManager.getInstance().getOpenId());
                HashMap<String, Category> categoryHashMap = new HashMap<>();
                if (categoryRoomList != null && !categoryRoomList.isEmpty()) {
                    for (Category category : categoryRoomList) {
                        categoryHashMap.put(category.getName(), category);
                    }
                }

                // Categories are inserted before this chunk's notes. When a Room category with the
                // same name but a different id exists, moveNotesToCategory is called with the
                // existing id and then the migrated id. The existing category is then deleted
                // through CategorySyncHelper.syncDelete and from the DAO.
                for (MabuNote note : categoryList) {
                    try {
                        Category parseMabuCategory = MigrationHelper.getInstance().parseMabuCategory(note);
                        String name = parseMabuCategory.getName();
                        if (categoryHashMap.containsKey(name)) {
                            Category category = categoryHashMap.get(name);
                            if (category != null && parseMabuCategory.getId() != category.getId()) {
                                QLog.logDebug(TAG, "onSyncComplete 重复分类 : " + name);
                                NoteDataRequest.getInstance().moveNotesToCategory(category.getId(), parseMabuCategory.getId());
                                //删除新数据中的重复分类
                                ArrayList<String> deleteCategoryIds = new ArrayList<>();
                                deleteCategoryIds.add(String.valueOf(category.getId()));
                                CategorySyncHelper.getInstance().syncDelete(deleteCategoryIds);
                                CategoryRepository.getInstance().getCategoryDao().deleteCategory(category.getId());
                            }
                        }
                        // Runs whether or not a duplicate was found. A failure here is caught per
                        // category, so the remaining categories still run.
                        CategoryRepository.getInstance().getCategoryDao().insertCategory(parseMabuCategory);
                    } catch (Throwable throwable) {
                        QLog.logError(TAG, "onSyncComplete category parse error : " + throwable.getMessage());
                        CrashReportHelper.reportCaughtException(new NoteMigrationException("onSyncComplete category parse error : " + throwable.getMessage()));
                    }
                }

                // A note that fails to parse is dropped alone. The rest of the chunk is inserted
                // in one batch.
                List<Note> noteParseList = new ArrayList<>();
                for (MabuNote note : noteList) {
                    try {
                        Note oldNote = MigrationHelper.getInstance().parseMabuNote(note);
                        noteParseList.add(oldNote);
                    } catch (Throwable throwable) {
                        QLog.logError(TAG, "onSyncComplete note parse error : " + throwable.getMessage());
                        CrashReportHelper.reportCaughtException(new NoteMigrationException("onSyncComplete note parse error : " + throwable.getMessage()));
                    }
                }

                if (!noteParseList.isEmpty()) {
                    CategoryRepository.getInstance().getNoteDao().insertNotes(noteParseList);
                }
            }
        } catch (Throwable throwable) {
            QLog.logError(TAG, "onSyncComplete error : " + throwable.getMessage());
            CrashReportHelper.reportCaughtException(new NoteMigrationException("onSyncComplete error : " + throwable.getMessage()));
        }
    }

    /**
     * Builds the model through its Cursor constructor by reflection. Returns null for an empty id,
     * a missing row or a failed construction. The cursor is closed in the finally block when a row
     * was found, and otherwise after the branch.
     */
    public <T extends MabuDatabaseModel> T findNoteById(Class<T> clazz, String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        MabuDBHelper dbHelper = MabuDBHelper.getInstance(AppContext.getContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query("notes", null, "_id = ?", new String[]{id}, null, null, null);
        if (c == null) {
            return null;
        }
        if (c.moveToFirst()) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor(Cursor.class);
                return constructor.newInstance(c);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReportHelper.reportCaughtException(e, Thread.currentThread());
                return null;
            } finally {
                c.close();
            }
        }
        c.close();
        return null;
    }

    /**
     * Returns 0 on a null cursor or any exception, so a failed count looks like an absent row to
     * updateNote.
     */
    public int getNoteCount(SQLiteDatabase db, String noteId) {
        try {
            Cursor cursor = db.rawQuery("SELECT COUNT(_id) FROM notes WHERE _id = ?", new String[]{noteId});
            if (cursor != null) {
                cursor.moveToFirst();
                int count = (int) cursor.getLong(0);
                cursor.close();
                return count;
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Upsert keyed on _id: updates the row when getNoteCount finds it, otherwise inserts all
     * content values.
     */
    private void updateNote(MabuNote upcateNote) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            boolean exsit = getNoteCount(db, upcateNote.getNoteId()) > 0;
            if (exsit) {
                db.update("notes", upcateNote.getAllContentValues(), "_id = ?",
                        new String[]{upcateNote.getNoteId()});
            } else {
                db.insert("notes", null, upcateNote.getAllContentValues());
            }
        }
    }


    /**
     * One folder per note under upLoadTmp, created if missing.
     */
    public static File getNoteJsonTempDir(String noteId) {
        File file = new File(getUpLoadFileDir(), noteId);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getTempDir(String dirName) {
        // For example, getTempDir("UnZipTmp") gives filesDir + "/note/UnZipTmp".
        File file = new File(SyncTaskManager.getContext().getFilesDir().getAbsolutePath() + "/note/" + dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Each archive is unzipped into its own <zipname>_temp folder with the user id as the
     * password, and its note.json is parsed. The last-sync value from the download task replaces
     * the one in the JSON. A failing file is logged and skipped, so the result can be shorter than
     * the input.
     */
    private List<MabuNote> unZipList(List<SyncDownLoadTaskInfo> taskInfos) {
        File unZipFileDir = getUnZipFileDir();
        //清空之前解压的文件
        FileUtils.deleteDirectory(unZipFileDir.getAbsolutePath());
        List<MabuNote> list = new ArrayList<>();
        for (SyncDownLoadTaskInfo info : taskInfos) {
            try {
                File downloadFileZip = new File(info.getDownloadFileZip());
                // The folder was deleted above, and getUnZipFileDir recreates it through mkdirs.
                File taskUnzipDir = getUnZipFileDir();
                File tempDir = new File(taskUnzipDir, downloadFileZip.getName() + "_temp");
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                ZipUtil.unzipFile(downloadFileZip.getAbsolutePath(), tempDir.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
                String json = FileIOUtils.readStream(new FileInputStream(new File(tempDir, "note.json")));
                MabuNote mabuNote = mGson.fromJson(json, MabuNote.class);
                mabuNote.setSyncLastSync(info.getSyncInfo().getSyncLastSync());
                list.add(mabuNote);
            } catch (Exception e) {
                e.printStackTrace();
                QLog.logWarnWithThrowable("BackupHelper", "unzipList", e);
            }
        }
        return list;
    }

    @Override
    public void onDownLoadSuccess(List<SyncDownLoadTaskInfo> fileList) {
        // Returns early on a null or empty list, before isRefresh is set.
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        isRefresh = true;
        List<MabuNote> mabuNotes = unZipList(fileList);
        ArrayList<MabuNote> notesList = new ArrayList<>();
        ArrayList<MabuNote> categoryList = new ArrayList<>();
        for (MabuNote note : mabuNotes) {
            // Type 3 is a category, and every other type is treated as a note here. This is unlike
            // onSyncComplete, which accepts only 1 and 4.
            if (note.type == (3)) {
                categoryList.add(note);
            } else {
                notesList.add(note);
            }
        }
        //首先新增或者更新笔记
        for (MabuNote note : notesList) {
            // Notes are upserted before any category is touched.
            updateNote(note);
        }

        //获取所有分类
        List<MabuNote> allCategory = allCategoryList;
        //处理相同分类的情况 ，分类名相同 删除一个分类并且将分类下的笔记转移到另外一个分类下
        if (allCategory != null) {
            // Keyed by title, so when two existing categories share a title only the later one is
            // used for the merge.
            HashMap<String, MabuNote> categoryMap = new HashMap<>();
            if (!allCategory.isEmpty()) {
                for (MabuNote mabuNote : allCategory) {
                    categoryMap.put(mabuNote.getTitle(), mabuNote);
                }
            }
            if (!categoryList.isEmpty()) {
                for (MabuNote mabuNote : categoryList) {
                    if (categoryMap.containsKey(mabuNote.getTitle())) {
                        MabuNote note = categoryMap.get(mabuNote.getTitle());
                        // Example: local category L and downloaded category D are both titled
                        // Work. Notes with _parent L are re-parented to D, row L is deleted, and L
                        // is added to repeatCategoryList. D is then upserted below.
                        if (note != null && !note.getNoteId().equals(mabuNote.getNoteId())) {
                            SQLiteDatabase db = getWritableDatabase();
                            if (db != null) {
                                //将重复的分类下的笔记转移到另外一个分类下
                                db.execSQL("update notes set _parent = ? where _parent = ?",
                                        new Object[]{mabuNote.getNoteId(), note.getNoteId()});
                                //删除相同分类
                                db.delete("notes", "_id = ?", new String[]{note.getNoteId()});
                                repeatCategoryList.add(note.getNoteId());
                            }
                        }
                    }
                    // Every downloaded category is upserted here, but only when allCategoryList is
                    // non-null.
                    updateNote(mabuNote);
                }
            }
        }
        boolean callUpdate = fileList.size() >= getDownLoadSizeLimit();

    }

    @Override
    public void onDelete(List<SyncInfo> syncInfoList) {
        // Ids are chunked in groups of 900 with Guava, and each chunk becomes one UPDATE that sets
        // _isRealDelete to 1. The list must not be empty, because get(0) on an empty list throws.
        // Only a null first element is checked.
        isRefresh = true;
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            SyncInfo syncInfo = syncInfoList.get(0);
            if (syncInfo == null) {
                QLog.logDebug(TAG, "onDelete syncInfo == null");
                return;
            }
            List<List<SyncInfo>> partition = Lists.partition(syncInfoList, 900);
            for (List<SyncInfo> list : partition) {
                StringBuilder b = new StringBuilder();
                b.append("update notes");
                b.append(" set _isRealDelete=1 where _id in(");
                for (SyncInfo info : list) {
                    // Each id is quoted and escaped with sqlEscapeString before it is joined into
                    // the IN list.
                    b.append(DatabaseUtils.sqlEscapeString(String.valueOf(info.getSyncId())));
                    b.append(",");
                }
                // Drops the trailing comma. For example, ids a and b give update notes set
                // _isRealDelete=1 where _id in('a','b').
                String sql = b.substring(0, b.length() - 1) + ")";
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void onUploadSuccess(List<SyncInfo> syncInfoList) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            SyncInfo syncInfo = syncInfoList.get(0);
            if (syncInfo == null) {
                QLog.logDebug("NewNoteSyncHelper", "onUploadSuccess syncInfo == null");
                return;
            }
            QLog.logDebug("NewNoteSyncHelper", "onUploadSuccess : " + syncInfoList.size());
            // The first item's last-sync value is written to every row in the batch, in chunks of
            // 1000.
            long syncLastSync = syncInfo.getSyncLastSync();
            List<List<SyncInfo>> partition = Lists.partition(syncInfoList, 1000);
            for (List<SyncInfo> list : partition) {
                StringBuilder b = new StringBuilder();
                b.append("update notes");
                String sql = " set " + "_lastSynchTime=" + syncLastSync + " where _id in(";
                b.append(sql);
                for (SyncInfo info : list) {
                    b.append(DatabaseUtils.sqlEscapeString(String.valueOf(info.getSyncId())));
                    b.append(",");
                }
                sql = b.substring(0, b.length() - 1) + ")";
                db.execSQL(sql);
            }
        }
    }

    /**
     * Categories take whichever side has the newer modified date, and a missing local row always
     * takes the download. For notes, the downloaded version overwrites the local row. The local
     * copy is kept as a new row with a new id, zero last sync and " (1)" added to its title, so
     * Shopping becomes Shopping (1) and an empty title becomes " (1)".
     */
    @Override
    public void onClash(List<SyncDownLoadTaskInfo> fileList) {
        isRefresh = true;
        List<MabuNote> mabuNotes = unZipList(fileList);
        ArrayList<MabuNote> notesList = new ArrayList<>();
        for (MabuNote note : mabuNotes) {
            // The local row is read before any write for this item, so the copy keeps the
            // pre-download content.
            MabuNote currentNote = findNoteById(MabuNote.class, note.getNoteId());
            if (note.type == (3)) {
                if (currentNote == null || note.getModifiedDate() > currentNote.getModifiedDate()) {
                    updateNote(note);
                }
                continue;
            }
            notesList.add(note);
            if (currentNote != null) {
                String title = currentNote.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                currentNote.setTitle(title + " (1)");
                currentNote.setNoteId(NoteIDUtils.getNoteID());
                currentNote.setSyncLastSync(0);
                notesList.add(currentNote);
            }
        }
        for (MabuNote note : notesList) {
            updateNote(note);
        }
    }

    @Override
    public void sync() {
        // Resets the flag before the base class runs the sync.
        isRefresh = false;
        super.sync();
    }

    /**
     * Reads matching rows from the writable database, builds each one through MabuNote(Cursor),
     * then removes later rows that repeat a noteId using filterRepeat.
     */
    public ArrayList<MabuNote> findNotes(String[] projection, String selection, String[] selectionArgs)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException,
            InstantiationException {
        ArrayList<MabuNote> notes = new ArrayList<>();
        SQLiteDatabase db = MabuDBHelper.getInstance(AppContext.getContext()).getWritableDatabase();
        Cursor c = db.query("notes", projection, selection, selectionArgs, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                notes.add(new MabuNote(c));
            }
            c.close();
        }
        return filterRepeat(notes);
    }

}
