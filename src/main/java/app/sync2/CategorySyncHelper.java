/*
 * Syncs note categories with the remote sync service through the SyncHelper callbacks. For upload,
 * the requested categories are loaded from the database in batches of 900, and each one is written
 * as category.json and zipped with the current sync user ID as password. Downloaded zips are
 * unpacked and parsed by data version in parseDownloadedCategories, which both onClash and
 * onDownLoadSuccess use. onDownLoadSuccess then merges categories that share a name, moving their
 * notes and deleting the extras. Local IDs removed by that merge go into skippedIds, which
 * buildUploadTasks skips and sync() clears first, while note IDs found by getAllDataList are
 * re-sorted in onSyncComplete.
 */
package app.sync2;

import app.sync.SyncHelper;
import app.sync.SyncTaskManager;

import app.util.ZipUtil;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.exception.CategorySyncException;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import app.crypto2.FileUtils;

import paths.AppPaths;
import app.storage.FileHelper;

import app.log.AppContext;

import app.settings3.AppConstants;

import app.data.repository.CategoryRepository;

import app.database.DatabaseProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import notes.easy.android.datamigrate.entity.OldCategory;

public class CategorySyncHelper extends SyncHelper<Category> {

    public static final String TAG = "CategorySyncHelper";
    /**
     * One Gson instance serves both upload serialization and download parsing.
     */
    public Gson gson = new Gson();
    /**
     * Note IDs from getUnboundNoteIds, captured in getAllDataList and re-sorted in onSyncComplete;
     * only reassigned when shouldBindLocalData is true.
     */
    public List<Long> boundUserIds;
    /**
     * IDs of local categories deleted as same-name duplicates in onDownLoadSuccess, so
     * buildUploadTasks does not upload them; emptied at the start of sync().
     */
    public ArrayList<Long> skippedIds = new ArrayList<>();

    @Override
    public String getSyncDataTag() {
        return "Category";
    }

    @Override
    public int getDataVersion() {
        // Version 2 is the format parseDownloadedCategories reads straight into Category, while
        // version 0 goes through the OldCategory conversion.
        return 2;
    }

    @Override
    public List<SyncUploadTaskInfo> getUpLoadTaskInfoList(List<? extends SyncInfo> syncInfoList) {
        // Clears the sync cache first, because buildUploadTasks zips every file in each category
        // folder, and leftovers from an earlier run would otherwise land in the archive.
        deleteTempDir();
        try {
            ArrayList<Long> longIdList = new ArrayList<>();
            for (SyncInfo syncInfo : syncInfoList) {
                // A sync ID that is not a decimal long throws here, and the whole call falls into
                // the catch and returns null.
                longIdList.add(Long.parseLong(syncInfo.getSyncId()));
            }
            List<Category> categoryList = new ArrayList<>();
            // Batches of 900 keep each getCategoryByIds query bounded; 2,000 IDs become calls with
            // 900, 900 and 200 IDs. IDs with no matching row simply yield no category.
            List<List<Long>> partition = Lists.partition(longIdList, 900);
            for (List<Long> idList : partition) {
                List<Category> categories = CategoryRepository.getInstance().getCategoryDao().getCategoryByIds(idList);
                if (categories != null) {
                    categoryList.addAll(categories);
                }
            }
            return buildUploadTasks(categoryList);
        } catch (Exception e) {
            deleteTempDir();
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each category gets its own folder <cacheDir>/<id> holding category.json, which is zipped to
     * syncTmp_upload<id>_<lastModification>.zip; category 42 with modification 555 becomes
     * syncTmp_upload42_555.zip. The first category that fails to write or zip throws, so the
     * caller gets no tasks at all.
     */
    public final List<SyncUploadTaskInfo> buildUploadTasks(List<Category> categoryList) throws Exception {
        File uploadFolder = AppPaths.getSyncCacheDir();
        ArrayList<SyncUploadTaskInfo> uploadTaskInfoList = new ArrayList<>();
        for (Category category : categoryList) {
            // 跳过已合并删除的本地重复分类
            if (skippedIds.contains(category.getId())) {
                continue;
            }

            File uploadFile = new File(uploadFolder, "syncTmp_upload" + category.getId() + "_" + category.getSyncLastModification() + ".zip");
            File categoryDir = new File(uploadFolder, String.valueOf(category.getId()));
            File categoryJson = new File(categoryDir, "category.json");
            // A false result from the JSON write or from prepareFiles aborts the whole batch with
            // a RuntimeException.
            if (AppPaths.writeStringToFile(gson.toJson(category), categoryJson.getAbsolutePath())) {
                if (FileHelper.prepareFiles(categoryDir, uploadFile)) {
                    // 给压缩包设置密码
                    ZipUtil.zipFilesWithPassword(Arrays.asList(categoryDir.listFiles()), uploadFile.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
                    // The zip call's return value is not used, so success is judged by the archive
                    // existing with a non-zero length.
                    if (!uploadFile.exists() || uploadFile.length() == 0) {
                        throw new RuntimeException("打包zip失败 category2zip异常 categoryID : " + category.getId());
                    }

                    // The task's SyncInfo repeats the category's own ID, last-sync time,
                    // modification time and data version.
                    SyncInfo<Category> syncInfo = new SyncInfo<>(String.valueOf(category.getId()), category.getSyncLastSync(), category.getSyncLastModification(), category.getDataVersion());
                    SyncUploadTaskInfo uploadTaskInfo = new SyncUploadTaskInfo(syncInfo);
                    uploadTaskInfo.setUploadFileZip(uploadFile.getAbsolutePath());
                    uploadTaskInfoList.add(uploadTaskInfo);
                } else {
                    throw new RuntimeException("category2json异常 categoryID : " + category.getId());
                }
            } else {
                throw new RuntimeException("category2json异常 categoryID : " + category.getId());
            }
        }
        return uploadTaskInfoList;
    }

    /**
     * Each zip is unpacked into <syncTempDir>/<zipName>_temp with the current sync user ID as
     * password, and its category.json is read. Data version 2 parses directly, version 0 is
     * collected as OldCategory and converted after the loop, and any other version is dropped. A
     * failure in one zip is logged and reported, and the loop moves on to the next.
     */
    public final List<Category> parseDownloadedCategories(List<SyncDownLoadTaskInfo> downLoadTaskInfoList) {
        List<Category> categories = new ArrayList<>();
        List<OldCategory> oldCategories = new ArrayList<>();
        SettingConfig settingConfig = SettingsHelper.INSTANCE.getConfig();
        // These debug lines record the inputs of the lock decisions below.
        QLog.logDebug(TAG, "SettingConfig : " + settingConfig);
        QLog.logDebug(TAG, "needDownload : " + UserSyncConfig.getInstance().isDownloadNeeded());
        QLog.logDebug(TAG, "getPatternPassword : " + !TextUtils.isEmpty(settingConfig.getPatternPassword()));
        QLog.logDebug(TAG, "getPwdQuestionContent : " + settingConfig.getPwdQuestionContent());
        QLog.logDebug(TAG, "getPwdCode : " + !TextUtils.isEmpty(settingConfig.getPwdCode()));
        for (SyncDownLoadTaskInfo downLoadTaskInfo : downLoadTaskInfoList) {
            try {
                File zipFile = new File(downLoadTaskInfo.getDownloadFileZip());
                File unzippedDirectory = new File(getSyncTempDir());
                File targetDir = new File(unzippedDirectory, zipFile.getName() + "_temp");
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                ZipUtil.unzipFile(zipFile.getAbsolutePath(), targetDir.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
                File categoryFile = new File(targetDir, "category.json");
                String readText = FileUtils.readText(categoryFile, false);

                if (downLoadTaskInfo.getSyncInfo().getDataVersion() == 0) {
                    //兼容老版本数据
                    OldCategory oldCategory = gson.fromJson(readText, OldCategory.class);
                    oldCategory.setSyncLastSync(downLoadTaskInfo.getSyncInfo().getSyncLastSync());
                    oldCategories.add(oldCategory);
                } else if (downLoadTaskInfo.getSyncInfo().getDataVersion() == 2) {
                    Category category = gson.fromJson(readText, Category.class);
                    category.setSyncLastSync(downLoadTaskInfo.getSyncInfo().getSyncLastSync());
                    // 本地未设置完整的密码保护且无需下载时, 不保留锁定状态
                    if ((TextUtils.isEmpty(settingConfig.getPwdQuestionContent()) ||
                            (TextUtils.isEmpty(settingConfig.getPatternPassword()) && TextUtils.isEmpty(settingConfig.getPwdCode()))) && !UserSyncConfig.getInstance().isDownloadNeeded()) {
                        // Example: a question is set but neither a pattern nor a code, and
                        // isDownloadNeeded is false, so the category arrives unlocked; with a
                        // question plus a code it keeps its downloaded lock flag.
                        category.setLocked(false);
                    }
                    categories.add(category);
                }
            } catch (Exception e) {
                e.printStackTrace();
                QLog.logError("BackupHelper", "unzipList", e);
                CrashReportHelper.reportCaughtException(new CategorySyncException("BackupHelper : " + e.getMessage()));
            }
        }

        // Old-format categories are appended after the version 2 ones. Because of the
        // pre-increment their order starts at 2, so three old categories get 2, 3 and 4.
        // createdTime is filled from the old ID value.
        if (!oldCategories.isEmpty()) {
            int categoryOrder = 1;
            for (OldCategory oldCategory : oldCategories) {
                Category category = new Category(oldCategory.getName());
                category.setSyncLastSync(oldCategory.getSyncLastSync());
                category.setSyncLastModification(oldCategory.getSyncLastModification());
                category.setCreatedTime(oldCategory.getId());
                category.setId(oldCategory.getId());
                category.setOrder(++categoryOrder);
                // This is the negation of the version 2 test: the old lock flag (1 means locked)
                // survives only when local password protection is complete or isDownloadNeeded is
                // true.
                if (!(TextUtils.isEmpty(settingConfig.getPwdQuestionContent()) ||
                        (TextUtils.isEmpty(settingConfig.getPatternPassword()) && TextUtils.isEmpty(settingConfig.getPwdCode()))) || UserSyncConfig.getInstance().isDownloadNeeded()) {
                    category.setLocked(oldCategory.getLocked() == 1);
                } else {
                    category.setLocked(false);
                }
                category.setUserId(oldCategory.getUserId());
                categories.add(category);
            }
        }
        return categories;
    }

    @Override
    public void onClash(List<SyncDownLoadTaskInfo> downLoadTaskInfoList) {
        List<Category> categoryList = parseDownloadedCategories(downLoadTaskInfoList);
        for (Category category : categoryList) {
            QLog.logDebug(TAG, "onClash : " + category.getId());
            SyncInfo localSyncInfo = CategoryRepository.getInstance().getCategoryDao().getSyncCategoryById(category.getId());
            if (localSyncInfo != null) {
                if (category.getSyncLastModification() > localSyncInfo.getSyncLastModification() || category.getSyncLastSync() > localSyncInfo.getSyncLastSync()) {
                    CategoryRepository.getInstance().getCategoryDao().updateCategory(category);
                }
            }
        }
    }

    @Override
    public void onDownLoadSuccess(List<SyncDownLoadTaskInfo> downLoadTaskInfoList) {
        List<Category> categoryList = parseDownloadedCategories(downLoadTaskInfoList);

        // Local categories are grouped by name, so two local "Work" rows give Work -> [5, 7].
        List<Category> localData = CategoryRepository.getInstance().getCategoryDao().getCategoriesByUserId(UserInfoManager.getInstance().getUserId());
        HashMap<String, List<Long>> duplicateLocal = new HashMap<>();
        if (localData != null && !localData.isEmpty()) {
            for (Category localCategory : localData) {
                List<Long> categoryIdList = duplicateLocal.computeIfAbsent(localCategory.getName(), k -> new ArrayList<>());
                categoryIdList.add(localCategory.getId());
            }
        }

        HashMap<String, List<Long>> duplicateAll = new HashMap<>();
        if (!categoryList.isEmpty()) {
            for (Category category : categoryList) {
                List<Long> idList = duplicateAll.computeIfAbsent(category.getName(), k -> new ArrayList<>());
                idList.add(category.getId());

                if (duplicateLocal.containsKey(category.getName())) {
                    List<Long> ids = duplicateLocal.get(category.getName());
                    if (ids != null) {
                        if (!ids.isEmpty()) {
                            for (Long id : ids) {
                                if (id != null) {
                                    // Example: local "Work" is 5 and the download brings "Work" as
                                    // 9. The notes of 5 move to 9, and 5 is deleted locally and
                                    // remotely and skipped on upload. A local row with the same ID
                                    // as the download is left for saveCategory.
                                    if (id != category.getId()) {
                                        QLog.logDebug(TAG, "本地重复分类: " + category.getName() + "id : " + id);

                                        NoteDataRequest.getInstance().moveNotesToCategory(id, category.getId());
                                        skippedIds.add(id);

                                        ArrayList<String> syncIds = new ArrayList<>();
                                        syncIds.add(String.valueOf(id));
                                        // syncDelete goes through the shared singleton rather than
                                        // this, which is the same object when this helper came
                                        // from getInstance.
                                        CategorySyncHelper.getInstance().syncDelete(syncIds);

                                        CategoryRepository.getInstance().getCategoryDao().deleteCategory(id);
                                    }
                                }
                            }
                        }
                    }
                }
                CategoryRepository.getInstance().getCategoryDao().saveCategory(category);
            }
        }

        Set<Map.Entry<String, List<Long>>> cloudSet = duplicateAll.entrySet();
        for (Map.Entry<String, List<Long>> entry : cloudSet) {
            List<Long> cloudList = entry.getValue();
            if (cloudList != null) {
                // Only names with two or more downloaded IDs need merging; for Work -> [9, 12],
                // the notes of 12 move to 9 and 12 is deleted locally and remotely.
                if (!cloudList.isEmpty() && cloudList.size() > 1) {
                    long targetId = cloudList.get(0);
                    for (Long id : cloudList) {
                        // targetId is a primitive long, so id is unboxed and compared by value.
                        if (targetId != id) {
                            QLog.logDebug(TAG, "删除云端重复category : " + entry.getKey() + " id : " + id);
                            NoteDataRequest.getInstance().moveNotesToCategory(id, targetId);

                            ArrayList<String> syncIds = new ArrayList<>();
                            syncIds.add(String.valueOf(id));
                            CategorySyncHelper.getInstance().syncDelete(syncIds);

                            CategoryRepository.getInstance().getCategoryDao().deleteCategory(id);
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<Category> getAllDataList() {
        if (AppConstants.shouldBindLocalData()) {
            boundUserIds = CategoryRepository.getInstance().getNoteDao().getUnboundNoteIds();
            if (boundUserIds != null && !boundUserIds.isEmpty()) {
                QLog.logDebug(TAG, "存在未绑定用户的数据 : " + boundUserIds.size());
                NoteDataRequest.getInstance().bindNotesToUserAsync();
            }
        }
        return CategoryRepository.getInstance().getCategoryDao().getCategoriesByUserId(UserInfoManager.getInstance().getUserId());
    }

    @Override
    public void onDelete(List<SyncInfo> deleteList) {
        // Deletes the local rows for remotely deleted categories in batches of at most 900 IDs; a
        // non-numeric sync ID throws NumberFormatException out of this method.
        final int maxArgs = 900;
        List<List<SyncInfo>> lists = Lists.partition(deleteList, maxArgs);
        for (List<SyncInfo> list : lists) {
            ArrayList<Long> ids = new ArrayList<>();
            for (SyncInfo syncInfo : list) {
                ids.add(Long.valueOf(syncInfo.getSyncId()));
            }
            if (!ids.isEmpty()) {
                CategoryRepository.getInstance().getCategoryDao().deleteCategories(ids);
            }
        }
    }

    @Override
    public void onUploadSuccess(List<SyncInfo> syncs) {
        if(syncs!=null) {
            SyncInfo syncInfo = syncs.get(0);
            QLog.logDebug(TAG, "onUploadSuccess syncInfo == null");
            if (syncInfo == null) {
                return;
            }
            long sycLastSync = syncInfo.getSyncLastSync();
            final int maxArgs = 900;
            List<List<SyncInfo>> lists = Lists.partition(syncs, maxArgs);
            for (List<SyncInfo> list : lists) {
                ArrayList<Long> ids = new ArrayList<>();
                for (SyncInfo info : list) {
                    ids.add(Long.valueOf(info.getSyncId()));
                }
                if (!ids.isEmpty()) {
                    CategoryRepository.getInstance().getCategoryDao().updateSyncLastSync(ids, sycLastSync);
                }
            }
        }
    }

    @Override
    public void sync() {
        // Cleared before the base sync, so only duplicates merged during this run are excluded
        // from upload.
        skippedIds.clear();
        super.sync();
    }

    @Override
    public void onSyncComplete() {
        // Runs only when getAllDataList found unbound notes. Each note gets its sort refreshed,
        // plus star and favorite sorts where flagged, and then updateAllSort runs once over the
        // whole list.
        if (boundUserIds != null && !boundUserIds.isEmpty()) {
            QLog.logDebug(TAG, "数据全部加载完成之后 , 重新设置本次绑定用户数据的排序");
            List<Note> boundNotes = CategoryRepository.getInstance().getNoteDao().getNotesByIds(boundUserIds);
            for (Note note : boundNotes) {
                NoteDataRequest.getInstance().updateNoteSort(note, true);
                if (note.isStar) {
                    NoteDataRequest.getInstance().updateStarSort(note, true);
                }
                if (note.isFavorite) {
                    NoteDataRequest.getInstance().updateFavoriteSort(note, true);
                }
            }
            NoteDataRequest.getInstance().updateAllSort(boundNotes, false);
        }
    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first initialised, which the JVM
     * does once, so every getInstance call returns the same helper.
     */
    public static class SingletonHolder {

        public static final CategorySyncHelper INSTANCE = new CategorySyncHelper();

        public static CategorySyncHelper getInstance() {
            return INSTANCE;
        }
    }

    public static CategorySyncHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // The base class gets its database from DatabaseProvider using the application context.
        return DatabaseProvider.getDatabase(AppContext.getContext());
    }


    /**
     * Removes the whole sync cache directory, the same folder buildUploadTasks writes into; errors
     * are swallowed, so a failed cleanup never stops an upload.
     */
    public void deleteTempDir() {
        try {
            File sycndFile = AppPaths.getSyncCacheDir();
            FileUtils.deleteDirectory(sycndFile);
        } catch (Exception e) {
        }
    }
}
