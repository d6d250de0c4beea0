/*
 * Shows the favourite notes by loading the shared nav_main list graph. Its start arguments carry
 * the FAVORITE list type under the key "type". Finishing the activity flags the home list for a
 * refresh.
 */
package com.galtetix.notelist.ui.page.activity;

import app.log.StartupHelper;

import binding.BindingIds;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.activity.states.ListStates;
import com.galtetix.notelist.ui.page.helper.SettingConfig;

import app.common.DataBindingConfig;

public class NoteFavActivity extends BaseNoteActivity {
    public ListStates states;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, setting SettingConfig's static flag so the home list is marked
        // for a refresh.
        SettingConfig.setRefreshHomeList(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupHelper.attach(this);
        // The cast assumes main_fragment_host holds a NavHostFragment. setGraph hands the bundle
        // to the graph's start destination as its arguments.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        NavController navController = navHostFragment.getNavController();
        Bundle bundle = new Bundle();
        bundle.putInt("type", Constants.NoteListType.FAVORITE.getValue());
        navController.setGraph(R.navigation.nav_main, bundle);
    }

    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(ListStates.class);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Uses the same common list layout as the other list screens, with ListStates bound as vm.
        return new DataBindingConfig(R.layout.activity_notes_common_list, BindingIds.vm, states);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    public class FavFinishHandler {
        public void onClick() {
            finish();
        }
    }
}
