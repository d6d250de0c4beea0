/*
 * Tablet variant of WidgetTutorial that picks a landscape or portrait layout according to
 * ScreenUtils.isLandscape. On a configuration change it inflates the matching layout again,
 * rebinds it to its own activity-scoped States and re-runs setupPadViews, because the toolbar and
 * header views it set up were replaced.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

import notes.easy.android.mynotes.models.views.ToolbarView;

import app.common.DataBindingConfig;

public  class WidgetTutorialPad extends WidgetTutorial {
    public WidgetTutorialPad() {
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewDataBinding binding;
        if(ScreenUtils.isLandscape(this)){
            // DataBindingUtil.setContentView replaces the whole content view, so every listener
            // and background set on the old views is gone.
            binding = DataBindingUtil.setContentView(this, R.layout.activity_widget_tutorial_pad_land);
        }else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_widget_tutorial_pad);
        }
        // The lifecycle owner and the states variable must be set on each new binding, because
        // values on the earlier binding do not carry over.
        binding.setLifecycleOwner(this);
        binding.setVariable(BindingIds.states, getActivityScopeViewModel(WidgetTutorialPad.States.class));
        setupPadViews();
        applyStatusBarHeight();
    }
    /**
     * Separate from WidgetTutorial.States; getDataBindingConfig requests this one.
     */
    public static class States extends StateHolder{
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WidgetTutorial.onCreate already sets up the same toolbar and header; repeating that here
        // only assigns the same values again.
        setupPadViews();
    }

    /**
     * Applies the same toolbar title, click handler and theme-based header as
     * WidgetTutorial.onCreate, kept in one method so onConfigurationChanged can call it on the new
     * views.
     */
    private void setupPadViews() {
        ToolbarView toolbarView = findViewById(R.id.toolbar_layout);
        toolbarView.setToolbarTitle(R.string.widget_tutorial);
        toolbarView.setOnToolbarClickListener(this::onToolbarClick);
        View titleLayout = findViewById(R.id.title_text_view_bg);
        if (App.getInstance().isDarkTheme()) {
            titleLayout.setBackgroundResource(R.drawable.vip_top_bg_banner_dark);
        } else {
            titleLayout.setBackgroundResource(R.drawable.vip_top_bg_banner);
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Orientation is checked when the binding config is requested, so the first layout matches
        // the orientation at creation.
        return new DataBindingConfig(ScreenUtils.isLandscape(this)? R.layout.activity_widget_tutorial_pad_land: R.layout.activity_widget_tutorial_pad, BindingIds.states, getActivityScopeViewModel(WidgetTutorialPad.States.class))
                ;
    }
    private void onToolbarClick(View v){
        finish();
    }

    @Override
    public void initViewModel() {

    }


    @Override
    public String getToolbarTitle() {
        return getString(R.string.widget_tutorial);
    }
}
