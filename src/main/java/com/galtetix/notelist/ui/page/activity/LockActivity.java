/*
 * Runs the lock settings screen, where the user turns the app lock and the fingerprint lock on or
 * off, sets or changes a passcode, and clears all passcodes. The screen first works out isSetPwd
 * from whether a PIN code or a pattern password is stored, then colours and enables its controls
 * to match. Both switches report through one listener. Any change that needs confirming goes
 * through a DialogLockFragment, and the config is written only when its callback reports success.
 * Switches that the code moves itself go through setSwitchChecked so they do not fire that
 * listener again. When the screen is destroyed, the user config is uploaded.
 */
package com.galtetix.notelist.ui.page.activity;

import app.note.util.FingerprintUtils;
import app.note.util.VipManager;

import event.CategoryRefreshEvent;

import binding.BindingIds;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import app.lock.helper.PasswordLockHelper;
import app.sync2.UserConfigSyncHelper;
import app.sync2.UserSyncConfig;

import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.databinding.ActivityLockBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;

import app.common.DataBindingConfig;

public class LockActivity extends BaseNoteActivity {
    /**
     * Shared settings object, assigned in onCreate before anything reads it; passwords and lock
     * flags are read from it and written back to it.
     */
    public SettingConfig config;

    /**
     * True when either a PIN code or a pattern password is stored. refreshPasscodeState computes
     * it, disablePasscode sets it false, and the set-passcode dialog's onSwitchMode sets it true.
     */
    public boolean isSetPwd;

    public CategoryDataRefreshMessages categoryMessages;
    /**
     * Gate checked first in onSwitchChanged; while it is false, every switch event is dropped.
     */
    public boolean userChange = true;

    public ActivityLockBinding binding;
    public States states;

    /**
     * One listener shared by both switches; setSwitchChecked removes it and attaches it again
     * around each change the code makes itself.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = (v, isChecked) -> onSwitchChanged(v, isChecked);


    /**
     * Sends each event on by view id. The app lock switch acts only while it is enabled, and the
     * fingerprint switch writes its flag to the config straight away.
     */
    private void onSwitchChanged(CompoundButton v, boolean isChecked) {
        Log.i("---", "------isUserChange--------" + userChange);
        if (!userChange) return;

        int id = v.getId();
        if (id == R.id.app_lock_switch) {
            Log.i("---", "-------onLockAPPChange-------" + v.isEnabled());
            // updateLockViewState disables this switch while no passcode exists, so such a toggle
            // never reaches onAppLockToggled.
            if (v.isEnabled()) onAppLockToggled(isChecked);
        } else if (id == R.id.enable_fingerprint_switch) {
            Log.i("---", "-------onFingerChange-------");
            setFingerprintEnabled(isChecked);
        }
    }


    /**
     * Does nothing unless a passcode is set. Otherwise it opens dialog type 24, and only a
     * successful unlock runs disablePasscode.
     */
    public final void openVerifyDialog() {
        if (isSetPwd) {
            DialogLockFragment fragment = DialogLockFragment.newInstance(this, 24);
            fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                @Override
                public void onUnlockResult(boolean isSuccess) {
                    if (isSuccess) {
                        disablePasscode();
                    }
                }

                @Override
                public void onSwitchMode() {
                }
            });
            fragment.show2();
        }
    }

    /**
     * isSetPwd ends up false only when both stored values are empty; a pattern stored without any
     * PIN still counts as set.
     */
    public final void refreshPasscodeState() {
        String patternPassword = config.getPatternPassword();
        boolean isEmptyPattern = TextUtils.isEmpty(patternPassword);
        Log.i("---", "---------111---------" + isEmptyPattern);
        if (TextUtils.isEmpty(config.getPwdCode()) && TextUtils.isEmpty(config.getPatternPassword())) {
            isSetPwd = false;
        } else {
            isSetPwd = true;
        }
    }

    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(States.class);
        categoryMessages = getActivityScopeViewModel(CategoryDataRefreshMessages.class);
    }

    /**
     * isLocked means no passcode exists: callers pass !isSetPwd, or true after clearing. On a dark
     * theme the title stays white and turns the content grey only when locked. On a light theme,
     * title and content both use black-fourth when locked, and black-primary and black-third
     * otherwise. The same flag disables both switches and swaps the passcode row text between the
     * set wording and the change wording.
     */
    public final void updateLockViewState(boolean isLocked) {
        int titleColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
        int contentColorLight = ResourcesCompat.getColor(getResources(), R.color.theme_text_black_third, null);
        int contentColor = ResourcesCompat.getColor(getResources(), R.color.theme_text_white_third, null);
        int lockedTextColor = ResourcesCompat.getColor(getResources(), R.color.theme_text_black_fourth, null);
        int titleColorLight = ResourcesCompat.getColor(getResources(), R.color.theme_text_black_primary, null);

        if (isDark) {
            if (isLocked) {
                titleColor = contentColor;
            }
        } else {
            contentColor = isLocked ? lockedTextColor : contentColorLight;
            titleColor = isLocked ? lockedTextColor : titleColorLight;
        }

        binding.appTitleTv.setTextColor(titleColor);
        binding.enableFingerprintTv.setTextColor(titleColor);
        binding.clearLockTv.setTextColor(titleColor);
        binding.appContentTv.setTextColor(contentColor);
        binding.appLockSwitch.setEnabled(!isLocked);
        binding.enableFingerprintSwitch.setEnabled(!isLocked);

        if (isLocked) {
            setTextResource(binding.changePasscode, R.string.set_password_title);
            setTextResource(binding.changePasscodeTv, R.string.set_passcode_first_to_enable_lock);
        } else {
            setTextResource(binding.changePasscode, R.string.change_passcode);
            setTextResource(binding.changePasscodeTv, R.string.passcode_has_already_set);
        }
    }

    /**
     * Turning the lock on with no passcode flips the switch back off and opens the set dialog
     * instead. With a passcode, it writes the flag, clears App's locked state and shows a toast.
     * Turning the lock off needs verification through dialog type 23.
     */
    public final void onAppLockToggled(boolean isAppLockEnabled) {
        if (isAppLockEnabled) {
            if (!isSetPwd) {
                setSwitchChecked(binding.appLockSwitch, false);
                showSetPasscodeDialog();
            } else {
                setAppLockEnabled(true);
                App.instance.setLocked(false);
                Toast.makeText(this, R.string.app_lock_has_been_enabled, Toast.LENGTH_SHORT).show();
            }
        } else {
            // The switch goes back to checked while the dialog is open, so a failed or cancelled
            // check leaves the lock on; only a success clears the config and the switch.
            setSwitchChecked(binding.appLockSwitch, true);

            DialogLockFragment fragment = DialogLockFragment.newInstance(this, 23);
            fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                @Override
                public void onUnlockResult(boolean isSuccess) {
                    if (!isSuccess) {
                        return;
                    }
                    setAppLockEnabled(false);
                    setSwitchChecked(binding.appLockSwitch, false);
                    Toast.makeText(LockActivity.this, R.string.removed_app_lock, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSwitchMode() {

                }
            });
            fragment.show2();
        }
    }

    /**
     * Must run after refreshPasscodeState so that isSetPwd is current. The switches are seeded
     * through setSwitchChecked so that the initial values fire no handlers.
     */
    public final void initView() {
        Log.i("---", "---------isSetPwd---------" + isSetPwd);
        updateLockViewState(!isSetPwd);

        setSwitchChecked(binding.appLockSwitch, config.isAppLock());
        setSwitchChecked(binding.enableFingerprintSwitch, config.isFingerLock());

        // The fingerprint row is hidden entirely on devices where FingerprintUtils reports no
        // fingerprint support.
        if (!FingerprintUtils.isFingerprintAvailable()) {
            // 隐藏指纹设置项
            LinearLayout view = findViewById(R.id.enable_fingerprint_layout);
            if (view != null) view.setVisibility(View.GONE);
        }

        View viewById = findViewById(R.id.note_vip);
        // note_vip is visible only when isVip() is true and getVipStatus() is false. The same test
        // sends a passcode change to the purchase screen in ClickHandler.
        if (VipManager.isVip() && !VipManager.getVipStatus()) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(!SettingsHelper.ThemeSettings.isDarkTheme())
                .init();

        // config and binding must be assigned before refreshPasscodeState and initView, because
        // both read them.
        config = SettingsHelper.INSTANCE.getConfig();
        binding = (ActivityLockBinding) getBinding();
        refreshPasscodeState();

        initView();
        initToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super on every destroy, including configuration changes, so changes made on
        // this screen are pushed out through UserConfigSyncHelper.
        UserConfigSyncHelper.getInstance().uploadUserConfig();
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // States is bound as vm and a fresh ClickHandler as click, so taps on the layout reach
        // ClickHandler.onClick.
        return new DataBindingConfig(R.layout.activity_lock, BindingIds.vm, states)
                .addBindingParam(BindingIds.click, new ClickHandler());
    }

    /**
     * clear_lock starts the verify flow. change_passcode_layout first requires a login, then
     * passes the same VIP test used for note_vip, and only then opens the set or change dialog.
     * Each failed check opens its own screen and returns.
     */
    public class ClickHandler {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.clear_lock) {
                openVerifyDialog();
            } else if (id == R.id.change_passcode_layout) {
                // 检查登录状态
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginActivity.startLogin(LockActivity.this, "login");
                    return;
                }

                // 检查VIP状态
                if (VipManager.isVip() && !VipManager.getVipStatus()) {
                    VipManager.launchPurchase(LockActivity.this);
                    return;
                }

                // 显示密码设置
                showSetPasscodeDialog();
            }
        }
    }

    /**
     * Updates the UI and both switches before clearing the flags. It then clears the stored
     * password, asks for category locks to be cleared and the category list refreshed, and marks
     * the local config as changed for sync.
     */
    public final void disablePasscode() {
        isSetPwd = false;
        updateLockViewState(true);
        setSwitchChecked(binding.enableFingerprintSwitch, false);
        setSwitchChecked(binding.appLockSwitch, false);

        config.setFingerLock(false);
        config.setAppLock(false);

        PasswordLockHelper.clearPassword();
        // 清除分类密码也需要刷新分类列表。
        sendCategoryRefresh();
        UserSyncConfig.getInstance().markLocalChanged();
    }

    /**
     * Without detaching the listener, a switch moved by the code would re-enter onSwitchChanged;
     * reverting the app lock switch, for example, would call onAppLockToggled(false) and open
     * another verify dialog.
     */
    public final void setSwitchChecked(SwitchCompat checkBox, boolean isChecked) {
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isChecked);
        checkBox.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * 显示设置/修改密码对话框
     */
    public final void showSetPasscodeDialog() {
        // Passes type 2 when a passcode already exists and type 1 when none does.
        int type = isSetPwd ? 2 : 1;
        DialogLockFragment fragment = DialogLockFragment.newInstance(this, type);
        fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean isSuccess) {
            }

            @Override
            public void onSwitchMode() {
                // Marks the passcode as set, turns fingerprint on in both the switch and the
                // config, then redraws the view in its unlocked state.
                isSetPwd = true;
                setSwitchChecked(binding.enableFingerprintSwitch, true);
                config.setFingerLock(true);
                updateLockViewState(!isSetPwd);
            }
        });
        fragment.show(getSupportFragmentManager(), "322");

        // The flag is written once, and only when no PIN code is stored at the moment the dialog
        // opens.
        if (TextUtils.isEmpty(config.getPwdCode())) {
            if (!config.isNoSetPasswordBuriedPoint()) {
                config.setNoSetPasswordBuriedPoint(true);
            }
        }
    }

    /**
     * The CategoryRefreshEvent is posted after clearAllLockAsync finishes, whatever its success
     * value.
     */
    public final void sendCategoryRefresh() {
        NoteDataRequest.getInstance().clearAllLockAsync(new NoteDataRequest.ResultCallback() {
            @Override
            public void onComplete(boolean success) {
                categoryMessages.input(new CategoryRefreshEvent());
            }
        });
    }

    public final void setFingerprintEnabled(boolean isChecked) {
        SettingsHelper.INSTANCE.getConfig().setFingerLock(isChecked);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.setting_lock);
    }

    public final void setAppLockEnabled(boolean isChecked) {
        SettingsHelper.INSTANCE.getConfig().setAppLock(isChecked);
    }

    /**
     * Empty holder, bound to the layout as vm.
     */
    public static class States extends StateHolder {

    }

    /**
     * Skips a null view, so layouts without that text view still work.
     */
    public final void setTextResource(TextView textView, int res) {
        if (textView != null) {
            textView.setText(getString(res));
        }
    }
}
