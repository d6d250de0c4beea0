/*
 * Shows the note list in widget mode for a home-screen widget. onCreate reads the widget position
 * and id from an add-widget intent, takes the inflated binding, and puts a MainFragment of the
 * WIDGET list type into the container. initViewModel supplies the activity-scoped States that
 * getDataBindingConfig binds to the layout.
 */
package com.galtetix.notelist.ui.page.activity.widget;

import binding.BindingIds;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.databinding.ActivityWidgetDesktopSelectNotesListBinding;
import com.galtetix.notelist.ui.page.MainFragment;
import com.galtetix.notelist.ui.page.activity.BaseNoteActivity;

import app.common.DataBindingConfig;

public class DesktopSelectNotesListActivity extends BaseNoteActivity {
    public ActivityWidgetDesktopSelectNotesListBinding binding;
    public int widgetPosition;
    public int widgetId;
    public States states;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read only for the add-widget action; any other launch keeps both fields at
        // their int default of 0.
        if (getIntent() != null && getIntent().getAction() != null
                && getIntent().getAction().equals("action_desktop_add_widget")) {
            widgetPosition = getIntent().getIntExtra("select_widget_position", 0);
            widgetId = getIntent().getIntExtra("widget_id", AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // The cast holds only while getDataBindingConfig inflates the matching
        // activity_widget_desktop_select_notes_list layout.
        binding = (ActivityWidgetDesktopSelectNotesListBinding) getBinding();

        MainFragment mainFragment = MainFragment.newInstance(Constants.NoteListType.WIDGET);

        // replace runs on every onCreate, recreation included, so a fresh MainFragment takes the
        // container each time.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(binding.flContainer.getId(), mainFragment)
                .commit();

    }


    @Override
    public void initViewModel() {
        // states must be set before getDataBindingConfig runs, or the layout's states variable is
        // bound to null.
        states = getActivityScopeViewModel(States.class);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_widget_desktop_select_notes_list, BindingIds.states, states);
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    /**
     * a static internal class to store view states
     */
    public static class States extends StateHolder {

    }
}
