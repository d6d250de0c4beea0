/*
 * Runs the app's main screen: a drawer plus a bottom bar that swaps four NavHostFragments (notes,
 * folder, calendar, mine) inside one container by hiding and showing them, with currentFragment
 * tracking the visible one. onCreate wires the drawer, sync and preload listeners, the
 * notification-permission prompt, the trial and capacity screens and app-config loading, and calls
 * setupMainNavigation last. Screen changes arrive as HomeMessage codes from PageMessenger, while
 * launching intents and batch-mode back presses go out as ActionMessages through HomeMessenger.
 * Back handling and several message handlers read the shared HomeStates flags and isBatchMode, so
 * those must stay in step with what the layout binds.
 */
package com.galtetix.notelist.ui.page;

import app.log.AppContext;
import app.log.LogUtils;
import app.log.StartupHelper;

import app.note.util.MainThreadUtil;
import app.note.util.NotePreloadManager;
import app.note.util.NoteWidgetHelper;
import app.note.util.OssResManager;
import app.note.util.VipManager;

import event.ActionMessage;
import event.HomeMessage;

import app.sync.CapacityHelper;
import app.sync.SyncHelper;

import app.settings.NoteAdPrefs;
import app.settings.NotifyPermissionPrefs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.message.HomeMessenger;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.trial.TrialFinishActivity;
import com.galtetix.notelist.ui.dialog.CapacityOverflowActivity;
import com.galtetix.notelist.ui.dialog.ThemeSelectDialog;
import com.galtetix.notelist.ui.page.activity.BaseNoteActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.appbase.AppPrefs;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.callback.SdkInitCallBackManager;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.utils.OperationModelManager;
import com.pridelor.sync.http.entity.UserCapacityBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.sync2.CategorySyncHelper;

import com.galtetix.notelist.trial.TrialState;

import options.ImageOptions;

import app.common.AppConfig;

import signature.ImageSignature;

import paths.AppPaths;

import binding.BindingIds;

import app.common.DataBindingConfig;

public class HomeActivity extends BaseNoteActivity {
    public static final String LOG_TAG = "StartTimeTag";

    /**
     * Activity-scoped state holder, assigned in initViewModel and bound to the layout as the vm
     * variable; back handling and drawer callbacks read and write its flags.
     */
    public HomeStates states;
    /**
     * Application-scoped, so any other code that asks the application scope for PageMessenger gets
     * this same instance; its HomeMessage output drives handleHomeMessage.
     */
    public PageMessenger pageMessenger;
    /**
     * Receives the ActionMessages built from intents and the close-batch-mode action sent on back
     * press.
     */
    public HomeMessenger homeMessenger;
    /**
     * Stays null until onCreate finds it, which is why setDrawerEnabled checks for null.
     */
    public DrawerLayout drawerLayout;

    /**
     * Static, so it is shared by every instance; nothing in this class sets it to true, but once
     * it is true the next sync finish shows one toast and clears it.
     */
    public static boolean syncPending;
    /**
     * Makes addDrawerFragment run once per instance, even though onResume calls it on every return
     * to this screen.
     */
    public boolean drawerNavAdded = false;
    /**
     * Limits the rating dialog to one showing per activity instance; a later back press falls
     * through to the normal exit.
     */
    public boolean evaluateShown = false;
    /** The listeners onCreate hands to CategorySyncHelper and NotePreloadManager; removed in onDestroy. */
    public SyncHelper.SyncListener syncListener;
    public NotePreloadManager.PreloadListener preloadListener;
    /** Fetches the app config once the SDKs are up; one listener for all instances, so none outlives its screen. */
    public static final SdkInitCallBackManager.Listener APP_CONFIG_LOADER =
            () -> App.getInstance().getBaseViewModel().loadAppConfig(App.getInstance());

    // NavDestination.OnDestinationChangedListener
    private void updateNavBarForDestination(NavController controller, NavDestination destination, Bundle args) {
        // Registered on the notes host's NavController only in bottom-bar mode, so
        // bottomNavigationView is set whenever this runs. The edit, search, add-category and
        // gallery destinations hide the bar, and every other destination shows it.
        int id = destination.getId();
        boolean needHide = id == R.id.editFragment || id == R.id.searchFragment
                || id == R.id.addCategoryFragment || id == R.id.galleyFragment;

        if (needHide) {
            hideBottomBar();
        } else {
            showBottomBar();
        }
    }

    @Override
    public void initViewModel() {
        // The two messengers come from application scope while states is per activity, so messages
        // can cross screens but these flags cannot.
        states = getActivityScopeViewModel(HomeStates.class);
        pageMessenger = getApplicationScopeViewModel(PageMessenger.class);
        homeMessenger = getApplicationScopeViewModel(HomeMessenger.class);
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        QLog.logDebug("StartTimeTag", "HomeActivity create start");
        // pageMessenger and the other fields assigned in initViewModel are read after this call,
        // so they must be set by the time it returns.
        super.onCreate(savedInstanceState);
        StartupHelper.init(this);
        // Asks at startup only when the prefs allow it, and records the time even if
        // requestNotifyPermission does nothing because the platform is below Android 13 or
        // permission is already granted.
        if (NotifyPermissionPrefs.getInstance().shouldAskAgain()) {
            QLog.logDebug("StartTimeTag", "canAskOnAppStart");
            requestNotifyPermission(this);
            NotifyPermissionPrefs.getInstance().recordAskTime();
        }

        // The output is tied to this activity as lifecycle owner, and each HomeMessage is handled
        // on arrival.
        pageMessenger.output(this, bean -> {
            handleHomeMessage(bean);
        });

        // The launching intent takes the same path that onNewIntent uses for later intents.
        dispatchIntent(getIntent());
        drawerLayout = findViewById(R.id.dl);
        // Only onDrawerOpened does work. It looks up the drawer host by the "drawer_nav" tag that
        // addDrawerFragment uses and notifies the DrawerFragment currently shown there. If the
        // host has not been added yet, the lookup finds nothing and the call is skipped.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("drawer_nav");
                if (fragment instanceof NavHostFragment) {
                    Fragment childFragment = fragment.getChildFragmentManager().getPrimaryNavigationFragment();
                    if (childFragment instanceof DrawerFragment) {
                        DrawerFragment drawerFragment = (DrawerFragment) childFragment;
                        drawerFragment.onDrawerOpened();
                    }
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // The listener is kept in syncListener so that onDestroy can remove it from the singleton.
        registerSyncListener();

        // Starts the notify service when notifications are already enabled;
        // onRequestPermissionsResult also starts it after a grant.
        if (canShowNotifications(this)) {
            App.getInstance().toggleNotifyService(true);
        }

        NoteWidgetHelper.update();
        QLog.logDebug("StartTimeTag", "HomeActivity create end");

        // Warms the Glide cache with the first image of each preloaded note, at the cover size, so
        // list covers can come from cache.
        NotePreloadManager.getInstance().whenLoaded(preloadListener = new NotePreloadManager.PreloadListener() {
            @Override
            public void onPreloaded(long categoryId, List<Note> notes) {
                if (notes != null) {
                    int coverType = SettingsHelper.INSTANCE.getConfig().getShowType();
                    // Show types other than 1 and 2 show no covers, so nothing is preloaded for
                    // them.
                    if (coverType != 1 && coverType != 2) {
                        return;
                    }
                    int[] imgSize = NotePreloadManager.getCoverSize(AppContext.getContext());
                    for (Note note : notes) {
                        if (note.noteParseBean != null && note.noteParseBean.images != null && !note.noteParseBean.images.isEmpty()) {
                            String img = note.noteParseBean.images.get(0);
                            File path = new File(img);
                            // The key joins the path and the file's last-modified time. For
                            // "/a.jpg" modified at 5000 the key is "/a.jpg5000", so an edited file
                            // gets a new signature and the old cache entry is not reused.
                            String key = note.noteParseBean.images.get(0) + path.lastModified();
                            // Only image files that exist locally are preloaded; notes whose first
                            // image file is absent are skipped.
                            if (path.exists()) {
                                // With DiskCacheStrategy.RESOURCE, the disk cache stores the
                                // decoded, center-cropped result, so a later request with the same
                                // options, signature, transform and size can be served from it.
                                com.bumptech.glide.RequestBuilder<?> requestBuilder = com.bumptech.glide.Glide.with(HomeActivity.this).load(!path.exists() ? OssResManager.getInstance().getRemoteUrl(note.getId(), AppPaths.getFileName(img)) : path)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).signature(new ImageSignature(key));
                                requestBuilder.apply(ImageOptions.defaultOptions())
                                        .transform(new CenterCrop())
                                        .preload(imgSize[0], imgSize[1]);
                            }
                        }
                    }
                }
            }

        });

        // Needs both the resource flag and ThemeSelectDialog.shouldShow to be true.
        if (getResources().getBoolean(R.bool.show_theme_dialog) && ThemeSelectDialog.shouldShow()) {
            ThemeSelectDialog.newInstance().showDialog(getSupportFragmentManager());
        }

        // Only non-VIP users in trial mode for whom checkVipStatus returns true are considered.
        // markFinishShown runs right after the launch so that shouldShowFinish can decline next
        // time.
        if (!VipInfoManager.getInstance().getVipInfo().isVip && OperationModelManager.getInstance().isTrialMode()
                && VipManager.checkVipStatus()) {
            TrialState state = new TrialState();
            if (state.shouldShowFinish()) {
                startActivity(new Intent(this, TrialFinishActivity.class));
                state.markFinishShown();
            }
        }

        // The same check runs again when the user leaves the editor through onBackPressed.
        showCapacityOverflowIfNeeded();

        // The screen the user sees after the start fetches the app config and shows its update
        // notice, as the library's BaseActivity screens do.
        SdkInitCallBackManager.getInstance().addListener(APP_CONFIG_LOADER);
        com.pridelor.libbase.BaseActivity.observeAppConfig(this, App.getInstance().getBaseViewModel());

        // Runs last because bottom-bar mode calls setDrawerEnabled, which needs drawerLayout, and
        // writes states.newHomeMode.
        setupMainNavigation();
    }

    @Override
    public void onDestroy() {
        // Removing both listeners stops the singletons from holding this destroyed activity
        // through the anonymous classes.
        super.onDestroy();
        CategorySyncHelper.getInstance().removeSyncListener(syncListener);
        NotePreloadManager.getInstance().removeListener(preloadListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchIntent(intent);
    }

    public final void dispatchIntent(Intent intent) {
        // An intent with a null or empty action is dropped. The extras are copied into a new
        // Bundle so the message does not hold the intent's own bundle.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        ActionMessage message = new ActionMessage(intent.getAction());
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Bundle actionBundle = new Bundle();
            actionBundle.putAll(bundle);
            message.setExtras(actionBundle);
        }
        homeMessenger.input(message);
        QLog.logDebug(LOG_TAG, "mHomeMessenger.input(event)");
    }

    // 根据消息码更新界面状态
    private void handleHomeMessage(HomeMessage homeChrome) {
        // Code 13 selects the notes tab, code 2 acts as back, codes 3 and 4 set or clear selection
        // mode, and codes 11 and 12 enter or leave batch mode; any other code is ignored.
        LogUtils.info("on output msg:" + homeChrome);
        QLog.logDebug(LOG_TAG, "mMessenger.output");
        switch (homeChrome.code) {
            case 13:
                // 切回笔记页
                if (bottomNavigationView != null) {
                    // Setting the selected item runs onBottomNavItemSelected, which shows
                    // mainNavHost and resets currentTabIndex. The null check covers the mode in
                    // which no bottom bar is set up.
                    bottomNavigationView.setSelectedItemId(R.id.mainFragment);
                }
                break;
            case 2:
                // 返回
                NavController controller = mainNavHost.getNavController();
                if (controller.getCurrentDestination() != null && controller.getCurrentDestination().getId() != R.id.mainFragment) {
                    controller.navigateUp();
                } else if (Boolean.TRUE.equals(states.drawerOpened.get())) {
                    states.selectionMode.set(false);
                } else {
                    super.onBackPressed();
                }
                break;
            case 3:
                states.selectionMode.set(true);
                break;
            case 4:
                states.selectionMode.set(false);
                break;

            case 11:
                // 进入批量模式
                isBatchMode = true;
                states.bottomNavEnabled.set(false);
                break;

            case 12:
                // 退出批量模式
                isBatchMode = false;
                states.bottomNavEnabled.set(true);
                break;

            default:
                break;
        }
    }

    public final void openUrl(String url) {
        // The URL is passed as the intent's data.
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Set only by message codes 11 and 12. A back press during batch mode sends a close action but
     * does not clear this flag itself.
     */
    public boolean isBatchMode;
    /**
     * Created in setupMainNavigation. onBackPressed and message code 2 use it without a null
     * check, so both rely on setup having run.
     */
    public NavHostFragment mainNavHost;
    /**
     * Found only in bottom-bar mode. hideBottomBar and showBottomBar use it unchecked and are
     * reached only through the destination listener registered in that same mode.
     */
    public BottomNavigationView bottomNavigationView;

    public final void showSaveNoteAd() {
        boolean goldenCobbleUnlock = SplashAdManager.getInstance().canShowSplash();
        // VIP users never see this ad, and neither do users for whom the splash manager currently
        // refuses a splash.
        if (VipInfoManager.getInstance().getVipInfo().isVip || !goldenCobbleUnlock) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long lastShowTime = AppConfig.getInstance().getShowAdLastTime();

        // Elapsed time is in seconds. For example, a last showing 90,000 ms ago gives 90, so with
        // a limit of 120 the ad is skipped.
        long timeDiff = (currentTime - lastShowTime) / 1000;
        long showTime = AppPrefs.getInstance().getAdLimitSplash();
        if (timeDiff < showTime) {
            return;
        }

        // A time of 0 means nothing has been recorded yet and skips the daily checks. On the same
        // day the ad is refused after 2 counted showings or within 60 s of the recorded time. On a
        // new day the count is reset to 0.
        long time = NoteAdPrefs.getInstance().getTime();
        int count = NoteAdPrefs.getInstance().getCount();
        if (time != 0) {
            if (isSameDay(new Date(time), new Date(System.currentTimeMillis()))) {
                if (count >= 2) return;
                if ((System.currentTimeMillis() - time) < 60 * 1000) return;
            } else {
                NoteAdPrefs.getInstance().setCount(0);
            }
        }
        // The interval timestamp is written before the ad is requested, so an attempt that later
        // errors still counts toward the splash interval.
        AppConfig.getInstance().setShowAdLastTime(System.currentTimeMillis());
        // Cleared again in onAdClick or onAdError; onAdClose leaves it untouched.
        SplashAdManager.splashShowing = true;

        QLog.logDebug(LOG_TAG, "showSaveNoteAd :");
        AdManager.getInstance().showFullScreenVideoAd(new QAdSlot.Builder()
                .activity(HomeActivity.this)
                .codeId("save_common")
                .adCallback(new QAdSlot.AdCallback() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {
                        // The daily count and time used by the checks above are updated only in
                        // this callback, so the cap counts these callbacks and not showings.
                        SplashAdManager.splashShowing = false;
                        QLog.logDebug(LOG_TAG, "adClose");
                        NoteAdPrefs.getInstance().setTime(System.currentTimeMillis());
                        NoteAdPrefs.getInstance().setCount(NoteAdPrefs.getInstance().getCount() + 1);
                        // The VIP page is skipped if the activity is already finishing.
                        if (isFinishing()) {
                            return;
                        }
                        SplashAdManager.getInstance().showVipPageIfNeeded(HomeActivity.this);
                    }

                    @Override
                    public void onAdClose() {
                        QLog.logDebug(LOG_TAG, "adSkip");
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        SplashAdManager.splashShowing = false;
                    }
                }).build());
    }

    /**
     * Compares calendar days in the default time zone through yyyyMMdd strings, so 23:59 and 00:01
     * on the next day count as different days even though they are two minutes apart.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // 设置日期格式为 yyyyMMdd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // 将日期对象转换为字符串
        String date1Str = sdf.format(date1);
        String date2Str = sdf.format(date2);
        // 比较日期字符串是否相等
        return date1Str.equals(date2Str);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QLog.logDebug(LOG_TAG, "onRequestPermissionsResult requestCode : " + requestCode);
        // An empty result array, as when the request is cancelled, is ignored. Only a grant for
        // this screen's request code starts the service.
        if (requestCode == REQUEST_NOTIFY_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            App.getInstance().toggleNotifyService(true);
        }
    }

    public final void registerSyncListener() {
        // onSyncFinish may not run on the main thread, so the flag check and the toast are sent
        // through MainThreadUtil.runOnMainThread.
        CategorySyncHelper.getInstance().addOnSyncListener(syncListener = new SyncHelper.SyncListener() {

            @Override
            public void onSyncStart() {

            }

            @Override
            public void onSyncFinish() {
                MainThreadUtil.runOnMainThread(() -> {
                    if (syncPending) {
                        syncPending = false;
                        QLog.logDebug(LOG_TAG, "onSyncFinish");
                        // The flag is cleared even when the activity is finishing, so the toast is
                        // dropped rather than deferred.
                        if (!isFinishing()) {
                            ToastUtils2.showResShort(HomeActivity.this, R.string.sync_tip_end);
                        }
                    }
                });
            }
        });
    }

    public static boolean canShowNotifications(Context context) {
        if (context == null) {
            return false;
        } else {
            // Reflects the system's notification setting for the app, not only the runtime
            // permission.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled();
        }
    }

    @Override
    public void onBackPressed() {
        // Works in order: navigate up inside the notes host, then clear selection mode when the
        // drawer is open, then close batch mode, then show the rating dialog once, and only then
        // run the normal back that leaves the screen.
        QLog.logDebug(LOG_TAG, "onBackPressed");
        NavController controller = mainNavHost.getNavController();
        if (controller.getCurrentDestination() != null && controller.getCurrentDestination().getId() != R.id.mainFragment) {
            QLog.logDebug(LOG_TAG, "onBackPressed Fragment");

            // The child fragment manager's primary navigation fragment is the destination
            // currently shown in the notes host.
            Fragment navHostFragment = mainNavHost.getChildFragmentManager().getPrimaryNavigationFragment();
            if (navHostFragment instanceof EditNoteFragment) {
                QLog.logDebug(LOG_TAG, "onBackPressed EditNoteFragment");
                // Leaving the editor is where the save-note ad and the capacity check are tried;
                // each applies its own gates.
                showSaveNoteAd();
                showCapacityOverflowIfNeeded();
            }

            if (navHostFragment instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) navHostFragment;
                fragment.toggleSoftInput();
            }
            controller.navigateUp();
        } else if (Boolean.TRUE.equals(states.drawerOpened.get())) {
            states.selectionMode.set(false);
        } else if (isBatchMode) {
            // Back does not leave the screen in batch mode; whoever handles this action has to end
            // it.
            homeMessenger.input(new ActionMessage("ACTION_CLOSE_BATCH_MODE"));
        } else if (!evaluateShown && EvaluateDialogCache.getInstance().canShowDialog()) {
            QLog.logDebug(LOG_TAG, "onBackPressed showEvaluateDialogFragment");
            // The dialog's callback opens the feedback URL in BrowserActivity.
            EvaluateDialogFragment newFragment = EvaluateDialogFragment.newInstance10();
            newFragment.setCallback(() -> {
                openDefaultUrl();
            });
            newFragment.show(getSupportFragmentManager(), "EvaluateDialogFragment");
            evaluateShown = true;
        } else {
            QLog.logDebug(LOG_TAG, "onBackPressed HomeActivity");
            super.onBackPressed();
        }
    }

    private void openDefaultUrl() {
        openUrl(BrowserActivity.FEEDBACK_URL);
    }

    public Fragment currentFragment;

    public final void switchFragment(Fragment fragment) {
        // Unlike showFragment, this never adds fragments, so both the current and the target
        // fragment must already be added.
        if (currentFragment == fragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(currentFragment);
        transaction.show(fragment);
        transaction.commit();
        currentFragment = fragment;
    }

    /**
     * 创建底部导航对应的 NavHostFragment
     */
    public final void setupMainNavigation() {
        // The notes host is added and becomes currentFragment in every mode; the tab setup that
        // follows runs only when the integer resource is 1.
        mainNavHost = NavHostFragment.create(R.navigation.nav_main);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.home_fragment_container, mainNavHost)
                .commit();
        currentFragment = mainNavHost;

        if (getResources().getInteger(R.integer.home_framework_mode) == 1) {
            states.newHomeMode.set(false);
            // Binding newHomeMode false locks the drawer; the notes tab shows first, so it opens
            // again here, as MainFragment.onHiddenChanged does on a later return to that tab.
            getBinding().executePendingBindings();
            setDrawerEnabled(true);
            bottomNavigationView = findViewById(R.id.nav_view);
            // Each tab shows its own icon colours (a layout cannot turn off the bar's one tint).
            bottomNavigationView.setItemIconTintList(null);

            // Theme id 2 uses selector drawables; every other theme uses the plain icons.
            if (SettingsHelper.ThemeSettings.getSavedThemeId() == 2) {
                bottomNavigationView.getMenu().findItem(R.id.mainFragment).setIcon(R.drawable.ic_bottom_nav_note_selector);
                bottomNavigationView.getMenu().findItem(R.id.navigation_folder).setIcon(R.drawable.ic_bottom_nav_folder_selector);
                bottomNavigationView.getMenu().findItem(R.id.navigation_calendar).setIcon(R.drawable.ic_bottom_nav_calendar_selector);
                bottomNavigationView.getMenu().findItem(R.id.navigation_mine).setIcon(R.drawable.ic_bottom_nav_mine_selector);
            } else {
                bottomNavigationView.getMenu().findItem(R.id.mainFragment).setIcon(R.drawable.ic_bottom_nav_note);
                bottomNavigationView.getMenu().findItem(R.id.navigation_folder).setIcon(R.drawable.ic_bottom_nav_folder);
                bottomNavigationView.getMenu().findItem(R.id.navigation_calendar).setIcon(R.drawable.ic_bottom_nav_calendar);
                bottomNavigationView.getMenu().findItem(R.id.navigation_mine).setIcon(R.drawable.ic_bottom_nav_mine);
            }

            // Runs the add of mainNavHost immediately so that it is created and getNavController
            // can return its controller on the next line.
            getSupportFragmentManager().executePendingTransactions();

            mainNavHost.getNavController().addOnDestinationChangedListener(this::updateNavBarForDestination);
            bottomNavigationView.setOnItemSelectedListener(this::onBottomNavItemSelected);

            // The other three tabs are added on a later pass of the container's message queue, not
            // during onCreate.
            postSetupFragments();
        }
    }

    public final void postSetupFragments() {
        // Because this is a post, the fragments are added after the current frame's work is done.
        findViewById(R.id.home_fragment_container).post(() -> {
            setupFragments();
        });
    }

    public Fragment folderFragment;
    public Fragment calendarFragment;
    public Fragment mineFragment;

    /**
     * 预加载底部导航的其他 Fragment
     */
    private void setupFragments() {
        // Hosts already created by a tab tap are reused; only the missing ones are created here.
        if (folderFragment == null) {
            folderFragment = NavHostFragment.create(R.navigation.nav_folder);
        }
        if (calendarFragment == null) {
            calendarFragment = NavHostFragment.create(R.navigation.nav_calendar);
        }
        if (mineFragment == null) {
            mineFragment = NavHostFragment.create(R.navigation.nav_mine);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Each host is added and hidden in one transaction so it is created without becoming
        // visible; showFragment later shows it.
        transaction.add(R.id.home_fragment_container, folderFragment).hide(folderFragment);
        transaction.add(R.id.home_fragment_container, calendarFragment).hide(calendarFragment);
        transaction.add(R.id.home_fragment_container, mineFragment).hide(mineFragment);
        // The runnable can run after the state has been saved, and committing with state loss
        // allowed avoids the exception commit would throw then.
        transaction.commitAllowingStateLoss();
    }

    public void setDrawerEnabled(boolean enable) {
        // Calls made before onCreate finds the drawer are ignored.
        if (drawerLayout != null) {
            if (enable) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    /**
     * Holds one of the TAB_ values 0 to 3 and is updated only by bottom-bar selection.
     */
    public int currentTabIndex = TAB_NOTE;
    public static final int TAB_NOTE = 0;
    public static final int TAB_FOLDER = 1;
    public static final int TAB_CALENDAR = 2;
    public static final int TAB_MINE = 3;

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    // BottomNavigationView 的点击逻辑
    private boolean onBottomNavItemSelected(@NonNull MenuItem item) {
        // Each tab creates its host if needed, shows it and records its index. Returning true lets
        // the bar mark the item as selected, including ids that match no tab.
        int itemId = item.getItemId();
        if (itemId == R.id.mainFragment) {
            showFragment(mainNavHost);
            currentTabIndex = TAB_NOTE;
        } else if (itemId == R.id.navigation_folder) {
            if (folderFragment == null) {
                folderFragment = NavHostFragment.create(R.navigation.nav_folder);
            }

            showFragment(folderFragment);
            currentTabIndex = TAB_FOLDER;
        } else if (itemId == R.id.navigation_calendar) {
            if (calendarFragment == null) {
                calendarFragment = NavHostFragment.create(R.navigation.nav_calendar);
            }

            showFragment(calendarFragment);
            currentTabIndex = TAB_CALENDAR;
        } else if (itemId == R.id.navigation_mine) {
            if (mineFragment == null) {
                mineFragment = NavHostFragment.create(R.navigation.nav_mine);
            }

            showFragment(mineFragment);
            currentTabIndex = TAB_MINE;
        }
        return true;
    }

    public final void showFragment(Fragment targetFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // A host created on a tap before setupFragments runs is added here in the same transaction
        // that shows it.
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.home_fragment_container, targetFragment);
        }
        transaction.hide(currentFragment).show(targetFragment).commit();
        currentFragment = targetFragment;
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        QLog.logDebug(LOG_TAG, "getDataBindingConfig start");
        // activity_home gets states as vm and a ListenerHandler as click, so the layout's drawer
        // callbacks write drawerOpened and selectionMode.
        DataBindingConfig config = new DataBindingConfig(R.layout.activity_home, BindingIds.vm, states)
                .addBindingParam(BindingIds.click, new HomeActivity.ListenerHandler());
        QLog.logDebug(LOG_TAG, "getDataBindingConfig end");
        return config;
    }

    /**
     * All flags start false except newHomeMode, bottomNavEnabled and extraFlag, which start true.
     * The instance initializer runs before the constructor body, and each final field is assigned
     * exactly once.
     */
    public static class HomeStates extends StateHolder {
        public final State<Boolean> newHomeMode;
        public final State<Boolean> bottomNavEnabled;
        {
            newHomeMode = new State<>(true);
            bottomNavEnabled = new State<>(true);
        }

        public HomeStates() {
            drawerOpened = new State<>(false);
            selectionMode = new State<>(false);
            extraFlag = new State<>(true);
        }

        public final State<Boolean> drawerOpened;
        public final State<Boolean> selectionMode;
        public final State<Boolean> extraFlag;
    }

    /**
     * Closing the drawer clears both drawerOpened and selectionMode, while opening it sets only
     * drawerOpened; onBackPressed and message code 2 rely on drawerOpened.
     */
    public class ListenerHandler extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            states.drawerOpened.set(false);
            states.selectionMode.set(false);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            states.drawerOpened.set(true);
        }
    }

    public final void addDrawerFragment() {
        if (drawerNavAdded) return;
        // The tag "drawer_nav" is the one onDrawerOpened looks up, so the two must match.
        NavHostFragment navHostFragment = NavHostFragment.create(R.navigation.nav_drawer);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawer_fragment_container, navHostFragment, "drawer_nav")
                .setReorderingAllowed(true)
                .commitAllowingStateLoss();

        drawerNavAdded = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers adding the drawer host until after onResume returns; drawerNavAdded stops
        // repeats on later resumes.
        getBinding().getRoot().post(() -> {
            addDrawerFragment();
        });

        if (NotifyPermissionPrefs.getInstance().canAskAfterEditBackHome()) {
            QLog.logDebug(LOG_TAG, "canAskAfterEditBackHome");
            requestNotifyPermission(this);
            // Sets the last ask time one day (86,400,000 ms) before now, not to now.
            NotifyPermissionPrefs.getInstance().setLastAskTime(System.currentTimeMillis() - 86400000L);
        }
    }

    public final void requestNotifyPermission(Activity context) {
        QLog.logDebug(LOG_TAG, "requestNotifyPermission");
        // Before Android 13 there is no runtime notification permission, so nothing is requested.
        // On Android 13 and later a request is made only when the permission is not yet granted,
        // and the answer arrives in onRequestPermissionsResult with code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                QLog.logDebug(LOG_TAG, "requestPermissions");
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        REQUEST_NOTIFY_PERMISSION);
            }
        }
    }

    public static final int REQUEST_NOTIFY_PERMISSION = 101;

    private void setBottomBarGone() {
        bottomNavigationView.setVisibility(View.GONE);
    }

    public final void hideBottomBar() {
        // A bar that is not visible is left alone. Otherwise it slides left by its own width and
        // fades out over 200 ms, and only then becomes GONE.
        if (bottomNavigationView.getVisibility() != View.VISIBLE) return;
        bottomNavigationView.animate()
                .translationX(-bottomNavigationView.getWidth())  // 向左滑动
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200)
                .withEndAction(() -> setBottomBarGone())
                .start();
    }

    public final void showBottomBar() {
        // The bar is placed one width to the left with full alpha, undoing the fade from
        // hideBottomBar, then slides in over 150 ms.
        if (bottomNavigationView.getVisibility() == View.VISIBLE) return;
        bottomNavigationView.setVisibility(View.VISIBLE);

        bottomNavigationView.setTranslationX(-bottomNavigationView.getWidth());
        bottomNavigationView.setAlpha(1f);
        bottomNavigationView.animate()
                .translationX(0)
                .setDuration(150)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    public final void showCapacityOverflowIfNeeded() {
        QLog.logDebug(LOG_TAG, "showCapacityOverflowActivity");
        // Needs a logged-in user, a cached bean and a nonzero total capacity. For example, a
        // capacity of 100 with usable capacity -5 opens the overflow screen through showIfAllowed,
        // which makes the final decision.
        if (UserInfoManager.getInstance().isLogin()) {
            UserCapacityBean capacityBean = CapacityHelper.getInstance().getCachedCapacity();
            if (capacityBean != null && capacityBean.getCapacity() != 0) {
                if (capacityBean.getUsableCapacity() < 0) {
                    QLog.logDebug(LOG_TAG, "Capacity : " + capacityBean.getCapacity());
                    QLog.logDebug(LOG_TAG, "UsableCapacity : " + capacityBean.getUsableCapacity());
                    QLog.logDebug(LOG_TAG, "useCapacity : " + capacityBean.getUseCapacity());
                    CapacityOverflowActivity.showIfAllowed(this);
                }
            }
        }
    }
}
