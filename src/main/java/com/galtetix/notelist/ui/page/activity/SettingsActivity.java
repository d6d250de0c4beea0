/*
 * Builds the settings screen by hand rather than through bound state. onCreate records a page
 * view, colours the top bar from the theme, and wires each switch to read and write a
 * SettingConfig flag. The choice settings (date format, week start, image quality, note-creation
 * mode) share one radio-list dialog. onClick maps a view ID to a setting key, showSettingDialog
 * fills the dialog from the matching SettingsHelper label map, and onDialogConfirm saves the
 * picked label and updates the matching description TextView. selectedIndex is the state shared
 * between a dialog's rows and its OK button.
 */
package com.galtetix.notelist.ui.page.activity;

import com.galtetix.notelist.util.ScreenUtils;

import binding.BindingIds;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.services.MainService;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.DialogUtils;

import app.crypto2.DeviceInfo;

import app.common.DataBindingConfig;

public class SettingsActivity extends BaseNoteActivity implements View.OnClickListener {

    public TextView picDescText;
    public TextView weekDescText;
    public TextView dateTypeText;
    /**
     * Index of the checked row in the open choice dialog. showSettingDialog resets it to the saved
     * index, row clicks move it, and onDialogConfirm reads it.
     */
    public int selectedIndex = 0;
    /**
     * Assigned only when the home_float_menu flag is true, so it may stay null; setCreateModeText
     * checks for that.
     */
    public TextView createModeDescText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        //埋点: 页面上报
        DataSdk.recordViewAsync(this, "ct_page_setting");

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // With resolveRefs true, a reference to another resource is followed, so data holds the
        // resolved value of setting_bg for the current theme, which is used as the top-bar colour.
        theme.resolveAttribute(R.attr.setting_bg, typedValue, true);
        int color = typedValue.data;
        View vTop = findViewById(R.id.view_top);
        ScreenUtils.setTopBarColor(vTop, color);


        // Each switch is set from its stored flag before its listener is attached, so this first
        // setChecked does not write the preference back.
        SwitchCompat switchCompat = findViewById(R.id.sw_clip);
        switchCompat.setChecked(SettingConfig.isClip());
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> SettingConfig.setClip(isChecked));

        switchCompat = findViewById(R.id.sw_locate_note);
        switchCompat.setChecked(SettingConfig.isAutoLocateNote());
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> SettingConfig.setAutoLocateNote(isChecked));

        switchCompat = findViewById(R.id.sw_todo);
        switchCompat.setChecked(SettingConfig.isAutoSortTodo());
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> SettingConfig.setAutoSortTodo(isChecked));

        switchCompat = findViewById(R.id.sw_notify);
        switchCompat.setChecked(SettingConfig.isNotifyShowIcon());
        // Turning the icon on asks App to toggle the notify service; turning it off sends
        // MainService the stop action instead.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingConfig.setNotifyShowIcon(isChecked);
            if (isChecked) {
                App.getInstance().toggleNotifyService(true);
            } else {
                final Intent intent = new Intent(SettingsActivity.this, MainService.class);
                intent.setAction("action_notification_stop_service");
                startService(intent);
            }
        });

        switchCompat = findViewById(R.id.sw_read);
        switchCompat.setChecked(SettingConfig.isReadingShowIcon());
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> SettingConfig.setReadingShowIcon(isChecked));

        switchCompat = findViewById(R.id.sw_logo);
        switchCompat.setChecked(SettingConfig.isLogoShowIcon());
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> SettingConfig.setLogoShowIcon(isChecked));

        picDescText = findViewById(R.id.tv_pic_desc);
        picDescText.setText(SettingsHelper.ImageQuality.getSavedLabel());

        dateTypeText = findViewById(R.id.tv_date_desc);
        dateTypeText.setText(SettingsHelper.DateType.getSavedDateType());

        weekDescText = findViewById(R.id.tv_week_desc);
        weekDescText.setText(SettingsHelper.CalendarStartWeek.getStartWeekLabel());

        // Only when this boolean resource is true are the create-mode views made visible and the
        // gap view given a 30dp height. Otherwise createModeDescText stays null and
        // setCreateModeText does nothing.
        if (getResources().getBoolean(R.bool.home_float_menu)){
            View iconNoteCreateMode = findViewById(R.id.iv_add_note);
            View textNoteCreateMode = findViewById(R.id.tv_add_note);
            createModeDescText = findViewById(R.id.tv_create_mode_desc);
            View createNoteGap = findViewById(R.id.view_create_note_temp);

            setCreateModeText(SettingsHelper.CreateNoteMode.getSavedSubtitle());

            iconNoteCreateMode.setVisibility(View.VISIBLE);
            textNoteCreateMode.setVisibility(View.VISIBLE);
            createModeDescText.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = createNoteGap.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.size_30dp);
            createNoteGap.setLayoutParams(layoutParams);
        }

        // The remember-background row follows the same pattern: it is shown and wired only when
        // this resource flag is true.
        if (getResources().getBoolean(R.bool.setting_remember_bg)){
            ImageView iconRememberBg = findViewById(R.id.iv_remember_bg);
            TextView textRememberBg = findViewById(R.id.tv_remember_bg);
            SwitchCompat rememberBgSwitch = findViewById(R.id.sw_remember_bg);

            iconRememberBg.setVisibility(View.VISIBLE);
            textRememberBg.setVisibility(View.VISIBLE);
            rememberBgSwitch.setVisibility(View.VISIBLE);
            rememberBgSwitch.setChecked(SettingConfig.isRememberBg());
            rememberBgSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SettingConfig.setRememberBg(isChecked);
            });
        }

    }

    /**
     * Left empty because every value on this screen is read from SettingConfig and SettingsHelper
     * directly.
     */
    @Override
    public void initViewModel() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Light status-bar icons are requested only outside the dark theme; in the dark theme the
        // current appearance is left unchanged.
        if (!SettingsHelper.ThemeSettings.isDarkTheme()) {
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_setting, BindingIds.states, null);
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    public final void setPicQualityText(String date) {
        picDescText.setText(date);
    }

    public final void setDateTypeText(String date){
        dateTypeText.setText(date);
    }

    public final void setWeekText(String week) {
        weekDescText.setText(week);
    }

    public final void setCreateModeText(String desc) {
        if (createModeDescText != null) {
            createModeDescText.setText(desc);
        }
    }

    /**
     * Each key picks a label list, the saved index, a title and, for note-creation mode only, a
     * description. The labels come from the key set of the matching map in its iteration order, so
     * the saved index must count in that same order for the right row to start checked. For
     * example, with week start, labels come from LABEL_TO_KEY.keySet() and getStartWeekIndex is
     * taken as a position in that list. An unknown key leaves the list empty and the title blank.
     */
    public final void showSettingDialog(String key) {
        List<String> labels = new ArrayList<>();
        int checkedIndex = 0;
        String title = "";
        String desc = "";
        if (TextUtils.equals(key, "setting_date_type")){
            labels = new ArrayList<>(SettingsHelper.DateType.FORMAT_INDEX.keySet());
            checkedIndex = SettingsHelper.DateType.getSavedFormatIndex();
            title = getResources().getString(R.string.date_format);
        } else if (TextUtils.equals(key, "setting_date_start")) {
            labels = new ArrayList<>(SettingsHelper.CalendarStartWeek.LABEL_TO_KEY.keySet());
            checkedIndex = SettingsHelper.CalendarStartWeek.getStartWeekIndex();
            title = getResources().getString(R.string.calendar_setting);
        } else if (TextUtils.equals(key, "upload_pic_quality")) {
            labels = new ArrayList<>(SettingsHelper.ImageQuality.LABEL_TO_KEY.keySet());
            checkedIndex = SettingsHelper.ImageQuality.getSavedIndex();
            title = getResources().getString(R.string.settings_pic_title);
        } else if (TextUtils.equals(key, "create_note_type")){
            labels = new ArrayList<>(SettingsHelper.CreateNoteMode.LABEL_TO_MODE.keySet());
            checkedIndex = SettingsHelper.CreateNoteMode.getSavedIndex();
            title = getResources().getString(R.string.create_note_mode_title);
            desc = getResources().getString(R.string.create_note_mode_desc);
        }
        // Starting from the saved choice means that pressing OK without touching a row saves the
        // current value again.
        selectedIndex = checkedIndex;

        List<RadioButton> radioButtons = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_setting_item, null);
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setCustomView(view)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setImmersiveBar(true)
                .setDark(SettingsHelper.ThemeSettings.isDarkTheme())
                .build();
        dialog.show(getSupportFragmentManager(), "SettingItemDialog");

        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(title);

        TextView descView = view.findViewById(R.id.tv_desc);
        // The description view is made visible only when desc was set, which happens only in the
        // create_note_type branch.
        if (!TextUtils.isEmpty(desc)){
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        }

        LinearLayout layout = view.findViewById(R.id.ll_data);
        // Clears whatever ll_data holds in the inflated layout before one row is added per label.
        layout.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            // A per-iteration copy of i, because the click lambda cannot capture the changing loop
            // variable.
            int position = i;
            @SuppressLint("InflateParams") View itemView = inflater.inflate(R.layout.item_radiobutton, null);
            RadioButton radioButton = itemView.findViewById(R.id.radio);
            radioButton.setChecked(i == checkedIndex);
            radioButton.setText(labels.get(i));
            radioButtons.add(radioButton);
            // The rows act as one radio group even though each RadioButton sits in its own
            // inflated item. A click unchecks the row at the old selectedIndex and checks this
            // one. For example, with saved index 1, tapping row 3 unchecks row 1, checks row 3 and
            // sets selectedIndex to 3.
            itemView.setOnClickListener(v -> {
                radioButtons.get(selectedIndex).setChecked(false);
                radioButtons.get(position).setChecked(true);
                selectedIndex = position;
            });
            layout.addView(itemView);
        }
        TextView btnOk = view.findViewById(R.id.dialog_ok);
        TextView btnCancel = view.findViewById(R.id.dialog_cancel);
        btnOk.setText(R.string.ok);
        btnCancel.setText(R.string.cancel);
        // labels is reassigned in the branches above, so it is not effectively final; this copy
        // lets the OK lambda capture it.
        List<String> confirmLabels = labels;
        btnOk.setOnClickListener(v -> onDialogConfirm(confirmLabels,key,dialog,v));
        btnCancel.setOnClickListener(v -> dialog.dismiss());

    }

    /**
     * Reads the label at selectedIndex from the same list the rows were built from. Date type and
     * create mode pass that label straight to their save methods, while week start and image
     * quality first turn it into a key with getKeyForLabel. The matching description is then set
     * to the label, and the dialog is dismissed.
     */
    private void onDialogConfirm(List<String> labels,String key, CustomDialog dialog, View v){
        String label = labels.get(selectedIndex);
        if (TextUtils.equals(key, "setting_date_type")){
            SettingsHelper.DateType.saveDateType(label);
            setDateTypeText(label);
        } else if (TextUtils.equals(key, "setting_date_start")) {
            SettingsHelper.CalendarStartWeek.setStartWeek(
                    SettingsHelper.CalendarStartWeek.getKeyForLabel(label));
            setWeekText(label);
        } else if (TextUtils.equals(key, "upload_pic_quality")) {
            SettingsHelper.ImageQuality.saveKey(SettingsHelper.ImageQuality.getKeyForLabel(label));
            setPicQualityText(label);
        } else if (TextUtils.equals(key, "create_note_type")) {
            SettingsHelper.CreateNoteMode.saveMode(label);
            setCreateModeText(label);
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isValidClick rejects are dropped before any action is taken.
        if (!ClickUtils.isValidClick(v)) {
            return;
        }
        int id = v.getId();
        // The icon, title and, where present, description views of a row all lead to the same
        // action.
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.iv_lock || id == R.id.tv_lock) {
            startActivity(new Intent(this, LockActivity.class));
        } else if (id == R.id.iv_note || id == R.id.tv_note) {
            startActivity(new Intent(this, EditorFunctionActivity.class));
        } else if (id == R.id.iv_theme || id == R.id.tv_theme) {
            DialogUtils.chooseTheme(SettingsActivity.this);
        } else if (id == R.id.iv_add_note || id == R.id.tv_add_note || id == R.id.tv_create_mode_desc) {
            showSettingDialog("create_note_type");
        } else if (id == R.id.iv_pic || id == R.id.tv_pic || id == R.id.tv_pic_desc) {
            showSettingDialog("upload_pic_quality");
        } else if (id == R.id.iv_date || id == R.id.tv_date || id == R.id.tv_date_desc) {
            showSettingDialog("setting_date_type");
        } else if (id == R.id.iv_week || id == R.id.tv_week || id == R.id.tv_week_desc ||
                id == R.id.tv_week_desc_emp) {
            showSettingDialog("setting_date_start");
        } else if (id == R.id.iv_widget || id == R.id.tv_widget || id == R.id.tv_widget_desc){
            // The course screen opens when DeviceInfo reports no installed widget providers;
            // otherwise the selection screen opens.
            if (!DeviceInfo.hasInstalledWidgetProviders(this)){
                startActivity(new Intent(this, WidgetCourseActivity.class));
            }else {
                startActivity(new Intent(this, WidgetSelectActivity.class));
            }

        }
    }
}
