/*
 * Shows the reminder notes by loading the shared nav_main list graph with the ALARM list type
 * under the key "type". Unlike the favourites and common list screens, it does not call
 * StartupHelper and sets no home refresh flag on finish.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.activity.states.ListStates;

import app.common.DataBindingConfig;

public class NoteReminderActivity extends BaseNoteActivity {
    public ListStates states;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes main_fragment_host holds a NavHostFragment; setGraph passes the bundle
        // to the start destination.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        NavController navController = navHostFragment.getNavController();

        Bundle bundle = new Bundle();
        bundle.putInt("type", Constants.NoteListType.ALARM.getValue());
        navController.setGraph(R.navigation.nav_main, bundle);
    }

    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(ListStates.class);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Same common list layout as the other list screens, with ListStates bound as vm.
        return new DataBindingConfig(R.layout.activity_notes_common_list, BindingIds.vm, states);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    public class ReminderFinishHandler {
        public void onClick() {
            finish();
        }
    }
}
