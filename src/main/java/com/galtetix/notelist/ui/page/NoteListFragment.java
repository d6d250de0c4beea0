/*
 * Displays one page of notes in a RecyclerView, filtered by list type, category, tag or date, and
 * drives selection, batch actions and drag reordering for it. The factory methods pack the list
 * type and filter into arguments, initViewModel copies them onto the fragment-scoped
 * SimpleNoteRequest, and onViewCreated builds the adapter, layout, drag helper and observers
 * before it requests the first page of 100 notes. Loaded pages come back through onNoteListResult,
 * which updates the adapter, the category lock overlay, the empty state and the fast scroller's
 * item heights. Commands from the activity-scoped NoteListSettingMessages are dispatched by
 * numeric type in onListSettingChanged, and selection counts go back out on the same channel as
 * type 7 events. Drag reordering rewrites per-list sort fields and passes the changed notes to
 * NoteDataRequest.updateAllSort.
 */
package com.galtetix.notelist.ui.page;

import app.log.AppContext;

import app.note.util.NotePreloadManager;

import event.CalendarEvent;
import event.NoteListResult;
import event.NoteListSettingEvent;
import event.NoteRefreshEvent;

import checklist.FastScroller;
import checklist.RecyclerScrollHelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.DialogUtils;
import app.settings3.AppConstants;

import com.google.android.material.color.MaterialColors;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.FragmentNoteListBinding;
import com.galtetix.notelist.databinding.ViewCategoryLockContainerBinding;
import com.galtetix.notelist.domain.message.CalendarMessenger;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteListSettingMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.SimpleNoteRequest;
import com.galtetix.notelist.exception.NoteDeleteException;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.activity.SidebarSelectNotesListActivity;
import com.galtetix.notelist.ui.page.activity.widget.DesktopSelectNotesListActivity;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import com.galtetix.notelist.ui.page.adapter.NoteAdapter;
import com.galtetix.notelist.ui.page.helper.GridListSpacingDecoration;
import com.galtetix.notelist.ui.page.helper.OnlyMoveItemAnimator;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utils.ToastUtils2;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import notes.easy.android.mynotes.view.RatioFrameLayout;

import app.sync2.NoteSyncHelper;

import reactive.RxUtils;

import layout.LayoutHelper;

import app.common.DataBindingConfig;

import com.pridelor.libbase.login.BR;

/**
 * 便签列表界面
 */
public class NoteListFragment extends BaseNoteFragment {

    public static final String TAG = "SimpleNoteRequest";
    /**
     * Created in initAdapter. Holds the loaded notes with their isChecked flags, plus the
     * editMode, lock and dragging state, and most methods here read or change noteAdapter.notes
     * directly.
     */
    public NoteAdapter noteAdapter;
    public FragmentNoteListBinding binding;
    public SimpleNoteRequest noteRequest;
    /**
     * Filter read from the arguments, and 0 when absent. The value 1 is special throughout: it
     * leaves setLockVisible untouched, skips the relock in onPause, and selects
     * pinnedSort/defaultSort instead of the category sort fields when reordering.
     */
    public long categoryId;
    public String tagName;
    public long noteTime;
    public Constants.NoteListType listType; // 列表类型
    public NoteListSettingMessages settingMessages; // 设置类
    public NoteDataRefreshMessages refreshMessages; // 数据刷新类
    public CalendarMessenger calendarMessenger;
    public RecyclerView.LayoutManager layoutManager;
    public static final String KEY_LIST_TYPE = "list_type";
    public static final String KEY_TAG = "tag";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_NOTE_TIME = "note_time";
    /**
     * Per-position item heights for the FastScroller. updateItemHeights clears and refills it
     * whenever the list content or layout changes.
     */
    public RecyclerScrollHelper scrollHelper;
    public FastScroller fastScroller;
    public ViewCategoryLockContainerBinding categoryLockBinding; // 分类锁容器
    /**
     * Set when the category unlock dialog reports a result and cleared in onPause, so the lock
     * overlay stays hidden only while the fragment stays resumed.
     */
    public boolean categoryUnlocked;
    /**
     * Cleared before each action lock dialog and set once that dialog reports a result.
     * clearSelectionOnDismiss reads it to decide whether closing the dialog discards the
     * selection.
     */
    public boolean lockUnlocked;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Read once in onViewCreated. When true, initDragSort creates the ItemTouchHelper and long
     * presses on DEFAULT-style lists no longer open the context menu.
     */
    public boolean dragEnabled = false;
    /**
     * Adapter positions of the latest onMove step. After the drag ends, toPosition is the final
     * drop position, which sets the size of the re-sorted range.
     */
    public int fromPosition;
    public int toPosition;
    /**
     * Recomputed by toggleSelection. It is true only when at least one note is checked and every
     * checked note is pinned, and pinOrUnpinSelected uses it to choose unpin over pin.
     */
    public boolean allSelectedPinned = false;
    /**
     * Start position of the current drag, or -1 while no move has happened. Only the first onMove
     * of a drag sets it, so later steps keep the true origin, and clearView resets it.
     */
    public int originalPosition = -1;
    /**
     * Static, so every instance of this fragment shares it. It is updated on each item click
     * outside edit mode.
     */
    public static long lastClickTime = 0;


    /**
     * Stores only the list type, so initViewModel later reads categoryId and noteTime as 0 and
     * tagName as null.
     */
    public static NoteListFragment newInstance(Constants.NoteListType type) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LIST_TYPE, type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the same two arguments as newInstanceWithCategory, with the parameters in the other
     * order.
     */
    public static NoteListFragment newInstanceForCategory(
            long categoryId, Constants.NoteListType listType) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LIST_TYPE, listType.getValue());
        args.putLong(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public static NoteListFragment newInstanceWithCategory(Constants.NoteListType type, long categoryId) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LIST_TYPE, type.getValue());
        args.putLong(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The tag becomes the request's tagName filter, and categoryId stays 0.
     */
    public static NoteListFragment newInstanceWithTag(Constants.NoteListType type, String tagName) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LIST_TYPE, type.getValue());
        args.putSerializable(KEY_TAG, tagName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * noteTime becomes SimpleNoteRequest.selectedDate. For calendar lists, each CalendarEvent date
     * later replaces it.
     */
    public static NoteListFragment newInstanceWithTime(Constants.NoteListType type, long noteTime) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LIST_TYPE, type.getValue());
        args.putLong(KEY_NOTE_TIME, noteTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.logDebug("StartTimeTag", "NoteListFragment onCreate");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "categoryId : " + categoryId + " onPause");
        // Relocks a locked category when the page is left. For any category other than 1 whose
        // adapter reports locked with lockVisible off, the unlock flag is cleared and the overlay
        // shown again, so coming back needs a new unlock.
        if (noteAdapter != null && categoryId != 1L && !noteAdapter.lockVisible && noteAdapter.locked) {
            categoryUnlocked = false;
            getCategoryLockContainerBinding().llCategoryLockContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "categoryId : " + categoryId + " onResume");
        if (noteAdapter != null) {
            // Posted to the RecyclerView's message queue, so the date format refresh runs on a
            // later main-thread pass rather than inside onResume. It is skipped while the adapter
            // does not exist yet.
            binding.noteRecyclerView.post(() -> refreshDateFormats());
        }
    }

    private void refreshDateFormats() {
        noteAdapter.refreshDateFormat();
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_note_list, BR.vm, null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cast to the generated binding for fragment_note_list. Every later step here uses this
        // field, so it is assigned first.
        binding = (FragmentNoteListBinding) getBinding();

        dragEnabled = AppConstants.isDragNoteEnabled();

        // 日历类型使用日历背景色，默认白色
        if (listType == Constants.NoteListType.CALENDAR) {
            int backgroundColor = MaterialColors.getColor(getActivity(), R.attr.calendar_bg
                    , Color.WHITE);
            binding.noteListLayout.setBackgroundColor(backgroundColor);
            // Nested scrolling is turned off for the calendar list, so the RecyclerView does not
            // pass its scroll on to a nested-scrolling parent.
            binding.noteRecyclerView.setNestedScrollingEnabled(false);
        }

        // 回收站类型加载提示布局
        if (listType == Constants.NoteListType.TRASH) {
            ViewStub stub = binding.trashTipsStub.getViewStub();
            // getViewStub returns null once the stub has been inflated, so the check prevents a
            // second inflate.
            if (stub != null) {
                stub.inflate();
            }
        }
        // 初始化刷新控件
        initRefreshLayout();
        // 设置适配器
        initAdapter();

        // Order matters here. initAdapter must run before initDragSort, which hands its
        // ItemTouchHelper to the adapter and replaces the null item animator set by
        // initRefreshLayout. updateTouchHelperStatus then needs that helper to exist.
        if (dragEnabled) {
            initDragSort();
        }

        // 根据列表类型开启/关闭拖拽
        updateTouchHelperStatus();

        // 监听数据与设置变化
        observeViewModels();

        // 检查是否有预加载的数据
        NotePreloadManager.getInstance().whenLoaded((categoryId, notes) -> {
            QLog.logDebug(TAG, "onPreloadDone categoryId : " + categoryId);
            QLog.logDebug(TAG, "onPreloadDone notes : " + notes.size());
            // Only the DEFAULT list showing the same category uses the preloaded result. An empty
            // result leaves the current state alone, and the manager is cleared only after a
            // matching page has consumed it.
            if (this.listType == Constants.NoteListType.DEFAULT && categoryId == this.categoryId) {
                if (!notes.isEmpty()) {
                    updateEmptyState(false);
                    noteAdapter.setNotes(notes);
                }
                // 清理预加载管理器的状态
                NotePreloadManager.getInstance().clear();
            }
        });
        // The first page is requested even when preloaded notes were applied. Its type 6 result
        // replaces the adapter contents when it arrives.
        loadNotes(6);

        if (listType == Constants.NoteListType.DEFAULT && categoryId == 1) {
            QLog.logDebug("StartTimeTag", "categoryId : " + categoryId + " NoteListFragment onViewCreated");
        }
    }

    /**
     * Builds a request window of 100 notes. Type 6 reloads indices 0 to 100, and any other type
     * continues after the notes already held; with 100 loaded it asks for 100 to 200. Non-6 types
     * read noteAdapter, so initAdapter must have run first.
     */
    public final void loadNotes(int type) {
        QLog.logDebug(TAG, "categoryId : " + categoryId + " loadMoreData");
        // 加载数据
        NoteListResult parameter = new NoteListResult();
        parameter.type = type;
        parameter.categoryId = categoryId;
        if (type == 6) {
            parameter.startIndex = 0;
            parameter.endIndex = 100;
        } else {
            parameter.startIndex = noteAdapter.notes.size();
            parameter.endIndex = noteAdapter.notes.size() + 100;
        }
        noteRequest.load(parameter);
    }

    @SuppressWarnings("unchecked")
    public final <T extends ViewDataBinding> T inflateStub(ViewStubProxy stub) {
        // Inflating through the ViewStub lets the proxy create its binding. The cast is unchecked,
        // so the caller's expected type must match the stub's layout.
        if (!stub.isInflated()) {
            stub.getViewStub().inflate();
        }
        return (T) stub.getBinding();
    }

    public final ViewCategoryLockContainerBinding getCategoryLockContainerBinding() {
        // Inflated lazily on first use. onPause, onNoteListResult and the unlock dialog all go
        // through this getter, so the two click listeners are wired only once.
        if (categoryLockBinding == null) {
            categoryLockBinding = inflateStub(binding.categoryLockStub);
            // The overlay gets an empty click handler so taps on it are consumed instead of
            // reaching the list beneath. Only the unlock text opens the dialog.
            categoryLockBinding.llCategoryLockContainer
                    .setOnClickListener(v -> onCategoryLockContainerClick(v));
            categoryLockBinding.tvUnlockCategory
                    .setOnClickListener(v -> showCategoryUnlockDialog());
        }
        return categoryLockBinding;
    }

    @Override
    public void initViewModel() {
        settingMessages = getActivityScopeViewModel(NoteListSettingMessages.class);

        // 获取具体的 Request;
        noteRequest = getFragmentScopeViewModel(SimpleNoteRequest.class);
        // The sort type is copied from the stored config as soon as the request is obtained. Later
        // sort changes arrive as type 3 commands.
        noteRequest.sortType = SettingsHelper.INSTANCE.getConfig().getSortType();
        // Without arguments, listType stays null and the filters keep their field defaults. With
        // arguments, Bundle returns 0 for absent longs and null for absent strings.
        if (getArguments() != null) {
            listType = Constants.NoteListType.fromValue(getArguments().getInt(KEY_LIST_TYPE));
            categoryId = getArguments().getLong(KEY_CATEGORY_ID);
            tagName = getArguments().getString(KEY_TAG);
            noteTime = getArguments().getLong(KEY_NOTE_TIME);
            noteRequest.noteListType = listType;
            noteRequest.categoryId = categoryId;
            noteRequest.tagName = tagName;
            noteRequest.selectedDate = noteTime;
        }
        QLog.logDebug(TAG, "categoryId : " + categoryId + " dataType : " + listType);
        // Refresh events come from an application-scoped model, so any component using that scope
        // can trigger a reload here. Settings and calendar events are shared only within the host
        // activity.
        refreshMessages = getApplicationScopeViewModel(NoteDataRefreshMessages.class);
        calendarMessenger = getActivityScopeViewModel(CalendarMessenger.class);

        if (listType == Constants.NoteListType.DEFAULT && categoryId == 1) {
            QLog.logDebug("StartTimeTag", "NoteListFragment initViewModel");
        }
    }

    public final void initAdapter() {
        noteAdapter = new NoteAdapter();
        noteAdapter.setShowType(SettingsHelper.INSTANCE.getConfig().getShowType());
        // lockVisible is turned off only for DEFAULT, CATEGORY and WIDGET lists whose category is
        // not 1. That moves category locking to the full-page overlay in onNoteListResult, and
        // openLockedNoteOrDetail then stops prompting for notes that are only category-locked.
        if (listType == Constants.NoteListType.DEFAULT ||
                listType == Constants.NoteListType.CATEGORY||
                listType == Constants.NoteListType.WIDGET) {
            if (categoryId != 1) {
                noteAdapter.setLockVisible(false);
            }
        }

        noteAdapter.setListType(listType);

        binding.noteRecyclerView.setAdapter(noteAdapter);

        // 设置监听器
        noteAdapter.setListener(new NoteAdapter.NoteItemListener() {
            @Override
            public void onItemClick(Note note, int position) {
                QLog.logDebug("testtest", "click Note : " + note.id);
                // In edit mode a click toggles the note's selection and republishes the count
                // instead of opening the note. The item is redrawn to show its new check state.
                if (noteAdapter.editMode) {
                    noteAdapter.notifyItemChanged(position);
                    toggleSelection(note);
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The cached copy is preferred. On a cache miss the note is loaded by id through
                // an IO emitter, then opened, or an error is shown if the id -1 placeholder comes
                // back.
                Note cached = NoteDataRequest.getInstance().getNoteFromCache(note.getId());
                if (cached != null) {
                    QLog.logDebug(TAG, "进入笔记 : " + note.getId());
                    openLockedNoteOrDetail(cached, position);
                } else {
                    QLog.logDebug(TAG, "点击笔记为空 : " + note.getId());
                    // 在后台线程读取笔记后再打开
                    RxUtils.<Note>fromEmitterIo(emitter -> loadNoteFromDb(note, emitter))
                            .subscribe((RxUtils.OnNextListener<Note>) loadedNote -> onNoteLoaded(position,
                                    loadedNote));
                }
            }

            @Override
            public void onItemLongClick(Note note, View anchorView) {
                // CATEGORY and WIDGET lists ignore long presses. Elsewhere, when drag sorting is
                // on, the handler returns without showing a menu.
                if (listType != Constants.NoteListType.CATEGORY &&
                        listType != Constants.NoteListType.WIDGET) {
                    if (dragEnabled) {
                        return;
                    }
                    showNoteMenu(anchorView, note);
                }
            }

            @Override
            public void onHoldWithoutDrag() {
                // Sends the same type 16 event that onSelectedChanged sends when a drag starts.
                NoteListFragment.this.settingMessages.input(new NoteListSettingEvent(16));
            }
        });

        // 设置布局
        setGridLayout(
            SettingsHelper.INSTANCE.getConfig().getShowType().intValue() == 1);

        // The fast scroller is attached only after the adapter and the layout manager both exist.
        setupFastScroller();

    }

    private void onNoteLoaded(int position, Note note) {
        // The id -1 marks the placeholder that loadNoteFromDb emits when the database has no row
        // for the clicked id.
        if (note.id == -1L) {
            ToastUtils2.postShort(mActivity, getString(R.string.note_status_error));
        } else {
            openLockedNoteOrDetail(note, position);
        }
    }

    /**
     * Emits one note per call: the stored note, or a fresh Note with id -1, so the subscriber
     * receives a value even when the lookup finds nothing.
     */
    private static void loadNoteFromDb(Note source,
            ObservableEmitter emitter) {
        Note storedNote = NoteDataRequest.getInstance()
                          .queryNoteById(source.getId());
        if (storedNote != null) {
            emitter.onNext(storedNote);
        } else {
            QLog.logDebug(TAG, "从数据库获取笔记为空");
            Note note = new Note();
            note.setId(-1L);
            emitter.onNext(note);
        }
    }

    public final void setupFastScroller() {
        scrollHelper = new RecyclerScrollHelper();
        scrollHelper.setAdapter(noteAdapter);
        fastScroller = FastScroller.attach(scrollHelper, binding.noteRecyclerView);
        // While the scrollbar thumb is held, the RecyclerView is flagged as dragging; the flag is
        // cleared on release.
        fastScroller.setTouchBarListener(new FastScroller.TouchBarListener() {
            @Override
            public void onTouchBarDown() {
                binding.noteRecyclerView.setDragging(true);
            }

            @Override
            public void onTouchBarUp() {
                binding.noteRecyclerView.setDragging(false);
            }
        });
    }

    public void showNoteMenu(View anchorView,
            Note note) {
        QLog.logDebug(TAG, "showLongClickPopWindow : " + listType);
        DialogUtils.showNoteContextMenu(anchorView, note, getActivity(),
                App.getInstance().getCategories(), listType, this);
    }

    /**
     * Clears the stored heights and defers the measurement with post, so it runs after the
     * RecyclerView has laid out its width and children. The try covers only this scheduling step,
     * because the posted computation runs later, outside it.
     */
    public void updateItemHeights() {
        try {
            Configuration configuration = AppContext.getContext().getResources()
                                                    .getConfiguration();
            float fontScale = configuration.fontScale;
            scrollHelper.reset();
            int itemSpacing = getResources().getDimensionPixelSize(R.dimen.note_list_margin_top);

            binding.noteRecyclerView.post(() -> computeItemHeights(itemSpacing, fontScale));
        } catch (Exception e) {
            CrashReportHelper.reportCaughtException(
                    new NoteEditorException("NoteList: calculatorTotalHeight报错: " +
                            e.getMessage()));
        }
    }

    /**
     * Estimates a height for each position for the fast scroller, then recomputes the total height
     * and keeps the scroller visible.
     */
    private void computeItemHeights(int itemSpacing, float fontScale) {
        int spanCount = LayoutHelper.getInstance()
                                .getSpanCount(
                                        mActivity,
                                        SettingsHelper.INSTANCE.getConfig().getShowType().intValue() == 1);
        // In a grid every cell gets one height. It starts as the list width minus the spacings
        // times RatioFrameLayout.DEFAULT_RATIO and the font scale, and is replaced by the measured
        // height of the first visible cell when one is on screen. For example, a 1080 px list with
        // 2 columns and 16 px spacing starts from 1080 - 3 * 16 = 1032 px.
        if (spanCount > 1) {
            // 网格：按宽度比例估算，有可见项时取其实际高度
            int noteTitleHeight = (int) ((binding.noteRecyclerView.getWidth() -
                                                     (spanCount + 1) * itemSpacing)
                    * RatioFrameLayout.DEFAULT_RATIO * fontScale);
            if (layoutManager instanceof
                    GridLayoutManager) {
                int position = ((GridLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder =
                        binding.noteRecyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    noteTitleHeight = viewHolder.itemView.getHeight();
                }
            }
            int itemHeight = noteTitleHeight + itemSpacing;
            for (int i = 0; i < noteAdapter.notes.size(); i++) {
                int gridSpanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                // Positions in the final row, at or past size minus span count, get an extra
                // spacing as bottom margin. With 5 notes and 2 columns, positions 3 and 4 get it.
                int totalHeight = (i >= noteAdapter.notes.size() - gridSpanCount ? itemSpacing : 0) + itemHeight;
                scrollHelper.setItemHeight(i, totalHeight);
            }
        } else {
            // In list mode the height depends on the show type. Types 2 and 3 use a taller
            // dimension for tagged notes on devices that are neither tablets nor fold devices;
            // other types keep the title height. Only the last item adds a second spacing.
            for (int i = 0; i < noteAdapter.notes.size(); i++) {
                Note note = noteAdapter.notes.get(i);
                float itemHeight = AppContext.getContext().getResources()
                                                 .getDimension(
                                                         R.dimen.note_item_title_height_list);
                if (SettingsHelper.INSTANCE.getConfig().getShowType().intValue() == 2) {
                    List<String> tags = note.tags;
                    itemHeight = tags != null && !tags.isEmpty()
                            && !ScreenUtils.isTablet(AppContext.getContext())
                            && !ScreenUtils.isFoldDevice(AppContext.getContext())
                            ? AppContext.getContext().getResources().getDimension(R.dimen.note_item_height_list2)
                            : AppContext.getContext().getResources().getDimension(R.dimen.note_item_height_list);
                } else if (SettingsHelper.INSTANCE.getConfig().getShowType().intValue() == 3) {
                    List<String> tags = note.tags;
                    itemHeight = tags != null && !tags.isEmpty()
                            && !ScreenUtils.isTablet(AppContext.getContext())
                            && !ScreenUtils.isFoldDevice(AppContext.getContext())
                            ? AppContext.getContext().getResources().getDimension(R.dimen.note_item_title_height_list2)
                            : AppContext.getContext().getResources().getDimension(R.dimen.note_item_title_height_list);
                }
                // The font scale applies to the dimension but not to the spacing. A 48 px item at
                // scale 1.5 with 16 px spacing is stored as 72 + 16 = 88 px, or 104 px for the
                // last item.
                int totalHeight = (int) (itemHeight * fontScale) + itemSpacing + (i == noteAdapter.notes.size() -
                        1 ? itemSpacing : 0);

                scrollHelper.setItemHeight(i, totalHeight);
            }
        }
        scrollHelper.recalculateTotalHeight(layoutManager);
        fastScroller.keepVisible();
    }

    /**
     * Swaps the layout manager and its spacing decoration together, so column count and spacing
     * stay in step. It is reused on every view type change.
     */
    public final void setGridLayout(boolean showGrid) {
        layoutManager = LayoutHelper.getInstance()
                                    .createLayoutManager(mActivity, showGrid);
        binding.noteRecyclerView.setLayoutManager(layoutManager);

        // 添加间距
        int spanCount =
                LayoutHelper.getInstance().getSpanCount(mActivity, showGrid);
        int spacing =
                getResources().getDimensionPixelSize(R.dimen.note_list_margin_top);
        // 移除之前可能存在的 GridListSpacingDecoration
        for (int i = binding.noteRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            RecyclerView.ItemDecoration decoration =
                    binding.noteRecyclerView.getItemDecorationAt(i);
            if (decoration instanceof GridListSpacingDecoration) {
                binding.noteRecyclerView.removeItemDecoration(decoration);
            }
        }

        // 添加新的装饰器
        binding.noteRecyclerView.addItemDecoration(
                new GridListSpacingDecoration(
                        spanCount,
                        spacing,
                        true,
                        spanCount > 1,
                        listType
                )
        );
    }

    public final void initRefreshLayout() {
        // Only load-more is enabled: reaching the bottom calls onRefresh, which requests the next
        // 100 notes. Pull-down refresh and overscroll drag are off.
        binding.refreshLayout.setOnLoadMoreListener(this::onRefresh);
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableOverScrollDrag(false);
        // Item animations start off. When drag sorting is enabled, initDragSort runs afterwards
        // and replaces this with OnlyMoveItemAnimator.
        binding.noteRecyclerView.setItemAnimator(null);
    }

    public final void observeViewModels() {
        noteRequest.output(this, noteListResult -> onNoteListResult(noteListResult));

        settingMessages.output(this, setting -> onListSettingChanged(setting));

        refreshMessages.output(this, new Observer<NoteRefreshEvent>() {
            @Override
            public void onChanged(NoteRefreshEvent noteDataRefreshEvent) {
                QLog.logDebug(TAG, "noteDataRefreshMessages 新增/修改数据成功，刷新列表");
                // 刷新 第一页数据
                if (noteAdapter != null && noteAdapter.notes != null) {
                    NoteListResult parameter = new NoteListResult();
                    parameter.type = 6;
                    parameter.categoryId = categoryId;
                    parameter.startIndex = 0;
                    if (noteAdapter.notes.isEmpty()) {
                        parameter.endIndex = 100;
                    } else {
                        parameter.endIndex = noteAdapter.notes.size() >= 100 ?
                                noteAdapter.notes.size() + 1 : 100;
                    }
                    noteRequest.load(parameter);
                }
            }
        });

        // Calendar lists also follow the selected date. Each CalendarEvent replaces selectedDate
        // and reloads the first 100 notes as type 6.
        if (Constants.NoteListType.CALENDAR == listType) {
            calendarMessenger.output(this, new Observer<CalendarEvent>() {
                @Override
                public void onChanged(CalendarEvent calendarMessages) {
                    noteRequest.selectedDate = calendarMessages.date;
                    NoteListResult parameter = new NoteListResult();
                    parameter.type = 6; // 初始加载
                    parameter.startIndex = 0;
                    parameter.endIndex = 100;// 每页100条
                    noteRequest.load(parameter);
                }
            });
        }
    }

    private void onNoteListResult(NoteListResult result) {

            // Results for a different categoryId are ignored, so only responses matching this
            // page's filter change it.
            if (result.categoryId == categoryId) {
                QLog.logDebug(TAG, "返回数据 :startIndex : " + result.startIndex + " endIndex : " + result.endIndex);
                if (noteAdapter != null) {
                    noteAdapter.setLocked(result.locked);
                    QLog.logDebug(TAG, "categoryId : " + categoryId + " enableCategoryLock : " + noteAdapter.lockVisible);
                    QLog.logDebug(TAG, "categoryId : " + categoryId + " isCategoryLock : " + noteAdapter.locked);
                    // The overlay is shown when the adapter reports locked with lockVisible off.
                    // While resumed it stays hidden if the user already unlocked during this
                    // visit; a result that arrives while not resumed always shows it. Any other
                    // combination hides it.
                    if (!noteAdapter.lockVisible && noteAdapter.locked) {
                        if (isResumed()) {
                            if (!categoryUnlocked) {
                                getCategoryLockContainerBinding().llCategoryLockContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            getCategoryLockContainerBinding().llCategoryLockContainer.setVisibility(View.VISIBLE);
                        }

                    } else {
                        getCategoryLockContainerBinding().llCategoryLockContainer.setVisibility(View.GONE);
                    }
                }
                if (result.notes != null) {
                    // Type 4 appends a load-more page, while types 5 (sort change) and 6 (reload)
                    // replace the list. Each one is followed by a height recomputation for the
                    // fast scroller.
                    if (result.type == 4) {
                        QLog.logDebug(TAG, "loadMore成功 返回数据 :categoryId : " + categoryId + " noteList : " + result.notes.size());
                        noteAdapter.appendNotes(result.notes);
                        updateItemHeights();
                    } else if (result.type == 5) {
                        QLog.logDebug(TAG, "排序成功 返回数据 :categoryId : " + categoryId + " noteList : " + result.notes.size());
                        noteAdapter.setNotes(result.notes);
                        updateItemHeights();
                    } else if (result.type == 6) {
                        QLog.logDebug(TAG, "重新加载数据完成 返回数据 :categoryId : " + categoryId + " noteList : " + result.notes.size());
                        noteAdapter.setNotes(result.notes);
                        updateItemHeights();
                    }
                    // Passing null changes no note. It just recounts the selection over the new
                    // list and republishes the type 7 event.
                    toggleSelection(null);
                }
                // The empty state follows the adapter's list, not the result, so an appended page
                // with no notes keeps the earlier pages visible.
                updateEmptyState(noteAdapter.notes == null || noteAdapter.notes.isEmpty());
                binding.refreshLayout.finishLoadMore();
                if (result.hasMore) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    binding.refreshLayout.setNoMoreData(false);
                }
            }

    }

    /**
     * Swaps the list for the empty image and text, and does nothing while binding is null. The
     * text names the trash for TRASH lists and all notes otherwise.
     */
    public final void updateEmptyState(boolean empty) {
        if (binding != null) {
            binding.emptyImage.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
            if (binding.emptyText.getVisibility()  == View.VISIBLE) {
                if (listType == Constants.NoteListType.TRASH) {
                    binding.emptyText.setText(getResources().getString(R.string.list_empty_trash));
                } else {
                    binding.emptyText.setText(getResources().getString(R.string.list_empty_all));
                }
            }
        }
    }

    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        loadNotes(4);
    }

    public final void initDragSort() {
        OnlyMoveItemAnimator onlyMoveItemAnimator = new OnlyMoveItemAnimator();
        binding.noteRecyclerView.setItemAnimator(onlyMoveItemAnimator);
        // Drags may go in all four directions, which grid layouts need. Swipe flags are 0, so
        // swipe gestures never reach onSwiped.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                0) {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                    @NonNull RecyclerView.ViewHolder viewHolder,
                    @NonNull RecyclerView.ViewHolder target) {
                // Each step moves the item in the adapter immediately. Only the first step of a
                // drag records originalPosition, so clearView knows the full displacement.
                fromPosition = viewHolder.getBindingAdapterPosition();
                toPosition = target.getBindingAdapterPosition();
                if (originalPosition == -1) {
                    originalPosition = fromPosition;
                }
                noteAdapter.moveItem(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // On drag start the hosts get a type 16 event and the list and adapter enter
                // dragging mode. The dragged note's selection is also toggled, which republishes
                // the selection count.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    NoteListFragment.this.settingMessages.input(new NoteListSettingEvent(16));
                    binding.noteRecyclerView.setDragging(true);
                    onlyMoveItemAnimator.setIgnoreAnimation(true);
                    noteAdapter.setDragging(true);
                    if (viewHolder != null && viewHolder.getLayoutPosition()!= RecyclerView.NO_POSITION) {
                        int position = viewHolder.getLayoutPosition();
                        noteAdapter.notifyItemChanged(position);
                        toggleSelection(noteAdapter.notes.get(position));
                    }
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                QLog.logDebug(TAG, "onSwiped");
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                NoteListFragment.this.settingMessages.input(new NoteListSettingEvent(17));
                binding.noteRecyclerView.setDragging(false);
                noteAdapter.setDragging(false);
                onlyMoveItemAnimator.setIgnoreAnimation(false);

                // The re-sorted range runs from the smaller to the larger of the start and drop
                // positions, both in the adapter's current order.
                if (originalPosition != -1 && originalPosition != toPosition) {
                    QLog.logDebug(TAG, "moveFinish originalPosition : " + originalPosition + " toPosition : " + toPosition);
                    QLog.logDebug(TAG, "moveFinish noteListType : " + listType);
                    int minPosition = Math.min(originalPosition, toPosition);
                    int maxPosition = Math.max(originalPosition, toPosition);
                    if (noteAdapter.editMode) {
                        NoteListFragment.this.settingMessages.input(new NoteListSettingEvent(15));
                    }
                    List<Note> sortList = new ArrayList<>();
                    // Pinned and unpinned notes are sorted separately, and the note now at the
                    // start of the range decides the group. For pinned notes, only the leading run
                    // up to the first unpinned note is taken.
                    boolean isPinnedNote = noteAdapter.notes.get(minPosition).isPinned;
                    if (isPinnedNote) {
                        QLog.logDebug(TAG, "moveFinish 置顶拖拽");
                        for (Note note : noteAdapter.notes) {
                            if (note.isPinned) {
                                sortList.add(note);
                            } else {
                                break;
                            }
                        }
                    } else {
                        QLog.logDebug(TAG, "moveFinish 非置顶拖拽");
                        for (Note note : noteAdapter.notes) {
                            if (!note.isPinned) {
                                sortList.add(note);
                            }
                        }
                    }

                    List<Long> sortValueList = computeSortValues(sortList);
                    // 排序值有重复时整组重新分配，否则只重排移动区间
                    boolean isFullSort = sortValueList.size() != new HashSet<>(sortValueList).size();
                    if (isFullSort) {
                        QLog.logDebug(TAG, "moveFinish 全量重排");
                        long minSort = Collections.min(sortValueList);
                        long maxSort = Collections.max(sortValueList);
                        QLog.logDebug(TAG, "moveFinish minSort : " + minSort);
                        QLog.logDebug(TAG, "moveFinish maxSort : " + maxSort);
                        QLog.logDebug(TAG, "moveFinish sortList : " + sortList.size());
                        // When all values are equal there is no span to divide, so a span of 1000
                        // is created. Three notes at 0 become 0, 500 and 1000.
                        if (minSort == maxSort) {
                            if (minSort == 0) {
                                maxSort = 1000;
                            } else {
                                maxSort = minSort + 1000;
                            }
                        }

                        int listSize = sortValueList.size();
                        // Values are spread evenly from min to max. [300, 300, 100, 100] gives an
                        // interval of 200 / 3 = 66 and the values 100, 166, 232, 298. A zero
                        // interval falls back to 1 so the values still differ.
                        long interval = listSize > 1 ? (maxSort - minSort) / (listSize - 1) : 0;
                        if (interval == 0) {
                            interval = 1;
                        }
                        sortValueList = new ArrayList<>();
                        for (int i = 0; i < listSize; i++) {
                            sortValueList.add(minSort + i * interval);
                        }
                    } else {
                        QLog.logDebug(TAG, "moveFinish 区间重排");
                        // With unique values, the range's notes, already in their new order, reuse
                        // the same set of values, so notes outside the range keep theirs.
                        sortList = new ArrayList<>(noteAdapter.notes.subList(minPosition, maxPosition + 1));
                        sortValueList = computeSortValues(sortList);
                    }

                    if (!sortList.isEmpty()) {
                        // 降序填充
                        boolean isPinned = sortList.get(0).isPinned;
                        // Values are sorted in descending order and handed out in list order, so
                        // the first note gets the largest. Range values 5, 9, 7 become 9, 7, 5
                        // down the list.
                        sortValueList.sort(Collections.reverseOrder());
                        for (int i = 0; i < sortList.size(); i++) {
                            Note note = sortList.get(i);
                            long sort = sortValueList.get(i);
                            // The field written depends on the list type and pin group, matching
                            // the choice in computeSortValues. Other list types leave the notes
                            // unchanged here.
                            if (listType == Constants.NoteListType.ARCHIVE) {
                                if (isPinned) {
                                    note.starPinnedSort = sort;
                                    QLog.logDebug(TAG, "moveFinish starPinnedSort : " + sort);
                                } else {
                                    note.starDefaultSort = sort;
                                    QLog.logDebug(TAG, "moveFinish starDefaultSort : " + sort);
                                }
                            } else if (listType == Constants.NoteListType.FAVORITE) {
                                if (isPinned) {
                                    note.favoritePinnedSort = sort;
                                    QLog.logDebug(TAG, "moveFinish favoritePinnedSort : " + sort);
                                } else {
                                    note.favoriteDefaultSort = sort;
                                    QLog.logDebug(TAG, "moveFinish favoriteDefaultSort : " + sort);
                                }
                            } else if (listType == Constants.NoteListType.DEFAULT || listType == Constants.NoteListType.CATEGORY) {
                                if (categoryId == 1) {
                                    if (isPinned) {
                                        note.pinnedSort = sort;
                                        QLog.logDebug(TAG, "moveFinish pinnedSort : " + sort);
                                    } else {
                                        note.defaultSort = sort;
                                        QLog.logDebug(TAG, "moveFinish defaultSort : " + sort);
                                    }
                                } else {
                                    if (isPinned) {
                                        note.categoryPinnedSort = sort;
                                        QLog.logDebug(TAG, "moveFinish categoryPinnedSort : " + sort);
                                    } else {
                                        note.categoryDefaultSort = sort;
                                        QLog.logDebug(TAG, "moveFinish categoryDefaultSort : " + sort);
                                    }
                                }
                            }
                        }
                    }

                    // 提交数据库
                    if (!sortList.isEmpty()) {
                        // The notes are saved together, and the flag tells updateAllSort whether
                        // this is a CATEGORY list.
                        NoteDataRequest.getInstance()
                                .updateAllSort(sortList, listType == Constants.NoteListType.CATEGORY);
                    }

                }
                // Reset after every drag, moved or not, so the next drag records a fresh origin.
                originalPosition = -1;

            }
        };
        itemTouchHelper = new ItemTouchHelper(callback);
        // The adapter receives the helper because long-press drag is off. Whether the helper is
        // attached to the RecyclerView is decided separately in updateTouchHelperStatus.
        noteAdapter.setItemTouchHelper(this.itemTouchHelper);
    }

    /**
     * Flips the given note, or none when null, then recounts every checked note. It sends a type 7
     * event with the count, whether all notes are selected, and whether all selected notes are
     * pinned. For example, 2 of 5 checked, both pinned, gives count 2, selectAll false and pinned
     * true.
     */
    public final void toggleSelection(Note note) {
        if (noteAdapter != null && noteAdapter.notes != null) {
            if (note != null) {
                note.isChecked = !note.isChecked;
            }
            allSelectedPinned = true;  // 记录选中的是否全部为置顶笔记

            int count = 0;
            for (Note n : noteAdapter.notes) {
                if (n.isChecked) {
                    count++;
                    if (!n.isPinned) {
                        allSelectedPinned = false;  // 发现非置顶笔记
                    }
                }
            }

            // 如果没有选中任何笔记，则allSelectedPinned应为false
            if (count == 0) {
                allSelectedPinned = false;
            }

            NoteListSettingEvent noteEvent = new NoteListSettingEvent(7);
            noteEvent.count = count;
            // With an empty list and nothing checked, count 0 equals size 0, so selectAll is
            // reported as true.
            noteEvent.selectAll = count == noteAdapter.notes.size();
            noteEvent.pinned = allSelectedPinned;  // 标识是否全部为置顶笔记

            settingMessages.input(noteEvent);
        }
    }

    // 空点击，消费分类锁遮罩上的点击
    public static void onCategoryLockContainerClick(View view) {

    }

    /**
     * Returns the checked notes and clears their flags while collecting them, so a second call
     * returns an empty list. Edit mode is left unchanged.
     */
    public List<Note> getCheckedNotes() {
        List<Note> sortedList = new ArrayList<>();
        if (noteAdapter != null && noteAdapter.notes != null) {
            for (Note note : noteAdapter.notes) {
                if (note.isChecked) {
                    note.isChecked = false;
                    sortedList.add(note);
                }
            }
        }
        return sortedList;
    }

    /**
     * 获取已选中笔记的 ID，同时清除选中状态并退出编辑模式
     *
     * @return 已选中的笔记 ID 列表
     */
    public List<Long> getSelectedNoteIds() {
        List<Long> selectedIds = new ArrayList<>();
        if (noteAdapter != null && noteAdapter.notes != null) {
            for (Note note : noteAdapter.notes) {
                if (note.isChecked) {
                    note.isChecked = false;
                    selectedIds.add(note.getId());
                }
            }
            // Edit mode is turned off without notifying the adapter, so rows redraw only on a
            // later notify or reload.
            noteAdapter.editMode = false;
        }
        return selectedIds;
    }

    /**
     * True when any checked note is locked itself or belongs to a locked category, and only while
     * note locking is enabled in settings.
     */
    public boolean hasLockedSelection() {
        if (noteAdapter != null && noteAdapter.notes != null) {
            for (Note note : noteAdapter.notes) {
                if (note.isChecked &&
                        (note.locked || note.noteParseBean.isCategoryLock) &&
                        SettingsHelper.isNoteLockEnable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each action code runs the same operation it would run without a lock: 4 confirms delete, 5
     * stars or archives, 8 confirms trash, 9 untrashes, 10 unarchives and 11 unfavorites.
     */
    public final void showLockDialogForAction(int actionType) {
        // 确保宿主 Activity 存在
        FragmentActivity context = getActivity();
        if (context == null) return;

        // Cleared before the dialog is shown, so the dismiss handler can tell whether this dialog
        // reported an unlock.
        lockUnlocked = false;
        DialogLockFragment dialog = DialogLockFragment.newInstance(mActivity, 4);
        dialog.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean success) {
                // Set on any result callback before the action runs, so dismissing afterwards
                // keeps the selection for the action's own dialogs.
                lockUnlocked = true;
                switch (actionType) {
                    case 4:
                        showDeleteDialog();
                        break;
                    case 5:
                        // With drag sorting on, the selected notes are starred instead of
                        // archived. The ids come from getCheckedNotes, which clears the flags but
                        // keeps edit mode.
                        if (AppConstants.isDragNoteEnabled()) {
                            List<Note> checkedNotes = getCheckedNotes();
                            List<Long> ids = new ArrayList<>();
                            if (checkedNotes != null && !checkedNotes.isEmpty()) {
                                for (Note note : checkedNotes) {
                                    ids.add(note.getId());
                                }
                                NoteDataRequest.getInstance().starNotesAsync(ids);
                            }
                        } else {
                            NoteDataRequest.getInstance().archiveNotes(getSelectedNoteIds());
                        }
                        break;
                    case 8:
                        showTrashDialog();
                        break;
                    case 9:
                        NoteDataRequest.getInstance().untrashNotes(getSelectedNoteIds());
                        break;
                    case 10:
                        NoteDataRequest.getInstance().unarchiveNotes(getSelectedNoteIds());
                        break;
                    case 11:
                        NoteDataRequest.getInstance().unfavoriteNotes(getSelectedNoteIds());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSwitchMode() {
            }
        });

        // 显示锁对话框
        dialog.showDialog(context, "322");

        // 设置锁对话框的dismiss监听器
        dialog.setDismissListener(customDialog -> clearSelectionOnDismiss(customDialog));
    }

    /**
     * The selection is dropped and edit mode left only when the lock dialog closes without a
     * reported unlock while the adapter is still in edit mode. No type 7 event is sent here.
     */
    private void clearSelectionOnDismiss(CustomDialog dialog) {
        if (noteAdapter != null && noteAdapter.notes != null && noteAdapter.editMode) {
            if (!lockUnlocked) {
                for (Note note : noteAdapter.notes) {
                    if (note.isChecked) {
                        note.isChecked = false;
                    }
                }
                noteAdapter.editMode = false;
                noteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Confirming deletes the selected notes, and the dismiss callback resets edit mode through
     * refreshEditMode.
     */
    public final void showDeleteDialog() {
        DialogUtils.showOneTitleDialogWithListener(getContext(),
                R.string.delete_content, R.string.delete, this::onDeleteSelected,
                new CustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss2(CustomDialog dialog) {
                        refreshEditMode();
                    }
                });
    }

    /**
     * Moves the selected ids to the trash, which also clears their flags and edit mode, then
     * confirms with a toast and republishes the edit state.
     */
    private void onTrashSelected(View view) {
        // 移入回收站
        NoteDataRequest.getInstance().trashNotes(getSelectedNoteIds(), null);
        ToastUtils2.postShortRes(mActivity, R.string.text_note_trash);
        refreshEditMode();
    }

    /**
     * Removes only checked notes whose isDeleted is not 0. Checked notes with isDeleted 0 are
     * skipped and reported once as a caught NoteDeleteException. The kept ids go to NoteSyncHelper
     * as strings and to NoteDataRequest as longs.
     */
    private void onDeleteSelected(View view) {
        if (noteAdapter != null && noteAdapter.notes != null) {
            noteAdapter.editMode = false;
            List<String> uuidsToDelete = new ArrayList<>();
            List<Long> idsToDelete = new ArrayList<>();
            boolean isContainsNoteSpaceNotes = false;
            for (Note note : noteAdapter.notes) {
                if (note.isChecked) {
                    note.isChecked = false; // 重置每个笔记的 isChecked 状态
                    if (note.isDeleted == 0) {
                        isContainsNoteSpaceNotes = true;
                    } else {
                        idsToDelete.add(note.getId()); // 先收集 ID，后续批量删除
                        uuidsToDelete.add(String.valueOf(note.getId()));
                    }
                }
            }
            if (isContainsNoteSpaceNotes) {
                CrashReportHelper.reportCaughtException(new NoteDeleteException("noteSelectedDelete"));
            }

            if (!idsToDelete.isEmpty()) {
                QLog.logDebug(TAG, "noteSelectedDelete syncDelete : " + uuidsToDelete);
                NoteSyncHelper.getInstance().syncDelete(uuidsToDelete);
                // 删除数据
                NoteDataRequest.getInstance().removeNotes(idsToDelete);
            }
            // 通知用户删除成功
            ToastUtils2.postShortRes(mActivity, R.string.text_note_delete);
            refreshEditMode();
        }
    }

    /**
     * Leaves edit mode if it is active: clears all checks, redraws, and sends a type 7 event with
     * count 0. Whenever edit mode is off it then sends a type 18 event. When the home_batch_edit
     * resource is true, the adapter is redrawn once more.
     */
    public final void refreshEditMode() {
        if (noteAdapter != null && noteAdapter.notes != null) {
            if (noteAdapter.editMode) {
                // 重置 isChecked 状态为 false
                for (Note item : noteAdapter.notes) {
                    if (item.isChecked) {
                        item.isChecked = false;
                    }
                }
                noteAdapter.editMode = false; // 退出编辑模式
                noteAdapter.notifyDataSetChanged(); // 刷新UI
                NoteListSettingEvent noteEvent = new NoteListSettingEvent(7);
                noteEvent.count = 0;
                settingMessages.input(noteEvent);
            }
        }
        if (noteAdapter != null && !noteAdapter.editMode) {
            NoteListFragment.this.settingMessages.input(new NoteListSettingEvent(18));
        }
        if (mActivity.getResources().getBoolean(R.bool.home_batch_edit)) {
            if (!noteAdapter.editMode) {
                noteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The checked flags are cleared before the dialog opens, and choosing a target sends a type 15
     * event.
     */
    public final void showMoveDialog() {
        // 移动到指定文件夹
        List<Note> selectedNotes = getCheckedNotes();
        DialogUtils.moveNotesDialog(selectedNotes, App.getInstance().getCategories(), mActivity,
                new DialogUtils.PositiveSelectListener<Integer>() {
            @Override
            public void onSelect(Integer selectedIndex) {
                NoteListFragment.this.settingMessages.input(new NoteListSettingEvent(15));
            }
        });
    }

    public final void showTrashDialog() {
        DialogUtils.showDefaultDialog(getContext(), R.string.dialog_title_trash,
                R.string.dialog_content_trash, this::onTrashSelected,
                new CustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss2(CustomDialog dialog) {
                        refreshEditMode();
                    }
                });
    }

    /**
     * Reads one sort value per note from a field pair chosen by list type and, for DEFAULT and
     * CATEGORY, by whether categoryId is 1. The first note decides between pinned and default
     * fields for the whole list. The list must not be empty, and other list types yield zeros.
     */
    @NonNull
    public final List<Long> computeSortValues(List<Note> sortList) {
        boolean isPinned = sortList.get(0).isPinned;
        List<Long> sortValueList = new ArrayList<>();
        for (Note note : sortList) {
            long sortValue = 0;
            if (listType == Constants.NoteListType.ARCHIVE) {
                sortValue = isPinned ? note.starPinnedSort : note.starDefaultSort;
            } else if (listType == Constants.NoteListType.FAVORITE) {
                sortValue = isPinned ? note.favoritePinnedSort : note.favoriteDefaultSort;
            } else if (listType == Constants.NoteListType.DEFAULT || listType == Constants.NoteListType.CATEGORY) {
                if (categoryId == 1) {
                    sortValue = isPinned ? note.pinnedSort : note.defaultSort;
                } else {
                    sortValue = isPinned ? note.categoryPinnedSort : note.categoryDefaultSort;
                }
            }
            sortValueList.add(sortValue);
        }
        return sortValueList;
    }

    /**
     * The choice uses allSelectedPinned from the last toggleSelection recount. A type 15 event
     * follows in every case.
     */
    public final void pinOrUnpinSelected() {
        if (allSelectedPinned) {
            DialogUtils.unpinNotes(getCheckedNotes());
        } else {
            if (AppConstants.isDragNoteEnabled()) {
                List<Note> checkedNotes = getCheckedNotes();
                if (checkedNotes != null && !checkedNotes.isEmpty()) {
                    List<Long> ids = new ArrayList<>();
                    for (Note checkNote : checkedNotes) {
                        ids.add(checkNote.getId());
                    }
                    NoteDataRequest.getInstance().pinNotesAndUpdateSort(ids);
                }
            } else {
                DialogUtils.pinNotes(getCheckedNotes());
            }
        }
        NoteListFragment.this.settingMessages.input(new NoteListSettingEvent(15));
    }

    /**
     * Edit mode uses the nav_bottom_tab dimension as bottom padding, otherwise 8dp. The other
     * three paddings are kept.
     */
    public final void updateBottomPadding(boolean editMode) {
        int bottomPadding;
        if (editMode) {
            bottomPadding = getResources().getDimensionPixelOffset(R.dimen.nav_bottom_tab);
        } else {
            bottomPadding = getResources().getDimensionPixelOffset(R.dimen.size_8dp);
        }
        binding.noteRecyclerView.setPadding(
                binding.noteRecyclerView.getPaddingLeft(),
                binding.noteRecyclerView.getPaddingTop(),
                binding.noteRecyclerView.getPaddingRight(),
                bottomPadding
        );
    }

    /**
     * Any reported result hides the overlay and sets categoryUnlocked, which keeps the overlay
     * hidden until onPause.
     */
    public final void showCategoryUnlockDialog() {
        DialogLockFragment dialog = DialogLockFragment.newInstance(mActivity, 4);
        dialog.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean success) {
                getCategoryLockContainerBinding().llCategoryLockContainer
                        .setVisibility(View.GONE);
                categoryUnlocked = true;
            }

            @Override
            public void onSwitchMode() {

            }
        });
        dialog.show(getChildFragmentManager(), "322");
    }

    private void onListSettingChanged(NoteListSettingEvent setting) {
        // While not resumed, only view (1) and sort (3) changes are applied, so pages that are not
        // resumed still follow them. Calendar lists act on view changes only.
        if (!isResumed() && setting.type != 1 && setting.type != 3) {
            return;
        }
        // 日历中只处理视图切换
        if (Constants.NoteListType.CALENDAR ==
                listType &&
                setting.type != 1) {
            return;
        }
        switch (setting.type) {
            case 1: {
                // 切换视图
                Log.d(TAG, "categoryId : " + categoryId + " 视图类型改变 : " + setting.value);
                if (noteAdapter != null) {
                    noteAdapter.setShowType(setting.value);
                }
                setGridLayout(setting.value == 1);

                updateItemHeights();
                break;
            }
            case 2: // 切换编辑模式
                // Leaving edit mode clears every check. The adapter is not notified while the
                // RecyclerView is computing layout, because RecyclerView rejects notifications
                // during that pass.
                if (!setting.checked && noteAdapter.editMode) {
                    for (Note note : noteAdapter.notes) {
                        note.isChecked = false;
                    }
                }
                noteAdapter.editMode = setting.checked;
                // RecyclerView 正在计算布局时不刷新
                if (!binding.noteRecyclerView.isComputingLayout()) {
                    noteAdapter.notifyDataSetChanged();
                }
                updateBottomPadding(setting.checked);
                break;
            case 3: {
                Log.d(TAG, "categoryId : " + categoryId + " 排序改变 : " + setting.sortType);
                // 拖拽禁止开关
                updateTouchHelperStatus();
                //刷新第一页
                NoteListResult parameter = new NoteListResult();
                // A sort change reapplies the drag permission for this list type and reloads the
                // first 100 notes as type 5 with the new sort type.
                parameter.type = 5;
                parameter.sortType = setting.sortType;
                parameter.categoryId = categoryId;
                parameter.startIndex = 0;
                parameter.endIndex = 100;
                noteRequest.load(parameter);
                break;
            }
            case 4: {
                // TRASH lists delete outright (4) and all other lists move notes to the trash (8).
                // A locked selection must be unlocked first.
                int actionType = listType == Constants.NoteListType.TRASH ? 4 : 8;
                if (hasLockedSelection()) {
                    // 有锁定的选项
                    showLockDialogForAction(actionType);
                } else if (actionType == 8) {
                    showTrashDialog();
                } else {
                    showDeleteDialog();
                }
                break;
            }
            case 5:
                if (hasLockedSelection()) {
                    // 有锁定的选项
                    showLockDialogForAction(5);
                } else {
                    // Same branch as action 5 after unlock: star when drag sorting is on, archive
                    // otherwise.
                    if (AppConstants.isDragNoteEnabled()) {
                        List<Note> checkedNotes = getCheckedNotes();
                        List<Long> ids = new ArrayList<>();
                        if (checkedNotes != null && !checkedNotes.isEmpty()) {
                            for (Note note : checkedNotes) {
                                ids.add(note.getId());
                            }
                            NoteDataRequest.getInstance().starNotesAsync(ids);
                        }
                    } else {
                        NoteDataRequest.getInstance().archiveNotes(getSelectedNoteIds());
                    }
                }
                break;
            case 6: {
                // 全选
                QLog.logDebug(TAG, "全选");
                // Selects every loaded note, not only the visible ones, and reports the full count
                // with selectAll true. allSelectedPinned is not recomputed here.
                if (noteAdapter != null && noteAdapter.notes != null) {
                    // 设置每个 item 的选中状态为 true
                    for (Note item : noteAdapter.notes) {
                        item.isChecked = true;
                    }
                    noteAdapter.notifyDataSetChanged();
                    NoteListSettingEvent noteEvent = new NoteListSettingEvent(7);
                    noteEvent.count = noteAdapter.notes.size();
                    noteEvent.selectAll = true;
                    settingMessages.input(noteEvent);
                }
                break;
            }
            case 9:
                if (hasLockedSelection()) {
                    // 有锁定的选项
                    showLockDialogForAction(9);
                } else {
                    NoteDataRequest.getInstance().untrashNotes(getSelectedNoteIds());
                }
                break;
            case 10:
                if (hasLockedSelection()) {
                    // 有锁定的选项
                    showLockDialogForAction(10);
                } else {
                    NoteDataRequest.getInstance().unarchiveNotes(getSelectedNoteIds());
                }
                break;
            case 11:
                if (hasLockedSelection()) {
                    // 有锁定的选项
                    showLockDialogForAction(11);
                } else {
                    NoteDataRequest.getInstance().unfavoriteNotes(getSelectedNoteIds());
                }
                break;
            case 12: {
                // 取消全选
                QLog.logDebug(TAG, "取消全选");
                // Clears every check and reports count 0 with selectAll false.
                if (noteAdapter != null && noteAdapter.notes != null) {
                    // 设置每个 item 的选中状态为 false
                    for (Note item : noteAdapter.notes) {
                        item.isChecked = false;
                    }
                    noteAdapter.notifyDataSetChanged();
                    NoteListSettingEvent noteEvent = new NoteListSettingEvent(7);
                    noteEvent.count = 0;
                    noteEvent.selectAll = false;
                    settingMessages.input(noteEvent);
                }
                break;
            }
            case 13:
                showMoveDialog();
                break;
            case 14:
                // 置顶或取消置顶选中的笔记
                pinOrUnpinSelected();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when drag sorting was off at view creation. Otherwise it attaches the helper
     * for list types that AppConstants.isDragSortAllowed accepts and detaches it for the rest.
     */
    public final void updateTouchHelperStatus() {
        if (itemTouchHelper != null) {
            if (AppConstants.isDragSortAllowed(listType)) {
                QLog.logDebug(TAG, "updateTouchHelperStatus 支持拖拽");
                itemTouchHelper.attachToRecyclerView(binding.noteRecyclerView);
            } else {
                QLog.logDebug(TAG, "updateTouchHelperStatus 禁止拖拽");
                itemTouchHelper.attachToRecyclerView(null);
            }
        }
    }

    /**
     * Passes the host activity's widget position and widget id, plus the note id, to the customize
     * screen. Other host activities start nothing.
     */
    public void openWidgetCustomize(Note note) {
        if (getActivity() instanceof SidebarSelectNotesListActivity) {
            SidebarSelectNotesListActivity sslActivity = (SidebarSelectNotesListActivity) getActivity();
            Intent intent = new Intent(getActivity(), WidgetCustomizeActivity.class);
            intent.putExtra("select_widget_position", sslActivity.select_widget_position);
            intent.putExtra("widget_id", sslActivity.widget_id);
            intent.putExtra("EXTRA_NOTE_ID", note.getId()); // 传递笔记 ID
            startActivity(intent);
        } else if (getActivity() instanceof DesktopSelectNotesListActivity) {
            DesktopSelectNotesListActivity desktopSelectNotesListActivity =
                    (DesktopSelectNotesListActivity) getActivity();
            Intent intent = new Intent(getActivity(), WidgetCustomizeActivity.class);
            intent.putExtra("select_widget_position", desktopSelectNotesListActivity.widgetPosition);
            intent.putExtra("widget_id", desktopSelectNotesListActivity.widgetId);
            intent.putExtra("EXTRA_NOTE_ID", note.getId());
            startActivity(intent);
        }
    }

    /**
     * A lock prompt is needed when note locking is enabled and the note is locked, or is
     * category-locked while lockVisible is on. Otherwise widget lists open customization and other
     * lists open the editor with a start timestamp.
     */
    public final void openLockedNoteOrDetail(Note note, int position) {
        if ((note.locked || (note.noteParseBean.isCategoryLock && noteAdapter.lockVisible)) &&
                SettingsHelper.isNoteLockEnable()) {
            lockAndOpenNote(note, position);
        } else {
            if (listType == Constants.NoteListType.WIDGET) {
                openWidgetCustomize(note);
            } else {
                Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                intent.putExtra("noteId", note.getId()); // 传递笔记 ID
                intent.putExtra("startTime", System.currentTimeMillis());
                startActivity(intent);
            }
        }
    }

    /**
     * After the dialog reports a result, calendar lists open the editor with a start timestamp,
     * widget lists open customization, and the rest open the editor without a timestamp. position
     * is not used.
     */
    public final void lockAndOpenNote(Note note, int position) {
        DialogLockFragment dialog = DialogLockFragment.newInstance(mActivity, 4);
        dialog.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onUnlockResult(boolean success) {
                if (listType == Constants.NoteListType.CALENDAR) {
                    Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                    intent.putExtra("noteId", note.getId()); // 传递笔记 ID
                    intent.putExtra("startTime", System.currentTimeMillis());
                    startActivity(intent);
                } else {
                    if (listType == Constants.NoteListType.WIDGET) {
                        openWidgetCustomize(note);
                    } else {
                        Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                        intent.putExtra("noteId", note.getId()); // 传递笔记 ID
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onSwitchMode() {
            }
        });

        // 显示锁对话框
        dialog.show(getChildFragmentManager(), "322");
    }

}
