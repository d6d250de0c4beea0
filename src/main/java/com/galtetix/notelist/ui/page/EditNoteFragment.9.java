package com.galtetix.notelist.ui.page;

import app.note.util.KeyboardUtil;

import checklist.FastScroller;
import checklist.RecyclerScrollHelper;
import recurrence.RecurrenceRuleHelper;
import statusbar.StatusBarHelper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.NoteState;
import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.view.AlarmListView;
import com.galtetix.notelist.ui.view.EditTimeView;
import com.galtetix.notelist.util.GsonUtil;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.DensityUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public static final String KEY_GALLERY_FRAGMENT = "key_gallery_fragment";
    public ActivityResultLauncher attachLauncher;
    public ActivityResultLauncher<Intent> imagePickerLauncher;

    public EditNoteAdapter editAdapter;
    public CategoryDataRefreshMessages categoryRefreshMessages;

    public RTManager rtManager;
    public EditText contentEdit;

    public static boolean isNoteLoaded;
    public FastScroller inputHelper;
    public RecyclerScrollHelper editCallback;

    public EditNoteStates states;
    public FragmentEditNoteBinding binding;

    public GridLayoutManager gridLayoutManager;
    public Note note = new Note();

    public String content;
    public File cameraFile;
    public String newTag;
    public boolean canEdit = true;
    public Handler handler = new Handler();
    public Runnable pendingRunnable;
    public boolean isDirty = false;
    /**
     * Posted from onResume. It calls autoSave with true.
     */
    public Runnable autoSaveRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.autoSave(EditNoteFragment.this, true);
        }
    };
    public List<OSSAsyncTask> attachmentList;

    /**
     * The block that alignment changes apply to. It starts at 1, not 0.
     */
    public int currentPosition = 1;

    public ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public int baseBottomPadding;

    public NoteBgBean noteBg;
    public static boolean isCameraDenied;

    public int fontSizeIndex;

    @Override
    public void onDestroyView() {
        // These flags are static and outlive the instance, so they are reset for the next edit
        // page.
        isNoteLoaded = false;
        isCameraDenied = false;
        super.onDestroyView();
        cancelAllCallbacks();
        cancelAutoSave();
        // The decor view outlives this fragment's view, so listeners added to it must be removed
        // here or they keep firing and hold this fragment.
        View decorView = mActivity.getWindow().getDecorView();
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence the isAlive check.
        if (focusChangeListener != null && decorView.getViewTreeObserver().isAlive()) {
            decorView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        }
        focusChangeListener = null;

        if (globalLayoutListener != null)
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener = null;

        // 仅在任务列表非空时执行逻辑
        if (attachmentList != null && !attachmentList.isEmpty()) {
            QLog.logError("qnetnote", "退出编辑页，停止附件下载任务：" + attachmentList.size());

            // 循环中判空，跳过null
            for (OSSAsyncTask task : attachmentList) {
                if (task != null) {
                    task.cancel(); // 停止任务
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(contentEdit);
        binding.toolbarLayout.setTranslationY(0f);
        // isDirty is cleared on pause, and the toolbar is animated back. Above, the toolbar offset
        // is reset to 0 first.
        if (isDirty) {
            isDirty = !isDirty;
            animateToolbarTranslation();
        }
    }


    @Override
    public void onResume() {
        QLog.logDebug("EditNoteFragment", "onResume");
        updateStatusBar();
        // Auto-save on resume happens only when the clip setting is on and the note is editable.
        if (SettingConfig.isClip() && canEdit) {
            if (handler != null) {
                // Removing before posting keeps at most one auto-save pending, even when the page
                // resumes repeatedly.
                handler.removeCallbacks(autoSaveRunnable);
                handler.postDelayed(autoSaveRunnable, 300);
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentResumeChanged(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QLog.logDebug("EditNoteFragment", "onViewCreated start");
        StatusBarHelper.addStatusBarPadding(view.findViewById(R.id.top_layout));
        // 10 dp in pixels, for example 30 px at density 3. applyBottomPadding restores this value.
        baseBottomPadding = DensityUtils.dp2px(10.0F);
        // The binding must be set before initStates and the other init calls, which read it.
        binding = (FragmentEditNoteBinding) getBinding();
        initStates();
        initObservers();
        states.operationList.observe(getViewLifecycleOwner(), this::onOperationsChanged);
        registerActivityResults();
        initViews();
        Bundle bundle = readBundle();
        QLog.logDebug("EditNoteFragment", "readBundle");
        initNoteTag(false);
        QLog.logDebug("EditNoteFragment", "initNoteTag");
        resetStickerColor();
        QLog.logDebug("EditNoteFragment", "resetStickerColor");
        // With no keyword text yet, the current time is shown, and the note's display date is set
        // to now.
        if (TextUtils.isEmpty(states.keywordState.get())) {
            states.keywordState.set(formatModifiedTime(getContext(), System.currentTimeMillis()));
            note.showDate = System.currentTimeMillis();
        }
        setDataFromWidget(bundle);
        QLog.logDebug("EditNoteFragment", "setDataFromWidget");
        // Runs after onViewCreated returns, once the header and layout are in place.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getHeaderBinding(EditNoteFragment.this).headerLayout.setOnClickListener(EditNoteFragment.this);
                initAfterLayout(EditNoteFragment.this);
            }
        });
        initRecycleView();
        QLog.logDebug("EditNoteFragment", "initRecycleView");
        initDefConfig();
        QLog.logDebug("EditNoteFragment", "initDefConfig");
        initFragmentResult();
        QLog.logDebug("EditNoteFragment", "initFragmentResult");
        setDarkModeView(noteBg.isDarkBg());
        QLog.logDebug("EditNoteFragment", "setDarkModeView");
        checkNoteFontIsDown();
        QLog.logDebug("EditNoteFragment", "checkNoteFontIsDown");
        initKeyBoard();
        QLog.logDebug("EditNoteFragment", "initKeyBoard");
        setClipListener();
        QLog.logDebug("EditNoteFragment", "setClipListener");
        initGlobalListeners();
        QLog.logDebug("EditNoteFragment", "onViewCreated end");
    }

    public final void shareNote() {
        String text = getNotePlainText();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT",
                ((RootOperation) editAdapter.getItems().get(0)).getText());
        intent.putExtra("android.intent.extra.TEXT", text);
        AppCompatActivity activity = mActivity;
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share)));
    }

    public void applyBottomPadding() {
        if (binding.rvNote == null) return;
        // Only the bottom padding changes. The other three sides keep their current values.
        binding.rvNote.setPadding(
                binding.rvNote.getPaddingLeft(),
                binding.rvNote.getPaddingTop(),
                binding.rvNote.getPaddingRight(),
                baseBottomPadding);
    }

    public final boolean isPositionVisible(int position) {
        LinearLayoutManager layoutManager = (GridLayoutManager) binding.rvNote.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        // Both ends of the visible range are inclusive.
        return position >= firstPos && position <= lastPos;
    }

    public final void applyAlignment(EditAlignment editAlignment) {
        if (canEdit && editAlignment != null) {
            RootOperation operation = editAdapter.getOperation(currentPosition);
            if (operation != null) {
                // 记录原对齐方式，用于撤销
                EditAlignment oldAlignment = EditAlignment.START;
                RootOperation.ParagraphStyle paragraphStyle = operation.getParagraphStyle();
                if (paragraphStyle != null) {
                    oldAlignment = paragraphStyle.getAlignment();
                    paragraphStyle.setAlignment(editAlignment);
                } else {
                    operation.setParagraphStyle(new RootOperation.ParagraphStyle(editAlignment));
                }
                TextView editView = contentEdit;
                // The cursor position is stored on the operation so it can be restored after
                // notifyItemChanged rebinds the row.
                if (editView != null) {
                    operation.setSelection(editView.getSelectionStart());
                }
                editAdapter.notifyItemChanged(currentPosition);
                rtManager.O8O〇().〇8〇0(currentPosition, oldAlignment, editAlignment);
                updateUndoRedoStates();
            }
        }
    }

    public final void showAlarmList() {
        AlarmListView alarmListView = new AlarmListView(getContext());
        alarmListView.setAlarmList(note.alarm);
        // Touching outside does not close the dialog. It closes through onClose or the back key.
        CustomDialog dialog = new CustomDialog.Builder(getContext()).setContentView(alarmListView).setCancelable(true)
                .setDarkMode(isDarkTheme()).setCanceledOnTouchOutside(false)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32).build();
        alarmListView.setAlarmListener(new AlarmListView.AlarmListener() {
            @Override
            public void onClose(boolean isSave) {
                BaseDialog baseDialog = dialog;
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
            }

            @Override
            public void onAlarmChanged(String alarmString, SublimeRecurrencePicker.RecurrenceOption recurrenceOption) {
                // The new rule is built from the chosen option and the note's previous rule.
                getNote(EditNoteFragment.this).recurrenceRule = RecurrenceRuleHelper.toRule(recurrenceOption,
                        getNote(EditNoteFragment.this).recurrenceRule);
                // An empty alarm string is stored as null, never as "".
                getNote(EditNoteFragment.this).alarm = TextUtils.isEmpty(alarmString) ? null : alarmString;
            }

            @Override
            public void onEditAlarm(String oldAlarm) {
                showEditTimeView(EditNoteFragment.this, EditTimeView.VIEW_TYPE.EDIT_ALARM, oldAlarm);
            }

            @Override
            public void onAddAlarm() {
                showEditTimeView(EditNoteFragment.this, EditTimeView.VIEW_TYPE.ADD_ALARM, null);
            }
        });
        dialog.show();
    }

    public final void setupRecyclerInteractions() {
        (editCallback = new RecyclerScrollHelper()).attachAdapter(editAdapter);
        inputHelper = FastScroller.create(editCallback, binding.rvNote);
        binding.rvNote.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 0 is idle and 1 is dragging. Any other state, such as settling after a fling,
                // only reports the scroll without hiding the keyboard.
                if (newState == 0) {
                    getEditAdapter(EditNoteFragment.this).setScrolling(false, null);
                } else {
                    if (newState == 1) {
                        getEditAdapter(EditNoteFragment.this).setScrolling(true, null);
                        KeyboardUtil.hideKeyboard(getContentEdit(EditNoteFragment.this));
                    }
                    onListScrolled(EditNoteFragment.this);
                }
            }
        });
        GestureDetector gestureDetector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float x = e.getX();
                float y = e.getY();
                // 点击空白区域时定位到最近的编辑块
                if (getMainBinding(EditNoteFragment.this).rvNote.findChildViewUnder(x, y) == null) {
                    EditNoteFragment fragment = EditNoteFragment.this;
                    int position = findNearestItemPosition(fragment, getMainBinding(fragment).rvNote, x, y);
                    if (position != -1) {
                        View itemView = getEditAdapter(EditNoteFragment.this).findItemView(position, R.id.et_temporary2);
                        if (itemView != null) {
                            itemView.performClick();
                        }
                    } else {
                        int lastPosition = getEditAdapter(EditNoteFragment.this).getItems().size() - 1;
                        View editView = getEditAdapter(EditNoteFragment.this).findItemView(lastPosition, R.id.rt_edit);
                        if (editView != null) {
                            RootOperation operation = getEditAdapter(EditNoteFragment.this).getOperation(lastPosition);
                            // When the last block has text that does not already end in a line
                            // break, two breaks are appended, so "abc" becomes "abc<br/><br/>".
                            // Focus is then posted so it lands after the rebind from
                            // notifyItemChanged.
                            if (operation != null && !TextUtils.isEmpty(operation.getText())
                                    && !operation.getText().endsWith("<br/>")) {
                                operation.setText(operation.getText() + "<br/><br/>");
                                getEditAdapter(EditNoteFragment.this).notifyItemChanged(lastPosition);
                                getMainBinding(EditNoteFragment.this).rvNote.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        focusEditAtEnd(EditNoteFragment.this, editView, lastPosition);
                                    }
                                });
                            } else {
                                focusEditAtEnd(EditNoteFragment.this, editView, lastPosition);
                            }
                        }
                    }
                    setPanelExpanded(EditNoteFragment.this, false);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
        });
        inputHelper.setTouchBarListener(new FastScroller.TouchBarListener() {
            @Override
            public void onTouchStart() {
                // The keyboard is hidden while the fast-scroll bar is dragged. The adapter is told
                // scrolling has started and later stopped.
                KeyboardUtil.hideKeyboard(getContentEdit(EditNoteFragment.this));
                getEditAdapter(EditNoteFragment.this).setScrolling(true, getContentEdit(EditNoteFragment.this));
            }

            @Override
            public void onTouchEnd() {
                getEditAdapter(EditNoteFragment.this).setScrolling(false, getContentEdit(EditNoteFragment.this));
            }
        });
        binding.rvNote.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // The detector only observes touches. Returning false leaves every event with the
                // child views, so taps still reach the editors.
                gestureDetector.onTouchEvent(e);
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}
        });
    }

    public final void updateUndoRedoStates() {
        // Each flag is true exactly when its list is non-empty. Every update also schedules a
        // save.
        if (rtManager.O8O〇().〇00oOOo().size() > 0)
            states.isEditable.set(true);
        else
            states.isEditable.set(false);


        if (rtManager.O8O〇().〇〇().size() > 0)
            states.isLoading.set(true);
        else
            states.isLoading.set(false);
        scheduleSave();
    }

    public final void scheduleSearchHighlight() {
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // The pass runs only while the search bar is visible and has a keyword. Only rows
                // currently laid out are scanned, and each scanned row's result list is replaced,
                // not appended to.
                if (getSearchBinding(EditNoteFragment.this).searchBar.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(getSearchKeyword(EditNoteFragment.this))) {
                    LinearLayoutManager layoutManager = (GridLayoutManager) getMainBinding(EditNoteFragment.this).rvNote.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    int lastPos = layoutManager.findLastVisibleItemPosition();

                    for (int i = firstPos; i <= lastPos; i++) {
                        View childView = getEditAdapter(EditNoteFragment.this).findItemView(i, R.id.rt_edit);
                        if (childView instanceof EditText) {
                            List<RootOperation.SearchResult> searchResultList = new ArrayList<>();
                            EditText editText = (EditText) childView;
                            String content = editText.getText().toString();
                            int startIndex = content.indexOf(getSearchKeyword(EditNoteFragment.this));
                            // Matches do not overlap because the search resumes after the end of
                            // the previous match. For example, keyword "aa" in "aaaa" yields
                            // ranges 0-2 and 2-4. The non-empty keyword check above is what keeps
                            // this loop advancing.
                            while (startIndex != -1) {
                                searchResultList.add(new RootOperation.SearchResult(i, startIndex, startIndex + getSearchKeyword(EditNoteFragment.this).length()));
                                setSelectionRange(EditNoteFragment.this, editText, startIndex, startIndex + getSearchKeyword(EditNoteFragment.this).length());
                                startIndex = content.indexOf(getSearchKeyword(EditNoteFragment.this), startIndex + getSearchKeyword(EditNoteFragment.this).length());
                            }
                            ((RootOperation) getEditAdapter(EditNoteFragment.this).getItems().get(i)).setSearchResultList(searchResultList);
                        }
                    }
                }
            }
        };

        // Debounce: each call removes the previous pending runnable first, so a burst of calls
        // within 50 ms produces a single search pass, run by the last call.
        handler.postDelayed(pendingRunnable, 50);  // 防抖延迟50ms
    }

    public final void saveNoteState() {
        if (!SettingConfig.isAutoLocateNote()) {
            return;
        }
        if (note == null || gridLayoutManager == null) return;

        // 获取第一个可见项的位置和偏移量
        int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();

        // The first visible row's top is negative when it is partly scrolled off, for example
        // position 3 with offset -40. It is 0 when no holder is bound for that position.
        View firstVisibleView = binding.rvNote.findViewHolderForAdapterPosition(firstVisiblePosition) == null ? null : Objects.requireNonNull(binding.rvNote.findViewHolderForAdapterPosition(firstVisiblePosition)).itemView;
        int offset = (firstVisibleView != null) ? firstVisibleView.getTop() : 0;
        NoteState state = new NoteState();
        state.setId(note.id);
        state.setPosition(firstVisiblePosition);
        state.setScrollOffset(offset);
        state.setSelectionIndex(binding.rvNote.computeVerticalScrollOffset());
        state.setScrollY(editCallback.getScrollOffset(binding.rvNote));
        QLog.logError("qnetnote", "saveNoteState: position=" + firstVisiblePosition + "---offset=" + offset);
        // The state is stored as JSON on the note. It is written only when the auto-locate setting
        // is on.
        note.noteState = GsonUtil.toJsonString(state);
    }

    public final void registerActivityResults() {
        // Launchers must be registered before the fragment reaches STARTED, or
        // registerForActivityResult throws. Here they are registered during onViewCreated.
        attachLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onNoteBgResult
        );

        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSettingsResult
        );
    }

    public final void updateStatusBar() {
        // Dark status bar icons are used unless a background is set and it is dark.
        boolean darkMode = noteBg == null || !noteBg.isDarkBg();
        ImmersionBar.with(this)
                .statusBarDarkFont(darkMode)
                .init();
    }

    public final void scheduleRestoreScroll() {
        if (!SettingConfig.isAutoLocateNote()) {
            return;
        }
        if (gridLayoutManager == null || note == null || TextUtils.isEmpty(note.noteState)) return;
        // Posting defers the restore until after the next layout pass, when rows exist to scroll
        // to.
        binding.rvNote.post(this::restoreScrollPosition);
    }

    public final void measurePopupHeight() {
        // fontSizeIndex caches the panel's measured height, so the panel is measured only once. If
        // the measured height is 0, it is measured again on the next call.
        if (fontSizeIndex > 0) {
            return;
        }
        // 测量高度
        getMoreFunctionBinding().panelLayout.measure(0, 0);
        fontSizeIndex = getMoreFunctionBinding().panelLayout.getMeasuredHeight();
        getMoreFunctionBinding().panelLayout.setTranslationY(fontSizeIndex);
    }
}
