/*
 * Hosts note editing in a Navigation host fragment: onCreate inflates the nav_main graph, makes
 * editFragment its start destination and starts the graph with a copy of the launching intent's
 * extras as arguments. A back press is first passed to EditNoteFragment when it is the host's
 * primary navigation fragment, and then default handling runs. initViewModel fetches an
 * activity-scoped ListStates, which is bound to the common list layout, and the toolbar title is
 * empty.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.galtetix.notelist.ui.page.activity.states.ListStates;

import app.common.DataBindingConfig;

public class EditNoteActivity extends BaseNoteActivity {

    public ListStates states;

    @Override
    public void onBackPressed() {
        Fragment fragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_host);
        if (null != fragment) {
            // The primary navigation fragment is the destination the host is showing now, so only
            // an editor that is on screen gets the back event.
            Fragment navHostFragment = fragment.getChildFragmentManager().getPrimaryNavigationFragment();
            if (navHostFragment instanceof EditNoteFragment) {
                ((EditNoteFragment) navHostFragment).onBackPressed();
            }
        }
        // Runs even after the fragment has handled back, so the fragment cannot cancel it.
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws if main_fragment_host holds no NavHostFragment, because both the cast and the
        // call on its result would fail.
        NavController navController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_host)).getNavController();

        // With a fresh Bundle, an intent that has no extras still gives the start destination a
        // non-null, empty argument bundle.
        Bundle dataBundle = new Bundle();
        if (getIntent().getExtras() != null) {
            dataBundle.putAll(getIntent().getExtras());
        }

        NavInflater inflater = navController.getNavInflater();
        NavGraph graph = inflater.inflate(R.navigation.nav_main);
        // Setting the start destination in code lets the shared nav_main graph open straight on
        // the editor, not on the start destination the graph declares.
        graph.setStartDestination(R.id.editFragment);
        navController.setGraph(graph, dataBundle);
    }
    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(ListStates.class);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_notes_common_list, BindingIds.vm, states);
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    /**
     * Inner class, so finishHost closes this activity instance.
     */
    public class FinishAction {
        public void finishHost() {
            finish();
        }
    }
}
