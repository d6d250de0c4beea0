/*
 * Base activity that screens extend for shared setup: toolbar and status-bar handling, a
 * privacy-policy dialog, applying the app config, and several permission-request paths. The
 * permission paths share a per-permission request count kept in AppConfig, a floating tip view and
 * a delayed tip runnable. In onCreate it takes a BaseViewModel from an Application-scoped
 * provider. Screens that opt in through shouldShowPrivacy show the dialog, wait for the SDK-init
 * callback to load the app config, and observe it to set ad limits and offer an update. Permission
 * results from permissionLauncher or FileDeleter go to processPermissions on denial or to
 * onPermissionsGranted, while resume and pause record page entry and exit under a key built from
 * overridable prefix and suffix.
 */
package com.pridelor.libbase;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.permission.base.IPermission;
import com.pridelor.libbase.appupdate.checker.VersionCheckManager;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.callback.SdkInitCallBackManager;
import com.pridelor.libbase.callback.StatusCallback;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.dialog.UpdateAppDialog;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utils.DisplayUtil;
import com.pridelor.libbase.utils.PackageUtils;
import com.pridelor.libbase.utils.PhonePermissionTips;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.view.TopFloatingView;
import com.pridelor.libbase.view.UploadingView;

import app.common.AppConfig;
import localeutil.LanguageHelper;
import permissionhelper.FileDeleter;
import permission.PermissionCallback;
import permissionlist.MediaPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Intent extra key that carries a permission name into the app settings launch and back out of
     * it, so settingsLauncher knows which permission to request again on return.
     */
    public static final String EXTRA_PERMISSION = "EXTRA_PERMISSION";
    public static final String TAG = "com.pridelor.libbase.BaseActivity";
    /**
     * 按下返回键或Home键后置为 false
     */
    public boolean notLeavingApp = true;
    /**
     * Bound to the main looper so the delayed permission tip posted by
     * requestPermissionsWithRationale runs on the UI thread and can be cancelled with
     * removeCallbacks before it shows.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreate from the Application-scoped provider, so every activity built on this base
     * receives the same BaseViewModel instance and the same appConfigLiveData.
     */
    public BaseViewModel viewModel;
    public Toolbar toolbar;
    public LinearLayout toolbarLayout;
    public View dividerView;
    public SdkInitCallBackManager.Listener sdkInitListener;
    /**
     * The one scheduled permission-tip runnable; it is removed before a new one is posted and
     * again when a FileDeleter result arrives, so at most one tip waits per activity.
     */
    public Runnable pendingRunnable;
    /**
     * Current floating tip; showPermissionTips animates the previous one out before replacing it,
     * and dismissPermissionHelper and processPermissions animate it out without clearing the
     * reference.
     */
    public TopFloatingView permissionRequester;
    public View statusBarView;
    public UploadingView uploadingView;
    /**
     * Activity-scoped provider created lazily by getViewModel, kept apart from the
     * Application-scoped provider that supplies viewModel.
     */
    public ViewModelProvider viewModelProvider;

    /**
     * Filled on the first getViewModelFactory call and returned unchanged on every later call.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public PrivacyPolicyDialog privacyDialog;
    // 用户同意隐私政策后置为 true，由 consumePrivacyPending() 读取并重置
    public boolean privacyPending;
    /**
     * 窗口获得焦点时记录的导航栏背景状态
     */
    public static boolean navigationBarBackground;
    /**
     * Multi-permission launcher used by requestSinglePermission. PhonePermissionTips is told the
     * outcome first; then any denied entry sends all returned names to processPermissions with
     * shouldRetry false, which applies the request-count limit, while a full grant reaches
     * onPermissionsGranted.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // Names come from the result map keys, so processPermissions keys its request
                    // count on whichever name this map yields first.
                    String[] permissions = result.keySet().toArray(new String[0]);

                    // True only when no value is false; an empty result, as on a cancelled
                    // request, counts as granted and reaches onPermissionsGranted with an empty
                    // array.
                    boolean allGranted = !result.containsValue(false);
                    PhonePermissionTips.onPermissionsResult(permissions, allGranted, BaseActivity.this);
                    if (result.containsValue(false)) {
                        processPermissions(false, permissions);
                    } else {
                        onPermissionsGranted(permissions);
                    }
                }
            });
    // 注册用于打开设置页并在返回时继续请求权限的回调
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContract<Intent, ActivityResult>() {
                // Holds the permission of the latest launch between createIntent and parseResult;
                // each new launch overwrites it.
                public String permission;

                @NonNull
                @Override
                public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
                    permission = input.getStringExtra(EXTRA_PERMISSION);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    intent.putExtra(EXTRA_PERMISSION, permission);
                    return intent;
                }

                @NonNull
                @Override
                public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
                    // A null result intent is replaced so the permission can still be attached,
                    // which means the callback below always gets data and always re-requests,
                    // whatever the result code.
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.putExtra(EXTRA_PERMISSION, permission);
                    return new ActivityResult(resultCode, intent);
                }
            },
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if (data == null) return;
                    String permission = data.getStringExtra(EXTRA_PERMISSION);
                    requestPermissionFor(BaseActivity.this, permission);
                }
            }
    );
    /**
     * 系统对话框(WindowManager)广播接收器，用于监听关闭的原因，例如按下Home键、Recent Apps键
     */
    public final BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        public final String reasonKey = "reason";
        // 系统对话框关闭原因，例如按下Home键
        public final String homeKeyValue = "homekey";
        // 系统对话框关闭原因，打开最近任务列表
        public final String recentAppsValue = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_CLOSE_SYSTEM_DIALOGS is handled and only the Home-key reason acts, by
            // calling onHomePressed; nothing arrives unless registerCloseReceiver was called
            // first.
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (TextUtils.equals(reason, homeKeyValue)) {
                    onHomePressed();
                } else if (TextUtils.equals(reason, recentAppsValue)) {
                    // 最近任务列表不做处理
                }
            }
        }
    };

    /**
     * Builds the key used by recordPageEnter and recordPageExit. With no prefix the key is the
     * class simple name; with a prefix it is prefix, underscore, then the suffix, or the class
     * name when the suffix is empty. Example: prefix "Home" with empty suffix in SettingsActivity
     * gives "Home_SettingsActivity".
     */
    private String buildPageKey() {
        String prefix = getPagePrefix();
        if (TextUtils.isEmpty(prefix)) return getClass().getSimpleName();
        
        String suffix = getPageSuffix();
        if (TextUtils.isEmpty(suffix)) {
            suffix = getClass().getSimpleName();
        }
        return prefix + "_" + suffix;
    }

    /**
     * Empty by default, which makes the page key the plain class name; override to group pages
     * under one prefix.
     */
    public String getPagePrefix() {
        return "";
    }

    /**
     * Read only when getPagePrefix returns a non-empty value.
     */
    public String getPageSuffix() {
        return "";
    }

    /**
     * 显示权限说明弹窗
     */
    public void showPermissionDialog(String permission) {
        // Passing no callback selects the default buttons: cancel re-requests the permission
        // through requestPermission and OK opens the app settings page.
        showPermissionRationale(permission, null);
    }

    /**
     * Replaces any visible tip with a new TopFloatingView and adds one section per recognised
     * name: camera, record audio, write storage and phone state. Other names, including
     * READ_EXTERNAL_STORAGE, cause no show call, so a list of only unrecognised names leaves the
     * new view with nothing added.
     */
    public void showPermissionTips(String... permission) {
        if (permissionRequester != null) {
            permissionRequester.animateOut(this);
        }
        permissionRequester = new TopFloatingView();

        for (String perm : permission) {
            switch (perm) {
                case Manifest.permission.CAMERA:
                    permissionRequester.showCameraPermission(this);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionRequester.showRecordAudioPermission(this);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionRequester.showStoragePermission(this);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionRequester.showPhoneStatePermission(this);
                    break;
            }
        }
    }

    /**
     * 显示权限说明弹窗，callback 为空时取消会重新申请权限，确定会打开应用设置页
     *
     * @param permission 权限
     */
    private void showPermissionRationale(String permission, StatusCallback callback) {
        // retryPermission always returns two entries, so the length check passes and title and
        // message both come from it.
        String[] texts = retryPermission(permission);
        String title = "";
        String message = "";
        if (texts.length > 1) {
            title = texts[0];
            message = texts[1];
        }
        // With a callback the buttons only report the choice; with none, cancel retries the
        // request and OK opens settings, whose return triggers another request.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.text_permisson_cancel, (dialog, which) -> {
                    if (callback != null) {
                        callback.onFailure();
                    } else {
                        retryPermissionRequest(permission);
                    }
                })
                .setPositiveButton(R.string.text_permission_ok, (dialog, which) -> {
                    if (callback != null) {
                        callback.onSuccess();
                    } else {
                        openAppSettings(permission);
                    }
                })
                .create()
                .show();
    }

    public void setSubtitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(color);
        }
    }

    /**
     * Call after the content view is set. The toolbar layout, divider and status-bar view are
     * assigned only when R.id.toolbar exists, so the setters below stay no-ops on pages without
     * it. Any exception is printed and swallowed, which can leave some fields set and others null.
     */
    public void initToolbar() {
        try {
            Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
            if (mToolbar != null) {
                toolbarLayout = findViewById(R.id.layout_toolbar);
                toolbar = mToolbar;
                dividerView = findViewById(R.id.toolbar_view_divider);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack(BaseActivity.this);
                    }
                });
                // A positive menu resource is inflated, handed to onMenuCreated and its clicks
                // routed to onMenuItemClicked; the default 0 skips all three.
                int menuId = getMenuResId();
                if (menuId > 0) {
                    mToolbar.inflateMenu(menuId);
                    onMenuCreated(mToolbar.getMenu());
                    mToolbar.setOnMenuItemClickListener(item -> onToolbarMenuItem(item));
                }

                // Looked up here so applyImmersiveBar can prefer it over the toolbar.
                statusBarView = findViewById(R.id.status_bar_view);

                if (isImmersiveEnabled()) {
                    applyImmersiveBar();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static entry used by the navigation icon; it goes through triggerBackPressed, so any
     * onBackPressed override in the subclass runs.
     */
    public static void goBack(BaseActivity activity) {
        activity.triggerBackPressed();
    }

    /**
     * Forwards to onMenuItemClicked and always reports the click as not handled by returning
     * false.
     */
    private boolean onToolbarMenuItem(MenuItem item) {
        onMenuItemClicked(item);
        return false;
    }

    /**
     * Called after the menu has been inflated. Subclasses can override this
     * to perform additional setup for the menu (e.g., setting title color),
     * rather than having to override initToolbar.
     */
    public void onMenuCreated(Menu menu) {
        // Default implementation does nothing
    }

    /**
     * Returns the menu resource id to be inflated in the toolbar.
     * Return 0 if there is no menu.
     */
    @MenuRes
    public int getMenuResId() {
        return 0; // No menu by default
    }

    /**
     * Called when an item of the toolbar menu is clicked.
     */
    public void onMenuItemClicked(MenuItem item) {
        // Default implementation does nothing.
    }

    public void setToolbarElevation(float elevation) {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(elevation);
        }
    }

    /**
     * Default true, so initToolbar applies the immersion bar whenever a toolbar was found.
     */
    public boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * 应用沉浸状态栏：优先使用状态栏占位 View
     */
    public void applyImmersiveBar() {
        // Called from initToolbar after both views are looked up; when neither a placeholder nor a
        // toolbar exists it does nothing.
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else {
            // 没有状态栏占位 View 时改用 toolbar
            if (toolbar != null) {
                ImmersionBar.setTitleBar(this, toolbar);
            }
        }
    }

    public void setToolbarTitle(@NonNull CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarTitleRes(@StringRes int res) {
        setToolbarTitle(getText(res));
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    /**
     * Empty or null titles are ignored, so this method cannot clear a subtitle that is already
     * set.
     */
    public void setToolbarSubtitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            if (toolbar != null) {
                toolbar.setSubtitle(title);
            }
        }
    }

    public void setSubtitleRes(@StringRes int res) {
        setToolbarSubtitle(getText(res));
    }

    public void setToolbarLogo(@NonNull Drawable drawable) {
        if (toolbar != null) {
            toolbar.setLogo(drawable);
        }
    }

    public void setToolbarLogoRes(@DrawableRes int res) {
        if (toolbar != null) {
            toolbar.setLogo(res);
        }
    }

    /**
     * Sets the same drawable on both the toolbar and its wrapping layout, each only when present.
     */
    public void setToolbarBackground(Drawable background) {
        if (toolbar != null) {
            toolbar.setBackground(background);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackground(background);
        }
    }

    public void setNavigationIcon(@Nullable Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    /**
     * Clears only the toolbar's own elevation; the wrapping layout keeps its elevation until
     * clearToolbarLayoutElevation runs.
     */
    public void clearToolbarElevation() {
        if (toolbar != null) {
            toolbar.setElevation(0);
        }
    }

    public void clearToolbarLayoutElevation() {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(0);
        }
    }

    public void setStatusBarViewColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setDividerColor(int color) {
        if (dividerView != null) {
            dividerView.setBackgroundColor(color);
        }
    }

    public void hideDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

    public void showDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public void setBarColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(color);
        }
    }

    /**
     * Asks ImmersionBar for dark status-bar icons, for light backgrounds; setDarkStatusBarOff
     * switches back to light icons.
     */
    public void setLightStatusBarOn() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void setDarkStatusBarOff() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    public void enterImmersiveMode(View decor) {
        // IMMERSIVE_STICKY lets a swipe reveal both bars only briefly, and LAYOUT_STABLE with
        // LAYOUT_HIDE_NAVIGATION keeps the content size fixed when they appear. The call replaces
        // any earlier system UI flags on the decor view.
        decor.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * 内容布局延伸到状态栏和导航栏下方
     */
    public void enterLayoutFullscreen(View decor) {
        // Replaces any earlier flags, so calling this after enterImmersiveMode brings the bars
        // back while the layout still extends beneath them.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 是否在本页面显示隐私政策弹窗并监听应用配置
     */
    public boolean shouldShowPrivacy() {
        // Default false: onCreate and onConfigurationChanged then skip the privacy dialog, the
        // SDK-init listener and the config observer.
        return false;
    }

    /**
     * 页面标识，非空时在 onPause 中使用
     */
    public String getPageId() {
        // Empty by default, which turns off the page-id toast in onPause.
        return "";
    }

    /**
     * Hook called from onCreate when AppConfig's show-privacy flag is false, that is, when the
     * dialog is not pending.
     */
    public void onPrivacyRequired() {
    }

    public void onPrivacyAgreed() {
        // no-op in base
    }

    /**
     * Returns whether an agreement happened since the last call and clears the flag, so each
     * agreement is reported once.
     */
    public boolean consumePrivacyPending() {
        boolean pending = privacyPending;
        privacyPending = false;
        return pending;
    }

    public void showPrivacyDialog(@Nullable Configuration newConfig) {
        // Returns at once after the user has agreed, because onAgree clears the show-privacy flag.
        if (!AppConfig.getInstance().isShowPrivacy()) return;

        // On a configuration change a showing dialog is dismissed and dropped so a fresh instance
        // is shown; with a null configuration any existing instance is reused.
        if (newConfig != null && privacyDialog != null
                && privacyDialog.getDialog() != null && privacyDialog.getDialog().isShowing()) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }

        if (privacyDialog == null) {
            privacyDialog = PrivacyPolicyDialog.newInstance();
        }
        // The listener is set again on each call so it refers to this activity. On agree the
        // pending flag is set, the show-privacy flag cleared and onPrivacyAgreed run, and only
        // then are other waiters notified through PrivacyUpdateCallBackManager.
        privacyDialog.setAgreeListener(new PrivacyPolicyDialog.AgreeListener() {
            @Override
            public void onAgree() {
                privacyPending = true;
                AppConfig.getInstance().setShowPrivacy(false);
                onPrivacyAgreed();
                PrivacyUpdateCallBackManager.getInstance().notifyComplete();
            }

        });
        privacyDialog.show(getSupportFragmentManager(), "PrivacyPolicyDialog");
    }

    public void showPrivacyDialogIfNeeded() {
        showPrivacyDialog(null);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.logDebug(getClass().getSimpleName(), "onConfigurationChanged()");
        // Re-applies the saved locale after the configuration change whenever LanguageHelper
        // reports that no locale is set.
        if (!LanguageHelper.isLocaleSet()) {
            LanguageHelper.applyLocale(this, LanguageHelper.getLocale());
        }
        if (shouldShowPrivacy()) {
            showPrivacyDialog(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.logDebug(getClass().getSimpleName(), "onCreate()");

        // This provider uses BaseApplication as its store owner, so the application context must
        // be a BaseApplication, and the BaseViewModel outlives this activity and is shared.
        ViewModelProvider provider = createViewModelProvider();
        viewModel = provider.get(BaseViewModel.class);

        boolean isShowPrivacy = AppConfig.getInstance().isShowPrivacy();

        // onPrivacyRequired runs only when AppConfig no longer asks for the privacy dialog.
        if (!isShowPrivacy) {
            onPrivacyRequired();
        }

        // Order matters here: show the dialog, register for SDK init (whose callback loads the
        // config), then observe the config LiveData that the load fills.
        if (shouldShowPrivacy()) {
            showPrivacyDialogIfNeeded();
            setupSdkInitListener();
            observeAppConfig();
        }
    }

    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        QLog.logDebug(getClass().getSimpleName(), "onWindowFocusChanged:" + hasFocus);
        // Only focus gains update the static flag, so it holds the value from the activity that
        // most recently gained focus.
        if (hasFocus) {
            boolean hasBar = DisplayUtil.hasNavigationBarBackground(this);
            setStaticFlag(hasBar);
        }
    }

    public void setupSdkInitListener() {
        // Kept in a field so onDestroy can remove this same listener instance.
        sdkInitListener = this::initSdk;
        SdkInitCallBackManager.getInstance().addListener(sdkInitListener);
    }

    /**
     * Runs when SdkInitCallBackManager fires; it loads the app config into appConfigLiveData,
     * which observeAppConfig then applies.
     */
    private void initSdk() {
        QLog.logDebug(TAG, "onSdkInitComplete");

        // SDK 初始化完成后拉取应用配置
        getBaseViewModel().loadAppConfig(this);
    }

    public void observeAppConfig() {
        observeAppConfig(this, getBaseViewModel());
    }

    /**
     * Applies the app config on the given screen when it arrives: the ad limits, then the update
     * notice or the config error. Screens outside this base (HomeActivity) observe through it too.
     */
    public static void observeAppConfig(AppCompatActivity activity, BaseViewModel viewModel) {
        // The observer follows the given activity's lifecycle. Because the view model is
        // Application-scoped, a newly started activity can receive a value loaded earlier; the
        // unFlow flag lets each entity apply only once.
        viewModel.appConfigLiveData.observe(activity, new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                if (appConfigEntity != null && !appConfigEntity.isUnFlow()) {
                    AppConfig.getInstance().setAdLimitSplash(appConfigEntity.getIntervals());
                    AppConfig.getInstance().setAdLimitIntervals(appConfigEntity.getTwoStageInterval());
                    AppConfig.getInstance().setAdLimitVideo(appConfigEntity.getSaveInterval());

                    // Example: installed version code 10, a saved version code of 12 and
                    // updateStatus set show the update dialog; a saved code of 10 or lower, or
                    // updateStatus unset, calls showConfigError instead.
                    int version = PackageUtils.getCurrentVersionCode(activity);
                    if (appConfigEntity.isUpdateStatus()) {
                        if (version < VersionCheckManager.getSavedVersionCode()) {
                            BaseDialogFragment dialog = UpdateAppDialog.newInstance();
                            dialog.putStringArg("arguments_update_content", appConfigEntity.getUpdateDesc());
                            dialog.putBooleanArg("arguments_update_focus", appConfigEntity.isForceUpdate());
                            dialog.show(activity.getSupportFragmentManager(), "UpdateAppDialog");
                        } else {
                            viewModel.showConfigError();
                        }
                    } else {
                        viewModel.showConfigError();
                    }

                    // Marks the entity consumed after all effects, so redelivery on restart or to
                    // another activity's observer does nothing.
                    appConfigEntity.setUnFlow(true);
                }
            }
        });
    }


    public boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Goes through requestSinglePermission, so the request-count limit and the tip apply.
     */
    public void requestRecordAudioPermission() {
        requestSinglePermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Hook called with a single name by processPermissions, requestSinglePermission and
     * requestPermissionsWithRationale, on the paths described at each call.
     */
    public void onSinglePermissionGranted(String permission) {
        // no-op in base class
    }

    @Deprecated
    public void requestLegacyPermissions() {
        requestMediaPermissions();
    }

    /**
     * The check uses the app's target SDK, not the device version. Targets of API 33 or higher
     * request image and video media permissions, labelled WRITE_EXTERNAL_STORAGE for the callbacks
     * and tip; lower targets use the storage pair.
     */
    public void requestMediaPermissions() {
        List<IPermission> permissions = new ArrayList<>();
        if (getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(MediaPermissions.readMediaImages());
            permissions.add(MediaPermissions.readMediaVideo());
            requestPermissionsWithRationale(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
           requestStoragePermission();
        }
    }

    public void requestStoragePermission() {            // API < 33
        // Both WRITE and READ must be held; otherwise only WRITE is passed on, and
        // requestSinglePermission launches both.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            requestSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * permission are the labels passed to the callbacks, and permissionList is what is actually
     * requested. The request is issued unless all are granted or the rationale dialog is shown.
     * permission must be non-empty whenever a denial path can run.
     */
    public final void requestPermissionsWithRationale(List<IPermission> permissionList, String... permission) {
        // Everything already granted: the labels go to onPermissionsGranted with no request and no
        // tip.
        if (FileDeleter.isAllGranted(this, permissionList)) {
            onPermissionsGranted(permission);
        } else {
            // Cancels any tip still scheduled from an earlier call before deciding what to show.
            if (pendingRunnable != null) {
                mainHandler.removeCallbacks(pendingRunnable);
            }
            // 未勾选“不再提示”时，延迟显示权限说明
            if (!FileDeleter.shouldShowRationale(this, permissionList)) {
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showPermissionTips(permission);
                    }
                };
                // The tip appears only after 350 ms. A result that arrives sooner removes it
                // before it shows.
                mainHandler.postDelayed(pendingRunnable, 350);
            } else {
                // When a rationale is due, onSinglePermissionGranted receives the first label and
                // the rationale dialog replaces the request; OK asks again through FileDeleter,
                // and both buttons hide the tip.
                onSinglePermissionGranted(permission[0]);
                showPermissionRationale(permission[0], new StatusCallback() {
                    @Override
                    public void onSuccess() {
                        //重新请求授权
                        FileDeleter.requestAgain(BaseActivity.this, permissionList);
                        dismissPermissionHelper();
                    }

                    @Override
                    public void onFailure() {
                        dismissPermissionHelper();
                    }
                });
                return;
            }

            // The tip runnable is posted before this request so it can appear while the system
            // dialog is open; onResult cancels it if it has not run yet.
            FileDeleter.with(this)
                    .permission(permissionList)
                    .request(new PermissionCallback() {
                        @Override
                        public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                            if (pendingRunnable != null) {
                                mainHandler.removeCallbacks(pendingRunnable);
                                pendingRunnable = null;
                            }
                            // Any denial hides the tip and passes the first label to
                            // onSinglePermissionGranted, and both rationale branches end the same
                            // way. A full grant passes the string labels, not the IPermission
                            // list, to onPermissionsGranted.
                            if (!deniedList.isEmpty()) {
                                if (FileDeleter.shouldShowRationale(BaseActivity.this, deniedList)) {
                                    if (pendingRunnable != null) {
                                        mainHandler.removeCallbacks(pendingRunnable);
                                        pendingRunnable = null;
                                    }
                                    dismissPermissionHelper();
                                } else {
                                    dismissPermissionHelper();
                                }
                                onSinglePermissionGranted(permission[0]);

                            } else {
                                onPermissionsGranted(permission);
                            }
                        }

                    });
        }
    }

      /**
       * Animates the current tip out but keeps the reference; showPermissionTips animates it out
       * again before replacing it.
       */
      public void dismissPermissionHelper() {
          if (permissionRequester != null) {
              permissionRequester.animateOut(this);
          }
      }

      /**
       * Handles a denied or retried request. The first name keys AppConfig's request count. With
       * shouldRetry false and the limit exceeded, only the rationale dialog appears and nothing is
       * recorded. Otherwise each name gets feedback, requestPermissionList runs, and the attempt
       * is recorded for that key.
       */
      public final void processPermissions(boolean shouldRetry, String... permissions) {
          if (permissionRequester != null) {
              permissionRequester.animateOut(this);
          }

          String current = permissions[0];

          // Example: a result of {READ_EXTERNAL_STORAGE} is checked and counted as
          // WRITE_EXTERNAL_STORAGE, so both storage names share one limit.
          if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(current)
                  || Manifest.permission.READ_EXTERNAL_STORAGE.equals(current)) {
              current = Manifest.permission.WRITE_EXTERNAL_STORAGE;
          }
          if (!shouldRetry) {
              if (AppConfig.getInstance().hasExceededPermissionRequests(current)) {
                  showPermissionDialog(current);
                  return;
              } else {
                  // Under the limit: camera gets its own toast, WRITE goes to the
                  // single-permission hook, READ is skipped so a storage pair yields one hook
                  // call, and any other name gets a generic toast.
                  for (String permission : permissions) {
                      if (permission.equals(Manifest.permission.CAMERA)) {
                          ToastUtils2.showResShort(this, R.string.permission_not_camera);
                      } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                          onSinglePermissionGranted(permission);
                      } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                          // 读取权限不单独提示
                      } else {
                          ToastUtils2.showShortSafe(this,
                                  getResources().getString(R.string.add_permission));
                      }
                  }
              }
          } else {
              // Retry path: here READ also reaches the hook, so {WRITE, READ} calls it twice;
              // other non-camera names get the generic toast.
              for (String permission : permissions) {
                  if (permission.equals(Manifest.permission.CAMERA)) {
                      ToastUtils2.showResShort(this, R.string.permission_not_camera);
                  } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                          permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                      onSinglePermissionGranted(permission);
                  } else {
                      ToastUtils2.showShortSafe(this,
                              getResources().getString(R.string.add_permission));
                      continue;
                  }
              }
          }

          // Base no-op; subclasses that override it do their re-request here, before the attempt
          // is counted.
          requestPermissionList(permissions);


          AppConfig.getInstance().recordPermissionRequest(current);
      }

    /**
     * The base behaviour only hides the tip; an override that skips super leaves the tip visible.
     */
    public void onPermissionsGranted(String... permissions) {
        dismissPermissionHelper();
    }

    /**
     * Used for retries such as the return from settings. A held permission goes straight to
     * onPermissionsGranted, anything else to processPermissions with shouldRetry true, which skips
     * the limit check. Storage always reports both WRITE and READ.
     */
    public final void requestPermission(String permission) {
        // 存储权限需要 WRITE 和 READ 同时授予
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                processPermissions(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            return;
        }
        // 已有权限，直接回调
        if (hasPermission(permission)) {
            onPermissionsGranted(permission);
            return;
        }

        processPermissions(true, permission);
    }


    /**
     * 权限说明弹窗的标题和描述
     */
    public final String[] retryPermission(String permission) {
        // Any name not matched, null or storage names included, falls back to the storage texts.
        String title = "";
        String desc = "";
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = getString(R.string.text_permission_camera);
            desc = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            title = getString(R.string.text_permission_phone_state);
            desc = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = getString(R.string.text_permission_record_audio);
            desc = getString(R.string.text_permission_record_audio_desc);
        } else {
            title = getString(R.string.text_permission_storage_use);
            desc = getString(R.string.text_permission_storage_desc);
        }
        return new String[]{title, desc};
    }

    public void retryPermissionRequest(String permission) {
        requestPermission(permission);
    }

    /**
     * createIntent reads the extra and builds the real settings intent, so this intent only
     * carries the permission name.
     */
    public void openAppSettings(String permission) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PERMISSION, permission);
        settingsLauncher.launch(intent);
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QLog.logDebug(getClass().getSimpleName(), "onActivityResult -> requestCode = " + requestCode + ",resultCode = " + resultCode + ",Intent data = " + data);

        // Forwards every result to each fragment attached directly to the support fragment
        // manager, whatever its request code; child fragments are not reached from here.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        QLog.logDebug(getClass().getSimpleName(), "onBackPressed()");
        super.onBackPressed();
    }

    /**
     * Final so goBack always lands on onBackPressed, subclass overrides included.
     */
    public final void triggerBackPressed() {
        onBackPressed();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        QLog.logDebug(getClass().getSimpleName(), "onRestart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.logDebug(getClass().getSimpleName(), "onResume()");
        // Records a breadcrumb under the page key on every resume; onPause records the matching
        // log entry under the same key.
        recordPageEnter();
    }


    @Override
    public void onPause() {
        super.onPause();
        QLog.logDebug(getClass().getSimpleName(), "onPause()");
        recordPageExit();

        // Shows the page id as a short toast on pause unless dispatchKeyEvent saw a Back or Home
        // press, using the application context.
        if (notLeavingApp && !TextUtils.isEmpty(getPageId())) {
            final Context context = getApplicationContext();
            if (null != context) {
                ToastUtils2.showShortSafe(context, getPageId());
            }
        }
    }

    /**
     * Must be paired with unregisterCloseReceiver; Android throws IllegalArgumentException when
     * unregistering a receiver that was never registered.
     */
    public final void registerCloseReceiver() {
        if (null != closeDialogReceiver) {
            registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    public final void unregisterCloseReceiver() {
        if (null != closeDialogReceiver) {
            unregisterReceiver(closeDialogReceiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.logDebug(getClass().getSimpleName(), "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.logDebug(getClass().getSimpleName(), "onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.logDebug(getClass().getSimpleName(), "onDestroy()");
        // Dismisses a showing upload view so it is not left open, and drops the SDK-init listener
        // added by setupSdkInitListener.
        hideUploading();
        if (sdkInitListener != null) {
            SdkInitCallBackManager.getInstance().removeListener(sdkInitListener);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale before any resources are read.
        super.attachBaseContext(LanguageHelper.wrapContext(newBase));
    }

    /**
     * Creates the upload view once and reuses it on later calls.
     */
    public void showUploading() {
        if (uploadingView == null) {
            uploadingView = new UploadingView(this);
        }
        uploadingView.show();
    }

    public void hideUploading() {
        if (uploadingView != null && uploadingView.isShowing()) {
            uploadingView.dismiss();
        }
    }

    /**
     * 以 Application 作为 ViewModelStoreOwner 创建 ViewModelProvider
     */
    public ViewModelProvider createViewModelProvider() {
        // The owner is the application, so view models from this provider survive activity
        // recreation and are shared, unlike those from getViewModel, which are scoped to this
        // activity.
        return new ViewModelProvider((BaseApplication) getApplicationContext(), getViewModelFactory(this));
    }

    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }

    /**
     * The factory is built from the first call's application and returned for every later call.
     */
    public final ViewModelProvider.Factory getViewModelFactory(Activity activity) {
        Application application = getApplicationOf(activity);
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }

        return viewModelFactory;
    }

    /**
     * Throws IllegalStateException when called before the activity is attached to its application,
     * such as from a field initializer.
     */
    public final Application getApplicationOf(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }

        return application;
    }

    public void requestPermissionList(String... permission) {
    }

    public boolean hasPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public void requestPhoneStatePermission() {
        requestSinglePermission(Manifest.permission.READ_PHONE_STATE);
    }

    public void requestCameraPermission() {
        requestSinglePermission(Manifest.permission.CAMERA);
    }

    public boolean hasWriteStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Deprecated
    public boolean hasStorageAccess() {
        return hasWriteStoragePermission();
    }

    /**
     * Empty or null names return false. WRITE_EXTERNAL_STORAGE counts as held only when
     * READ_EXTERNAL_STORAGE is granted too.
     */
    public boolean hasPermission(String permission) {
        if (TextUtils.isEmpty(permission)) return false;
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when phone state or either half of the storage pair is missing.
     */
    public boolean needsPermissionRequest() {
        return !hasPhoneStatePermission() || !hasStorageAccess();
    }

    public boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }



    /**
     * Returns true only when a phone-state request was started. If the permission is required and
     * missing, false comes back without a request until AppConfig reports the last request
     * expired. When it is not required or already held, onPermissionsGranted runs and false is
     * returned.
     */
    public boolean checkPhoneStatePermission() {
        if (isPhoneStateRequired() && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 判断权限申请是否过期
            if (!AppConfig.getInstance().isPermissionExpired()) {
                return false;
            }
            requestSinglePermission(Manifest.permission.READ_PHONE_STATE);
            return true;
        }
        onPermissionsGranted(Manifest.permission.READ_PHONE_STATE);
        return false;
    }

    public boolean isPhoneStateRequired() {
        return false;
    }

    /**
     * If granted, the callback runs at once. Under the limit, phone state is asked only after
     * expiry, which restarts its timer; then the tip shows and the dialog launches, with storage
     * as the READ plus WRITE pair. Over the limit, the hook runs and processPermissions(false)
     * follows. This method records no request itself; exceptions are reported and printed.
     */
    public final void requestSinglePermission(String permission) {
        try {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted(permission);
                return;
            }
            if (!AppConfig.getInstance().hasExceededPermissionRequests(permission)) {
                String current = permission;

                if (Manifest.permission.READ_PHONE_STATE.equals(current)) {
                    // READ_PHONE_STATE 只有在上次申请过期后才再次申请
                    if (AppConfig.getInstance().isPermissionExpired()) {
                        //重置权限申请时间戳
                        AppConfig.getInstance().savePermissionTime();
                    } else {
                        return;
                    }
                }
                showPermissionTips(permission);

                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(current)) {
                    permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    permissionLauncher.launch(new String[]{permission});
                }

            } else {
                onSinglePermissionGranted(permission);
                // new Handler() binds to the calling thread's looper, so this path needs a looper
                // thread such as the UI thread; the 200 ms delay then reaches processPermissions
                // with shouldRetry false.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handlePermissionsFor(BaseActivity.this, false, new String[]{permission});
                    }
                }, 200);
            }
        } catch (Exception e) {
            CrashReportHelper.reportCaughtException(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Stamps the permission time first, then follows requestSinglePermission for READ_PHONE_STATE.
     */
    public final void prepareAndRequestPhoneState() {
        AppConfig.getInstance().savePermissionTime();
        requestPhoneStatePermission();
    }

    public void recordPageEnter() {
        DataSdk.recordBreadcrumb(this, buildPageKey());
    }

    public void recordPageExit() {
        DataSdk.recordLog(this, buildPageKey());
    }

    /**
     * Called when the user requests to return to home screen.
     */
    public void onHomePressed() {
    }

    /**
     * 按键分发
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only an event with repeat count 0 for Back or Home clears notLeavingApp, before normal
        // dispatch, so the onPause toast is skipped for the leave that follows.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (event.getRepeatCount() == 0) {
                notLeavingApp = false;

            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Static, so the value is shared by all activities rather than kept per instance.
     */
    public static void setStaticFlag(boolean hasNavigationBarBackground) {
        navigationBarBackground = hasNavigationBarBackground;
    }

    public static boolean isNavigationBarBackground() {
        return navigationBarBackground;
    }

    /**
     * These static wrappers let lambdas and code outside the class reach instance state and final
     * methods; setPrivacyPending and setPendingRunnable return the value they store.
     */
    public static void handlePermissionsFor(BaseActivity activity, boolean shouldRetry, String[] permissions) {
        activity.processPermissions(shouldRetry, permissions);
    }

    public static void requestPermissionFor(BaseActivity activity, String permission) {
        activity.requestPermission(permission);
    }

    public static boolean setPrivacyPending(BaseActivity activity, boolean pending) {
        activity.privacyPending = pending;
        return pending;
    }

    public static Runnable getPendingRunnable(BaseActivity activity) {
        return activity.pendingRunnable;
    }

    public static Runnable setPendingRunnable(BaseActivity activity, Runnable runnable) {
        activity.pendingRunnable = runnable;
        return runnable;
    }

    public static Handler getMainHandler(BaseActivity activity) {
        return activity.mainHandler;
    }

    /**
     * 媒体扫描完成回调
     *
     * @param filePath    请求扫描的文件路径
     * @param scannedPath 扫描完成的路径
     * @param uri         媒体文件的URI
     */
    private void onMediaScanned(String filePath, String scannedPath, Uri uri) {
        QLog.logDebug(getClass().getSimpleName(), "保存到相册成功 scan : " + filePath);
    }

    /**
     * 扫描媒体文件
     * 通过媒体扫描将媒体文件添加到系统媒体库
     * 
     * @param filePath 要扫描的文件路径
     */
    public void scanMediaFile(String filePath) {
        // Null MIME types let the scanner infer the type from the file extension; the completion
        // callback only logs the requested path.
        MediaScannerConnection.scanFile(this, new String[]{filePath}, null,
                (path, uri) -> onMediaScanned(filePath, path, uri));
    }


}
