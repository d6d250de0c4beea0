/*
 * Hosts a calendar screen: on a fresh start it puts a new CalendarFragment into the fragment
 * container, and on recreation it leaves the restored fragment in place. The states field stays
 * null until initViewModel fetches the activity-scoped States holder, and getDataBindingConfig
 * binds whatever that field holds to the layout under the vm id. States keeps the query, checked
 * flag, timestamp, sort order, span count and page number for this screen.
 */
package com.galtetix.notelist.ui.page.activity;

import app.log.StartupHelper;

import binding.BindingIds;

import android.os.Bundle;

import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.CalendarFragment;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import app.common.DataBindingConfig;

public class CalendarActivity extends BaseNoteActivity {

    public final static String TAG = "CalendarActivity";
    public States states;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartupHelper.onActivityCreated(this);

        // Only when there is no saved state, because after a configuration change the fragment
        // manager has already restored the fragment, and replacing it would throw that instance
        // away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, CalendarFragment.newInstance()).commit();
        }
    }

    @Override
    public void initViewModel() {
        states = getActivityScopeViewModel(States.class);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_calendar, BindingIds.vm, states);
    }

    @Override
    public boolean isFitsSystemWindows() {
        // Every saved theme fits system windows except theme id 5.
        return SettingsHelper.ThemeSettings.getSavedThemeId() != 5;
    }

    public static class States extends StateHolder {
        public final State<String> query = new State<>("");

        public final State<Boolean> isChecked = new State<>(false);

        public final State<Long> timestamp = new State<>(0L);

        /**
         * Default order is newest modification time first.
         */
        public Constants.SortType sortType = Constants.SortType.SORT_TYPE_MODIFY_TIME_DESC;

        public Integer spanCount = 2;

        /**
         * 页码
         */
        public long pageNumber = 1;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.calendar);
    }
}
