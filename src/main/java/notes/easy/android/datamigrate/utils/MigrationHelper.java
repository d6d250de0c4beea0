/*
 * Copies a user's notes and categories from an older on-device database into the current note
 * store. It handles two source formats: one read through DbHelper with numeric ids tracked by
 * OldDbMigration, and one read through MabuDBHelper with string ids tracked by
 * OldDbMigrationStringId. startMigration first requests an OSS token, then picks a path or skips
 * migration. Each run method copies lock settings into SettingConfig, then does the database work
 * on a new thread. Completion is stored in MMKV and posted to finish listeners on the main thread.
 */
package notes.easy.android.datamigrate.utils;

import app.log.AppContext;
import app.note.util.StableIdHasher;
import app.note.util.TagUtils;
import app.oss.OssServiceHelper;
import paths.AppPaths;
import app.settings.FirstLoginStore;
import app.settings3.AppConstants;
import app.sync.SyncTaskManager;
import app.sync2.NoteSyncHelper;
import app.sync2.UserConfigSyncHelper;
import app.data.repository.CategoryRepository;
import ApiService.HttpClient;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.exception.NoteMigrationException;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.OssTokenBean;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import notes.easy.android.datamigrate.db.DbHelper;
import notes.easy.android.datamigrate.db.MabuDBHelper;
import notes.easy.android.datamigrate.db.OldDbMigration;
import notes.easy.android.datamigrate.db.OldDbMigrationStringId;
import notes.easy.android.datamigrate.entity.BaseAttachment;
import notes.easy.android.datamigrate.entity.MabuNote;
import notes.easy.android.datamigrate.entity.OldCategory;
import notes.easy.android.datamigrate.entity.OldNote;
import notes.easy.android.mynotes.models.EditBgModel;
import notes.easy.android.mynotes.models.ResNoteBgManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class MigrationHelper {
    public static String TAG = "DataMigrate";
    /**
     * MMKV keys. The finish flag is read before any database work, so once it is true, later runs
     * skip migration entirely.
     */
    private final String KEY_MIGRATION_FINISH = "migration_finish";
    private final String KEY_UPGRADE_SURE = "upgrade_sure";
    /**
     * Set only by qnetMigrationRun and read later by parseOldCategory and parseOldNote, so lock
     * state is carried over only if qnetMigrationRun ran first on this instance. Until then both
     * fields are null, which TextUtils.isEmpty treats as empty.
     */
    private String patternPassword;
    private String pwdQuestionContent;
    /**
     * Progress listeners are iterated on the migration worker thread while they may be added or
     * removed elsewhere, which the copy-on-write list allows without a
     * ConcurrentModificationException. Finish listeners are iterated inside a runnable posted to
     * the main looper.
     */
    private List<MigrationProgressListener> migrationProgressListeners;
    private List<MigrationFinishListener> migrationFinishListeners;
    /**
     * Bound to the main looper so that finish callbacks reach listeners on the UI thread, whatever
     * thread finished the migration.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM's
     * class initialisation makes that creation happen once.
     */
    public static class SingleInstanceHolder {
        private static final MigrationHelper INSTANCE = new MigrationHelper();

        private SingleInstanceHolder() {}
    }


    public MigrationHelper() {
        migrationFinishListeners = new ArrayList<>();
        migrationProgressListeners = new CopyOnWriteArrayList<>();
    }


    public static MigrationHelper getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }


    /**
     * Copies the legacy lock and password-question settings from the "Prefs" file into
     * SettingConfig. It then starts a thread that migrates categories and then notes, unless there
     * is no migratable table or the finish flag is already set. The read values also fill
     * patternPassword and pwdQuestionContent, which the category and note parsers consult
     * afterwards.
     */
    public void qnetMigrationRun(Context context) {
        SharedPreferences spUserInfo = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        int pwdQuestionPosition = spUserInfo.getInt("pwd_question_position", 0);
        pwdQuestionContent = spUserInfo.getString("pwd_question_content", "");
        patternPassword = spUserInfo.getString("savePatternPassword", "");
        boolean patternPwdSetOk = spUserInfo.getBoolean("patternPwdSetOk", false);
        boolean isEnableFingerprintSwitch = spUserInfo.getBoolean("isEnableFingerprintSwitch", false);
        boolean appLock = spUserInfo.getBoolean("app_lock", false);
        String codePassword = spUserInfo.getString("pwd_code", ""); // 密码

        // Secrets are logged only as "***" or an empty string, so logs show whether a value exists
        // but never its contents.
        QLog.logDebug(TAG, "pwdQuestionPosition : " + pwdQuestionPosition);
        QLog.logDebug(TAG, "pwdQuestionContent : " + (TextUtils.isEmpty(pwdQuestionContent) ? "" : "***"));
        QLog.logDebug(TAG, "patternPassword : " + (TextUtils.isEmpty(patternPassword) ? "" : "***"));
        QLog.logDebug(TAG, "patternPwdSetOk : " + patternPwdSetOk);
        QLog.logDebug(TAG, "isEnableFingerprintSwitch : " + isEnableFingerprintSwitch);
        QLog.logDebug(TAG, "app_lock : " + appLock);
        QLog.logDebug(TAG, "codePassword : " + (TextUtils.isEmpty(codePassword) ? "" : "***"));

        // The settings are copied only when a question exists and at least one password exists.
        // For example, question "x", pattern "" and code "1234" passes; an empty question copies
        // nothing, even though the pattern is still kept in the field.
        if (!TextUtils.isEmpty(pwdQuestionContent) &&
                (!TextUtils.isEmpty(patternPassword) || !TextUtils.isEmpty(codePassword))) { // 设置了密码问题 只有设置了密码 密码问题才能生效
            SettingsHelper settingsHelper = SettingsHelper.INSTANCE;
            SettingConfig settingConfig = settingsHelper.getConfig();
            settingConfig.setFingerLock(isEnableFingerprintSwitch);
            settingConfig.setAppLock(appLock);
            settingConfig.setNoteLock(patternPwdSetOk);
            settingConfig.setPwdQuestionContent(pwdQuestionContent);
            settingConfig.setPwdQuestionPosition(pwdQuestionPosition);
            settingConfig.setPatternPassword(patternPassword);
            settingConfig.setPwdCode(codePassword);
            // Upload happens after every setter has run, so the synced config already carries the
            // migrated lock values.
            UserConfigSyncHelper.getInstance().uploadUserConfig();
        }

        new Thread(() -> {
            QLog.logDebug(TAG, "checkIsReady start");
            // Runs before any note is parsed, since parseOldNote later asks ResNoteBgManager for
            // background models and the list of note backgrounds.
            ResNoteBgManager.getInstance().checkIsReady();
            QLog.logDebug(TAG, "checkIsReady end");
            SQLiteOpenHelper dbHelper = DbHelper.getInstance(context);
            // In this branch neither the finish flag is set nor listeners are notified. A finish
            // listener added here is therefore never called, unless the flag was already true when
            // it was added.
            if (!AppConstants.hasMigratableTable()) {
                Log.d(TAG, "新用户 , 没有旧数据需要迁移");
            } else {
                if (isMigrationFinish()) {
                    Log.d(TAG, "旧用户数据已经迁移完成");
                } else {
                    Log.d(TAG, "旧用户数据未迁移完成, 开始进行迁移");
                    // Categories are migrated before notes, both on the same writable database
                    // taken from DbHelper.
                    MigrationHelper.getInstance().qnetMigrationCateqnetgory(context, dbHelper.getWritableDatabase());
                    MigrationHelper.getInstance().qnetMigrationNote(context, dbHelper.getWritableDatabase());
                    // The flag is set even when individual rows failed; those failures stay
                    // recorded in the tracking tables, and later runs skip migration because of
                    // this flag.
                    setMigrationFinish(true);
                    Log.d(TAG, "数据迁移完成 , 通知回调");
                    postOnMigrationFinish();
                }
            }
        }).start();
    }

    /**
     * Gathers every pending old category, optionally sorts them, then inserts them one by one. The
     * four strings name the categories table, its category_id column, the category_migration table
     * and a categoryId column that OldDbMigration uses to track each id.
     */
    public void qnetMigrationCateqnetgory(Context context, SQLiteDatabase db) {
        OldDbMigration.Config CAT = new OldDbMigration.Config(
                "categories",
                "category_id",
                "category_migration",
                "categoryId"
        );

        // Seeding runs before picking, so the first run has tracking rows to read and
        // pickAllPendings can hand back the ids still to process.
        OldDbMigration.seedAllAtOnceIfEmpty(db, CAT);
        List<Long> pending = OldDbMigration.pickAllPendings(db, CAT);
        Log.d(TAG, "migrationCategory : " + pending.size());
        // Ids are fetched in groups of 500 per getCategoriesByIds call, so each query receives a
        // bounded id list.
        List<List<Long>> batches = ListUtils.partition(pending, 500);
        Log.d(TAG, " migrationCategory start");
        // All batches are collected into one list before sorting, because both the optional
        // numeric sort and the order numbers span every category, not just one batch.
        ArrayList<OldCategory> oldCategories = new ArrayList<>();
        for (List<Long> batch : batches) {
            oldCategories.addAll(DbHelper.getInstance(context).getCategoriesByIds(db, batch));
        }
        sortOldCategory(context, oldCategories);
        parseOldCategory(db, CAT, oldCategories);
        Log.d(TAG, " migrationCategory end");
    }

    /**
     * Reads pending notes in groups of 900, converts each with parseOldNote, writes each group
     * with one insertReplaceList call, then records which old ids succeeded or failed. Here the
     * tracked key column is "creation", and notes are fetched by that list.
     */
    public void qnetMigrationNote(Context context, SQLiteDatabase db) {

        final OldDbMigration.Config NOTE = new OldDbMigration.Config(
                "notes",
                "creation",
                "note_migration",
                "noteId"
        );

        OldDbMigration.seedAllAtOnceIfEmpty(db, NOTE);

        List<Long> pending = OldDbMigration.pickAllPendings(db, NOTE);
        Log.d(TAG, "migrationNote : " + pending.size());
        List<List<Long>> batches = ListUtils.partition(pending, 900);
        Log.d(TAG, " migrationNote start");
        // Counts processed notes across all batches, failures included; progress reports it
        // against the total number of pending ids.
        long current = 0;
        for (List<Long> batch : batches) {
            // Called for every batch before any parsing, since the text builders depend on
            // EmojiParseUtils.getMap for emoji replacement.
            EmojiParseUtils.init(context);
            ArrayList<Note> notes = new ArrayList<>();
            ArrayList<Long> successIds = new ArrayList<>();
            ArrayList<OldDbMigration.IdErr> failIds = new ArrayList<>();
            List<OldNote> oldNotes = DbHelper.getInstance(context).getNotesByCreationList(db, batch);
            for (OldNote oldNote : oldNotes) {
                // Each note is parsed in its own try, so one bad note is recorded with its message
                // and the rest of the batch still proceeds.
                try {
                    parseOldNote(oldNote, notes, true);
                    successIds.add(oldNote.get_id());
                } catch (Throwable e) {
                    failIds.add(new OldDbMigration.IdErr(oldNote.get_id(), e.getMessage()));
                    QLog.logDebug(TAG, "parseOldNote error noteId : " + oldNote.get_id());
                    String msg = "parseOldNote error " + e.getMessage();
                    CrashReportHelper.reportCaughtException(new NoteMigrationException(msg));
                } finally {
                    // In finally, so progress advances for failed notes too.
                    current++;
                    postOnMigrationProgress(pending.size(), current);
                }
            }

            QLog.logDebug(TAG, "解析" + batch.size() + "条成功");
            // A single insert for the whole batch. If it throws, nothing from the batch counts as
            // success.
            try {
                //批量写入db
                CategoryRepository.getInstance().getNoteDao().insertReplaceList(notes);
            } catch (Throwable e) {
                QLog.logDebug(TAG, "insertReplaceList error : " + e.getMessage());
                String msg = "insertReplaceList : " + e.getMessage();
                CrashReportHelper.reportCaughtException(new NoteMigrationException(msg));
                // Success entries are dropped and every parsed note is marked failed. For example,
                // with 900 notes, 3 parse failures and a failed insert, failIds holds 3 + 897
                // entries and successIds is empty.
                successIds.clear();
                for (Note note : notes) {
                    failIds.add(new OldDbMigration.IdErr(note.getId(), e.getMessage()));
                }
            }
            // Statuses are written only after the insert attempt, so status 1 is stored only for
            // notes whose batch insert did not throw.
            if (!successIds.isEmpty()) {
                OldDbMigration.updateStatusBatch(db, NOTE, successIds, 1);
            }
            if (!failIds.isEmpty()) {
                OldDbMigration.updateFailedBatch(db, NOTE, failIds);
            }
            QLog.logDebug(TAG, "写入" + batch.size() + "条成功");
        }
        Log.d(TAG, " migrationNote end");
    }

    /**
     * Makes sure HttpClient has a base URL, then requests an OSS token and picks a path in the
     * callback. If the user is not logged in, or the token request fails, or the logged-in checks
     * throw, it falls back to migrationRun. Logged-in users go either straight to mabuMigrationRun
     * or through the remote sync-file check.
     */
    public void startMigration(Context context) {
        if (TextUtils.isEmpty(HttpClient.getBaseUrl())) {
            HttpClient.getInstance().setBaseUrl(App.getInstance().getBaseUrl());
        }

        OssServiceHelper.getInstance().initOssToken(AppContext.getInstance(), new OssServiceHelper.TokenCallback() {
            @Override
            public void onSuccess(OssTokenBean ossTokenBean) {

                if (!UserInfoManager.getInstance().isLogin()) {
                    QLog.logDebug(TAG, "uploadUserConfig 未登录 开始数据迁移");
                    migrationRun(context);
                } else {
                    try {
                        if (AppConstants.isBianqianApp()) {
                            mabuMigrationRun(context);
                        } else {
                            // Only on this branch, the first-login marker for the current open id
                            // is cleared before the remote check.
                            FirstLoginStore.getInstance().setFirstLogin(UserInfoManager.getInstance().getOpenId(), false);
                            NoteSyncHelper noteSyncHelper = NoteSyncHelper.getInstance();
                            // The object key is the OSS key prefix, then the sync user id, the
                            // file separator and the sync config file name for the current data
                            // version, for example prefix + "42" + "/" + name.
                            if (OssServiceHelper.getInstance().ossFileExists(OssServiceHelper.getInstance().getKeyPrefix() + SyncTaskManager.getInstance().getUserId() + File.separator + noteSyncHelper.getSyncConfigFileName(noteSyncHelper.getDataVersion()))) {
                                // When that remote file exists, migration is marked finished and
                                // listeners are notified without reading any old table.
                                setMigrationFinish(true);
                                postOnMigrationFinish();
                                QLog.logDebug(TAG, "用户以前安装过新版本 , 不再进行数据迁移 , 直接回调成功");
                            } else {
                                QLog.logDebug(TAG, "用户首次安装新版开始迁移数据");
                                qnetMigrationRun(context);
                            }
                        }
                    } catch (Throwable e) {
                        QLog.logDebug(TAG, "校验是否多次安装新版出错 , 开始迁移数据");
                        // This fallback chooses its path by isLegacyNotesApp, while the branch
                        // above chose by isBianqianApp.
                        migrationRun(context);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                QLog.logDebug(TAG, "获取token出错, 开始迁移数据 , updateUserConfig initOssToken error : " + e.getMessage());
                migrationRun(context);
            }
        });
    }

    /**
     * Picks the legacy path with qnetMigrationRun or the other source format with
     * mabuMigrationRun, based only on the app flavour flag.
     */
    public void migrationRun(Context context) {
        if (AppConstants.isLegacyNotesApp()) {
            qnetMigrationRun(context);
        } else {
            mabuMigrationRun(context);
        }
    }


    /* CATEGORY ***************************************************/

    /**
     * 按 description 中的数字比较
     */
    private static int compareByDescriptionNumber(OldCategory c1, OldCategory c2) {
        // If either description is null or not an integer, the parse throws and diff stays 0, so
        // the pair compares equal. List.sort is stable, so such pairs keep their fetched order.
        // For example, "3" against "10" gives -7, which becomes -1.
        int diff = 0;
        try {
            diff = Integer.parseInt(c1.getDescription()) - Integer.parseInt(c2.getDescription());
        } catch (Exception e) {

        }
        if (diff > 0) return 1;
        if (diff < 0) return -1;
        return 0;
    }

    /**
     * Turns each old category into a Category, inserts it and marks its tracking row with status
     * 1, or status 2 plus the message on any failure. A failed category does not stop the loop.
     */
    public void parseOldCategory(SQLiteDatabase db, OldDbMigration.Config CAT, ArrayList<OldCategory> oldCategories) {
        if (oldCategories != null && !oldCategories.isEmpty()) {
            // Pre-increment means the first category gets order 2, the second 3, and so on,
            // following the list's current, possibly sorted, order.
            int order = 1;
            for (OldCategory oldCategory : oldCategories) {
                try {
                    Category category = new Category(oldCategory.getName());
                    category.setId(oldCategory.getId());
                    category.setOrder(++order);
                    // Lock state is copied only when both a pattern password and a password
                    // question were read by qnetMigrationRun; a code-only password does not enable
                    // it here. Otherwise the Category keeps its default lock value.
                    if (!TextUtils.isEmpty(patternPassword) && !TextUtils.isEmpty(pwdQuestionContent)) { // 设置密码问题的时候 category生效
                        category.setLocked(oldCategory.getLocked() == 1);
                    }
                    category.setUserId(oldCategory.getUserId());
                    category.setCreatedTime(oldCategory.getId());
                    category.setSyncLastModification(oldCategory.getSyncLastModification());
                    category.setSyncLastSync(oldCategory.getSyncLastSync());
                    CategoryRepository.getInstance().getCategoryDao().insertReplace(category);

                    // Marked successful only after insertReplace returned without throwing.
                    OldDbMigration.updateStatus(db, CAT, oldCategory.getId(), 1, "");
                } catch (Throwable e) {
                    QLog.logDebug(TAG, "parseOldCategory error : " + e.getMessage());
                    CrashReportHelper.reportCaughtException(new NoteMigrationException("parseOldCategory error : " + e.getMessage()));
                    OldDbMigration.updateStatus(db, CAT, oldCategory.getId(), 2, e.getMessage());
                }
            }
        }
    }

    /**
     * Sorts ascending by the number stored in each description, but only when the "move_list"
     * preference is true. Otherwise the list keeps the order in which the batches were fetched.
     */
    public void sortOldCategory(Context context, ArrayList<OldCategory> oldCategories) {
        SharedPreferences spUserInfo = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        boolean move_list = spUserInfo.getBoolean("move_list", false);
        if (oldCategories != null && !oldCategories.isEmpty()) {
            if (move_list) { // 按照数字排序
                oldCategories.sort((item1, item2) -> compareByDescriptionNumber(item1, item2));
            }
        }
    }


    /* NOTE ***************************************************/
    public void parseOldNote(OldNote oldNote, ArrayList<Note> notes, boolean migration) {
        // Builds a JSON block list from the old note. The content is split on "-#-": segment i is
        // preceded by images whose attachment order is i-1, the last segment is followed by images
        // of order length-1, and audio blocks are appended at the end. For example, "A-#-B" with
        // images of order 0 and 1 gives text A, image0, text B, image1.
        JSONArray jsonArray = new JSONArray();

        String content = oldNote.getContent();
        boolean isOnlyImage = false;
        if (content.contains("-#-")) {
            // split drops trailing empty strings, so "-#-" alone yields length 0. Only order-0
            // images are then added, and the note counts as image-only.
            String[] subContents = content.split("-#-");
            if (subContents.length == 0) {
                parseAttachmentContent(oldNote, jsonArray, 1);
                isOnlyImage = true;
            } else {
                for (int i = 0; i < subContents.length; i++) {
                    String subContent = subContents[i];
                    // An empty segment, such as the first one in "-#-A", becomes an empty text
                    // block and skips the rest of this iteration.
                    if (TextUtils.isEmpty(subContent)) {
                        jsonArray.put(buildTextJson("", ""));
                        continue;
                    }
                    // Images for a segment come before its text, because attachment order i-1
                    // belongs to the gap just before segment i.
                    if (i > 0) {
                        parseAttachmentContent(oldNote, jsonArray, i);
                    }
                    // 处理正常文字或地址文字
                    if (!parseAddressContent(oldNote, jsonArray, subContent, i)) {
                        // When no address entry matches this segment index, the text is written as
                        // a plain, checklist or font-styled block.
                        parseDefaultContent(oldNote, jsonArray, subContent);
                    }

                    // 添加最后一段的图片
                    if (i == subContents.length - 1) {
                        // Passing subContents.length looks up attachment order length-1, the
                        // images saved after the final segment.
                        List<BaseAttachment> attachments = oldNote.getAttachmentsList();
                        if (attachments != null && !attachments.isEmpty()) {
                            parseAttachmentContent(oldNote, jsonArray, subContents.length);
                        }
                    }
                }
            }
        } else {
            // 处理正常文字或地址文字
            if (!parseAddressContent(oldNote, jsonArray, content, 0)) {
                // Without separators the whole content is segment 0, and all order-0 images follow
                // it.
                parseDefaultContent(oldNote, jsonArray, content);
            }
            List<BaseAttachment> attachments = oldNote.getAttachmentsList();
            if (attachments != null && !attachments.isEmpty()) {
                parseAttachmentContent(oldNote, jsonArray, 1);
            }
        }

        ArrayList<String> recordFiles = new ArrayList<>();
        List<BaseAttachment> attachments = oldNote.getAttachmentsList();
        if (attachments != null) {
            for (BaseAttachment baseAttachment : attachments) {
                if ("audio/amr".equals(baseAttachment.getMime_type())) {
                    String uriPath = baseAttachment.getUriPath();
                    if (uriPath.contains("content://")) {
                        File file = new File(AppContext.getInstance().getFilesDir(), AppPaths.getFileName(uriPath));
                        recordFiles.add(file.getAbsolutePath());
                    } else {
                        Uri recordFile = Uri.parse(uriPath);
                        recordFiles.add(recordFile.getPath());
                    }
                    File temp = new File(recordFiles.get(recordFiles.size() - 1));
                    // A missing recording file is only reported; its block is still added with
                    // that path.
                    if (!temp.exists()) {
                        QLog.logDebug(TAG, "parseAudioAttachment error : " + temp.getAbsolutePath());
                        CrashReportHelper.reportCaughtException(new NoteMigrationException("parseAudioAttachment error : " + temp.getAbsolutePath()));
                    }
                }
            }

            // 处理录音
            if (!recordFiles.isEmpty()) {
                for (String filePath : recordFiles) {
                    jsonArray.put(buildAudioJson(filePath));
                }
            }
        }


        String realContent = jsonArray.toString();
        Note note = new Note();
        // 处理背景
        if (oldNote.getStickyType() == 10) {
            String stickyColor = oldNote.getStickyColor();
            if (!TextUtils.isEmpty(stickyColor)) {
                note.bgPath = AppContext.getInstance().getFilesDir().getAbsolutePath() + File.separator + stickyColor;
                note.stickyColor = oldNote.getStickyColor();
                note.bgId = 10;
            }
        } else {
            String stickyColor = oldNote.getStickyColor();
            if (!TextUtils.isEmpty(stickyColor)) {
                note.stickyColor = stickyColor;
                // A model with bgId 0, or no model at all, leaves bgId unset, though stickyColor
                // is still kept.
                EditBgModel editBgModel = ResNoteBgManager.getStringColorModel(stickyColor, oldNote.getStickyType());
                if (editBgModel != null && editBgModel.getBgId() != 0) {
                    note.bgId = editBgModel.getBgId();

                    List<NoteBgBean> noteBgBeans = ResNoteBgManager.getInstance().getAllNoteBg();
                    if (noteBgBeans != null) {
                        for (int i = 0; i < noteBgBeans.size(); i++) {
                            NoteBgBean noteBgBean = noteBgBeans.get(i);
                            if (noteBgBean.getId() == note.bgId) {
                                // A background whose images are not ready yet starts a download
                                // here, during migration. The note is stored with the bgId either
                                // way.
                                if (!noteBgBean.isImagesReady()) {
                                    QLog.logDebug(TAG, "下载背景资源 : " + noteBgBean.getId());
                                    ResNoteBgManager.getInstance().downloadBgResource(noteBgBean, null, true);
                                }
                            }
                        }
                    }
                }
            }
        }
        note.stickyType = oldNote.getStickyType();
        // The font wrapper is applied to the title first, and emoji are then replaced inside that
        // result.
        note.title = EmojiParseUtils.replaceEmojiToHtml(RuleToHtml.insertFont(oldNote.getTitle(), oldNote.getFontName()), EmojiParseUtils.getMap(App.getInstance()));
        note.id = oldNote.get_id();
        note.userId = oldNote.getUserId();
        note.syncLastModification = oldNote.getLastModification();
        note.setLastSyncTime(oldNote.getSyncLastSync());
        note.createdTime = oldNote.getCreation();
        note.showDate = oldNote.getLastModification();
        // JSONArray.toString escapes a newline as backslash-n, so this replace puts "<br/>" before
        // each escaped newline. For example, text "a\nb" serialises as a\nb and becomes a<br/>\nb,
        // which parses back as "a<br/>" then a line break and "b".
        note.content = realContent.replace("\\n", "<br/>\\n");
        // A note without a category gets category id 0.
        if (oldNote.getCategory() == null) {
            note.categoryId = 0L;
        } else {
            note.categoryId = oldNote.getCategory().getId();
        }
        // Tags are split on commas without trimming, so "a, b" yields "a" and " b", and each tag
        // is registered for the note's user.
        if (!TextUtils.isEmpty(oldNote.getTags())) {
            note.tags = Arrays.asList(oldNote.getTags().split(","));
            for (String tag : note.tags) {
                TagUtils.addTagForUser(tag, note.userId);
            }
        }
        note.isDeleted = oldNote.isTrashed() ? 1 : 0;
        // The deleted time is the moment of migration.
        if (note.isDeleted == 1) {
            note.deletedTime = System.currentTimeMillis();
        }
        note.isPinned = oldNote.getPinState() == 1;
        if (note.isPinned) {
            note.pinnedTime = oldNote.getLastModification();
        }
        note.isStar = oldNote.isArchived();
        // During migration, without both a pattern and a question, the note is unlocked but keeps
        // its pattern. Otherwise the old lock flag is used and the pattern is copied only for
        // locked notes. For example, pattern "abc" with an empty question gives locked false and
        // pattern "abc".
        if (migration && (TextUtils.isEmpty(patternPassword) || TextUtils.isEmpty(pwdQuestionContent))) {
            note.locked = false;
            note.pattern = oldNote.getPattern();
        } else { // 设置密码问题的时候才生效
            note.locked = oldNote.isLocked();
            if (note.locked) {
                note.pattern = oldNote.getPattern();
            }
        }
        note.isFavorite = oldNote.getFavorite() == 1;
        // An image-only note with an empty title gets the default title with its creation time as
        // HH-mm-ss; a note created at 09:05:30 gets "09-05-30" in that string.
        if (isOnlyImage) {
            if (TextUtils.isEmpty(note.title)) {
                DateFormat simpleDateFormat = new SimpleDateFormat("HH-mm-ss", Locale.getDefault());
                note.title = App.getInstance().getString(R.string.default_note_title, simpleDateFormat.format(new Date(note.createdTime)));
            }
        }
        // The note is only added to the caller's list; the caller writes it to the database.
        notes.add(note);
    }

    /**
     * The address field holds one entry per segment, separated by "+"; the entry at this segment's
     * index is split on "," and passed to RuleToHtml.toFontHtml. For example, "a,b+c" gives
     * ["a","b"] at index 0 and ["c"] at index 1. The method returns true only when it added a
     * block.
     */
    private boolean parseAddressContent(OldNote oldNote, JSONArray jsonArray, String subContent, int index) {
        List<String> addresses = null;
        if (oldNote.getAddress() != null) {
            addresses = Arrays.asList(oldNote.getAddress().split("\\+"));
        }
        boolean isChecklist = oldNote.isChecklist();
        List<String> addressList = null;
        if (addresses != null && !addresses.isEmpty()) {
            for (int i = 0; i < addresses.size(); i++) { // 匹配索引
                if (index == i) {
                    String addressString = addresses.get(i);
                    if (!TextUtils.isEmpty(addressString)) {
                        if (isChecklist && subContent != null && (subContent.contains("[ ]") || subContent.contains("[x]"))) {
                            break;  // 待办列表
                        } else {
                            addressList = Arrays.asList(addressString.split(","));
                        }
                        break;
                    }
                }
            }
        }

        if (addressList != null) {
            // Uses the one-argument builder because toFontHtml has already applied the font.
            jsonArray.put(buildTextJson(RuleToHtml.toFontHtml(subContent, addressList, oldNote.getFontName())));
            return true;
        }
        return false;
    }

    private void parseDefaultContent(OldNote oldNote, JSONArray jsonArray, String content) {
        if (oldNote.isChecklist()) {// 待办列表
            if (content.contains("[ ]") || content.contains("[x]")) {
                buildTodoJson(jsonArray, content, oldNote.getFontName());
            } else {
                jsonArray.put(buildTextJson(content, oldNote.getFontName()));
            }
        } else {
            jsonArray.put(buildTextJson(content, oldNote.getFontName()));
        }
    }

    /**
     * order is a 1-based position that is compared with each attachment's 0-based order, so order
     * 1 selects attachments with order 0. Only attachments whose mime type contains "image/" are
     * taken, and each becomes its own image block in list order.
     */
    private void parseAttachmentContent(OldNote oldNote, JSONArray jsonArray, int order) {
        //items中的order 是从 0 开始的 和 oldNote中的数组 -#-分割的索引相差 1
        int index = order - 1;
        List<BaseAttachment> attachments = oldNote.getAttachmentsList();
        List<String> imagesList = new ArrayList<>();
        for (BaseAttachment baseAttachment : attachments) {
            if (baseAttachment.getOrder() == index) {
                String mimeType = baseAttachment.getMime_type();
                if (!TextUtils.isEmpty(mimeType)) {
                    if (mimeType.contains("image/")) {
                        String uriPath = baseAttachment.getUriPath();
                        if (uriPath.contains("content://")) {
                            File file = new File(AppContext.getInstance().getFilesDir(), AppPaths.getFileName(uriPath));
                            imagesList.add(file.getAbsolutePath());
                        } else {
                            imagesList.add(Uri.parse(uriPath).getPath());
                        }
                        File temp = new File(imagesList.get(imagesList.size() - 1));
                        // A missing image file is only reported; the path still goes into the
                        // note.
                        if (!temp.exists()) {
                            QLog.logDebug(TAG, "parseAttachmentContent error : " + temp.getAbsolutePath());
                            CrashReportHelper.reportCaughtException(new NoteMigrationException("parseAttachmentContent error : " + temp.getAbsolutePath()));
                        }
                    }
                }
            }
        }

        // 处理图片
        if (!imagesList.isEmpty()) {
            buildImageJson(jsonArray, imagesList);
        }
    }


    /**
     * The note id is a stable hash of the string note id, and extraId keeps the original string.
     * Non-zero sort fields are scaled by 1000, so sort 3 becomes 3000, while 0 stays 0;
     * mabuMigrationNote later adjusts all four sort fields.
     */
    public Note parseMabuNote(MabuNote mabuNote) {
        Note note = new Note();
        note.setId(StableIdHasher.hashId(mabuNote.getNoteId()));
        note.extraId = mabuNote.noteId;
        note.createdTime = mabuNote.getCreatedAt();
        note.setLastModifiedTime(mabuNote.getModifiedDate());
        note.showDate = mabuNote.getModifiedDate();
        note.isPinned = mabuNote.isPinned();
        note.isDeleted = mabuNote.isTrashed() ? 1 : 0;
        note.categoryDefaultSort = mabuNote.getLabelSort() == 0 ? 0L : mabuNote.getLabelSort() * 1000L;
        note.categoryPinnedSort = mabuNote.getLabelPinSort() == 0 ? 0L : mabuNote.getLabelPinSort() * 1000L;
        note.defaultSort = mabuNote.getSort() == 0 ? 0L : mabuNote.getSort() * 1000L;
        note.pinnedSort = mabuNote.getPinnedSort() == 0 ? 0L : mabuNote.getPinnedSort() * 1000L;

        if (mabuNote.isTrashed()) {
            note.deletedTime = System.currentTimeMillis();
        }

        // An empty title stays "" rather than being wrapped by insertFont.
        note.title = TextUtils.isEmpty(mabuNote.getTitle()) ? "" : RuleToHtml.insertFont(mabuNote.getTitle(), null);

        String userId = mabuNote.getUserid();
        if (!TextUtils.isEmpty(userId)) {
            note.userId = userId;
        }
        // parentId is hashed with the same StableIdHasher as the category ids in
        // parseMabuCategory, so a note's categoryId equals the id of the category built from that
        // string.
        if (!TextUtils.isEmpty(mabuNote.parentId)) {
            note.categoryId = StableIdHasher.hashId(mabuNote.parentId);
        }

        // Colours 0 to 8 map to bgId 40040 plus the colour. Any other value leaves bgId at the
        // Note default.
        switch (mabuNote.color) {
            case 0:
                note.bgId = 40040;
                break;
            case 1:
                note.bgId = 40041;
                break;
            case 2:
                note.bgId = 40042;
                break;
            case 3:
                note.bgId = 40043;
                break;
            case 4:
                note.bgId = 40044;
                break;
            case 5:
                note.bgId = 40045;
                break;
            case 6:
                note.bgId = 40046;
                break;
            case 7:
                note.bgId = 40047;
                break;
            case 8:
                note.bgId = 40048;
                break;
        }

        parseMabuOldData(note, mabuNote);
        return note;
    }

    private void parseMabuOldData(Note note, MabuNote oldNote) {
        JSONArray jsonArray = new JSONArray();
        if (oldNote.type == 4) { // 清单
            try {
                JSONArray checkboxArr = new JSONArray(oldNote.getBody());
                for (int i = 0; i < checkboxArr.length(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject temp = checkboxArr.getJSONObject(i);
                    String des = RuleToHtml.insertFont(temp.optString("name"), null);
                    boolean to_check = temp.optBoolean("check");
                    jsonObject.put("description", des);
                    jsonObject.put("isCompleted", to_check);
                    JSONObject nodeChild = new JSONObject();
                    nodeChild.put("type", "todo");
                    nodeChild.put("insert", jsonObject);
                    jsonArray.put(nodeChild);
                }
                note.content = jsonArray.toString();
            } catch (Throwable e) {
                QLog.logError(TAG, "parseMabuOldData type=4 error : " + e.getMessage());
                CrashReportHelper.reportCaughtException(new NoteMigrationException("parseMabuOldData type=4 error : " + e.getMessage()));
            }
        } else if (oldNote.type == 1) { // 普通笔记
            try {
                JSONObject contentChild = new JSONObject();
                contentChild.put("type", "text");
                String content = oldNote.getBody();
                // An empty body is replaced by a fixed placeholder text, so the text block is
                // never empty.
                contentChild.put("insert", TextUtils.isEmpty(content) ? "空内容" : content.replace("\n", "<br/>\n"));
                jsonArray.put(contentChild);
                note.content = jsonArray.toString();
            } catch (Throwable e) {
                QLog.logError(TAG, "parseMabuOldData type=1 error : " + e.getMessage());
                CrashReportHelper.reportCaughtException(new NoteMigrationException("parseMabuOldData type=1 error : " + e.getMessage()));
            }
        } else {
            QLog.logError(TAG, "parseMabuOldData 未知类型 : " + oldNote.type);
            CrashReportHelper.reportCaughtException(new NoteMigrationException("parseMabuOldData 未知类型 : " + oldNote.type));
        }
    }


    /**
     * The category id uses the same stable hash as note parent ids. The order is the old sort plus
     * one, so sort 0 becomes order 1.
     */
    public Category parseMabuCategory(MabuNote mabuCategory) {
        Category category = new Category(mabuCategory.getTitle());
        category.setId(StableIdHasher.hashId(mabuCategory.getNoteId()));
        category.setExtraId(mabuCategory.getNoteId());
        category.setColor(mabuCategory.color);
        category.setOrder(mabuCategory.getSort() + 1);
        category.setSyncLastModification(mabuCategory.getSyncLastModification());
        String userId = mabuCategory.getUserid();
        if (!TextUtils.isEmpty(userId)) {
            category.setUserId(userId);
        }
        return category;
    }


    /**
     * Reads the password and email from the default preferences file for this package. When both
     * are set, it enables app lock with question position 3, the email as question content and the
     * password as code. It then starts a thread that migrates the single mixed table, guarded by
     * the same table check and finish flag as the legacy path.
     */
    public void mabuMigrationRun(Context context) {
        SharedPreferences users = AppContext.getInstance().getSharedPreferences(context.getPackageName() + "_preferences", 0);
        String password = users.getString("user_password", "");
        String email = users.getString("sp-key-email", "");

        QLog.logDebug(TAG, "password : " + (TextUtils.isEmpty(password) ? "" : "***"));
        // Unlike the password, the email is logged in full.
        QLog.logDebug(TAG, "email : " + email);

        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) { // 设置了密码问题
            SettingsHelper helper = SettingsHelper.INSTANCE;
            SettingConfig config = helper.getConfig();
            config.setPwdQuestionPosition(3);
            config.setAppLock(true);
            config.setPwdQuestionContent(email);
            config.setPwdCode(password);
            UserConfigSyncHelper.getInstance().uploadUserConfig();
        }

        new Thread(() -> {
            if (!AppConstants.hasMigratableTable()) {
                Log.d(TAG, "新用户 , 没有旧数据需要迁移");
            } else {
                if (isMigrationFinish()) {
                    Log.d(TAG, "旧用户数据已经迁移完成");
                } else {
                    Log.d(TAG, "旧用户数据未迁移完成, 开始进行迁移");
                    // Unlike the legacy path, nothing checks background resources first, and one
                    // call handles both categories and notes.
                    mabuMigrationNote(context, MabuDBHelper.getInstance(context).getWritableDatabase());
                    setMigrationFinish(true);
                    Log.d(TAG, "数据迁移完成 , 通知回调");
                    postOnMigrationFinish();
                }
            }
        }).start();
    }


    /**
     * One old table holds both folders (type 3) and notes (types 1 and 4). For each batch of 500
     * string ids, folders are inserted one by one first, then the notes in one call. Rows of other
     * types are reported and put in neither the success nor the fail list.
     */
    private void mabuMigrationNote(Context context, SQLiteDatabase db) {
        final OldDbMigrationStringId.Config SUB_NOTE = new OldDbMigrationStringId.Config(
                "notes",
                "_id",
                "mabu_note_migration",
                "noteId"
        );

        OldDbMigrationStringId.seedAllIfEmpty(db, SUB_NOTE);

        List<String> pending = OldDbMigrationStringId.pickAllPendings(db, SUB_NOTE);
        QLog.logDebug(TAG, "mabuMigration pending count : " + pending.size());
        List<List<String>> batches = ListUtils.partition(pending, 500);
        // Rows of unknown type never advance current, so the final progress can stay below total.
        long total = pending.size();
        long current = 0;

        // A running offset that starts at the pending count and decreases by one per parsed note
        // across all batches; the clamp below keeps it at least 1.
        int colorIndex = pending.size();
        for (List<String> batch : batches) {
            List<String> successIds = new ArrayList<>();
            List<OldDbMigrationStringId.IdErr> failIds = new ArrayList<>();
            List<Note> notes = new ArrayList<>();
            try {
                // old 表中当前批处理的匹配数据
                List<MabuNote> mabuDataList = MabuDBHelper.getInstance(context).queryNotesByIds(batch);
                // A null or empty query result marks every id of the batch as failed with "note
                // not found".
                if (mabuDataList != null && !mabuDataList.isEmpty()) {
                    List<MabuNote> realNote = new ArrayList<>();
                    List<MabuNote> realCategory = new ArrayList<>();
                    for (MabuNote mabuDatabaseModel : mabuDataList) {
                        if (mabuDatabaseModel != null) {
                            if (mabuDatabaseModel.type == 3) { // 笔记夹
                                realCategory.add(mabuDatabaseModel);
                            } else if (mabuDatabaseModel.type == 4 || mabuDatabaseModel.type == 1) { // 笔记
                                realNote.add(mabuDatabaseModel);
                            } else {
                                QLog.logError(TAG, "mabuMigrationNote 出现异常类型 : " + mabuDatabaseModel.type);
                                CrashReportHelper.reportCaughtException(new NoteMigrationException("mabuMigrationNote 异常类型 : " + mabuDatabaseModel.type));
                            }
                        }
                    }
                    for (MabuNote category : realCategory) {
                        try {
                            Category cate = parseMabuCategory(category);
                            CategoryRepository.getInstance().getCategoryDao().insertReplace(cate);
                            successIds.add(category.getNoteId());
                        } catch (Throwable e) {
                            QLog.logError(TAG, "mabuMigrationNote category migration error : " + e.getMessage());
                            CrashReportHelper.reportCaughtException(new NoteMigrationException("mabuMigrationNote category migration error : " + e.getMessage()));
                            failIds.add(new OldDbMigrationStringId.IdErr(category.getNoteId(), e.getMessage()));
                        } finally {
                            postOnMigrationProgress(total, ++current);
                        }
                    }

                    for (MabuNote mabuNote : realNote) {
                        try {
                            Note note = parseMabuNote(mabuNote);
                            if (colorIndex <= 0) {
                                colorIndex = 1;
                            }
                            // Sorts keep their scaled value times 50, plus a running offset that
                            // counts down from the pending total and never goes below 1. This
                            // keeps notes with equal sorts apart, and notes read earlier get the
                            // larger value. With 200 pending, a first mabuNote with sort 0 gets 200,
                            // and a first mabuNote with sort 2 gets 2000 * 50 + 200 = 100200.
                            note.defaultSort = note.defaultSort == 0 ? colorIndex : note.defaultSort * 50 + colorIndex;
                            note.pinnedSort = note.pinnedSort == 0 ? colorIndex : note.pinnedSort * 50 + colorIndex;
                            note.categoryPinnedSort = note.categoryPinnedSort == 0 ? colorIndex : note.categoryPinnedSort * 50 + colorIndex;
                            note.categoryDefaultSort = note.categoryDefaultSort == 0 ? colorIndex : note.categoryDefaultSort * 50 + colorIndex;
                            // Decremented only after a note parses, so a failed note does not use
                            // up an offset.
                            colorIndex--;
                            notes.add(note);
                            successIds.add(mabuNote.getNoteId());
                        } catch (Throwable e) {
                            QLog.logError(TAG, "mabuMigrationNote note parse error : " + e.getMessage());
                            CrashReportHelper.reportCaughtException(new NoteMigrationException("mabuMigrationNote note parse error : " + e.getMessage()));
                            failIds.add(new OldDbMigrationStringId.IdErr(mabuNote.getNoteId(), e.getMessage()));
                        } finally {
                            postOnMigrationProgress(total, ++current);
                        }
                    }

                    // If this insert throws, the outer catch adds every id of the batch to failIds
                    // while successIds keeps its entries, and finally writes successes before
                    // failures.
                    if (!notes.isEmpty()) {
                        CategoryRepository.getInstance().getNoteDao().insertReplaceList(notes);
                    }

                } else {// 从旧表中当前批次没有匹配的数据进行统计提示
                    for (String noteId : batch) {
                        failIds.add(new OldDbMigrationStringId.IdErr(noteId, "note not found"));
                    }
                }
            } catch (Throwable e) {
                QLog.logDebug(TAG, "mabuMigration batch error : " + e.getMessage());
                CrashReportHelper.reportCaughtException(new NoteMigrationException("mabuMigration batch error : " + e.getMessage()));
                for (String noteId : batch) {
                    failIds.add(new OldDbMigrationStringId.IdErr(noteId, e.getMessage()));
                }
            } finally {
                // In finally, so tracking statuses are written for every batch, even one that hit
                // the outer catch.
                if (!successIds.isEmpty()) {
                    OldDbMigrationStringId.updateSuccessBatch(db, SUB_NOTE, successIds);
                }
                if (!failIds.isEmpty()) {
                    OldDbMigrationStringId.updateFailedBatch(db, SUB_NOTE, failIds);
                }
            }
        }
        QLog.logDebug(TAG, "mabuMigrationNote end");
    }

    /**
     * Posted to the main looper, so finish callbacks run on the UI thread even though migration
     * runs on a worker thread.
     */
    private void postOnMigrationFinish() {
        mainHandler.post(() -> {
            for (MigrationFinishListener listener : migrationFinishListeners) {
                listener.onMigrationFinish();
            }
        });
    }


    /**
     * Runs on the caller's thread, which for the migration loops is the worker thread; listeners
     * that touch views must switch threads themselves.
     */
    private void postOnMigrationProgress(long total, long current) {
        for (MigrationProgressListener listener : migrationProgressListeners) {
            listener.onProgress(total, current);
        }
    }


    /**
     * Defaults to false when the key was never written.
     */
    public boolean isMigrationFinish() {
        return MMKV.defaultMMKV().decodeBool(KEY_MIGRATION_FINISH, false);
    }


    public void setMigrationFinish(boolean value) {
        MMKV.defaultMMKV().encode(KEY_MIGRATION_FINISH, value);
    }


    /**
     * The upgrade flag has its own MMKV key and only this getter and setter touch it here.
     */
    public boolean isUpgradeSure() {
        return MMKV.defaultMMKV().decodeBool(KEY_UPGRADE_SURE, false);
    }


    public void setUpgradeSure(boolean value) {
        MMKV.defaultMMKV().encode(KEY_UPGRADE_SURE, value);
    }


    /**
     * If migration is already marked finished, the listener is called at once on the caller's
     * thread and is still registered, so a later posted finish would call it again.
     */
    public void addMigrationFinishListener(MigrationFinishListener listener) {
        if (listener != null) {
            if (isMigrationFinish()) {
                listener.onMigrationFinish();
            }
            migrationFinishListeners.add(listener);
        }
    }


    /**
     * Null is ignored; removing a listener that was never added changes nothing.
     */
    public void removeMigrationFinishListener(MigrationFinishListener listener) {
        if (listener != null) {
            migrationFinishListeners.remove(listener);
        }
    }


    /**
     * Null is ignored; a listener added twice is kept twice and notified twice.
     */
    public void addMigrationProgressListener(MigrationProgressListener listener) {
        if (listener != null) {
            migrationProgressListeners.add(listener);
        }
    }


    public void removeMigrationProgressListener(MigrationProgressListener listener) {
        if (listener != null) {
            migrationProgressListeners.remove(listener);
        }
    }


    /**
     * The duration is fixed at 0, and the readable time comes from AmrUtil for the file. On an
     * exception the returned object may lack "type" or "insert", and it is still appended by the
     * caller.
     */
    private static JSONObject buildAudioJson(String recordFile) {
        JSONObject audioChild = new JSONObject();
        try {
            JSONObject audioData = new JSONObject();
            audioData.put("duration", 0);
            audioData.put("path", recordFile);
            audioData.put("time", AmrUtil.getAmrDurationString(new File(recordFile)));
            audioChild.put("type", "audio");
            audioChild.put("insert", audioData);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportHelper.reportCaughtException(new NoteMigrationException("buildAudioJson error " + e.getMessage()));
        }
        return audioChild;
    }

    /**
     * Appends one image block per path in list order. An exception part way through keeps the
     * blocks already appended.
     */
    private static void buildImageJson(JSONArray jsonArray, List<String> imagesList) {
        try {
            for (String path : imagesList) {
                JSONObject imageChild = new JSONObject();
                imageChild.put("type", "image");
                imageChild.put("insert", path);
                jsonArray.put(imageChild);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportHelper.reportCaughtException(new NoteMigrationException("buildImageJson error " + e.getMessage()));
        }
    }

    /**
     * Replaces emoji only, without inserting a font; it is used for address text that toFontHtml
     * already formatted.
     */
    private static JSONObject buildTextJson(String content) {
        JSONObject contentChild = new JSONObject();
        try {
            contentChild.put("type", "text");
            contentChild.put("insert", EmojiParseUtils.replaceEmojiToHtml(content, EmojiParseUtils.getMap(App.getInstance())));
        } catch (Exception e) {
            e.printStackTrace();
            QLog.logDebug(TAG, "buildTextJson error : " + content);
            CrashReportHelper.reportCaughtException(new NoteMigrationException("buildTextJson1 error " + e.getMessage()));
        }
        return contentChild;
    }

    /**
     * Wraps the text with the font first, then replaces emoji, the same order as for titles. On an
     * exception the object returned may be missing its fields.
     */
    private static JSONObject buildTextJson(String content, String fontName) {
        JSONObject fontChild = new JSONObject();
        try {
            fontChild.put("type", "text");
            fontChild.put("insert", EmojiParseUtils.replaceEmojiToHtml(RuleToHtml.insertFont(content, fontName), EmojiParseUtils.getMap(App.getInstance())));
        } catch (Exception e) {
            e.printStackTrace();
            QLog.logDebug(TAG, "buildTextJson error content : " + content);
            QLog.logDebug(TAG, "buildTextJson error fontName : " + fontName);
            CrashReportHelper.reportCaughtException(new NoteMigrationException("buildTextJson2 error " + e.getMessage()));
        }
        return fontChild;
    }

    private static void buildTodoJson(JSONArray jsonArray, String content, String fontName) {
        try {
            // 分割文本内容，每行一个待办事项
            String[] lines = content.split("\n");
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty()) continue;

                // 创建单独的todo对象
                JSONObject todoItem = new JSONObject();

                // 处理待办事项文本
                if (line.startsWith("[x]")) {
                    todoItem.put("description", EmojiParseUtils.replaceEmojiToHtml(RuleToHtml.insertFont(line.substring(3), fontName), EmojiParseUtils.getMap(App.getInstance())));
                    todoItem.put("isCompleted", true);
                } else if (line.startsWith("[ ]")) {
                    todoItem.put("description", EmojiParseUtils.replaceEmojiToHtml(RuleToHtml.insertFont(line.substring(3), fontName), EmojiParseUtils.getMap(App.getInstance())));
                    todoItem.put("isCompleted", false);
                } else {
                    todoItem.put("description", EmojiParseUtils.replaceEmojiToHtml(RuleToHtml.insertFont(line, fontName), EmojiParseUtils.getMap(App.getInstance())));
                    todoItem.put("isCompleted", false);
                }

                // 创建包含单个todo的JsonObject
                JSONObject todoChild = new JSONObject();
                todoChild.put("type", "todo");
                todoChild.put("insert", todoItem);

                jsonArray.put(todoChild);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportHelper.reportCaughtException(new NoteMigrationException("buildTodoJson error " + e.getMessage()));
        }
    }


    /**
     * Returns the current display width in pixels from the context's resources, widened to float.
     */
    public static float getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * Receives the number of pending items and the number processed so far, failures included, on
     * the thread running the migration loop.
     */
    public interface MigrationProgressListener {
        void onProgress(long total, long current);
    }



    /**
     * Called on the main thread after a run finishes or is skipped because of the remote check, or
     * at once on registration if the finish flag is already set.
     */
    public interface MigrationFinishListener {
        void onMigrationFinish();
    }

}
