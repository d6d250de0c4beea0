/*
 * Keeps notes in step between the local database and the remote sync framework this class plugs
 * into. For the base class it lists every note by id and timestamps only. It builds upload tasks
 * by first pushing each note's attachments and custom background to OSS, then writing the note as
 * JSON and zipping it with a password. On download it unzips each archive, parses the note
 * according to its data version, fetches missing attachments, backgrounds and fonts, and saves the
 * results. Attachment sync compares file names taken from the note content with object names
 * listed remotely. The sync work directory is cleared before every upload build, and a singleton
 * holder supplies the shared instance.
 */
package app.sync2;

import app.log.AppContext;

import app.note.util.FontResManager;
import app.note.util.NoteCrypto;
import app.note.util.TagUtils;
import app.note.util.UserSqlFilter;

import app.sync.SyncHelper;
import app.sync.SyncTaskManager;

import paths.AppPaths;

import app.oss.OssServiceHelper;

import app.crypto2.FileUtils;

import app.util.ZipUtil;

import app.database.DatabaseProvider;

import app.attach.AttachInfo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.exception.NoteSyncException;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import notes.easy.android.datamigrate.entity.OldNote;
import notes.easy.android.datamigrate.utils.MigrationHelper;
import notes.easy.android.mynotes.models.ResNoteBgManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteSyncHelper extends SyncHelper<Note> {

    /**
     * Within this class it is only ever set, to zero at the start of buildUploadTasks.
     */
    public static long uploadTotalSize = 0;

    public static final String TAG = "NoteSyncHelper";
    /**
     * One Gson instance serializes notes to note.json for upload and parses note.json back on
     * download.
     */
    public Gson gson = new Gson();

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first loaded, on the first call
     * here.
     */
    public static NoteSyncHelper getInstance() {
        return NoteSyncHelper.SingletonHolder.getInstance();
    }

    @Override
    public List<Note> getAllDataList() {
        QLog.logDebug(TAG, "getAllDataList start");

        // The returned notes carry only id, creation time and the two sync timestamps, not
        // content.
        ArrayList<Note> arrayList = queryAllNotes();

        QLog.logDebug(TAG, "getAllDataList end");

        return arrayList;
    }

    @Override
    public int getDataVersion() {
        // parseDownloadedNotes handles data version 0 (old format, migrated) and 2; a downloaded
        // task with any other version yields no note.
        return 2;
    }

    @Override
    public String getSyncDataTag() {
        return "Note";
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Writes go through DatabaseProvider, while queryAllNotes reads through the AppDatabase
        // open helper.
        return DatabaseProvider.getDatabase(AppContext.getContext());
    }

    @Override
    public List<SyncUploadTaskInfo> getUpLoadTaskInfoList(List<? extends SyncInfo> syncInfoList) {
        // Clears leftovers from an earlier run, because buildUploadTasks zips every file found in
        // a note's work folder, and stale files would be packed along with the new note.json.
        deleteSyncTempDir();
        List<SyncUploadTaskInfo> mSyncUploadTasks = null;
        try {
            List<Note> noteList = new ArrayList<>();
            List<Long> idList = new ArrayList<>();
            for (SyncInfo syncInfo : syncInfoList) {
                // A non-numeric sync id throws NumberFormatException, which the catch below turns
                // into a null result for the whole batch.
                idList.add(Long.parseLong(syncInfo.getSyncId()));
            }

            // Limits each getNotesByIds call to at most 900 ids; for example 2000 ids become calls
            // of 900, 900 and 200.
            List<List<Long>> blockList = Lists.partition(idList, 900);
            for (List<Long> block : blockList) {
                List<Note> blockNotes = NoteDataRequest.getInstance()
                        .getNotesByIds(block);
                // A null block result is skipped, so ids with no stored note simply get no upload
                // task.
                if (blockNotes != null) {
                    noteList.addAll(blockNotes);
                }

            }

            idList.clear();

            // Also uploads attachments per note; a failed JSON write or zip throws and drops the
            // whole batch.
            mSyncUploadTasks = buildUploadTasks(noteList);

        } catch (Exception e) {
            // Removes the partly written zips so that the next attempt starts from an empty work
            // directory.
            deleteSyncTempDir();
            e.printStackTrace();
            CrashReportHelper.reportCaughtException(new NoteSyncException("getUpLoadTaskInfoList : " + e.getMessage()));
            return null;
        }

        return mSyncUploadTasks;
    }

    @Override
    public void onClash(List<SyncDownLoadTaskInfo> downLoadTaskInfoList) {
        // Downloaded notes will overwrite local notes with the same id, so each local version that
        // exists is first copied under a new id and kept as a separate note.
        List<Note> downLoads = parseDownloadedNotes(downLoadTaskInfoList);
        List<Note> mustInserts = new ArrayList<>();
        long startTs = System.currentTimeMillis();
        // Each copy gets the current time in milliseconds as id and creation time, plus one per
        // copy, so copies in one batch never share an id; a start of 5000 gives 5000, 5001, and so
        // on.
        int minOffset = 1;
        for (Note downLoadNote : downLoads) {
            Note oldNote = NoteDataRequest.getInstance().getNoteById(downLoadNote.getId());
            // No local note with that id means there is nothing to preserve.
            if (oldNote == null) {
                continue;
            }
            String title = oldNote.getTitle();
            // Only a non-empty title gets the " (1)" suffix; an empty title stays empty.
            if (!TextUtils.isEmpty(title)) {
                oldNote.title = title + " (1)";
            }
            oldNote.setId(startTs);
            oldNote.setCreatedTime(startTs);
            // A zero last-sync time marks the copy as never synced.
            oldNote.setSyncLastSync(0);
            startTs = startTs + minOffset;
            mustInserts.add(oldNote);
        }
        // Remote versions and preserved local copies are saved together in one call.
        downLoads.addAll(mustInserts);
        NoteDataRequest.getInstance().saveNotes(downLoads, false, null);
    }

    @Override
    public void onDelete(List<SyncInfo> deleteList) {
        // Deletes in blocks of 900 ids; an unparsable id throws after earlier blocks are already
        // deleted.
        List<List<SyncInfo>> blockList = Lists.partition(deleteList, 900);
        for (List<SyncInfo> block : blockList) {
            List<Long> ids = new ArrayList<>();
            for (SyncInfo syncInfo : block) {
                ids.add(Long.valueOf(syncInfo.getSyncId()));
            }
            if (!ids.isEmpty()) {
                NoteDataRequest.getInstance().deleteNotes(ids, false, null);
            }
        }
    }

    @Override
    public void onDownLoadSuccess(List<SyncDownLoadTaskInfo> downLoadTaskInfoList) {
        // Notes whose archive failed to parse were already dropped inside parseDownloadedNotes, so
        // only parsed notes are saved.
        List<Note> downLoads = parseDownloadedNotes(downLoadTaskInfoList);
        NoteDataRequest.getInstance().saveNotes(downLoads, false, null);
    }


    @Override
    public void onUploadSuccess(List<SyncInfo> syncInfoList) {
        SyncInfo syncInfo = syncInfoList.get(0);
        if (syncInfo == null) {
            QLog.logDebug(TAG, "onUploadSuccess syncInfo == null");
            return;
        }
        QLog.logDebug(TAG, "onUploadSuccess : " + syncInfoList.size());
        // The first item's syncLastSync is applied to every id in the list, not each item's own
        // value.
        long syncLastSync = syncInfo.getSyncLastSync();
        QLog.logDebug(TAG, "onUploadSuccess syncLastSync : " + syncLastSync);
        if (!syncInfoList.isEmpty()) {
            List<Long> ids = new ArrayList<>();
            for (SyncInfo item : syncInfoList) {
                ids.add(Long.valueOf(item.getSyncId()));
            }
            NoteDataRequest.getInstance().updateSyncLastSync(ids, syncLastSync);
        }
    }


    /**
     * Synchronized on the singleton so that concurrent callers do not run the raw query at the
     * same time. Null timestamp columns are read as 0.
     */
    public final synchronized ArrayList<Note> queryAllNotes() {
        ArrayList<Note> arrayList = new ArrayList<>();
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(buildQuerySql());
        Cursor cursor = AppDatabase.getInstance(AppContext.getContext())
                .getOpenHelper()
                .getReadableDatabase()
                .query(query);
        try {

            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                long syncLastModification = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                long syncLastSync = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastSync")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastSync"));
                // A row whose id is 1234567890 is left out of the result.
                if (!(1234567890 == id)) {
                    Note note = new Note();
                    note.id = id;
                    note.createdTime = createdTime;
                    note.setLastModifiedTime(syncLastModification);
                    note.setLastSyncTime(syncLastSync);
                    arrayList.add(note);
                }
            }
        } finally {
            cursor.close();
        }

        return arrayList;
    }

    public final String buildQuerySql() {
        // Must keep these four column names, because queryAllNotes looks each one up with
        // getColumnIndexOrThrow and would throw if one were missing.
        String sql = "SELECT id, createdTime, syncLastModification,syncLastSync FROM notes ";
        return UserSqlFilter.forCurrentUser(sql);
    }

    public static class SingletonHolder {

        public static final NoteSyncHelper INSTANCE = new NoteSyncHelper();

        public static NoteSyncHelper getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    /**
     * 因为附件或者背景图的 ossPath 开头都是这种形式 attachment/noteId/* 所以sync通用
     */
    public String getBgAttachPrefix(long noteId) {
        // For note 42 with "/" as separator this gives "attachment/42/noteBg/". Listing code skips
        // names containing "noteBg", so backgrounds are never diffed as attachments.
        String bgPrefix = "attachment" + File.separator + noteId + File.separator + "noteBg" + File.separator;
        return bgPrefix;
    }


    /**
     * 读取附件 json 中的 path 字段
     *
     * @return path attribute in attach file
     */
    public static String getAttachPath(String attachJson) {
        // getString throws when "path" is missing or the text is not JSON; both cases are reported
        // and give null, which callers skip as empty.
        try {
            JSONObject jsonObject = new JSONObject(attachJson);
            String path = jsonObject.getString("path");
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportHelper.reportCaughtException(new NoteSyncException("getAttachPath error : " + e.getMessage()));
        }
        return null;
    }

    /**
     * 对附件进行加密，失败时返回原文件
     */
    public static File prepareEncryptedFile(File originalFile, String key) {
        // A null or missing file is passed straight back, and callers then upload it as is.
        if (originalFile == null || !originalFile.exists()) {
            return originalFile;
        }

        // 创建加密文件路径
        File encryptedFile = new File(originalFile.getParentFile(),
                originalFile.getName() + ".tmp.enc");
        // The copy gets the name suffix ".tmp.enc"; callers check for "tmp.enc" to tell a
        // temporary encrypted copy from the original, which is returned on failure and must not be
        // deleted.
        try {
            try (FileInputStream fis = new FileInputStream(originalFile);
                 FileOutputStream fos = new FileOutputStream(encryptedFile)) {

                // 分块复制，避免一次性加载大文件到内存
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                }
            }

            // Encryption is applied to the copy only, so the source file on disk keeps its
            // contents.
            NoteCrypto.encrypt(encryptedFile, key);
            return encryptedFile;

        } catch (Exception e) {
            QLog.logDebug(TAG, "prepareEncryptedFile error : " + e.getMessage());
            e.printStackTrace();

            // A partial copy is removed before the original is returned.
            if (encryptedFile.exists()) {
                encryptedFile.delete();
            }
        }
        return originalFile;
    }


    public static File compressImageFile(File file, int quality) throws IOException {
        // At quality 100 or more the same File object comes back; callers then see no "compress_"
        // name and do not delete it.
        if (quality >= 100) {
            // 无需压缩
            return file;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // BitmapFactory returns null for data it cannot decode, such as a non-image file, and the
        // original is used.
        if (bitmap == null) {
            return file;
        }

        // Always re-encodes as JPEG into the cache directory under "compress_" plus the original
        // name, whatever the source format was.
        File compressedFile = new File(AppContext.getContext().getCacheDir(), "compress_" + file.getName());
        try (FileOutputStream out = new FileOutputStream(compressedFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        }
        bitmap.recycle();

        return compressedFile;
    }

    /**
     * 两边的文件对比，找出需要进行上传和删除的文件
     *
     * @param noteId         笔记 id
     * @param localAttachMap 本地文件附件信息
     * @param remoteOssPath  远端存储的文件名
     */
    public static void syncAttachments(String noteId, HashMap<String, AttachInfo> localAttachMap, List<String> remoteOssPath) throws RuntimeException {
        // Keys are bare file names on both sides. For example, local {a.jpg, b.m4a} and remote
        // [b.m4a, c.png] give upload {a.jpg} and delete {c.png}.
        List<String> localList = new ArrayList<>();
        if (localAttachMap != null) {
            for (Map.Entry<String, AttachInfo> entry : localAttachMap.entrySet()) {
                localList.add(entry.getKey());
            }
        }
        // A null remote list counts as empty, so every local attachment is uploaded and nothing is
        // deleted.
        List<String> remoteList = remoteOssPath == null ? Collections.emptyList() : remoteOssPath;

        // 解析本地文件路径
        Set<String> localSet = new HashSet<>(localList);
        Set<String> remoteSet = new HashSet<>(remoteList);

        // 需要上传
        Set<String> needUpload = new HashSet<>(localSet);
        needUpload.removeAll(remoteSet);

        // 需要删除
        Set<String> needDelete = new HashSet<>(remoteSet);
        needDelete.removeAll(localSet);

        if (localAttachMap != null) {
            for (String filePath : needUpload) {
                AttachInfo attachInfo = localAttachMap.get(filePath);
                if (attachInfo == null) {
                    continue;
                }
                File file = new File(attachInfo.getPath());
                // Attachments listed in the note but missing on disk are skipped, not deleted
                // remotely.
                if (!file.exists()) {
                    continue;
                }

                File tempFile = null;
                // GIFs are not compressed because decoding and re-encoding them as JPEG would keep
                // only a single frame.
                if ("image".equals(attachInfo.getType())
                        && !isGifFile(file)) {
                    int quality = SettingsHelper.ImageQuality.getSavedQuality();
                    QLog.logDebug(TAG, "图片资源 : 当前选中压缩比例 : " + quality);
                    // A compression failure leaves tempFile null, and the uncompressed file is
                    // uploaded.
                    try {
                        tempFile = compressImageFile(file, quality);
                        QLog.logDebug(TAG, "压缩成功 : " + tempFile.getAbsolutePath());
                    } catch (IOException e) {
                        QLog.logDebug(TAG, "压缩失败 : " + file.getAbsolutePath());
                    }
                }

                try {
                    String uploadPath;
                    if (tempFile != null && tempFile.exists()) {
                        uploadPath = tempFile.getAbsolutePath();
                    } else {
                        uploadPath = file.getAbsolutePath();
                    }
                    QLog.logDebug(TAG, "diff 上传文件 : " + uploadPath);
                    // The compressed file, when there is one, is what gets encrypted and uploaded.
                    File encryptedFile = prepareEncryptedFile(new File(uploadPath), UserInfoManager.getInstance().getEncryptKey());
                    // The object key uses the original file name rather than the "compress_" name,
                    // so the next diff matches it against the local file name.
                    OssServiceHelper.getInstance().uploadFile(
                            encryptedFile.getAbsolutePath(),
                            "attachment" + File.separator + noteId + File.separator + AppPaths.getFileName(file.getAbsolutePath()));

                    // 删除所有临时文件
                    if (tempFile != null && tempFile.exists() && tempFile.getName().contains("compress_")) {
                        QLog.logDebug(TAG, "删除压缩临时文件");
                        tempFile.delete();
                    }
                    // If encryption failed, encryptedFile is the source file itself; the "tmp.enc"
                    // check keeps it from being deleted.
                    if (encryptedFile.exists() && encryptedFile.getName().contains("tmp.enc")) {
                        QLog.logDebug(TAG, "删除加密临时文件");
                        deleteTempFile(encryptedFile);
                    }
                } catch (ClientException | ServiceException e) {
                    QLog.logDebug(TAG, "diff updateFile error: " + e.getMessage());
                    CrashReportHelper.reportCaughtException(new NoteSyncException("updateFile error : " + e.getMessage()));
                }
            }
        }

        ArrayList<String> delList = new ArrayList<>();
        for (String filePath : needDelete) {
            // Deletion keys are full object keys (key prefix, user id, then
            // attachment/noteId/name), while the upload above passes only the relative part.
            String prefix = OssServiceHelper.getInstance().getKeyPrefix()
                    + SyncTaskManager.getInstance().getUserId()
                    + File.separator + "attachment" + File.separator + noteId + File.separator
                    + filePath;
            delList.add(prefix);
            QLog.logDebug(TAG, "diff 删除文件 : " + prefix);
        }

        try {
            if (!delList.isEmpty()) {
                // All stale objects go in one batch call, and the call is made only when there is
                // something to delete.
                OssServiceHelper.getInstance().deleteObjects(delList);
            }
        } catch (ClientException | ServiceException e) {
            QLog.logDebug(TAG, "diff 删除文件失败 : " + e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteSyncException("diff 删除文件失败 : " + e.getMessage()));
        }
    }

    public static void deleteTempFile(File tempFile) {
        if (tempFile != null && tempFile.exists()) {
            // If an immediate delete fails, deletion is retried when the JVM exits.
            if (!tempFile.delete()) {
                tempFile.deleteOnExit();
            }
        }
    }

    public static boolean isGifFile(File file) {
        // Only the extension is checked, case-insensitively, so "Photo.GIF" counts and a GIF
        // renamed to .png does not.
        String fileName = file.getName().toLowerCase(Locale.US);
        return fileName.endsWith(".gif");
    }


    /**
     * Treats the note content as a JSON array of ops and maps each media file name to its type and
     * local path. A substring check first avoids parsing notes without media. Two attachments with
     * the same file name collapse to the last one.
     */
    public final HashMap<String, AttachInfo> getAttachFileMap(Note note) {
        HashMap<String, AttachInfo> attachFileMap = new HashMap<>();
        if (note == null || TextUtils.isEmpty(note.content)) {
            return attachFileMap;
        }

        if (!note.content.contains("\"image\"") && !note.content.contains("\"attach\"") && !note.content.contains("\"audio\"")) {
            return attachFileMap;
        }

        try {
            JSONArray jsonArray = new JSONArray(note.content);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject op = jsonArray.getJSONObject(i);
                String type = op.optString("type");
                String value = null;
                Object insertObj = op.opt("insert");
                // insert may be an object whose "description" holds the value, or a plain string.
                if (insertObj instanceof JSONObject) {
                    JSONObject insertJsonObj = (JSONObject) insertObj;
                    value = insertJsonObj.optString("description");
                } else if (insertObj instanceof String) {
                    value = (String) insertObj;
                }

                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                // optString returns "" rather than null for a missing type, so the switch cannot
                // throw here; "" matches no case and the op is skipped.
                switch (type) {
                    case "image":
                        // For images the value itself is the local path.
                        String fileName = AppPaths.getFileName(value);
                        AttachInfo attachInfo = new AttachInfo(type, value);
                        attachFileMap.put(fileName, attachInfo);
                        break;

                    case "audio":
                    case "attach":
                        // For audio and attach the value is a JSON string, and its "path" field is
                        // the local file.
                        String audioPath = getAttachPath(value);
                        if (!TextUtils.isEmpty(audioPath)) {
                            String audioFileName = AppPaths.getFileName(audioPath);
                            AttachInfo audioInfo = new AttachInfo(type, audioPath);
                            attachFileMap.put(audioFileName, audioInfo);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            QLog.logError(TAG, "getAttachFileLocalAbsolutePath parse note.content failed: " + e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteSyncException("getAttachFileLocalAbsolutePath error : " + e.getMessage()));
        }
        return attachFileMap;
    }

    /**
     * Builds a map from file name to local path for audio ops only. downloadAttachments uses it to
     * map remote names back to where the note expects the file, so "attach" and "image" files are
     * never downloaded through it.
     */
    public final HashMap<String, String> getAudioFileMap(Note note) {
        HashMap<String, String> attachFileMap = new HashMap<>();
        if (note == null || TextUtils.isEmpty(note.content)) {
            return attachFileMap;
        }

        if (!note.content.contains("\"audio\"")) {
            return attachFileMap;
        }

        try {
            JSONArray jsonArray = new JSONArray(note.content);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject op = jsonArray.optJSONObject(i);
                if (op == null) {
                    continue;
                }
                // A missing type comes back as null here, and the equals call below handles that.
                String type = op.optString("type", null);
                if (!"audio".equals(type)) {
                    continue;
                }

                Object insertObj = op.opt("insert");
                String value = null;
                if (insertObj instanceof String) {
                    value = (String) insertObj;
                }

                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                String audioPath = getAttachPath(value);
                if (TextUtils.isEmpty(audioPath)) {
                    continue;
                }

                String audioFileName = AppPaths.getFileName(audioPath);
                attachFileMap.put(audioFileName, audioPath);
            }
        } catch (Exception e) {
            QLog.logError(TAG, "getDownloadAttachFileLocalAbsolutePath parse note.content failed: " + e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteSyncException("getDownloadAttachFileLocalAbsolutePath error : " + e.getMessage()));
        }
        return attachFileMap;
    }

    public final void uploadAttachments(Note noteEntry) {
        // Without a login, neither attachments nor the background are uploaded.
        if (!UserInfoManager.getInstance().isLogin()) {
            // 没有登录
            return;
        }

        // Empty content skips the attachment diff, but a custom background is still handled below.
        if (!TextUtils.isEmpty(noteEntry.content)) {
            List<String> ossPath = new ArrayList<>();
            long noteId = noteEntry.getId();
            try {
                // If listing fails, ossPath stays empty, so every local attachment is re-uploaded
                // and nothing is deleted.
                List<String> remoteList = OssServiceHelper.getInstance().listAttachments(String.valueOf(noteId));
                for (String filename : remoteList) {
                    // Background objects are left out so the diff does not delete them as stale
                    // attachments.
                    if (filename.contains("noteBg")) {
                        continue;
                    }
                    ossPath.add(AppPaths.getFileName(filename));
                }

            } catch (ClientException | ServiceException e) {
                QLog.logDebug(TAG, "uploadAttachment listAllFiles : " + e.getMessage());
                CrashReportHelper.reportCaughtException(new NoteSyncException("uploadAttachment : " + e.getMessage()));
            }
            HashMap<String, AttachInfo> localList = getAttachFileMap(noteEntry);
            syncAttachments(String.valueOf(noteId), localList, ossPath);
        }

        // Sticky type 10 marks a custom background; parseDownloadedNotes uses the same check
        // before downloading one.
        if (noteEntry.getStickyType() == 10) {
            if (TextUtils.isEmpty(noteEntry.bgPath)) {
                return;
            }

            File bgFile = new File(noteEntry.bgPath);
            if (!bgFile.exists()) {
                QLog.logDebug(TAG, "背景资源本地不存在");
                QLog.logDebug(TAG, "noteEntry id : " + noteEntry.id);
                QLog.logDebug(TAG, "noteEntry bgPath : " + noteEntry.bgPath);
                return;
            }

            String storageId = SyncTaskManager.getInstance().getUserId();
            String ossPrefix = OssServiceHelper.getInstance().getKeyPrefix();
            String fileName = AppPaths.getFileName(noteEntry.bgPath);

            // This full key is used only for the existence check; the upload below passes the
            // relative path.
            String ossPath = ossPrefix + storageId + File.separator + getBgAttachPrefix(noteEntry.getId()) + fileName;
            QLog.logDebug(TAG, "ossPath : " + ossPath);
            QLog.logDebug(TAG, "bgPath : " + noteEntry.bgPath);
            boolean isExist = OssServiceHelper.getInstance().ossFileExists(ossPath);

            // 判断oss文件是否存在再决定是否上传
            if (!isExist) {
                try {
                    File encryptedFile = prepareEncryptedFile(new File(noteEntry.bgPath), UserInfoManager.getInstance().getEncryptKey());
                    OssServiceHelper.getInstance().uploadFile(encryptedFile.getAbsolutePath(),
                            getBgAttachPrefix(noteEntry.getId()) + AppPaths.getFileName(noteEntry.bgPath));

                    if (encryptedFile.getName().contains("tmp.enc")) {
                        QLog.logDebug(TAG, "删除自定义背景加密临时文件");
                        deleteTempFile(encryptedFile);
                    }
                } catch (Throwable e) {
                    QLog.logDebug(TAG, "上传自定义背景文件失败 : " + noteEntry.bgPath);
                    CrashReportHelper.reportCaughtException(new NoteSyncException("上传自定义背景文件失败 : " + e.getMessage()));
                }
            }
        }
    }


    /**
     * For each note: upload attachments, write workDir/<id>/note.json, then zip that folder. For
     * id 42 with last-modified 5000 the archive is "syncTmp_upload42_5000.zip". Any failure throws
     * and ends the batch.
     */
    public final List<SyncUploadTaskInfo> buildUploadTasks(List<Note> noteList) throws Exception {
        File parentFile = AppPaths.getSyncWorkDir();
        List<SyncUploadTaskInfo> syncUploadTaskInfoList = new ArrayList<>();
        uploadTotalSize = 0;
        for (Note note : noteList) {
            uploadAttachments(note);
            String zipFileName = "syncTmp_upload" + note.getId() + "_" + note.getLastModifiedTime() + ".zip";
            File zipFile = new File(parentFile, zipFileName);
            File dataParent = new File(parentFile, String.valueOf(note.getId()));
            File dataFilePathFile = new File(dataParent, "note.json");
            if (!AppPaths.writeJsonToFile(gson.toJson(note), dataFilePathFile.getAbsolutePath())) {
                //写文件失败，不继续往下走
                throw new RuntimeException("转json失败 note2zip异常 noteID : " + note.getId());
            }

            // The zip password is the current user id, and parseDownloadedNotes unzips with the
            // same id, so archives only open for that user.
            ZipUtil.zipFilesWithPassword(Arrays.asList(dataParent.listFiles()), zipFile.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
            // A missing or zero-length zip counts as a failed pack.
            if (!zipFile.exists() || zipFile.length() == 0) {
                //压缩失败，不继续往下走
                throw new RuntimeException("打包zip失败 note 2zip异常 noteID : " + note.getId());
            }
            // The upload task carries the note id, its last sync time, last-modified time and data
            // version.
            SyncInfo syncInfo = new SyncInfo<Note>(String.valueOf(note.getId()), note.getSyncLastSync(), note.getLastModifiedTime(), note.getDataVersion());
            SyncUploadTaskInfo task = new SyncUploadTaskInfo(syncInfo);
            task.setUploadFileZip(zipFile.getAbsolutePath());
            syncUploadTaskInfoList.add(task);
        }

        return syncUploadTaskInfoList;
    }

    /**
     * Each archive is unzipped into syncTempDir/<zipname>_temp using the user id as password, and
     * note.json is read from it. A failure in one task is logged and skipped, so the other notes
     * still come through.
     */
    public final List<Note> parseDownloadedNotes(List<SyncDownLoadTaskInfo> syncDownLoadTaskInfoList) {
        ArrayList<Note> updateList = new ArrayList<>();
        for (SyncDownLoadTaskInfo syncDownLoadTaskInfo : syncDownLoadTaskInfoList) {
            try {
                File fileZip = new File(syncDownLoadTaskInfo.getDownloadFileZip());
                File tempDir = new File(getSyncTempDir());
                File unZipFile = new File(tempDir, fileZip.getName() + "_temp");
                if (!unZipFile.exists()) {
                    unZipFile.mkdirs();
                }

                ZipUtil.unzipFile(fileZip.getAbsolutePath(), unZipFile.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
                File jsonFile = new File(unZipFile, "note.json");
                String json = FileUtils.readFileToString(jsonFile, false);

                // Version 0 is the old format: it is parsed as OldNote, and MigrationHelper adds
                // the converted notes to updateList.
                if (syncDownLoadTaskInfo.getSyncInfo().getDataVersion() == 0) {
                    OldNote oldNote = gson.fromJson(json, OldNote.class);
                    oldNote.setSyncLastSync(syncDownLoadTaskInfo.getSyncInfo().getSyncLastSync());
                    if (syncDownLoadTaskInfo.getDownloadFileZip() != null) {
                        File tempFile = new File(tempDir, fileZip.getName() + "_temp");
                        if (tempFile.isDirectory()) {
                            File[] allSubFiles = tempFile.listFiles();
                            if (allSubFiles != null) {
                                for (File subFile : allSubFiles) {

                                    if (!subFile.exists()) {
                                        continue;
                                    }

                                    if (!subFile.getName().equals("note.json")) {
                                        // Non-JSON files from an old archive are moved into the
                                        // app files directory under their own name. An existing
                                        // file of that name is deleted first so the rename does
                                        // not collide.
                                        File imageFile = new File(AppContext.getContext().getFilesDir().getAbsolutePath(), subFile.getName());
                                        if (imageFile.exists()) {
                                            FileUtils.deleteFile(imageFile);
                                        }
                                        subFile.renameTo(imageFile);
                                    }
                                }
                            }
                        }

                    }

                    MigrationHelper.getInstance().parseOldNote(oldNote, updateList, false);
                    String fontName = oldNote.getFontName();
                    if (!TextUtils.isEmpty(fontName)) {
                        // A font is downloaded only when it is known, not marked downloaded, not
                        // on disk and not local.
                        FontBean fontBean = FontResManager.getInstance().findFontBean(fontName);
                        if (fontBean != null && !fontBean.isDownload()
                                && !new File(AppContext.getContext().getFilesDir(), fontBean.getFontName()).exists()
                                && !fontBean.isLocal()) {
                            FontResManager.getInstance().downloadFont(fontBean, null);
                        }
                    }
                } else if (syncDownLoadTaskInfo.getSyncInfo().getDataVersion() == 2) {
                    Note note = gson.fromJson(json, Note.class);

                    // Tags from the downloaded note are registered locally before the note is
                    // saved.
                    List<String> tags = note.tags;
                    if (tags != null && !tags.isEmpty()) {
                        for (String tag : note.tags) {
                            TagUtils.addTag(tag);
                        }
                    }

                    // The server's last sync time replaces the value stored in note.json.
                    note.setLastSyncTime(syncDownLoadTaskInfo.getSyncInfo().getSyncLastSync());
                    updateList.add(note);
                    downloadAttachments(note);

                    // 下载自定义笔记背景
                    if (!TextUtils.isEmpty(note.bgPath) && note.stickyType == 10) {
                        downloadCustomBg(note);
                    } else if (note.bgId != 0) {
                        QLog.logDebug(TAG, "bgid : " + note.bgId);
                        NoteBgBean noteBgBean = ResNoteBgManager.getInstance().getNoteBgBeanById(note.bgId);
                        if (noteBgBean != null && !noteBgBean.isImagesReady()) {
                            ResNoteBgManager.getInstance().downloadBgResource(noteBgBean, null, true);
                        }
                    }

                    // 检查字体资源
                    FontResManager.getInstance().checkNoteFontsDownloaded(note.content, new FontResManager.FontListCallback() {
                        @Override
                        public void onResult(List<FontBean> notDownloadedList) {
                            if (notDownloadedList != null && !notDownloadedList.isEmpty()) {
                                FontResManager.getInstance().downloadFonts(notDownloadedList, null);
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                QLog.logWarn("BackupHelper", "unzipList", e);
                CrashReportHelper.reportCaughtException(new NoteSyncException("unzipList error : " + e.getMessage()));
            }
        }

        // 读取设置
        SettingConfig settingsEntry = SettingsHelper.INSTANCE.getConfig();
        QLog.logDebug(TAG, "SettingConfig : " + settingsEntry);
        QLog.logDebug(TAG, "needDownload : " + UserSyncConfig.getInstance().isDownloadNeeded());
        QLog.logDebug(TAG, "getPatternPassword : " + (TextUtils.isEmpty(settingsEntry.getPatternPassword()) ? "empty" : "***"));
        QLog.logDebug(TAG, "getPwdQuestionContent : " + settingsEntry.getPwdQuestionContent());
        QLog.logDebug(TAG, "getPwdCode : " + (TextUtils.isEmpty(settingsEntry.getPwdCode()) ? "empty" : "***"));
        long nowTime = System.currentTimeMillis();
        for (Note note : updateList) {
            if (note == null) {
                continue;
            }
            // There is no usable password when the question is empty, or when both the pattern and
            // the code are empty.
            boolean notHasPwd = TextUtils.isEmpty(settingsEntry.getPwdQuestionContent())
                    || (TextUtils.isEmpty(settingsEntry.getPatternPassword()) && TextUtils.isEmpty(settingsEntry.getPwdCode()));

            // Without a usable password, and unless the download flag is set, the note is unlocked
            // so it is not left locked with nothing to open it.
            if (notHasPwd && !UserSyncConfig.getInstance().isDownloadNeeded()) {
                note.locked = false;
            }

            // Deleted notes without a deletion time get the time of this parse.
            if (note.isDeleted == 1 && note.deletedTime == 0) {
                note.deletedTime = nowTime;
            }
        }

        return updateList;
    }

    /**
     * Downloads only remote files whose names appear as audio in the note and are missing locally,
     * writes each to the recorded path, then decrypts it in place. The sync id is used both for
     * listing and for building the key.
     */
    public final void downloadAttachments(Note note) {
        try {
            HashMap<String, String> localList = getAudioFileMap(note);
            List<String> remoteList = OssServiceHelper.getInstance().listAttachments(note.getSyncId());
            if (remoteList == null || remoteList.isEmpty()) {
                return;
            }
            for (String filePath : remoteList) {
                if (filePath.contains("noteBg")) {
                    continue;
                }
                String fileName = AppPaths.getFileName(filePath);
                String filePathLocal = localList.get(fileName);
                if (TextUtils.isEmpty(filePathLocal)) {
                    continue;
                }
                File file = new File(filePathLocal);
                if (file.exists()) {
                    continue;
                }
                // The local path comes from note content, so writes are limited to app storage; a
                // path outside it, such as another app's folder, is skipped.
                if (!isInAppStorage(file)) {
                    QLog.logWarn(TAG, "downloadAttach skip path outside app storage : " + filePathLocal);
                    continue;
                }
                String ossPath = "attachment" + File.separator + note.getSyncId() + File.separator + AppPaths.getFileName(filePath);
                OssServiceHelper.getInstance().downloadFile(ossPath, file.getAbsolutePath());
                NoteCrypto.decrypt(file, UserInfoManager.getInstance().getEncryptKey());
                QLog.logDebug(TAG, "downloadAttach download  : " + filePathLocal);
            }
        } catch (ClientException | ServiceException | IOException e) {
            QLog.logWarn(TAG, "downloadAttach error code : " + e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteSyncException("downloadAttach error : " + e.getMessage()));
        }
    }

    private static boolean isInAppStorage(File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the prefix test.
        String path = file.getCanonicalPath();
        // The parent of the files directory is the app data directory, so cache and other internal
        // folders also match.
        File dataDir = AppContext.getContext().getFilesDir().getParentFile();
        // The trailing separator stops a sibling such as "/data/app.xyz" from matching
        // "/data/app.x".
        if (dataDir != null && path.startsWith(dataDir.getCanonicalPath() + File.separator)) {
            return true;
        }
        File extFilesDir = AppContext.getContext().getExternalFilesDir(null);
        File extDir = extFilesDir == null ? null : extFilesDir.getParentFile();
        return extDir != null && path.startsWith(extDir.getCanonicalPath() + File.separator);
    }

    public final void downloadCustomBg(Note note) {
        String fileName = AppPaths.getFileName(note.bgPath);
        String ossPath = getBgAttachPrefix(note.getId()) + fileName;
        // The background is written to the external app files directory under its original file
        // name, then decrypted in place.
        File outputFile = new File(AppContext.getContext().getExternalFilesDir(null), fileName);
        String localFilePath = outputFile.getAbsolutePath();
        QLog.logDebug(TAG, "开始下载 : " + ossPath);
        try {
            OssServiceHelper.getInstance().downloadFile(ossPath, localFilePath);
            NoteCrypto.decrypt(new File(localFilePath), UserInfoManager.getInstance().getEncryptKey());
            QLog.logDebug(TAG, "下载成功 本地路径 : " + localFilePath);
        } catch (Throwable e) {
            QLog.logDebug(TAG, "oss 文件下载失败 path : " + ossPath);
            QLog.logDebug(TAG, "oss 文件下载失败 msg : " + e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteSyncException("downloadCustomBg error : " + e.getMessage()));
        }
    }

    public void deleteSyncTempDir() {
        try {
            // Any error is ignored, including a work directory that does not exist.
            FileUtils.deleteFile(AppPaths.getSyncWorkDir());
        } catch (Exception e) {

        }

    }

}
