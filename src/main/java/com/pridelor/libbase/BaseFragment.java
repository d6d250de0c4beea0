/*
 * Abstract base for Android fragments that inflates a data-binding layout described by the
 * subclass's DataBindingConfig, then wires an optional toolbar, divider, toolbar container and
 * status-bar view found by id. Lifecycle order matters: onAttach stores the host activity,
 * onCreate registers the back callback, fetches the shared BaseViewModel and calls onInitView, and
 * onCreateView builds the binding and toolbar. Runtime permissions pass through two result
 * launchers registered at construction, a floating top banner, an AlertDialog that can open app
 * settings, and AppConfig counters that choose between a system prompt and that dialog. Typed
 * argument helpers, ViewModel lookups at several scopes, page-visit logging and null-guarded
 * toolbar styling setters complete the class.
 */
package com.pridelor.libbase;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.permission.base.IPermission;
import com.pridelor.libbase.callback.StatusCallback;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utils.ActivityUtils;
import com.pridelor.libbase.utils.DisplayUtil;
import com.pridelor.libbase.utils.PhonePermissionTips;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.view.TopFloatingView;
import com.pridelor.libbase.view.UploadingView;
import com.pridelor.libbase.view.VipEntranceContainerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.common.AppConfig;
import app.common.DataBindingConfig;
import localeutil.LanguageHelper;
import permissionlist.MediaPermissions;
import permission.PermissionRequester;
import permissions.PermissionResultCallback;

/**
 * 基础fragment
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Log tag built from the base class name, not the subclass, so the static scan callback and
     * the missing-toolbar warning log under it for every subclass.
     */
    public static final String TAG = BaseFragment.class.getCanonicalName();
    /**
     * Intent extra key that carries the permission name through the settings round trip:
     * launchSettingsPermission puts it in, the settings contract copies it onto the result, and
     * the result callback reads it back.
     */
    public static final String EXTRA_PERMISSION_KEY = "EXTRA_PERMISSION";
    /**
     * Current top banner. Only showPermissionRationale assigns it, replacing the previous one, and
     * nothing here sets it back to null, so later dismiss calls reach the last banner created.
     */
    public TopFloatingView permissionDialog;
    /**
     * Assigned in onCreateView, so it is null in onCreate and in onInitView.
     */
    public ViewDataBinding binding;
    /**
     * Obtained in onCreate from a provider whose store owner is the application object, so all
     * fragments using that provider share one instance; its loadingLiveData and configLoading feed
     * applyStatusBarState.
     */
    public BaseViewModel baseViewModel;
    /**
     * Set from the context in onAttach by a cast, so a host that is not an AppCompatActivity fails
     * there with ClassCastException; it is not cleared on detach.
     */
    public AppCompatActivity activity;
    /**
     * Created on the first getOwnViewModel call and reused afterwards, scoped to this fragment.
     */
    public ViewModelProvider selfViewModelProvider;
    /**
     * Overwritten by every getFragmentViewModel call with a provider scoped to the fragment passed
     * in.
     */
    public ViewModelProvider activityViewModelProvider;
    /**
     * Created on the first getParentViewModel call, so it stays bound to the parent fragment
     * present at that moment.
     */
    public ViewModelProvider parentViewModelProvider;
    /**
     * Activity-scoped provider created lazily by getActivityViewModel.
     */
    public ViewModelProvider hostViewModelProvider;
    /**
     * Main-looper handler for delayed permission work; the task held in pendingRunnable is removed
     * from it in onDestroy.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delayed banner task queued by requestPermissionFlow, kept so a newer request, the permission
     * result or onDestroy can cancel it before it runs.
     */
    public Runnable pendingRunnable;

    /**
     * Set by setupToolbar only when the layout has a view with id toolbar; the styling setters
     * check it for null, so they do nothing on layouts without one.
     */
    public Toolbar toolbar;

    /**
     * Looked up by id in onCreateView; may be null, and the divider setters then do nothing.
     */
    public View toolbarDivider;

    /**
     * Container around the toolbar, looked up by id; the background and elevation setters act on
     * it when present.
     */
    public LinearLayout toolbarLayout;

    /**
     * Optional status-bar spacer found by id; when present it is preferred over the toolbar for
     * the ImmersionBar inset.
     */
    public View statusBarView;

    /**
     * Created on the first showUploading call and reused afterwards; onDestroyView only dismisses
     * it.
     */
    public UploadingView uploadingView;
    /**
     * Factory cache read by createViewModelFactory: when it is already non-null, that value is
     * used as is, otherwise the default AndroidViewModelFactory for the application is stored
     * here.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * No effect until onCreateView has set the toolbar, or when the layout has none.
     */
    public void setToolbarLogoRes(@DrawableRes int resId) {
        if (toolbar != null) {
            toolbar.setLogo(resId);
        }
    }

    /**
     * The context is first passed through LanguageHelper.applyLanguage for the superclass, while
     * the raw context is kept as the activity; createViewModelProvider in onCreate depends on this
     * assignment.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LanguageHelper.applyLanguage(context));
        QLog.logDebug(this.getClass().getSimpleName(), "onAttach()");
        activity = (AppCompatActivity) context;
    }

    /**
     * Called at the end of onCreate, after baseViewModel is set but before onCreateView, so the
     * binding and toolbar are still null at that point.
     */
    public abstract void onInitView();

    /**
     * Uses the application object, cast to BaseApplication, as the ViewModelStoreOwner, so
     * ViewModels from this provider outlive the fragment and its activity; the cast fails when the
     * application class is not a BaseApplication.
     */
    public ViewModelProvider createViewModelProvider() {
        return new ViewModelProvider((BaseApplication) activity.getApplicationContext(), createViewModelFactory(activity));
    }

    /**
     * Throws IllegalStateException when the activity has no Application yet, instead of passing
     * null into the factory.
     */
    private Application getApplicationOf(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    /**
     * Fails with IllegalStateException when the fragment has no activity, then creates the default
     * factory only if viewModelFactory is still null and caches it there.
     */
    private ViewModelProvider.Factory createViewModelFactory(Activity activity) {
        checkFragmentAttached(this);
        Application application = getApplicationOf(activity);
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(
                    application);
        }
        return viewModelFactory;
    }

    /**
     * Re-runs the toolbar container setup after a configuration change; applyStatusBarState itself
     * decides whether anything is added.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyStatusBarState();
    }

    /**
     * Order matters here: the back callback is registered, options menus are enabled,
     * baseViewModel is fetched, and only then onInitView runs, so subclasses can read
     * baseViewModel inside onInitView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.logDebug(this.getClass().getSimpleName(), "onCreate()");
        // The enabled flag is fixed from needBackCallback() at creation; when enabled, system back
        // runs handleBackPress, which by default navigates up. Registering with this fragment as
        // owner removes the callback when the fragment is destroyed.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(needBackCallback()) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        //添加拦截返回事件,可以设置不拦截
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        //设置fragment可添加Menu
        setHasOptionsMenu(true);
        // Needs activity from onAttach; requesting it while getActivity() is null throws from
        // checkFragmentAttached.
        baseViewModel = createViewModelProvider().get(BaseViewModel.class);
        onInitView();
    }

    /**
     * 逻辑处理完才生成界面
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QLog.logDebug(this.getClass().getSimpleName(), "onCreateView()");
        // The subclass config supplies the layout id, the main variable id with its ViewModel, and
        // any extra binding variable id/value pairs.
        DataBindingConfig dataBindingConfig = createBindingConfig();
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, dataBindingConfig.getLayoutId(), container, false);
        // The binding observes LiveData with the fragment itself as lifecycle owner, not
        // getViewLifecycleOwner().
        binding.setLifecycleOwner(this);
        binding.setVariable(dataBindingConfig.getVariableId(), dataBindingConfig.getViewModel());
        SparseArray bindingParams = dataBindingConfig.getBindingParams();
        // Each SparseArray key is a binding variable id and its value the object bound to it; an
        // empty array binds nothing extra.
        for (int i = 0, length = bindingParams.size(); i < length; i++) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
        }
        // Stored before the lookups below because getBinding() is read a few steps later for the
        // status bar view.
        this.binding = binding;
        // 获取子视图数量
        int childCount = ((ViewGroup) binding.getRoot()).getChildCount();
        // This local toolbar reaches the field only through setupToolbar, and only when the lookup
        // finds it.
        Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        toolbarDivider = binding.getRoot().findViewById(R.id.toolbar_view_divider);
        toolbarLayout = binding.getRoot().findViewById(R.id.layout_toolbar);
        setupToolbar(toolbar);
        statusBarView = getBinding().getRoot().findViewById(R.id.status_bar_view);
        // On by default; applyStatusBarInset hands the status bar view or, when that is missing,
        // the toolbar to ImmersionBar.
        if (shouldApplyStatusBar()) {
            applyStatusBarInset();
        }
        return binding.getRoot();
    }

    /**
     * Removes a banner task still queued by requestPermissionFlow, so it cannot run against a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.logDebug(this.getClass().getSimpleName(), "onDestroy()");
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The uploading view is dismissed if showing but kept, so showUploading reuses the same
        // instance if the view is recreated.
        super.onDestroyView();
        QLog.logDebug(this.getClass().getSimpleName(), "onDestroyView()");
        releaseUploadingView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        QLog.logDebug(this.getClass().getSimpleName(), "onDetach()");
    }

    @Override
    public void onPause() {
        // Each pause records the page key with DataSdk.recordLog; the matching resume records it
        // with recordBreadcrumb.
        super.onPause();
        QLog.logDebug(this.getClass().getSimpleName(), "onPause()");
        logPageExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.logDebug(this.getClass().getSimpleName(), "onResume()");
        logPageResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.logDebug(this.getClass().getSimpleName(), "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.logDebug(this.getClass().getSimpleName(), "onStop()");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        QLog.logDebug(this.getClass().getSimpleName(), "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner, so the observer is dropped with the view; only a
        // true value triggers applyStatusBarState.
        getBaseViewModel().loadingLiveData.observe(getViewLifecycleOwner(), b -> {
            if (b) {
                applyStatusBarState();
            }
        });
    }

    /**
     * 创建 DataBinding 配置：布局、布局中绑定的 ViewModel 变量以及其它绑定参数
     */
    public abstract DataBindingConfig createBindingConfig();

    /**
     * 已经使用DataBinding处理相关问题
     */
    public ViewDataBinding getBinding() {
        // Returns the base ViewDataBinding type, so callers cast to the generated binding class;
        // it is null before onCreateView.
        return binding;
    }

    /**
     * Navigate back.
     */
    private void onNavigationBack() {
        // Toolbar navigation clicks end here and share handleBackPress with the system back
        // callback.
        handleBackPress();
    }

    /**
     * Delegates to onMenuItemClicked and returns false, which reports the click as not consumed to
     * the toolbar's menu handling.
     */
    private boolean onToolbarItemSelected(MenuItem item) {
        onMenuItemClicked(item);
        return false;
    }

    private void onNavigationClick(View view) {
        onNavigationBack();
    }

    /**
     * Empty hook for subclasses; it receives clicks on the menu that setupToolbar inflates.
     */
    public void onMenuItemClicked(MenuItem item) {
    }

    /**
     * Callback method to be invoked when the Menu has been created.
     *
     * @param menu Menu.
     */
    public void onToolbarMenuCreated(Menu menu) {

    }

    /**
     * Gets the current app NavController instance.
     *
     * @return the current NavController instance.
     */
    public NavController getNavController() {
        // NavHostFragment.findNavController throws IllegalStateException when this fragment is not
        // inside a navigation host, so back handling and getNavController need one.
        return NavHostFragment.findNavController(this);
    }

    /**
     * 页面统计名称：分类与子名称组合，未设置时使用类名
     */
    private String buildPageKey() {
        String category = getPageName();
        if (!TextUtils.isEmpty(category)) {
            String subName = getPageSuffix();
            if (!TextUtils.isEmpty(subName)) {
                return category + "_" + subName;
            }
            return category + "_" + getClass().getSimpleName();
        }
        return getClass().getSimpleName();
    }

    /**
     * Empty by default, so page logging falls back to the class name unless a subclass overrides
     * it.
     */
    public String getPageName() {
        return "";
    }

    public String getPageSuffix() {
        return "";
    }

    /**
     * Called from onPause with the key from buildPageKey and the stored activity.
     */
    public void logPageExit() {
        DataSdk.recordLog(activity, buildPageKey());
    }

    public void logPageResume() {
        DataSdk.recordBreadcrumb(activity, buildPageKey());
    }

    public void requestCamera() {
        requestSinglePermission(Manifest.permission.CAMERA);
    }

    public void requestRecordAudio() {
        requestSinglePermission(Manifest.permission.RECORD_AUDIO);
    }

    public void requestPhoneState() {
        requestSinglePermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Already granted: onPermissionsGranted runs directly. Otherwise, while AppConfig does not
     * report the request limit reached, the banner appears and the system prompt is launched; once
     * the limit is reached, onPermissionGranted(perm) runs and handlePermissionResult(false, perm)
     * is posted to run 200 ms later, which shows the settings dialog while the limit still holds.
     */
    private void requestSinglePermission(String perm) {
        try {

            // requireActivity throws when the fragment is detached; that exception lands in the
            // catch below and no request is made.
            if (ContextCompat.checkSelfPermission(requireActivity(), perm) == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted(perm);
            } else {
                if (!AppConfig.getInstance().hasExceededPermissionRequests(perm)) {
                    // Phone state is also throttled by time. When the saved time has not expired,
                    // no banner is shown and no request is launched. When it has expired,
                    // the new time is saved before launching.
                    if (Manifest.permission.READ_PHONE_STATE.equals(perm)) {
                        if (AppConfig.getInstance().isPermissionExpired()) {
                            AppConfig.getInstance().savePermissionTime();
                        } else {
                            return;
                        }
                    }
                    // The banner is shown before the launch so it is on screen together with the
                    // system prompt; the result callback or a later dismiss removes it.
                    showPermissionRationale(perm);
                    // Storage is always asked as the read and write pair, matching hasPermission,
                    // which needs both.
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)) {
                        permissionsLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {
                        permissionsLauncher.launch(new String[]{perm});
                    }
                } else {
                    onPermissionGranted(perm);
                    // Not stored in pendingRunnable, so onDestroy does not remove this delayed
                    // task.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handlePermissionResult(false, perm);
                        }
                    }, 200);
                }
            }
        } catch (Exception e) {
            // Any failure is wrapped in RequestPermissionsException, reported through
            // CrashReportHelper and not rethrown, so callers see no error and get no callback.
            RequestPermissionsException requestPermissionsException = new RequestPermissionsException(e.getMessage());
            CrashReportHelper.reportCaughtException(requestPermissionsException);
            e.printStackTrace();
        }
    }

    /**
     * The base version only dismisses the banner; an override that skips super leaves it visible
     * until another dismiss or result path runs.
     */
    public void onPermissionsGranted(String... perms) {
        dismissPermissionDialog();
    }

    /**
     * Empty hook that is also invoked on denial paths: after the request limit is reached, for
     * storage in handlePermissionResult, and on any denial or "don't ask again" state in
     * requestPermissionFlow.
     */
    public void onPermissionGranted(String perm) {

    }

    /**
     * 调用系统图库多媒体文件刷新
     */
    public void scanMediaFile(String mediaPath) {
        // Passing null mime types lets the scanner infer the type from the file extension; the
        // callback forwards the original path with the scanned path and Uri.
        MediaScannerConnection.scanFile(activity, new String[]{mediaPath}, null, (path, uri) -> onMediaScanned(mediaPath, path, uri));
    }


    /**
     * 完成系统多媒体扫描后回调
     */
    public static void onMediaScanned(String mediaPath, String path, Uri uri) {
        // Static, so the scan callback has no access to the fragment; the base version only logs.
        QLog.logDebug(TAG, "保存到相册成功 scan : " + mediaPath);
    }

    /**
     * Returns true only when a phone-state request is started: needPhoneStatePermission() is true,
     * the permission is missing and AppConfig reports isPermissionExpired(). Granted or not needed
     * runs onPermissionsGranted and returns false; missing but not expired returns false with no
     * callback.
     */
    public boolean requestPhoneStatePermission() {
        if (needPhoneStatePermission()) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (!AppConfig.getInstance().isPermissionExpired()) {
                    return false;
                }
                // requestSinglePermission repeats the expiry check and saves the new time itself
                // before asking, and it may still skip the prompt once the request limit is
                // reached.
                requestSinglePermission(Manifest.permission.READ_PHONE_STATE);
                return true;
            }
        }
        onPermissionsGranted(Manifest.permission.READ_PHONE_STATE);
        return false;
    }

    /**
     * Default false, so requestPhoneStatePermission reports the permission as granted without
     * checking it unless a subclass overrides this.
     */
    public boolean needPhoneStatePermission() {
        return false;
    }

    /**
     * Storage counts as granted only when both write and read are granted; any other permission is
     * checked on its own.
     */
    public boolean hasPermission(String permission) {
        boolean hasPermission = true;
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    public boolean hasStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    public boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * getPermissionRationale always returns two entries, so title and message are always filled.
     * With a callback, the buttons call onFailure and onSuccess; with null, cancel re-checks the
     * grant through requestPermission and OK opens this app's settings screen through
     * settingsLauncher.
     */
    public void showPermissionDialog(String permission, StatusCallback callback) {
        String title = "";
        String message = "";
        String[] rationalData = getPermissionRationale(permission);
        if (rationalData.length > 1) {
            title = rationalData[0];
            message = rationalData[1];
        }
        AlertDialog dialog = new AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message)
                .setNegativeButton(R.string.text_permisson_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onFailure();
                        } else {
                            requestPermission(permission);
                        }
                    }
                })
                .setPositiveButton(R.string.text_permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onSuccess();
                        } else {
                            launchSettingsPermission(permission);
                        }
                    }
                }).create();
        dialog.show();
    }

    /**
     * Any permission other than camera, phone state and audio, including media and storage names,
     * gets the storage texts.
     */
    private String[] getPermissionRationale(String permission) {
        String title, message;
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = getString(R.string.text_permission_camera);
            message = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            title = getString(R.string.text_permission_phone_state);
            message = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = getString(R.string.text_permission_record_audio);
            message = getString(R.string.text_permission_record_audio_desc);
        } else {
            title = getString(R.string.text_permission_storage_use);
            message = getString(R.string.text_permission_storage_desc);
        }
        return new String[]{title, message};
    }

    /**
     * Public entry to onPermissionRequest, used by the dialog's cancel button.
     */
    public void requestPermission(String permission) {
        onPermissionRequest(permission);
    }

    /**
     * Re-checks the actual grant state: granted runs onPermissionsGranted, otherwise
     * handlePermissionResult(true, ...), which takes the toast branch and never reopens the
     * dialog. Storage is checked and reported as the write/read pair.
     */
    private void onPermissionRequest(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (hasPermission(permission)) {
                onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                handlePermissionResult(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            if (hasPermission(permission)) {
                onPermissionsGranted(permission);
            } else {
                handlePermissionResult(true, permission);
            }
        }
    }

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires; launching it is only
     * valid after that.
     */
    public final ActivityResultLauncher<String[]> permissionsLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // Array order follows the result map's key iteration; handlePermissionResult
                    // uses the first entry to pick the counter key.
                    String[] permissions = result.keySet().toArray(new String[0]);
                    PhonePermissionTips.onPermissionsResult(permissions, !result.containsValue(false), activity);
                    // A single false sends every requested name, granted ones included, to
                    // handlePermissionResult; only an all-true result reaches
                    // onPermissionsGranted.
                    if (result.containsValue(false)) {
                        handlePermissionResult(false, permissions);
                    } else {
                        onPermissionsGranted(permissions);
                    }
                }
            });

    /**
     * Only the permission name travels in this intent; the contract below turns it into the real
     * settings intent.
     */
    public void launchSettingsPermission(String permission) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PERMISSION_KEY, permission);
        settingsLauncher.launch(intent);
    }

    /**
     * The contract keeps the permission from createIntent in its own field and copies it onto
     * whatever result comes back, so the callback can re-check that permission.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContract<Intent, ActivityResult>() {

                String permission;

                @NonNull
                @Override
                public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
                    permission = input.getStringExtra(EXTRA_PERMISSION_KEY);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens the system app-details page for this package, where the user can
                    // change permission grants.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    intent.putExtra(EXTRA_PERMISSION_KEY, permission);
                    return intent;
                }

                @NonNull
                @Override
                public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
                    // A null result intent is replaced so the permission extra still reaches the
                    // callback.
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.putExtra(EXTRA_PERMISSION_KEY, permission);
                    return new ActivityResult(resultCode, intent);
                }
            }, new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The result code is ignored; onPermissionRequest re-reads the actual grant
                    // state instead.
                    Intent intent = result.getData();
                    if (intent != null) {
                        String extra = intent.getStringExtra(EXTRA_PERMISSION_KEY);
                        onPermissionRequest(extra);
                    }
                }
            });

    /**
     * 处理权限开启及关闭的的结果
     */
    private void handlePermissionResult(boolean success, String... perms) {
        if (permissionDialog != null) {
            permissionDialog.animateOut(requireActivity());
        }
        String permission = perms[0];
        // Example: perms {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE} is counted as
        // WRITE_EXTERNAL_STORAGE, so both storage permissions share one request counter.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (!success) {
            if (AppConfig.getInstance().hasExceededPermissionRequests(permission)) {
                showRationaleAndRequest(permission);
                return;
            } else {
                // Below the limit, camera and any unlisted permission get a toast, write storage
                // calls onPermissionGranted, and read storage does nothing, so a read/write pair
                // calls the hook once.
                for (String per : perms) {
                    if (per.equals(Manifest.permission.CAMERA)) {
                        ToastUtils2.showResShort(activity, R.string.permission_not_camera);
                    } else if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        onPermissionGranted(per);
                    } else if (per.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    } else {
                        ToastUtils2.showShortSafe(activity, activity.getResources().getString(R.string.add_permission));
                    }
                }
            }
        } else {
            // Reached from onPermissionRequest after the settings screen or the dialog's cancel
            // button; here both storage names call onPermissionGranted, so a read/write pair calls
            // it twice.
            for (String per : perms) {
                if (per.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showResShort(activity, R.string.permission_not_camera);
                } else if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || per.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    onPermissionGranted(per);
                } else {
                    ToastUtils2.showShortSafe(activity, activity.getResources().getString(R.string.add_permission));
                }
            }
        }
        // Runs on both success flags, so the hook can receive names the user has just granted.
        onPermissionDeniedHook(perms);
        AppConfig.getInstance().recordPermissionRequest(permission);
    }

    /**
     * 供子类使用拿到拒绝权限后返回权限名称
     */
    public void onPermissionDeniedHook(String... perms) {

    }

    /**
     * The null callback gives the dialog its default actions: OK opens settings, cancel re-checks
     * the grant.
     */
    public void showRationaleAndRequest(String permission) {
        showPermissionDialog(permission, null);
    }

    /**
     * One new banner replaces the old one, and each known permission calls its show method on that
     * same instance; unknown names are ignored, and a read/write pair calls showStoragePermission
     * twice.
     */
    public void showPermissionRationale(String... permissions) {
        if (permissionDialog != null) {
            permissionDialog.animateOut(requireActivity());
        }
        permissionDialog = new TopFloatingView();
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.CAMERA:
                    permissionDialog.showCameraPermission(requireActivity());
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionDialog.showRecordAudioPermission(requireActivity());
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionDialog.showPhoneStatePermission(requireActivity());
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    permissionDialog.showStoragePermission(requireActivity());
                    break;
            }
        }
    }

    /**
     * Animates the banner out but keeps the reference, so later calls repeat animateOut on the
     * same instance.
     */
    public void dismissPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.animateOut(requireActivity());
        }
    }


    public void handleBackPress() {
        QLog.logDebug(this.getClass().getSimpleName(), "onBackPressed()");
        // navigateUp relies on a NavController, so a fragment outside a navigation host fails
        // here.
        getNavController().navigateUp();
    }

    /**
     * Default false: the back callback is registered disabled and system back is not intercepted
     * unless a subclass overrides this.
     */
    public boolean needBackCallback() {
        return false;
    }

    /**
     * 获取Activity的ViewModel实例
     */
    public <VM extends ViewModel> VM getActivityViewModel(@NonNull Class<VM> modelClass) {
        // The provider is created once from the stored activity and reused, so all calls share
        // that activity's ViewModel store.
        if (hostViewModelProvider == null) {
            hostViewModelProvider = new ViewModelProvider(activity);
        }
        return hostViewModelProvider.get(modelClass);
    }

    /**
     * 获取Fragment的ViewModel示例
     */
    public <VM extends ViewModel> VM getFragmentViewModel(@NonNull Fragment fragment, @NonNull Class<VM> modelClass) {
        // A new provider is built on every call and stored in activityViewModelProvider, replacing
        // the previous value.
        activityViewModelProvider = new ViewModelProvider(fragment);
        return activityViewModelProvider.get(modelClass);
    }

    /**
     * 获取ParentFragment的ViewModel示例
     */
    public <VM extends ViewModel> VM getParentViewModel(@NonNull Class<VM> modelClass) {
        if (parentViewModelProvider == null) {
            // Objects.requireNonNull throws NullPointerException when there is no parent fragment;
            // the provider stays tied to the first parent seen.
            parentViewModelProvider = new ViewModelProvider(Objects.requireNonNull(getParentFragment()));
        }
        return parentViewModelProvider.get(modelClass);
    }

    /**
     * 获得Fragment自身的ViewModel实例
     */
    public <VM extends ViewModel> VM getOwnViewModel(@NonNull Class<VM> modelClass) {
        if (selfViewModelProvider == null) {
            selfViewModelProvider = new ViewModelProvider(this);
        }
        return selfViewModelProvider.get(modelClass);
    }

    /**
     * 通过导航图获取相应的ViewModel实例
     */
    public <VM extends ViewModel> VM getNavGraphViewModel(int navGraphId, @NonNull Class<VM> modelClass) {
        // The owner is the back-stack entry of the given graph, so the graph must be on the back
        // stack; the ViewModel lives as long as that entry.
        NavController navController = NavHostFragment.findNavController(this);
        ViewModelStoreOwner owner = navController.getViewModelStoreOwner(navGraphId);
        return new ViewModelProvider(owner).get(modelClass);
    }

    public final void putStringArg(@NonNull String key, @NonNull String value) {
        // ensureArguments reuses the existing bundle or starts a new one, so earlier keys are
        // kept; setArguments throws IllegalStateException once the fragment is added and its state
        // is saved, so these put methods belong before that.
        Bundle args = ensureArguments();
        args.putString(key, value);
        setArguments(args);
    }

    public final String getStringArg(@NonNull String key) {
        Bundle arguments = getArguments();
        // With no arguments bundle at all, the plain getters return null, 0, 0L, 0.0 or false, and
        // the OrDefault variants return the given default.
        if (arguments == null) return null;
        return arguments.getString(key);
    }

    public final String getStringArgOrDefault(@NonNull String key, String defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) return defaultValue;
        return arguments.getString(key, defaultValue);
    }

    public final void putIntArg(@NonNull String key, int value) {
        Bundle args = ensureArguments();
        args.putInt(key, value);
        setArguments(args);
    }

    public final int getIntArg(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) return 0;
        return arguments.getInt(key);
    }

    public final int getIntArgOrDefault(@NonNull String key, int defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) return defaultValue;
        return arguments.getInt(key, defaultValue);
    }

    public final void putLongArg(@NonNull String key, long value) {
        Bundle args = ensureArguments();
        args.putLong(key, value);
        setArguments(args);
    }

    public final long getLongArg(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) return 0L;
        return arguments.getLong(key);
    }

    public final long getLongArgOrDefault(@NonNull String key, long defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) return defaultValue;
        return arguments.getLong(key, defaultValue);
    }

    public final void putBooleanArg(@NonNull String key, boolean value) {
        Bundle args = ensureArguments();
        args.putBoolean(key, value);
        setArguments(args);
    }

    public final boolean getBooleanArgValue(@NonNull String key) {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean(key);
    }

    public final boolean getBooleanArgOrDefault(@NonNull String key, boolean defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        }
        return arguments.getBoolean(key, defaultValue);
    }

    public final void putDoubleArg(@NonNull String key, double value) {
        Bundle args = ensureArguments();
        args.putDouble(key, value);
        setArguments(args);
    }

    public final double getDoubleArg(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) return 0.0;
        return arguments.getDouble(key);
    }

    public final double getDoubleArgOrDefault(@NonNull String key, double defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) return defaultValue;
        return arguments.getDouble(key, defaultValue);
    }

    public final void putShortArg(@NonNull String key, short value) {
        Bundle args = ensureArguments();
        args.putShort(key, value);
        setArguments(args);
    }

    /**
     * Reads a short but returns it widened to int.
     */
    public final int getShortArg(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) return 0;
        return arguments.getShort(key);
    }

    public final int getShortArgOrDefault(@NonNull String key, short defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) return defaultValue;
        return arguments.getShort(key, defaultValue);
    }

    public final void putParcelableArg(@NonNull String key, @NonNull Parcelable value) {
        Bundle args = ensureArguments();
        args.putParcelable(key, value);
        setArguments(args);
    }

    public final <T extends Parcelable> T getParcelableArg(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) return null;
        return arguments.getParcelable(key);
    }

    public final void putStringArrayArg(@NonNull String key, @NonNull String[] values) {
        Bundle args = ensureArguments();
        args.putStringArray(key, values);
        setArguments(args);
    }

    public final String[] getStringArrayArg(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) return null;
        return arguments.getStringArray(key);
    }

    public final void putStringArrayListArg(@NonNull String key, @NonNull ArrayList<String> values) {
        Bundle args = ensureArguments();
        args.putStringArrayList(key, values);
        setArguments(args);
    }

    public final ArrayList<String> getStringArrayListArg(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) return null;
        return arguments.getStringArrayList(key);
    }

    /**
     * Returns the existing bundle so puts add to it; a new bundle is only attached by the caller's
     * setArguments.
     */
    private Bundle ensureArguments() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        return args;
    }

    public BaseViewModel getBaseViewModel() {
        return baseViewModel;
    }

    public void showToastRes(int resId) {
        // Toast helpers use the application context of the stored activity, so they need onAttach
        // to have run.
        showToastLong(activity.getApplicationContext().getString(resId));
    }

    public void showToastLong(String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showShortToastRes(int resId) {
        showToastShort(activity.getApplicationContext().getString(resId));
    }

    public void showToastShort(String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Default false: no toolbar menu is inflated and applyStatusBarState adds no container unless
     * a subclass returns true.
     */
    public boolean shouldShowToolbar() {
        return false;
    }

    /**
     * Default true, so onCreateView applies the ImmersionBar inset unless a subclass opts out.
     */
    public boolean shouldApplyStatusBar() {
        return true;
    }

    /**
     * Empty hook that receives the hidden VipEntranceContainerLayout after applyStatusBarState has
     * added it to the toolbar menu.
     */
    public void onContainerReady(ViewGroup container) {
        // do nothing
    }

    public void setFullscreenFlags(View decorView) {
        // Lays content out behind the status and navigation bars without hiding them.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void hideSystemUi(View decorView) {
        // Hides both bars with sticky immersive mode, so a swipe shows them only temporarily;
        // layout-stable keeps content from jumping when they appear.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void enableImmersive() {
        // Re-initialises ImmersionBar for this fragment with dark status-bar icons;
        // disableImmersive does the same with light ones.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void disableImmersive() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    /**
     * Called from onConfigurationChanged and on true emissions of loadingLiveData. It stops when
     * DisplayUtil.hasNoHardwareKeys is true, when AppConfig.isShowPrivacy is true or configLoading
     * is false, or when shouldShowToolbar is false; otherwise it adds a container to the toolbar
     * menu.
     */
    public final void applyStatusBarState() {
        if (DisplayUtil.hasNoHardwareKeys(activity)) {
            return;
        }
        if (AppConfig.getInstance().isShowPrivacy() || !getBaseViewModel().configLoading) {
            return;
        }
        if (!shouldShowToolbar()) {
            return;
        }
        // Posting defers the menu lookup to a later main-thread pass; if no ActionMenuView child
        // exists then, nothing is added and onContainerReady is not called.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup container = addVipEntranceLayout();
                if (container == null) {
                    return;
                }
                onContainerReady(container);
            }
        });
    }

    /**
     * The status-bar view takes precedence; with neither view present, nothing is applied.
     */
    public void applyStatusBarInset() {
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    private void checkFragmentAttached(Fragment fragment) {
        // Guards ViewModel creation: a fragment with no activity throws IllegalStateException
        // here.
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    // ===================== Toolbar logic =====================

    /**
     * Sets up the toolbar for the fragment.
     *
     * @param toolbar Toolbar.
     */
    private void setupToolbar(Toolbar toolbar) {
        // Stores the toolbar, inflates a menu only when getToolbarMenuRes() is positive, and
        // always sets the navigation listener so the navigation icon leads to handleBackPress. Any
        // exception is printed and swallowed, leaving the toolbar partly set up.
        try {
            if (toolbar != null) {
                this.toolbar = toolbar;
                int menuRes = getToolbarMenuRes();
                if (menuRes > 0) {
                    toolbar.inflateMenu(menuRes);
                    onToolbarMenuCreated(toolbar.getMenu());
                    toolbar.setOnMenuItemClickListener(this::onToolbarItemSelected);
                }
                toolbar.setNavigationOnClickListener(this::onNavigationClick);
            } else {
                Log.w(TAG, "May be you are not define an id named 'toolbar' in your layout.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the menu resource for the toolbar.
     *
     * @return Menu resource ID.
     */
    @MenuRes
    public int getToolbarMenuRes() {
        // Zero means no menu; setupToolbar skips inflation and the menu listener for it.
        if (shouldShowToolbar()) {
            return R.menu.lib_base_toolbar_menu;
        }
        return 0;
    }

    public final ActionMenuView findActionMenuView(Toolbar toolbar) {
        if (toolbar == null) {
            return null;
        }
        // Returns the first ActionMenuView among the toolbar's direct children, or null when the
        // toolbar is null or has none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ActionMenuView) {
                return (ActionMenuView) child;
            }
        }
        return null;
    }

    public final void removeVipEntranceViews(ActionMenuView menuView) {
        if (menuView == null) {
            return;
        }
        // Removes the VipEntranceContainerLayout children from the menu view so a new one can take
        // their place.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            if (child instanceof VipEntranceContainerLayout) {
                menuView.removeView(child);
            }
        }
    }

    /**
     * 在 Toolbar 的菜单区域添加一个隐藏的 VIP 入口容器
     */
    public final ViewGroup addVipEntranceLayout() {
        // Returns null when the toolbar has no ActionMenuView. Otherwise the old containers are
        // removed first so repeated calls leave one, and the new one starts hidden and centred.
        ActionMenuView menuView = findActionMenuView(toolbar);
        if (menuView == null) {
            return null;
        }
        VipEntranceContainerLayout layout = new VipEntranceContainerLayout(activity);
        layout.setVisibility(View.GONE);
        layout.setGravity(Gravity.CENTER);
        removeVipEntranceViews(menuView);
        // addView must come before the cast: the menu view assigns layout params on adding, and
        // only then can their width be set to 55 dp converted to pixels.
        menuView.addView(layout);
        ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).width = DisplayUtil.dpToPx(activity, 55.0F);
        layout.requestLayout();
        return layout;
    }

    /**
     * Sets the toolbar title using a CharSequence.
     *
     * @param title The title as a CharSequence.
     */
    public void setToolbarTitle(@NonNull CharSequence title) {
        // Ignored when the layout has no toolbar or before onCreateView.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Sets the toolbar title using a string resource ID.
     *
     * @param resId String resource ID.
     */
    public void setToolbarTitleRes(@StringRes int resId) {
        // getText keeps any styling in the string resource.
        setToolbarTitle(getText(resId));
    }

    /**
     * Sets the toolbar subtitle.
     *
     * @param subtitle The subtitle as a CharSequence.
     */
    public void setToolbarSubtitle(CharSequence subtitle) {
        // Null or empty text is ignored, so this method cannot clear an existing subtitle.
        if (!TextUtils.isEmpty(subtitle) && toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    /**
     * Sets the toolbar subtitle using a string resource ID.
     *
     * @param resId String resource ID.
     */
    public void setToolbarSubtitleRes(@StringRes int resId) {
        setToolbarSubtitle(getText(resId));
    }

    /**
     * Sets the navigation icon drawable.
     *
     * @param drawable Drawable for the navigation icon.
     */
    public void setToolbarNavigationIcon(@Nullable Drawable drawable) {
        // Null is passed on to the toolbar, which removes the navigation icon.
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawable);
        }
    }

    public void setToolbarLogoDrawable(@NonNull Drawable drawable) {
        if (toolbar != null) {
            toolbar.setLogo(drawable);
        }
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    public void setToolbarSubtitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(color);
        }
    }

    /**
     * The same drawable instance is set on both the toolbar and its container.
     */
    public void setBackgroundAll(Drawable drawable) {
        if (toolbar != null) {
            toolbar.setBackground(drawable);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackground(drawable);
        }
    }

    public void setBackgroundColorAll(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(color);
        }
    }

    /**
     * Acts on the toolbar itself, whereas setToolbarElevation and resetToolbarElevation act on the
     * container.
     */
    public void clearToolbarElevation() {
        if (toolbar != null) {
            toolbar.setElevation(0);
        }
    }

    public void setToolbarElevation(float elevation) {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(elevation);
        }
    }

    public void resetToolbarElevation() {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(0);
        }
    }

    public void setStatusBarColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void hideToolbarDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    public void showToolbarDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setDividerColor(int color) {
        if (toolbarDivider != null) {
            toolbarDivider.setBackgroundColor(color);
        }
    }

    public void showUploading() {
        // Built from the stored activity on first use; later calls show the same instance again.
        if (uploadingView == null) {
            uploadingView = new UploadingView(activity);
        }
        uploadingView.show();
    }

    /**
     * Only dismisses a showing view; the instance is kept for reuse.
     */
    public void releaseUploadingView() {
        if (uploadingView != null) {
            if (uploadingView.isShowing()) {
                uploadingView.dismiss();
            }
        }
    }

    @Deprecated
    public void requestLegacyMedia() {
        requestMediaPermissions();
    }

    /**
     * Chooses by the app's target SDK, not the device version: at API level 33 (Android 13) or
     * above it asks for media images and video, reported under the WRITE_EXTERNAL_STORAGE name;
     * below that it takes the legacy storage path.
     */
    public void requestMediaPermissions() {
        List<IPermission> permissions = new ArrayList<>();
        if (activity.getApplicationContext().getApplicationInfo().targetSdkVersion >= 33) {
            permissions.add(MediaPermissions.getReadMediaImages());
            permissions.add(MediaPermissions.getReadMediaVideo());
            requestPermissionFlow(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestStoragePermission();
        }
    }
    /**
     * Already granted: onPermissionsGranted(perms) runs immediately. Otherwise any earlier queued
     * banner is cancelled, and either the banner is queued and the system request is made, or,
     * when "don't ask again" is set, a dialog whose OK opens the permission settings through
     * PermissionRequester is shown. Requires at least one name in perms.
     */
    private void requestPermissionFlow(List<IPermission> currentPermissions,String... perms) {
        if (PermissionRequester.isGranted(activity, currentPermissions)) {
            onPermissionsGranted(perms);
            return;
        }

        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }

        // If the user can still be asked, the banner appears after 350 ms and the system request
        // below is issued. Once "don't ask again" is set, the hook runs and the settings dialog is
        // shown instead, with no system request.
        if (!PermissionRequester.isDoNotAskAgain(activity, currentPermissions)) {
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    showPermissionRationale(perms);
                }
            };
            // If the result arrives within 350 ms, the queued task is removed in the callback and
            // the banner never appears.
            mainHandler.postDelayed(pendingRunnable, 350);
        } else {
            onPermissionGranted(perms[0]);

            showPermissionDialog(perms[0], new StatusCallback() {
                @Override
                public void onSuccess() {
                    PermissionRequester.startPermissionSettings(activity, currentPermissions);
                    dismissPermissionDialog();
                }

                @Override
                public void onFailure() {
                    dismissPermissionDialog();
                }
            });
            return;
        }

        PermissionRequester.with(activity).permissions(currentPermissions).request(new PermissionResultCallback() {
            @Override
            public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                // A queued banner is cancelled once the result arrives. On any denial, the banner
                // is dismissed and onPermissionGranted(perms[0]) is called.
                if (pendingRunnable != null) {
                    mainHandler.removeCallbacks(pendingRunnable);
                    pendingRunnable = null;
                }
                if (!deniedList.isEmpty()) {
                    if (PermissionRequester.isDoNotAskAgain(activity, deniedList)) {
                        if (pendingRunnable != null) {
                            mainHandler.removeCallbacks(pendingRunnable);
                            pendingRunnable = null;
                        }
                        dismissPermissionDialog();
                    } else {
                        dismissPermissionDialog();
                    }
                    onPermissionGranted(perms[0]);

                } else {
                    // Only a result with no denials reaches the granted callback, with the names
                    // from perms rather than the media permission objects.
                    onPermissionsGranted(perms);
                }
            }
        });

    }

    @Deprecated
    public boolean checkStoragePermission() {
        return hasStoragePermission();
    }

    public void requestStoragePermission() {
        // Both storage permissions must be granted for the direct callback; otherwise
        // requestSinglePermission asks for the read/write pair, subject to its request limit.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            requestSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Two-callback contract with separate confirm and cancel methods.
     */
    public interface PermissionDialogListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The fragment a permission dialog callback (BaseFragmentCallback) acts for.
     */
    public static class PermissionOwner {
        /**
         * Fixed at construction and never changes.
         */
        public final BaseFragment fragment;

        public PermissionOwner(BaseFragment fragment) {
            this.fragment = fragment;
        }
    }
}
