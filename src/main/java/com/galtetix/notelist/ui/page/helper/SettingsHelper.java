/*
 * Central settings holder: an enum singleton that wraps a SettingConfig, plus static nested
 * classes that each own one preference group (theme, note creation mode, image layout, upload
 * quality, date format, week start, category colors, editor toolbar and fonts). Most groups follow
 * one pattern: a static initializer reads Android resources to build option lists and
 * label-to-value maps, getters read a value from the default MMKV store with a fallback, and
 * setters write it back. Labels are resolved from string resources once, when each nested class
 * first loads, so later lookups by label only match text in that locale. Each nested class
 * initializes on its own first use and needs the application instance and MMKV to be ready by
 * then. CategoryColor also reads the saved theme id and keeps that choice until refreshColors runs
 * again.
 */
package com.galtetix.notelist.ui.page.helper;

import app.log.AppContext;
import app.note.util.SystemDarkChecker;
import app.settings3.AppConfig;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onegravity.rteditor.fonts.FontManager;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.FontBean;
import com.pridelor.libbase.BaseApplication;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import notes.easy.android.mynotes.models.NoteFunctionBean;
import notes.easy.android.mynotes.models.ThemeColorBean;

/**
 * A single-constant enum, so the JVM creates INSTANCE once when the enum class initializes, and
 * the constructor builds the shared SettingConfig at that moment; touching only the nested static
 * classes below does not trigger this.
 */
public enum SettingsHelper {
    INSTANCE;

    private SettingConfig mConfig;
    SettingsHelper() {
        // AppContext.getContext() must already return a usable context when INSTANCE is first
        // touched, because the config is created only here and never replaced.
        mConfig = new SettingConfig(AppContext.getContext());
    }
    public SettingConfig getConfig() {
        return mConfig;
    }

    /**
     * Reports whether any lock secret is stored: true when either the code or the pattern password
     * is non-empty. TextUtils.isEmpty counts null as empty, so a config with neither set gives
     * false.
     */
    public static boolean isNoteLockEnable() {
        SettingConfig settingConfig = INSTANCE.getConfig();
        // Guard for a missing config; locking is then treated as off.
        if (settingConfig == null) {
            return false;
        }
        String pwdCode = settingConfig.getPwdCode();
        String patternPassword = settingConfig.getPatternPassword();
        boolean isStringEmpty = TextUtils.isEmpty(pwdCode);
        boolean isPatternEmpty = TextUtils.isEmpty(patternPassword);
        return !isStringEmpty || !isPatternEmpty;

    }
    /**
     * Display names for the language picker, each written in its own language except LANG_DEFAULT;
     * they are plain strings, not resource lookups, so they do not change with the app locale.
     */
    public static class Language {
        public static final String LANG_DEFAULT           = "Default";
        public static final String LANG_SIMPLIFIED_CHINESE = "简体中文";
        public static final String LANG_TRADITIONAL_CHINESE = "繁體中文";
        public static final String LANG_ENGLISH           = "English";
        public static final String LANG_JAPANESE          = "日本語";
        public static final String LANG_KOREAN            = "한국어";
        public static final String LANG_ITALIAN           = "Italiano";
        public static final String LANG_SPANISH           = "Español";
        public static final String LANG_FRENCH            = "Français";

        public static final String LANG_GERMAN            = "Deutsch";
        public static final String LANG_DUTCH            = "Dutch";
        public static final String LANG_PORTUGUESE        = "Português";
        public static final String LANG_RUSSIAN           = "P\u0443\u0441\u0441\u043a\u0438\u0439";
        public static final String LANG_ARABIC            = "العربية";
        public static final String LANG_TURKISH           = "Türkçe";
        public static final String LANG_HINDI             = "हिंदी";
        public static final String LANG_TELUGU            = "తెలుగు";
        public static final String LANG_PERSIAN           = "\u0641\u0627\u0631\u0633\u06cc";
        public static final String LANG_MALAY             = "Melayu";
        public static final String LANG_ROMANIAN          = "Română";
        public static final String LANG_UKRAINIAN         = "Українська";
        public static final String LANG_POLISH            =  "Polskie";
        public static final String LANG_GREEK             = "Ελληνικά";
        public static final String LANG_HUNGARIAN         = "Maghiar\u0103";
        public static final String LANG_INDONESIAN        = "Indonesia";
        public static final String LANG_FILIPINO          = "Filipino";
        public static final String LANG_THAI              = "ภาษาไทย";
        public static final String LANG_VIETNAMESE        = "Vietnamese";
    }

    // ------------------- 主题配置静态内部类 -------------------
    public static class ThemeSettings {

        /**
         * Keys in the default MMKV store for the chosen theme id and for the follow-system switch.
         */
        public final static String THEME_ID_KEY = "theme_id";
        public final static String THEME_FOLLOW_SYS_KEY = "theme_follow_sys";

        // ------------------- 主题 ID -------------------
        public static final int THEME_ID_ZONG = 1;
        public static final int THEME_ID_2    = 2;
        public static final int THEME_ID_CHENG= 3;
        public static final int THEME_ID_LV   = 4;
        public static final int THEME_ID_DARK = 5;
        /**
         * The static block below replaces this with the first id in R.array.theme_id_list. Static
         * initializers run in textual order, so this assignment runs first and is what remains
         * when that array is empty.
         */
        public static int DEFAULT_THEME_ID = THEME_ID_ZONG;

        /**
         * Linear search of the resource array, which is re-read on each call. It returns the
         * position of themeId, or 0 when the id is absent or the array is empty; for an array {1,
         * 3, 5}, indexOfTheme(5) is 2 and indexOfTheme(4) is 0.
         */
        public static int indexOfTheme(int themeId) {
            int[] themeIds = BaseApplication.getApp().getResources().getIntArray(R.array.theme_id_list);
            if (themeIds.length > 0) {
                int length = themeIds.length;
                for (int i = 0; i < length; i++) {
                    if (themeId == themeIds[i]) {
                        return i;
                    }
                }
            }
            return 0;
        }
        /**
         * Inverse of indexOfTheme. The loop only returns when index is a valid position, so it
         * acts as a bounds check: with {1, 3, 5}, themeIdAt(1) is 3, while themeIdAt(-1) or
         * themeIdAt(3) fall back to THEME_ID_ZONG.
         */
        public static int themeIdAt(int index) {
            int[] themeIds = BaseApplication.getApp().getResources().getIntArray(R.array.theme_id_list);
            if (themeIds.length > 0) {
                int length = themeIds.length;
                for (int i = 0; i < length; i++) {
                    if (index == i) {
                        return themeIds[i];
                    }
                }
            }
            return ThemeSettings.THEME_ID_ZONG;
        }
        // ------------------- 保存和获取主题 ID -------------------
        public static void saveThemeId(int themeId) {
            // MMKV.defaultMMKV() needs MMKV to have been initialized before any call in this file
            // reaches it.
            MMKV.defaultMMKV().encode(THEME_ID_KEY, themeId);
        }

        public static int getSavedThemeId() {
            // The fallback is the THEME_ID_ZONG constant, whatever DEFAULT_THEME_ID was set to
            // from resources.
            return MMKV.defaultMMKV().decodeInt(THEME_ID_KEY, THEME_ID_ZONG);
        }

        // ------------------- 保存和获取“跟随系统”开关 -------------------
        public static void saveFollowSystem(boolean follow) {
            MMKV.defaultMMKV().encode(THEME_FOLLOW_SYS_KEY, follow);
        }

        public static boolean isFollowSystem() {
            // Follow-system stays off until saveFollowSystem(true) has been written.
            return MMKV.defaultMMKV().decodeBool(THEME_FOLLOW_SYS_KEY, false);
        }



        /**
         * Three parallel lists in resource-array order. Position i of THEME_BEANS, THEME_STYLE_RES
         * and THEME_IDS all describe the same theme, so a picker position maps straight to an id
         * or a preview drawable.
         */
        public static List<ThemeColorBean> THEME_BEANS;
        public static List<Integer> THEME_STYLE_RES;
        public static List<Integer> THEME_IDS;

        static {
            // Runs once on first use of ThemeSettings, so BaseApplication.getApp() and
            // App.getInstance() must both be ready, and the bean names stay in the locale active
            // at that moment.
            int[] ids = BaseApplication.getApp().getResources().getIntArray(R.array.theme_id_list);
            if (ids.length > 0) {
                THEME_BEANS = new ArrayList<>();
                THEME_STYLE_RES = new ArrayList<>();
                THEME_IDS = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];
                    // The first array entry becomes the default, so reordering theme_id_list
                    // changes it.
                    if (i == 0) {
                        DEFAULT_THEME_ID = id;
                    }
                    THEME_IDS.add(id);

                    if (id == ThemeSettings.THEME_ID_ZONG) {
                        ThemeColorBean bean = new ThemeColorBean(
                                ThemeSettings.THEME_ID_ZONG,
                                R.color.theme_color1,
                                App.getInstance().getString(R.string.settings_theme_color1),
                                true,
                                R.drawable.style_01
                        );
                        THEME_STYLE_RES.add(R.drawable.style_01);
                        THEME_BEANS.add(bean);
                    } else if (id == ThemeSettings.THEME_ID_2) {
                        ThemeColorBean bean = new ThemeColorBean(
                                ThemeSettings.THEME_ID_2,
                                R.color.theme_color2,
                                App.getInstance().getString(R.string.settings_theme_color2),
                                false,
                                R.drawable.style_02
                        );
                        THEME_STYLE_RES.add(R.drawable.style_02);
                        THEME_BEANS.add(bean);
                    } else if (id == ThemeSettings.THEME_ID_CHENG) {
                        ThemeColorBean bean = new ThemeColorBean(
                                ThemeSettings.THEME_ID_CHENG,
                                R.color.theme_color3,
                                App.getInstance().getString(R.string.settings_theme_color3),
                                false,
                                R.drawable.style_03
                        );
                        THEME_STYLE_RES.add(R.drawable.style_03);
                        THEME_BEANS.add(bean);
                    } else if (id == ThemeSettings.THEME_ID_LV) {
                        ThemeColorBean bean = new ThemeColorBean(
                                ThemeSettings.THEME_ID_LV,
                                R.color.theme_color4,
                                App.getInstance().getString(R.string.settings_theme_color4),
                                false,
                                R.drawable.style_04
                        );
                        THEME_STYLE_RES.add(R.drawable.style_04);
                        THEME_BEANS.add(bean);
                    } else  {
                        ThemeColorBean bean = new ThemeColorBean(
                                ThemeSettings.THEME_ID_DARK,
                                R.color.theme_color5,
                                App.getInstance().getString(R.string.settings_theme_color5),
                                true,
                                R.drawable.style_05
                        );
                        THEME_STYLE_RES.add(R.drawable.style_05);
                        THEME_BEANS.add(bean);
                    }
                }
            } else {
                // Used when the resource array is empty: all five themes in id order.
                // Arrays.asList returns fixed-size lists, so add or remove on these throws
                // UnsupportedOperationException, unlike the ArrayLists built above.
                THEME_BEANS = Arrays.asList(
                        new ThemeColorBean(ThemeSettings.THEME_ID_ZONG, R.color.theme_color1, App.getInstance().getString(R.string.settings_theme_color1), true, R.drawable.style_01),
                        new ThemeColorBean(ThemeSettings.THEME_ID_2, R.color.theme_color2, App.getInstance().getString(R.string.settings_theme_color2), false, R.drawable.style_02),
                        new ThemeColorBean(ThemeSettings.THEME_ID_CHENG, R.color.theme_color3, App.getInstance().getString(R.string.settings_theme_color3), false, R.drawable.style_03),
                        new ThemeColorBean(ThemeSettings.THEME_ID_LV, R.color.theme_color4, App.getInstance().getString(R.string.settings_theme_color4), false, R.drawable.style_04),
                        new ThemeColorBean(ThemeSettings.THEME_ID_DARK, R.color.theme_color5, App.getInstance().getString(R.string.settings_theme_color5), true, R.drawable.style_05)
                );
                THEME_IDS = Arrays.asList(
                        THEME_ID_ZONG,
                        THEME_ID_2,
                        THEME_ID_CHENG,
                        THEME_ID_LV,
                        THEME_ID_DARK
                );
                THEME_STYLE_RES = Arrays.asList(
                        R.drawable.style_01,
                        R.drawable.style_02,
                        R.drawable.style_03,
                        R.drawable.style_04,
                        R.drawable.style_05
                );
            }
        }

        /**
         * True for THEME_ID_ZONG, THEME_ID_DARK and any unrecognized saved id; false only for
         * THEME_ID_2, THEME_ID_CHENG and THEME_ID_LV. It reads the saved id alone and ignores the
         * follow-system switch.
         */
        public static boolean isUsingDefaultStyle() {
            int savedId = getSavedThemeId();
            switch (savedId) {
                case ThemeSettings.THEME_ID_ZONG:
                    return true;
                case ThemeSettings.THEME_ID_2:
                case ThemeSettings.THEME_ID_CHENG:
                case ThemeSettings.THEME_ID_LV:
                    return false;
                case ThemeSettings.THEME_ID_DARK:
                default:
                    return true;
            }
        }


        /**
         * Color for the saved theme alone; getActiveColorRes applies the follow-system override on
         * top of this.
         */
        public static int getCurrentColorRes() {
            int savedId = getSavedThemeId();
            return getColorResForTheme(savedId);
        }

        /**
         * The follow-system check runs before the switch, so a dark system with the switch on
         * returns the dark style whatever theme is saved.
         */
        public static int getThemeStyle() {
            int savedId = getSavedThemeId();
            boolean follow = isFollowSystem();

            if (follow && SystemDarkChecker.isSystemDark()) {
                return R.style.MyMaterialTheme_Base_Dark;
            }

            switch (savedId) {
                case ThemeSettings.THEME_ID_ZONG:
                    return R.style.MyMaterialTheme_Base_Zong;
                case ThemeSettings.THEME_ID_2:
                    return R.style.MyMaterialTheme_Base;
                case ThemeSettings.THEME_ID_CHENG:
                    return R.style.MyMaterialTheme_Base_Cheng;
                case ThemeSettings.THEME_ID_LV:
                    return R.style.MyMaterialTheme_Base_Lv;
                case ThemeSettings.THEME_ID_DARK:
                    return R.style.MyMaterialTheme_Base_Dark;
                // Unknown saved ids map to the same style as THEME_ID_2, while getColorResForTheme
                // and getThemeDrawableRes map them to the THEME_ID_ZONG resources.
                default:
                    return R.style.MyMaterialTheme_Base;
            }
        }

        /**
         * Same override rule as getThemeStyle: follow-system plus a dark system gives
         * theme_color5, otherwise the saved theme's color.
         */
        public static int getActiveColorRes() {
            if (isFollowSystem() && SystemDarkChecker.isSystemDark()) {
                return getColorResForTheme(ThemeSettings.THEME_ID_DARK);
            } else {
                return getCurrentColorRes();
            }
        }

        /**
         * Preview drawable per id, the same pairing used when THEME_STYLE_RES is filled; unknown
         * ids get style_01.
         */
        public static int getThemeDrawableRes(int id) {
            switch (id) {
                case ThemeSettings.THEME_ID_ZONG:
                    return R.drawable.style_01;
                case ThemeSettings.THEME_ID_2:
                    return R.drawable.style_02;
                case ThemeSettings.THEME_ID_CHENG:
                    return R.drawable.style_03;
                case ThemeSettings.THEME_ID_LV:
                    return R.drawable.style_04;
                case ThemeSettings.THEME_ID_DARK:
                    return R.drawable.style_05;
                default:
                    return R.drawable.style_01;
            }
        }

        public static int getColorResForTheme(int id) {
            switch (id) {
                case THEME_ID_ZONG:  return R.color.theme_color1;
                case THEME_ID_2:  return R.color.theme_color2;
                case THEME_ID_CHENG: return R.color.theme_color3;
                case THEME_ID_LV: return R.color.theme_color4;
                case THEME_ID_DARK: return R.color.theme_color5;
                default:             return R.color.theme_color1;
            }
        }



        public static String getCurrentThemeName() {
            int savedId = getSavedThemeId();
            return getThemeName(savedId);
        }

        /**
         * Returns fixed strings rather than string resources, so the result does not follow the
         * app locale; unknown ids get the THEME_ID_ZONG name.
         */
        public static String getThemeName(int id) {
            switch (id) {
                case THEME_ID_ZONG: return "棕";
                case THEME_ID_2: return "蓝";
                case THEME_ID_CHENG: return "橙";
                case THEME_ID_LV: return "绿";
                case THEME_ID_DARK:     return "深色";
                default:              return "棕";
            }
        }

        /**
         * Dark when the follow-system switch is on and the system is dark, or when the saved id is
         * THEME_ID_DARK; a saved dark theme stays dark even on a light system.
         */
        public static boolean isDarkTheme() {
            if (SystemDarkChecker.isSystemDark() && isFollowSystem()) {
                return true;
            }
            return getSavedThemeId() == THEME_ID_DARK;
        }
    }

    /**
     * Note creation mode setting: OPTIONS holds the three modes in display order, and LABELS and
     * LABEL_TO_MODE are derived from it so that a picker position or a label maps back to a mode.
     */
    public static class CreateNoteMode {
        public static final int MODE_WITH_TODO = 1;
        public static final int MODE_ONLY_NOTE = 2;
        public static final int MODE_ONLY_TODO = 3;
        /**
         * Used as the stored value when no mode has been saved.
         */
        public static int DEFAULT_MODE = MODE_ONLY_NOTE;

        public static final List<ModeOption> OPTIONS = new ArrayList<>();
        public static final Map<String, Integer> LABEL_TO_MODE = new LinkedHashMap<>();
        public static final List<String> LABELS = new ArrayList<>();

        static {
            // Each option keeps its label as a resource id but its subtitle as text already
            // resolved at load time.
            OPTIONS.add(new ModeOption(MODE_WITH_TODO, R.string.create_note_mode_with_todo,
                    BaseApplication.getApp().getString(R.string.create_note_mode_with_todo_sub)));
            OPTIONS.add(new ModeOption(MODE_ONLY_NOTE, R.string.create_note_mode_only_note,
                    BaseApplication.getApp().getString(R.string.create_note_mode_only_note_sub)));
            OPTIONS.add(new ModeOption(MODE_ONLY_TODO, R.string.create_note_mode_only_todo,
                    BaseApplication.getApp().getString(R.string.create_note_mode_only_todo_sub)));
            // Labels are resolved once here. LABEL_TO_MODE is a LinkedHashMap, so it iterates in
            // OPTIONS order, and a label produced later in another locale finds no entry.
            for (ModeOption option : OPTIONS) {
                String label = BaseApplication.getApp().getString(option.labelRes);
                LABEL_TO_MODE.put(label, option.mode);
                LABELS.add(label);
            }

            if (App.getInstance().getResources().getBoolean(R.bool.home_float_menu)) {
                DEFAULT_MODE = CreateNoteMode.MODE_ONLY_NOTE;
            }

        }

        /**
         * Subtitle of the saved mode; a stored value that is none of the three modes falls back to
         * the first option, MODE_WITH_TODO.
         */
        public static String getSavedSubtitle() {
            int mode = getSavedMode();
            for (int i = 0; i < OPTIONS.size(); i++) {
                if (OPTIONS.get(i).mode == mode) {
                    return OPTIONS.get(i).subtitle;
                }
            }
            return OPTIONS.get(0).subtitle;
        }
        /**
         * Position of the saved mode in OPTIONS and LABELS, for preselecting a picker: with
         * nothing saved, the default MODE_ONLY_NOTE gives 1, and an unknown stored value gives 0.
         */
        public static int getSavedIndex() {
            int mode = getSavedMode();
            for (int i = 0; i < OPTIONS.size(); i++) {
                if (OPTIONS.get(i).mode == mode) {
                    return i;
                }
            }
            return 0;
        }

        public static int getSavedMode() {
            // Reads under create_note_type, the same key saveMode writes.
            return MMKV.defaultMMKV().decodeInt("create_note_type", DEFAULT_MODE);
        }

        /**
         * Takes the visible label, not the mode number; an unmatched label, including null, leaves
         * the stored mode unchanged.
         */
        public static void saveMode(String modeLabel) {
            Integer mode = LABEL_TO_MODE.get(modeLabel);
            if (mode != null) {
                MMKV.defaultMMKV().encode("create_note_type", mode.intValue());
            }
        }

        /**
         * Immutable option record holding the mode number, the label resource id and the resolved
         * subtitle.
         */
        public static class ModeOption {
            public final int mode;
            public final int labelRes;
            public final String subtitle;
            public ModeOption(int mode, int labelRes, String subtitle) {
                this.mode = mode;
                this.labelRes = labelRes;
                this.subtitle = subtitle;
            }
        }
    }


    /**
     * Editor image layout setting, built the same way as CreateNoteMode but stored under
     * editor_image_mode.
     */
    public static class ImageMode {
        public static final int MODE_BIG = 1;
        public static final int MODE_CENTER = 2;
        public static final int MODE_LITTLE = 3;
        /**
         * Set in the static block: MODE_BIG when R.bool.edit_note_big_pic is true, otherwise
         * MODE_CENTER.
         */
        public static int DEFAULT_MODE;

        public static final List<ModeOption> OPTIONS = new ArrayList<>();
        public static final Map<String, Integer> LABEL_TO_MODE = new LinkedHashMap<>();
        public static final List<String> LABELS = new ArrayList<>();

        static {
            // Option order fixes the picker positions: MODE_BIG 0, MODE_CENTER 1, MODE_LITTLE 2.
            OPTIONS.add(new ModeOption(MODE_BIG, R.string.img_mode_big,
                    BaseApplication.getApp().getString(R.string.img_mode_big_sub)));
            OPTIONS.add(new ModeOption(MODE_CENTER, R.string.img_mode_center,
                    BaseApplication.getApp().getString(R.string.img_mode_center_sub)));
            OPTIONS.add(new ModeOption(MODE_LITTLE, R.string.img_mode_little,
                    BaseApplication.getApp().getString(R.string.img_mode_little_sub)));

            for (ModeOption option : OPTIONS) {
                String label = BaseApplication.getApp().getString(option.labelRes);
                LABEL_TO_MODE.put(label, option.mode);
                LABELS.add(label);
            }

            if (BaseApplication.getApp().getResources().getBoolean(R.bool.edit_note_big_pic)) {
                DEFAULT_MODE = ImageMode.MODE_BIG;
            } else {
                DEFAULT_MODE = ImageMode.MODE_CENTER;
            }
        }

        public static String getSavedSubtitle() {
            int mode = getSavedMode();
            for (int i = 0; i < OPTIONS.size(); i++) {
                if (OPTIONS.get(i).mode == mode) {
                    return OPTIONS.get(i).subtitle;
                }
            }
            // An unknown stored mode gets the first option's subtitle, MODE_BIG, even when the
            // default is MODE_CENTER.
            return OPTIONS.get(0).subtitle;
        }
        /**
         * With nothing saved this returns 0 for a MODE_BIG default or 1 for MODE_CENTER.
         */
        public static int getSavedIndex() {
            int mode = getSavedMode();
            for (int i = 0; i < OPTIONS.size(); i++) {
                if (OPTIONS.get(i).mode == mode) {
                    return i;
                }
            }
            return 0;
        }

        public static int getSavedMode() {
            return MMKV.defaultMMKV().decodeInt("editor_image_mode", DEFAULT_MODE);
        }

        /**
         * As in CreateNoteMode.saveMode, an unmatched label writes nothing.
         */
        public static void saveMode(String modeLabel) {
            Integer mode = LABEL_TO_MODE.get(modeLabel);
            if (mode != null) {
                MMKV.defaultMMKV().encode("editor_image_mode", mode.intValue());
            }
        }

        public static class ModeOption {
            public final int mode;
            public final int labelRes;
            public final String subtitle;
            public ModeOption(int mode, int labelRes, String subtitle) {
                this.mode = mode;
                this.labelRes = labelRes;
                this.subtitle = subtitle;
            }
        }
    }

    /**
     * Upload image quality. Each option pairs a stored key with a compression quality from 0 to
     * 100 and a label resource; only the key is persisted, and the quality is looked up from it.
     */
    public static class ImageQuality {
        public static final String KEY_ORIGINAL = "original";
        public static final String KEY_HIGH     = "hight";
        public static final String KEY_CENTER   = "center";
        public static final String KEY_LOW      = "low";

        public static final List<QualityOption> OPTIONS = new ArrayList<>();
        public static final Map<String, String> LABEL_TO_KEY = new LinkedHashMap<>();

        static {
            // 资源文件里应有：
            // settings_pic_quality_ori, settings_pic_quality1, settings_pic_quality2, settings_pic_quality3
            OPTIONS.add(new QualityOption(KEY_ORIGINAL, 100, R.string.settings_pic_quality_ori));
            OPTIONS.add(new QualityOption(KEY_HIGH,      80, R.string.settings_pic_quality1));
            OPTIONS.add(new QualityOption(KEY_CENTER,    60, R.string.settings_pic_quality2));
            OPTIONS.add(new QualityOption(KEY_LOW,       30, R.string.settings_pic_quality3));

            // 标签(本地化) -> key
            for (QualityOption option : OPTIONS) {
                // Maps each localized label to its key, resolved once at class load;
                // getKeyForLabel returns null for any label not found here.
                LABEL_TO_KEY.put(BaseApplication.getApp().getString(option.labelRes), option.key);
            }
        }

        /** 从持久化读取 key */
        public static String getSavedKey() {
            // With nothing saved the key is KEY_ORIGINAL.
            return MMKV.defaultMMKV().decodeString("upload_pic_quality", KEY_ORIGINAL);
        }

        /** 保存 key */
        public static void saveKey(String key) {
            // Stores any string unchecked; a key matching no option later reads as index 0,
            // quality 100 and the original-size label.
            MMKV.defaultMMKV().encode("upload_pic_quality", key);
        }

        /** 根据 key 返回当前保存的索引（0..n） */
        public static int getSavedIndex() {
            // A saved KEY_CENTER stops the loop at position 2.
            String key = getSavedKey();
            for (int i = 0; i < OPTIONS.size(); i++) {
                if (TextUtils.equals(OPTIONS.get(i).key, key)) return i;
            }
            return 0;
        }

        /** 返回当前保存的质量值 */
        public static int getSavedQuality() {
            // A saved KEY_CENTER gives 60; the fallback of 100 equals KEY_ORIGINAL's quality.
            String key = getSavedKey();
            for (QualityOption option : OPTIONS) {
                if (TextUtils.equals(option.key, key)) return option.quality;
            }
            return 100;
        }

        /** 返回当前保存的本地化标签 */
        public static String getSavedLabel() {
            String key = getSavedKey();
            for (QualityOption option : OPTIONS) {
                if (TextUtils.equals(option.key, key)) {
                    // The label is resolved on each call, so it follows the current locale, while
                    // LABEL_TO_KEY keeps the labels from load time.
                    return BaseApplication.getApp().getString(option.labelRes);
                }
            }
            // 默认返回“原图”
            return BaseApplication.getApp().getString(R.string.settings_pic_quality_ori);
        }

        /** 通过标签获得 key */
        public static String getKeyForLabel(String label) {
            return LABEL_TO_KEY.get(label);
        }

        /**
         * Immutable option record.
         */
        public static class QualityOption {
            public final String key;
            public final int quality;   // 质量
            public final int labelRes;  // 本地化标签资源ID
            public QualityOption(String key, int quality, int labelRes) {
                this.key = key;
                this.quality = quality;
                this.labelRes = labelRes;
            }
        }
    }
    /**
     * Date format setting whose stored value is a sample date string. The sample is both the menu
     * text and the identifier, and FORMAT_INDEX turns it into a position in AppConfig's format
     * arrays.
     */
    public static class DateType {
        public static String ISO_PATTERN = "2025-12-31";
        public static String DOT_YMD_PATTERN = "2025.12.31";
        public static String SLASH_YMD_PATTERN = "2025/12/31";
        /**
         * Copied from ISO_PATTERN when this initializer runs, which is before the static block
         * below, so that block's year change does not reach this field; only the def_data_type
         * block further down reassigns it.
         */
        public static String DEFAULT_PATTERN = ISO_PATTERN;

        public static String DOT_DMY_PATTERN = "31.12.2025";
        public static String DASH_YDM_PATTERN = "2025-31-12";
        public static String DASH_MDY_PATTERN = "12-31-2025";

        // 月/日/年
        public static String SLASH_MDY_PATTERN = "12/31/2025";

        // 日-月-年
        public static String DASH_DMY_PATTERN = "31-12-2025";
        public static String SLASH_DMY_PATTERN = "31/12/2025";

        static {
            // When this flag is set, every sample except DEFAULT_PATTERN is rewritten with 2026 in
            // place of 2025, so a stored string in the 2025 form no longer matches a FORMAT_INDEX
            // key.
            if (BaseApplication.getApp().getResources().getBoolean(R.bool.mabu_date_type)) {
                ISO_PATTERN = "2026-12-31";
                DOT_YMD_PATTERN = "2026.12.31";
                SLASH_YMD_PATTERN = "2026/12/31";

                DOT_DMY_PATTERN = "31.12.2026";
                DASH_YDM_PATTERN = "2026-31-12";
                DASH_MDY_PATTERN = "12-31-2026";

                SLASH_MDY_PATTERN = "12/31/2026";
                DASH_DMY_PATTERN = "31-12-2026";
                SLASH_DMY_PATTERN = "31/12/2026";
            }
        }

        /**
         * Declared after the block above, so its keys are the sample strings that block left in
         * place. Positions 0 to 8 index AppConfig.SHORT_DATE_FORMATS and AppConfig.DATE_FORMATS,
         * so the order here must line up with those arrays.
         */
        public static final Map<String, Integer> FORMAT_INDEX = new LinkedHashMap<>();

        static {
            FORMAT_INDEX.put(DateType.ISO_PATTERN, 0);
            FORMAT_INDEX.put(DateType.DOT_YMD_PATTERN, 1);
            FORMAT_INDEX.put(DateType.DASH_YDM_PATTERN, 2);
            FORMAT_INDEX.put(DateType.SLASH_YMD_PATTERN, 3);
            FORMAT_INDEX.put(DateType.DASH_MDY_PATTERN, 4);
            FORMAT_INDEX.put(DateType.SLASH_MDY_PATTERN, 5);
            FORMAT_INDEX.put(DateType.DOT_DMY_PATTERN, 6);
            FORMAT_INDEX.put(DateType.DASH_DMY_PATTERN, 7);
            FORMAT_INDEX.put(DateType.SLASH_DMY_PATTERN, 8);

            // A nonzero def_data_type picks the default by position; for example 5 selects
            // SLASH_MDY_PATTERN. Zero, or a value with no matching position, keeps the default set
            // above.
            int def = BaseApplication.getApp().getResources().getInteger(R.integer.def_data_type);
            if (def != 0) {
                for (Map.Entry<String, Integer> entry : DateType.FORMAT_INDEX.entrySet()) {
                    // Positions are unique, so at most one entry matches even though the loop does
                    // not stop early.
                    if (Objects.equals(entry.getValue(), Integer.valueOf(BaseApplication.getApp().getResources().getInteger(R.integer.def_data_type)))) {
                        DateType.DEFAULT_PATTERN = entry.getKey();
                    }
                }
            }
        }

        /**
         * Unknown or null patterns map to 0, the ISO position.
         */
        public static int getFormatIndex(String pattern) {
            Integer index = DateType.FORMAT_INDEX.get(pattern);
            return index != null ? index : 0;
        }

        /**
         * Builds a new SimpleDateFormat on each call, so no instance of this non-thread-safe class
         * is shared. A known sample picks the parse pattern at its position; any other string is
         * used as the pattern itself, and the constructor throws IllegalArgumentException if it is
         * not a valid one.
         */
        public static SimpleDateFormat createParseFormat(String displayPattern) {
            Integer index = FORMAT_INDEX.get(displayPattern);
            if (index != null) {
                String parsePattern = AppConfig.SHORT_DATE_FORMATS[index];
                return new SimpleDateFormat(parsePattern);
            } else {
                return new SimpleDateFormat(displayPattern);
            }
        }

        /**
         * Same lookup as createParseFormat but into AppConfig.DATE_FORMATS, so one sample string
         * yields a matching display and parse format pair.
         */
        public static SimpleDateFormat createDisplayFormat(String pattern) {
            Integer index = FORMAT_INDEX.get(pattern);
            if (index != null) {
                String displayPattern = AppConfig.DATE_FORMATS[index];
                return new SimpleDateFormat(displayPattern);
            } else {
                // 如果找不到 index，就认为 pattern 本身就是格式字符串
                return new SimpleDateFormat(pattern);
            }
        }

        public static String getSavedDateType() {
            // Falls back to DEFAULT_PATTERN when nothing is saved.
            return MMKV.defaultMMKV().decodeString("setting_date_type", DateType.DEFAULT_PATTERN);
        }
        /**
         * Stores the string as given; a value that is not a FORMAT_INDEX key later reads as index
         * 0, and the create methods use it directly as a pattern.
         */
        public static void saveDateType(String type) {
            MMKV.defaultMMKV().encode("setting_date_type", type);
        }


        /**
         * 获取当前保存的日期格式的索引
         */
        public static int getSavedFormatIndex() {
            String dateStr = getSavedDateType();
            return DateType.getFormatIndex(dateStr);
        }
    }

    /**
     * First day of the calendar week, stored as one of three keys and shown with labels from
     * R.array.calendar_start_week_string_array.
     */
    public static class CalendarStartWeek {
        /**
         * KEY_DEFAULT is the same string as KEY_MONDAY, so with nothing saved the index is 1 and
         * the label is the Monday entry.
         */
        public static final String KEY_DEFAULT      = "calendar_start_week_monday";
        public static final String KEY_SUNDAY       = "calendar_start_week_sunday";
        public static final String KEY_MONDAY       = "calendar_start_week_monday";
        public static final String KEY_SATURDAY     = "calendar_start_week_saturday";
        public static final Map<String, Integer> KEY_TO_INDEX = new HashMap<>();
        public static final Map<String, String> LABEL_TO_KEY;
        static {
            KEY_TO_INDEX.put(KEY_SUNDAY, 0);
            KEY_TO_INDEX.put(KEY_MONDAY, 1);
            KEY_TO_INDEX.put(KEY_SATURDAY, 2);

            LABEL_TO_KEY = new LinkedHashMap<>();
            // The array must have at least three entries in Sunday, Monday, Saturday order; fewer
            // throws ArrayIndexOutOfBoundsException during class initialization.
            String[] arrays =  BaseApplication.getApp().getResources().getStringArray(R.array.calendar_start_week_string_array);
            String sunday = arrays[0];
            String monday = arrays[1];
            String saturday = arrays[2];

            LABEL_TO_KEY.put(sunday, KEY_SUNDAY);
            LABEL_TO_KEY.put(monday, KEY_MONDAY);
            LABEL_TO_KEY.put(saturday, KEY_SATURDAY);
        }

        /**
         * 获取保存的索引
         */
        public static int getStartWeekIndex() {
            // A stored string that is none of the three keys gives 2, the Saturday position.
            String key = MMKV.defaultMMKV().decodeString("setting_date_start", KEY_DEFAULT);
            Integer index = KEY_TO_INDEX.get(key);
            return index != null ? index : 2;
        }

        /**
         * 获取保存的标签
         */
        public static String getStartWeekLabel() {
            // Reverse lookup from key to load-time label; a stored string matching no key falls
            // back to the Saturday string resource, in line with the index fallback of 2.
            String key = MMKV.defaultMMKV().decodeString("setting_date_start", KEY_DEFAULT);
            for (Map.Entry<String, String> entry : LABEL_TO_KEY.entrySet()) {
                if (TextUtils.equals(entry.getValue(), key)) {
                    return entry.getKey();
                }
            }
            return App.getInstance().getResources().getString(R.string.calendar_start_week_saturday);
        }

        /**
         * 保存起始周
         */
        public static void setStartWeek(String startWeek) {
            // Writes the string as given, with no check: pass a key, converting a label through
            // getKeyForLabel first, or the getters fall back to Saturday.
            MMKV.defaultMMKV().encode("setting_date_start", startWeek);
        }

        /**
         * 根据标签获取Key
         */
        public static String getKeyForLabel(String label) {
            return LABEL_TO_KEY.get(label);
        }
    }

    /**
     * Category colors by key 1 to 6, held in two palettes of color resource ids; activeColors
     * points at one of them and is shared by the lookup methods.
     */
    public static class CategoryColor {
        /**
         * Key used when findKeyForColor finds nothing, or when resolveColor gets zero or a
         * negative value.
         */
        public static int DEFAULT_KEY = 1;

        public static LongSparseArray<Integer> NORMAL_COLORS = new LongSparseArray<>();
        public static LongSparseArray<Integer> SIMPLE_COLORS = new LongSparseArray<>();
        public static LongSparseArray<Integer> activeColors;
        static {
            NORMAL_COLORS.put(1, R.color.category_color1);
            NORMAL_COLORS.put(2, R.color.category_color2);
            NORMAL_COLORS.put(3, R.color.category_color3);
            NORMAL_COLORS.put(4, R.color.category_color4);
            NORMAL_COLORS.put(5, R.color.category_color5);
            NORMAL_COLORS.put(6, R.color.category_color6);

            SIMPLE_COLORS.put(1, R.color.category_simple_color1);
            SIMPLE_COLORS.put(2, R.color.category_simple_color2);
            SIMPLE_COLORS.put(3, R.color.category_simple_color3);
            SIMPLE_COLORS.put(4, R.color.category_simple_color4);
            SIMPLE_COLORS.put(5, R.color.category_simple_color5);
            SIMPLE_COLORS.put(6, R.color.category_simple_color6);
            // Chooses the first palette from the saved theme when the class loads.
            refreshColors();
        }
        /**
         * Must be called again after the saved theme changes, since activeColors otherwise keeps
         * its load-time palette: THEME_ID_2 selects SIMPLE_COLORS, and every other id selects
         * NORMAL_COLORS.
         */
        public static void refreshColors() {
            int theme_id = ThemeSettings.getSavedThemeId();
            if (theme_id == ThemeSettings.THEME_ID_2) {
                activeColors = SIMPLE_COLORS;
            } else {
                activeColors = NORMAL_COLORS;
            }
        }

        /**
         * Scans the active palette for a stored color resource id equal to colorInt and returns
         * its key, or DEFAULT_KEY when none matches; an id from the other palette therefore maps
         * to 1.
         */
        public static long findKeyForColor(int colorInt) {
            for (int i = 0; i < activeColors.size(); i++) {
                if (activeColors.valueAt(i) == colorInt) {
                    return activeColors.keyAt(i);
                }
            }
            return DEFAULT_KEY;
        }

        /**
         * Maps a category key to a resolved ARGB color from the active palette; zero or a negative
         * key uses DEFAULT_KEY.
         */
        public static int resolveColor(int colorId) {
            int id;
            if (colorId <= 0) {
                id = activeColors.get(DEFAULT_KEY);
            } else {
                // A positive colorId must be a key from 1 to 6: get returns null for any other
                // key, and assigning that to the int unboxes it, throwing NullPointerException.
                id = activeColors.get(colorId);
            }
            return ContextCompat.getColor(BaseApplication.getApp(), id);
        }
    }
    /**
     * Editor preferences: toolbar function ids and their icons, the saved toolbar list as JSON,
     * and the default font and text size.
     */
    public static class EditorSettings {
        public static final String SYS_TAG = "sys";
        // 功能 ID 定义
        public static final int FUNC_ID_NONE    = 0;
        public static final int FUNC_ID_FONT    = 1;  // 字体样式
        public static final int FUNC_ID_BULLET  = 2;  // 圆点列表
        public static final int FUNC_ID_NUMBER  = 3;  // 编号列表
        public static final int FUNC_ID_CHECKLIST = 4; // 待办列表
        public static final int FUNC_ID_PICTURE = 5;  // 插入图片
        public static final int FUNC_ID_EMOJI   = 6;  // 插入表情
        public static final int FUNC_ID_THEME   = 7;  // 背景颜色
        public static final int FUNC_ID_DIVIDER = 8;        // 插入分割线
        public static final int FUNC_ID_TIME    = 9;        // 插入时间戳
        public static final int FUNC_ID_MORE_PIC= 10;       // + 插入图片（更多）
        public static final int FUNC_ID_MORE_CAMERA = 11;   // + 打开相机
        public static final int FUNC_ID_MORE_RECORD = 12;   // + 录音模式
        public static final int FUNC_ID_MORE_FILE   = 13;   // + 插入文件
        public static final int FUNC_ID_MORE_TIME   = 14;   // + 时间戳
        public static final int FUNC_ID_MORE_DIVIDER= 15;   // + 分割线

        /**
         * MMKV keys for the values stored by the methods below.
         */
        public static final String DEF_TEXT_SIZE_KEY = "def_text_size";
        public static final String DEF_TEXT_FONT_KEY = "def_text_font";
        public static final String DEF_BG_KEY = "def_bg";
        public static final String FUNCTION_LIST_JSON_KEY = "function_list_json";
        //默认正文字体大小
        public static int DEF_TEXT_SIZE = 16;
        // 字号选项
        public static int[] FONT_SIZE_OPTIONS =  {12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40};
        /**
         * A fixed-size list from Arrays.asList; loadFunctionList copies it before returning it, so
         * callers get a list they can change.
         */
        public static List<NoteFunctionBean> defaultFunctions;
        static {
            // A resource value other than 16 replaces the built-in default text size.
            if (BaseApplication.getApp().getResources().getInteger(R.integer.editor_def_tv_size) != 16) {
                DEF_TEXT_SIZE = BaseApplication.getApp().getResources().getInteger(R.integer.editor_def_tv_size);
            }
            Resources resources = BaseApplication.getApp().getResources();
            boolean isSplitEqually = resources.getBoolean(R.bool.editor_fun_split_equally);

            // With the split-equally flag the toolbar defaults to five functions; otherwise it
            // adds bullet list, numbered list, time stamp and divider, nine in all.
            if (isSplitEqually) {
                defaultFunctions = Arrays.asList(
                        new NoteFunctionBean(FUNC_ID_FONT, "字体"),
                        new NoteFunctionBean(FUNC_ID_CHECKLIST, "待办"),
                        new NoteFunctionBean(FUNC_ID_PICTURE, "图片"),
                        new NoteFunctionBean(FUNC_ID_THEME, "背景"),
                        new NoteFunctionBean(FUNC_ID_EMOJI, "表情")
                );
            } else {
                defaultFunctions = Arrays.asList(
                        new NoteFunctionBean(FUNC_ID_FONT, "字体"),
                        new NoteFunctionBean(FUNC_ID_CHECKLIST, "待办"),
                        new NoteFunctionBean(FUNC_ID_PICTURE, "图片"),
                        new NoteFunctionBean(FUNC_ID_THEME, "背景"),
                        new NoteFunctionBean(FUNC_ID_EMOJI, "表情"),
                        new NoteFunctionBean(FUNC_ID_BULLET, "圆点列表"),
                        new NoteFunctionBean(FUNC_ID_NUMBER, "编号列表"),
                        new NoteFunctionBean(FUNC_ID_TIME, "时间戳"),
                        new NoteFunctionBean(FUNC_ID_DIVIDER, "分割线")
                );
            }
        }

        /**
         * Icon for a function id; FUNC_ID_NONE and any unlisted id get the font icon.
         */
        public static int getFunctionIconRes(int funcId) {
            if (funcId == FUNC_ID_FONT) return R.drawable.ic_font_svg;
            if (funcId == FUNC_ID_BULLET) return R.drawable.ic_bullet_svg;
            if (funcId == FUNC_ID_NUMBER) return R.drawable.ic_number_svg;
            if (funcId == FUNC_ID_CHECKLIST) return R.drawable.ic_checklist_svg;
            if (funcId == FUNC_ID_PICTURE) return R.drawable.ic_add_pic_black;
            if (funcId == FUNC_ID_EMOJI) return R.drawable.ic_bottom_emoji;
            if (funcId == FUNC_ID_THEME) return R.drawable.ic_change_theme;
            if (funcId == FUNC_ID_DIVIDER) return R.drawable.ic_note_insert_divider;
            if (funcId == FUNC_ID_TIME) return R.drawable.ic_note_insert_time;

            if (funcId == FUNC_ID_MORE_PIC) return R.drawable.ic_more_fun_pic;
            if (funcId == FUNC_ID_MORE_CAMERA) return R.drawable.ic_more_fun_camera;
            if (funcId == FUNC_ID_MORE_RECORD) return R.drawable.ic_more_fun_record;
            if (funcId == FUNC_ID_MORE_FILE ) return R.drawable.ic_more_fun_file;
            if (funcId == FUNC_ID_MORE_TIME ) return R.drawable.ic_more_fun_time;
            if (funcId == FUNC_ID_MORE_DIVIDER ) return R.drawable.ic_more_fun_divider;

            return R.drawable.ic_font_svg;
        }

        /**
         * 加载功能列表（包含 Gson 解码与默认值补全）
         */
        public static List<NoteFunctionBean> loadFunctionList() {
            // An empty string is both the fallback and what resetFunctionList writes, so either
            // case yields the default list.
            String json = MMKV.defaultMMKV().decodeString(FUNCTION_LIST_JSON_KEY, "");

            // 1. 如果没有缓存，返回默认列表
            if (json == null || json.isEmpty()) {
                // A fresh ArrayList keeps later edits away from defaultFunctions; the copy is
                // shallow, so the bean objects are shared.
                return new ArrayList<>(defaultFunctions);
            }

            // 2. 解码
            List<NoteFunctionBean> saved = new Gson().fromJson(json,
                    new TypeToken<List<NoteFunctionBean>>(){}.getType());

            // 3. 与默认列表对比，如果新增了功能点，补全到 saved 中
            for (NoteFunctionBean def : defaultFunctions) {
                // Matching is by function id only. Saved order is kept, missing defaults are
                // appended in default order, and saved ids absent from the defaults stay; a saved
                // [FONT, PICTURE] with the five-item defaults becomes [FONT, PICTURE, CHECKLIST,
                // THEME, EMOJI].
                boolean exists = false;
                for (NoteFunctionBean s : saved) {
                    if (s.getFunctionId() == def.getFunctionId()) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    // Appends the shared default bean itself, not a copy.
                    saved.add(def);
                }
            }
            // The merged list is not written back; the stored JSON changes only through
            // saveFunctionList or resetFunctionList.
            return saved;
        }

        /**
         * 保存功能列表
         */
        public static void saveFunctionList(List<NoteFunctionBean> list) {
            // Gson writes every bean field in list order, so loadFunctionList reads back the same
            // entries in the same order.
            String json = new Gson().toJson(list);
            MMKV.defaultMMKV().encode(FUNCTION_LIST_JSON_KEY, json);
        }

        public static void resetFunctionList() {
            // The empty string makes the next loadFunctionList return the defaults.
            MMKV.defaultMMKV().encode(FUNCTION_LIST_JSON_KEY, "");
        }
        /**
         * This looks up FontManager.FONTS by font id. It returns the fixed fallback name when the
         * list is empty or nothing matches.
         */
        public static String getFontName(int fontId) {
            if (!FontManager.FONTS.isEmpty()) {
                for (FontBean bean : FontManager.FONTS) {
                    if (bean.getFontId() == fontId) return bean.getFontName();
                }
            }
            return "xitong";
        }
        /**
         * Same lookup as getFontName but returns the display name, with its own fixed fallback
         * string.
         */
        public static String getFontShowName(int fontId) {
            if (!FontManager.FONTS.isEmpty()) {
                for (FontBean bean : FontManager.FONTS) {
                    if (bean.getFontId() == fontId) return bean.getShowFontName();
                }
            }
            return "系统默认";
        }


        /**
         * Stores any id; getFontName and getFontShowName fall back when it matches no loaded font.
         */
        public static void setDefaultFont(int fontId) {
            MMKV.defaultMMKV().encode(DEF_TEXT_FONT_KEY, fontId);
        }

        public static String getFontDisplayName(int fontId) {
            return getFontShowName(fontId);
        }

        /**
         * 获取默认字体 ID
         */
        public static int getDefaultFont() {
            // Gives 0 when nothing has been saved.
            return MMKV.defaultMMKV().decodeInt(DEF_TEXT_FONT_KEY, 0);
        }

        /**
         * Not checked against FONT_SIZE_OPTIONS, so any int is stored and later returned as is.
         */
        public static void setDefaultTextSize(int size) {
            MMKV.defaultMMKV().encode(DEF_TEXT_SIZE_KEY, size);
        }
        public static int getDefaultTextSize() {
            // Falls back to DEF_TEXT_SIZE, which the resource value may already have replaced.
            return MMKV.defaultMMKV().decodeInt(DEF_TEXT_SIZE_KEY, DEF_TEXT_SIZE);
        }

    }
}
