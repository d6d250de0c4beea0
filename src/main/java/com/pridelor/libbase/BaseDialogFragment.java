/*
 * Builds a dialog fragment's content from either a plain layout or a data-binding config, styles
 * its window, wires an optional toolbar and status bar, and adds permission, ViewModel,
 * page-tracking and argument helpers. Subclasses override hooks such as getLayoutId,
 * getBindingConfig, getGravity and onViewReady. onCreateView inflates the content and styles the
 * window, and onViewCreated installs the back-key listener and then calls onViewReady. Permission
 * requests go through requestPermission or requestPermissionsWithCheck. These show a top tip view,
 * launch the system prompt and route the outcome through handlePermissions to
 * onPermissionsGranted, onPermissionGranted and onPermissionsChecked, falling back to a rationale
 * dialog and the app settings screen. Many helpers use the activity field set in onAttach, so they
 * belong between onAttach and onDetach.
 */
package com.pridelor.libbase;

import support.PermissionUtils;
import permission.PermissionCallback;
import permissionlist.MediaPermissions;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.pridelor.libbase.utils.PhonePermissionTips;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.view.UploadingView;
import com.pridelor.libbase.view.TopFloatingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.common.AppConfig;
import app.common.DataBindingConfig;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Declares no abstract methods and every hook has a default, so a subclass that overrides nothing
 * gets a null view from onCreateView.
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    /**
     * Within this class it is used only as the log tag for the missing-toolbar warning.
     */
    public static final String TAG = BaseDialogFragment.class.getCanonicalName();

    // ===== Core Fields =====
    public ViewDataBinding binding;
    /**
     * Set in onAttach by casting the context, which throws ClassCastException when the host is not
     * a FragmentActivity.
     */
    public FragmentActivity activity;
    /**
     * Looked up by the id status_bar_view only in the data-binding path; setupStatusBar prefers it
     * over the toolbar.
     */
    public View statusBarView;
    /**
     * Created on the first getViewModel call and then reused, so every call reads from this
     * fragment's own ViewModel store.
     */
    public ViewModelProvider viewModelProvider;
    /**
     * Created on the first getActivityViewModel call, so those ViewModels are shared with
     * everything else scoped to the host activity.
     */
    public ViewModelProvider activityViewModelProvider;
    /**
     * Fetched in onCreate from the application-scoped provider, so fragments that use the same
     * application store get the same instance.
     */
    public BaseViewModel baseViewModel;
    /**
     * Filled once by createViewModelFactory; later calls return this cached factory.
     */
    public ViewModelProvider.Factory viewModelFactory;

    // ===== UI Fields =====
    public Toolbar toolbar;
    /**
     * Found only in the data-binding path; the show and hide helpers do nothing while it is null.
     */
    public View toolbarDivider;
    /**
     * Created on the first showUploading call and reused afterwards.
     */
    public UploadingView uploadingView;
    /**
     * The tip view currently on screen; initPermissionHelper animates any previous one out before
     * replacing it.
     */
    public TopFloatingView permissionHelper;
    /**
     * Bound to the main looper, so runnables posted here can touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pending 350 ms tip from requestPermissionsWithCheck; it is removed when the permission
     * result arrives and again in onDestroy, so it cannot run after destruction.
     */
    public Runnable delayedRunnable;

    // ===== Permission Fields =====
    public static final String EXTRA_PERMISSION_KEY = "EXTRA_PERMISSION";
    /**
     * Written only by launchSettings, saved by onSaveInstanceState and read back in onCreate; the
     * settings callback uses it when the contract's own copy is null.
     */
    private String pendingSettingsPermission;

    /**
     * Registered in a field initializer, so the launcher exists before the fragment is created,
     * which registerForActivityResult requires.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // The keys are the permissions that were launched; for storage that is the
                    // read and write pair.
                    String[] permissions = result.keySet().toArray(new String[0]);
                    PhonePermissionTips.onPermissionsResult(permissions, !result.containsValue(false), activity);
                    // One denial sends every requested permission to handlePermissions with
                    // isFirst false. An empty map contains no false, so it takes the granted
                    // branch with no permissions.
                    if (result.containsValue(false)) {
                        handlePermissions(false, permissions);
                    } else {
                        onPermissionsGranted(permissions);
                    }
                }
            });

    /**
     * The settings screen does not hand the permission name back, so createIntent keeps it in this
     * contract object and parseResult attaches it to the result. A copy is kept in saved state in
     * case the fragment is recreated. On return, checkAndRequest re-checks the grant instead of
     * trusting the result code.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContract<Intent, androidx.activity.result.ActivityResult>() {
                // Held by the contract object, which a recreated fragment builds afresh, so it
                // stays null after recreation until createIntent runs again.
                private String permission;

                @NonNull
                @Override
                public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
                    permission = input.getStringExtra(EXTRA_PERMISSION_KEY);
                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package URI naming this app opens its application details page.
                    settingsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    settingsIntent.putExtra(EXTRA_PERMISSION_KEY, permission);
                    return settingsIntent;
                }

                @NonNull
                @Override
                public androidx.activity.result.ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
                    // Builds an intent when settings returns none, so the permission can still be
                    // attached and the callback receives data.
                    if (intent == null) intent = new Intent();
                    intent.putExtra(EXTRA_PERMISSION_KEY, permission);
                    return new androidx.activity.result.ActivityResult(resultCode, intent);
                }
            },
            result -> {
                Intent data = result.getData();
                if (data == null) return;
                String perm = data.getStringExtra(EXTRA_PERMISSION_KEY);
                if (perm == null) perm = pendingSettingsPermission;
                checkAndRequest(perm);
            });

    // ===== Lifecycle =====
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        QLog.logDebug(getClass().getSimpleName(), "onAttach(()");
        // Set before onCreate, so the ViewModel and permission helpers called from onCreate can
        // use it.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.logDebug(getClass().getSimpleName(), "onCreate()");
        // Runs before initData so subclasses can use baseViewModel there; it needs the host
        // attached and an application context that is a BaseApplication.
        baseViewModel = createAppViewModelProvider().get(BaseViewModel.class);
        if (savedInstanceState != null) {
            // Restores the settings permission, so a result delivered to a recreated fragment can
            // still be routed.
            pendingSettingsPermission = savedInstanceState.getString(EXTRA_PERMISSION_KEY);
        }
        // Runs once per fragment creation, before any view exists.
        initData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null value is stored as well, and getString reads it back as null.
        outState.putString(EXTRA_PERMISSION_KEY, pendingSettingsPermission);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QLog.logDebug(getClass().getSimpleName(), "onCreateView()");
        View rootView;
        // A positive getLayoutId wins: the layout is inflated plainly, binding stays null, and
        // neither the toolbar nor the status bar is set up.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            DataBindingConfig config = getBindingConfig();
            if (config != null) {
                binding = DataBindingUtil.inflate(inflater, config.getLayoutId(), container, false);
                // With a lifecycle owner, LiveData bound in the layout updates while the fragment
                // is active.
                binding.setLifecycleOwner(this);
                // The main variable is set first and the extra pairs after it, so an extra pair
                // with the same variable id overrides the config's ViewModel.
                binding.setVariable(config.getVariableId(), config.getViewModel());
                SparseArray<Object> params = config.getBindingParams();
                for (int i = 0; i < params.size(); i++) {
                    binding.setVariable(params.keyAt(i), params.valueAt(i));
                }
                // When the layout has no view with the id toolbar, setupToolbar gets null and only
                // logs a warning.
                Toolbar toolView = binding.getRoot().findViewById(R.id.toolbar);
                toolbarDivider = binding.getRoot().findViewById(R.id.toolbar_view_divider);
                setupToolbar(toolView);
                // getBinding returns the binding field unless overridden, so this reads the same
                // root.
                statusBarView = getBinding().getRoot().findViewById(R.id.status_bar_view);
                // Defaults to true; a subclass returning false leaves the status bar untouched.
                if (getImmersiveBarEnabled()) {
                    setupStatusBar();
                }
                rootView = binding.getRoot();
            } else {
                // With neither a layout id nor a config, the root is null unless getCustomRootView
                // supplies one.
                rootView = null;
            }
        }
        if (getDialog() != null) {
            Dialog dialog = Objects.requireNonNull(getDialog());
            // The touch-outside rule is read from the hook each time the view is created.
            dialog.setCanceledOnTouchOutside(shouldCancelOnTouchOutside());
            Window window = getDialog().getWindow();
            if (window != null) {
                // With a transparent colour the dialog window shows no background of its own and
                // only the layout's background is drawn. getDialog() is null when the
                // fragment is shown embedded, and then none of this is applied.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Defaults to Gravity.CENTER; for example, a subclass returning Gravity.BOTTOM
                // places the window at the bottom of the screen.
                window.setGravity(getGravity());
            }
        }
        // A non-null custom root replaces the inflated view; any binding created above still
        // exists but its root is not returned.
        return getCustomRootView() != null ? getCustomRootView() : rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.logDebug(getClass().getSimpleName(), "onDestroy()");
        if (delayedRunnable != null) {
            // Drops a tip still waiting in the handler, so it cannot be shown for a destroyed
            // fragment.
            handler.removeCallbacks(delayedRunnable);
            delayedRunnable = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.logDebug(getClass().getSimpleName(), "onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        QLog.logDebug(getClass().getSimpleName(), "onDetach(()");
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.logDebug(getClass().getSimpleName(), "onPause()");
        // Pairs with trackPageStart in onResume; both use the same key from buildPageKey.
        trackPageEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.logDebug(getClass().getSimpleName(), "onResume()");
        trackPageStart();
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Returning true consumes the key. With the default shouldInterceptBack of true the
            // listener returns false and the dialog handles back as usual; a subclass returning
            // false makes back do nothing.
            getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return !shouldInterceptBack();
                }
                // Keys other than back are never consumed here.
                return false;
            });
        }
        // Called after the key listener is installed, with the view that onCreateView returned.
        onViewReady(view, savedInstanceState);
    }

    public void initData() {
    }

    @Override
    public void dismiss() {
        // Routed to dismissAllowingStateLoss, so dismissing after the host has saved its state
        // does not throw.
        dismissAllowingStateLoss();
    }

    /**
     * An empty name makes buildPageKey fall back to the class name alone.
     */
    public String getPageName() {
        return "";
    }

    public String getPageSuffix() {
        return "";
    }

    public boolean getImmersiveBarEnabled() {
        return true;
    }

    public void onViewReady(View view, Bundle savedInstanceState) {
    }

    public View getCustomRootView() {
        return null;
    }

    /**
     * Uses the simple class name as the tag, so two instances of one class share a tag.
     */
    public void showDialog(@NonNull FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    public DataBindingConfig getBindingConfig() {
        return null;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * Final, so subclasses customise it only through getMenuResId, onMenuCreated and
     * onMenuItemSelected; any exception is printed and not rethrown.
     */
    public final void setupToolbar(Toolbar targetToolbar) {
        try {
            if (targetToolbar != null) {
                toolbar = targetToolbar;
                int menuResId = getMenuResId();
                // Zero, the default, skips both the menu and its click listener.
                if (menuResId > 0) {
                    targetToolbar.inflateMenu(menuResId);
                    onMenuCreated(targetToolbar.getMenu());
                    targetToolbar.setOnMenuItemClickListener(item -> {
                        onMenuItemSelected(item);
                        // Returning false reports the click as not consumed.
                        return false;
                    });
                }
                // The navigation icon always navigates up through the NavController.
                targetToolbar.setNavigationOnClickListener(view -> onNavigationBack());
            } else {
                Log.w(TAG, "May be you are not define an id named 'toolbar' in your layout.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public @MenuRes
    int getMenuResId() {
        return 0;
    }

    public void onMenuCreated(Menu menu) {
    }

    public void onMenuItemSelected(MenuItem item) {
    }

    private void onNavigationBack() {
        navigateBack();
    }

    public boolean shouldInterceptBack() {
        return true;
    }

    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    /**
     * The dedicated status bar view wins; the toolbar is used only when that view is missing, and
     * nothing happens when both are null.
     */
    public void setupStatusBar() {
        if (statusBarView != null) {
            ImmersionBar
                    .setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar
                    .setTitleBar(this, toolbar);
        }
    }

    public void setStatusBarDarkFont() {
        // init applies the dark status bar icons to the host window.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true).init();
    }

    public void clearStatusBarDarkFont() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(false).init();
    }

    public void setToolbarLogoRes(@DrawableRes int logoRes) {
        if (toolbar != null) {
            toolbar.setLogo(logoRes);
        }
    }

    public void setToolbarLogoDrawable(@NonNull Drawable logo) {
        if (toolbar != null) {
            toolbar.setLogo(logo);
        }
    }

    public void setToolbarTitleRes(@StringRes int titleRes) {
        // getText keeps any styling in the string resource.
        setToolbarTitle(getText(titleRes));
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    public void setToolbarTitle(@NonNull CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarSubtitleRes(@StringRes int subtitleRes) {
        setToolbarSubtitle(getText(subtitleRes));
    }

    public void setSubtitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(color);
        }
    }

    public void setToolbarSubtitle(CharSequence subtitle) {
        // A null or empty subtitle is ignored, so this cannot clear a subtitle that is already
        // shown.
        if (!TextUtils.isEmpty(subtitle) && toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    public void navigateBack() {
        QLog.logDebug(getClass().getSimpleName(), "onBackPressed()");
        // Requires this fragment to sit inside a NavHostFragment; findNavController throws
        // IllegalStateException otherwise.
        getNavController().navigateUp();
    }

    public void showToolbarDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbarDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    public void setToolbarBackgroundColor(@ColorInt int bgColor) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(bgColor);
        }
    }

    public void setToolbarBackground(Drawable drawable) {
        if (toolbar != null) {
            toolbar.setBackground(drawable);
        }
    }

    public void showUploading() {
        if (uploadingView == null) {
            // Built with the host activity, so it needs onAttach to have run.
            uploadingView = new UploadingView(activity);
        }
        uploadingView.show();
    }

    public void hideUploading() {
        // Hides only a view that exists and is showing; otherwise it does nothing.
        if (uploadingView != null && uploadingView.isShowing()) {
            uploadingView.hide();
        }
    }

    public void resetToolbarElevation() {
        if (toolbar != null) {
            // Zero elevation removes the toolbar's shadow.
            toolbar.setElevation(0);
        }
    }

    public void setNavigationIconDrawable(@Nullable Drawable navIcon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(navIcon);
        }
    }

    public NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    public BaseViewModel getBaseViewModel() {
        return baseViewModel;
    }

    public void trackPageStart() {
        DataSdk.recordBreadcrumb(activity, buildPageKey());
    }

    public void trackPageEnd() {
        DataSdk.recordLog(activity, buildPageKey());
    }

    public <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        if (activityViewModelProvider == null) {
            activityViewModelProvider = new ViewModelProvider(activity);
        }
        return activityViewModelProvider.get(modelClass);
    }

    public <T extends ViewModel> T getFragmentViewModel(@NonNull Fragment fragment, @NonNull Class<T> modelClass) {
        // Builds a new provider on each call, but instances still come from the other fragment's
        // store, so repeated calls return the same ViewModel.
        return new ViewModelProvider(Objects.requireNonNull(fragment)).get(modelClass);
    }

    /**
     * 创建ViewModelProvider实例
     *
     * @return ViewModelProvider实例
     */
    public ViewModelProvider createAppViewModelProvider() {
        // Uses the application as the ViewModelStoreOwner, so ViewModels outlive this fragment and
        // its activity. The cast throws ClassCastException when the application is not a
        // BaseApplication. requireActivity is evaluated first and throws when detached.
        return new ViewModelProvider(
                ((BaseApplication) requireActivity().getApplicationContext()),
                createViewModelFactory(getActivity())
        );
    }

    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }

    public <T extends ViewModel> T getNavViewModel(int navGraphId, @NonNull Class<T> viewModelClass) {
        NavController navController = NavHostFragment.findNavController(this);
        // Scopes the ViewModel to the back-stack entry of the given navigation graph, shared by
        // every destination in that graph.
        ViewModelStoreOwner storeOwner = navController.getViewModelStoreOwner(navGraphId);
        return new ViewModelProvider(storeOwner).get(viewModelClass);
    }

    private Application requireApplication(@NonNull Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    private ViewModelProvider.Factory createViewModelFactory(@NonNull Activity activity) {
        checkFragmentAttached(this);
        Application application = requireApplication(activity);
        // Only the first application seen builds the factory; later calls reuse it.
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    public final void checkFragmentAttached(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    public void requestStoragePermissions() {
        List<IPermission> permissionList = new ArrayList<>();
        // At target SDK 33 (TIRAMISU) or higher, storage goes through the media permission list;
        // below that, through the legacy read and write pair.
        if (activity.getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(MediaPermissions.primaryMediaPermission());
            permissionList.add(MediaPermissions.secondaryMediaPermission());
            // WRITE_EXTERNAL_STORAGE is only the key passed to callbacks and used for tip and
            // rationale texts; the check and request use permissionList.
            requestPermissionsWithCheck(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestStorageAccess();
        }
    }

    /**
     * 检查指定权限是否已授予
     * <p>
     * 此方法用于快速判断应用是否拥有某一特定权限。 在访问权限保护的功能或资源前，应先调用此方法进行检查。
     *
     * @param permission 要检查的权限名称，例如 {@link Manifest.permission#CAMERA} 或
     *                   {@link Manifest.permission#WRITE_EXTERNAL_STORAGE}
     * @return 如果权限已授予返回 {@code true}，否则返回 {@code false}
     */
    public boolean isPermissionGranted(String permission) {
        // Storage counts as granted only when write and read are both granted; for example, write
        // granted with read denied returns false.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Deprecated
    public boolean checkStoragePermission() {
        // Same result as hasStoragePermission, so both test the read and write pair.
        return hasStoragePermission();
    }

    @Deprecated
    public void requestStorageLegacy() {
        requestStoragePermissions();
    }

    /**
     * 存储权限申请
     * <p>
     * 申请前检测是否已授权。 如果已授权，直接调用 onPermissionsGranted，否则发起权限申请流程。
     */
    public void requestStorageAccess() {
        // Both halves of the pair must already be granted to skip the request.
        if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        } else {
            // Passing write alone is enough, because requestPermission expands it to the read and
            // write pair.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 相机权限申请
     * <p>
     * 申请前检测是否已授权。 如果已授权，直接调用 onPermissionsGranted，否则发起权限申请流程。
     */
    public void requestCamera() {
        requestPermission(Manifest.permission.CAMERA);
    }

    public void requestPhoneState() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 录音权限申请
     * <p>
     * 申请前检测是否已授权。 如果已授权，直接调用 onPermissionsGranted，否则发起权限申请流程。
     */
    public void requestRecordAudio() {
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 单个权限的申请入口
     * <p>
     * 申请前检测是否已授权。 如果已授权，直接调用 onPermissionsGranted，否则发起权限申请流程。
     *
     * @param permission 权限字符串，如 Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE 等
     */
    private void requestPermission(String permission) {
        // The steps run in this order: already granted, then over the request limit, then the
        // phone-state expiry gate, then show the tip, then launch. Over the limit, no system
        // prompt is shown and denial is handled 200 ms later. Any exception is reported and
        // printed, never rethrown.
        try {
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                // An already granted permission skips the tip, the counter and the system prompt.
                onPermissionsGranted(permission);
            } else {
                if (AppConfig.getInstance().hasExceededPermissionRequests(permission)) {
                    // 此前已申请过该权限，延迟200ms后按被拒绝处理
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // handlePermissions sees isFirst false and, because the limit is
                            // exceeded, shows the rationale dialog instead of toasts.
                            handlePermissions(false, permission);
                        }
                    }, 200);
                    // Returns before initPermissionHelper, so no tip view appears on this path.
                    return;
                }
                // The expiry gate runs before initPermissionHelper, so no tip view is left shown
                // when it returns early. The time is saved before the launch, so the next
                // phone-state prompt waits for the next expiry.
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    if (!AppConfig.getInstance().isPermissionExpired()) {
                        return;
                    } else {
                        AppConfig.getInstance().savePermissionTime();
                    }
                }
                initPermissionHelper(permission);
                // Storage launches read and write together, so both arrive in the result map.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    permissionLauncher.launch(new String[]{permission});
                }
            }
        } catch (Exception e) {
            // The original exception's message is wrapped in RequestPermissionsException and
            // reported, and the request is simply dropped.
            CrashReportHelper.reportCaughtException(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 是否需要申请READ_PHONE_STATE权限，默认不需要
     *
     * @return 是否需要READ_PHONE_STATE权限
     */
    public boolean needsPhoneStatePermission() {
        // With this default, requestPhoneStateIfNeeded reports the permission as granted without
        // asking.
        return false;
    }

    /**
     * 初始化权限提示弹窗
     */
    public void initPermissionHelper(String... permissions) {
        if (permissionHelper != null) {
            // The old tip is animated out first, so only the newest tip stays on screen.
            permissionHelper.animateOut(requireActivity());
        }
        permissionHelper = new TopFloatingView();
        for (String permission : permissions) {
            // READ_EXTERNAL_STORAGE and unlisted values show nothing, so the read and write pair
            // produces one storage tip.
            switch (permission) {
                case Manifest.permission.CAMERA:
                    permissionHelper.showCameraPermission(requireActivity());
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionHelper.showPhoneStatePermission(requireActivity());
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionHelper.showStoragePermission(requireActivity());
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionHelper.showRecordAudioPermission(requireActivity());
                    break;
            }
        }
    }

    /**
     * 隐藏权限提示弹窗
     */
    public void dismissPermissionDialog() {
        if (permissionHelper != null) {
            permissionHelper.animateOut(requireActivity());
        }
    }

    /**
     * 重试权限请求
     *
     * @param permission 需要重试的权限
     */
    public void retryPermissionRequest(String permission) {
        // Does not relaunch the system prompt: it re-checks the grant and calls
        // onPermissionsGranted or handlePermissions with isFirst true.
        checkAndRequest(permission);
    }

    /**
     * 启动系统设置页面
     */
    public void launchSettings(String permission) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PERMISSION_KEY, permission);
        // Kept in the field as well, so saved state still holds the permission if the fragment is
        // recreated while settings is open.
        pendingSettingsPermission = permission;
        settingsLauncher.launch(intent);
    }

    public void requestSinglePermission(String permission) {
        // A null callback gives the dialog its default buttons: cancel retries the check and OK
        // opens app settings.
        showPermissionRationale(permission, null);
    }

    /**
     * 权限被拒绝并处理完成后的回调
     *
     * @param permissions 权限列表
     */
    public void onPermissionsChecked(String... permissions) {
    }

    /**
     * 权限授予回调（所有权限都被授予时调用）
     *
     * @param permissions 权限列表，如 Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE 等
     */
    public void onPermissionsGranted(String... permissions) {
        // The default only hides the tip; an override that skips super leaves the tip on screen.
        dismissPermissionDialog();
    }

    /**
     * 权限被拒绝时针对单个权限的回调，默认空实现，可通过重写进行自定义处理
     *
     * @param permission 权限字符串，如 Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
     */
    public void onPermissionGranted(String permission) {
    }

    private void checkAndRequest(String permission) {
        // Storage is always checked and reported as the write and read pair, whichever half was
        // passed in.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (isPermissionGranted(permission)) {
                onPermissionsGranted(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
            } else {
                handlePermissions(true, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
            }
        } else {
            if (isPermissionGranted(permission)) {
                onPermissionsGranted(permission);
            } else {
                // isFirst true means no further rationale is offered: handlePermissions goes
                // straight to toasts and callbacks.
                handlePermissions(true, permission);
            }
        }
    }

    /**
     * 判断是否有相机权限
     *
     * @return true表示有相机权限，false表示无相机权限
     */
    public boolean hasCameraPermission() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    /**
     * 判断是否有获取电话状态权限
     *
     * @return true表示有，false表示无
     */
    public boolean hasPhoneStatePermission() {
        return isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 判断是否拥有获取存储相关权限（写+读）
     * <p>
     * 建议使用此方法替代废弃的 checkStoragePermission()
     *
     * @return true表示有读写外部存储权限，否则为 false
     */
    public boolean hasStoragePermission() {
        return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasRecordAudioPermission() {
        return isPermissionGranted(Manifest.permission.RECORD_AUDIO);
    }

    public boolean requestPhoneStateIfNeeded() {
        // Returns false, after reporting the permission as granted, both when it is not needed and
        // when it is already granted.
        if (!needsPhoneStatePermission() || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(Manifest.permission.READ_PHONE_STATE);
            return false;
        }
        // Inside the expiry window nothing is asked and no callback runs.
        if (!AppConfig.getInstance().isPermissionExpired()) {
            return false;
        }
        requestPermission(Manifest.permission.READ_PHONE_STATE);
        // True means the request was handed to requestPermission.
        return true;
    }

    /***
     * 处理权限被拒绝后的提示与回调
     */
    private void handlePermissions(boolean isFirst, String... permissions) {
        if (permissionHelper != null) {
            // The tip is removed before any toast or dialog appears.
            permissionHelper.animateOut(requireActivity());
        }
        // permissions must be non-empty, because only the first entry picks the key; for a result
        // ordered read then write, permissions[0] is read.
        String permission = permissions[0];
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            // Both storage halves are counted and explained under the write key, so the pair
            // shares one counter.
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // isFirst false covers a system prompt result and the over-limit path in
        // requestPermission.
        if (!isFirst) {
            // 此前已申请过该权限时，弹出权限说明弹窗
            if (AppConfig.getInstance().hasExceededPermissionRequests(permission)) {
                // Returns before onPermissionsChecked and before recordPermissionRequest, so an
                // over-limit denial does not raise the counter again.
                requestSinglePermission(permission);
                return;
            }
            // Camera shows its own toast, write goes to onPermissionGranted, read is silent and
            // any other permission shows the generic toast.
            for (String item : permissions) {
                if (item.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showResShort(activity, R.string.permission_not_camera);
                } else if (item.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    onPermissionGranted(item);
                } else if (!item.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils2.showShortSafe(activity, activity.getResources().getString(R.string.add_permission));
                }
            }
        } else {
            // After settings or a retry, read is passed to onPermissionGranted as well, along with
            // write.
            for (String item : permissions) {
                if (item.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showResShort(activity, R.string.permission_not_camera);
                } else if (item.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || item.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    onPermissionGranted(item);
                } else {
                    ToastUtils2.showShortSafe(activity, activity.getResources().getString(R.string.add_permission));
                }
            }
        }
        // onPermissionsChecked runs before the request is recorded, so an override still sees the
        // old count.
        onPermissionsChecked(permissions);
        // The request is counted only on paths that reach here; for example, a write and read pair
        // is recorded once, under write.
        AppConfig.getInstance().recordPermissionRequest(permission);
    }

    /**
     * 按 IPermission 列表申请权限
     */
    private void requestPermissionsWithCheck(List<IPermission> permissionList, String... permissions) {
        // The grant is checked against the IPermission list, not against the string keys.
        if (PermissionUtils.isGranted(this.activity, permissionList)) {
            onPermissionsGranted(permissions);
            return;
        } else {
            if (delayedRunnable != null) {
                // Cancels a tip left over from an earlier call.
                handler.removeCallbacks(delayedRunnable);
            }
            // When no rationale is due, the tip is scheduled 350 ms out and the code falls through
            // to the request; a result arriving sooner cancels the tip.
            if (!PermissionUtils.shouldShowRationale(this.activity, permissionList)) {
                // 延迟显示权限提示弹窗
                delayedRunnable = new Runnable() {
                    @Override
                    public void run() {
                        initPermissionHelper(permissions);
                    }
                };
                handler.postDelayed(delayedRunnable, 350);
            } else {
                // When a rationale is due, no request is made: onPermissionGranted runs with the
                // first key and the dialog's OK opens settings for the list.
                onPermissionGranted(permissions[0]);
                showPermissionRationale(permissions[0], new StatusCallback() {
                    @Override
                    public void onSuccess() {
                        PermissionUtils.openSettings(BaseDialogFragment.this.activity, permissionList);
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onFailure() {
                        dismissPermissionDialog();
                    }
                });
                return;
            }
        }
        // Reached only when the rationale branch above did not return.
        PermissionUtils.with(this.activity).permission(permissionList).callback(new PermissionCallback() {
            @Override
            public void onResult(@NonNull List<IPermission> grantList, @NonNull List<IPermission> deniedList) {
                // Stops the scheduled tip, so a quick answer leaves no tip behind.
                if (delayedRunnable != null) {
                    handler.removeCallbacks(delayedRunnable);
                    delayedRunnable = null;
                }
                if (deniedList.isEmpty()) {
                    // Every permission in the list was granted, so the string keys are reported as
                    // granted.
                    onPermissionsGranted(permissions);
                } else {
                    if (PermissionUtils.shouldShowRationale(activity, deniedList)) {
                        if (delayedRunnable != null) {
                            handler.removeCallbacks(delayedRunnable);
                            delayedRunnable = null;
                        }
                        dismissPermissionDialog();
                    } else {
                        dismissPermissionDialog();
                    }
                    // Runs for any denial, after the tip has been dismissed in either branch.
                    onPermissionGranted(permissions[0]);
                }
            }
        });
    }

    public void showPermissionRationale(String permission, StatusCallback callback) {
        String[] texts = getPermissionTexts(permission);
        String title = "";
        String message = "";
        // getPermissionTexts always returns two entries, so the title and message come from it.
        if (texts.length > 1) {
            title = texts[0];
            message = texts[1];
        }
        new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.text_permisson_cancel, (dialog, which) -> {
                    if (callback != null) {
                        callback.onFailure();
                    } else {
                        // Without a callback, cancel re-checks the grant through checkAndRequest.
                        retryPermissionRequest(permission);
                    }
                })
                .setPositiveButton(R.string.text_permission_ok, (dialog, which) -> {
                    if (callback != null) {
                        callback.onSuccess();
                    } else {
                        // Without a callback, OK opens app settings and keeps the permission for
                        // the return trip.
                        launchSettings(permission);
                    }
                })
                .create()
                .show();
    }

    private String[] getPermissionTexts(String permission) {
        String title;
        String message;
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
            // 默认为存储权限
            title = getString(R.string.text_permission_storage_use);
            // Any permission not matched above, including write and read storage, uses the storage
            // texts.
            message = getString(R.string.text_permission_storage_desc);
        }
        return new String[]{title, message};
    }

    /**
     * 获取用于页面统计的 Key
     *
     * @return 页面名与后缀（或类名）拼接的 Key，页面名为空时为类名
     */
    private String buildPageKey() {
        // For example, page name chat with suffix list gives chat_list. With an empty suffix in a
        // class MyDialog it gives chat_MyDialog, and with an empty page name it gives MyDialog.
        String key = "";
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            String pageSuffix = getPageSuffix();
            if (!TextUtils.isEmpty(pageSuffix)) {
                key = pageName + "_" + pageSuffix;
            } else {
                key = pageName + "_" + getClass().getSimpleName();
            }
        } else {
            key = getClass().getSimpleName();
        }
        return key;
    }

    public void scanMediaFile(String filePath) {
        // Passing null as the MIME types lets the scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                onMediaScanned(filePath, path, uri);
            }
        });
    }

    private void onMediaScanned(String filePath, String path, Uri uri) {
        // Only logs the original file path; the scanned path and URI are not used.
        QLog.logDebug(getClass().getSimpleName(), "保存到相册成功 scan : " + filePath);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // Removes this fragment first, so a fragment that is already added can be added again
            // below.
            manager.beginTransaction()
                    .remove(this)
                    .commit();
            Class<?> dialogFragmentClass = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialogFragmentObj = this;

            // 反射设置变量 mDismissed = false
            Field mDismissedField = dialogFragmentClass.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(dialogFragmentObj, false);

            // 反射设置变量 mShownByMe = false
            Field mShownByMeField = dialogFragmentClass.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(dialogFragmentObj, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Committed with commitAllowingStateLoss, so showing after the host has saved its state
        // does not throw. Reflection failures above are printed and this add still runs.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public final String getStringArgOrNull(@NonNull String key) {
        Bundle bundle = getArguments();
        // Null when there are no arguments or the key is missing.
        return bundle == null ? null : bundle.getString(key);
    }

    public final int getIntArgOrZero(@NonNull String key) {
        Bundle bundle = getArguments();
        // Zero when there are no arguments or the key is missing.
        return bundle == null ? 0 : bundle.getInt(key);
    }

    public final long getLongArgOr(@NonNull String key, long defaultValue) {
        Bundle bundle = getArguments();
        return bundle == null ? defaultValue : bundle.getLong(key, defaultValue);
    }

    public final boolean getBooleanArg(@NonNull String key, boolean defaultValue) {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getBoolean(key, defaultValue) : defaultValue;
    }

    public final Bundle getOrCreateArguments() {
        Bundle arguments = getArguments();
        // A new Bundle stays detached until a put helper passes it to setArguments.
        return arguments == null ? new Bundle() : arguments;
    }

    public final void putStringArg(@NonNull String key, @NonNull String value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putString(key, value);
        // setArguments throws IllegalStateException once the fragment is added and its state
        // saved, so the put helpers belong before the dialog is shown.
        setArguments(arguments);
    }

    public final void putBooleanArg(@NonNull String key, boolean value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putBoolean(key, value);
        setArguments(arguments);
    }

    public final int getIntArg(@NonNull String key, int defaultValue) {
        Bundle bundle = getArguments();
        return bundle == null ? defaultValue : bundle.getInt(key, defaultValue);
    }

    public final String getStringArg(@NonNull String key, String defaultValue) {
        Bundle bundle = getArguments();
        return bundle == null ? defaultValue : bundle.getString(key, defaultValue);
    }

    public final void putIntArg(@NonNull String key, int value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putInt(key, value);
        setArguments(arguments);
    }


    public final int getShortArgOrZero(@NonNull String key) {
        Bundle bundle = getArguments();
        // The short is widened to int; a missing key or missing bundle gives 0.
        return bundle == null ? 0 : bundle.getShort(key);
    }

    public final int getShortArg(@NonNull String key, short defaultValue) {
        Bundle bundle = getArguments();
        // The short result, or the default, is returned widened to int.
        return bundle == null ? defaultValue : bundle.getShort(key, defaultValue);
    }

    public final void putShortArg(@NonNull String key, short value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putShort(key, value);
        setArguments(arguments);
    }

    public final long getLongArg(@NonNull String key) {
        Bundle bundle = getArguments();
        // 0L when there are no arguments or the key is missing.
        return bundle == null ? 0L : bundle.getLong(key);
    }

    @SuppressWarnings("deprecation")
    public final <T extends Parcelable> T getParcelableArg(@NonNull String key) {
        Bundle bundle = getArguments();
        // The result is cast to the caller's type, so a stored Parcelable of another class throws
        // ClassCastException where it is assigned.
        return bundle == null ? null : bundle.getParcelable(key);
    }

    public final void putParcelableArg(@NonNull String key, @NonNull Parcelable value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putParcelable(key, value);
        setArguments(arguments);
    }

    @Nullable
    public final String[] getStringArrayArg(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getStringArray(key);
    }

    public final void putStringArrayArg(@NonNull String key, @NonNull String[] value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putStringArray(key, value);
        setArguments(arguments);
    }

    @Nullable
    public final ArrayList<String> getStringArrayListArg(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getStringArrayList(key);
    }

    public final void putStringListArg(@NonNull String key, @NonNull ArrayList<String> value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putStringArrayList(key, value);
        setArguments(arguments);
    }

    public final double getDoubleArgOr(@NonNull String key, double defaultValue) {
        Bundle bundle = getArguments();
        return bundle == null ? defaultValue : bundle.getDouble(key, defaultValue);
    }

    public final double getDoubleArg(@NonNull String key) {
        Bundle bundle = getArguments();
        // 0.0 when there are no arguments or the key is missing.
        return bundle != null ? bundle.getDouble(key) : 0;
    }

    public final void putDoubleArg(@NonNull String key, double value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putDouble(key, value);
        setArguments(arguments);
    }

    public final boolean getBooleanArgIfPresent(@NonNull String key) {
        Bundle bundle = getArguments();
        // False when there are no arguments or the key is missing.
        return bundle != null && bundle.getBoolean(key);
    }
}
