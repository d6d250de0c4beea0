/*
 * Forms the base for the app's note activities, fixing the order of set-up in onCreate. The dark
 * flag is read first, then the theme style is applied before super.onCreate. After that come the
 * status bar, the top_layout height and the toolbar, and the activity is registered on
 * ActivityStack for app-wide finish or restart; onDestroy unregisters it. Each onResume may open
 * LockAppActivity, depending on App's locked flag and the app-lock config. The toolbar has two
 * modes: a normal one with a "more" popup and a selection one with three action icons.
 */
package com.galtetix.notelist.ui.page.activity;

import app.log.StartupHelper;
import app.log.LogUtils;

import app.note.util.ActivityStack;
import app.crypto2.BarUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.example.zhouwei.library.CustomPopWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.BaseActivity;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class BaseNoteActivity extends BaseActivity implements ShowAdTagInterface {
    public boolean isDark = false;
    public ToolbarView toolbarView;

    /**
     * Implements ShowAdTagInterface; base activities report no ad tag unless a subclass overrides
     * this.
     */
    public boolean isShowAdTag() {
        return false;
    }

    /**
     * Used both by initToolbar and by TYPE_NORMAL mode in updateToolbarMode.
     */
    public abstract String getToolbarTitle();

    /**
     * Does nothing if the layout has no toolbar_layout view; otherwise it sets the title and makes
     * the back button finish this activity.
     */
    protected void initToolbar() {

        toolbarView = findViewById(R.id.toolbar_layout);

        if (toolbarView != null) {
            toolbarView.setToolbarTitle(getToolbarTitle());
            toolbarView.setOnToolbarClickListener(new ToolbarView.OnToolbarClick() {
                @Override
                public void onBackClicked(View view) {
                    finish();
                }
            });
        }
    }

    public void loadDarkMode() {
        // isDark mirrors the dark-theme setting from App.
        isDark = App.getInstance().isDarkTheme();
        LogUtils.warn("====isDark===" + isDark);
    }

    public void tintBackButton() {
        if (toolbarView != null) {
            toolbarView.blackAndWhiteBackBtn();
        }
    }

    /**
     * TYPE_NORMAL shows only button 0 as a "more" icon that opens showMoreMenu. TYPE_SELECT_MODE
     * shows all three buttons and starts the title at a count of 0. No click listeners are set
     * here for buttons 1 and 2.
     */
    public void updateToolbarMode(ToolbarMode toolbarMode) {
        if (toolbarView != null) {
            if (toolbarMode == ToolbarMode.TYPE_NORMAL) {
                toolbarView.setToolbarTitle(getToolbarTitle());
                toolbarView.setToolbarRightBtn0Show(true);
                toolbarView.setToolbarRightBtn0Res(R.drawable.ic_more);

                toolbarView.setToolbarRightBtn1Show(false);
                toolbarView.setToolbarRightBtn2Show(false);

                toolbarView.setOnToolbarRight0ClickListener(new ToolbarView.OnToolbarRight0Click() {
                    @Override
                    public void onRight0Clicked(View view) {
                        Log.i("", "======param1View====");
                        showMoreMenu(view);
                    }
                });

            } else if (toolbarMode == ToolbarMode.TYPE_SELECT_MODE) {
                toolbarView.setToolbarTitle("0 " + getString(R.string.notes_selected));
                toolbarView.setToolbarRightBtn0Show(true);
                toolbarView.setToolbarRightBtn0Res(R.drawable.ic_select_all_black);

                toolbarView.setToolbarRightBtn1Show(true);
                toolbarView.setToolbarRightBtn1Res(R.drawable.ic_pop_unarchive);
                toolbarView.setToolbarRightBtn2Show(true);
                toolbarView.setToolbarRightBtn2Res(R.drawable.ic_trash);

            }
        }
    }


    public enum ToolbarMode {
        TYPE_NORMAL, TYPE_SELECT_MODE;
    }


    public boolean isFitsSystemWindows() {
        // True only when a non-default theme style is in use.
        return !SettingsHelper.ThemeSettings.isUsingDefaultStyle();
    }

    /**
     * 调整title高度
     */
    public void adjustTopLayoutForNavigationBar() {
        // Sets top_layout's height to the navigation bar height from BarUtils, not the status bar
        // height used by applyStatusBarHeight.
        View topLayout = findViewById(R.id.top_layout);
        if (topLayout != null) {
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            layoutParams.height = BarUtils.getNavigationBarHeight(this);
            Log.i("", "===navi height==== " + layoutParams.height);
            topLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * Needs both conditions: App's locked flag and the app-lock setting in the current config.
     */
    public boolean shouldShowLock() {
        boolean showLock = App.instance.isLocked()
                && SettingsHelper.INSTANCE.getConfig().isAppLock();
        LogUtils.warn("showLock : " + showLock);
        return showLock;
    }

    public void applyStatusBarHeight() {
        View topLayout = findViewById(R.id.top_layout);
        if (topLayout != null) {
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            layoutParams.height = StartupHelper.getStatusBarHeight();
            topLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme must run before super.onCreate, so that views created there use the chosen
        // style; isDark is loaded first.
        loadDarkMode();
        int style = SettingsHelper.ThemeSettings.getThemeStyle();
        setTheme(style);
        super.onCreate(savedInstanceState);
        // Dark status-bar text only when a non-default style is in use.
        ImmersionBar.with(this).statusBarDarkFont(isFitsSystemWindows()).init();
        applyStatusBarHeight();
        initToolbar();

        // Registration that lets ActivityStack finish and restart every screen; paired with remove
        // in onDestroy.
        ActivityStack.getInstance().push(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shouldShowLock()) {
            checkLockScreen();
        }
    }

    public void checkLockScreen() {
        if (shouldShowLock()) {
            SettingConfig settingConfig = SettingsHelper.INSTANCE.getConfig();
            if (settingConfig != null) {
                // With neither a pattern nor a code password stored, the lock screen could not be
                // unlocked, so it is skipped.
                if (TextUtils.isEmpty(settingConfig.getPatternPassword()) && TextUtils.isEmpty(settingConfig.getPwdCode())) {
                    QLog.logDebug("BaseNoteActivity", "密码异常");
                    return;
                }
                //用户登录才弹APP锁
                if (!UserInfoManager.getInstance().isLogin()) {
                    QLog.logDebug("BaseNoteActivity", "未登录不弹app锁");
                    return;
                }
                startActivity(new Intent(this, LockAppActivity.class));
                // Zero animations make the lock screen appear at once, without showing a
                // transition over the content.
                overridePendingTransition(0, 0);
            }
        }
        // Cleared on every call, whether or not the lock screen was opened, so later resumes skip
        // the lock until App sets the flag again.
        App.instance.setLocked(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    public void showMoreMenu(View anchor) {

        View popupView;
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = mLayoutInflater.inflate(R.layout.dialog_popup_menu_more, null);

        // Vertical position: yLoc[1] is the anchor's top on screen, and adding its height puts the
        // popup just below it. Horizontal: screen width minus the 204dp popup width minus half the
        // anchor's width. For example, 1080 − 612 (204dp at 3x) − 60 (a 120px anchor) gives 408.
        int xOff = anchor.getWidth() / 2;
        int[] yLoc = new int[2];
        anchor.getLocationOnScreen(yLoc);

        int y, x;
        x = yLoc[1];
        y = anchor.getHeight();

        //popupView里面的每个view的onclick实现
        popupView.findViewById(R.id.pop_listview).setOnClickListener(v -> { });
        popupView.findViewById(R.id.pop_gridview).setOnClickListener(v -> { });

        int offX = (int) (ScreenUtils.getScreenWidth(this) - getResources().getDimension(R.dimen.pad_size_204dp)) - xOff;

        // Non-modal, so touches outside the popup still reach the activity.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)
                .setModal(false).build();

        //开启pop
        popWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, offX, x + y);
        popupView.findViewById(R.id.pop_select).setOnClickListener(v -> { });
        popupView.findViewById(R.id.pop_sort).setOnClickListener(v -> { });
    }
}
