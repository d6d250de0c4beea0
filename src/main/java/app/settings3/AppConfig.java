/*
 * Gathers the app's fixed settings in one static holder: preference keys, the fonts and colors
 * offered to the user, supported countries, locales and language codes, billing product ids
 * grouped by plan length, and date format patterns. The lists and strings are final, while the
 * arrays are public, non-final fields that callers read by position. DATE_FORMATS and
 * SHORT_DATE_FORMATS line up index by index. The one method tests whether the current time falls
 * inside a fixed promotion window.
 */
package app.settings3;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class AppConfig {

    public static final String KEY_COLOR_HISTORY = "key_color_history";
    public static final String HASH_PREFIX = "#";
    public static final String SEPARATOR = "-#-";
    public static final String COLOR_WHITE = "#ffffff";
    public static final String READ_MODE = "r";
    public static final String DEFAULT_FONT_FILE = "moarope.ttf";
    public static final String LOCAL_FONTS_TEST_FILE = "local_fonts_test.json";
    public static final String SETTINGS_SNOOZE_DELAY_KEY = "settings_notification_snooze_delay";
    /**
     * Shared instance; every member shown is static, so it carries no state of its own.
     */
    public static final AppConfig INSTANCE = new AppConfig();
    /**
     * Twenty-seven upper-case two-letter region codes, so a membership test needs the country in
     * upper case to match.
     */
    public static final List<String> SUPPORTED_COUNTRIES = CollectionsKt.listOf(
            "DE", "TW", "US", "KR", "ID", "MX", "BR", "HU", "MY", "PE",
            "NL", "IT", "CA", "AU", "PT", "JP", "CH", "SG", "HK", "BE",
            "IL", "NZ", "IE", "FI", "CN", "GB", "FR");

    /**
     * Nine font files, three for each of the en, ja and kr prefixes.
     */
    public static final List<String> FONT_FILE_NAMES = CollectionsKt.listOf(
            "enfont28.ttf",
            "enfont29.ttf",
            "enfont30.ttf",
            "jafont27.ttf",
            "jafont28.ttf",
            "jafont29.ttf",
            "krfont27.ttf",
            "krfont28.ttf",
            "krfont29.ttf"
    );

    /**
     * The first entry is null, so code that walks this list must check for null before calling any
     * Locale method; Chinese appears twice, as Locale.TAIWAN (zh_TW) and Locale.SIMPLIFIED_CHINESE
     * (zh_CN), while the other entries carry a language only.
     */
    public static final List<Locale> SUPPORTED_LOCALES = CollectionsKt.listOf(
            null,
            new Locale("es"),
            new Locale("en"),
            new Locale("de"),
            new Locale("fil"),
            new Locale("fr"),
            new Locale("in"),
            new Locale("it"),
            new Locale("ms"),
            new Locale("pt"),
            new Locale("te"),
            new Locale("hi"),
            new Locale("th"),
            new Locale("ko"),
            new Locale("ru"),
            Locale.TAIWAN,
            Locale.SIMPLIFIED_CHINESE,
            new Locale("ja"),
            new Locale("vi"),
            new Locale("tr"),
            new Locale("ar"),
            new Locale("fa"),
            new Locale("nl"),
            new Locale("pl"),
            new Locale("ro"),
            new Locale("hu"),
            new Locale("uk"),
            new Locale("el")
    );

    /**
     * These use the #AARRGGBB form, where the first two hex digits are alpha: 7A is 122 of 255,
     * about 48 percent opaque, and B3 is 179, about 70 percent.
     */
    public static final String COLOR_ALPHA_1 = "#7AFEF52E";
    public static final String COLOR_ALPHA_2 = "#B3FCDD86";
    public static final String COLOR_ALPHA_3 = "#7AFFA88D";
    public static final String COLOR_ALPHA_4 = "#7AFEE05C";
    public static final int REQUEST_CODE = 10001;
    public static final String RINGTONE_CHOOSE_ACTION = "easynotes.rington.choose";
    public static final String SPLASH_SWITCH = "splash_switch";
    /**
     * Sixteen bare language codes. Unlike SUPPORTED_LOCALES, Chinese is a single "zh" with no
     * region, and Indonesian uses the legacy "in" code that java.util.Locale itself reports.
     */
    public static final List<String> LANGUAGE_CODES = CollectionsKt.listOf("pt",
            "ar",
            "fr",
            "ru",
            "in",
            "th",
            "es",
            "it",
            "tr",
            "de",
            "zh",
            "pl",
            "ko",
            "ja",
            "nl",
            "en");

    public static final String MONTHLY_V1 = "monthly_v1";
    public static final String MONTHLY_TEST = "monthly_test";
    public static final String MONTHLY_V1_20221111 = "monthly_v1_20221111";

    public static final String YEARLY_V1 = "yearly_v1";
    public static final String YEARLY_V1_20221111 = "yearly_v1_20221111";
    public static final String YEARLY_V1_SPECIAL = "yearly_v1_special";
    public static final String YEARLY_V1_SPECIAL_10OFF = "yearly_v1_special_10off";
    public static final String YEARLY_V1_SPECIAL_30OFF = "yearly_v1_special_30off";
    public static final String YEARLY_90OFF_20221111 = "yearly_90off_20221111";
    public static final String YEARLY_70OFF_20221112 = "yearly_70off_20221112";
    public static final String YEARLY_50OFF_20221113 = "yearly_50off_20221113";
    public static final String YEARLY_V1_SPECIAL_10OFF_FREE_TRIAL = "yearly_v1_special_10off_free_trial";
    public static final String YEARLY_V1_FREE_TRIAL = "yearly_v1_free_trial";
    public static final String YEARLY_FREE_TRIAL_20221111 = "yearly_free_trial_20221111";


    public static final String REMOVE_ADS_ALLTIME2 = "removeads_alltime2";
    public static final String REMOVE_ADS_ALLTIME_SPECIAL_10OFF = "removeads_alltime_special_10off";
    public static final String REMOVE_ADS_ALLTIME_SPECIAL_30OFF = "removeads_alltime_special_30off";
    public static final String REMOVE_ADS_ALLTIME_SPECIAL = "removeads_alltime_special";
    public static final String LIFETIME_PRICE_TEST_20221111 = "lifetime_price_test_20221111";
    public static final String LIFETIME_90OFF_20221111 = "lifetime_90off_20221111";
    public static final String LIFETIME_70OFF_20221111 = "lifetime_70off_20221111";
    public static final String LIFETIME_50OFF_20221111 = "lifetime_50off_20221111";




    /**
     * Three monthly ids; a contains check on this list tells whether a purchased id is a monthly
     * plan.
     */
    public static final List<String> MONTHLY_PRODUCT_IDS = CollectionsKt.listOf(MONTHLY_V1,
            MONTHLY_TEST, MONTHLY_V1_20221111);
    /**
     * Eleven yearly ids, covering the base plan, discounted plans and free-trial plans.
     */
    public static final List<String> YEARLY_PRODUCT_IDS = CollectionsKt.listOf(YEARLY_V1,
            YEARLY_V1_20221111, YEARLY_V1_SPECIAL, YEARLY_V1_SPECIAL_10OFF, YEARLY_V1_SPECIAL_30OFF,
            YEARLY_90OFF_20221111, YEARLY_70OFF_20221112, YEARLY_50OFF_20221113,
            YEARLY_V1_SPECIAL_10OFF_FREE_TRIAL, YEARLY_V1_FREE_TRIAL, YEARLY_FREE_TRIAL_20221111);
    /**
     * Twenty entries with repeats, for example normal1 appears three times, so indexOf only ever
     * finds the first position of a group name.
     */
    public static final List<String> PRODUCT_GROUPS = CollectionsKt.listOf("normal1", "normal2",
            "normal1", "freetrial1", "10off1", "30off1", "50off1",
            "normal2", "freetrial2", "10off2", "30off2", "50off2",
            "normal1", "10off1", "30off1", "50off1",
            "normal2", "10off2", "30off2", "50off2");

    // The list of all product ids is built but not kept.
    static {
        CollectionsKt.listOf(MONTHLY_V1,
                MONTHLY_V1_20221111, YEARLY_V1, YEARLY_V1_FREE_TRIAL,
                YEARLY_V1_SPECIAL_10OFF, YEARLY_V1_SPECIAL_30OFF, YEARLY_V1_SPECIAL,
                YEARLY_V1_20221111, YEARLY_FREE_TRIAL_20221111, YEARLY_90OFF_20221111,
                YEARLY_70OFF_20221112, YEARLY_50OFF_20221113,
                REMOVE_ADS_ALLTIME2, REMOVE_ADS_ALLTIME_SPECIAL_10OFF, REMOVE_ADS_ALLTIME_SPECIAL_30OFF,
                REMOVE_ADS_ALLTIME_SPECIAL, LIFETIME_PRICE_TEST_20221111, LIFETIME_90OFF_20221111,
                LIFETIME_70OFF_20221111, LIFETIME_50OFF_20221111);
    }

    /**
     * Indices 0 and 1 name the same file as DEFAULT_FONT_FILE, so both choices render alike, and
     * indexOf("moarope.ttf") always returns 0.
     */
    public static String[] FONT_FILES = {
            "moarope.ttf",
            "moarope.ttf",
            "lobstertwo.ttf",
            "ubuntu.ttf"
    };
    /**
     * Seven opaque #RRGGBB colors; index 0 equals COLOR_WHITE.
     */
    public static String[] COLORS = {
            "#ffffff",
            "#000000",
            "#E75E58",
            "#F5C543",
            "#57BE6A",
            "#4FABF8",
            "#6467E7"
    };
    /**
     * Nine entries, the same count as SHORT_DATE_FORMATS. Each entry appears once, so indexOf
     * returns its own position.
     */
    public static String[] DATE_FORMATS = {
            "yyyy-MM-dd",
            "yyyy.MM.dd",
            "yyyy-dd-MM",
            "yyyy/MM/dd",
            "MM-dd-yyyy",
            "MM/dd/yyyy",
            "dd.MM.yyyy",
            "dd-MM-yyyy",
            "dd/MM/yyyy",
    };
    /**
     * Each entry is the DATE_FORMATS pattern at the same index with the year dropped and the
     * separator and day/month order kept. For example, index 4 "MM-dd-yyyy" maps to "MM-dd" and
     * index 6 "dd.MM.yyyy" maps to "dd.MM". Entries repeat ("MM-dd" sits at 0 and 4), so find the
     * index in DATE_FORMATS, not here.
     */
    public static String[] SHORT_DATE_FORMATS = {
            "MM-dd",
            "MM.dd",
            "dd-MM",
            "MM/dd",
            "MM-dd",
            "MM/dd",
            "dd.MM",
            "dd-MM",
            "dd/MM",
    };

    /**
     * Returns true only while the current time lies between two hard-coded instants, with both
     * ends inclusive.
     */
    public static boolean isPromotionActive() {

        // The deprecated Date(String) constructor parses in the device's default time zone, so the
        // window moves with the device's zone setting.
        Date startDate = new Date("2023/1/18 00:00:01");
        // The clock is read twice, once per bound, so a call right at a boundary compares two
        // slightly different instants.
        return System.currentTimeMillis() >= startDate.getTime()
                && System.currentTimeMillis() <= new Date("2023/1/31 23:59:59").getTime();
    }
}
