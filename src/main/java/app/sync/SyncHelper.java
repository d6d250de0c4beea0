/*
 * Runs a two-way sync between local records of type T and per-item zip objects in remote storage,
 * driven by a gzip-compressed JSON config object that lists each item's sync id, last-sync time,
 * last-modification time, data version and deleted flag. sync() reads that config on a
 * single-thread executor; with no config it uploads everything, otherwise mergeData sorts items
 * into downloads, uploads, local deletions and conflicts. Local deletions wait in a sync_deleting
 * table until a later sync marks them deleted in the config. Transfers run in batches on a fixed
 * pool, polled until done, and subclasses supply database, data, zip tasks and result callbacks.
 */
package app.sync;

import app.oss.OssServiceHelper;
import app.crypto2.FileUtils;
import app.util.GzipUtil;
import app.util.ThreadPools;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.SyncConfig;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;
import com.pridelor.sync.utils.SyncInfoDeserializer;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 同步帮助类
 */
public abstract class SyncHelper<T extends SyncInfo> {
    private static final String TAG = "SyncHelper";
    /**
     * mergeData uploads only while this is above zero, and it starts at 0, so merge uploads are
     * skipped until setUsableCapacity stores a positive value; the first-upload path in sync()
     * does not check it.
     */
    private long usableCapacity; //可用容量
    /**
     * Set at the start of each sync() run and stamped as lastSync on uploaded items and config
     * entries, so every item uploaded in one run shares one timestamp; null until the first run
     * sets it.
     */
    private Long mCurrentSyncTime; //本次同步的起始时间
    public static final String TABLE_SYNC_DELETING = "sync_deleting";
    /**
     * Base name of the config object; for a tag "notes" it is "notes_sync_config", and
     * getSyncConfigFileName adds the version suffix and ".json".
     */
    public String syncConfigFileName;
    public static final String KEY_ID = "id";
    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread, whatever thread
     * posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ArrayList<SyncListener> onSyncListenerList = new ArrayList<>();
    /**
     * Batch size for syncDownload: each batch must finish before the next is submitted.
     */
    private int downLoadSizeLimit = 200;

    public SyncHelper() {
        syncConfigFileName = getSyncDataTag() + "_sync_config";
    }

    /**
     * A null argument falls back to getWritableDatabase, and without any database nothing happens.
     * Since only id is the primary key, a "replace into" of an id already present overwrites that
     * row, including its user_id.
     */
    private void createDeletingTable(SQLiteDatabase db) {
        db = db != null ? db : getWritableDatabase();
        if (db == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists");
        sb.append(" " + TABLE_SYNC_DELETING);
        sb.append("(");
        sb.append("id TEXT PRIMARY KEY ");
        sb.append(", ");
        sb.append("user_id").append(" TEXT DEFAULT \'\'");
        sb.append(")");
        db.execSQL(sb.toString());
    }


    //获取删除表中的列表，用于oss同步成功后删除这张表中的数据
    private List<String> getDeletingList() {
        // The table is created first so the query does not fail on a database that never recorded
        // a deletion; with no database an empty list is returned. Only rows of the current user id
        // are read.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        List<String> list = new ArrayList<>();
        if (sqLiteDatabase == null) {
            return list;
        }
        createDeletingTable(sqLiteDatabase);
        Cursor cursor = sqLiteDatabase.query(TABLE_SYNC_DELETING, null, "user_id=?", new String[]{SyncTaskManager.getInstance().getUserId()}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex(KEY_ID)));
            }
            cursor.close();
        }
        return list;
    }

    public boolean isCalculatedCapacity() {
        return true;
    }

    /**
     * Version 0 means object names carry no version suffix; readSyncFile counts down from this
     * value to 0 when looking for a config.
     */
    public int getDataVersion() {
        return 0;
    }

    public String getSyncTempDir() {
        // The directory holds downloaded item zips and the compressed config before upload; it is
        // created on demand.
        File syncTempDir = new File(SyncTaskManager.getContext().getFilesDir() + File.separator + "note" + File.separator + "sync");
        if (!syncTempDir.exists()) {
            syncTempDir.mkdirs();
        }
        return syncTempDir.getAbsolutePath();
    }

    //当前一次同步的所有上传或下载的任务数全部完成则返回true（状态0或2表示任务未结束）
    private boolean isAllTaskDownloadFinish(List<SyncDownLoadTaskInfo> list) {
        // Status 3 (success) and 4 (failure) both count as finished, so a batch with failed tasks
        // still ends the polling wait.
        for (SyncDownLoadTaskInfo task : list) {
            if (task.getDownloadStatus() == 2 ||
                    task.getDownloadStatus() == 0) {
                return false;
            }
        }
        return true;
    }

    private boolean isAllTaskUploadFinish(List<SyncUploadTaskInfo> list) {
        // Same rule as the download check: only status 0 or 2 keeps the wait going.
        for (SyncUploadTaskInfo task : list) {
            if (task.getUploadStatus() == 2 ||
                    task.getUploadStatus() == 0) {
                return false;
            }
        }
        return true;
    }

    //同步下载文件
    private void syncDownloadTask(SyncDownLoadTaskInfo updateTaskInfo) {
        try {
            // The object key is sync id, version suffix and ".zip", e.g. id "a1" with version 2
            // gives "a1_2.zip" and version 0 gives "a1.zip"; the temp file uses the same name.
            // Status is 2 while running, 3 on success and 4 on any exception, which the polling in
            // syncDownload relies on.
            SyncInfo syncInfo = updateTaskInfo.getSyncInfo();
            String tempFileZip = getSyncTempDir() + File.separator + syncInfo.getSyncId() + versionFileFormat(syncInfo.getDataVersion()) + ".zip";
            // Removes a leftover zip from an earlier run so the download starts from an empty
            // path.
            FileUtils.deletePath(tempFileZip);
            updateTaskInfo.setDownloadFileZip(tempFileZip);
            updateTaskInfo.setDownloadStatus(2);
            OssServiceHelper.getInstance().downloadFile(syncInfo.getSyncId() + versionFileFormat(syncInfo.getDataVersion()) + ".zip", updateTaskInfo.getDownloadFileZip());
            updateTaskInfo.setDownloadStatus(3);
        } catch (Exception e) {
            QLog.logError(getSyncDataTag() + "_" + TAG, "syncDownload error : " + e.getMessage());
            e.printStackTrace();
            if (e instanceof ServiceException) {
                // 服务异常
                ServiceException oe = (ServiceException) e;
                QLog.logError(getSyncDataTag() + "_" + TAG, "RequestId : " + oe.getRequestId());
                QLog.logError(getSyncDataTag() + "_" + TAG, "ErrorCode : " + oe.getErrorCode());
                QLog.logError(getSyncDataTag() + "_" + TAG, "HostId : " + oe.getHostId());
                QLog.logError(getSyncDataTag() + "_" + TAG, "RawMessage : " + oe.getRawMessage());
            }
            postError(e);
            updateTaskInfo.setDownloadStatus(4);
        }
    }

    void uploadTask(SyncUploadTaskInfo task, HashMap<String, SyncInfo> syncInfoMap, long mCurrentSyncTime, List<SyncInfo> newSyncInfoList) {
        // Runs on a pool thread. The map holds the same objects as the config list, so updating
        // oldInfo in place changes the config that updateSyncConfig later writes; ids not yet in
        // the config get a new entry appended instead.
        try {
            task.setUploadStatus(2);
            SyncInfo syncInfo = task.getSyncInfo();
            OssServiceHelper.getInstance().uploadFile(task.getUploadFileZip(), syncInfo.getSyncId() + versionFileFormat(syncInfo.getDataVersion()) + ".zip");
            SyncInfo oldInfo = syncInfoMap.get(syncInfo.getSyncId());
            if (oldInfo != null) {
                syncInfo.setSyncLastSync(mCurrentSyncTime);
                oldInfo.setSyncLastSync(mCurrentSyncTime);
                // A zero modification time is not copied, so the config keeps its earlier value.
                if (syncInfo.getSyncLastModification() != 0L) {
                    oldInfo.setSyncLastModification(syncInfo.getSyncLastModification());
                }
                oldInfo.setDataVersion(syncInfo.getDataVersion());
                oldInfo.setDeleted(false);
            } else {
                syncInfo.setSyncLastSync(mCurrentSyncTime);
                SyncInfo newSyncInfo = new SyncInfo(syncInfo.getSyncId(), syncInfo.getSyncLastSync(),
                        syncInfo.getSyncLastModification(), syncInfo.getDataVersion());
                // This list is the config's own entry list, shared by every upload task in the
                // batch, so the lock keeps concurrent appends from pool threads apart.
                synchronized (newSyncInfoList) {
                    newSyncInfoList.add(newSyncInfo);
                }
            }
            task.setUploadStatus(3);
        } catch (Exception e) {
            if (e instanceof ServiceException) {
                // 服务异常
                ServiceException oe = (ServiceException) e;
                QLog.logError(getSyncDataTag() + "_" + TAG, "RequestId : " + oe.getRequestId());
                QLog.logError(getSyncDataTag() + "_" + TAG, "ErrorCode : " + oe.getErrorCode());
                QLog.logError(getSyncDataTag() + "_" + TAG, "HostId : " + oe.getHostId());
                QLog.logError(getSyncDataTag() + "_" + TAG, "RawMessage : " + oe.getRawMessage());
            }
            e.printStackTrace();
            QLog.logError(getSyncDataTag() + "_" + TAG, "syncUpload : " + e.getMessage());
            postError(e);
            task.setUploadStatus(4);
        }
    }

    /**
     * 数据合并
     */
    private void mergeData(SyncConfig syncConfig, List<T> allDataList) {
        HashMap<String, T> allDataMap = new HashMap<>(); //因为有sync_id所以用哈希表，哈希表查询时间复杂度为 O(1)，循环查列表查时间复杂度O(n)
        HashMap<String, SyncInfo> syncInfoMap = new HashMap<>();
        List<SyncDownLoadTaskInfo> localUpdateList = new ArrayList<>();     //要更新到本地的数据
        List<SyncInfo> localDeleteList = new ArrayList<>();       //要从本地删除的数据
        List<T> upLoadOssList = new ArrayList<>();         //要上传到oss的数据
        List<SyncDownLoadTaskInfo> clashList = new ArrayList<>();           //冲突列表

        // Local items are indexed by sync id; if two items share an id, the later one wins.
        for (T data : allDataList) {
            allDataMap.put(data.getSyncId(), data);
        }
        for (SyncInfo syncInfo : syncConfig.getSyncInfoList()) {
            /**********oss数据**********/
            if (syncInfo == null) {
                continue;
            }
            // Entries already marked deleted never enter syncInfoMap, so a local item matching one
            // is handled by the second loop: removed locally if it was synced before, uploaded if
            // its lastSync is 0.
            if (syncInfo.isDeleted()) {
                continue;
            }
            syncInfoMap.put(syncInfo.getSyncId(), syncInfo);
            /**********本地数据**********/
            T localData = allDataMap.get(syncInfo.getSyncId());
            if (localData != null) {
                // For a never-synced local item the newer modification wins: cloud 500 vs local
                // 400 downloads, while equal times or a newer local copy upload.
                if (localData.getSyncLastSync() == 0) { //lastSync为0说明以前没有同步过
                    if (syncInfo.getSyncLastModification() > localData.getSyncLastModification()) {
                        localUpdateList.add(new SyncDownLoadTaskInfo(syncInfo));
                    } else {
                        upLoadOssList.add(localData);
                    }
                } else {
                    // Equal lastSync on both sides means the cloud copy is unchanged since our
                    // last sync, so the item is uploaded only if edited locally since then
                    // (modification > lastSync).
                    if (syncInfo.getSyncLastSync() == localData.getSyncLastSync()) {
                        if (localData.getSyncLastModification() > localData.getSyncLastSync()) {
                            upLoadOssList.add(localData);
                        }
                    } else if (syncInfo.getSyncLastSync() > localData.getSyncLastSync()) {
                        if (localData.getSyncLastModification() > localData.getSyncLastSync()) {
                            clashList.add(new SyncDownLoadTaskInfo(syncInfo));
                        } else {
                            localUpdateList.add(new SyncDownLoadTaskInfo(syncInfo));
                        }
                    } else { //syncInfo.getSyncLastSync() < localData.getSyncLastSync()
                        // This copy was synced later than the config says; it is uploaded only if
                        // edited since then, otherwise left as is.
                        if (localData.getSyncLastModification() > localData.getSyncLastSync()) {
                            upLoadOssList.add(localData);
                        }
                    }
                }
            } else {
                //可能是删除的数据
                if (!getDeletingList().contains(String.valueOf(syncInfo.getSyncId()))) {
                    localUpdateList.add(new SyncDownLoadTaskInfo(syncInfo));
                }
            }
        }

        // Local items without a live config entry: never-synced ones (lastSync 0) are uploaded as
        // new, while ones synced before are treated as removed elsewhere and deleted locally.
        for (T data : allDataList) {
            SyncInfo syncInfo = syncInfoMap.get(data.getSyncId());
            if (syncInfo == null) {
                if (data.getSyncLastSync() == 0) {
                    upLoadOssList.add(data);
                } else {
                    localDeleteList.add(data);
                }
            }
        }

        //删除OSS数据
        List<String> ossDelete = new ArrayList<>();
        // Keys are built exactly as deleteRun rebuilds them (key prefix, user id, separator, sync
        // id, version suffix, ".zip"), since it matches entries by string equality. Ids with no
        // live config entry produce no key.
        String userId = SyncTaskManager.getInstance().getUserId();
        List<String> deletingList = getDeletingList();
        for (String deleteId : deletingList) {
            SyncInfo syncInfo = syncInfoMap.get(deleteId); //云端可能没有该数据
            if (syncInfo != null) {
                ossDelete.add(OssServiceHelper.getInstance().getKeyPrefix() + userId + File.separator + deleteId + versionFileFormat(syncInfo.getDataVersion()) + ".zip");
            }
        }

        QLog.logDebug(getSyncDataTag() + TAG, "ossDelete size : " + ossDelete.size());
        // Runs before downloads and uploads, so the config that later updateSyncConfig calls
        // upload already carries these deleted flags.
        deleteRun(ossDelete, syncConfig);

        //下载云同步数据到本地
        if (!localUpdateList.isEmpty()) {
            QLog.logDebug(getSyncDataTag() + "_" + TAG, "localUpdateList : " + localUpdateList.size());
            // Blocks this executor thread until every download ends; onDownLoadSuccess is called
            // once per batch with only the successful tasks.
            syncDownload(localUpdateList, this::onDownLoadSuccess);
        } else {
            QLog.logDebug(getSyncDataTag() + "_" + TAG, "没有需要更新到本地的数据");
        }

        //同步本地数据到oss
        if (!upLoadOssList.isEmpty() && usableCapacity > 0) {
            QLog.logDebug(getSyncDataTag() + "_" + TAG, "upLoadOssList : " + upLoadOssList.size());
            // All items are stamped with mCurrentSyncTime before zipping, then tasks are built per
            // group of 200; a null result is reported and that group skipped, an empty one skipped
            // silently.
            for (List<T> uploadSyncInfoList : Lists.partition(refreshLastSync(upLoadOssList), 200)) {
                List<SyncUploadTaskInfo> upLoadTaskInfoList = getUpLoadTaskInfoList(uploadSyncInfoList);
                if (upLoadTaskInfoList != null) {
                    if (!upLoadTaskInfoList.isEmpty()) {
                        QLog.logDebug(getSyncDataTag() + "_" + TAG, "syncUpload : " + upLoadTaskInfoList.size());
                        syncUpload(upLoadTaskInfoList, syncConfig);
                    }
                } else {
                    postError(new NullPointerException("getUpLoadTaskInfoList result null"));
                }
            }
        } else {
            QLog.logDebug(getSyncDataTag() + "_" + TAG, "没有需要上传到oss的数据");
        }

        //在本地删除数据
        if (!localDeleteList.isEmpty()) {
            QLog.logDebug(getSyncDataTag() + "_" + TAG, "localDeleteList : " + localDeleteList.size());
            onDelete(localDeleteList);
        } else {
            QLog.logDebug(getSyncDataTag() + "_" + TAG, "没有需要本地删除的数据");
        }

        //数据冲突
        if (!clashList.isEmpty()) {
            QLog.logDebug(getSyncDataTag() + "_" + TAG, "clashList : " + clashList.size());
            // Conflicting items are downloaded like updates but handed to onClash, after uploads
            // and local deletions have finished.
            syncDownload(clashList, this::onClash);
        } else {
            QLog.logDebug(getSyncDataTag() + "_" + TAG, "没有冲突的数据");
        }
        // Reached on the sync executor thread only after every stage above has returned.
        postSyncFinish();
    }

    private void postSyncFinish() {
        // onSyncComplete runs at once on the calling thread, before listeners are notified later
        // on the main thread.
        onSyncComplete();
        mHandler.post(() -> {
            for (SyncListener listener : onSyncListenerList) {
                if (listener != null) {
                    listener.onSyncFinish();
                }
            }
        });
    }


    public abstract String getSyncDataTag();


    //更新上传任务中的同步时间
    private List<T> refreshLastSync(List<T> upLoadOssList) {
        // Items are changed in place and the same list is returned; a null list passes through
        // unchanged.
        if (upLoadOssList != null) {
            for (T t : upLoadOssList) {
                t.setSyncLastSync(mCurrentSyncTime);
            }
        }
        return upLoadOssList;
    }

    /**
     * 把待删除的oss数据在配置文件中标记为删除，配置文件更新成功后清除deleting表中对应的记录
     */
    public void deleteRun(List<String> ossDelete, SyncConfig syncConfig) {
        // Works in groups of 1000 keys: each group scans the whole config, sets deleted and
        // lastModification to now on matching entries, uploads the config, and only if that upload
        // succeeds removes those ids from the deleting table, so a failed upload leaves the rows
        // for the next sync. No item zip is removed from storage here.
        if (ossDelete.isEmpty()) {
            return;
        }
        // Local timestamp of this call, not the sync start stored in the field of the same name.
        long mCurrentSyncTime = System.currentTimeMillis();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String userId = SyncTaskManager.getInstance().getUserId();
        if (sqLiteDatabase != null) {
            for (List<String> deleteIds : Lists.partition(ossDelete, 1000)) {
                if (syncConfig != null) {
                    try {
                        List<String> deletedSyncIds = new ArrayList<>();
                        for (SyncInfo syncInfo : syncConfig.getSyncInfoList()) {
                            if (syncInfo != null && deleteIds.indexOf(OssServiceHelper.getInstance().getKeyPrefix() + userId + File.separator + syncInfo.getSyncId() + versionFileFormat(syncInfo.getDataVersion()) + ".zip") != -1) {

                                syncInfo.setSyncLastModification(mCurrentSyncTime);
                                syncInfo.setDeleted(true);
                                deletedSyncIds.add(syncInfo.getSyncId());
                            }
                        }
                        if (updateSyncConfig(syncConfig)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("delete from ");
                            sb.append(TABLE_SYNC_DELETING);
                            sb.append(" where ");
                            sb.append(KEY_ID);
                            sb.append(" in ");
                            sb.append("(");
                            for (String deleteId : deletedSyncIds) {
                                String baseName = deleteId;
                                // Ids are quoted into the SQL with single quotes doubled, so "a'b"
                                // becomes 'a''b'.
                                sb.append("'").append(baseName == null ? null : baseName.replace("'", "''")).append("'").append(",");
                            }
                            String sql = sb.toString();
                            // Removes the trailing comma. The id list is never empty, because
                            // every key in ossDelete was built from an entry of this config.
                            sql = sql.substring(0, sql.length() - 1);
                            sql = sql + ")";
                            sqLiteDatabase.execSQL(sql);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        QLog.logError(getSyncDataTag() + "_" + TAG, "error : " + e.getMessage());
                    }
                }
            }
        }
    }

    public String getSyncConfigFileName(int dataVersion) {
        // E.g. base "x_sync_config" with version 3 gives "x_sync_config_3.json", and version 0
        // gives "x_sync_config.json".
        return syncConfigFileName + versionFileFormat(dataVersion) + ".json";
    }

    private String versionFileFormat(int dataVersion) {
        // Version 0 maps to no suffix, so version-0 names stay plain while any other version gets
        // "_" and its number.
        if (dataVersion == 0) {
            return "";
        } else {
            return "_" + dataVersion;
        }
    }

    /**
     * 读取配置文件,没有配置文件返回为null
     */
    public SyncConfig readSyncFile(boolean isPostData) throws ServiceException, ClientException, IOException {
        // Tries the current version first, then each lower one down to 0, and uses the first
        // config that exists; if none exists the result stays null.
        SyncConfig syncConfig = null;
        try {
            QLog.logDebug(TAG, "当前dataVersion : " + getDataVersion());
            for (int dataVersion = getDataVersion(); dataVersion >= 0; dataVersion--) {
                boolean exist = OssServiceHelper.getInstance().objectExists(OssServiceHelper.getInstance().getKeyPrefix() + SyncTaskManager.getInstance().getUserId() + File.separator + getSyncConfigFileName(dataVersion));
                QLog.logDebug(TAG, "dataVersion : " + dataVersion + " exist :" + exist);
                if (exist) {
                    String syncConfigStr = FileUtils.readStream(OssServiceHelper.getInstance().openObjectStream(getSyncConfigFileName(dataVersion)));
                    // The stored config is gzip-compressed JSON; after decompressing, SyncInfo
                    // entries are parsed with a custom deserializer.
                    syncConfigStr = GzipUtil.decompress(syncConfigStr);

                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(SyncInfo.class, new SyncInfoDeserializer())
                            .create();
                    syncConfig = gson.fromJson(syncConfigStr, SyncConfig.class);

                    if (isPostData) {
                        // A config found under an older version is uploaded again under the
                        // current version name; the result of that upload is ignored.
                        if (dataVersion != getDataVersion()) {
                            updateSyncConfig(syncConfig); //旧版本的配置文件，更新成当前版本
                        }
                    }
                    break;
                }
            }
        } catch (Throwable e) {
            // Every failure is reported; a ServiceException with code "NoSuchKey" yields null,
            // handled like a missing config, and any other error is rethrown to the caller.
            e.printStackTrace();
            QLog.logError(getSyncDataTag() + "_" + TAG, "readSyncFile : " + e.getMessage());
            postError(e);
            if (e instanceof ServiceException) {
                ServiceException oe = (ServiceException) e;
                if ("NoSuchKey".equals(oe.getErrorCode())) {
                    syncConfig = null;
                } else {
                    QLog.logError("RequestId", oe.getRequestId());
                    QLog.logError("ErrorCode", oe.getErrorCode());
                    QLog.logError("HostId", oe.getHostId());
                    QLog.logError("RawMessage", oe.getRawMessage());

                    throw e;
                }
            } else {
                throw e;
            }
        }
        return syncConfig;
    }

    /**
     * 数据同步异步操作
     */
    public void sync() {
        // The start callback is only posted, so it may reach listeners after work has begun. Work
        // runs on a single-thread executor, so overlapping sync() calls run one after another.
        postSyncStart();
        ThreadPools.singleExecutor.execute(() -> {
            mCurrentSyncTime = System.currentTimeMillis();
            QLog.logDebug(TAG, "mCurrentSyncTime : " + mCurrentSyncTime);
            // Returns after postError and postSyncFinish, so listeners still get onSyncFinish.
            // The same applies when readSyncFile throws.
            if (TextUtils.isEmpty(SyncTaskManager.getInstance().getUserId())) {
                //没有登录
                postError(new Exception("当前未登录"));
                postSyncFinish();
                return;
            }
            SyncConfig syncConfig;
            try {
                syncConfig = readSyncFile(true);
            } catch (Throwable throwable) {
                postError(throwable);
                postSyncFinish();
                return;
            }
            List<T> allDataList = getAllDataList();
            // With no config, every local item is uploaded as new in groups of 200; syncUpload
            // appends each success to the fresh config and uploads it.
            if (syncConfig == null) {   //没有同步配置文件，第一次上传
                if (allDataList == null || allDataList.isEmpty()) {
                    QLog.logDebug(getSyncDataTag() + "_" + TAG, "没有数据需要上传");
                    postSyncFinish();
                } else {
                    QLog.logDebug(getSyncDataTag() + "_" + TAG, "第一次上传 : " + allDataList.size());
                    SyncConfig uploadConfig = new SyncConfig();
                    uploadConfig.setSyncInfoList(uploadConfig.getSyncInfoList());
                    for (List<T> uploadSyncInfoList : Lists.partition(refreshLastSync(allDataList), 200)) {
                        List<SyncUploadTaskInfo> upLoadTaskInfoList = getUpLoadTaskInfoList(uploadSyncInfoList);
                        if (upLoadTaskInfoList == null) {
                            postError(new NullPointerException("upLoadTaskInfoList = null"));
                        } else {
                            QLog.logDebug(TAG, "zip完成 : " + upLoadTaskInfoList.size());
                            if (!upLoadTaskInfoList.isEmpty()) {
                                syncUpload(upLoadTaskInfoList, uploadConfig); //上传zip
                                QLog.logDebug(TAG, "上传完成");
                            }
                        }
                    }
                    postSyncFinish();
                }
                return;
            }
            /**********合并云同步配置和本地数据**********/
            mergeData(syncConfig, allDataList);
        });
    }

    private void postSyncStart() {
        // Start callbacks go to the main thread like the finish callbacks, in list order.
        mHandler.post(() -> {
            for (SyncListener listener : onSyncListenerList) {
                if (listener != null) {
                    listener.onSyncStart();
                }
            }
        });
    }

    /**
     * 删除数据项时调用，把id记录到deleting表，同步时再从oss删除
     */
    public void syncDelete(final List<String> keys) {
        // Ids are stored with the current user on the serial executor in one transaction; empty
        // ids are skipped, and any exception rolls back the whole batch because
        // setTransactionSuccessful is not reached. An empty list returns at once.
        if (keys.isEmpty()) {
            return;
        }
        QLog.logDebug(TAG, "syncDelete");
        ThreadPools.serialExecutor.execute(() -> {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            if (sqLiteDatabase != null) {
                sqLiteDatabase.beginTransaction();
                try {
                    createDeletingTable(sqLiteDatabase);
                    for (String key : keys) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        String sql = "replace into " + TABLE_SYNC_DELETING + " (id,user_id) values (?,?)";
                        sqLiteDatabase.execSQL(sql, new Object[]{key, SyncTaskManager.getInstance().getUserId()});
                    }
                    sqLiteDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    QLog.logError(getSyncDataTag() + "_" + TAG, "添加到deleting表失败");
                    postError(e);
                } finally {
                    sqLiteDatabase.endTransaction();
                }
            }
        });
    }

    /**
     * 下载数据，按downLoadSizeLimit分批，每批下载完成后回调成功的任务
     *
     * @param downloadTasks
     */
    public void syncDownload(List<SyncDownLoadTaskInfo> downloadTasks, DownloadCallback downloadCallback) {
        // Submits each batch to the fixed pool and polls once a second until all its tasks finish,
        // then passes the successful ones to the callback on this thread; interrupts are
        // swallowed. With limit 200 and 450 tasks the batches are 200, 200 and 50. successCount
        // grows only when a callback is given.
        int successCount = 0;
        for (List<SyncDownLoadTaskInfo> downloadTaskInfoList : Lists.partition(downloadTasks, downLoadSizeLimit)) {
            for (SyncDownLoadTaskInfo task : downloadTaskInfoList) {
                ThreadPools.getFixedExecutor().execute(() -> syncDownloadTask(task));
            }
            while (!isAllTaskDownloadFinish(downloadTaskInfoList)) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
            //收集下载成功的任务
            List<SyncDownLoadTaskInfo> successDownloadTaskInfoList = new ArrayList<>();
            for (SyncDownLoadTaskInfo downloadTaskInfo : downloadTaskInfoList) {
                if (downloadTaskInfo.getDownloadStatus() == 3) {
                    successDownloadTaskInfoList.add(downloadTaskInfo);
                }
            }
            if (downloadCallback != null && !successDownloadTaskInfoList.isEmpty()) {
                successCount += successDownloadTaskInfoList.size();
                downloadCallback.onBatchDownloaded(successDownloadTaskInfoList);
                successDownloadTaskInfoList.clear();
            }
        }
        while (!isAllTaskDownloadFinish(downloadTasks)) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
        QLog.logDebug(getSyncDataTag() + "_" + TAG, "syncDownload end downloadCount : " + downloadTasks.size() + " successCount : " + successCount);
    }

    /**
     * Called once per batch, only when at least one task in it succeeded.
     */
    public interface DownloadCallback {
        void onBatchDownloaded(List<SyncDownLoadTaskInfo> successDownloadTaskInfoList);
    }


    /**
     * 上传数据到oss
     */
    public void syncUpload(List<SyncUploadTaskInfo> syncUploadTaskInfo, SyncConfig cloudConfig) {
        // One timestamp is copied for all tasks. After each batch of 200, a config upload follows
        // if anything succeeded; onUploadSuccess runs only when that upload succeeds, and failed
        // changes stay in memory for the next batch's upload.
        long mCurrentSyncTime = this.mCurrentSyncTime;
        List<SyncInfo> configSyncInfoList = cloudConfig.getSyncInfoList();
        HashMap<String, SyncInfo> syncInfoMap = new HashMap<>();
        for (SyncInfo syncInfo : configSyncInfoList) {
            if (syncInfo != null) {
                syncInfoMap.put(syncInfo.getSyncId(), syncInfo);
            }
        }
        int successCount = 0;
        for (List<SyncUploadTaskInfo> uploadTaskInfoList : Lists.partition(syncUploadTaskInfo, 200)) {
            for (SyncUploadTaskInfo task : uploadTaskInfoList) {
                ThreadPools.getFixedExecutor().execute(() -> uploadTask(task, syncInfoMap, mCurrentSyncTime, configSyncInfoList));
            }
            while (!isAllTaskUploadFinish(uploadTaskInfoList)) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
            /**********仅仅包括任务成功完成**********/
            List<SyncInfo> successUploadList = new ArrayList<>();
            for (SyncUploadTaskInfo uploadTaskInfo : uploadTaskInfoList) {
                if (uploadTaskInfo.getUploadStatus() == 3) {
                    successUploadList.add(uploadTaskInfo.getSyncInfo());
                }
            }
            QLog.logDebug(TAG, "successUploadList size : " + successUploadList.size());
            if (!successUploadList.isEmpty()) {
                if (updateSyncConfig(cloudConfig)) {
                    onUploadSuccess(successUploadList);
                    successCount += successUploadList.size();
                } else {
                    QLog.logDebug(TAG, "updateSyncConfig error");
                }
            }
        }

        while (!isAllTaskUploadFinish(syncUploadTaskInfo)) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
        QLog.logDebug(getSyncDataTag() + "_" + TAG, "syncUpload end syncUploadCount : " + syncUploadTaskInfo.size() + " successCount : " + successCount);
    }

    /**
     * 更新同步配置文件config
     */
    public boolean updateSyncConfig(SyncConfig syncConfig) {
        // A config with any null entry is not uploaded: the error is reported and false returned.
        for (SyncInfo syncInfo : syncConfig.getSyncInfoList()) {
            if (syncInfo == null) {
                QLog.logDebug(TAG, "syncInfo = null");
                postError(new NullPointerException("syncinfo == null"));
                return false;
            }
        }
        Gson gson = new Gson();
        String info = gson.toJson(syncConfig, SyncConfig.class);
        // The config is written compressed to the temp directory and uploaded under the current
        // version name; true only if both steps succeed, and a write failure returns false without
        // reporting an error.
        String cacheFile = getSyncTempDir() + File.separator + getSyncConfigFileName(getDataVersion()); //这里先存到本地临时目录，再上传oss
        boolean cacheParent;
        try {
            cacheParent = FileUtils.writeStringToFile(GzipUtil.compress(info), cacheFile);
        } catch (IOException e) {
            e.printStackTrace();
            cacheParent = false;
        }
        if (cacheParent) {
            try {
                //上传当前dataVersion的配置文件
                OssServiceHelper.getInstance().uploadFile(cacheFile, getSyncConfigFileName(getDataVersion()));
                return true;
            } catch (Exception e) {
                if (e instanceof ServiceException) { // 服务异常
                    ServiceException oe = (ServiceException) e;
                    QLog.logError(getSyncDataTag() + "_" + TAG, "RequestId : " + oe.getRequestId());
                    QLog.logError(getSyncDataTag() + "_" + TAG, "ErrorCode : " + oe.getErrorCode());
                    QLog.logError(getSyncDataTag() + "_" + TAG, "HostId : " + oe.getHostId());
                    QLog.logError(getSyncDataTag() + "_" + TAG, "RawMessage : " + oe.getRawMessage());
                }
                e.printStackTrace();
                QLog.logError(getSyncDataTag() + "_" + TAG, "updateSyncConfig : " + e.getMessage());
                postError(e);
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * 云端没有且本地曾同步过的数据，需要从本地删除
     *
     * @param deleteSyncInfoList
     */
    public abstract void onDelete(List<SyncInfo> deleteSyncInfoList);

    public void postError(Throwable e) {
        // Errors go to the crash-report library as caught exceptions; nothing is shown to the
        // user.
        CrashReport.postCatchedException(e);
    }

    /**
     * Receives each batch of successfully downloaded conflicting items, with their temp zip paths
     * set.
     */
    public abstract void onClash(List<SyncDownLoadTaskInfo> downLoadTasks);

    public abstract SQLiteDatabase getWritableDatabase();

    /**
     * Called once per sync on the executor thread; only the first-upload path checks for null or
     * empty.
     */
    public abstract List<T> getAllDataList();

    /**
     * Receives, per batch, the entries whose zips uploaded, only after the config upload for that
     * batch succeeded.
     */
    public abstract void onUploadSuccess(List<SyncInfo> successUplist);

    /**
     * Receives each batch of successful download tasks; getDownloadFileZip gives the temp zip
     * path.
     */
    public abstract void onDownLoadSuccess(List<SyncDownLoadTaskInfo> downloadTaskInfoList);

    /**
     * Must return tasks whose getUploadFileZip points to the zip to upload; null is reported as an
     * error and that group skipped.
     */
    public abstract List<SyncUploadTaskInfo> getUpLoadTaskInfoList(List<? extends SyncInfo> dataList);


    /**
     * Empty hook, run on the sync thread on every path that calls postSyncFinish, before listeners
     * are notified.
     */
    public void onSyncComplete() {
    }

    public long getUsableCapacity() {
        return usableCapacity;
    }

    public void setUsableCapacity(long usableCapacity) {
        this.usableCapacity = usableCapacity;
    }

    /**
     * Both callbacks run on the main thread through the main-looper Handler.
     */
    public interface SyncListener {
        void onSyncStart();

        void onSyncFinish();
    }

    public void addOnSyncListener(SyncListener listener) {
        // Null is ignored but duplicates are kept, so a listener added twice is notified twice.
        if (listener != null) {
            onSyncListenerList.add(listener);
        }
    }

    public void removeSyncListener(SyncListener listener) {
        // Removes one occurrence of the listener; a listener that was added twice is still
        // notified once.
        if (listener != null) {
            onSyncListenerList.remove(listener);
        }
    }

    public int getDownLoadSizeLimit() {
        return downLoadSizeLimit;
    }

    public void setDownLoadSizeLimit(int downLoadSizeLimit) {
        // Must be positive before syncDownload runs, since Guava's Lists.partition rejects a size
        // of zero or less.
        this.downLoadSizeLimit = downLoadSizeLimit;
    }
}
