/*
 * Shows the widget guide page, logs a page view and closes on the back button.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.data.DataSdk;

import app.common.DataBindingConfig;

public class WidgetCourseActivity extends BaseNoteActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_course);
        // The view is recorded under the key ct_page_widget without waiting for the result.
        DataSdk.recordViewAsync(this, "ct_page_widget");

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed, so any back handling the activity has also
                // applies here.
                onBackPressed();
            }
        });
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_widget_course, BindingIds.states, null);
    }
    @Override
    public boolean isFitsSystemWindows() {
        // Fits system windows for every saved theme id except 5.
        return !(SettingsHelper.ThemeSettings.getSavedThemeId() ==5);
    }
    @Override
    public String getToolbarTitle() {
        return "";
    }
}
