/*
 * Decides whether the app runs in the trial operating mode and applies that choice to networking
 * and ads. loadOperationMode either reuses the mode cached in MMKV or posts to /ad/operation/model
 * and stores the returned mode, strategy, channel code and trial window. In trial mode it then
 * rewrites the request channel, and while the trial lasts it turns ads off through QAdSdk. Getters
 * read MMKV each time, so the state survives restarts; the cached, success and error paths all
 * notify the Callback via the main thread.
 */
package com.pridelor.libbase.utils;

import android.text.TextUtils;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.http.entity.OperationModelEntity;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import ApiCallbacks.AppConfigCallback;
import callback.ResultCallbackProxy;
import ApiService.HttpClient;
import app.network.ApiClient;
import app.network.CommonSdk;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

public class OperationModelManager {

    public static final String TAG = "OperationModelManagerTAG";
    public static String KEY_NEW_INSTALL = "operation_new_install";
    public static final String KEY_OPERATION_MODEL = "operation_model";
    public static final String KEY_TRIAL_STRATEGY = "trial_strategy";
    public static final String KEY_EXPERIENCE_START_TIME = "experience_start_time";
    public static final String KEY_EXPERIENCE_TIME = "experience_time";
    public static final String KEY_CHANNEL_CODE = "channel_code";
    public static final String MODE_TRIAL = "trial";
    public static final String MODE_REINSTALL = "REINSTALL";
    public static final String MODE_ADS = "ads";
    public static final String MODE_PROMO = "PROMO";
    public static final String TRIAL_STRATEGY_STANDARD = "STANDARD";
    public static final String STRATEGY_AB_TEST = "AB_TEST";
    public static final String STRATEGY_AB_TEST_REINSTALL = "AB_TEST_REINSTALL";
    /**
     * Held in memory only, unlike the state kept in MMKV; it holds the last failure reason and is
     * not cleared by a later success.
     */
    public String errorMessage = "";

    public boolean isTrialMode() {
        String operationMode = getOperationModel();
        if (MODE_TRIAL.equals(operationMode)) {
            return true;
        }
        return false;
    }

    /**
     * 判断试用是否已结束
     */
    public boolean isTrialFinished() {
        String operationMode = getOperationModel();
        // Any mode other than trial, including no cached mode, counts as finished, so callers that
        // check !isTrialFinished leave ads alone outside trial.
        if (!MODE_TRIAL.equals(operationMode)) {
            return true;
        }
        long experienceStartTime = getExperienceStartTime();
        long experienceTime = getExperienceTime();
        // A missing start or length (the stored default of 0) ends the trial rather than leaving
        // it open.
        if (experienceStartTime == 0 || experienceTime == 0) {
            QLog.logDebug(TAG, "isTrialFinish 试用开始时间和试用周期为空");
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Both stored values are in seconds, hence the division of the clock by 1000. For example,
        // start 1000 and length 86400 end the trial once the current second passes 87400; 87400
        // itself still counts as running.
        if (currentTimeMillis / 1000 > experienceStartTime + experienceTime) {
            return true;
        }
        return false;
    }

    /**
     * Hands HttpClient a header set with only the trial channel; this does nothing outside trial
     * mode.
     */
    public final void applyTrialChannelHeader() {
        if (isTrialMode()) {
            QLog.logDebug(TAG, "试用模式 , 修改请求头的渠道");
            HttpHeaders header = new HttpHeaders();
            header.put("channel", getTrialChannel());
            HttpClient.getInstance().setHeaders(header);
        }
    }

    public void loadOperationMode(Callback callback) {
        QLog.logDebug(TAG, "loadOperationMode");
        boolean newInstall = isNewInstall();
        QLog.logDebug(TAG, "newInstall : " + newInstall);

        String operationModel = getOperationModel();
        if (!TextUtils.isEmpty(operationModel)) {
            QLog.logDebug(TAG, "本地已经缓存了运营模式 : " + operationModel);
            QLog.logDebug(TAG, "trialStrategy : " + getTrialStrategy());
            QLog.logDebug(TAG, "channelCode : " + getChannelCode());
            QLog.logDebug(TAG, "getExperienceStartTime : " + getExperienceStartTime());
            QLog.logDebug(TAG, "getExperienceTime : " + getExperienceTime());
            QLog.logDebug(TAG, "currentTimeMillis : " + System.currentTimeMillis());

            // The signing interceptor's channel and the HTTP header are switched together, and
            // only when an ApiClient with an interceptor exists.
            if (isTrialMode()) {
                ApiClient apiClient = CommonSdk.getInstance().getApiClient();
                if (apiClient != null) {
                    ApiClient.SignInterceptor signInterceptor = apiClient.getInterceptor();
                    if (signInterceptor != null) {
                        signInterceptor.setChannel(getTrialChannel());
                        applyTrialChannelHeader();
                    }
                }
            }

            if (!isTrialFinished()) {
                QLog.logDebug(TAG, "试用未结束");
                QAdSdk.getInstance().setAdEnable(false);
            }
            notifyCallbackAsync(callback);
        } else {
            QLog.logDebug(TAG, "loadOperationModel");
            // Connect, read and write are each limited to 500 ms; newIns sends the stored
            // new-install flag as "true" or "false".
            HttpClient.post("/ad/operation/model")
                    .setConnectTimeout(500)
                    .setReadTimeout(500)
                    .setWriteTimeout(500)
                    .addParam("newIns", String.valueOf(newInstall))
                    .execute(new ResultCallbackProxy<QApiResult<OperationModelEntity>, OperationModelEntity>(new AppConfigCallback<OperationModelEntity>() {
                        @Override
                        public void onSuccess(OperationModelEntity entity) {
                            QLog.logDebug(TAG, "loadOperationModel onSuccess : " + entity.toString());
                            // Any successful response clears the new-install flag, even one
                            // without a mode.
                            setNewInstall(false);
                            String operatingModel = entity.getOperatingModel();
                            //试用开始时间和试用周期
                            setExperienceStartTime(entity.getExperienceStartTime());
                            setExperienceTime(entity.getExperienceTime());
                            // Strategy and channel code are overwritten only by non-empty values,
                            // so earlier cached ones survive an empty field.
                            if (!TextUtils.isEmpty(entity.getTrialStrategy())) {
                                //试用策略
                                setTrialStrategy(entity.getTrialStrategy());
                            }
                            if (!TextUtils.isEmpty(entity.getChannelCode())) {
                                //渠道号
                                setChannelCode(entity.getChannelCode());
                            }
                            // Without a mode nothing is cached, so the next loadOperationMode asks
                            // the server again.
                            if (!TextUtils.isEmpty(operatingModel)) {
                                setOperationModel(operatingModel);

                                if (isTrialMode()) {
                                    //修改配置接口渠道为 trial渠道
                                    ApiClient apiClient = CommonSdk.getInstance().getApiClient();
                                    if (apiClient != null) {
                                        ApiClient.SignInterceptor signInterceptor = apiClient.getInterceptor();
                                        if (signInterceptor != null) {
                                            signInterceptor.setChannel(getTrialChannel());
                                            applyTrialChannelHeader();
                                        }
                                    }
                                }
                                if (!isTrialFinished()) {
                                    QAdSdk.getInstance().setAdEnable(false);
                                }
                            } else {
                                setErrorMessage("operatingModel isEmpty");
                            }
                            notifyCallbackAsync(callback);
                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.logDebug(TAG, "loadOperationModel error : " + e.getMessage());
                            notifyCallbackAsync(callback);
                            setErrorMessage(e.getMessage());
                        }
                    }) {
                    });
        }
    }

    /**
     * 获取对应的标识渠道
     */
    public String getTrialChannel() {
        // The base is the app's own channel, and the suffix depends on the cached trial strategy.
        String channel = ActivityUtils.getChannel(BaseApplication.getContext());
        String trialChannel;
        if (STRATEGY_AB_TEST.equals(getTrialStrategy()) && getExperienceTime() != 0) {
            // For example, base "abc" with an experience time of 90000 seconds gives
            // "abc_trialmode_2", because toDays rounds up.
            trialChannel = channel + "_trialmode" + "_" + toDays(getExperienceTime());
        } else if (STRATEGY_AB_TEST_REINSTALL.equals(getTrialStrategy())) {
            // The server-sent channel code is used as is; when it is empty, the plain trial suffix
            // is used instead.
            trialChannel = getChannelCode();
            if (!TextUtils.isEmpty(trialChannel)) {
                QLog.logDebug(TAG, "以服务端下发渠道为准");
            } else {
                QLog.logDebug(TAG, "服务器下发渠道异常");
                trialChannel = channel + "_trialmode";
            }
        } else {
            // Reached for STANDARD, the default when no strategy is cached, and for AB_TEST with a
            // zero experience time.
            trialChannel = channel + "_trialmode";
        }
        QLog.logDebug(TAG, "getTrialChannel : " + trialChannel);
        return trialChannel;
    }

    public static long toDays(long seconds) {
        long secondsInOneDay = 24 * 60 * 60;
        // Ceiling division by 86400: 0 gives 0, 86400 gives 1 and 86401 gives 2.
        return (seconds + secondsInOneDay - 1) / secondsInOneDay;
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialised, which the JVM does once and
         * thread-safely.
         */
        public static final OperationModelManager INSTANCE = new OperationModelManager();

        public static OperationModelManager getInstance() {
            return INSTANCE;
        }
    }

    public static void notifyCallback(Callback callback) {
        if (null != callback) {
            callback.onComplete();
        }
    }

    public void notifyCallbackAsync(Callback callback) {
        // Every completion path of loadOperationMode notifies through here, via
        // ThreadUtil.runOnMainThread.
        ThreadUtil.runOnMainThread(() -> notifyCallback(callback));
    }

    public void setOperationModel(String operationModel) {
        MMKV.defaultMMKV().encode(KEY_OPERATION_MODEL, operationModel);
    }

    public String getOperationModel() {
        return MMKV.defaultMMKV().decodeString(KEY_OPERATION_MODEL, "");
    }

    public void setNewInstall(boolean newInstall) {
        MMKV.defaultMMKV().encode(KEY_NEW_INSTALL, newInstall);
    }

    public boolean isNewInstall() {
        // Defaults to false when the key has never been written.
        return MMKV.defaultMMKV().decodeBool(KEY_NEW_INSTALL, false);
    }

    public void setTrialStrategy(String operationModel) {
        MMKV.defaultMMKV().encode(KEY_TRIAL_STRATEGY, operationModel);
    }

    public String getTrialStrategy() {
        return MMKV.defaultMMKV().decodeString(KEY_TRIAL_STRATEGY, TRIAL_STRATEGY_STANDARD);
    }

    public void setExperienceStartTime(long time) {
        MMKV.defaultMMKV().encode(KEY_EXPERIENCE_START_TIME, time);
    }

    public long getExperienceStartTime() {
        // Stored in seconds alongside getExperienceTime; 0 means unset, which makes
        // isTrialFinished return true.
        return MMKV.defaultMMKV().decodeLong(KEY_EXPERIENCE_START_TIME, 0);
    }

    public void setExperienceTime(long time) {
        MMKV.defaultMMKV().encode(KEY_EXPERIENCE_TIME, time);
    }

    public long getExperienceTime() {
        return MMKV.defaultMMKV().decodeLong(KEY_EXPERIENCE_TIME, 0);
    }

    public void setChannelCode(String channelCode) {
        MMKV.defaultMMKV().encode(KEY_CHANNEL_CODE, channelCode);
    }

    public String getChannelCode() {
        return MMKV.defaultMMKV().decodeString(KEY_CHANNEL_CODE, "");
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static OperationModelManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public interface Callback {
        void onComplete();
    }
}
