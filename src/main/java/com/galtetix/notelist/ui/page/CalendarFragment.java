/*
 * Shows a calendar that marks every day on which a note was created, above a child note list for
 * the selected day, with a floating button that opens the note editor. onViewCreated takes the
 * binding and configures the calendar (selection and view-change listeners, a year/month picker on
 * the date text, first mark load). It then embeds a NoteListFragment seeded with the selected day
 * and observes refresh messages, so each note refresh reloads the marks. Marks are built through
 * RxUtils.fromEmitterIo by querying note rows and keying one Calendar per creation day. Each day
 * selection is posted to an activity-scoped CalendarMessenger and mirrored into the States holder
 * that the layout is bound to.
 */
package com.galtetix.notelist.ui.page;

import app.log.AppContext;
import app.log.LogUtils;

import app.note.util.ClickThrottle;
import app.note.util.DateTimeUtils;
import app.note.util.UserSqlFilter;

import event.CalendarEvent;
import event.NoteRefreshEvent;

import binding.BindingIds;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.databinding.FragmentCalendarBinding;
import com.galtetix.notelist.domain.message.CalendarMessenger;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.ui.dialog.YearMonthPickerDialog;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.helper.DateFormatHelper;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import reactive.RxUtils;

import app.common.DataBindingConfig;

/**
 * 日历页 View。
 * <p>
 * - 日历小圆点：订阅 NoteDataRefreshMessages，数据变化时重新打点
 * - 日历展开/收起联动：CalendarLayout + arrow 图标
 */
public class CalendarFragment extends BaseNoteFragment {

    /**
     * This is also used as the log tag throughout the page.
     */
    public static final String TAG = "CalendarFragment";

    // ===== 状态 / ViewModel =====
    public static class States extends StateHolder {
        // 月份标题
        public final State<String> monthTitle = new State<String>("");

        public final State<Boolean> isExpanded = new State<Boolean>(false);

        public final State<Boolean> isEmpty = new State<Boolean>(false);

        // 当前选中日期(时间戳)
        public final State<Long> selectedTime = new State<Long>(0L);

        public Constants.SortType sortType = Constants.SortType.SORT_TYPE_MODIFY_TIME_DESC;

        public Integer displayMode = 2;

        public long refreshTick = 1L;
    }

    /**
     * initViewModel sets this from the fragment-scoped provider. It must be set before
     * getDataBindingConfig and initCalendar run, since both dereference it.
     */
    public States states;

    // ===== 日历打点刷新消息 =====
    public NoteDataRefreshMessages refreshMessages;

    // ===== 新建笔记菜单模式 =====
    public int menuMode;

    // ===== View Binding =====
    public FragmentCalendarBinding binding;

    // =========================================================================
    // 新建笔记菜单
    // =========================================================================
    public final void setupMenu() {
        // The saved mode is cached in menuMode so onResume can rebuild the listeners only when the
        // setting has changed.
        menuMode = SettingsHelper.CreateNoteMode.getSavedMode();
        // 模式 2、3：点击按钮直接新建（3 为清单）；其他模式展开菜单
        if (menuMode == 2
                || menuMode == 3) {
            binding.noteFab2.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startEditNote(menuMode == 3);
                }
            });
        } else {
            // In the remaining modes the button only toggles the menu, and tapping outside closes
            // it.
            binding.noteFab2.setClosedOnTouchOutside(true);
            binding.noteFab2.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.noteFab2.toggle(true);
                }
            });

            binding.fabList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // close(false) shuts the menu without animation before the editor is launched;
                    // the other menu item does the same.
                    binding.noteFab2.close(false);
                    startEditNote(true);
                }
            });
            binding.fabAddNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.noteFab2.close(false);
                    startEditNote(false);
                }
            });
        }
    }

    /**
     * 底部导航栏高度适配（日历页专用）
     */
    public final void applyBottomPadding() {
        // Framework mode 1 reserves the bottom tab bar's height as bottom padding, and any other
        // value sets it to 0. Left, top and right padding are read first so only the bottom
        // changes.
        int frameworkMode = getResources().getInteger(R.integer.home_framework_mode);
        int left = binding.rlRoot.getPaddingLeft();
        int top = binding.rlRoot.getPaddingTop();
        int right = binding.rlRoot.getPaddingRight();

        if (frameworkMode == 1) {
            int bottomNav = getResources().getDimensionPixelSize(R.dimen.nav_bottom_tab);
            binding.rlRoot.setPadding(left, top, right, bottomNav);
        } else {
            binding.rlRoot.setPadding(left, top, right, 0);
        }
    }

    /**
     * The fragment is created with an empty arguments Bundle.
     */
    public static CalendarFragment newInstance() {
        Bundle args = new Bundle();
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // =========================================================================
    // 日历打点：读取笔记并标记日期
    // =========================================================================
    public final void subscribeMarks() {
        // Each call builds a new observable and subscription. Every refresh therefore re-queries
        // the whole notes table and hands the full map to the calendar again.
        createMarksObservable().subscribe((RxUtils.NoOpObserver<Map<String, Calendar>>) stringCalendarMap ->
                setSchemeDates(stringCalendarMap));
    }

    public final Observable<Map<String, Calendar>> createMarksObservable() {
        // The emitter runs loadCalendarMarks, which emits exactly one map per subscription.
        return RxUtils.fromEmitterIo(emitter -> loadCalendarMarks(emitter));
    }

    private void loadCalendarMarks(ObservableEmitter<Map<String, Calendar>> emitter) {
        Log.i(TAG, "---------getNotes----------start");
        List<SimpleNote> notes = loadSimpleNotes();
        Log.i(TAG, "---------getNotes----------" + notes.size());

        // Keys come from Calendar.toString() of a year/month/day-only calendar, so notes created
        // on the same day share one key. For example, notes at 09:00 and 21:00 on one day produce
        // a single entry, and the later put overwrites the earlier one.
        Map<String, Calendar> stringCalendarMap = new HashMap<>();
        for (SimpleNote note : notes) {
            long createdTime = note.createdTime;
            // Each date part is formatted from the creation millis and parsed back to an int so it
            // can be set on the Calendar.
            int year = Integer.parseInt(DateTimeUtils.formatMillis(createdTime, DateTimeUtils.YEAR_FORMAT));
            int month = Integer.parseInt(DateTimeUtils.formatMillis(createdTime, DateTimeUtils.MONTH_FORMAT));
            int day = Integer.parseInt(DateTimeUtils.formatMillis(createdTime, DateTimeUtils.DAY_FORMAT));
            Calendar calendar = createCalendar(year, month, day);
            String key = calendar.toString();
            // A second Calendar with the same fields is stored as the value; the first one only
            // produces the key.
            stringCalendarMap.put(key, createCalendar(year, month, day));
        }
        Log.i(TAG, "---------getNotes---------- end ");
        // The map is emitted even when it is empty, for example when there are no notes.
        emitter.onNext(stringCalendarMap);
    }

    // ===== 日历显示相关 =====

    /**
     * 更新展开/收起图标
     */
    private void updateArrowIcon(boolean expanded) {
        // This is driven by the view-change listener: month view shows the up arrow and week view
        // shows the down arrow.
        if (expanded) {
            binding.imgSearchExpand.setImageResource(R.drawable.ic_calendar_arrow_up);
        } else {
            binding.imgSearchExpand.setImageResource(R.drawable.ic_calendar_arrow_down);
        }
    }

    private void setSchemeDates(Map<String, Calendar> stringCalendarMap) {
        Log.i("---", "---------stringCalendarMap---" + stringCalendarMap.toString());
        // 以日期为键，同一日期只保留一个标记
        binding.calendarView.setSchemeDate(stringCalendarMap);
    }

    // =========================================================================
    // View 生命周期
    // =========================================================================


    @Override
    public void initViewModel() {
        // 初始化本页 State
        states = getFragmentScopeViewModel(States.class);
        // 日历打点刷新消息
        refreshMessages = getApplicationScopeViewModel(NoteDataRefreshMessages.class);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // The layout receives states under BindingIds.States and a ToolbarClickListener, whose
        // onClick dispatches on the clicked view's id.
        return new DataBindingConfig(R.layout.fragment_calendar, BindingIds.States, states)
                .addBindingParam(BindingIds.ToolbarClickListener, new ToolbarClickListener());
    }

    @Override
    public void adjustTopLayout() {
        super.adjustTopLayout();
        AppCompatActivity act = mActivity;
        // This applies only when HomeActivity hosts the page with tab index 2 current. The
        // status-bar font is dark when a non-default style is in use or saved theme id 1 is
        // selected.
        if (act instanceof HomeActivity && ((HomeActivity) act).getCurrentTabIndex() == 2) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(((!SettingsHelper.ThemeSettings.isUsingDefaultStyle()) || (SettingsHelper.ThemeSettings.getSavedThemeId() == 1)))
                    .init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are reinstalled only when the saved create mode differs from the one last
        // applied.
        if (SettingsHelper.CreateNoteMode.getSavedMode() != menuMode) {
            setupMenu();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The generic binding is cast to this layout's generated binding type.
        binding = (FragmentCalendarBinding) getBinding();
        DataSdk.recordViewAsync(mActivity, "ct_page_calendar");

        // The calendar is configured before its selected date is read to seed the child list.
        initCalendar();

        long dateTime = binding.calendarView.getSelectedCalendar().getTimeInMillis();
        // The child list is created once in CALENDAR mode with the selected day's millis. Later
        // selections are posted to CalendarMessenger rather than replacing this fragment.
        NoteListFragment fragment = NoteListFragment.newInstanceWithTime(
                Constants.NoteListType.CALENDAR, dateTime);
        getChildFragmentManager().beginTransaction().replace(
                binding.flSingleListContainer.getId(), fragment).commit();

        // 宿主为 CalendarActivity 时显示返回按钮
        AppCompatActivity host = mActivity;
        if (host instanceof CalendarActivity) {
            binding.toolbarBack.setVisibility(View.VISIBLE);
        }

        // The observer uses this fragment as its lifecycle owner, and every NoteRefreshEvent
        // reloads all marks whatever the event contains.
        refreshMessages.output(this, new Observer<NoteRefreshEvent>() {
            @Override
            public void onChanged(NoteRefreshEvent noteRefreshEvent) {
                subscribeMarks();
            }
        });

        adjustTopLayout();
    }

    // =========================================================================
    // 列表构建
    // =========================================================================
    public final void pinNotesToTop(List<Note> notes) {
        // This moves pinned notes to the front in place while keeping the relative order within
        // both groups. Each removal and re-insertion happens at an index no greater than i, so the
        // size stays the same and the element at i+1 is not skipped. For example, [A, B*, C, D*]
        // becomes [B, A, C, D] at i=1 and [B, D, A, C] at i=3. The list must be modifiable.
        int index = 0;
        int size = notes.size();
        for (int i = 0; i < size; i++) {
            Note note = notes.get(i);
            if (note.isPinned) {
                notes.remove(note);
                notes.add(index, note);
                index++;
            }
        }
    }

    public final void initCalendar() {
        CalendarView calendarView = binding.calendarView;
        DateFormatHelper.setupCalendarView(calendarView);

        // Scroll-driven and click-driven selections are handled the same way; isClick is only
        // logged. Each selection posts CalendarEvent(10) with the day's millis, then updates
        // selectedTime and the month title.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                LogUtils.warn("onCalendarSelect:" + calendar + " b:" + isClick);
                CalendarEvent msg = new CalendarEvent(10);
                msg.date = calendar.getTimeInMillis();
                getActivityScopeViewModel(CalendarMessenger.class).input(msg);

                states.selectedTime.set(calendar.getTimeInMillis());
                String text = DateFormatHelper.formatMonthYear(calendar.getMonth(), calendar.getYear());
                states.monthTitle.set(text);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                LogUtils.warn("onCalendarOutOfRange:" + calendar);
            }
        });

        // 视图切换时更新展开/收起图标
        calendarView.setOnViewChangeListener((isMonthView) -> {
            // isMonthView is passed straight through, so month view shows the up arrow.
            updateArrowIcon(isMonthView);
        });

        // The initial title comes from the current month and year, and selectedTime starts at the
        // current instant rather than at the start of the day.
        String monthText = DateFormatHelper.formatMonthYear(calendarView.getCurMonth(), calendarView.getCurYear());
        states.monthTitle.set(monthText);
        states.selectedTime.set(System.currentTimeMillis());

        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selected date, no picker opens.
                Calendar calendar = binding.calendarView.getSelectedCalendar();
                if (calendar != null) {
                    int curYear = calendar.getYear();
                    int curMonth = calendar.getMonth();

                    // 打印当前选中的日期信息
                    QLog.logDebug(TAG, "当前选中年 : " + curYear);
                    QLog.logDebug(TAG, "当前选中月 : " + curMonth);

                    YearMonthPickerDialog dialog = YearMonthPickerDialog.newInstanceWithDefaults(curYear, curMonth);

                    // 设置回调：监听用户选择的年月
                    dialog.setListener(new YearMonthPickerDialog.OnYearMonthSelectedListener() {
                        @Override
                        public void onYearMonthSelected(int year, int month) {
                            // 用户选择了年月，跳转到对应的日历
                            binding.calendarView.scrollToCalendar(year, month, 1);
                        }
                    });

                    dialog.showDialog(getChildFragmentManager());
                }
            }
        });

        // 加载日历打点数据
        subscribeMarks();
    }

    /**
     * Only year, month and day are set, which is what mark keys and scheme lookups need.
     */
    public final Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    // =========================================================================
    // 内部：数据库读取
    // =========================================================================
    public final List<SimpleNote> loadSimpleNotes() {
        List<SimpleNote> result = new ArrayList<>();
        // Only rows that are neither deleted nor starred are read. The SQL is wrapped by
        // UserSqlFilter.forCurrentUser before it is run.
        String query = "SELECT id, title, createdTime, syncLastModification, categoryId FROM notes WHERE isDeleted = 0 AND isStar = 0";
        SimpleSQLiteQuery sqLiteQuery = new SimpleSQLiteQuery(UserSqlFilter.forCurrentUser(query));

        // The query runs synchronously on the caller's thread; loadCalendarMarks calls it from
        // inside the emitter.
        Cursor cursor = AppDatabase.getInstance(AppContext.get())
                .getOpenHelper().getReadableDatabase().query(sqLiteQuery);

        try {
            while (cursor.moveToNext()) {
                // 根据列名读取对应的值
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                // NULL syncLastModification and categoryId become 0. getColumnIndexOrThrow throws
                // if a column is missing from the result.
                long syncLastModification = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification"))
                        ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                long categoryId = cursor.isNull(cursor.getColumnIndexOrThrow("categoryId"))
                        ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"));

                // 填充数据
                SimpleNote note = new SimpleNote();
                note.setId(id);
                note.setCreatedTime(createdTime);
                note.setTitle(title);
                note.setLastModification(syncLastModification);
                note.setCategoryId(categoryId);
                result.add(note);
            }
        } finally {
            // The cursor is closed in finally, so it is released even when reading a row throws.
            cursor.close();
        }

        return result;
    }

    public final void startEditNote(boolean isTodo) {
        // All three launch paths share the R.id.note_fab throttle key, so a repeat tap from any of
        // them is ignored.
        if (ClickThrottle.isRepeatClick(R.id.note_fab)) {
            return;
        }

        Intent intent = new Intent(mActivity, EditNoteActivity.class);
        Calendar calendar = binding.calendarView.getSelectedCalendar();
        intent.putExtra("note_time", calendar.getTimeInMillis());
        intent.putExtra("todo_edit", isTodo);
        startActivity(intent);
    }

    // =========================================================================
    // 事件绑定
    // =========================================================================

    public class ToolbarClickListener {
        /**
         * Previous and next scroll the calendar with animation, and the expand icon toggles
         * CalendarLayout between expanded and shrunk. Back finishes the host only while it is
         * attached.
         */
        public void onClick(@NonNull View v) {
            int id = v.getId();
            if (id == R.id.iv_month_pre) {
                binding.calendarView.scrollToPre(true);
            } else if (id == R.id.iv_month_next) {
                binding.calendarView.scrollToNext(true);
            } else if (id == R.id.imgSearchExpand) {
                if (binding.calendarLayout.isExpand()) {
                    binding.calendarLayout.shrink();
                } else {
                    binding.calendarLayout.expand();
                }
            } else if (id == R.id.toolbar_back) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        }
    }
}
