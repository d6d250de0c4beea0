/*
 * Shows the shared note-list navigation graph in trash mode. After the base class has set up the
 * activity, onCreate finds the nav host fragment and sets the graph with a "type" argument holding
 * the TRASH list value. initViewModel supplies the activity-scoped ListStates, and
 * getDataBindingConfig binds it to the common list layout.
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

public class NoteTrashActivity extends BaseNoteActivity{

    public ListStates listStates;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        NavController navController = navHostFragment.getNavController();
        Bundle bundle = new Bundle();
        bundle.putInt("type", Constants.NoteListType.TRASH.getValue());
        // Setting the graph with this bundle hands "type" to the graph's start destination as its
        // arguments.
        navController.setGraph(R.navigation.nav_main,bundle);
    }

    @Override
    public void initViewModel() {
        listStates = getActivityScopeViewModel(ListStates.class);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_notes_common_list,
                BindingIds.states, listStates);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * This is an inner (non-static) class, so onBackClick can call finish on the enclosing
     * activity.
     */
    public class FinishHandler {
        public void onBackClick() {
            finish();
        }
    }
}
