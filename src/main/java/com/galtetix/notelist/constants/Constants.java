/*
 * Collects the constants shared across the notelist code: small numbers, item-type and key
 * strings, action names, color strings, preference keys, a display-name to language-code map, and
 * two int-backed enums. Each enum stores an explicit int beside every value so the int can be
 * saved or passed around. Each enum's static fromValue turns that int back into the enum and
 * throws IllegalArgumentException when nothing matches. Everything here is static, so no instance
 * of Constants is needed.
 */
package com.galtetix.notelist.constants;

import java.util.HashMap;

public class Constants {

    public static final int ZERO_VALUE = 0;
    public static final int ONE_VALUE = 1;
    /**
     * Alias of ONE_VALUE, so it is always 1, and changing ONE_VALUE changes both.
     */
    public static final int ONE_VALUE_ALT = ONE_VALUE;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_MINUS_TWO = -2;

    public static final String TYPE_IMAGE = "image";
    public static final String TODO_TYPE = "todo";
    public static final String TYPE_ATTACH = "attach";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_INSERT = "insert";
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_DIVIDER = "divider";
    public static final String TYPE_KEY = "type";
    public static final String KEY_INDENT = "indent";
    public static final String KEY_ALIGNMENT = "alignment";
    public static final String KEY_IS_SIDEBAR = "is_sidebar";
    public static final String ACTION_REMINDER_ADDED = "galtetix.reminder.added";
    public static final String ACTION_REMINDER_EDITED = "galtetix.reminder.edited";
    public static final String ACTION_RINGTONE_CHOOSE = "galtetix.rington.choose";
    public static final String ACTION_EDIT_IMG_SUCCESS = "EDIT_IMG_SUCCESS";
    public static final String DEFAULT_TRANSPARENT_COLOR = "#00000000";  // 同TRANSPARENT_COLOR
    /**
     * TRANSPARENT_COLOR and DEFAULT_TRANSPARENT_COLOR are the same string, so either name gives an
     * equal result when compared with equals.
     */
    public static final String TRANSPARENT_COLOR = DEFAULT_TRANSPARENT_COLOR;
    public static final String COLOR_DARK_GREY = "#1a1a1a";
    public static final String COLOR_GREY_LIGHT = "#d9d9d9";
    public static final String COLOR_DARK_TRANSLUCENT = "#661a1a1a";
    public static final String COLOR_GREY_TRANSLUCENT = "#66d9d9d9";
    public static final String HASH_PREFIX = "#";
    public static final String SEPARATOR_DASH_HASH = "-#-";
    public static final long ID_ONE = 1L;
    public static final long ID_MINUS_THREE = -3L;
    public static final long ID_MINUS_FOUR = -4L;
    public static final int TEN_THOUSAND = 10000;
    public static final int THREE_HUNDRED = 300;
    public static final int REQUEST_CODE_101 = 101;
    public static final int SIZE_4096 = 4096;
    public static final String KEY_LIST_SORT_TYPE = "key_list_sort_type";
    public static final String KEY_LIST_SHOW_TYPE = "key_list_show_type";
    public static final String NOTE_BACKGROUND_URL_PREFIX = "https://cdn.example/clientResource/noteBackground/";
    public static final String FONT_FILE_MOAROPE = "moarope.ttf";
    /**
     * Unlike the rest, this is not final, so an assignment anywhere is seen by every later reader
     * of Constants.DEFAULT_LIMIT.
     */
    public static long DEFAULT_LIMIT = 20;

    /**
     * Maps each language's display name to its code. Double-brace initialization builds an
     * anonymous HashMap subclass and fills it once when Constants loads. The map stays public and
     * mutable. As a HashMap, its iteration order does not follow the order of the put calls below,
     * so a list shown from it needs its own ordering.
     */
    public static HashMap<String, String> LANGUAGE_CODES = new HashMap<String, String>() {{
        put("Default", "");
        put("Español", "es");
        put("English", "en");
        put("Deutsch", "de");
        put("Filipino", "fil");
        put("Français", "fr");
        put("Indonesia", "id");
        put("Italiano", "it");
        put("Melayu", "ms");
        put("Português", "pt");
        put("తెలుగు", "te");
        put("हिंदी", "hi");
        put("ภาษาไทย", "th");
        put("한국어", "ko");
        put("P\u0443\u0441\u0441\u043a\u0438\u0439", "ru");
        put("繁體中文", "zh_TW");
        put("简体中文", "zh_CN");
        put("日本語", "ja");
        put("Vietnamese", "vi");
        put("Türkçe", "tr");
        put("العربية", "ar");
        put("فارسی", "fa");
        put("Dutch", "nl");
        put("Polskie", "pl");
        put("Română", "ro");
        put("Maghiară", "hu");
        put("Українська", "uk");
        put("Ελληνικά", "el");
    }};

    /**
     * Sort orders for the note list. Each carries an int equal to its declaration position, 0
     * through 7, which getValue returns and fromValue reverses.
     */
    public enum SortType {
        // 定义枚举值
        SORT_TYPE_MODIFY_TIME_DESC(0),   // 修改时间-倒序
        SORT_TYPE_MODIFY_TIME_ASC(1),    // 修改时间-升序
        SORT_TYPE_CREATE_TIME_DESC(2),  // 创建时间-倒序
        SORT_TYPE_CREATE_TIME_ASC(3),   // 创建时间-升序
        SORT_TYPE_NAME_ASC(4),          // 名称-升序
        SORT_TYPE_NAME_DESC(5),         // 名称-倒序
        SORT_TYPE_CUSTOM(6),
        SORT_TYPE_NONE(7);


        private final int value;

        // 构造方法，接受一个整型值
        SortType(int value) {
            this.value = value;
        }

        // 获取对应的整型值
        public int getValue() {
            return value;
        }

        // 根据整型值获取枚举值
        public static SortType fromValue(int value) {
            // Linear scan over the eight constants: fromValue(4) stops at SORT_TYPE_NAME_ASC,
            // while 8 or -1 matches nothing and reaches the throw.
            for (SortType type : SortType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            // 如果没有找到对应的枚举值，抛出异常
            throw new IllegalArgumentException("Unknown SortType value: " + value);
        }
    }
    /**
     * Kinds of note list, each tied to an explicit int from 0 through 8 that getValue returns and
     * fromValue maps back.
     */
    public enum NoteListType {
        DEFAULT(0),
        TRASH(1),
        ARCHIVE(2),
        FAVORITE(3),
        TAG(4),
        CATEGORY(5),
        ALARM(6),
        CALENDAR(7),
        WIDGET(8);


        private final int value;

        // 构造方法，接受一个整型值
        NoteListType(int value) {
            this.value = value;
        }

        // 获取对应的整型值
        public int getValue() {
            return value;
        }

        // 根据整型值获取枚举值
        public static NoteListType fromValue(int value) {
            // Same lookup as SortType.fromValue: fromValue(6) returns ALARM, and any int outside 0
            // to 8 ends in IllegalArgumentException.
            for (NoteListType type : NoteListType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            // 如果没有找到对应的枚举值，抛出异常
            throw new IllegalArgumentException("Unknown SortType value: " + value);
        }
    }

}
