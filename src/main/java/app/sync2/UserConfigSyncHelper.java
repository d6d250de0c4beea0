/*
 * Keeps the user's lock and password settings and the tag list in step between the local
 * SettingConfig and a cloud object stored under the key UserConfig.json. To upload, the settings
 * are copied into a SyncUserConfigBean, turned into JSON, gzip-compressed, written to a local
 * file, and that file is sent up. To download, the same steps run in reverse: the object is read,
 * decompressed and parsed, its tags are merged into the local tags, and its lock fields are
 * applied to SettingConfig. Both directions first require a logged-in user and an OSS token from
 * initOssToken, and the real work happens inside the token callback. UserSyncConfig flags decide
 * whether either direction runs at all, and download results reach the caller on the main thread.
 */
package app.sync2;

import app.log.AppContext;

import app.note.util.MainThreadUtil;
import app.note.util.TagUtils;

import app.sync.SyncTaskManager;

import app.util.GzipUtil;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galtetix.notelist.data.bean.SyncUserConfigBean;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.OssTokenBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.data.repository.SearchHistoryCache;
import app.oss.OssServiceHelper;
import app.crypto2.FileUtils;

public class UserConfigSyncHelper {
    public static final String TAG = "UserConfigSyncHelper";
    /**
     * Used both as the local file name inside getSyncDir and as the remote object key, so upload
     * and download always address the same object.
     */
    public final String configFileName = "UserConfig.json";

    public UserConfigSyncHelper() {

    }

    /**
     * Copies only the seven lock and password fields; the tag list is not set here, so
     * uploadUserConfig adds it afterwards.
     */
    public static SyncUserConfigBean buildSyncConfig(SettingConfig config) {
        SyncUserConfigBean syncUserConfigBean = new SyncUserConfigBean();

        syncUserConfigBean.setPwdQuestionContent(config.getPwdQuestionContent());
        syncUserConfigBean.setPatternPassword(config.getPatternPassword());
        syncUserConfigBean.setLockNoteEnabled(config.isNoteLock());
        syncUserConfigBean.setLockFingerEnabled(config.isFingerLock());
        syncUserConfigBean.setPwdQuestionPosition(config.getPwdQuestionPosition());
        syncUserConfigBean.setLockAppEnabled(config.isAppLock());
        syncUserConfigBean.setCodePassword(config.getPwdCode());

        return syncUserConfigBean;
    }
    //上传本地的设置配置文件到云端
    public void uploadUserConfig() {
        QLog.logDebug(TAG, "uploadUserConfig");

        // Checked before any token request; the same check is repeated in onSuccess so the login
        // state at the moment the token arrives is what counts.
        if (!UserInfoManager.getInstance().isLogin()) {
            QLog.logDebug(TAG, "uploadUserConfig 未登录");
            return;
        }

        SettingConfig config = SettingsHelper.INSTANCE.getConfig();
        if (config == null) {
            QLog.logDebug(TAG, "SettingConfig = null");
            return;
        }

        // Without local changes nothing is built or uploaded, which avoids rewriting the cloud
        // object with unchanged data.
        if(!UserSyncConfig.getInstance().hasLocalChanges()){
            QLog.logDebug(TAG, "userconfig 没有修改过");
            return;
        }

        SyncUserConfigBean syncUserConfigBean = buildSyncConfig(config);
        // The current user's tags come back as a single string and are split into a list so the
        // bean carries them as separate entries.
        syncUserConfigBean.setTagList(TagUtils.splitTags(SearchHistoryCache.getInstance().getCurrentUserTags()));

        //初始化Token
        OssServiceHelper.getInstance().initOssToken(AppContext.getContext(), new OssServiceHelper.TokenCallback() {
            @Override
            public void onSuccess(OssTokenBean data) {
                if (!UserInfoManager.getInstance().isLogin()) {
                    QLog.logDebug(TAG, "uploadUserConfig 未登录");
                    return;
                }

                Gson gson = new Gson();
                String json = gson.toJson(syncUserConfigBean, SyncUserConfigBean.class);
                // getSyncDir creates the directory if it is missing, so the write below does not
                // fail because the folder is absent.
                String filePath = getSyncDir() + File.separator + configFileName;

                //压缩
                boolean save = false;
                try
                {
                    String zipString = GzipUtil.compress(json);
                    save = FileUtils.writeStringToFile(zipString,filePath); //本地保存上次成功的数据
                    QLog.logDebug(TAG, "uploadUserConfig success");
                }
                catch (IOException e)
                {
                    QLog.logDebug(TAG, "updateUserConfig saveJsonToFile error : " + e.getMessage());
                }

                if (save){//保存到本地成功后上传
                    try {
                        // markSynced is reached only if uploadFile returns without throwing, so a
                        // failed upload does not update the sync flags.
                        OssServiceHelper.getInstance().uploadFile(filePath, configFileName);
                        UserSyncConfig.getInstance().markSynced();
                    } catch (Exception exception) {
                        // Server-side errors also log their request and error identifiers; any
                        // other exception logs only its message.
                        if (exception instanceof ServiceException) {
                            ServiceException serviceException = (ServiceException) exception;
                            // 服务器返回：编码
                            QLog.logError(TAG, "RequestId : " + serviceException.getRequestId());
                            QLog.logError(TAG, "ErrorCode : " + serviceException.getErrorCode());
                            QLog.logError(TAG, "HostId : " + serviceException.getHostId());
                            QLog.logError(TAG, "RawMessage : " + serviceException.getRawMessage());
                        }
                        QLog.logError(TAG, "updateSyncConfig : " + exception.getMessage());
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                // No retry happens here; the next call to uploadUserConfig starts over from the
                // local-changes check.
                QLog.logDebug(TAG, "updateUserConfig initOssToken error : " + exception.getMessage());
            }
        });
    }

    //下载配置文件进行修改本地
    public void loadUserConfig(SyncCallback callback) {
        QLog.logDebug(TAG, "loadSaveUserConfig");
        if (!UserInfoManager.getInstance().isLogin()) {
            QLog.logDebug(TAG, "loadSaveUserConfig 没有登录");
            postError(callback, new Throwable("loadSaveUserConfig 没有登录"));
            return;
        }

        // When no download is needed this is reported through onError, not onSuccess, so callers
        // must treat that error as "keep local settings".
        if(!UserSyncConfig.getInstance().isDownloadNeeded()){
            QLog.logDebug(TAG, "loadSaveUserConfig 已经下载过了以本地为准");
            postError(callback, new Throwable("已经下载过了 , 以为本地为准"));
            return;
        }

        OssServiceHelper.getInstance().initOssToken(AppContext.getContext(), new OssServiceHelper.TokenCallback() {
            @Override
            public void onSuccess(OssTokenBean data) {
                if (!UserInfoManager.getInstance().isLogin()) {
                    postError(callback, new Throwable("loadSaveUserConfig 没有登录"));
                    return;
                }

                try {
                    InputStream inputStream = OssServiceHelper.getInstance().openObjectStream(configFileName);
                    //云端json文件 转SyncUserConfigBean对象
                    Gson gson = new GsonBuilder().create();
                    // The stream is read into a string and then decompressed, which reverses the
                    // upload path of JSON, then gzip, then file.
                    String zipStream = FileUtils.readStream(inputStream);
                    String json = GzipUtil.decompress(zipStream);
                    SyncUserConfigBean userConfigBean = gson.fromJson(json, SyncUserConfigBean.class);
                    SettingConfig config = SettingsHelper.INSTANCE.getConfig();
                    //从云端获取标签与本地合并
                    List<String> syncTags = userConfigBean.getTagList();
                    if (syncTags != null && !syncTags.isEmpty()){
                        for (String syncTag : syncTags) {
                            TagUtils.addTag(syncTag);
                        }
                    }

                    if (config == null) {
                        QLog.logDebug(TAG, "SettingConfig = null");
                        postError(callback, new Throwable("config = null"));
                    } else {
                        // The three booleans and the question position are always overwritten, but
                        // the three strings below are applied only when non-empty; for example, a
                        // cloud patternPassword of "" leaves the local pattern as it is.
                        config.setAppLock(userConfigBean.isLockAppEnabled());
                        config.setNoteLock(userConfigBean.isLockNoteEnabled());
                        config.setFingerLock(userConfigBean.isLockFingerEnabled());
                        if (!TextUtils.isEmpty(userConfigBean.getPatternPassword())) {
                            config.setPatternPassword(userConfigBean.getPatternPassword());
                        }
                        config.setPwdQuestionPosition(userConfigBean.getPwdQuestionPosition());
                        if (!TextUtils.isEmpty(userConfigBean.getPwdQuestionContent())) {
                            config.setPwdQuestionContent(userConfigBean.getPwdQuestionContent());
                        }

                        if(!TextUtils.isEmpty(userConfigBean.getCodePassword())){
                            config.setPwdCode(userConfigBean.getCodePassword());
                        }
                        QLog.logDebug(TAG, "loadSaveUserConfig success");
                        // Called only after every field has been applied; on the config-null path
                        // it is not reached.
                        UserSyncConfig.getInstance().markDownloadPending();
                        postSuccess(callback, userConfigBean);
                    }
                } catch (IOException | ClientException | ServiceException e) {
                    if (e instanceof ServiceException) {
                        ServiceException serviceException = (ServiceException) e;
                        // A missing object means nothing has been uploaded for this account yet,
                        // so the call ends in success with an empty bean and no local setting
                        // changes, rather than in an error.
                        if ("NoSuchKey".equals(serviceException.getErrorCode())){
                            QLog.logDebug(TAG, "云端没有userconfig 数据");
                            UserSyncConfig.getInstance().markDownloadPending();
                            postSuccess(callback, new SyncUserConfigBean());
                            return;
                        }

                        // 服务器返回：编码
                        QLog.logError("RequestId" , serviceException.getRequestId());
                        QLog.logError("ErrorCode" , serviceException.getErrorCode());
                        QLog.logError("HostId" , serviceException.getHostId());
                        QLog.logError("RawMessage" , serviceException.getRawMessage());
                        postError(callback, e);
                    } else {
                        QLog.logDebug(TAG, "loadUserConfig error : " + e.getMessage());
                        postError(callback, e);
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                postError(callback, exception);
            }
        });
    }

    //清除锁相关配置
    public void clearLockConfig() {
        QLog.logDebug(TAG, "clearLockConfig");
        SettingConfig config = SettingsHelper.INSTANCE.getConfig();
        if (config == null) {
            QLog.logDebug(TAG, "SettingConfig = null");
            return;
        }

        config.setPatternPassword("");
        config.setPwdQuestionContent("");
        config.setPwdQuestionPosition(0);
        config.setNoteLock(false);
        config.setFingerLock(false);
        config.setAppLock(false);
        config.setPwdCode("");

        UserSyncConfig.getInstance().clearStore();
    }

    /**
     * Resolves to the app files directory plus note/sync and creates that path if it is missing;
     * upload writes its compressed file here.
     */
    public final String getSyncDir(){
        File fp = new File(SyncTaskManager.getContext().getFilesDir() + File.separator + "note" + File.separator + "sync");
        if (!fp.exists())
            fp.mkdirs();
        return fp.getAbsolutePath();
    }

    /**
     * The instance is created when this holder class is first used, and getInstance returns that
     * same object on every call.
     */
    public static class InstanceHolder {
        public static final UserConfigSyncHelper INSTANCE = new UserConfigSyncHelper();
        public static UserConfigSyncHelper get() {
            return INSTANCE;
        }
    }

    public static UserConfigSyncHelper getInstance() {
        return UserConfigSyncHelper.InstanceHolder.get();
    }

    /**
     * Results of loadUserConfig arrive through these methods; uploadUserConfig takes no callback
     * and reports only through logs.
     */
    public static interface SyncCallback {
        void onSuccess(SyncUserConfigBean userConfigBean);
        void onError(Throwable throwable);
    }

    /**
     * A null callback is accepted and the error is then dropped; otherwise delivery is moved to
     * the main thread through MainThreadUtil.
     */
    public void postError(SyncCallback callback, Throwable throwable) {
        if (callback != null) {
            MainThreadUtil.runOnMainThread(() -> {
                notifyError(callback, throwable);
            });
        }
    }

    public void postSuccess(SyncCallback callback, SyncUserConfigBean syncResult) {
        if (callback != null) {
            MainThreadUtil.runOnMainThread(() -> {
                notifySuccess(callback, syncResult);
            });
        }
    }

    /**
     * Has no null check of its own and relies on postError and postSuccess having already filtered
     * out a null callback.
     */
    public static void notifyError(SyncCallback callback, Throwable throwable) {
        callback.onError(throwable);
    }

    public static void notifySuccess(SyncCallback callback, SyncUserConfigBean syncUserConfigBean) {
        callback.onSuccess(syncUserConfigBean);
    }
}
