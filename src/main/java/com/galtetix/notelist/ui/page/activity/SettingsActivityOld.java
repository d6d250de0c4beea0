/*
 * Runs a minimal settings screen entirely through data binding. initViewModel fetches the
 * activity-scoped SettingStates, getDataBindingConfig binds it to activity_setting_old under the
 * states ID, and onCreate adds nothing beyond the base class.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.os.Bundle;

import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;

import app.common.DataBindingConfig;

public class SettingsActivityOld extends BaseNoteActivity {

    public SettingStates states;

    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(SettingStates.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_setting_old,
                BindingIds.states, states);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.settings);
    }

    public static class SettingStates extends StateHolder {

        /**
         * Starts true. The field is final, so bindings always see the same State object while its
         * value changes.
         */
        public final State<Boolean> enabled = new State<>(true);

    }

    /**
     * This is an inner class, so onBackClick can close the enclosing activity.
     */
    public class FinishHandler {
        public void onBackClick() {
            finish();
        }
    }
}
