/*
 * Provides the settings screen as an outer data-bound fragment plus a nested preference fragment.
 * The outer fragment binds the fragment_setting layout variable vm to a fragment-scoped,
 * field-less SettingStates. The nested fragment inflates setting_preferences and attaches handlers
 * to four keys. Lock and notify clicks open their own activities. Theme and language changes end
 * in reloadUiState, which finishes every activity on ActivityStack and restarts the app; a
 * language change first rewrites the process default locale and the resource configuration.
 */
package com.galtetix.notelist.ui.page;

import binding.BindingIds;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.note.util.ActivityStack;

import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.activity.LockActivity;
import com.galtetix.notelist.ui.page.activity.NotificationSettingActivity;

import java.util.Locale;

public class SettingsFragment extends BaseFragment {

    /**
     * Assigned in initViewModel; getDataBindingConfig passes whatever this holds at that moment as
     * the vm variable.
     */
    public SettingStates states;

    @Override
    public app.common.DataBindingConfig getDataBindingConfig() {
        return new app.common.DataBindingConfig(R.layout.fragment_setting, BindingIds.vm, states);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewModel() {
        states = getFragmentScopeViewModel(SettingStates.class);
    }


    /**
     * Declares no state of its own; it exists only as the fragment-scoped holder that the layout
     * sees as vm.
     */
    public static class SettingStates extends StateHolder {
    }

    public static class InnerSettingFragment extends PreferenceFragmentCompat {

        /**
         * Preference keys; within this file only LOCK, NOTIFY, THEME and LANGUAGE are looked up.
         */
        public static final class SettingKeys {
            public static final String NO_SET_PASSWORD_BURIED_POINT = "noSetPasswordBuriedPoint";

            public static final String PATTERN_PWD = "setting_pattern_pwd";

            public static final String PATTERN_PWD_SET_OK = "setting_pattern_pwd_set_ok";

            public static final String PWD_CODE = "setting_pwd_code";

            public static final String PWD_SET_OK = "setting_pwd_set_ok";

            public static final String PWD_QUESTION_POSITION = "setting_pwd_question_position";

            public static final String PWD_QUESTION_CONTENT = "setting_pwd_question_content";

            public static final String LOCK_NOTE = "setting_lock_note";

            public static final String THEME = "setting_theme";

            public static final String LANGUAGE = "setting_language";

            public static final String LOCK_FINGER = "setting_lock_finger";

            public static final String LOCK_APP = "setting_lock_app";
            public static final String NOTIFY_SHOW_ICON = "setting_notify_show_icon";
            public static final String DATE_TYPE = "setting_date_type";
            public static final String NOTIFY = "setting_notify";
            public static final String NOTIFY_SWITCH = "setting_notify_switch";
            public static final String LOCK = "setting_lock";
            public static final String DATE_START = "setting_date_start";

            public static final String CLIP = "setting_clip";
            public static final String BACKGROUND = "setting_backgroud";
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The XML must be inflated before the bind calls, because each one finds its
            // preference by key; a key missing from the XML gives null and that binding is
            // skipped.
            setPreferencesFromResource(R.xml.setting_preferences, rootKey);
            bindLanguagePreference();
            bindNotifyPreference();
            bindLockPreference();
            bindThemePreference();
        }

        public final void bindLockPreference() {
            Preference lockPreference = findPreference(SettingKeys.LOCK);
            if (lockPreference != null) {
                // The click handler returns true, which marks the click as handled so the
                // preference does no default action.
                lockPreference.setOnPreferenceClickListener((preference -> onLockClicked(preference)));
            }
        }

        private boolean onLockClicked(Preference preference) {
            Intent lockPreferenceIntent = new Intent(getActivity(), LockActivity.class);
            startActivity(lockPreferenceIntent);
            return true;
        }


        public final void bindNotifyPreference() {
            Preference notifyPreference = findPreference(SettingKeys.NOTIFY);
            if (notifyPreference != null) {
                notifyPreference.setOnPreferenceClickListener(preference -> onNotifyClicked(preference));
            }
        }

        private boolean onNotifyClicked(Preference preference) {
            Intent notificationIntent = new Intent(getActivity(), NotificationSettingActivity.class);
            startActivity(notificationIntent);
            return true;
        }

        /**
         * Returning true lets the list preference accept the new value; the app restart makes
         * every screen rebuild and apply the style that BaseNoteActivity reads in onCreate.
         */
        private boolean onThemeChanged(Preference preference, Object newValue) {
            String themeValue = (String) newValue;
            reloadUiState();
            return true;
        }

        public final void bindThemePreference() {
            // The cast to ListPreference throws ClassCastException if the THEME key is bound to
            // some other preference type in the XML.
            Preference themePreference = (ListPreference) findPreference(SettingKeys.THEME);
            if (themePreference != null) {
                themePreference.setOnPreferenceChangeListener(((preference, newValue) -> onThemeChanged(preference, newValue)));
            }
        }

        public final void bindLanguagePreference() {
            Preference languagePreference = (ListPreference) findPreference(SettingKeys.LANGUAGE);
            if (languagePreference != null) {
                languagePreference.setOnPreferenceChangeListener(((preference, newValue) -> onLanguageChanged(preference, newValue)));
            }
        }

        private boolean onLanguageChanged(Preference preference, Object newValue) {
            // The stored list value is a lookup key rather than a locale; Constants.LANGUAGE_CODES
            // turns it into the code that applyLanguage splits, so applyLanguage needs a non-null
            // result here.
            String language = Constants.LANGUAGE_CODES.get((String) newValue);
            applyLanguage(language);
            return true;
        }

        /**
         * 切换语言
         */
        public final void applyLanguage(String language) {

            Locale locale;
            // A code with exactly one underscore becomes language plus country: "zh_CN" gives
            // Locale("zh","CN"). "en" has one part and becomes Locale("en"). "a_b_c" has three
            // parts, so the whole string is used as the language.
            String[] splits = language.split("_");
            if (splits.length == 2) {
                locale = new Locale(splits[0], splits[1]);
            } else {
                locale = new Locale(language);
            }

            // getView() must be non-null here; this runs from a preference change, while the
            // fragment's view exists.
            Resources resources = getView().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            // Sets both the single locale field and the locale list, and updates the process
            // defaults, so code that reads either API sees the new language.
            config.locale = locale;
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            getContext().createConfigurationContext(config);
            Locale.setDefault(locale);
            // Writes the changed configuration back into this Resources object, so strings loaded
            // after this point resolve in the new language.
            resources.updateConfiguration(config, dm);

            // Screens that are already built keep their old strings, so the app is restarted to
            // rebuild them.
            reloadUiState();
        }

        /**
         * BaseNoteActivity pushes itself onto ActivityStack in onCreate and removes itself in
         * onDestroy, so finishAll reaches every such activity that is still alive.
         */
        public final void reloadUiState() {
            ActivityStack.getInstance().finishAll();
            ActivityStack.getInstance().restartApp();
        }
    }


}
