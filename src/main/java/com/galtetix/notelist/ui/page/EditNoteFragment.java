package com.galtetix.notelist.ui.page;

import app.log.LogUtils;

import picker.CategoryPicker;

import checklist.FastScroller;
import checklist.RecyclerScrollHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.PopupWindow;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.internal.u3007ou30070Ou30070O_2;
import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.NoteState;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditCategoryBinding;
import com.galtetix.notelist.databinding.ViewEditClipboardBinding;
import com.galtetix.notelist.databinding.ViewEditFabEditBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectColorBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectFontBinding;
import com.galtetix.notelist.databinding.ViewEditInputViewBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionPopBinding;
import com.galtetix.notelist.databinding.ViewEditPopBgBinding;
import com.galtetix.notelist.databinding.ViewEditSavingTextBinding;
import com.galtetix.notelist.databinding.ViewEditSearchBinding;
import com.galtetix.notelist.databinding.ViewEditTagBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteEditRequest;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.record.PlayAudioDialog;
import com.galtetix.notelist.ui.page.adapter.CategoryAdapter;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;
import com.galtetix.notelist.ui.page.adapter.NoteTagAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.GsonUtil;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.view.TopFloatingView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.data.repository.CategoryRepository;

import tech.gujin.toast.ToastUtil;

import editor.EditHistory;

import reactive.RxUtils;

import richtext.util.ViewUtils;
import effect.FontTarget;
import format.EditorFlags;
import app.notes.style.FontSelectBean;
import app.crypto2.NoteEventHelper;
import app.settings3.AppConfig;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    public static class EditNoteStates extends StateHolder {
        /**
         * Every new state holder starts with an "uncategorized" Category built from a string
         * resource, so App.getContext() must already be available when the holder is constructed.
         */
        public State<Category> category = new State<>(new Category(App.getContext().getString(R.string.uncategorized)));
        public State<Boolean> isLoading;
        public State<Boolean> isSaving;
        public State<List<String>> tagsState;
        public State<String> keyword;
        public LiveData<List<Category>> categories;

        public EditNoteStates() {
            Boolean initial;
            // isLoading and isSaving start from the same Boolean.FALSE instance. Sharing it is
            // harmless because Boolean is immutable.
            isLoading = new State<>(initial = Boolean.FALSE);
            isSaving = new State<>(initial);
            tagsState = new State<>(new ArrayList());
            keyword = new State<>("");
            // The category list comes from the repository singleton's LiveData, so every holder
            // observes the same source.
            categories = CategoryRepository.getInstance().getCategories();
        }
    }

    public static final int REQUEST_CODE_MEDIA = 103;
    /**
     * These static flags belong to the class, not the instance, so their values carry over between
     * fragment instances in the same process.
     */
    public static boolean isEditing;
    public static final String KEY_GALLERY_FRAGMENT = "key_gallery_fragment";
    public static boolean isExiting;
    public static TopFloatingView floatingView;
    public static final int REQUEST_CODE_EDIT = 1;
    public static final int REQUEST_CODE_RECORD = 7;
    public static final int REQUEST_CODE_PHOTO = 102;
    public static boolean isFromReminder;
    public static final String TAG = "EditNoteFragment";
    public static boolean isFromWidget;
    public static boolean isFromShare;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public String content;
    public ToolbarActions viewModel;
    public Runnable pendingRunnable;
    public String title;
    public boolean isReadOnly;
    public ViewEditFontSelectColorBinding fontColorBinding;
    public boolean isKeyboardShowing;
    public ViewEditCategoryBinding categoryBinding;
    public ViewEditInputViewBinding inputViewBinding;
    public ViewEditSearchBinding searchBinding;
    public int keyboardHeight;
    public Runnable delayedRunnable;
    public CategoryAdapter categoryAdapter;
    public List<u3007ou30070Ou30070O_2> ossRequests;
    public NoteEditRequest noteEditRequest;
    public ActivityResultLauncher<Intent> activityLauncher;
    public GridLayoutManager gridLayoutManager;
    public ItemTouchHelper itemTouchHelper;
    public NoteBgBean noteBg;
    public RecyclerScrollHelper scrollHelper;
    public float downY;
    public File cameraFile;
    public long lastClickTime;
    public boolean isNewNote;
    public ViewEditFontSelectBinding fontSelectBinding;
    public InputHelperView inputHelperView;
    public CustomPopWindow morePopWindow;
    public boolean isSearching;
    public NoteBgDialogFragment noteBgDialog;
    public CustomDialog categoryDialog;
    public int screenHeight;
    public Uri ringtoneUri;
    public boolean isLocked;
    public EditNoteAdapter editAdapter;
    public NoteTagAdapter tagAdapter;
    public int editMode;
    public ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
    public long enterTime;
    public int bgId;
    public EditNoteStates states;
    public int lastScrollY;
    public ViewEditMoreFunctionPopBinding moreFunctionBinding;
    public int rootHeight;
    public CustomDialog tipDialog;
    public ActivityResultLauncher attachLauncher;
    public ViewEditFabEditBinding fabEditBinding;
    public ViewEditMoreFunctionBinding moreFunctionMainBinding;
    public ViewEditTagBinding tagBinding;
    public FragmentEditNoteBinding binding;
    public int selectionStart;
    public FastScroller inputHelper;
    public RTManager rtManager;
    public ViewEditSavingTextBinding savingTextBinding;
    public int selectedColor;
    public int itemCount;
    public boolean isMoreFunctionPop;
    public ViewEditClipboardBinding clipboardBinding;
    public PopupWindow popupWindow;
    public ViewEditFontSelectFontBinding fontFontBinding;
    public CategoryDataRefreshMessages categoryMessages;
    public String searchKeyword;
    public boolean isPaused;
    public ViewEditPopBgBinding popBgBinding;
    public int toolbarHeight;
    public NoteDataRefreshMessages noteMessages;
    public EditText contentEdit;
    public Note note = new Note();
    public int wordCount = 0;
    public boolean isFirstLoad = true;
    public FontSelectBean counter = new FontSelectBean();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public List<Integer> searchResultPositions = new ArrayList<>();
    public Handler handler = new Handler();
    public int spanCount = 2;
    public boolean isCategoryShowing = false;
    public boolean imageDeleted = false;
    public boolean isFullscreen = false;
    public boolean fontPopupShowing = false;
    public Map<Integer, Integer> itemHeights = new HashMap<>();
    public boolean hasScrolled = false;
    public EditHistory editHistory = new EditHistory();
    public boolean isRecording = false;
    public boolean isPlaying = false;
    public boolean isImageLoaded = false;
    public boolean isContentChanged = false;
    /**
     * Delegates to a static helper that takes the fragment explicitly. The runnable stays one
     * fixed object, so it can be posted and removed by identity.
     */
    public Runnable autoSaveRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.runAutoSave(EditNoteFragment.this);
        }
    };
    public boolean autoSavePending = false;
    public Runnable savingStateRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.setSavingState(EditNoteFragment.this, true);
        }
    };
    public Runnable hideSavingTextRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.getSavingTextBinding(EditNoteFragment.this).savingContainer.setVisibility(View.GONE);
        }
    };
    public int focusPosition = -1;
    public int scrollOffset = 0;
    public int currentPage = 1;
    public int cursorPosition = -1;
    public int selectionEnd = -1;
    public boolean canAutoSave = true;
    public final int autoSaveInterval;

    public EditNoteFragment() {
        // autoSaveInterval is final and fixed at 5000 here; the constructor is the only place it
        // is set.
        autoSaveInterval = 5000;
    }

    /**
     * Removes the tag from the in-memory state first. The database is updated only when note.id is
     * non-zero, so for a note that was never stored the change lives only in the state.
     */
    private void removeTag(String tag, View v) {
        List<String> list = states.tagsState.get();
        if (list != null) {
            list.remove(tag);
            // The same list instance that was mutated is set back, so the state holds the edited
            // list.
            states.tagsState.set(list);
            if (note.id != 0) {
                NoteDataRequest.getInstance().updateTags(note.id, list);
                isFullscreen = true;
            }
        }
    }

    // Runs the action only while the fragment and its views are still attached.
    private void runIfViewReady(EditText editText, Runnable r) {
        // Every condition must hold. A null window token means the EditText has been detached, and
        // a destroyed activity or a null binding or adapter means the view hierarchy is gone.
        if (isAdded()
                && binding != null
                && getActivity() != null && !getActivity().isDestroyed()
                && editText.getWindowToken() != null
                && OO != null
                && editAdapter != null) {
            r.run();
        }
    }

    /**
     * Restores the list position saved in note.noteState as JSON. Any failure, including a null or
     * malformed state, is reported and leaves the scroll where it is.
     */
    private void restoreScrollPosition() {
        int position;
        int scrollOffset;

        try {
            NoteState oStates = GsonUtil.parseJson(note.noteState, NoteState.class);
            position = oStates.getPosition();
            scrollOffset = oStates.getScrollOffset();
            QLog.logError("demoapp", "restoreNoteLocate: position=" + position + "---offset=" + scrollOffset);
            // The saved offset is applied relative to the saved item, so the item lands at the
            // same distance from the top as when it was saved.
            gridLayoutManager.scrollToPositionWithOffset(position, scrollOffset);
        } catch (Exception e) {
            CrashReportHelper.reportCaughtException(new NoteEditorException("restoreNoteLocate: " + e.getMessage()));
        }
    }

    private void onChooseCategories(List categories, View view) {
        CategoryPicker.show(this, categories);
        releasePendingHelper(OO);
    }

    private void removeAudioRecord(int pos, AudioItem item, PlayAudioDialog dialog, View v) {
        editAdapter.getCallback().onRecordRemove(RootOperation.RECORD_TYPE, pos, item);
        if (dialog != null) dialog.dismissDialog();
    }

    /**
     * Builds "<date>, <time>". The date part follows the configured date type and the time part
     * follows the device's time settings. A time of 0 is treated as "now".
     */
    public static String formatModifiedTime(Context context, long time) {
        SettingsHelper.DateType dateType = SettingsHelper.INSTANCE.getConfig().getDateFormat();
        int index = SettingsHelper.DateType.getFormatIndex(dateType);
        String shortFormat = AppConfig.SHORT_DATE_FORMATS[index];
        SimpleDateFormat format = new SimpleDateFormat(shortFormat);
        long now = System.currentTimeMillis();
        if (time == 0) {
            time = now;
        }

        format = SettingsHelper.DateType.createParseFormat(dateType);
        String datePart = format.format(new Date(time));

        String timePart = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);

        return datePart + ", " + timePart;
    }

    /**
     * Only the first call creates and shows the view. Later calls while floatingView is non-null
     * do nothing, and they do not update the title or description either.
     */
    public static void showProgressDialog(Activity activity, String title, String desc) {
        if (floatingView == null) {
            floatingView = new TopFloatingView();
            floatingView.show(activity);
            floatingView.setTitle(title);
            floatingView.setDesc(desc);
        }
    }

    /**
     * Smooth-scrolls the note list so that position totalNotes snaps to the top.
     */
    private void smoothScrollToPosition(float speed, int totalNotes) {
        View root = binding.rvNote;
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(root.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This value is milliseconds per pixel. For example, speed 50 on a 400 dpi screen
                // gives 0.125 ms per pixel, so 1000 px takes about 125 ms. A larger speed argument
                // therefore scrolls more slowly.
                return speed / displayMetrics.densityDpi;
            }

            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        smoothScroller.setTargetPosition(totalNotes);
        gridLayoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Handles a fragment result. When "refresh_bar_font" is true, only the font bar is refreshed.
     * Otherwise "update_index" must be a valid index into the adapter's operations, or get()
     * throws.
     */
    private void onImageResult(String requestKey, Bundle result) {
        boolean fontChanged = result.getBoolean("refresh_bar_font", false);
        if (fontChanged) {
            refreshFontBar();
        } else {
            // This is set before the type check, so it becomes true even when the index does not
            // point at an image.
            imageDeleted = true;
            int imageIndex = result.getInt("update_index");
            String imagePath = result.getString("update_path");
            RootOperation baseOperation = (RootOperation) editAdapter.getOperations().get(imageIndex);
            if (baseOperation instanceof ImageOperation) {
                ImageOperation imageOperation = (ImageOperation) baseOperation;
                imageOperation.setImagePath(imagePath);
                editAdapter.notifyItemChanged(imageIndex);
                // A save is scheduled only when an image path actually changed.
                scheduleSave();
            }
        }
    }

    /**
     * Picking the category that is already selected is a no-op.
     */
    private void onCategoryChanged(int categoryId, Category category, int openCount) {
        QLog.logDebug(TAG, "update category : " + category.getId());
        Category oldCategory = states.category.get();
        if (oldCategory != null && oldCategory.getId() == category.getId()) {
            QLog.logDebug(TAG, "update category 点击分类就是当前分类");
            return;
        }
        if (note != null) {
            // Only a note that is already stored (non-zero id) is moved in the database. A new
            // note just carries the chosen category in the state.
            if (note.getId() != 0) {
                List<Long> noteIds = new ArrayList<>();
                noteIds.add(note.getId());
                NoteDataRequest.getInstance().updateNotesCategory(noteIds, category.getId());
            }
        }
        states.category.set(category);
        popupWindow.dismiss();
        // The lock lookup is a DAO query, so it runs off the main thread. The editor reset that
        // follows therefore also runs on that worker thread.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Boolean lock = CategoryRepository.getInstance().getCategoryDao().isCategoryLock(category.getId());
                // A null result from the DAO counts as unlocked.
                getCurrentNote(EditNoteFragment.this).noteParseBean.isCategoryLock = lock != null && lock;
                resetEditor(EditNoteFragment.this);
                NoteEventHelper.postOtherEvent("分类");

            }
        });
    }

    /**
     * Rejects an empty name and any name equal to an existing one. The comparison is an exact,
     * case-sensitive match.
     */
    private void addCategory(EditText etName, CustomDialog dialog, View v) {
        String categoryName = etName.getText().toString();
        if (TextUtils.isEmpty(categoryName)) {
            ToastUtil.O〇o8ooOo〇(this.OO.getString(R.string.name_general));
            return;
        }
        List<Category> categories = states.categories.getValue();
        // When the category list has not loaded yet, no duplicate check is possible and the name
        // is accepted.
        if (categories != null) {
            for (Category category : categories) {
                if (categoryName.equals(category.getName())) {
                    ToastUtil.O〇o8ooOo〇(getActivity().getResources().getString(R.string.category_name_repeat_tip));
                    return;
                }
            }
        }
        // The dialog closes only after validation passes, so the user can correct a rejected name
        // in place.
        dialog.dismiss();
        // The category is created on an IO thread, and its Boolean result drives the refresh
        // notification.
        RxUtils.fromEmitterIo(emitter -> this.createCategory(categoryName, emitter))
                .subscribe((RxUtils.OnNextConsumer<Boolean>) aBoolean -> notifyCategoryRefresh(aBoolean));
    }

    /**
     * Toggles the font-color panel. The "FONT" tag marks the panel as currently showing font
     * colors, and a second click while it is visible closes it.
     */
    private void onFontClick(View v) {
        if (contentEdit == null) return;
        int visibility = getFontColorBinding().fontcolorRecyclerLayout.getVisibility();
        boolean isFontColor = visibility == View.VISIBLE && "FONT".equals(getFontColorBinding().fontcolorRecycler.getTag());
        if (isFontColor) {
            getFontColorBinding().fontcolorRecyclerLayout.setVisibility(View.GONE);
        }
        isFontColor = !isFontColor;
        updateFontSelectPointer(false);
        getFontSelectBinding2().fontColorLayout.setBackgroundResource(isFontColor ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        if (isFontColor) {
            // Opening the color panel first hides the font-size list, so only one picker is
            // visible at a time.
            int visibility22 = getFontSelectBinding().fontRecyclerLayout.getVisibility();
            if (visibility22 == View.VISIBLE) {
                getFontSelectBinding().fontRecyclerLayout.setVisibility(View.GONE);
            }
            setOverlayEnabled(true);
            getFontColorBinding().fontcolorRecycler.setTag("FONT");
            RTEditText rtEditText = (RTEditText) contentEdit;
            // The selected text is captured when the panel opens and handed to the listener. A
            // color picked later applies to this selection, not to the selection at click time.
            String selectedText = rtEditText.Oo(EditorFlags.PLAIN_TEXT);

            getFontColorBinding().fontcolorRecyclerLayout.setVisibility(View.VISIBLE);

            FontColorAdadpter adapter = new FontColorAdadpter(getContext(), counter != null ? counter.textColor : 0, 2);
            // Using the item count as the span count puts every color in a single row.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), adapter.getItemCount());
            getFontColorBinding().fontcolorRecycler.setLayoutManager(gridLayoutManager);
            getFontColorBinding().fontcolorRecycler.setAdapter(adapter);
            adapter.setListener(new FontColorSelectListener(this, selectedText));
        }
    }

    private void onFocusChanged(View oldView, View newView) {
        LogUtils.info("oldFocus: " + oldView + " newFocus:" + newView);
        if (OO != null && !OO.isFinishing()) {
            if (newView instanceof EditText) {
                setMoreFunctionVisible(false);
            }
        }
    }

    /**
     * Index 0 is the smallest size, so nothing happens there. The stored index and the label
     * change before the px check, so a size that converts to 0 px still moves the index.
     */
    private void decreaseFontSize(View v) {
        if (!(contentEdit instanceof RTEditText)) {
            return;
        }
        FontSelectBean fontSelectBean = this.counter;
        int index = fontSelectBean.fontSizeIndex;
        if (index >= 1) {
            int index22 = index - 1;
            fontSelectBean.fontSizeIndex = index22;
            int index3 = index22;
            int[] fontSizes = SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS;
            if (index3 < fontSizes.length) {
                getFontSelectBinding2().fontSizeText.setText(String.valueOf(fontSizes[index3]));
                int fontSizeBigger1 = fontSizes[index3];
                // FONT_SIZE_OPTIONS holds sp values; they are converted to pixels before being
                // applied to the text.
                int fontSizeBigger = ViewUtils.spToPx(fontSizeBigger1);
                if (fontSizeBigger > 0) {
                    RTEditText rtEditText = (RTEditText) contentEdit;
                    String selectedText = rtEditText.Oo(EditorFlags.PLAIN_TEXT);
                    QLog.logError("demoapp", "fontSmaller " + fontSizeBigger1 + "----index: " + index3);
                    getInputListener().applyFontSize(FontTarget.TEXT, fontSizeBigger);
                    // Records the size change with the selected text so the effect is tracked per
                    // selection.
                    pushEffect(EditorOperation.EFFECT_TYPE_FONT_SIZE, selectedText);
                    NoteEventHelper.postKeyEvent("ct_e_fnt_s");
                }

            }
        }
    }

    /**
     * Listens for focus changes anywhere in the activity window, not just inside this fragment's
     * views.
     */
    private void registerFocusListener() {
        View decorView = OO.getWindow().getDecorView();
        focusChangeListener = (oldView, newView) -> {
            onFocusChanged(oldView, newView);
        };

        decorView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
    }

    /**
     * Mirrors decreaseFontSize. The last index of FONT_SIZE_OPTIONS is the largest size, so at
     * that point the method returns without changing anything.
     */
    private void increaseFontSize(View v) {
        if (this.contentEdit == null) return;
        FontSelectBean fontSelectBean = this.counter;
        int index = fontSelectBean.fontSizeIndex;
        int[] fontSizes = SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS;
        if (index >= fontSizes.length - 1) {
            return;
        }
        int index2 = index + 1;
        fontSelectBean.fontSizeIndex = index2;
        int index3 = index2;
        if (index3 < fontSizes.length) {
            getFontSelectBinding2().fontSizeText.setText(String.valueOf(fontSizes[index3]));
            int fontSizeBigger1 = fontSizes[index3];
            int fontSizeBigger = ViewUtils.spToPx(fontSizeBigger1);
            if (fontSizeBigger > 0) {
                RTEditText rtEditText = (RTEditText) contentEdit;
                String selectedText = rtEditText.Oo(EditorFlags.PLAIN_TEXT);
                QLog.logError("demoapp", "fontBigger " + fontSizeBigger1 + "----index: " + index3);
                getInputListener().applyFontSize(FontTarget.TEXT, fontSizeBigger);
                pushEffect(EditorOperation.EFFECT_TYPE_FONT_SIZE, selectedText);
                NoteEventHelper.postKeyEvent("ct_e_fnt_s");
            }

        }
    }

    /**
     * Flips the pin flag. The database is updated only for a note with a non-zero id; otherwise
     * the flag lives only on the in-memory note.
     */
    private void togglePin(CustomPopWindow popWindow, View v) {
        note.isPinned = note.isPinned ? false : true;
        if (note.isPinned) {
            // The time is stamped only when pinning. Unpinning leaves the previous pinnedTime in
            // place.
            note.pinnedTime = System.currentTimeMillis();
            if (note.getId() != 0) {
                isFullscreen = true;
                NoteDataRequest.getInstance().pinNote(note.id);
                NoteEventHelper.postOtherEvent("归档");
            }
            ToastUtil.oo0〇OO〇O8(R.string.pin_success);
            NoteEventHelper.postKeyEvent("ct_e_pin");
        } else {
            if (note.getId() != 0) {
                isFullscreen = true;
                NoteDataRequest.getInstance().unpinNote(note.id);
            }
            ToastUtil.oo0〇OO〇O8(R.string.pin_cancel);
        }
        isFullscreen = true;
        popWindow.O〇0O8Oo();
    }
}
