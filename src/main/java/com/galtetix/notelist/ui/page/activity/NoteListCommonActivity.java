/*
 * Opens the shared nav_main list graph with a list type, tag, title and category id taken from the
 * launching Intent. Finishing the activity flags the home list for a refresh, as the favourites
 * screen does.
 */
package com.galtetix.notelist.ui.page.activity;

import app.log.StartupHelper;

import binding.BindingIds;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.states.ListStates;
import com.galtetix.notelist.ui.page.helper.SettingConfig;

import app.common.DataBindingConfig;

public class NoteListCommonActivity extends BaseNoteActivity {

    /**
     * Extra keys shared with callers; onCreate reads only type, tag, title and cateId.
     */
    public static final String KEY_NOTE_TIME = "note_time";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TAG = "tag";
    public static final String KEY_TODO_EDIT = "todo_edit";
    public static final String KEY_CATE_ID = "cateId";
    public ListStates states;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish and marks the home list for a refresh.
        SettingConfig.setRefreshHomeList(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupHelper.attach(this);
        Intent intent = getIntent();

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        NavController navController = navHostFragment.getNavController();

        Bundle bundle = new Bundle();
        // A null Intent leaves the bundle empty. Missing extras fall back to 0 for type and
        // cateId, and to null for tag and title.
        if (intent != null) {
            bundle.putInt(KEY_TYPE, intent.getIntExtra(KEY_TYPE, 0));
            bundle.putString(KEY_TAG, intent.getStringExtra(KEY_TAG));
            bundle.putString(KEY_TITLE, intent.getStringExtra(KEY_TITLE));
            bundle.putLong(KEY_CATE_ID, intent.getLongExtra(KEY_CATE_ID, 0));
        }
        // The bundle becomes the start destination's arguments under the same key names.
        navController.setGraph(R.navigation.nav_main, bundle);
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
        return null;
    }

    public class ListFinishHandler {
        public void onClick() {
            finish();
        }
    }
}
