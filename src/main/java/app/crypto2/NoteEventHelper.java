/*
 * Records the app's analytics events by passing string event names, with an optional HashMap of
 * parameters, to DataSdk.recordEvent, and every such call uses the context from
 * AppContext.getContext(). Most post methods build their parameters from arguments or current
 * settings and send exactly one event. The count reporters query the note and category DAOs for
 * the openId of the current user and send each total as its own event, either on a background
 * thread or on the caller's thread. getEventDescription maps event names to short Chinese labels,
 * shown as toasts only while isDebugMode returns true. The init methods and the one-line wrappers
 * further down forward to these core post methods.
 */
package app.crypto2;

import app.data.repository.CategoryRepository;
import app.data.repository.SearchHistoryCache;
import app.log.AppContext;
import app.note.util.ClickThrottle;
import app.note.util.TagUtils;

import android.content.Context;
import android.text.TextUtils;

import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ThreadUtil;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.HashMap;

/**
 * Holds static members only; callers use the event-name constants as the wire names sent to
 * DataSdk, so changing a constant's value changes what the analytics backend receives.
 */
public class NoteEventHelper {
    /**
     * Tag passed to QLog.logDebug by the duration and count reporters.
     */
    public static final String LOG_TAG = "NoteEventHelper";

    //app启动
    public static final String EVENT_PAGE_APP_START = "ct_p_cd";
    //桌面图标进入
    public static final String EVENT_ENTRY_HOME_SHORTCUT = "ct_ent_hs";
    //通知进入
    public static final String EVENT_ENTRY_NOTIFICATION = "ct_ent_nf";

    /** 主界面 **/
    //首页展示
    public static final String EVENT_HOME_SHOW = "ct_h_sh";
    //点击同步按钮
    public static final String EVENT_HOME_SYNC = "ct_h_sy";
    //点击排序按钮
    public static final String EVENT_HOME_SORT = "ct_h_st";
    //点击批量编辑按钮
    public static final String EVENT_HOME_BATCH_EDIT = "ct_h_be";
    //点击列表视图切换按钮
    public static final String EVENT_HOME_LIST_VIEW = "ct_h_lv";
    //点击右上角更多
    public static final String EVENT_HOME_MORE = "ct_h_mr";
    //笔记列表的图片查看模式改变
    public static final String EVENT_IMAGE_SHOW_TYPE = "ct_image_show_type";
    //笔记列表的展示类型改变
    public static final String EVENT_LIST_SHOW_TYPE = "ct_list_show_type";
    //点击主题
    public static final String EVENT_HOME_THEME = "ct_h_th";
    //列表视图：网格、列表、标题
    public static final String EVENT_VIEW_GRID = "ct_vw_gd";
    /**
     * Sibling view-mode event names for the list view and title view; EVENT_VIEW_GRID is the grid
     * counterpart.
     */
    public static final String EVENT_VIEW_LIST = "ct_vw_ls";
    public static final String EVENT_VIEW_TITLE = "ct_vw_tt";

    /** 编辑页 **/
    //部分笔记打开率（示例笔记打开）
    public static final String EVENT_EDIT_SAMPLE = "ct_e_smp";
    //写笔记页或编辑页展示成功
    public static final String EVENT_EDIT_SHOW = "ct_e_sh";
    //笔记背景
    public static final String EVENT_EDIT_BACKGROUND = "ct_e_bg";
    //加锁
    public static final String EVENT_EDIT_LOCK = "ct_e_lck";
    //右上角搜索
    public static final String EVENT_EDIT_SEARCH_CLICK = "ct_e_msr";
    //右上角更多
    public static final String EVENT_EDIT_MORE = "ct_e_mr";
    //代办
    public static final String EVENT_EDIT_TODO = "ct_e_tdo";
    //编号 123
    public static final String EVENT_EDIT_NUMBER = "ct_e_num";
    //圆点 ・
    public static final String EVENT_EDIT_DOT = "ct_e_dot";
    /**
     * Has no case in getEventDescription, so a debug toast for it would get an empty label and be
     * skipped.
     */
    public static final String EVENT_EDIT_TN = "ct_e_tn";
    //全选
    public static final String EVENT_EDIT_SELECT_ALL = "ct_e_sa";
    //复制
    public static final String EVENT_EDIT_COPY = "ct_e_cp";
    //分享
    public static final String EVENT_EDIT_SHARE_CLICK = "ct_e_shr";
    //插入图片
    public static final String EVENT_EDIT_IMAGE = "ct_e_img";
    //图片查看
    public static final String EVENT_EDIT_IMAGE_VIEW = "ct_e_imv";
    //图片更多
    public static final String EVENT_EDIT_IMAGE_MORE = "ct_e_imgm";
    //插入文件
    public static final String EVENT_EDIT_FILE = "ct_e_fie";
    //插入录音
    public static final String EVENT_EDIT_AUDIO = "ct_e_aud";
    //插入表情
    public static final String EVENT_EDIT_EMOJI = "ct_e_emj";
    //点击前进
    public static final String EVENT_EDIT_REDO = "ct_e_redo";
    //点击撤回
    public static final String EVENT_EDIT_UNDO = "ct_e_undo";
    //点击存档
    public static final String EVENT_EDIT_ARCHIVE = "ct_e_arc";
    //点击收藏
    public static final String EVENT_EDIT_FAVORITE = "ct_e_fav";
    //点击粘贴
    public static final String EVENT_EDIT_PASTE = "ct_e_ps";
    //搜索功能
    public static final String EVENT_EDIT_SEARCH = "ct_e_srh";
    //文字粗体
    public static final String EVENT_FONT_BOLD = "ct_e_fnt_b";
    //文字斜体
    public static final String EVENT_FONT_ITALIC = "ct_e_fnt_i";
    //文字下划线
    public static final String EVENT_FONT_UNDERLINE = "ct_e_fnt_u";
    //文字删除线
    public static final String EVENT_FONT_DELETE_LINE = "ct_e_fnt_d";
    //文字颜色
    public static final String EVENT_FONT_COLOR = "ct_e_fnt_c";
    //文字背景颜色
    public static final String EVENT_FONT_BACKGROUND_COLOR = "ct_e_fnt_g";
    //文字大小
    public static final String EVENT_FONT_SIZE = "ct_e_fnt_s";
    //文字字体
    public static final String EVENT_FONT_FAMILY = "ct_e_fnt_f";
    //点击删除
    public static final String EVENT_EDIT_DELETE = "ct_e_del";
    //点击置顶
    public static final String EVENT_EDIT_PIN = "ct_e_pin";
    //分享PDF
    public static final String EVENT_EDIT_PDF = "ct_e_pdf";
    //分享TXT
    public static final String EVENT_EDIT_TEXT = "ct_e_txt";
    //分享纯文本
    public static final String EVENT_EDIT_PLAIN_TEXT = "ct_e_ptxt";
    //点击笔记信息
    public static final String EVENT_EDIT_INFO = "ct_e_inf";
    //分享长图
    public static final String EVENT_EDIT_LONG_IMAGE = "ct_e_limg";
    //插入分割线
    public static final String EVENT_EDIT_DIVIDER = "ct_e_div";

    /** 设置页 **/
    //主题切换
    public static final String EVENT_THEME_SWITCH = "ct_th_sw";

    /** 概览页 **/
    //总笔记数
    public static final String EVENT_NOTE_COUNT = "ct_n_ct";
    //切换到我的tab
    public static final String EVENT_TAB_ME = "ct_tb_me";
    //切换到日历tab
    public static final String EVENT_TAB_CALENDAR = "ct_tb_cal";
    //主题
    public static final String EVENT_THEME = "ct_theme";

    /** 隐私页 **/
    //隐私页访问
    public static final String EVENT_PAGE_PRIVACY = "ct_p_fs2";

    //创建笔记，点击了保存按钮
    public static final String EVENT_NOTE_SAVE = "ct_n_sv";
    //笔记配置页
    public static final String EVENT_PAGE_NOTE_CONFIG_EDIT = "ct_page_note_config_edit";

    /**
     * Page-visit event names; the trailing comments give the page each one belongs to.
     * EVENT_PAGE_NOTE_DETAIL is the one sent with a duration by postNoteClickEvent.
     */
    public static final String EVENT_PAGE_SETTING = "ct_page_setting";//设置
    public static final String EVENT_PAGE_WIDGET = "ct_page_widget";//小组件
    public static final String EVENT_PAGE_CALENDAR = "ct_page_calendar";//日历
    public static final String EVENT_PAGE_SEARCH = "ct_page_search";//搜索
    public static final String EVENT_PAGE_NOTE_DETAIL = "ct_p_nd";//笔记详情页
    public static final String EVENT_PAGE_CATEGORY_EDIT = "ct_page_category_edit";//分类编辑页
    /**
     * Sent by postNoteCountsEvent with the number of categories the current user has.
     */
    public static final String EVENT_CATEGORY_COUNT = "ct_category_count";//分类数量

    //横幅提示3条笔记
    public static final String EVENT_BANNER_TIP_3 = "ct_l_b3";
    //登陆横幅
    public static final String EVENT_BANNER_LOGIN = "ct_l_by";
    //关闭横幅
    public static final String EVENT_BANNER_CLOSE = "ct_l_bn";
    //n条笔记提示
    public static final String EVENT_BANNER_TIP_10 = "ct_l_b10";
    /**
     * Banner tip for the 20-note case, alongside the 10-note one above; both have labels in
     * getEventDescription.
     */
    public static final String EVENT_BANNER_TIP_20 = "ct_l_b20";
    //弹窗去登录
    public static final String EVENT_DIALOG_LOGIN_CONFIRM = "ct_l_dy";
    //放弃登录
    public static final String EVENT_DIALOG_LOGIN_DISMISS = "ct_l_dn";
    //弹窗提示
    public static final String EVENT_DIALOG_TIP_1 = "ct_l_d1";
    /**
     * Dialog tips 2 and 3, which pair with EVENT_DIALOG_TIP_1 above.
     */
    public static final String EVENT_DIALOG_TIP_2 = "ct_l_d2";
    public static final String EVENT_DIALOG_TIP_3 = "ct_l_d3";

    //统计参数
    //笔记各tab总个数
    public static final String EVENT_NOTE_ALL_COUNT = "ct_note_all_count";
    /**
     * Per-list totals reported by postNoteCountsEvent, each as its own event carrying a "count"
     * parameter.
     */
    public static final String EVENT_NOTE_TRASH_COUNT = "ct_note_trash_count";
    public static final String EVENT_NOTE_ARCHIVE_COUNT = "ct_note_archive_count";
    public static final String EVENT_NOTE_FAVORITE_COUNT = "ct_note_favorite_count";
    public static final String EVENT_NOTE_TAG_COUNT = "ct_note_tag_count";
    //时间
    public static final String EVENT_EDIT_TIME = "ct_e_tm";

    //长按
    public static final String EVENT_LONG_PRESS_PIN = "ct_lp_pi";//置顶
    /**
     * Long-press actions for changing the category and deleting; getEventDescription has labels
     * for these and for EVENT_LONG_PRESS_PIN.
     */
    public static final String EVENT_LONG_PRESS_CATEGORY = "ct_lp_cat";
    public static final String EVENT_LONG_PRESS_DELETE = "ct_lp_del";
    //功能区使用情况
    public static String EVENT_NOTE_FUNCTION_BAR  = "ct_note_function_bar";
    //笔记背景
    public static String EVENT_NOTE_BACKGROUND = "ct_note_background";
    //笔记外链分享
    public static String EVENT_NOTE_SHARE = "ct_note_share";
    //笔记长按其他功能埋点
    public static String EVENT_NOTE_OTHER = "ct_note_other";

    /**
     * Gates every debug toast in this class. As written it returns false, so recording happens but
     * no toast is posted.
     */
    public static boolean isDebugMode() {
        return false;
    }

    /**
     * Records the event with no parameters and, unlike postKeyEvent, never looks up a debug
     * description.
     */
    public static void postSimpleEvent(String event) {
        DataSdk.recordEvent(AppContext.getContext(), event, null);
    }

    /**
     * Each flag that is true sends its own parameterless event, so one call can record from zero
     * to eight events. For example, bold plus a colour change records EVENT_FONT_BOLD and then
     * EVENT_FONT_COLOR. changeFontStyle maps to the font-family event.
     */
    public static void reportFontStyles(boolean isBold, boolean isItalic, boolean isUnderline, boolean isStrikethrough,
                                        boolean changeTextColor, boolean changeBackgroundColor, boolean changeFontStyle, boolean changeFontSize) {
        if (isBold) postSimpleEvent(EVENT_FONT_BOLD);
        if (isItalic) postSimpleEvent(EVENT_FONT_ITALIC);
        if (isUnderline) postSimpleEvent(EVENT_FONT_UNDERLINE);
        if (isStrikethrough) postSimpleEvent(EVENT_FONT_DELETE_LINE);
        if (changeTextColor) postSimpleEvent(EVENT_FONT_COLOR);
        if (changeBackgroundColor) postSimpleEvent(EVENT_FONT_BACKGROUND_COLOR);
        if (changeFontStyle) postSimpleEvent(EVENT_FONT_FAMILY);
        if (changeFontSize) postSimpleEvent(EVENT_FONT_SIZE);
        // The debug toast gives one generic message no matter which flags were set, and it appears
        // even when every flag is false.
        if (isDebugMode()) {
            ToastUtils2.postShort(AppContext.getContext(), "使用了字体功能");
        }
    }

    /**
     * Records the note-detail page event with the given duration in the "dur" parameter. The log
     * message uses a different method name, so search by the event rather than by the log text.
     */
    public static void postNoteClickEvent(long duration) {
        QLog.logDebug(LOG_TAG, "postNoteClickToNoteEditEvent : " + duration);
        HashMap<String, Object> params = new HashMap<>();

        // The duration is sent as a string, for example 350 becomes "350". This matches the other
        // duration reporters in the class.
        params.put("dur", String.valueOf(duration));

        String event = EVENT_PAGE_NOTE_DETAIL;
        DataSdk.recordEvent(AppContext.getContext(), event, params);
    }
    /**
     * Runs the total-count queries through ThreadUtil.runInBackground, so the database work does
     * not run on the calling thread.
     */
    public static void postAllNoteCountAsync(){
        ThreadUtil.runInBackground(()->{
            postAllNoteCountEvent();
        });
     }
    /**
     * Reads the user's note total, removes the sample note from it, and records the result under
     * EVENT_NOTE_COUNT in the "c" parameter.
     */
    public static void postAllNoteCountEvent() {
        String openId = UserInfoManager.getInstance().getOpenId();
        int count = CategoryRepository.getInstance().noteDao().countAllNotes(openId);
        //示例笔记不计入总数
        long sampleNoteId = 1234567890L;
      // Subtracts at most one, and only when the sample note is present. With 6 notes counted and
      // the sample note present, the reported value is 5. This lookup takes the id only, not the
      // openId.
      if  (CategoryRepository.getInstance().noteDao().countNotesById(sampleNoteId)>0 ) {
          count = count-1;
      }
        QLog.logDebug(LOG_TAG, "postAllNoteCountEvent count : " + count);

        HashMap<String, Object> params = new HashMap<>();

        // The count goes in as an Integer, whereas postCountEvent and postTabCountEvent send their
        // numbers as strings.
        params.put("c", count);

        String event = EVENT_NOTE_COUNT;
        DataSdk.recordEvent(AppContext.getContext(), event, params);
    }

    /**
     * Sends the name of the current theme from SettingsHelper under the "theme" parameter. It runs
     * on the caller's thread.
     */
    public static void postThemeEvent() {
        HashMap<String, Object> params = new HashMap<>();

        String theme = SettingsHelper.ThemeSettings.getCurrentThemeName();
        params.put("theme", theme);

        String event = EVENT_THEME;
        DataSdk.recordEvent(AppContext.getContext(), event, params);
    }
    /**
     * The function name is sent unchanged under "functionName" on EVENT_NOTE_FUNCTION_BAR;
     * postMoreFunctionEvent forwards here.
     */
    public static void postFunctionUsedEvent(String functionName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("functionName", functionName);
        DataSdk.recordEvent(AppContext.getContext(), EVENT_NOTE_FUNCTION_BAR, params);
    }

    /**
     * Converts the configured list display type to a Chinese label: 1 is grid, 2 is list, 3 is
     * title.
     */
    public static void postListShowTypeEvent() {
       int showType =  SettingsHelper.INSTANCE.getConfig().getShowType();
        String showTypeStr = null;
        if (showType == 1) {
            showTypeStr = "网格";
        } else if (showType == 2) {
            showTypeStr = "列表";
        } else if (showType == 3) {
            showTypeStr = "标题";
        }
        // Any other value leaves the label null. TextUtils.isEmpty treats null as empty, so
        // nothing is recorded; for example, a showType of 0 sends no event.
        if (!TextUtils.isEmpty(showTypeStr)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("showType", showTypeStr);
            DataSdk.recordEvent(AppContext.getContext(), EVENT_LIST_SHOW_TYPE, params);
        }
    }

    /**
     * Sends the background id and name as given, under "bgId" and "bgName". Neither value is
     * checked before it goes into the map.
     */
    public static void postBackgroundEvent(String backgroundId, String backgroundName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bgId", backgroundId);
        params.put("bgName", backgroundName);
        DataSdk.recordEvent(AppContext.getContext(), EVENT_NOTE_BACKGROUND, params);
    }

    /**
     * Picks the insert event from the RootOperation type constant: FILE_TYPE gives the file event
     * and DIVIDER_TYPE gives the divider event.
     */
    public static void postInsertEvent(int type) {
        //插入
        String event;
        if (type == RootOperation.FILE_TYPE) {
            event = EVENT_EDIT_FILE;
        } else if (type == RootOperation.DIVIDER_TYPE) {
            event = EVENT_EDIT_DIVIDER;
        } else {
            event = EVENT_EDIT_AUDIO;
        }
        DataSdk.recordEvent(AppContext.getContext(), event, null);
        // Posts a toast only when the event has a non-empty description; both the file and divider
        // events have one.
        if (isDebugMode()) {
            String eventDescription = getEventDescription(event);
            if (!TextUtils.isEmpty(eventDescription)) {
            ToastUtils2.postShort(AppContext.getContext(), eventDescription);
            }
        }

    }

    /**
     * Main entry for parameterless UI events. The event is recorded first, and the debug
     * description lookup comes after it. trackEvent, onEvent and postDeleteEvent all come here.
     */
    public static void postKeyEvent( String event) {
        DataSdk.recordEvent(AppContext.getContext(), event, null);
        if (isDebugMode()) {
            // getEventDescription switches on the string, so a null event would throw
            // NullPointerException at this point. That can only happen while isDebugMode is true,
            // and DataSdk has already received the event by then.
            String eventDescription = getEventDescription(event);
            if (!TextUtils.isEmpty(eventDescription)) {
                ToastUtils2.postShort(AppContext.getContext(), eventDescription);
            }
        }
    }
    /**
     * Starts a new plain Thread for each call, unlike postAllNoteCountAsync, which uses
     * ThreadUtil. Calling it twice runs the whole set of queries twice.
     */
    public static void postNoteStatsAsync(){
        new Thread(()->{
            postNoteCountsEvent();
        }).start();
    }

    /**
     * Same pattern as postNoteClickEvent, but sent under the privacy-page event name;
     * postPrivacyStartDuration forwards here.
     */
    public static void postPrivacyEvent(long duration) {
        QLog.logDebug(LOG_TAG, "postPrivacyToMainEvent : " + duration);

        HashMap<String, Object> params = new HashMap<>();

        params.put("dur", String.valueOf(duration));

        String event = EVENT_PAGE_PRIVACY;
        DataSdk.recordEvent(AppContext.getContext(), event, params);
    }

    /**
     * Converts the image size mode to a Chinese label: 1 is large, 2 is medium, 3 is small.
     */
    public static void postImageShowTypeEvent(int type) {
        String typeStr = null;
        if (type == 1) {
            typeStr = "大图";
        } else if (type == 2) {
            typeStr = "中图";
        } else if (type == 3) {
            typeStr = "小图";
        }

        // Any other mode records nothing. The parameter key "showType" is the same one
        // postListShowTypeEvent uses, but the event name is different.
        if (!TextUtils.isEmpty(typeStr)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("showType", typeStr);
            DataSdk.recordEvent(AppContext.getContext(), EVENT_IMAGE_SHOW_TYPE, params);
        }
    }

    /**
     * The share type is sent unchanged under "type" on EVENT_NOTE_SHARE.
     */
    public static void postShareEvent(String type) {
         HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        DataSdk.recordEvent(AppContext.getContext(), EVENT_NOTE_SHARE, params);
    }

    /**
     * Generic reporter that sends one number as a string under "count" on whichever event name the
     * caller passes in.
     */
    public static void postCountEvent(String event, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", String.valueOf(count));

        DataSdk.recordEvent(AppContext.getContext(), event, params);
    }

    /**
     * Runs five DAO count queries for the current openId, reads the tag total from the cached tag
     * string, and then records six count events in a fixed order.
     */
    public static void postNoteCountsEvent() {
        String openId = UserInfoManager.getInstance().getOpenId();
         // Unlike postAllNoteCountEvent, this total does not remove the sample note.
         int allNoteCount = CategoryRepository.getInstance().noteDao().countAllNotes(openId);
        int trashNoteCount = CategoryRepository.getInstance().noteDao().countTrashNotes(openId);
        int archivedNoteCount = CategoryRepository.getInstance().noteDao().countArchivedNotes(openId);
        int favoriteNoteCount =  CategoryRepository.getInstance().noteDao().countFavoriteNotes(openId);
        int categoryCount = CategoryRepository.getInstance().categoryDao().countCategories(openId);
        // The tag count is the size of the list that TagUtils.splitTags returns for the cached
        // tags, not a database query.
        int tagCount = TagUtils.splitTags(SearchHistoryCache.getInstance().getTags()).size();

        postCountEvent(EVENT_NOTE_ALL_COUNT, allNoteCount);
        postCountEvent(EVENT_NOTE_TRASH_COUNT, trashNoteCount);
        postCountEvent(EVENT_NOTE_ARCHIVE_COUNT, archivedNoteCount);
        postCountEvent(EVENT_NOTE_FAVORITE_COUNT, favoriteNoteCount);
        postCountEvent(EVENT_CATEGORY_COUNT, categoryCount);

        postCountEvent(EVENT_NOTE_TAG_COUNT, tagCount);
    }
    /**
     * The context argument is only checked for null; the event itself is recorded with the
     * AppContext context.
     */
    public static void postEditTimeEvent(Context mContext, double editTime) {
        if (mContext != null) {
            // When ClickThrottle.isRepeatView(90, 5000) reports a repeat, the method returns
            // before building anything, so the edit time is not recorded.
            if (ClickThrottle.isRepeatView(90, 5000))
                return;
            HashMap<String, Object> params = new HashMap<>();
            // The double becomes its Java string form, for example 12.5 is sent as "12.5".
            params.put("time", String.valueOf(editTime));
            DataSdk.recordEvent(AppContext.getContext(), EVENT_EDIT_TIME, params);
        }
    }
    /**
     * Same as postCountEvent, except the number goes under the "tn" key.
     */
    public static void postTabCountEvent(String event,int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tn", String.valueOf(count));
        DataSdk.recordEvent(AppContext.getContext(), event, params);
    }


    /**
     * Records EVENT_NOTE_OTHER with the given string under "type"; onPageEvent and trackAction
     * both send their argument through here.
     */
    public static void postOtherEvent(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        DataSdk.recordEvent(AppContext.getContext(), EVENT_NOTE_OTHER, params);
    }

    /**
     * Records EVENT_EDIT_SAMPLE only when noteId equals the fixed sample-note id; any other id
     * does nothing.
     */
    public static void postSampleNoteOpenEvent(long noteId) {
        if (noteId == 1234567890L) {
            String event = EVENT_EDIT_SAMPLE;
            DataSdk.recordEvent(AppContext.getContext(), event, null);
            if (isDebugMode()) {
                ToastUtils2.postShort(AppContext.getContext(),  "打开了示例笔记");
            }
        }
    }

    /**
     * Records the app-start event with the duration as a string in "dur"; postAppStartDuration
     * forwards here.
     */
    public static void postAppStartEvent(long duration) {
        QLog.logDebug(LOG_TAG, "postAppStartToMainEvent : " + duration);

        HashMap<String, Object> params = new HashMap<>();

        params.put("dur", String.valueOf(duration));

        String event = EVENT_PAGE_APP_START;
        DataSdk.recordEvent(AppContext.getContext(), event, params);
    }
    /** Start-up reports: the note total. */
    public static void initNoteEvents() {
        // Returns at once, because the counting is handed to a background thread.
        postAllNoteCountAsync();
    }

    /** Start-up reports: the per-list and category counts. */
    public static void initCategoryEvents() {
        // Also returns at once, because postNoteStatsAsync starts its own thread.
        postNoteStatsAsync();
    }

    /** Start-up reports: the theme and list display settings. */
    public static void initSyncEvents() {
        // Both reports read settings synchronously on the caller's thread, and the theme event is
        // sent before the list type event.
        postThemeEvent();
        postListShowTypeEvent();
    }

    /**
     * Records the delete event through postKeyEvent, so it gets the debug toast path.
     */
    public static void postDeleteEvent() {
        postKeyEvent(EVENT_EDIT_DELETE);
    }

    /**
     * Behaves exactly like onEvent below; both forward the event unchanged to postKeyEvent.
     */
    public static void trackEvent(String event) {
        postKeyEvent(event);
    }

    public static void onEvent(String event) {
        postKeyEvent(event);
    }

    /**
     * The page name is not sent as an event name. It becomes the "type" parameter of
     * EVENT_NOTE_OTHER.
     */
    public static void onPageEvent(String page) {
        postOtherEvent(page);
    }

    public static void trackAction(String action) {
        postOtherEvent(action);
    }

    /**
     * Expects the same 1 to 3 modes as postImageShowTypeEvent; other values record nothing.
     */
    public static void trackImageMode(int imageMode) {
        postImageShowTypeEvent(imageMode);
    }

    public static void postMoreFunctionEvent(String functionName) {
        postFunctionUsedEvent(functionName);
    }

    public static void postPrivacyStartDuration(long duration) {
        postPrivacyEvent(duration);
    }

    public static void postAppStartDuration(long duration) {
        postAppStartEvent(duration);
    }

    /**
     * Returns the Chinese label for a known event name. Events without a case, such as
     * EVENT_EDIT_IMAGE_MORE, fall through to the empty string, and callers treat that as "no
     * toast". The case labels must be compile-time constants, so the four non-final event strings
     * above cannot be added here as they stand.
     */
    public static String getEventDescription(String event) {
        switch (event) {
            case EVENT_NOTE_SAVE -> {
                return("成功记了一条笔记");
            }
            case EVENT_EDIT_PIN -> {
                return("点击了置顶");
            }
            case EVENT_EDIT_DELETE -> {
                return("点击了删除");
            }
            case EVENT_EDIT_DIVIDER -> {
                return("插入了分割线");
            }
            case EVENT_EDIT_SHARE_CLICK -> {
                return("点击了分享");
            }
            case EVENT_EDIT_LOCK -> {
                return("点击了加锁");
            }
            case EVENT_EDIT_ARCHIVE -> {
                return("点击了存档");
            }
            case EVENT_EDIT_FILE -> {
                return("插入了文件");
            }
            case EVENT_EDIT_IMAGE -> {
                return("插入了图片");
            }
            case EVENT_EDIT_SEARCH -> {
                return("使用了搜索功能");
            }
            case EVENT_EDIT_REDO -> {
                return("点击了前进");
            }
            case EVENT_EDIT_UNDO -> {
                return("点击了撤回");
            }
            case EVENT_EDIT_BACKGROUND -> {
                return("使用了笔记背景");
            }
            case EVENT_EDIT_COPY -> {
                return("点击了复制文本");
            }
            case EVENT_EDIT_TODO -> {
                return("使用了代办");
            }
            case EVENT_FONT_BOLD -> {
                return("使用了字体功能-粗体");
            }
            case EVENT_FONT_ITALIC -> {
                return("使用了字体功能-斜体");
            }
            case EVENT_FONT_UNDERLINE -> {
                return("使用了字体功能-下划线");
            }
            case EVENT_FONT_DELETE_LINE -> {
                return("使用了字体功能-删除线");
            }
            case EVENT_FONT_COLOR -> {
                return("使用了字体功能-颜色");
            }
            case EVENT_FONT_BACKGROUND_COLOR -> {
                return("使用了字体功能-背景颜色");
            }
            case EVENT_FONT_FAMILY -> {
                return("使用了字体功能-字体");
            }
            case EVENT_FONT_SIZE -> {
                return("使用了字体功能-大小");
            }
            case EVENT_EDIT_NUMBER -> {
                return("插入了数字项");
            }
            case EVENT_EDIT_DOT -> {
                return("插入了圆点项");
            }
            case EVENT_EDIT_SELECT_ALL -> {
                return("点击了全选文本");
            }
            case EVENT_EDIT_PASTE -> {
                return("点击了粘贴文本");
            }
            case EVENT_EDIT_AUDIO -> {
                return("插入了录音");
            }
            case EVENT_EDIT_PDF -> {
                return("分享了PDF");
            }
           case EVENT_EDIT_TEXT -> {
                return("分享了TXT");
            }
            case EVENT_EDIT_PLAIN_TEXT -> {
                return("分享了纯文本");
            }
            case EVENT_EDIT_LONG_IMAGE -> {
                return("分享了长图");
            }
            case EVENT_EDIT_FAVORITE -> {
                return("点击了收藏");
            }
            case EVENT_EDIT_EMOJI -> {
                return("插入了表情");
            }
            case EVENT_EDIT_INFO -> {
                return("点击了笔记信息");
            }
            case EVENT_EDIT_IMAGE_VIEW -> {
                return("点击了图片显示");
            }
            case EVENT_LONG_PRESS_CATEGORY -> {
                return("长按后点击了改变分类");
            }
            case EVENT_LONG_PRESS_DELETE -> {
                return("长按后点击了删除");
            }
            case EVENT_LONG_PRESS_PIN -> {
                return("长按后点击了置顶");
            }
            case EVENT_HOME_BATCH_EDIT -> {
                return("点击了批量编辑");
            }
            case EVENT_HOME_LIST_VIEW -> {
                return("点击了列表视图选择");
            }
            case EVENT_HOME_MORE -> {
                return("点击了首页右上角更多");
            }
            case EVENT_HOME_SHOW -> {
                return("首页展示成功");
            }
            case EVENT_HOME_SORT -> {
                return("点击了排序");
            }
            case EVENT_HOME_SYNC -> {
                return("点击了同步");
            }
            case EVENT_HOME_THEME -> {
                return("点击了主题");
            }
            case EVENT_THEME_SWITCH ->{
                return("切换主题成功");
            }
            case EVENT_EDIT_MORE -> {
                return("点击了右上角更多");
            }
            case EVENT_EDIT_SEARCH_CLICK -> {
                return("点击了搜索");
            }
            case EVENT_EDIT_SHOW -> {
                return("写笔记页或编辑页展示成功");
            }
            case EVENT_TAB_ME -> {
                return("切换到了我的tab");
            }
            case EVENT_TAB_CALENDAR -> {
                return("切换到了日历tab");
            }
            case EVENT_DIALOG_LOGIN_CONFIRM -> {
                return("dialog去登录");
            }
            case EVENT_BANNER_CLOSE -> {
                return("banner关闭");
            }
            case EVENT_DIALOG_LOGIN_DISMISS -> {
                return("dialog放弃登录");
            }
            case EVENT_BANNER_LOGIN -> {
                return("banner去登录");
            }
            case EVENT_DIALOG_TIP_1 -> {
                return("dialog提示1");
            }
            case EVENT_BANNER_TIP_3 -> {
                return("banner提示3条笔记");
            }
            case EVENT_DIALOG_TIP_2 -> {
                return("dialog提示2");
            }
            case EVENT_BANNER_TIP_10 -> {
                return("banner提示10条笔记");
            }
            case EVENT_BANNER_TIP_20 -> {
                return("banner提示20条笔记");
            }
            case EVENT_DIALOG_TIP_3 -> {
                return("dialog提示3");
            }
            case EVENT_ENTRY_NOTIFICATION -> {
                return("从通知栏入口进入了app");
            }
        }
        // Reached for every unmatched event; the empty result makes TextUtils.isEmpty true in the
        // callers, so no toast is posted.
        return "";
    }
}
