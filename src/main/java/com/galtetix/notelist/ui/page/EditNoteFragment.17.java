package com.galtetix.notelist.ui.page;

import checklist.RecyclerScrollHelper;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.OOu30078_2;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditClipboardBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectFontBinding;
import com.galtetix.notelist.databinding.ViewEditInputViewBinding;
import com.galtetix.notelist.databinding.ViewEditPopBgBinding;
import com.galtetix.notelist.databinding.ViewEditSavingTextBinding;
import com.galtetix.notelist.databinding.ViewEditSearchBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteEditRequest;
import com.galtetix.notelist.record.PlayAudioDialog;
import com.galtetix.notelist.ui.page.adapter.CategoryAdapter;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.view.EditTimeView;
import com.pridelor.libbase.qlog.QLog;
import com.zhy.view.flowlayout.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import history.EditHistory;

import app.dialog2.DialogUtils;

import app.notes.style.FontSelectBean;

import event.CategoryRefreshEvent;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public static final int PERMISSION_REQUEST_CODE = 102;
    /**
     * These flags are static, so they are shared by every instance of this fragment and outlive
     * any single one.
     */
    public static boolean isNoteLoaded;
    public static final String TAG = "EditNoteFragment";
    public static boolean focusRequested;
    public static boolean isCameraDenied;
    public String content;
    public String lastInput;
    public boolean isReadOnly;
    public int currentIndex;
    public CategoryAdapter categoryAdapter;
    public NoteEditRequest noteEditRequest;
    public ActivityResultLauncher<Intent> imagePickerLauncher;
    public NoteBgBean noteBg;
    public RecyclerScrollHelper editCallback;
    public boolean isPreviewMode;
    public InputHelperView inputHelperView;
    public boolean isContentChanged;
    public CustomDialog loadingDialog;
    public Uri ringtoneUri;
    public EditNoteAdapter editAdapter;
    public int insertPosition;
    public int baseBottomPadding;
    public FragmentEditNoteBinding binding;
    public int focusPosition;
    public RTManager rtManager;
    public ViewEditSavingTextBinding savingTextBinding;
    public int currentFontIndex;
    public int columnCount2;
    public boolean hasPopOffset;
    public ViewEditClipboardBinding clipboardBinding;
    public PopupWindow popupWindow;
    public ViewEditFontSelectFontBinding fontSelectFontBinding;
    public CategoryDataRefreshMessages categoryRefreshMessages;
    public String currentTag;
    public boolean isReading;
    public ViewEditPopBgBinding popBgBinding;
    public int editedImageIndex;
    public NoteDataRefreshMessages noteRefreshMessages;
    public EditText contentEdit;
    public Note note = new Note();//当前笔记
    public int fontSizeIndex = 0;
    public FontSelectBean counter = new FontSelectBean();
    /**
     * Output has minute precision on a 24-hour clock. SimpleDateFormat keeps internal state, so
     * this instance should only be used from one thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public List<Integer> selectedIds = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and
     * every posted runnable runs there.
     */
    public Handler handler = new Handler();
    public int columnCount = 2;
    public boolean imageDeleted = false;
    public boolean isFullscreen = false;
    public EditHistory htmlConverter = new EditHistory();
    public boolean isMoreFunctionPop = false;
    public boolean isDirty = false;
    public boolean isActivityPaused = false;
    /**
     * Posted to handler and removed by cancelAutoSave. clearHandlerCallbacks drops it along with
     * everything else.
     */
    public Runnable autoSaveRunnable2 = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.runAutoSave(EditNoteFragment.this);
        }
    };
    public int currentPosition = 1;
    public int draggedPosition = -1;
    public boolean autoSaveEnabled = true;

    /**
     * These static helpers let code outside the instance read and write its fields. Each setter
     * returns the value it was given, so it can be used inside an expression.
     */
    public static int getDraggedPosition(EditNoteFragment fragment) {
        return fragment.draggedPosition;
    }

    public static AppCompatActivity activityForToast(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForDialog(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void measureImageHeight(EditNoteFragment fragment, int count, AtomicInteger completedCount,
            Runnable onAllReady, String s, int index) {
        fragment.measureImageHeight(count, completedCount, onAllReady, s, index);
    }

    public static void insertImages(EditNoteFragment fragment, List images, boolean needRecycler) {
        fragment.insertImages(images, needRecycler);
    }

    public static void refreshBackground(EditNoteFragment fragment) {
        fragment.refreshBackground();
    }

    public static String setContent(EditNoteFragment fragment, String html) {
        fragment.content = html;
        return html;
    }

    public static CategoryAdapter getCategoryAdapter(EditNoteFragment fragment) {
        return fragment.categoryAdapter;
    }

    public static AppCompatActivity activityForPopup(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void applyEditorOperation(EditNoteFragment fragment, RootOperation operation,
            int position) {
        fragment.notifyImageOperationChanged(operation, position);
    }

    public static int getColumnCount(EditNoteFragment fragment) {
        return fragment.columnCount;
    }

    public static String getContent(EditNoteFragment fragment) {
        return fragment.content;
    }

    public static ViewEditFontSelectBinding getFontSelectBinding(EditNoteFragment fragment) {
        return fragment.getFontSelectBinding();
    }

    public static AppCompatActivity activityForKeyboard(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * 是否既不是换行、回车，也不是制表符
     */
    public static boolean isNotLineBreakOrTab(int c) {
        // 10, 13 and 9 are the ASCII codes for line feed, carriage return and tab.
        return c != 10 && c != 13 && c != 9;
    }

    public static AppCompatActivity activityForPermission(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForShare(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void updateEditorState(EditNoteFragment fragment) {
        fragment.refreshEditor();
    }

    public static int getFocusPosition(EditNoteFragment fragment) {
        return fragment.focusPosition;
    }

    /**
     * Despite the name, this only delegates to decreaseIndent.
     */
    public static void updateFontSize(EditNoteFragment fragment) {
        fragment.decreaseIndent();
    }

    public static int getInsertPosition(EditNoteFragment fragment) {
        return fragment.insertPosition;
    }

    public static void applyNoteStyle(EditNoteFragment fragment, Note note, TextView view, SettingConfig config) {
        fragment.applyNoteStyle(note, view, config);
    }

    /**
     * The animator value is ignored. Each frame reapplies the offset from the panel's current
     * state.
     */
    private void onPanelAnimationUpdate(ValueAnimator animator) {
        applyPanelOffset(getMoreFunctionBinding().moreFunctionLayout);
    }

    /**
     * Despite the name, this sets imageDeleted, not a loading flag.
     */
    public static boolean setLoading(EditNoteFragment fragment, boolean imageDeleted) {
        fragment.imageDeleted = imageDeleted;
        return imageDeleted;
    }

    public static boolean isActivityPaused(EditNoteFragment fragment) {
        return fragment.isActivityPaused;
    }

    public static Note getNote(EditNoteFragment fragment) {
        return fragment.note;
    }

    public static AppCompatActivity activityForGallery(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void refreshToolbar(EditNoteFragment fragment) {
        fragment.refreshToolbar();
    }

    public static void handleItemClick(EditNoteFragment fragment, View view, int position) {
        fragment.handleItemClick(view, position);
    }

    public static AppCompatActivity activityForCamera(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForRecord(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static int getEditedImageIndex(EditNoteFragment fragment) {
        return fragment.editedImageIndex;
    }

    public static NoteBgBean setNoteBg(EditNoteFragment fragment, NoteBgBean bgBean) {
        fragment.noteBg = bgBean;
        return bgBean;
    }

    public static AppCompatActivity activityForPlayer(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void confirmDeleteRecording(EditNoteFragment fragment, int position, PlayAudioDialog dialog,
            AudioItem item) {
        fragment.confirmDeleteRecording(position, dialog, item);
    }

    private void onPopDismissClick(CustomPopWindow window, View view) {
        dismissPop(window);
    }

    public static ViewEditSearchBinding getSearchBinding(EditNoteFragment fragment) {
        return fragment.getSearchBinding();
    }

    public static ViewEditFontSelectFontBinding getFontSelectFontBinding(EditNoteFragment fragment) {
        return fragment.getFontSelectFontBinding();
    }

    public static boolean isAutoSaveEnabled(EditNoteFragment fragment) {
        return fragment.autoSaveEnabled;
    }

    public static void insertRecordingFrom(EditNoteFragment fragment, AudioItem audioItem) {
        fragment.insertRecording(audioItem);
    }

    public static boolean setText(EditText contentEdit, String line, View view,
            int count, FlowLayout flowLisyTag) {
        if (contentEdit != null) {
            // Takes the count-th comma-separated field of line, so count must be below the number
            // of fields. split drops trailing empty fields, so "a,b,," has only two. The method
            // returns true whether or not the text was set.
            contentEdit.setText(Arrays.asList(line.split(",")).get(count));
        }
        return true;
    }

    public static AppCompatActivity activityForFont(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForBackground(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static FontSelectBean setCounter(EditNoteFragment fragment, FontSelectBean counter) {
        fragment.counter = counter;
        return counter;
    }

    /**
     * Delegates to setOverlayEnabled with the given flag.
     */
    public static void setKeyboardVisible(EditNoteFragment fragment, boolean isReading) {
        fragment.setOverlayEnabled(isReading);
    }

    public static AppCompatActivity activityForCategory(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    private void onDialogCancelClick(View view) {
        loadingDialog.dismiss();
    }

    private void onAddCategoryClick(BaseFragment fragment, View view) {
        showAddCategoryDialog(fragment);
    }

    public static AppCompatActivity activityForTag(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForSearch(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForClipboard(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void dismissDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Delegates to highlightSearchMatch, which receives the first and last line unchanged.
     */
    public static void setSelectionRange(EditNoteFragment fragment,
            EditText editText, int firstLine, int lastLine) {
        fragment.highlightSearchMatch(editText, firstLine, lastLine);
    }

    public static AppCompatActivity activityForExport(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void closeDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    private void focusEditTextAt(int position) {
        focusEditText((RTEditText) editAdapter.getViewByPosition(position, R.id.rt_edit), position);
    }

    public static boolean isMoreFunctionPop(EditNoteFragment fragment) {
        return fragment.isMoreFunctionPop;
    }

    public static void hideSoftInput(EditNoteFragment fragment) {
        fragment.hideSoftInput();
    }

    public static void refreshTags(EditNoteFragment fragment) {
        fragment.refreshTags();
    }

    /**
     * Returns ringtoneUri.
     */
    public static Uri access$getPhotoUri$p(EditNoteFragment fragment) {
        return fragment.ringtoneUri;
    }

    public static void refreshSaveState(EditNoteFragment fragment) {
        fragment.refreshSaveState();
    }

    public static AppCompatActivity activityForLock(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static ViewEditInputViewBinding getInputViewBinding(EditNoteFragment fragment) {
        return fragment.getInputViewBinding();
    }

    public static AppCompatActivity activityForTime(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void setSearchVisible(EditNoteFragment fragment, boolean visible) {
        fragment.setSearchVisible(visible);
    }

    public static EditText getContentEdit(EditNoteFragment fragment) {
        return fragment.contentEdit;
    }

    public static AppCompatActivity activityForImage(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static String setLine(EditNoteFragment fragment, String line) {
        fragment.lastInput = line;
        return line;
    }

    public static void restoreFocus(EditNoteFragment fragment) {
        fragment.restoreFocus();
    }

    private void notifyCategoryRefresh(Boolean aBoolean) {
        categoryRefreshMessages.send(new CategoryRefreshEvent());
    }

    public static int setEditedImageIndex(EditNoteFragment fragment, int index) {
        fragment.editedImageIndex = index;
        return index;
    }

    public static RecyclerScrollHelper getEditCallback(EditNoteFragment fragment) {
        return fragment.editCallback;
    }

    public static AppCompatActivity activityForSave(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void setTimeViewType(EditNoteFragment fragment,
            EditTimeView.VIEW_TYPE viewType, String timeStr) {
        fragment.showTimeDialog(viewType, timeStr);
    }

    public static AppCompatActivity activityForTheme(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity activityForMenu(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    public static void setFontPanelVisible(EditNoteFragment fragment, boolean visible) {
        fragment.setFontPanelVisible(visible);
    }

    public static AppCompatActivity activityForSpeech(EditNoteFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Returns isContentChanged.
     */
    public static boolean getValue(EditNoteFragment fragment) {
        return fragment.isContentChanged;
    }

    /**
     * 删除图片；若图片前后都是文本，则把两段文本合并为一段，并记录可撤销的删除操作
     */
    public final void deleteImage(List<RootOperation> operations, int position, String path) {
        postEditorTask(new Runnable() {
            @Override
            public void run() {
                // This is pushed into the undo entry. Every branch below leaves it equal to
                // position.
                int unReFocusPosition = position;
                List<ImageOperation.DeleteItem> list = new ArrayList<>();
                // The id is read before any item is removed, while position still points at the
                // image.
                long editId = operations.get(position).getEditId();
                int selection = 0;
                boolean merged;
                // Merging happens only when the image sits strictly between two editor items.
                // Position 0 and the last index never merge, and in that case list stays empty.
                if (position > 0 && position < operations.size() - 1
                        && operations.get(position - 1) instanceof EditorOperation
                        && operations.get(position + 1) instanceof EditorOperation) {
                    // The removed items are recorded in index order: previous editor, image, next
                    // editor. Each keeps the text needed to rebuild the pre-merge state on undo.
                    list.add(new ImageOperation.DeleteItem(RootOperation.EDITOR_TYPE, position - 1,
                            operations.get(position - 1).getText(), "",
                            operations.get(position - 1).getEditId()));
                    merged = true;
                } else {
                    merged = false;
                }
                // Integer.MAX_VALUE is kept as the selection when the editor view or its text is
                // unavailable.
                int mergedSelection = Integer.MAX_VALUE;
                if (merged) {
                    list.add(new ImageOperation.DeleteItem(RootOperation.IMAGES_TYPE, position, path, editId));
                    list.add(new ImageOperation.DeleteItem(RootOperation.EDITOR_TYPE, position + 1, "",
                            operations.get(position + 1).getText(), operations.get(position + 1).getEditId()));
                    RootOperation operation = operations.get(position - 1);
                    // The two texts are joined with one "<br/>", so "ab" and "cd" become
                    // "ab<br/>cd".
                    operation.setText(operation.getText() + "<br/>" + operations.get(position + 1).getText());
                    if (operation instanceof EditorOperation) {
                        View view = EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                .getViewByPosition(position - 1, R.id.rt_edit);
                        if (view instanceof EditText) {
                            CharSequence text = ((EditText) view).getText();
                            if (text != null) {
                                // The length is read from the view, which still shows the
                                // pre-merge text. If the previous editor displays "abc", the
                                // selection is 3 and the cursor lands where the two texts meet.
                                mergedSelection = text.length();
                                operation.setSelection(mergedSelection);
                            }
                        }
                    }
                    // The merged branch guarantees position > 0, so this always targets position -
                    // 1.
                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).setData(Math.max(position - 1, 0), operation);
                    // The next editor is removed before the image. Removing the image first would
                    // shift the next editor down to position, and this index would then hit the
                    // wrong item.
                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position + 1);
                    QLog.logError("qnetnote",
                            "\u5220\u9664\u56fe\u7247initResultListener: \u5408\u5e76\u4e0a\u4e0bRT\u6587\u672c---");
                    selection = mergedSelection;
                } else if (position == 1 && EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemOrNull(position + 1) != null) {
                    unReFocusPosition = position;
                } else {
                    selection = mergedSelection;
                }
                // The undo entry is pushed before the image leaves the adapter.
                EditNoteFragment.getUndoHelper(EditNoteFragment.this).getHistory()
                        .push(new ImageOperation.Builder().imageType(ImageOperation.IMAGE_TYPE_DELETE)
                        .editTextId(editId).selection(selection).unReFocusPosition(unReFocusPosition).deleteItems(list)
                        .position(position).path(path)
                        .build());
                // Removes the image. In the merged branch this runs after the next editor is
                // already gone, so the index is unchanged.
                EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position);
                if (merged) {
                    // After both removals the merged editor is still at position - 1. It is reset
                    // and redrawn so it shows the joined text.
                    if (EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemOrNull(position - 1) != null) {
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).resetItem(position - 1);
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(position - 1);
                    }
                } else {
                    EditNoteFragment.requestFocusAt(EditNoteFragment.this, position - 1);
                }
                // When a single item remains, an empty editor with a fresh id is appended so there
                // is an item after it.
                if (EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().size() == 1) {
                    EditNoteFragment.appendEditorOperation(EditNoteFragment.this,
                            new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next()).text("").build());
                }
                EditNoteFragment.onImageDeleted(EditNoteFragment.this);
            }
        });
    }

    public final void insertRecording(AudioItem audioItem) {
        insertAttachment(audioItem, RootOperation.RECORD_TYPE);
    }

    public final void updateRootBackground(boolean isBefore, Drawable rootBackground) {}

    public final void confirmDeleteTag(String item) {
        DialogUtils.showSingleDialog(mActivity, R.string.delete_tag, view -> removeTag(item, view));
    }

    public final void showEditTime() {
        showTimeDialog(EditTimeView.VIEW_TYPE.EDIT_TIME, null);
    }

    public final void setCanEdit(boolean canEdit) {
        updateEditMode(false, canEdit);
    }

    public final void resetPanelTranslation() {
        // Returns the panel to its resting offset of baseBottomPadding.
        getMoreFunctionBinding().moreFunctionLayout.setTranslationY(baseBottomPadding);
    }

    public final void onEditorReady() {}

    /**
     * View.post waits until the view is attached and runs on the UI thread after the current
     * message. adjustViewLayout then sees a laid-out view.
     */
    public final void postAdjustViewLayout(View view) {
        view.post(() -> adjustViewLayout(view));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public final OOu30078_2 getInputListener() {
        return inputHelperView.getListener();
    }

    public final void confirmDeleteRecording(int position, PlayAudioDialog playAudioDialog, AudioItem audioItem) {
        DialogUtils.showSingleDialog(mActivity, R.string.delete_recording,
                view -> removeAudioRecord(position, audioItem, playAudioDialog, view));
    }

    public final void onResumeStateChanged(boolean fragmentIsResume) {}

    public final void smoothScrollTo(int position, boolean isSmooth) {
        // Smooth scrolling passes 500, and non-smooth passes 50.
        scrollToPosition(position, !isSmooth ? 50.0F : 500.0F);
    }

    public final void addEditorOperation(EditorOperation operation) {
        editAdapter.addOperation(operation);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public final void cancelAutoSave() {
        // Only the auto-save runnable is removed. Other callbacks on handler stay queued.
        handler.removeCallbacks(autoSaveRunnable2);
    }

    public final void postRefreshLayout() {
        binding.getRoot().post(() -> refreshLayout());
    }

    public final void clearHandlerCallbacks() {
        // A null token removes every pending callback and message on this handler, including
        // auto-save.
        handler.removeCallbacksAndMessages(null);
    }

    public final void observeEditRequest() {
        // The fragment is the lifecycle owner, so onSaveResult stops receiving results once the
        // fragment is destroyed.
        noteEditRequest.observe(this, this::onSaveResult);
    }

    public final void resetState() {}

    public final void registerGalleryResult() {
        // Results are delivered only while this fragment is at least started, and a later
        // registration for the same key replaces this one. The key has to match the sender's key
        // exactly.
        getParentFragmentManager()
                .setFragmentResultListener("key_gallery_fragment", this,
                        (requestKey, result) -> onGalleryResult(requestKey, result));
    }

    public final void applyTextColors(int hintColor, int color, boolean isDark) {}

    public final void registerImageEditResult() {
        // Same delivery rules as the gallery listener. The sender must use the key
        // "EDIT_IMG_SUCCESS".
        getParentFragmentManager()
                .setFragmentResultListener("EDIT_IMG_SUCCESS", this,
                        (requestKey, result) -> onImageEditResult(requestKey, result));
    }
}
