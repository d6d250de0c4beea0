/*
 * Application base class that wires up login, payment, VIP state, analytics, crash reporting and
 * ads for the app process. onCreate creates the app-wide ShareAppViewModel, pre-initialises the ad
 * SDK, refreshes VIP pay state and passes WeChat keys to LoginManager. initCommonSdk sets HTTP
 * headers, runs the subclass hook, registers the login, logout and VIP listeners, initialises the
 * login SDK and data reporting, and registers activity callbacks that attach handlers to each
 * PayExecuteActivity. It then starts a worker thread for the SDK, VIP, pay and ad setup, and
 * finally sets the global pay listener. The fields shareViewModel, lastBackgroundTime,
 * payLoginPages and payActivity are shared between these callbacks, and onAppForeground uses
 * lastBackgroundTime and the ad show time to decide whether to show a splash ad.
 */
package com.pridelor.libbase.appbase;

import app.network.CommonSdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.kwad.sdk.api.proxy.app.AdSdkFileProvider;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.http.QAdNet;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.bean.TabItem;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.utils.VipPayUtils;
import com.pridelor.libbase.cache.DeviceInfoCache;
import com.pridelor.libbase.cache.UserMigrationCache;
import com.pridelor.libbase.callback.SdkInitCallBackManager;
import com.pridelor.libbase.count.sdk.Countly;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.data.DeviceParams;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.LoginStateManager;
import com.pridelor.libbase.login.adapter.LoginCallbackAdapter;
import com.pridelor.libbase.paylibrary.PayApi;
import com.pridelor.libbase.paylibrary.PayController;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.callback.ResetPayListener;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.qlog.pushlog.LogOssUploader;
import com.blankj.utilcode.util.PhoneUtils;
import com.pridelor.libbase.utils.DeviceUuidFactory;
import com.pridelor.libbase.utils.LogMapUtils;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.utils.ProviderInstaller;
import com.pridelor.libbase.utils.OaidUtil;
import com.pridelor.libbase.utils.AudioRecordUtil;
import com.pridelor.libbase.utils.OperationModelManager;
import com.pridelor.libbase.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import annotations.ExperimentalApi;

import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

import callback.ApiCallbacks;

import ApiService.HttpClient;

import adrecord.AdShowRecorder;

import activitystack.ActivityStackManager;

/**
 * 应用基类.
 * <p>
 * 子应用继承此类，按需重写以下方法：
 * <ul>
 *   <li>{@link #isOneKeyLoginEnabled()} — 返回 true 启用一键登录，false 使用其他登录方式</li>
 *   <li>{@link #isAdEnabled()} — 广告开关</li>
 *   <li>{@link #onPostInit()} — 子类额外初始化钩子</li>
 *   <li>{@link #shouldSkipBackgroundCheck()} — 前后台切换间隔过短时是否跳过后续检查</li>
 *   <li>{@link #onLoginSuccess(String)} — 登录成功后的业务</li>
 *   <li>{@link #onPaySuccess2(String, PayExecuteActivity.VipInfo)} — 支付成功后的业务</li>
 *   <li>{@link #onPayFinished()} — 支付完成后的业务</li>
 * </ul>
 */
public class BaseApp extends BaseApplication {

    /**
     * 广告是否开启，子类默认开启，重写此方法可关闭
     * @return 是否开启广告
     */
    public boolean isAdEnabled() {
        return true;
    }

    /**
     * Built from BaseApp.class rather than getClass(), so the tag is "BaseApp" even inside
     * subclasses.
     */
    public static final String TAG = BaseApp.class.getSimpleName();
    /**
     * Null until onCreate assigns it. The pay listener, refreshVipState and the pay page callbacks
     * all dereference it, so they must not run before onCreate.
     */
    public ShareAppViewModel shareViewModel;

    /**
     * 获取共享ViewModel.
     */
    public static ShareAppViewModel getShareViewModel(BaseApp app) {
        return app.shareViewModel;
    }

    /**
     * 获取日志标签.
     */
    public static String getTag() {
        return TAG;
    }

    @Override
    public String getChannel() {
        // The channel from here is passed to the crash reporter, data reporting, the ad SDK
        // pre-init and the pay SDK init.
        return ActivityUtils.getAppChannel(this);
    }

    /**
     * Set in onAppBackground and read in onAppForeground. Before the first background it is 0, so
     * the computed interval is the whole epoch time, far above the 1200 ms threshold, and the
     * first foreground never counts as a short switch.
     */
    public long lastBackgroundTime;

    /**
     * 一键登录开关，子类按需重写.
     * 默认 false：初始化 QQ/微信登录。
     * 返回 true 时使用一键登录。
     *
     * @return 是否启用一键登录
     */
    public boolean isOneKeyLoginEnabled() {
        // With false, initLoginSdk initialises the full LoginManager plus the QQ and WeChat SDKs.
        // With true, it only pre-initialises LoginManager.
        return false;
    }

    @Override
    public void initCrashReport() {
        CrashReportHelper.CrashReportConfig config = new CrashReportHelper.CrashReportConfig();

        // On a crash this callback shows a toast and returns the cached log map from LogMapUtils
        // to the crash helper, together with a fixed byte payload.
        CrashReportHelper.CrashCallback callback = new CrashReportHelper.CrashCallback() {
            @Override
            public Map<String, String> onCrashHandleStart2(int crashType, String errorType, String errorMessage, String errorStack) {
                //主线程toast
                ToastUtils2.showLong(BaseApplication.getAppContext(),"程序异常，即将推出");
                Log.d(TAG, "崩溃 :" + errorMessage);
                return LogMapUtils.getCache();
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas2(int crashType, String errorType, String errorMessage, String errorStack) {
                Log.d(TAG, "崩溃 :" + errorMessage);
                try{
                    // getBytes with a charset name declares a checked exception, hence the try.
                    // UTF-8 is always available, so the null branch is only reached in theory.
                    return "Extra data1".getBytes("UTF-8");
                }catch (Exception e){
                    return null;
                }
            }
        };
        config.setCallback(callback);
        // The user id set below is the device UUID from DeviceUuidFactory, not the login openId,
        // so crash reports stay keyed per device even after login.
        CrashReportHelper.initCrashReportWithCallback(getApplicationContext(),config);
        CrashReportHelper.setAppChannel(this, getChannel());
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(this);
        CrashReportHelper.setUserId(deviceUuidFactory.getUuidString());
    }

    @Override
    public void initExtraSdk() {
        // super runs first so the base class's extra SDKs are set up before the device type is
        // submitted and the font scale event is recorded.
        super.initExtraSdk();
        QAdNet.submitDeviceTypeAsync(null);
        AudioRecordUtil.reportActiveRecordings(this);
        // 上报系统字体缩放比例
        HashMap<String, Object> paramsMap = new HashMap<>();
        // fontScale is sent as a string, for example 1.15f becomes "1.15", in the "ct_fscale"
        // event.
        paramsMap.put("scale", String.valueOf(getResources().getConfiguration().fontScale));
        DataSdk.recordEvent(this, "ct_fscale", paramsMap);
    }

    @Override
    public void initCommonSdk() {
        super.initCommonSdk();
        QLog.logDebug(TAG, "initCommonSdk");
        CommonSdk.getInstance().initWithDefaults(this);

        // Defaults to true, so if PhoneUtils throws, the header still reports a SIM as ready. The
        // exception goes to the crash reporter instead of stopping startup.
        boolean simCardReady = true;
        try {
            simCardReady = PhoneUtils.isSimCardReady();
        } catch (Exception e) {
            CrashReportHelper.reportCaughtException(e);
        }

        // 请求头设置
        HttpHeaders headers = new HttpHeaders();
        // The userId header is the openId only when logged in and null otherwise. The headers are
        // set once here, so a later login does not change this header in this method.
        final String uid = UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null;
        headers.put("userId", uid);
        headers.put("simCardReady", String.valueOf(simCardReady));
        if (UserInfoManager.getInstance().isLogin()) {
            // The Countly "uid" param is added here for an existing session. The login listener
            // adds it on later logins, and the logout paths remove it.
            Countly.sharedInstance().addCustomParam("uid", UserInfoManager.getInstance().getOpenId());
        }
        HttpClient.getInstance().setHeaders(headers);

        // onPostInit runs after the HTTP headers are set and before any login callback or login
        // SDK exists.
        onPostInit();

        // The listeners are registered before the login SDK is initialised.
        initLoginCallbacks();
        initLoginSdk();
        initQData();

        LogOssUploader.getInstance().fetchLogConfig();

        // Registered before the worker thread starts and before the global pay listener is set, so
        // any PayExecuteActivity created from now on gets its handlers attached.
        registerPayActivityCallbacks();

        // 在后台线程初始化第三方SDK、VIP、支付和广告SDK
        new Thread(this::initSdksInBackground).start();

        //付款监听
        PayController.getInstance().setPayListener(new PayController.PayListener() {
            @Override
            public void onPaySuccess(String orderNo, PayExecuteActivity.VipInfo vipInfo) {
                // The worker thread started above may still be initialising the pay SDK when this
                // listener is set. On success, order pay is marked in the shared view model, VIP
                // is applied locally, and then the subclass hook runs.
                shareViewModel.setOrderPayIfNeeded();
                handleVipPurchase();
                BaseApp.this.onPaySuccess2(orderNo, vipInfo);
            }

            @Override
            public void onPayFinished() {
                // handleVipPurchase runs on pay finish as well as on pay success, so both paths
                // set the VIP flags and disable the splash ad.
                handleVipPurchase();
                BaseApp.this.onPayFinished();
            }
        });
        // 运营模式检查及VIP状态上报
        checkTrialStatus();
    }

    public final void initQData() {
        QLog.logDebug(TAG, "initQData");
        String channel = getChannel();

        // 新增数据上报
        DeviceParams deviceParams = new DeviceParams();
        // IMEI is only attached when the cache holds a non-empty value. The OAID is always passed
        // as read from cache.
        String imei = DeviceInfoCache.getInstance().getImei();
        if (!TextUtils.isEmpty(imei)) {
            deviceParams.withImei(imei);
        }
        deviceParams.withOaid(OaidUtil.readCachedOaid());
        // In trial mode the data SDK is given the trial channel instead of the app channel.
        if (OperationModelManager.getInstance().isTrialMode()) {
            deviceParams.withChannel(OperationModelManager.getInstance().getTrialChannel());
        } else {
            deviceParams.withChannel(channel);
        }
        DataSdk.init(this, deviceParams);
        String errorMessage = OperationModelManager.getInstance().getErrorMessage();
        // If loading the operation model left an error message, it is reported once as an
        // "exception_load_operation_model_error" event with the message under "msg".
        if (!TextUtils.isEmpty(errorMessage)) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("msg", errorMessage);
            DataSdk.recordEvent(BaseApp.this, "exception_load_operation_model_error", paramsMap);
        }
    }

    /**
     * 登记允许的 ContentProvider 后再绑定上下文.
     *
     * @param base
     */
    @Override
    public void attachBaseContext(Context base) {
        // The ad SDK's FileProvider is added to ProviderInstaller's allowed list before
        // super.attachBaseContext, so the list is in place before the base context is bound.
        List<String> allowedProviders = new ArrayList<>();
        allowedProviders.add(AdSdkFileProvider.class.getName());
        ProviderInstaller.addAllowedProviders(allowedProviders);
        super.attachBaseContext(base);
    }

    public final void refreshVipState() {
        // Only acts in reset-pay mode when the cached VIP info is VIP, and then marks order pay in
        // shareViewModel. It is called from onCreate and from the VIP LiveData observer.
        if (VipPayUtils.isResetPay()) {
            if (VipInfoManager.getInstance().getVipInfo().isVip) {
                shareViewModel.setOrderPayIfNeeded();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 提前拿到跨Activity的数据
        shareViewModel = createAppViewModelProvider().get(ShareAppViewModel.class);
        String channel = getChannel();

        // 广告SDK预初始化
        QAdSdk.getInstance().preInit(getApplicationContext(), channel);
        // Only a pre-init with the application context and channel. QAdSdk.start runs later on the
        // worker thread in initSdksInBackground.
        QLog.logDebug(TAG, "QAdSdk.getInstance().preInit end");

        refreshVipState();
        // Despite its name, the method only passes two resource strings to LoginManager.setWxKeys.
        initUmengAnalytics();
    }

    /**
     * 刷新购买状态.
     */
    public final void handleVipPurchase() {
        // VIP is set locally in UserInfoManager and VipInfoManager and the splash ad is disabled
        // right away, before the server refresh returns. The ad config and the pay screen are then
        // refreshed.
        QLog.logDebug(TAG, "购买vip成功");
        UserInfoManager.getInstance().setVipStatus(true);

        // 关闭开屏广告
        SplashAdManager.getInstance().setEnabled(false);

        VipInfoManager.getInstance().setVip(true);
        // 刷新VIP信息
        VipInfoManager.getInstance().refreshVipInfo();

        AdManager.getInstance().updateAdConfig();

        // 刷新支付界面
        PayApi payApi = new PayApi();
        payApi.refreshGoPay();
    }

    /**
     * 检查运营模式并上报VIP状态.
     */
    public final void checkTrialStatus() {
        // shouldDeferOaid comes from the base class. When it is false, VIP is reported directly
        // and the operation model is not read.
        if (!shouldDeferOaid()) {
            reportVipStatus();
            return;
        }
        // An empty model reports nothing and logs nothing. "trial" records "ct_trial" while the
        // trial is running and reports VIP once it has ended. Any other value reports VIP.
        String opModel = OperationModelManager.getInstance().getOperationModel();
        if (!TextUtils.isEmpty(opModel)) {
            if ("trial".equals(opModel)) {
                // 当前为体验模式，判断体验是否结束
                if (!OperationModelManager.getInstance().isTrialFinished()) {
                    DataSdk.recordViewAsync(this, "ct_trial");
                } else {
                    // 体验时间结束后判断VIP及上报
                    reportVipStatus();
                }
            } else {
                // 常规模式
                reportVipStatus();
            }
            QLog.logDebug(TAG, "当前运营模式 : " + opModel);
            QLog.logDebug(TAG, "getExperienceStartTime : " + OperationModelManager.getInstance().getExperienceStartTime());
            QLog.logDebug(TAG, "getExperienceTime : " + OperationModelManager.getInstance().getExperienceTime());
        }
    }

    /**
     * 已登录且为VIP时上报VIP状态.
     */
    public final void reportVipStatus() {
        // Requires both a login and cached VIP info. Because checkTrialStatus runs at init and on
        // every foreground that is not skipped, "ct_vip" may be recorded many times per process.
        if (UserInfoManager.getInstance().isLogin() && VipInfoManager.getInstance().getVipInfo().isVip) {
            QLog.logDebug(TAG, "vip = true");
            DataSdk.recordViewAsync(this, "ct_vip");
        }
    }

    /**
     * 登录.
     *
     * @param activity
     */
    public final void toLogin(Activity activity) {
        QLog.logDebug(TAG, "toLogin");
        // Does nothing when already logged in, which is why onActivityResumed can call it on every
        // resume.
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.startLogin(activity, "login");
        }
    }

    /**
     * Holds reset-pay pay pages. Pages are added in onPayActivityCreated and removed in
     * onActivityDestroyed, and the shared login listener walks this list.
     */
    private final List<PayExecuteActivity> payLoginPages = new ArrayList<>();
    /**
     * Created lazily once and registered once with LoginManager, never removed, so a single
     * listener serves every page in payLoginPages.
     */
    private LoginManager.LoginListener payLoginListener;

    public void onPayActivityCreated(Activity activity) {
        // Only PayExecuteActivity instances get handlers; other activities pass through untouched.
        if (activity instanceof PayExecuteActivity) {
            PayExecuteActivity payActivity = (PayExecuteActivity) activity;
            // Reset-pay mode attaches the agreement handler, the reset listener, the login list
            // entry and a per-page pay listener. Otherwise only setupPayCallback is attached.
            if (VipPayUtils.isResetPay()) {
                setupPayCallbackWithAgreement(payActivity);
                payActivity.setResetPayListener(new ResetPayListener() {
                    @Override
                    public void onResetPay() {
                        // Not logged in: a tracking event is reported and login opens. Logged in:
                        // the logout dialog is shown, and after logout the page shows the view
                        // model's display name and refreshes.
                        if (!UserInfoManager.getInstance().isLogin()) {
                            com.pridelor.libbase.appbase.event.EventTracker.reportPayLoginClick(activity);
                            LoginActivity.startLogin(payActivity, "login");
                            return;
                        }
                        // 重新登录
                        LogoutManager.getInstance().showLogoutDialog(activity, new LogoutManager.LogoutCallback() {
                            @Override
                            public void onLogout() {
                                payActivity.setDisplayName(getShareViewModel(BaseApp.this).getDisplayName());
                                payActivity.notifyPayRefreshed();
                            }
                        });
                    }

                    @Override
                    public void onResetPayCancelled() {
                        // 用户取消重新登录，恢复支付界面显示
                        payActivity.setDisplayName(getShareViewModel(BaseApp.this).getDisplayName());
                        if (getShareViewModel(BaseApp.this).isLoggedIn()) {
                            payActivity.showPaySuccess();
                        }
                    }
                });
                // 登录成功后更新支付界面
                payLoginPages.add(payActivity);
                if (payLoginListener == null) {
                    payLoginListener = new LoginManager.LoginListener() {
                        @Override
                        public void onSuccess(String openId) {
                            // Iterates a copy so pages can be added to or removed from the list
                            // during the update without a ConcurrentModificationException.
                            for (PayExecuteActivity page : new ArrayList<>(payLoginPages)) {
                                page.setDisplayName(getShareViewModel(BaseApp.this).getDisplayName());
                                page.showPaySuccess();
                            }
                        }

                        @Override
                        public void onStart(String platform) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    };
                    LoginManager.getInstance().addLoginListener(payLoginListener);
                }
                // This per-page listener replaces payment on success: a logged-out user is sent to
                // login, and a logged-in user starts payment directly.
                payActivity.setPayListener(new PayController.PayListener() {
                    @Override
                    public void onPaySuccess(String orderNo, PayExecuteActivity.VipInfo vipInfo) {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            LoginActivity.startLogin(activity, "login");
                            return;
                        }
                        // 已登录，直接支付
                        payActivity.startPay();
                    }
                });
            } else {
                setupPayCallback(payActivity);
            }
        }
    }

    /**
     * 刷新VIP信息，用户迁移期间不刷新.
     */
    public final void initVipInfo() {
        // During user migration the fetch is skipped, so the splash flag keeps the value set from
        // cached VIP info. Fetch errors are ignored.
        if (UserMigrationCache.getInstance().shouldMigrate()) {
            QLog.logDebug(TAG, "用户迁移, 先不刷新vip");
            return;
        }
        VipInfoManager.getInstance().fetchVipInfo(new ApiCallbacks<VipInfoEntity>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(VipInfoEntity entity) {
                // Reads VipInfoManager's cached info rather than the returned entity. A non-VIP
                // gets splash ads and a VIP does not.
                SplashAdManager.getInstance().setEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
            }
        });
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        // Wall-clock time, so a system clock change between background and foreground skews the
        // interval in onAppForeground.
        lastBackgroundTime = System.currentTimeMillis();
    }

    /**
     * 友盟分析初始化.
     */
    public final void initUmengAnalytics() {
        String wxPkg = getResources().getString(R.string.app_channel);
        LoginManager.setWxKeys(this, getResources().getString(R.string.um_app_key), wxPkg);
    }

    /**
     * 初始化登录SDK（QQ/微信/OneKey等）.
     * 根据应用配置决定使用一键登录或普通登录。
     */
    public final void initLoginSdk() {
        QLog.logDebug(TAG, "initLoginSdk");
        // The one-key path only calls preInit. The other path initialises LoginManager and then QQ
        // and WeChat if each is enabled.
        if (isOneKeyLoginEnabled()) {
            LoginManager.preInit(this);
        } else {
            LoginManager.initialize(this);
            LoginManager.getInstance().initQqSdkIfEnabled(this);
            LoginManager.getInstance().initWxSdkIfEnabled(this);
        }
    }

    /**
     * 在工作线程中初始化第三方SDK、VIP、支付和广告SDK.
     */
    private void initSdksInBackground() {
        // ====== 1. 第三方SDK初始化 ======
        initAppData();
        QLog.logDebug(TAG, "initThirdSdk");
        // ====== 2. VIP 信息初始化 ======
        initVipInfo();
        QLog.logDebug(TAG, "initVipInfo");
        String channel = getChannel();
        // initVipInfo only starts an asynchronous fetch, so this line sets the splash flag from
        // the cached VIP state. The fetch callback corrects it later.
        SplashAdManager.getInstance().setEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
        // ====== 3. 支付SDK初始化 ======
        PayController.getInstance().initSdk(getApplicationContext(), channel);
        QLog.logDebug(TAG, "QPaySdk.getInstance().init");
        // ====== 4. 广告SDK start ======
        QAdSdk.getInstance().start();
        QLog.logDebug(TAG, "sdkIsInit complete");
       //====== 5. 标记 SDK 初始化完成 ======
        getBaseViewModel().configLoading = true;
        getBaseViewModel().loadingLiveData.postValue(true);
        SdkInitCallBackManager.getInstance().notifyComplete();
    }
   /**
    * Subclass hook called from initCommonSdk after the HTTP headers are set and before login
    * callbacks and the login SDK.
    */
   public  void onPostInit(){}
    /**
     * 前后台切换间隔过短时是否直接返回，不再检查开屏广告。
     *
     * @return true 跳过，false 不跳过
     */
    public boolean shouldSkipBackgroundCheck() {
        // Only consulted when the background interval is shorter than getBackgroundIntervalMs().
        // Returning true then skips the splash check, the trial check and the "ct_ent_hs" event.
        return false;
    }

    /**
     * 回到前台时是否跳过开屏广告检查.
     */
    public boolean isSplashSkipped() {
        // Returning true suppresses the foreground splash ad every time, whatever the interval.
        return false;
    }

    /**
     * 当前页面是否为首页.
     */
    public boolean isMainActivity(Activity activity) {
        // A null top activity yields false because instanceof is false for null, so no splash is
        // shown.
        return activity instanceof MainActivity;
    }

    @Override
    public void onAppForeground() {
        QLog.logDebug(TAG, "onForeground");
        // Example: background at 10,000 ms and foreground at 10,800 ms gives 800 ms, which is
        // below 1200, so "ct_min_background_duration" is recorded and shouldSkipBackgroundCheck
        // decides whether to stop here.
        long interval = System.currentTimeMillis() - lastBackgroundTime;
        if (interval < getBackgroundIntervalMs()) {
            QLog.logDebug(TAG, "前后台切换间隔 : " + interval);
            try {
                DataSdk.recordViewAsync(this, "ct_min_background_duration");
            } catch (Throwable e) {
                // 忽略上报异常
            }
            if (shouldSkipBackgroundCheck()) {
                QLog.logDebug(TAG, "checkBackgroundDuration true");
                return;
            }
        }
        // The splash is only considered when no ad is on screen, the subclass does not skip it,
        // and the top activity is the main page.
        if (!AdShowRecorder.getInstance().isAdShowing() && !isSplashSkipped()) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (isMainActivity(activity)) {
                long currentTimeMillis = System.currentTimeMillis();
                QLog.logDebug(TAG, "onForeground currentTimeMillis : " + currentTimeMillis);
                long showAdLastTime = AdShowRecorder.getInstance().getLastShowTime();
                QLog.logDebug(TAG, "onForeground showAdLastTime : " + showAdLastTime);
                // Integer seconds since the last ad. Example: last show at 100,000 ms and now
                // 190,500 ms gives 90 s. With a limit of 60 the splash starts; with 120 it does
                // not.
                long elapsedSeconds = (currentTimeMillis - showAdLastTime) / 1000L;
                int showAdLimitSplash = AppPrefs.getInstance().getAdLimitSplash();
                QLog.logDebug(TAG, "onForeground showAdLimitSplash : " + showAdLimitSplash);
                if (elapsedSeconds >= showAdLimitSplash) {
                    QLog.logDebug(TAG, "onForeground showSplashAd");
                    SplashAdManager.getInstance().startSplashAd(activity, "background_to_foreground", SplashActivity.class);
                }
            }
        }
        // Runs on every foreground that was not returned early, whether or not a splash was shown.
        checkTrialStatus();
        DataSdk.recordViewAsync(this, "ct_ent_hs");
    }

    private void registerPayActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@ExperimentalApi Activity activity, Bundle savedInstanceState) {
                onPayActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(@ExperimentalApi Activity activity) {
            }

            @Override
            public void onActivityResumed(@ExperimentalApi Activity activity) {
                // Every resume of a pay page in order-pay plus reset-pay mode prompts for login.
                // toLogin does nothing if already logged in.
                if(VipPayUtils.isOrderPay() && VipPayUtils.isResetPay()){
                    if (activity instanceof PayExecuteActivity) {
                        QLog.logDebug(BaseApp.getTag(),"onActivityResumed");
                        showLoginForPay(BaseApp.this, activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(@ExperimentalApi Activity activity) {

            }

            @Override
            public void onActivityStopped(@ExperimentalApi Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@ExperimentalApi Activity activity, @ExperimentalApi Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@ExperimentalApi Activity activity) {
                // Removing an activity that is not in the list does nothing, so every destroyed
                // activity can be passed here.
                payLoginPages.remove(activity);
            }
        });
    }

    /**
     * 支付页面登录检查.
     *
     * @param activity
     */
    public static void showLoginForPay(BaseApp baseApp, Activity activity) {
        // Static wrapper that delegates to the instance's toLogin.
        baseApp.toLogin(activity);
    }

    /**
     * 登出后刷新VIP信息并清除用户id.
     */
    public static void clearUserState() {
        // Shared by the logout callback. It refreshes VIP info and drops the Countly "uid" param
        // set at login.
        VipInfoManager.getInstance().refreshVipInfo();
        Countly.sharedInstance().removeCustomParam("uid");
    }

    public final void initLoginCallbacks() {
        QLog.logDebug(TAG, "initLoginCallback");
        // 设置登录监听
        LoginManager.getInstance().addLoginListener(new LoginCallbackAdapter() {
            @Override
            public void onSuccess(String openId) {
                // 登录成功刷新VIP信息
                VipInfoManager.getInstance().refreshVipInfo();
                onLoginSuccess(openId);
               // 设置全局用户id
               if (UserInfoManager.getInstance().isLogin()) {
                   Countly.sharedInstance().addCustomParam("uid",UserInfoManager.getInstance().getOpenId());
               }
            }
        });
        // 设置登出监听
        LogoutManager.getInstance().addLogoutCallback(() -> {
            // Registered with LogoutManager. LoginStateManager below has a separate listener, and
            // both remove the Countly uid.
            clearUserState();
        });
        // 设置登出监听
        LoginStateManager.getInstance().addLogoutListener(new LoginStateManager.LogoutListener() {
            @Override
            public void onLogout() {
                // On logout, order-pay is reset and refreshLiveData is posted true as a refresh signal.
                // It does not mean the user is logged in.
                getShareViewModel(BaseApp.this).resetOrderPay();
                // 通知登录状态刷新
                getBaseViewModel().refreshLiveData.postValue(true);
                // A new PayApi is made for each refresh, as in handleVipPurchase.
                PayApi payApi = new PayApi();
                payApi.refreshGoPay();
                // 重置用户id
                Countly.sharedInstance().removeCustomParam("uid");
            }
        });
        // 监听 VipInfo LiveData，更新后同步刷新
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfo) {
                // Null emissions are ignored. The splash flag is recomputed from the manager's
                // cached VIP info rather than the emitted value. observeForever has no lifecycle
                // owner, so this observer stays registered for the whole process.
                if (vipInfo != null) {
                    // 更新广告开关
                    SplashAdManager.getInstance().setEnabled(
                            !VipInfoManager.getInstance().getVipInfo().isVip);
                    // 刷新支付状态
                    refreshVipState();
                }
            }
        });
    }

    /**
     * 登录成功回调，子类按需重写.
     * @param openId
     */
    public  void onLoginSuccess(String openId){};

    /**
     * 设置支付回调.
     * <p>
     *
     * @param payActivity 支付界面
     */
    public final void setupPayCallback(PayExecuteActivity payActivity) {
        // Non-reset mode: the finish callback is stored first. A logged-out user goes to login and
        // the callback is kept, while a logged-in user finishes at once through the stored
        // callback.
        if (payActivity == null) {
            return;
        }
        payActivity.setResetHandler(new PayExecuteActivity.PayResetHandler() {
            @Override
            public void handleReset(PayExecuteActivity.FinishCallback callback, String orderPayText) {
                setPayActivity(BaseApp.this, callback);
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginActivity.startLogin(payActivity, "login");
                    return;
                }
                getPayActivity(BaseApp.this).finish();
            }
        });
    }

    /**
     * Holds the FinishCallback from the most recent handleReset. It is a single slot that each
     * reset overwrites.
     */
    public PayExecuteActivity.FinishCallback payActivity;

    /**
     * Stores the callback on the given app and returns it unchanged.
     */
    public static PayExecuteActivity.FinishCallback setPayActivity(BaseApp baseApp,PayExecuteActivity.FinishCallback callback) {
        baseApp.payActivity=callback;
        return callback;
    }

    public static PayExecuteActivity.FinishCallback getPayActivity(BaseApp baseApp) {
        return baseApp.payActivity;
    }

    /**
     * 重购模式下设置支付回调（带用户协议方案）.
     * <p>
     *
     * @param payActivity 支付界面
     */
    public final void setupPayCallbackWithAgreement(PayExecuteActivity payActivity) {
        // Reset-pay variant: login is required only when order pay is also on. Otherwise the
        // stored callback finishes at once even for a logged-out user.
        if (payActivity == null) {
            return;
        }
        payActivity.setResetHandler(new PayExecuteActivity.PayResetHandler() {
            @Override
            public void handleReset(PayExecuteActivity.FinishCallback callback, String orderPayText) {
                setPayActivity(BaseApp.this, callback);
                // 需登录且未登录时跳转登录界面
                if (VipPayUtils.isOrderPay() && !UserInfoManager.getInstance().isLogin()) {
                    LoginActivity.startLogin(payActivity, "login");
                    return;
                }
                getPayActivity(BaseApp.this).finish();
            }
        });
    }


    /**
     * A public mutable list, and the getter returns this same instance, so callers that change it
     * change the app's tab list.
     */
    public ArrayList<TabItem> appBeans = new ArrayList<>();

    public ArrayList<TabItem> getAppBeans() {
        return appBeans;
    }

    /**
     * The threshold in ms below which a background-to-foreground switch counts as short.
     * Subclasses may override it.
     */
    public long getBackgroundIntervalMs() {
        return 1200L;
    }

    /**
     * 支付结束回调.
     */
    public void onPayFinished() {
    }

    /**
     * 支付成功回调.
     */
    public void onPaySuccess2(String orderNo, PayExecuteActivity.VipInfo vipInfo) {
    }
}
