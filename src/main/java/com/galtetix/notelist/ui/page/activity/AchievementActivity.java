/*
 * Shows the archive screen: a BaseNoteActivity titled with R.string.archive that binds the
 * activity_achievement layout's vm variable to an activity-scoped States. States carries one
 * enabled flag that starts as true, and BackHandler gives the layout a way to finish the activity.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.os.Bundle;

import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;

public class AchievementActivity extends BaseNoteActivity {
    public States states;
    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(States.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public app.common.DataBindingConfig getDataBindingConfig() {
        return new app.common.DataBindingConfig(R.layout.activity_achievement, BindingIds.vm, states);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.archive);
    }

    public static class States extends StateHolder {

        public final State<Boolean> enabled = new State<>(true);


    }


    /**
     * Inner class, so closeActivity can reach the enclosing activity and finish it.
     */
    public class BackHandler {
        public void closeActivity() {
            AchievementActivity.this.finish();
        }
    }
}
