/*
 * Application entry point that wires startup, data migration, sync, login and logout, VIP state
 * and activity tracking for the note app. onCreate runs the setup in order: sync tasks are
 * registered, migration is finished or started, the database and the two refresh-message view
 * models are created, and then listeners are attached. Once migration is done, note preload,
 * category load, user-config upload/load and a full sync start, either at once or from the
 * migration-finish listener. Login, logout, category sync and VIP changes push refresh events
 * through noteMessages and categoryMessages. Static state (instance, locked, activityCount,
 * mainHandler) is shared with the rest of the app.
 */
package com.galtetix.notelist;

import app.note.util.CategoryManager;
import app.note.util.MainThreadUtil;
import app.note.util.NotePreloadManager;
import app.note.util.NoteWidgetHelper;
import app.note.util.TagUtils;
import app.note.util.VipManager;

import app.sync.CapacityHelper;
import app.sync.SyncHelper;
import app.sync.SyncTaskManager;

import app.settings.FirstLoginStore;
import app.settings3.AppConstants;
import app.oss.OssServiceHelper;

import app.log.AppContext;
import app.log.LogUtils;

import app.sync2.CategorySyncHelper;
import app.sync2.NoteSyncHelper;
import app.sync2.UserConfigSyncHelper;
import app.sync2.UserSyncConfig;

import app.data.repository.CategoryRepository;
import app.data.repository.SearchHistoryCache;

import app.dialog.DialogListener;
import app.dialog.DialogShower;
import app.dialog2.DialogUtils;

import app.crypto2.NoteEventHelper;

import event.CategoryRefreshEvent;
import event.NoteRefreshEvent;

import app.viewmodel.AppViewModelStore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.onegravity.rteditor.fonts.FontManager;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.SyncUserConfigBean;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.services.MainService;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.page.helper.notifications.NotificationsHelper;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.LoginStateManager;
import com.pridelor.libbase.login.adapter.LoginCallbackAdapter;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.utils.OperationModelManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.minetsh.imaging.IMGEditActivity;

import notes.easy.android.datamigrate.sync.MabuOldNoteSyncHelper;
import notes.easy.android.datamigrate.utils.MigrationHelper;

import tech.gujin.toast.ToastUtil;

public class App extends BaseApp implements Application.ActivityLifecycleCallbacks {

    /**
     * Log tag used by most QLog calls in this class.
     */
    public static final String APP_TAG = "AppTag";

    /**
     * Assigned in onCreate only after the view models are created and wired, so it is null until
     * then.
     */
    public static App instance;

    public static String testDataMigrateTag = "testDataMigrate";

    public static long startTime = 0;
    /**
     * App-wide store that getViewModel reads from; it backs noteMessages and categoryMessages.
     */
    public final AppViewModelStore viewModelStore = new AppViewModelStore();

    /**
     * Registered as the LoginStateManager login listener; it runs syncUserData on a new thread so
     * the DAO updates stay off the caller's thread.
     */
    public static void startBackgroundSync() {
        new Thread(App::syncUserData).start();
    }

    /**
     * Hands notes and categories to the current user's open id; when no open id is available it
     * does nothing.
     */
    public static void syncUserData() {
        String openId = UserInfoManager.getInstance().getOpenId();
        if (!TextUtils.isEmpty(openId)) {
            CategoryRepository.getInstance().getNoteDao().updateNotesForUser(openId);
            CategoryRepository.getInstance().getCategoryDao().updateCategoriesForUser(openId);
        }
    }

    /**
     * 使用废纸篓过期逻辑检查过期数据 --> 直接删除
     */
    public final void cleanExpiredTrash() {
        // The cutoff is now minus 60 days (60 × 24 × 3600 × 1000 = 5,184,000,000 ms), so with now
        // = T the DAO queries get T − 5,184,000,000.
        long currentTime = System.currentTimeMillis();
        long sixtyDaysInMillis = 5184000000L;
        long cutoffTime = currentTime - sixtyDaysInMillis;

        // For a logged-in user, expired notes are removed locally and their ids, turned into
        // strings, are sent to NoteSyncHelper so the deletion also reaches the server.
        if (UserInfoManager.getInstance().isLogin()) {
            String openId = UserInfoManager.getInstance().getOpenId();
            if (!TextUtils.isEmpty(openId)) {
                List<Long> userExpiredNotes = CategoryRepository.getInstance().getNoteDao().getExpiredNoteIds(
                        openId, cutoffTime);
                if (userExpiredNotes != null && !userExpiredNotes.isEmpty()) {
                    QLog.logDebug(APP_TAG, "checkTrashExpired 用户回收站过期数据 ：" + userExpiredNotes);
                    NoteDataRequest.getInstance().removeNotes(userExpiredNotes);
                    List<String> noteIds = new ArrayList<>();
                    for (Long id : userExpiredNotes) noteIds.add(String.valueOf(id));
                    NoteSyncHelper.getInstance().syncDelete(noteIds);
                }
            }
        }
        // Expired notes with no owner are removed locally only, because there is no account to
        // sync the deletion to; this runs whether or not someone is logged in.
        List<Long> notLoginExpiredNotes = CategoryRepository.getInstance().getNoteDao().getExpiredNoteIdsWithoutUser(
                cutoffTime);
        if (notLoginExpiredNotes != null && !notLoginExpiredNotes.isEmpty()) {
            QLog.logDebug(APP_TAG, "未登录回收站过期数据 : " + notLoginExpiredNotes);
            NoteDataRequest.getInstance().removeNotes(notLoginExpiredNotes);
        }
    }

    /**
     * Registers the note, category and sync event hooks before the trash cleanup, which removes
     * notes through NoteDataRequest.
     */
    @Override
    public void initAppData() {
        NoteEventHelper.initNoteEvents();
        NoteEventHelper.initCategoryEvents();
        NoteEventHelper.initSyncEvents();
        cleanExpiredTrash();
    }

    /**
     * Runs only after migration has finished; until then the same upload, load and sync calls wait
     * in the migration-finish listener that onCreate registers.
     */
    @Override
    public void initCommonSdk() {
        super.initCommonSdk();
        if (MigrationHelper.getInstance().isMigrationFinish()) {
            QLog.logDebug(APP_TAG, "initCommonSdk isMigrationFinish");
            UserConfigSyncHelper.getInstance().uploadUserConfig();
            UserConfigSyncHelper.getInstance().loadUserConfig(null);
            SyncTaskManager.getInstance().startSync();
        }
    }

    // 记录前台Activity数量
    public static int activityCount = 0;
    /**
     * Starts true and becomes false when an activity starts; onActivityStopped sets it back to
     * true once no activity is started.
     */
    public static boolean appInForeground = true;
    /**
     * Bound to the main looper; getMainHandler and getUiHandler both return it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always returns true.
     */
    public static boolean isFeatureEnabled() {
        return true;
    }

    /**
     * Static accessor used by the inner listeners to reach the category refresh channel of a given
     * App.
     */
    public static CategoryDataRefreshMessages getCategoryMessages(App instance) {
        return instance.categoryMessages;
    }

    @Override
    public boolean isTestEnvironment() {
        return false;
    }

    /**
     * The app runs the trial operation model (HomeActivity's trial check), so the operation mode
     * is loaded after the agreement, before the OAID.
     */
    @Override
    public boolean shouldDeferOaid() {
        return true;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static NoteDataRefreshMessages getNoteMessages(App instance) {
        return instance.noteMessages;
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    /**
     * Activities that implement ShowAdTagInterface count as the main activity for the base class.
     */
    @Override
    public boolean isMainActivity(Activity act) {
        return act instanceof ShowAdTagInterface;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Created in onCreate from the app view-model store; it stays null before that.
     */
    public CategoryDataRefreshMessages categoryMessages;
    public NoteDataRefreshMessages noteMessages;
    /**
     * Exposed to callers through getCategoryNames.
     */
    public HashMap<Integer, String> categoryNames = new HashMap<>();
    /**
     * Filled only through setCategories and searched by findCategoryById.
     */
    public List<Category> categories = new ArrayList<>();

    /**
     * Static bridge used by the login thread to run mergeCategoryIds on this App.
     */
    public static void syncCategoryIds(App app) {
        app.mergeCategoryIds();
    }

    public static Handler getUiHandler() {
        return mainHandler;
    }

    @Override
    public void onCreate() {
        Log.d("StartTimeTag", "super.onCreate start ");
        // Start timestamp for the StartTimeTag timing logs.
        startTime = System.currentTimeMillis();
        super.onCreate();
        AppContext.init(this);
        Log.d("StartTimeTag", "super.onCreate end");
        // For this build flavour, OSS uploads use a fixed key prefix.
        if (AppConstants.isBianqianApp()) {
            OssServiceHelper.getInstance().setKeyPrefix("mabu_note/");
        }
        // 设置最大显示次数
        EvaluateDialogCache.setMaxShowCount(1);
        // Seeds the VIP flag from the cached VIP info; observeVipInfo keeps it current later.
        VipManager.setVipStatus(VipInfoManager.getInstance().getVipInfo().isVip);

        ToastUtils2.setCancelBeforeShow(true);

        // Registers the sync tasks before any path below can call SyncTaskManager.startSync.
        initSyncListeners();
        // A fresh install with no old tables to migrate is marked as migrated and upgraded, so the
        // isMigrationFinish branch further down is taken at once.
        if (!MigrationHelper.getInstance().isMigrationFinish() && !AppConstants.hasMigratableTable()) {
            // 新安装界面，不需要迁移，也不升级
            MigrationHelper.getInstance().setMigrationFinish(true);
            MigrationHelper.getInstance().setUpgradeSure(true);
        }
        // The database is opened before anything that reads it: preload, category load and the DAO
        // calls in the listeners.
        AppDatabase.init(AppContext.getContext());
        Log.d("StartTimeTag", "DbHelper.getInstance(this) end");
        // Both message channels must exist before NoteDataRequest gets noteMessages and before any
        // listener posts refresh events.
        noteMessages = getViewModel(NoteDataRefreshMessages.class);
        categoryMessages = getViewModel(CategoryDataRefreshMessages.class);

        // 设置刷新消息通知
        NoteDataRequest.getInstance().setRefreshMessages(noteMessages);
        instance = this;
        FontManager.preLoadFonts(this);
        ToastUtil.initialize(this);

        // Lets onActivityStarted and onActivityStopped keep activityCount and locked up to date.
        registerActivityLifecycleCallbacks(this);
        NotificationsHelper.initChannels(this);
        // Gives the image editor its exit-confirmation dialog: confirm calls listener.onConfirm,
        // dismiss calls listener.onDismiss, and a null listener is ignored.
        IMGEditActivity.setExitDialog(new DialogShower() {
            @Override
            public void show(Context context, DialogListener listener) {
                DialogUtils.showDefaultDialog(context, R.string.custom_exit_title, 0, view -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }, new CustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss2(CustomDialog dialog) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });
            }
        });
        Log.d("StartTimeTag", "setDialogProvider() end ");

        setupLoginCallbacks();
        observeVipInfo();

        // The first-login flag that login sets to true is cleared here once a sync run finishes
        // for a logged-in user with an open id.
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                if (UserInfoManager.getInstance().isLogin()) {
                    String openId = UserInfoManager.getInstance().getOpenId();
                    if (!TextUtils.isEmpty(openId)) {
                        FirstLoginStore.getInstance().setFirstLogin(openId, false);
                    }
                }
            }
        });

        // After migration, notes are preloaded and categories loaded at once; otherwise the same
        // steps, plus config sync and a full sync, wait until migration completes.
        if (MigrationHelper.getInstance().isMigrationFinish()) {
            QLog.logDebug(APP_TAG, "isMigrationFinish ");
            NotePreloadManager.getInstance().startPreload();
            CategoryManager.getInstance().requestLoad();
        } else {
            QLog.logDebug(APP_TAG, "!isMigrationFinish");
            // The listener is added before startMigration is called, so it is in place when
            // migration finishes.
            MigrationHelper.getInstance().addMigrationFinishListener(new MigrationHelper.MigrationFinishListener() {
                @Override
                public void onMigrationFinish() {
                    // 数据迁移完成后调用
                    NotePreloadManager.getInstance().startPreload();
                    CategoryManager.getInstance().requestLoad();
                    UserConfigSyncHelper.getInstance().uploadUserConfig();
                    UserConfigSyncHelper.getInstance().loadUserConfig(null);
                    SyncTaskManager.getInstance().startSync();
                }
            });
            // 然后启动迁移
            MigrationHelper.getInstance().startMigration(this);
        }
        Log.d("StartTimeTag", "onCreate end");
    }

    /**
     * The isInitialized guard keeps tasks from being added twice if this is called again. Tasks
     * are added in this order: the flavour-specific old-note task, then notes, then categories.
     */
    public final void initSyncListeners() {
        if (!SyncTaskManager.getInstance().isInitialized()) {
            SyncTaskManager.init(this);
            if (AppConstants.isBianqianApp()) {
                SyncTaskManager.getInstance().addTask(MabuOldNoteSyncHelper.getInstance());
            }
            NoteSyncHelper noteSyncHelper = NoteSyncHelper.getInstance();
            SyncTaskManager.getInstance().addTask(noteSyncHelper);
            SyncHelper instance = CategorySyncHelper.getInstance();
            instance.addOnSyncListener(new SyncHelper.SyncListener() {
                @Override
                public void onSyncStart() {

                }

                @Override
                public void onSyncFinish() {
                    // When a category sync finishes, the work moves to NoteDataRequest's executor
                    // and then to the main thread, where both category and note refresh events are
                    // posted.
                    NoteDataRequest.getInstance().getExecutor().execute(this::refreshOnMainThread);
                }

                private void refreshOnMainThread() {
                    MainThreadUtil.runOnMainThread(this::postRefreshEvents);
                }

                private void postRefreshEvents() {
                    App.getCategoryMessages(App.this).input(new CategoryRefreshEvent());
                    App.getNoteMessages(App.this).input(NoteRefreshEvent.create());
                }
            });
            SyncTaskManager.getInstance().addTask(instance);
        }
    }

    /**
     * Registers one login-success listener and two logout listeners, one on LoginStateManager and
     * one on LogoutManager; both logout listeners run the same reset.
     */
    public final void setupLoginCallbacks() {
        // 登录完成回调
        LoginManager.getInstance().addLoginListener(new LoginCallbackAdapter() {
            @Override
            public void onSuccess(String loginType) {
                QLog.logDebug(APP_TAG, "login onSuccess");
                // The post-login work touches the database and the network, so it runs on a new
                // thread.
                new Thread(this::syncAfterLogin).start();
            }

            // Steps in order: mark first login, merge tags, bind local notes (unless drag-note
            // mode is on), move categories to the user, clear lock config, load config, then start
            // sync. Sync starts whether the config load succeeds or fails.
            private void syncAfterLogin() {
                String openId = UserInfoManager.getInstance().getOpenId();
                if (!TextUtils.isEmpty(openId)) {
                    // 记录首次登录
                    FirstLoginStore.getInstance().setFirstLogin(openId, true);
                    syncCategoryIds(App.this);
                    QLog.logDebug(APP_TAG, "margeTag end");

                    if (!AppConstants.isDragNoteEnabled()) {
                        // 迁移用户数据
                        NoteDataRequest.getInstance().bindNotesToUserAsync();
                    }
                    // 迁移用户分类数据
                    CategoryRepository.getInstance().getCategoryDao().migrateCategoriesToUser(openId);
                    // 登录后清空用户锁定配置
                    UserConfigSyncHelper.getInstance().clearLockConfig();
                    QLog.logDebug(APP_TAG, "clearLockConfig end");
                    // 加载保存用户配置
                    UserConfigSyncHelper.getInstance().loadUserConfig(new UserConfigSyncHelper.SyncCallback() {
                        @Override
                        public void onSuccess(SyncUserConfigBean data) {
                            QLog.logDebug(APP_TAG, "loadSaveUserConfig onSuccess");
                            SyncTaskManager.getInstance().startSync();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            SyncTaskManager.getInstance().startSync();
                        }
                    });
                    // Category refresh events go to the main handler because this method runs on a
                    // background thread.
                    App.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            getCategoryMessages(App.this).input(new CategoryRefreshEvent());
                        }
                    });

                }
            }
        });

        LoginStateManager.getInstance().addLoginListener(App::startBackgroundSync);
        LoginStateManager.getInstance().addLogoutListener(new LoginStateManager.LogoutListener() {
            @Override
            public void onLogout() {
                // On logout, capacity and lock config are cleared, VIP is reset to false, and note
                // and category views are told to refresh.
                CapacityHelper.getInstance().clearCapacity();
                getNoteMessages(App.this).input(NoteRefreshEvent.create());
                getCategoryMessages(App.this).input(new CategoryRefreshEvent());
                UserConfigSyncHelper.getInstance().clearLockConfig();
                VipManager.setVipStatus(false);
            }
        });
        LogoutManager.getInstance().addLogoutCallback(new LogoutManager.LogoutCallback() {
            @Override
            public void onLogout() {
                CapacityHelper.getInstance().clearCapacity();
                getNoteMessages(App.this).input(NoteRefreshEvent.create());
                getCategoryMessages(App.this).input(new CategoryRefreshEvent());
                UserConfigSyncHelper.getInstance().clearLockConfig();
                VipManager.setVipStatus(false);
            }
        });
    }

    /**
     * Null input is ignored and the old list is kept. Otherwise the contents are replaced in
     * place, so anyone holding the list returned by getCategories sees the new entries.
     */
    public void setCategories(List<Category> allCategory) {
        if (allCategory != null) {
            categories.clear();
            categories.addAll(allCategory);
        }
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Cases: enabling with the icon setting off sends the stop action; enabling with it on plainly
     * starts the service; disabling starts it only when the icon setting is on; disabling with it
     * off does nothing. On Android O and later, startForegroundService is used.
     */
    public void toggleNotifyService(boolean setStatus) {
        QLog.logDebug(APP_TAG, "showNotify fromSwitch : " + setStatus);
        Intent intent = new Intent(instance, MainService.class);
        boolean isNotifyShow = SettingConfig.isNotifyShowIcon();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (setStatus) {
                if (!isNotifyShow) {
                    intent.setAction("action_notification_stop_service");
                }
                instance.startForegroundService(intent);
            } else {
                if (isNotifyShow) {
                    instance.startForegroundService(intent);
                }
            }
        } else {
            if (setStatus) {
                if (!isNotifyShow) {
                    intent.setAction("action_notification_stop_service");
                }
                instance.startService(intent);
            } else {
                if (isNotifyShow) {
                    instance.startService(intent);
                }
            }
        }
    }

    /**
     * 合并全局标签与当前用户标签
     */
    public final void mergeCategoryIds() {
        // Global tags are moved into the current user's tags. With both present they are merged
        // without duplicates, for example "a,b" and "b,c" become a,b,c, and the global tags are
        // then cleared.
        String globalTags = SearchHistoryCache.getInstance().getGlobalTags();
        if (!TextUtils.isEmpty(globalTags)) {
            String currentUserTags = SearchHistoryCache.getInstance().getCurrentUserTags();
            List<String> result;
            if (!TextUtils.isEmpty(currentUserTags)) {
                result = mergeLists(TagUtils.splitTags(globalTags), TagUtils.splitTags(currentUserTags));
                SearchHistoryCache.getInstance().saveGlobalTags("");
                SearchHistoryCache.getInstance().saveCurrentUserTags(TagUtils.joinTags(result));
            } else {
                SearchHistoryCache.getInstance().saveCurrentUserTags(globalTags);
                SearchHistoryCache.getInstance().saveGlobalTags("");
            }
        }
        // Runs even when there were no global tags, so the user config is always flagged for
        // upload after a login merge.
        UserSyncConfig.getInstance().markLocalChanged();
    }

    /**
     * Keeps first-seen order and drops duplicates: [a,b] and [b,c] give [a,b,c]. Null lists count
     * as empty, and if both are empty a new empty list is returned.
     */
    public List<String> mergeLists(List<String> first, List<String> second) {
        List<String> result = new ArrayList<>();
        if ((first == null || first.isEmpty()) && (second == null || second.isEmpty())) {
            return result;
        }
        // 使用 LinkedHashSet 保持顺序并去重
        Set<String> set = new LinkedHashSet<>();
        if (first != null) {
            set.addAll(first);
        }
        if (second != null) {
            set.addAll(second);
        }
        result.addAll(set);
        return result;
    }

    @Override
    public void preInit() {
        // In this flavour, an old-version upgrade with unfinished migration and old tables is no
        // longer treated as a new install.
        super.preInit();
        AppContext.init(this);
        if (AppConstants.isBianqianApp() && !MigrationHelper.getInstance().isMigrationFinish() && AppConstants.hasMigratableTable() && OperationModelManager.getInstance().isNewInstall()) {
            // 旧版升级且迁移未完成时, 修正NewInstall状态
            QLog.logDebug("OperationModelManagerTAG", "旧版升级, 修改NewInstall状态");
            OperationModelManager.getInstance().setNewInstall(false);
        }
    }

    @Override
    public void lateInit() {
        super.lateInit();
        // Refreshes all home-screen note widgets without blocking the late init.
        NoteWidgetHelper.refreshAllWidgetsAsync();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // activityCount counts started activities: it goes up here and down in onActivityStopped.
        activityCount++;
        LogUtils.info("=========onActivityStarted========" + activityCount);
        if (appInForeground) {
            appInForeground = false; // 从后台切换到前台
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        LogUtils.info("=========onActivityStopped========" + activityCount);
        // When the last started activity stops, the app re-locks, so isLocked returns true the
        // next time it is checked.
        if (activityCount == 0) {

            appInForeground = true; // 表示App已经切换到后台

            locked = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    /**
     * Sets VIP at once on payment, then notifies the single registered listener, if there is one.
     */
    @Override
    public void onPaySuccess2(String payType, PayExecuteActivity.VipInfo vipInfo) {
        QLog.logDebug(APP_TAG, "paySuccess");
        VipManager.setVipStatus(true); // 更新 VIP 状态
        if (paySuccessListener != null) {
            paySuccessListener.onPaySuccess();
        }
    }

    public interface PaySuccessListener {
        void onPaySuccess();
    }

    public PaySuccessListener paySuccessListener;

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setPaySuccessListener(PaySuccessListener listener) {
        this.paySuccessListener = listener;
    }

    public final void observeVipInfo() {
        // Observes for the whole process lifetime. Null values are skipped, and each non-null
        // change updates the VIP flag and refreshes capacity.
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                if (vipInfoEntity != null) {
                    QLog.logDebug(APP_TAG, "VipInfoChange : " + vipInfoEntity.isVip);
                    VipManager.setVipStatus(vipInfoEntity.isVip);
                    CapacityHelper.getInstance().refreshCapacity();
                }
            }
        });
    }

    public Map<Integer, String> getCategoryNames() {
        return categoryNames;
    }

    /**
     * Linear search over categories; returns null when no category has this id.
     */
    public Category findCategoryById(long id) {
        for (Category category : categories) {
            if (category.getId() == id) {
                return category;
            }
        }
        return null;
    }

    /**
     * Reads the static locked flag, so every App reference sees the same lock state.
     */
    public boolean isLocked() {
        LogUtils.info("=========isLockOn========" + locked);
        return locked;
    }

    public void setLocked(boolean locked) {
        App.locked = locked;
    }

    /**
     * Starts true, so the app begins locked, and is set back to true whenever activityCount drops
     * to zero.
     */
    public static boolean locked = true;

    public boolean isDarkTheme() {
        return SettingsHelper.ThemeSettings.isDarkTheme();
    }

    /**
     * Resolves the view model from viewModelStore rather than from an activity's store.
     */
    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        return viewModelStore.get(modelClass);
    }
}
