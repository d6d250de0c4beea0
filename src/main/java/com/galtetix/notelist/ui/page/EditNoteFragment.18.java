package com.galtetix.notelist.ui.page;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.sdk.android.oss.internal.u3007ou30070Ou30070O_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.ViewEditCategoryBinding;
import com.galtetix.notelist.databinding.ViewEditClipboardBinding;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.record.PlayAudioDialog;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import richtext.util.EditorTextUtils;
import app.note.util.KeyboardUtil;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public static final int PERMISSION_REQUEST_CODE = 102;
    public static boolean keepFontConfig;
    public static boolean isLocateFocusCursor;
    public static boolean focusRequested;
    public String content;
    public boolean isPreviewMode;
    public ViewEditCategoryBinding categoryBinding;
    public int bgIndex;
    public ActivityResultLauncher<Intent> imagePickerLauncher;
    public NoteBgBean noteBg;
    public File cameraFile;
    public boolean hasPopOffset;
    public InputHelperView inputHelperView;
    public boolean isCategoryShowing;
    public NoteBgDialogFragment noteBgDialog;
    public CustomDialog loadingDialog;
    public int baseBottomPadding;
    public EditNoteAdapter editAdapter;
    public int pendingIndex;
    public boolean isReadOnly;
    public ViewEditClipboardBinding clipboardBinding;
    public EditText contentEdit;
    public int bgId = 0;
    public Handler handler = new Handler();
    public boolean isFullscreen = false;
    public boolean isPinnedView = false;
    public boolean isActivityPaused = false;
    /**
     * Both runnables run on the looper of the thread that constructed this fragment, since
     * Handler() binds to it.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.performDelayedUpdate(EditNoteFragment.this);
        }
    };
    public Runnable toolbarRunnable = new Runnable() {
        @Override
        public void run() {
            EditNoteFragment.setToolbarVisible(EditNoteFragment.this, true);
        }
    };

    /**
     * Wires every adapter callback. Structural edits record an operation with the editor
     * controller's recorder, and most changes end in autoSave.
     */
    public final void initAdapterListener() {
        editAdapter.setOnEditListener(new EditNoteAdapter.OnEditListener() {
            @Override
            public void onFocusChange(View v, int position) {
                EditNoteFragment.setFocusPosition(EditNoteFragment.this, position);
                EditNoteFragment.setFocusedEditText(EditNoteFragment.this, (EditText) v);
                try {
                    if (EditNoteFragment.getFocusedEditText(EditNoteFragment.this) != null) {
                        EditNoteFragment fragment = EditNoteFragment.this;
                        // The skip flag survives only this one focus change: static keepFontConfig
                        // can force it on, and it is cleared again below.
                        EditNoteFragment.setSkipFontReset(fragment,
                                EditNoteFragment.keepFontConfig || EditNoteFragment.isSkipFontReset(fragment));
                        String s = EditNoteFragment.getFocusedEditText(EditNoteFragment.this).getText().toString();
                        // Font is only reset for an empty field. Non-empty text instead keeps the
                        // style found at the cursor.
                        if (TextUtils.isEmpty(s) && !EditNoteFragment.isSkipFontReset(EditNoteFragment.this)
                                && EditNoteFragment.getInputHelper(EditNoteFragment.this) != null) {
                            // An empty field falls back to the default font config; position 0 is the title
                            if (EditNoteFragment.getFocusPosition(EditNoteFragment.this) == 0) {
                                EditNoteFragment.getInputHelper(EditNoteFragment.this).reset();
                                QLog.logError("qnetnote",
                                        "onFocusChange--\u65e0\u6587\u672c\u76f4\u63a5\u56de\u5230\u9ed8\u8ba4\u5b57\u4f53\u914d\u7f6e: focusPosition == 0\u4e3a\u6807\u9898reset()");
                            } else {
                                EditNoteFragment.resetFontConfig(EditNoteFragment.this);
                                EditNoteFragment.getInputHelper(EditNoteFragment.this).applyDefaultStyle(false);
                                QLog.logError("qnetnote",
                                        "onFocusChange--\u65e0\u6587\u672c\u76f4\u63a5\u56de\u5230\u9ed8\u8ba4\u5b57\u4f53\u914d\u7f6e---focusPosition: "
                                        + EditNoteFragment.getFocusPosition(EditNoteFragment.this));
                            }
                        } else if (!TextUtils.isEmpty(s)) {
                            int selectionStart = EditNoteFragment.getFocusedEditText(EditNoteFragment.this)
                                    .getSelectionStart();
                            Integer integer = (Integer) EditNoteFragment.getSelectionCache(EditNoteFragment.this)
                                    .get(EditNoteFragment.getFocusPosition(EditNoteFragment.this));
                            // Same selection as last time: move it away and back to force onSelectionChanged
                            if (integer != null && integer.intValue() == selectionStart) {
                                // Text is non-empty on this branch, so setSelection(1) is in
                                // range.
                                if (selectionStart == 0) {
                                    EditNoteFragment.getFocusedEditText(EditNoteFragment.this).setSelection(1);
                                    QLog.logError("qnetnote",
                                            "onFocusChange--\u5b57\u4f53\u914d\u7f6e--\u5f3a\u5236\u89e6\u53d1onSelectionChanged--focusedEditText.setSelection(1)");
                                } else {
                                    EditNoteFragment.getFocusedEditText(EditNoteFragment.this)
                                            .setSelection(selectionStart - 1);
                                    QLog.logError("qnetnote",
                                            "onFocusChange--\u5b57\u4f53\u914d\u7f6e--\u5f3a\u5236\u89e6\u53d1onSelectionChanged--focusedEditText.setSelection(selectionStart - 1)");
                                }
                                // Restoring the original offset after moving away produces a real
                                // selection change even when the caret did not move.
                                EditNoteFragment.getFocusedEditText(EditNoteFragment.this).setSelection(selectionStart);
                            }
                            // The cache is keyed by adapter position, not by edit id.
                            EditNoteFragment.getSelectionCache(EditNoteFragment.this)
                                    .put(EditNoteFragment.getFocusPosition(EditNoteFragment.this), selectionStart);
                        }
                        EditNoteFragment.setSkipFontReset(EditNoteFragment.this, false);
                    }
                } catch (Exception e) {
                    CrashReportHelper.reportCaughtException(new NoteEditorException("\u6807\u9898\u4e0e\u6b63\u6587\u7684\u5b57\u4f53\u5c5e\u6027\u914d\u7f6e\u5206\u5f00--\u5f3a\u5236\u89e6\u53d1onSelectionChanged\u62a5\u9519\uff1a"
                            + e.getMessage()));
                }
                // keepFontConfig is one-shot: it is consumed by the next focus change.
                // focusRequested is cleared only when keepFontConfig was not set.
                if (!EditNoteFragment.keepFontConfig) {
                    EditNoteFragment.focusRequested = false;
                } else {
                    EditNoteFragment.keepFontConfig = false;
                }
            }

            @Override
            public void onTodoCheckedChange(int position, boolean isChecked) {
                List<RootOperation> list = EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData();
                RootOperation operation = list.get(position);
                if (operation instanceof ToDoOperation) {
                    ((ToDoOperation) operation).setCompleted(isChecked);
                    // Integer.MAX_VALUE is the recorded value meaning no swap took place.
                    int swapPosition = Integer.MAX_VALUE;
                    // Move a completed todo to the end, before a trailing empty editor
                    if (isChecked && list.size() > 2 && SettingConfig.isMoveCompletedToBottom()) {
                        int lastPosition = list.size() - 1;
                        RootOperation lastOperation = list.get(lastPosition);
                        if (lastOperation instanceof EditorOperation && TextUtils.isEmpty(lastOperation.getText())) {
                            lastPosition--;
                            lastPosition = Math.max(0, lastPosition);
                        }
                        if (position != lastPosition) {
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).swapItems(position, lastPosition);
                            swapPosition = lastPosition;
                        }
                    }
                    EditNoteFragment.getEditorController(EditNoteFragment.this).getOperationRecorder()
                            .pushTodoOperation(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_CHECK)
                            .position(position).editTextId(operation.getEditId()).text(operation.getText())
                            .completed(isChecked).swapOriPosition(swapPosition).build());
                    QLog.logError("qnetnote", "\u5b8c\u6210\u5f85\u529e: position---" + position);
                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(position);
                    EditNoteFragment.autoSave(EditNoteFragment.this);
                }
            }

            @Override
            public void onAfterTextChanged(int position, String text) {
                // -1 means the holder had no adapter position; such calls change nothing.
                if (position == -1) {
                    QLog.logError("qnetnote", "onAfterTextChanged \u62a5\u9519\uff1aposition == -1");
                    return;
                }
                List list = EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData();
                // Out-of-range positions are only logged.
                if (position >= 0 && position < list.size()) {
                    ((RootOperation) list.get(position)).setText(text);
                    Log.e("EditNoteFragment",
                            "onAfterTextChanged: isLocateFocusCursor: " + EditNoteFragment.isLocateFocusCursor);
                    // While isLocateFocusCursor is set, the text is stored but no autoSave or
                    // scrolling happens.
                    if (EditNoteFragment.isLocateFocusCursor) {
                        return;
                    }
                    EditNoteFragment.autoSave(EditNoteFragment.this);
                    // Typing in any item other than position 0 ends title editing.
                    if (position != 0) {
                        EditNoteFragment.setTitleEditing(EditNoteFragment.this, false);
                    }
                    if (KeyboardUtil.isEditing(EditNoteFragment.getFocusedEditText(EditNoteFragment.this))
                            && EditNoteFragment.isKeyboardShowing(EditNoteFragment.this)) {
                        // Posted so the scroll uses the cursor position after the new text is laid
                        // out. A fixed 900 is used when getCursorY is not positive.
                        EditNoteFragment.getRecyclerView(EditNoteFragment.this).post(new Runnable() {
                            @Override
                            public void run() {
                                EditNoteFragment fragment = EditNoteFragment.this;
                                EditNoteFragment.scrollToCursor(fragment,
                                        EditNoteFragment.getCursorY(fragment) > 0
                                        ? EditNoteFragment.getCursorY(EditNoteFragment.this) : 900, false);
                            }
                        });
                    }
                    return;
                }
                QLog.logError("qnetnote", "position: " + position + ", size: " + list.size());
            }

            @Override
            public boolean onListBackspace(boolean isBullet) {
                // Returns true only when backspace was consumed by cancelling the active list
                // type. False leaves the key to the editor.
                if (!isBullet) {
                    if (EditNoteFragment.getInputHelper(EditNoteFragment.this).isNumberListEnabled()) {
                        EditNoteFragment.getInputHelper(EditNoteFragment.this).cancelNumberList();
                        return true;
                    }
                } else if (EditNoteFragment.getInputHelper(EditNoteFragment.this).isBulletListEnabled()) {
                    EditNoteFragment.getInputHelper(EditNoteFragment.this).cancelBulletList();
                    return true;
                }
                return false;
            }

            @Override
            public void onDeleteItem(int position, boolean keepFocus) {
                // With only two items, the item at position 1 is never deleted.
                if (position == 1 && EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().size() == 2) {
                    return;
                }
                EditNoteFragment.runEditAction(EditNoteFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // Recorded before removeAt because it reads the edit id of the item being
                        // removed.
                        EditNoteFragment.getEditorController(EditNoteFragment.this).getOperationRecorder()
                                .pushEditorOperation(new EditorOperation.Builder()
                                .editTextId(((RootOperation) EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                .getData().get(position)).getEditId()).position(position).text("")
                                .editorType(EditorOperation.EDITOR_TYPE_DELETE).build());
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position);
                        boolean stay = keepFocus;
                        int focusTarget = position;
                        // keepFocus keeps focus at the same index, on the item that slid up.
                        // Otherwise focus moves to the item above. The keepFocus path needs an
                        // item after the removed one.
                        if (!stay) {
                            focusTarget--;
                        }
                        if (stay) {
                            ((RootOperation) EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData()
                                    .get(focusTarget)).setStayCurrentFocus(true);
                        }
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(focusTarget);
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(focusTarget);
                        onContentChanged();
                    }
                });
            }

            @Override
            public void onAddNextItem(int position) {
                EditNoteFragment.setSkipFontReset(EditNoteFragment.this, true);
                EditNoteFragment.getEditAdapter(EditNoteFragment.this).setRequestFocus(false);
                EditNoteFragment.addTodoAt(EditNoteFragment.this, position + 1);
                // Default style is applied after the RecyclerView has processed the insertion.
                EditNoteFragment.getContentBinding(EditNoteFragment.this).rvEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        EditNoteFragment.getInputHelper(EditNoteFragment.this).applyDefaultStyle(false);
                    }
                });
                EditNoteFragment.autoSave(EditNoteFragment.this);
            }

            @Override
            public void onUploadTask(u3007ou30070Ou30070O_2 task) {
                // The task list is created lazily on the first upload.
                if (EditNoteFragment.getUploadTasks(EditNoteFragment.this) == null) {
                    EditNoteFragment.setUploadTasks(EditNoteFragment.this, new ArrayList<>());
                }
                EditNoteFragment.getUploadTasks(EditNoteFragment.this).add(task);
            }

            @Override
            public void onImageClick(int position, String path) {
                EditNoteFragment.getEditAdapter(EditNoteFragment.this).setRequestFocus(false);
                List<RootOperation> list = EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData();
                EditNoteFragment.previewImage(EditNoteFragment.this, list, position, path);
            }

            @Override
            public void onUploadProgress(long currentSize, long totalSize) {}

            @Override
            public void onFileInput(boolean isEt1, boolean force, int position, String text) {
                EditNoteFragment.runEditAction(EditNoteFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int newPosition;
                            int mergePosition;
                            // Merge into the neighbouring editor if there is one, else insert a new one
                            if (isEt1) {
                                newPosition = position;
                                QLog.logError("qnetnote", "onFileInput---isEt1");
                                if ((RootOperation) EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemOrNull(position - 1) instanceof EditorOperation) {
                                    mergePosition = position - 1;
                                } else {
                                    mergePosition = -1;
                                }
                            } else {
                                newPosition = position + 1;
                                QLog.logError("qnetnote",
                                        "onFileInput---!isEt1: newPosition = position + 1" + newPosition);
                                if ((RootOperation) EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemOrNull(position + 1) instanceof EditorOperation) {
                                    mergePosition = position + 1;
                                } else {
                                    mergePosition = -1;
                                }
                            }
                            int spanIndex = EditNoteFragment.getLayoutManager(EditNoteFragment.this).getSpanSizeLookup()
                                    .getSpanIndex(position, EditNoteFragment.getSpanCount(EditNoteFragment.this));
                            int nextSpanIndex;
                            // nextSpanIndex is -1 when the file is the last item.
                            if (position + 1 < EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemCount()) {
                                nextSpanIndex = EditNoteFragment.getLayoutManager(EditNoteFragment.this).getSpanSizeLookup()
                                        .getSpanIndex(position + 1,
                                        EditNoteFragment.getLayoutManager(EditNoteFragment.this).getSpanCount());
                            } else {
                                nextSpanIndex = -1;
                            }
                            boolean hideHint = TextUtils.isEmpty(text);
                            boolean isEmptyText = TextUtils.isEmpty(text);
                            // notRowEnd is false only when the file sits in the last column of its
                            // grid row and the text is meant to go after it.
                            boolean notRowEnd = !(spanIndex == EditNoteFragment.getSpanCount(EditNoteFragment.this) - 1 && !isEt1);
                            // A following span index of spanIndex + 1 means the next item is in
                            // the same row. For text before the file (isEt1), a next index of 0
                            // counts as well.
                            boolean nextInSameRow = nextSpanIndex == spanIndex + 1 || (isEt1 && nextSpanIndex == 0);
                            boolean skip;
                            // Empty text that is not forced adds nothing when the file is mid-row
                            // and the next item shares its row. Past this check skip is always
                            // false, so goneView(skip) below always passes false.
                            if (!force && isEmptyText && notRowEnd && nextInSameRow) {
                                skip = true;
                            } else {
                                skip = false;
                            }
                            if (skip) {
                                return;
                            }
                            QLog.logError("qnetnote", "onFileInput---\u51c6\u5907addData" + newPosition);
                            if (mergePosition == -1) {
                                long next = RootOperation.IdGenerator.next();
                                RootOperation operation = new EditorOperation.Builder().editTextId(next).text(text)
                                        .hideHint(hideHint).goneView(skip).build();
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).addData(newPosition, operation);
                                EditNoteFragment.getEditorController(EditNoteFragment.this).getOperationRecorder()
                                        .pushEditorOperation(new EditorOperation.Builder().editTextId(operation.getEditId())
                                        .position(newPosition).text(text).hideHint(hideHint).goneView(skip).insert(true)
                                        .editorType(EditorOperation.EDITOR_TYPE_ADD).build());
                            } else {
                                RootOperation operation = (RootOperation) EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                        .getData().get(mergePosition);
                                String oldText = operation.getText();
                                int filePosition = position;
                                int editIndex = isEt1 ? filePosition - 1 : filePosition + 1;
                                String merged;
                                int editorType;
                                int selection;
                                int fromTextIndex;
                                int toTextIndex;
                                // An empty neighbour simply takes the new text, with the cursor at
                                // its end and no text range recorded.
                                if (EditorTextUtils.isEmpty(oldText)) {
                                    merged = text;
                                    editorType = EditorOperation.EDITOR_TYPE_MERGE_ADD;
                                    selection = merged.length();
                                    fromTextIndex = 0;
                                    toTextIndex = 0;
                                } else {
                                    editorType = EditorOperation.EDITOR_TYPE_MERGE;
                                    // Text after the file is prepended to the following editor.
                                    // Example: text "ab" gives "ab<br/>old", selection 2 and
                                    // toTextIndex 3, counting the <br/> as one character.
                                    if (!isEt1) {
                                        merged = text + "<br/>" + oldText;
                                        selection = text.length();
                                        toTextIndex = selection + 1;
                                        fromTextIndex = 0;
                                    } else {
                                        // Text before the file is appended to the preceding
                                        // editor. The visible length comes from the bound EditText
                                        // because the stored text is markup joined with <br/>.
                                        // Example: shown length 5 and text "ab" give fromTextIndex
                                        // 5 and selection/toTextIndex 8.
                                        merged = oldText + "<br/>" + text;
                                        BaseQuickAdapter adapter = EditNoteFragment.getEditAdapter(EditNoteFragment.this);
                                        int rtEdit = R.id.rt_edit;
                                        EditText editText;
                                        if (adapter.getViewByPosition(mergePosition, rtEdit) instanceof EditText
                                                && (editText = (EditText) EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                                .getViewByPosition(mergePosition, rtEdit)) != null && editText.getText() != null) {
                                            selection = editText.getText().length() + text.length() + 1;
                                            fromTextIndex = editText.getText().length();
                                            toTextIndex = selection;
                                        } else {
                                            // If the row's EditText is not bound, selection and
                                            // both text indices fall back to 0.
                                            selection = 0;
                                            fromTextIndex = 0;
                                            toTextIndex = 0;
                                        }
                                    }
                                }
                                operation.setSelection(selection);
                                operation.setText(merged);
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(mergePosition);
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(mergePosition);
                                // Merging inserts nothing, so the file is still at filePosition.
                                // It keeps focus only when the text went before it.
                                if (EditNoteFragment.getEditAdapter(EditNoteFragment.this).getItemOrNull(filePosition) != null) {
                                    ((RootOperation) EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                            .getData().get(filePosition)).setStayCurrentFocus(isEt1);
                                }
                                EditNoteFragment.getEditorController(EditNoteFragment.this).getOperationRecorder()
                                        .pushEditorOperation(new EditorOperation.Builder().position(mergePosition)
                                        .editTextId(operation.getEditId()).editorType(editorType).selection(selection)
                                        .unReFocusPosition(filePosition).editIndex(editIndex).fromTextIndex(fromTextIndex)
                                        .toTextIndex(toTextIndex).text(text)
                                        .hideHint(hideHint).goneView(skip).insert(true).build());
                            }
                            QLog.logError("qnetnote", "onFileInput---pushWholeEditText" + newPosition);
                            // In the merge case newPosition is still position or position + 1,
                            // although nothing was inserted there.
                            int nextPosition = newPosition + 1;
                            // A following image row is rebound because its neighbour changed,
                            // which affects its left and right spacing.
                            if (nextPosition < EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().size()
                                    && EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().get(nextPosition) instanceof ImageOperation) {
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(nextPosition);
                                QLog.logError("qnetnote",
                                        "onFileInput---\u66f4\u65b0\u56fe\u7247\u5de6\u53f3\u95f4\u8ddd: " + newPosition);
                            }
                            // Only a newly inserted editor gets focus. It is posted so the
                            // insertion is laid out first; a merged editor was already focused
                            // above.
                            if (mergePosition == -1) {
                                int focusTarget = newPosition;
                                EditNoteFragment.getContentBinding(EditNoteFragment.this).rvEdit.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        QLog.logError("qnetnote", "onFileInput---notifyItemChanged: " + focusTarget);
                                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(focusTarget);
                                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(focusTarget);
                                    }
                                });
                            }
                            EditNoteFragment.autoSave(EditNoteFragment.this);
                            QLog.logError("qnetnote", "onFileInput---position: " + newPosition);
                        } catch (Exception e) {
                            CrashReportHelper.reportCaughtException(new NoteEditorException("onFileInput\u62a5\u9519\uff1a "
                                    + e.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onDeleteTodo(int position) {
                EditNoteFragment.runEditAction(EditNoteFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        RootOperation operation = (RootOperation) EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                .getData().get(position);
                        if (operation instanceof ToDoOperation) {
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position);
                            EditNoteFragment.refreshTodoIndex(EditNoteFragment.this, position);
                            // Removing the last item leaves focus unchanged.
                            if (position < EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().size()) {
                                if (!(EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().get(position) instanceof ToDoOperation)
                                        && TextUtils.isEmpty(((RootOperation) EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                        .getData().get(position)).getText()) || position == 1) {
                                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(position);
                                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(position);
                                } else {
                                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(position - 1);
                                    EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(position - 1);
                                }
                            }
                            long editId = operation.getEditId();
                            EditNoteFragment.getEditorController(EditNoteFragment.this).getOperationRecorder()
                                    .pushTodoDeleteOperation(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_DELETE)
                                    .position(position).editTextId(editId).whole(true).text(operation.getText())
                                    .completed(((ToDoOperation) operation).isCompleted()).build());
                            QLog.logError("qnetnote",
                                    "\u5220\u9664\u5f85\u529e: position---" + position + "---text: " + operation.getText()
                                    + "---tag=" + editId);
                            EditNoteFragment.autoSave(EditNoteFragment.this);
                        }
                    }
                });
            }

            @Override
            public void onAddEditor(String text) {
                // Posted so the editor is appended after the current layout pass.
                EditNoteFragment.getRecyclerView(EditNoteFragment.this).post(new Runnable() {
                    @Override
                    public void run() {
                        EditNoteFragment.appendOperation(EditNoteFragment.this,
                                new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next()).text(text)
                                .build());
                    }
                });
            }

            @Override
            public void onPlayAudio(int position, PlayAudioDialog dialog, AudioItem audioItem) {
                EditNoteFragment.playAudio(EditNoteFragment.this, position, dialog, audioItem);
            }

            @Override
            public void onContentChanged() {
                EditNoteFragment.autoSave(EditNoteFragment.this);
            }

            @Override
            public void onEditTouch(View view) {
                EditNoteFragment.setTouchEdited(EditNoteFragment.this, true);
            }

            @Override
            public void onKeyboardChange(View view, boolean keyboardShow) {
                EditNoteFragment.setKeyboardPending(EditNoteFragment.this, false);
            }

            @Override
            public void onDeleteFile(int rootType, int position, Object file) {
                EditNoteFragment.runEditAction(EditNoteFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        EditNoteFragment.getEditAdapter(EditNoteFragment.this).setRequestFocus(false);
                        EditNoteFragment.setDeletingFile(EditNoteFragment.this, true);
                        List list = EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData();
                        int size = list.size();
                        int index = position;
                        // An out-of-range position is only logged, and nothing is recorded or
                        // removed.
                        if (index >= 0 && index < size) {
                            List<FileOperation.DeleteItem> deleteItems = new ArrayList<>();
                            long editId = ((RootOperation) list.get(position)).getEditId();
                            int filePosition = position;
                            boolean mergeEditors;
                            // A file between two editors: the editors are merged into the upper one
                            if (filePosition > 0 && filePosition + 1 < size && list.get(filePosition - 1) instanceof EditorOperation
                                    && list.get(position + 1) instanceof EditorOperation) {
                                deleteItems.add(new FileOperation.DeleteItem(RootOperation.EDITOR_TYPE, position - 1,
                                        ((RootOperation) list.get(position - 1)).getText(), "",
                                        ((RootOperation) list.get(position - 1)).getEditId()));
                                mergeEditors = true;
                            } else {
                                mergeEditors = false;
                            }
                            int length;
                            if (mergeEditors) {
                                deleteItems.add(new FileOperation.DeleteItem(rootType, position, file, editId));
                                deleteItems.add(new FileOperation.DeleteItem(RootOperation.EDITOR_TYPE, position + 1, "",
                                        ((RootOperation) list.get(position + 1)).getText(),
                                        ((RootOperation) list.get(position + 1)).getEditId()));
                                RootOperation operation = (RootOperation) list.get(position - 1);
                                // The lower editor's text is joined onto the upper one with <br/>,
                                // the same separator onFileInput uses.
                                operation.setText(operation.getText() + "<br/>"
                                        + ((RootOperation) list.get(position + 1)).getText());
                                View view;
                                CharSequence text;
                                if (operation instanceof EditorOperation
                                        && (view = EditNoteFragment.getEditAdapter(EditNoteFragment.this)
                                        .getViewByPosition(position - 1, R.id.rt_edit)) instanceof EditText
                                        && (text = ((EditText) view).getText()) != null) {
                                    // Cursor goes to the old end of the upper editor, which is the
                                    // join point. It is measured from the on-screen text before
                                    // the merged text is bound.
                                    length = text.length();
                                    operation.setSelection(length);
                                } else {
                                    // Integer.MAX_VALUE is the selection passed to the recorder
                                    // when no join point is known.
                                    length = Integer.MAX_VALUE;
                                }
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).setData(position - 1, operation);
                                // The lower editor is removed before the file, so position still
                                // indexes the file at the removeAt below.
                                EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position + 1);
                                QLog.logError("qnetnote",
                                        "\u5220\u9664\u6587\u4ef6onDeleteFile: \u5408\u5e76\u4e0a\u4e0bRT\u6587\u672c---");
                            } else {
                                length = Integer.MAX_VALUE;
                            }
                            EditNoteFragment.getEditorController(EditNoteFragment.this).getOperationRecorder()
                                    .pushFileOperation(new FileOperation.Builder().position(position).editTextId(editId).selection(length)
                                    .unReFocusPosition(filePosition).deleteItems(deleteItems).file(file).rootType(rootType)
                                    .fileType(FileOperation.FILE_TYPE_DELETE).build());
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).removeAt(position);
                            int newSize = EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData().size();
                            // An emptied list returns here, before the focus update and autoSave.
                            if (newSize <= 0) {
                                return;
                            }
                            // Clamps focus into the shrunk list. Example: position 3 with 3 items
                            // left focuses index 2.
                            int focusTarget = Math.max(0, Math.min(position, newSize - 1));
                            // Without a merge, the item that slid into place is focused with its
                            // cursor at 0. With a merge, focus goes to the upper editor at its
                            // join point.
                            if (!mergeEditors && EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData()
                                    .get(focusTarget) instanceof EditorOperation) {
                                ((EditorOperation) EditNoteFragment.getEditAdapter(EditNoteFragment.this).getData()
                                        .get(focusTarget)).setSelection(0);
                            }
                            if (mergeEditors) {
                                focusTarget = position - 1;
                            }
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).setFocusedPosition(focusTarget);
                            EditNoteFragment.getEditAdapter(EditNoteFragment.this).notifyItemChanged(focusTarget);
                            // When a single item is left, an empty editor is appended so the note
                            // still has an editable body.
                            if (newSize == 1) {
                                EditNoteFragment.appendOperation(EditNoteFragment.this,
                                        new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next())
                                        .text("").build());
                            }
                            EditNoteFragment.autoSave(EditNoteFragment.this);
                            return;
                        }
                        QLog.logError("qnetnote", "onDeleteFile: position = " + position);
                    }
                });
            }

            @Override
            public void onRefreshPosition(int position) {
                EditNoteFragment.refreshTodoIndex(EditNoteFragment.this, position);
            }
        });
    }
}
