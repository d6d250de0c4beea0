/*
 * Shows a full-screen unlock page that lets the user back into the app with a stored PIN or
 * pattern. initView picks which unlock view to show from the stored passwords. Either view, once
 * verified, sets passcodeSaved and finishes the activity. "Forget password" opens a
 * DialogLockFragment, and the back key is held back unless exitAllowed is set. Each resume clears
 * App's locked flag.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.setpw.SetPatternPwdLayout;
import com.galtetix.notelist.ui.view.setpw.SetPinPwdLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.common.DataBindingConfig;

public class LockAppActivity extends BaseNoteActivity {
    /**
     * Set true by every verify or fingerprint callback just before finish.
     */
    public boolean passcodeSaved = false;
    /**
     * Starts false; onBackPressed lets the back key through only while it is true.
     */
    public boolean exitAllowed = false;

    public SetPinPwdLayout pinLayout;
    public SetPatternPwdLayout patternLayout;
    public boolean fromSettings;
    public States states;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The window is set up before initView, and the listeners are attached after it, once the
     * layouts have been found.
     */
    public void init() {
        configureWindow();

        initView();
        setPasswordListeners();
    }

    public final void initView() {
        SettingConfig config = SettingsHelper.INSTANCE.getConfig();

        pinLayout = findViewById(R.id.pinSetPwdLayout);
        patternLayout = findViewById(R.id.setPatternPwdLayout);
        // If both are stored, the pattern view wins. With only a PIN, the PIN view is shown; with
        // only a pattern, the pattern view. With neither, no unlock view is shown.
        if (StringUtils.isNotEmpty(config.getPwdCode()) && StringUtils.isNotEmpty(config.getPatternPassword())) {
            // 显示手势锁
            patternLayout.showUnlockView(this);
        } else if (StringUtils.isNotEmpty(config.getPwdCode())) {
            // 显示pin锁
            pinLayout.showUnlockView(this);
        } else if (StringUtils.isNotEmpty(config.getPatternPassword())) {
            // 显示手势锁
            patternLayout.showUnlockView(this);
        }
    }

    public final void setPasswordListeners() {
        // PIN密码锁定监听
        pinLayout.setOnPinSetPwdLayoutListener(new SetPinPwdLayout.OnPinSetPwdLayoutListener() {
            @Override
            public void onChangeToPattern() {

            }

            // A verified PIN marks the passcode as saved and closes the screen.
            @Override
            public void onPasswordVerified(boolean isSuccess) {
                passcodeSaved = true;
                finish();
            }

            @Override
            public void onFingerprintRequested() {
                passcodeSaved = true;
                finish();
            }

            @Override
            public void onForgetPassword() {
                // Opens dialog type 11 for the PIN path; the pattern path below uses 12. Both
                // ignore the dialog's results.
                DialogLockFragment fragment = DialogLockFragment.newInstance(LockAppActivity.this, 11);
                fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                    @Override
                    public void onUnlockResult(boolean isSuccess) {
                    }

                    @Override
                    public void onSwitchMode() {
                    }
                });
                fragment.show(getSupportFragmentManager(), "322");
            }

            @Override
            public void onPasswordEntered(String password, boolean isVerified) {}
        });

        // 手势密码锁定监听
        patternLayout.setSetPatternPwdListener(new SetPatternPwdLayout.PatternSetPwdListener() {
            @Override
            public void onPasswordVerified() {
                passcodeSaved = true;
                finish();
            }

            @Override
            public void onForgetPassword() {
                DialogLockFragment fragment = DialogLockFragment.newInstance(LockAppActivity.this, 12);
                fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                    @Override
                    public void onUnlockResult(boolean isSuccess) {

                    }

                    @Override
                    public void onSwitchMode() {

                    }
                });
                fragment.show(getSupportFragmentManager(), "322");
            }

            @Override
            public void onPatternEntered(List<Integer> integers, boolean isSuccess) {

            }

            @Override
            public void onChangeToPin() {

            }
        });
    }

    /**
     * Lays the content out under a transparent status bar while keeping the system-window insets.
     */
    public final void configureWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears App's locked flag each time this page comes to the front.
        App.instance.setLocked(false);
    }

    @Override
    public void onBackPressed() {
        // The back key passes only while exitAllowed is set; otherwise onBackBlocked runs, and it
        // does nothing.
        if (exitAllowed) {
            super.onBackPressed();
        } else {
            onBackBlocked();
        }
    }

    public final void onBackBlocked() {
        // 处理返回键被禁用的情况
    }

    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(States.class);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_lock_app, BindingIds.vm, states);
    }

    @Override
    public boolean shouldShowLock() {
        return false;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.archive);
    }

    public static class States extends StateHolder {
    }

    /**
     * Bound handler that closes the page when clicked.
     */
    public class FinishHandler {
        public void onClick() {
            finish();
        }
    }
}
