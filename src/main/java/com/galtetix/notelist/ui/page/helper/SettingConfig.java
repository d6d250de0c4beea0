/*
 * Reads and writes the app's user settings across two stores: the CachePreferences instance built
 * from the Context, and the process-wide default MMKV instance used by the static toggles and some
 * instance flags. Password, security-question and pattern values are passed through AesUtils
 * before storage and after loading. Changes to lock and security settings call
 * UserSyncConfig.markLocalChanged before the write so sync can pick them up. List show type and
 * sort type are cached in fields after the first read, and their setters update the cache and the
 * stored value together. Content, extra content and widget style live only in memory on this
 * object.
 */
package com.galtetix.notelist.ui.page.helper;

import app.log.LogUtils;

import app.note.util.AesUtils;

import android.content.Context;
import android.text.TextUtils;

import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.util.ScreenUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.Locale;

import app.sync2.UserSyncConfig;

import app.settings3.AppConfig;

import app.settings3.AppConstants;

import app.converter.StringListConverter;

/**
 * Plain settings holder. Each instance owns its own CachePreferences, but the static methods and
 * MMKV-backed flags share one default MMKV store across all instances.
 */
public class SettingConfig {
    /**
     * Key names for the MMKV-backed toggles below. A few are reused as literals by
     * CachePreferences reads elsewhere in this class.
     */
    public static final String KEY_AUTO_LOCATE_NOTE = "auto_locate_note";
    public static final String KEY_NOTIFY_SHOW_ICON = "setting_notify_show_icon";
    public static final String KEY_AUTO_SORT_TODO= "auto_sort_todo";
    public static final String KEY_LOGO_SHOW_ICON = "setting_logo_show_icon";
    public static final String KEY_CLIP = "setting_clip";
    public static final String KEY_REFRESH_HOME_LIST = "refresh_home_list";
    public static final String KEY_CREATE_NOTE_TYPE="create_note_type";
    public static final String KEY_REMEMBER_BG = "remember_bg";
    public static final String KEY_DATE_START = "setting_date_start";
    public static final String KEY_DATE_TYPE = "setting_date_type";
    public static final String KEY_BACKGROUND = "setting_backgroud";
    public static final String KEY_UPLOAD_PIC_QUALITY="upload_pic_quality";
    public static final String KEY_EDITOR_IMAGE_MODE = "editor_image_mode";
    public static final String KEY_READING_SHOW_ICON = "setting_reading_show_icon";
    /**
     * Backing store for all non-static getters and setters that do not go through MMKV.
     */
    public CachePreferences preferences;
    /**
     * -1 marks "not loaded yet". getShowType replaces it with the stored value on first call.
     */
    public int showType = -1;
    /**
     * null marks "not loaded yet". getSortType fills it from storage on first call.
     */
    public Constants.SortType sortType;
    /**
     * In-memory only. Nothing here persists content, extraContent or widgetStyle.
     */
    public String content;
    public String extraContent;
    public NewWidgetStyleBean widgetStyle;

    public SettingConfig(Context context) {
        preferences = new CachePreferences(context);
    }

    /**
     * Writes through the editor's apply call. The value is readable again through
     * loadPreferenceBoolean with the same key.
     */
    public void savePreferenceBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The second argument is the default returned when the key was never written.
     */
    public Boolean loadPreferenceBoolean(String key, boolean val) {
        return preferences.getBoolean(key, val);
    }


    // --------set get pwd code----------
    public boolean hasWritten(){
        // Defaults to false, so a fresh install reports not written until markWritten runs once.
        return preferences.getBoolean("has_write",false);
    }

    public void markWritten(){
        preferences.edit().putBoolean("has_write",true).apply();
    }

    /**
     * Unlike the other security setters, this one does not mark the sync config as locally
     * changed.
     */
    public final void setPwdCode(String pwdCode) {
        // If encryption returns empty, the branch below keeps the raw argument, so the plain value
        // is what gets stored.
        String enCoded = AesUtils.encrypt(pwdCode);
        if(TextUtils.isEmpty(enCoded)){
            LogUtils.debug("!! encrypt error !!");
        }else {
            pwdCode = enCoded;
        }
        preferences.edit().putString("setting_pwd_code", pwdCode).apply();
    }

    /**
     * Returns "" when nothing is stored, and skips decryption in that case. If decryption yields
     * empty, that empty result is returned after logging.
     */
    public final String getPwdCode() {
        String en = preferences.getString("setting_pwd_code", "");
        if (!TextUtils.isEmpty(en)) {
            en = AesUtils.decrypt(en);
            if(TextUtils.isEmpty(en)){
                LogUtils.debug(" decrypt fail !!");
            }
        }
        return en;
    }

    /**
     * Static read from MMKV. It defaults to false, while most other icon toggles default to true.
     */
    public static boolean isLogoShowIcon() {
        return MMKV.defaultMMKV().decodeBool(KEY_LOGO_SHOW_ICON, false);
    }

    // furthermore setting
    public boolean isFingerLock() {
        return preferences.getBoolean("setting_lock_finger", false);
    }

    /**
     * The sync change flag is raised before the write, so it is set even if the stored value ends
     * up unchanged.
     */
    public void setFingerLock(boolean enabled) {
        UserSyncConfig.getInstance().markLocalChanged();
        preferences.edit().putBoolean("setting_lock_finger", enabled).apply();
    }

    public final boolean isNoSetPasswordBuriedPoint() {
        return preferences.getBoolean("noSetPasswordBuriedPoint", false);
    }

    /**
     * Mirrors getPwdCode: empty stored value returns "", and a failed decrypt returns the decrypt
     * result after a verbose log.
     */
    public final String getPwdQuestionContent(){
        String content = preferences.getString("setting_pwd_question_content", "");
        if(!TextUtils.isEmpty(content)){
            content = AesUtils.decrypt(content);
            if(TextUtils.isEmpty(content)){
                LogUtils.verbose(" decrypt fail !!");
            }
        }
        return content;
    }

    public final void setPwdQuestionContent(String pwdQuestionContent){
        UserSyncConfig.getInstance().markLocalChanged();
        String content = AesUtils.encrypt(pwdQuestionContent);
        if(TextUtils.isEmpty(content)){
            LogUtils.verbose("!! encrypt error !!");
        }else {
            pwdQuestionContent = content;
        }
        preferences.edit().putString("setting_pwd_question_content", pwdQuestionContent).apply();
    }

    /**
     * 获取图案密码，未设置或解码失败时返回空值
     */
    public final String getPatternPassword(){
        // The default here is null rather than "", so an unset pattern returns null, while
        // getPwdCode returns "".
        String patternPassword = preferences.getString("setting_pattern_pwd", null);
        if(!TextUtils.isEmpty(patternPassword)){
            patternPassword = AesUtils.decrypt(patternPassword);
            if(TextUtils.isEmpty(patternPassword)){
                LogUtils.verbose(" decrypt fail !!");
            }
        }
        return patternPassword;
    }

    /**
     * Same flow as setPwdQuestionContent: mark the change, encrypt, and fall back to the raw value
     * if encryption comes back empty.
     */
    public final void setPatternPassword(String patternPassword){
        UserSyncConfig.getInstance().markLocalChanged();
        String content = AesUtils.encrypt(patternPassword);
        if(TextUtils.isEmpty(content)){
            LogUtils.debug("!! encrypt error !!");
        }else {
            patternPassword = content;
        }
        preferences.edit().putString("setting_pattern_pwd", patternPassword).apply();
    }

    public final int getPwdQuestionPosition(){
        return preferences.getInt("setting_pwd_question_position", 0);
    }

    /**
     * Position 0 is also the default read back by getPwdQuestionPosition when nothing was saved.
     */
    public final void setPwdQuestionPosition(int position){
        UserSyncConfig.getInstance().markLocalChanged();
        preferences.edit().putInt("setting_pwd_question_position", position).apply();
    }

    /**
     * Stores the argument directly under the buried-point key that isNoSetPasswordBuriedPoint
     * reads.
     */
    public final void setNoSetPasswordBuriedPoint(boolean isSetPassword) {
        preferences.edit().putBoolean("noSetPasswordBuriedPoint", isSetPassword).apply();
    }

    /**
     * Kept in MMKV, not CachePreferences, so it is shared by every SettingConfig instance.
     */
    public boolean isBgGuideShown() {
        return MMKV.defaultMMKV().decodeBool("bg_guide", false);
    }

    public void setBgGuideShown() {
        MMKV.defaultMMKV().encode("bg_guide", true);
    }
    /**
     * 自动定位笔记开关
     */
    public static boolean isAutoLocateNote() {
        // On by default. Only an explicit setAutoLocateNote(false) turns it off.
        return MMKV.defaultMMKV().decodeBool(KEY_AUTO_LOCATE_NOTE, true);
    }

    public static void setAutoLocateNote(boolean isOpen) {
        MMKV.defaultMMKV().encode(KEY_AUTO_LOCATE_NOTE, isOpen);
    }

    public static boolean isAutoSortTodo() {
        return MMKV.defaultMMKV().decodeBool(KEY_AUTO_SORT_TODO, false);
    }

    public static void setAutoSortTodo(boolean isOpen) {
        MMKV.defaultMMKV().encode(KEY_AUTO_SORT_TODO, isOpen);
    }

    /**
     * 通知栏显示图标
     */
    public static boolean isNotifyShowIcon() {
        // Defaults to true. isNotifyIconShown reads the same key string, but from CachePreferences
        // instead of MMKV.
        return MMKV.defaultMMKV().decodeBool(KEY_NOTIFY_SHOW_ICON, true);
    }

    public static void setNotifyShowIcon(boolean isOpen) {
        MMKV.defaultMMKV().encode(KEY_NOTIFY_SHOW_ICON, isOpen);
    }

    public static boolean isClip() {
        return MMKV.defaultMMKV().decodeBool(KEY_CLIP, true);
    }

    public static void setClip(boolean isOpen) {
        MMKV.defaultMMKV().encode(KEY_CLIP, isOpen);
    }

    /**
     * 刷新首页笔记列表
     */
    public static boolean isRefreshHomeList() {
        // Used as a one-off flag: a caller sets it true to request a refresh and sets it false
        // after acting on it.
        return MMKV.defaultMMKV().decodeBool(KEY_REFRESH_HOME_LIST, false);
    }

    public static void setRefreshHomeList(boolean isRefreshHomeList) {
        MMKV.defaultMMKV().encode(KEY_REFRESH_HOME_LIST, isRefreshHomeList);
    }

    /**
     * 记住笔记背景
     */
    public static boolean isRememberBg() {
        return MMKV.defaultMMKV().decodeBool(KEY_REMEMBER_BG, false);
    }

    public static void setRememberBg(boolean isOpen) {
        MMKV.defaultMMKV().encode(KEY_REMEMBER_BG, isOpen);
    }

    public static boolean isReadingShowIcon() {
        return MMKV.defaultMMKV().decodeBool(KEY_READING_SHOW_ICON, false);
    }

    public static void setReadingShowIcon(boolean isOpen) {
        MMKV.defaultMMKV().encode(KEY_READING_SHOW_ICON, isOpen);
    }

    public static void setLogoShowIcon(boolean isOpen) {
        MMKV.defaultMMKV().encode(KEY_LOGO_SHOW_ICON, isOpen);
    }

    /**
     * Updates the cached field and the stored value together, so later getShowType calls skip
     * storage.
     */
    public void setShowType(int showType) {
        this.showType = showType;
        preferences.edit().putInt("key_list_show_type", showType).apply();
    }

    /**
     * Stores the enum's integer value, which getSortType turns back into an enum through
     * fromValue. A null argument would throw here on getValue.
     */
    public void setSortType(Constants.SortType sortType) {
        this.sortType = sortType;
        preferences.edit().putInt("key_list_sort_type", sortType.getValue()).apply();
    }

    /**
     * Returns only what setContent stored on this same instance.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public NewWidgetStyleBean getWidgetStyle() {
        return widgetStyle;
    }

    public void setWidgetStyle(NewWidgetStyleBean widgetStyle) {
        this.widgetStyle = widgetStyle;
    }



    // extra temp setting
    public final long getRemindId() {
        // 0 is returned when no reminder id has been saved.
        return preferences.getLong("remind_id", 0);
    }

    public final void setRemindId(long id) {
        preferences.edit().putLong("remind_id", id).apply();
    }

    /**
     * The stored key is spelled "rington_name" and holds whatever string the caller passed, with
     * "" as the default.
     */
    public final String getRingtoneUri() {
        return preferences.getString("rington_name", "");
    }

    public final void setRingtoneUri(String rington_name) {
        preferences.edit().putString("rington_name", rington_name).apply();
    }


    /**
     * Selection 0 means follow the system. Any other value is used as an index into
     * AppConfig.SUPPORTED_LOCALES, so for example selection 2 returns the entry at position 2.
     */
    public Locale getLocale(){
        if(getLanguageSelect() == 0){
            return ScreenUtils.getSystemLocale();
        }
        return AppConfig.SUPPORTED_LOCALES.get(getLanguageSelect());
    }

    public String getLanguage() {
        return preferences.getString("setting_language", "Default");
    }

    /**
     * 0 is the default, which getLocale treats as the system locale.
     */
    public int getLanguageSelect() {
        return preferences.getInt("language_select", 0);
    }

    /**
     * Writes through a named editor instead of a chained call. The effect is the same single
     * apply.
     */
    public void setLanguageSelect(int language_select) {
        CachePreferences.PreferencesEditor edit = preferences.edit();
        edit.putInt("language_select", language_select);
        edit.apply();
    }



    /**
     * Loads once. The default of 1 applies when the key was never written, and after that the
     * field answers without touching storage.
     */
    public Integer getShowType() {
        if (showType == -1) {
            showType = preferences.getInt("key_list_show_type", 1);
        }
        return showType;
    }

    /**
     * The default depends on AppConstants.isBeiwangApp(): custom order normally, or creation time
     * descending when that check is true. The stored int, if any, overrides both.
     */
    public Constants.SortType getSortType() {
        if (sortType == null) {
            int defaultSortType = Constants.SortType.SORT_TYPE_CUSTOM.getValue();
            if (AppConstants.isBeiwangApp()) {
                defaultSortType = Constants.SortType.SORT_TYPE_CREATE_TIME_DESC.getValue();
            }
            sortType = Constants.SortType.fromValue(preferences.getInt("key_list_sort_type", defaultSortType));
        }
        return sortType;
    }

    public void setNoteLock(boolean enabled) {
        UserSyncConfig.getInstance().markLocalChanged();
        // Uses commit rather than apply, unlike most writes in this class. The lock flag shares
        // this pattern with setAppLock.
        preferences.edit().putBoolean("setting_lock_note", enabled).commit();
    }

    public boolean isNoteLock() {
        return preferences.getBoolean("setting_lock_note", false);
    }

    public void setAppLock(boolean enabled) {
        UserSyncConfig.getInstance().markLocalChanged();
        preferences.edit().putBoolean("setting_lock_app", enabled).commit();
    }

    public boolean isAppLock() {
        return preferences.getBoolean("setting_lock_app", false);
    }

    /**
     * Defaults to false. Nothing in this class writes the notify switch key.
     */
    public boolean isNotifySwitch() {
        return preferences.getBoolean("setting_notify_switch", false);
    }

    public boolean isNotifyIconShown() {
        return preferences.getBoolean("setting_notify_show_icon", true);
    }

    /**
     * Both guide calls write the same MMKV flag, and isShowingGuide reads it back with false as
     * the default.
     */
    public void showGuide() {
        MMKV.defaultMMKV().encode("showing_guide", true);
    }

    public void hideGuide() {
        MMKV.defaultMMKV().encode("showing_guide", false);
    }

    public boolean isShowingGuide() {
        return MMKV.defaultMMKV().decodeBool("showing_guide", false);
    }

    public String getDateType() {
        // Falls back to SettingsHelper.DateType.DEFAULT_PATTERN when no date type is stored.
        return MMKV.defaultMMKV().decodeString(KEY_DATE_TYPE, SettingsHelper.DateType.DEFAULT_PATTERN);
    }

    public int getDateTypeIndex() {
        // Reads the date type through the shared SettingsHelper config rather than through this
        // instance, then maps that pattern to its position.
        return SettingsHelper.DateType
                .getFormatIndex(SettingsHelper.INSTANCE.getConfig().getDateType());
    }

    public String getDateStart() {
        // Without a stored value, the week start falls back to the Monday setting string.
        return MMKV.defaultMMKV().decodeString(KEY_DATE_START, "calendar_start_week_monday");
    }

    public void setBgColor(List<String> colors) {
        // Only a non-null list of exactly four colors is joined and saved. Any other size is
        // silently ignored, leaving the previous value in place.
        if (colors != null && colors.size() == 4) {
            String joinList = new StringListConverter().joinList(colors);
            MMKV.defaultMMKV().encode("bg_color", joinList);
        }
    }

    public List<String> getBgColor() {
        // Unset storage hands "" to StringListConverter, so the result for that case is whatever
        // the converter returns for an empty string.
        String bg_colors = MMKV.defaultMMKV().decodeString("bg_color", "");
        return new StringListConverter().fromString(bg_colors);
    }



    /**
     * The A/B test group (1 or 2) drawn when the privacy policy is agreed.
     */
    public void setTestGroup(int group) {
        // Stored as given. This class does not check that the value is 1 or 2.
        preferences.edit().putInt("test_group", group).apply();
    }

    /**
     * One-shot: the editor's next focus leaves the cursor hidden, then clears the flag.
     */
    public boolean isHideCursorOnce() {
        return preferences.getBoolean("hide_cursor_once", false);
    }

    public void clearHideCursorOnce() {
        // Sets the flag back to false. isHideCursorOnce then returns false until something else
        // writes true.
        preferences.edit().putBoolean("hide_cursor_once", false).apply();
    }

    /**
     * Whether the editor focuses the text and opens the keyboard by itself. On unless turned off.
     */
    public boolean isAutoShowKeyboard() {
        // Nothing in this class writes this key, so the value stays true unless another writer
        // changes it.
        return preferences.getBoolean("auto_show_keyboard", true);
    }

    /**
     * Set when the lock was reset through the security question while a fingerprint is available.
     */
    public void setLockResetFlag(boolean reset) {
        preferences.edit().putBoolean("lock_reset", reset).apply();
    }

    /**
     * Bumped each time the reminder channel is recreated (a channel's sound cannot change).
     */
    public int getReminderChannelVersion() {
        // Starts at 0 when no channel has been created yet, and callers store the next value
        // through setReminderChannelVersion.
        return preferences.getInt("reminder_channel_version", 0);
    }

    public void setReminderChannelVersion(int version) {
        preferences.edit().putInt("reminder_channel_version", version).apply();
    }

    /**
     * Always returns false regardless of stored settings.
     */
    public boolean isFeatureDisabled() {
        return false;
    }



}
