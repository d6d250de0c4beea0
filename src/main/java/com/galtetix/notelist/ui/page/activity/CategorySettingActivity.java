/*
 * Shows the category settings layout in the base note activity, with an empty activity-scoped
 * States holder bound under the vm id. The back key is first handed to an AddCategoryFragment if
 * one is in the fragment container, and then default back handling always runs. FinishAction lets
 * bound code close this activity.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.AddCategoryFragment;

import app.common.DataBindingConfig;

public class CategorySettingActivity extends BaseNoteActivity {

    public States states;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.archive);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof AddCategoryFragment) {
            ((AddCategoryFragment) fragment).onBackPressed();
        }
        // Runs whatever the fragment did, so the fragment cannot stop the activity from handling
        // back.
        super.onBackPressed();
    }

    /**
     * Inner, non-static class, so finish() acts on the enclosing activity instance.
     */
    public class FinishAction {
        public void finishHost() {
            finish();
        }
    }
    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(States.class);
    }

    /**
     * Has no fields and only gives the binding config a holder to bind.
     */
    public static class States extends StateHolder {

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_category_settings, BindingIds.vm, states);
    }

}
