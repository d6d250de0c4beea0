/*
 * Holds shared integer, MIME, extension, folder, key, action, date-format and regex constants as
 * implicit public static final fields; AppConstants extends this interface, so implementing either
 * brings them in unqualified. All values are plain strings and ints, so matching against them is
 * exact and case-sensitive.
 */
package app.crypto2;

public interface NoteConstants{
    /**
     * NUMBER_1 and NUMBER_1_ALT both hold 1, so comparing a value against them cannot tell which
     * was meant.
     */
    int NUMBER_1 = 1;
    /**
     * ZERO_STRING and TEN_STRING are text, not numbers: "10" sorts before "2" as a string.
     */
    String ZERO_STRING = "0";
    int ZERO = 0;
    String TEN_STRING = "10";
    int NUMBER_1_ALT = 1;
    int TWO = 2;
    int THREE = 3;
    int FOUR = 4;
    int FIVE = 5;
    int SIX = 6;

    // MIME types
    String MIME_JPEG = "image/jpeg";
    String MIME_PNG = "image/png";
    String MIME_MP4 = "video/mp4";
    String MIME_AMR = "audio/amr";
    String MIME_ANY_FILE = "file/*";

    /**
     * Extensions include the leading dot, so a base name plus one gives e.g. note + .png =
     * note.png.
     */
    String VCF_EXTENSION = ".vcf";
    String JPEG_EXTENSION = ".jpeg";
    String PNG_EXTENSION = ".png";
    String MP4_EXTENSION = ".mp4";
    String AMR_EXTENSION = ".amr";
    /**
     * NOTES_DIR_V3 and NOTES_DIR are different folder names, so files under one are not found by
     * looking under the other.
     */
    String NOTES_DIR_V3 = "my-notes_v3";

    String NAVIGATION = "navigation";
    String CATEGORY = "category";
    String NOTE = "note";
    String NOTE_ID = "note_id";
    /**
     * Base sort and view keys; the _reminder, _archive, _trash and _fav variants further down are
     * distinct strings, so each names its own entry.
     */
    String SORTING_COLUMN = "sorting_column";
    String EXPANDED_VIEW = "expanded_view";
    String SORT_ACCEND = "sort_accend";

    String SETTINGS_FILTER_ARCHIVED_IN_CATEGORIES = "settings_filter_archived_in_categories";
    String SETTINGS_FILTER_PAST_REMINDERS = "settings_filter_past_reminders";
    String GALLERY_CLICKED_IMAGE = "gallery_clicked_image";
    
    // Password keys
    String PASSWORD = "password";
    String PASSWORD_QUESTION = "password_question";
    String PASSWORD_ANSWER = "password_answer";

    String SORT_ACCEND_REMINDER = "sort_accend_reminder";
    String SORT_ACCEND_ARCHIVE = "sort_accend_archive";
    String SORT_ACCEND_TRASH = "sort_accend_trash";
    String SORT_ACCEND_FAV = "sort_accend_fav";

    String SORTING_COLUMN_REMINDER = "sorting_column_reminder";
    String SORTING_COLUMN_ARCHIVE = "sorting_column_archive";
    String SORTING_COLUMN_TRASH = "sorting_column_trash";
    String SORTING_COLUMN_FAV = "sorting_column_fav";

    String NOTES_DIR = "my-notes";
    String EDIT_IMAGES = "edit_images";
    String EDIT_IMAGES_WHERE = "edit_images_where";
    /**
     * Ends in an underscore, so appending an id such as 7 gives widget_7.
     */
    String WIDGET_PREFIX = "widget_";
    String GALLERY_TO_DRAW = "gallery_to_draw";
    String GALLERY_SELECT_DRAW = "gallery_select_draw";
    String EDIT_DRAWS = "edit_draws";

    String DB_SYNC = "db_sync";
    /**
     * SETTINGS_LASTBACKUP_CHECKED and SETTINGS_LAST_BACKUP_TIME differ in spelling (lastbackup vs
     * last_backup) and name different entries.
     */
    String SETTINGS_LASTBACKUP_CHECKED = "settings_last_backup_checked";

    // Settings keys
    String SETTINGS_LANGUAGE = "settings_language";
    String SETTINGS_LAST_BACKUP_TIME = "settings_last_backup_time";
    String SETTINGS_PRETTIFIED_DATES = "settings_prettified_dates";

    String EXPANDED_VIEW_FAV = "expanded_view_fav";
    String EXPANDED_VIEW_TRASH = "expanded_view_trash";
    String EXPANDED_VIEW_ARCHIVE = "expanded_view_archive";
    String EXPANDED_VIEW_REMINDER = "expanded_view_reminder";

    String ACTION_RESTART_APP = "action_restart_app";

    String ACTION_SEND_AND_EXIT = "action_send_and_exit";
    // Keys for activity navigation and intents
    String ACTION_SHORTCUT = "action_shortcut";
    String ACTION_START_APP = "action_start_app";

    String STRIP = "strip";

    String ACTION_MERGE = "action_merge";
    // Keys for activity navigation and intents
    String ACTION_SHORTCUT_WIDGET = "action_shortcut_widget";

    String ACTION_POSTPONE = "action_postpone";
    String ACTION_SNOOZE = "action_snooze";
    String ACTION_SELECT = "action_select";
    String ACTION_DISMISS = "action_dismiss";

    String ACTION_PINNED = "action_pinned";

    // Widget actions
    String ACTION_WIDGET = "action_widget";
    String ACTION_WIDGET_NO_NOTES_CREATE_NEW_NOTES = "action_widget_no_notes_create_new_notes";
    String ACTION_WIDGET_ADD_NEW_NOTES = "action_widget_add_new_notes";
    String ACTION_WIDGET_SHOW_LIST = "action_widget_show_list";
    String ACTION_WIDGET_CHECKLIST = "action_widget_checklist";
    String ACTION_WIDGET_STYLE_CHANGE = "action_widget_style_change";
    String ACTION_WIDGET_BG = "action_widget_bg";
    String WIDGET_ID = "widget_id";

    String UPDATE_DASHCLOCK = "update_dashclock";

    // Notification actions
    String ACTION_NOTIFICATION_TO_RECORD = "action_notification_to_record";
    String ACTION_NOTIFICATION_TO_SETTING = "action_notification_to_setting";
    String ACTION_NOTIFICATION_STOP_SERVICE = "action_notification_stop_service";
    String ACTION_NOTIFICATION_CLICK = "action_notification_click";

    String ACTION_NOTIFICATION_CREATE_NEW = "action_notification_create_new";
    String ACTION_NOTIFICATION_CREATE_PICS = "action_notification_create_pics";
    String ACTION_NOTIFICATION_CREATE_DRAW = "action_notification_create_draw";
    String ACTION_NOTIFICATION_CREATE_CHECKLIST = "action_notification_create_checklist";

    String ACTION_FAB_TAKE_PHOTO = "action_fab_take_photo";

    // Share actions
    String ACTION_SHARE_NOTE_INSERT_IMAGE = "ACTION_SHARE_NOTE_INSERT_IMAGE";
    String ACTION_SHARE_NOTE_IMAGE = "ACTION_SHARE_NOTE_IMAGE";
    String ACTION_SHARE_NOTE_RECORD = "ACTION_SHARE_NOTE_RECORD";
    String ACTION_SHARE_NOTE_TEXT_ONLY = "ACTION_SHARE_NOTE_TEXT_ONLY";
    String ACTION_SHARE_NOTE_PDF = "ACTION_SHARE_NOTE_PDF";

    // Widget shortcut actions
    String ACTION_WIDGET_TAKE_PHOTO = "action_widget_take_photo";
    String ACTION_WIDGET_RECORD = "action_widget_record";
    String ACTION_WIDGET_DRAW = "action_widget_draw";

    String ACTION_CLOSE_BATCH_MODE = "ACTION_CLOSE_BATCH_MODE";

    /**
     * Same text as the platform's AppWidgetManager.ACTION_APPWIDGET_CONFIGURE action.
     */
    String ACTION_APPWIDGET_CONFIGURE = "android.appwidget.action.APPWIDGET_CONFIGURE";

    String ACTION_GMAIL_AUTO_SEND = "com.google.android.gm.action.AUTO_SEND";

    // Formats for dates in various contexts
    String DATE_FORMAT_MILLIS = "yyyyMMdd_HHmmss_SSS";
    String DATE_FORMAT_MINUTE = "yyyyMMddHHmm";
    String DATE_FORMAT_SECOND = "yyyyMMddHHmmss";
    /**
     * Kept as a String; its 14 digits exceed int range, so numeric use needs long parsing.
     */
    String FIXED_TIMESTAMP = "18464193800000";
    
    // Bracketed punctuation regex string
    String BRACKET_PUNCTUATION_REGEX = "[<>\\[\\],-\\.\\(\\)\\[\\]\\{\\}\\!\\?]";

    // Separator line
    String SEPARATOR_LINE = "----------------------";
    
    /**
     * Action values are compared whole, so action_desktop_add_widget does not match action_widget
     * despite sharing words.
     */
    String ACTION_DESKTOP_ADD_WIDGET = "action_desktop_add_widget";
    String ACTION_SELECT_LEFT = "action_select_left";
}
