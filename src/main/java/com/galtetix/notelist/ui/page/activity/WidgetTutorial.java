/*
 * Shows the widget tutorial with a toolbar titled from R.string.widget_tutorial, whose click
 * finishes the activity, and a header chosen by App's dark-theme flag. The layout is bound to an
 * activity-scoped States holder requested in getDataBindingConfig. WidgetTutorialPad extends this
 * class and supplies its own layouts.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

import app.common.DataBindingConfig;

public class WidgetTutorial extends BaseNoteActivity {

    public WidgetTutorial() {
    }

    /**
     * Empty holder that the layout receives as BindingIds.states.
     */
    public static class States extends StateHolder{
    }
    /**
     * Never assigned here. The holder bound to the layout comes from getActivityScopeViewModel in
     * getDataBindingConfig.
     */
    public States states;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarView toolbarView = findViewById(R.id.toolbar_layout);
        toolbarView.setToolbarTitle(R.string.widget_tutorial);
        toolbarView.setOnToolbarClickListener(this::onToolbarClick);
        View titleLayout = findViewById(R.id.title_text_view_bg);
        // Uses the dark header with the dark theme and the light one otherwise.
        if (App.getInstance().isDarkTheme()) {
            titleLayout.setBackgroundResource(R.drawable.vip_top_bg_banner_dark);
        } else {
            titleLayout.setBackgroundResource(R.drawable.vip_top_bg_banner);
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_widget_tutorial, BindingIds.states, getActivityScopeViewModel(States.class))
                ;
    }
    /**
     * Private, so WidgetTutorialPad cannot reuse it and defines its own.
     */
    private void onToolbarClick(View v){
        finish();
    }

    @Override
    public void initViewModel() {

    }


    @Override
    public String getToolbarTitle() {
        // Same string resource as the toolbar title set in onCreate.
        return getString(R.string.widget_tutorial);
    }
}
