/*
 * Binds activity_widget_tutorial to a States holder whose isVisible flag starts true, and offers
 * FinishListener as a handle that closes this activity. Its toolbar title comes from
 * R.string.archive.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.os.Bundle;

import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;

import app.common.DataBindingConfig;

public class WidgetTutorialActivity extends BaseNoteActivity {

    public WidgetTutorialActivity() {
    }


    public States states;
    @Override
    public void initViewModel() {
        // getDataBindingConfig passes this field, so initViewModel must run first or null is bound.
        states = getActivityScopeViewModel(States.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_widget_tutorial, BindingIds.states, states);
    }

    /**
     * Inner rather than static, so each instance is tied to the activity that created it and
     * finishes that one.
     */
    public class FinishListener{
        public void finishActivity(){
            WidgetTutorialActivity.this.finish();
        }
    }
    /**
     * 用一个类承载页面状态数据，明确区分UI与逻辑
     */
    public static class States extends StateHolder{
        public final State<Boolean> isVisible = new State<>(true);

    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.archive);
    }
}
