/*
 * Shows the notification settings through data binding. initViewModel obtains the activity-scoped
 * States, and onCreate then copies the saved notify-icon and notify-switch flags from
 * SettingsHelper's config into its observable booleans. The layout's switches call
 * onNotifySwitchChanged to write changes back. The view ID decides which preference key is saved,
 * and only the notification switch also asks App to toggle the notify service.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import app.common.DataBindingConfig;

public class NotificationSettingActivity extends BaseNoteActivity {

    public States viewStates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on viewStates having been assigned by initViewModel during super.onCreate;
        // otherwise init throws.
        init();
    }

    /**
     * The stored config is read again on every call, so the switches start from the saved values
     * rather than the false defaults.
     */
    public final void init(){
        boolean notifyIconShow = SettingsHelper.INSTANCE.getConfig().isNotifyIconShown();
        viewStates.showIconEnabled.set(notifyIconShow);

        boolean switchEnable = SettingsHelper.INSTANCE.getConfig().isNotifySwitch();
        viewStates.switchEnabled.set(switchEnable);
    }

    @Override
    public void initViewModel() {
        viewStates = getActivityScopeViewModel(States.class);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(
                R.layout.activity_notify_setting,
                BindingIds.states, viewStates);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.setting_notification);
    }

    public static class States extends StateHolder {
        /**
         * Both flags stay false until init copies the stored values into them.
         */
        public ObservableBoolean showIconEnabled = new ObservableBoolean(false);
        public ObservableBoolean switchEnabled = new ObservableBoolean(false);

        /**
         * Only the two switch IDs are handled; a change from any other view is ignored.
         */
        public void onNotifySwitchChanged(View v, boolean isChecked){
            int id = v.getId();
            if (id == R.id.notification_switch){
                SettingsHelper.INSTANCE.getConfig().savePreferenceBoolean("setting_notify_show_icon",
                        isChecked);
                App.getInstance().toggleNotifyService(true);
            }else if (id == R.id.app_notification_switch){
                SettingsHelper.INSTANCE.getConfig().savePreferenceBoolean("setting_notify_switch",
                        isChecked);
            }
        }
    }
}
