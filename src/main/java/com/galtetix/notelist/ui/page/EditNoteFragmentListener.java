package com.galtetix.notelist.ui.page;

import app.crypto2.NoteEventHelper;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;

import com.hjq.permissions.permission.base.IPermission;
import com.onegravity.rteditor.RTEditorListener;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.StrikethroughSpan;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.onegravity.rteditor.spans.UnderlineSpan;
import com.galtetix.notelist.R;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import app.log.DensityUtils;
import app.market.ToastUtils;
import com.blankj.utilcode.util.TimeUtils;

import effects.TextEffect;
import effects.TextEffects;

import app.notes.style.FontSelectBean;

import java.util.ArrayList;
import java.util.List;

import app.log.LogUtils;

import permission.PermissionRequester;

import permissionlist.FilePermissions;

import richspans.StyledSpan;

import richtext.util.EditorTextUtils;

import format.EditorFlags;

import app.note.util.KeyboardUtil;
import app.note.util.ParagraphUtil;

/**
 * Routes editor callbacks from RTEditorListener to the owning EditNoteFragment. Every call goes
 * through the fragment's static helpers with fragment as the first argument, so this class keeps
 * no editor state of its own.
 */
public class EditNoteFragmentListener implements RTEditorListener {
    /**
     * Owning fragment that every callback reads and changes state through; it is final, so a
     * listener stays tied to one fragment for its whole life.
     */
    public final EditNoteFragment fragment;

    public EditNoteFragmentListener(EditNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showBackgroundPanel() {
        // Opens the background dialog and collapses the more-function panel in the same step.
        fragment.showBgDialog();
        fragment.setMoreFunctionVisible(false);
    }

    @Override
    public void showEmojiPanel() {
        // Same pattern as the background panel: open the emoji dialog, then collapse the
        // more-function panel.
        fragment.showEmojiDialog();
        fragment.setMoreFunctionVisible(false);
    }

    @Override
    public void convertToTodo() {
        // Needs both the adapter and a focused edit text; without either there is no row to
        // convert, so the call does nothing.
        if (EditNoteFragment.getEditAdapter(fragment) == null || EditNoteFragment.getFocusedEditText(fragment) == null) {
            return;
        }
        if (EditNoteFragment.getFocusPosition(fragment) == 0) {
            QLog.logError("memoapp", "标题不能设置待办");
            ToastUtils.showShort(fragment.getResources().getString(R.string.edit_tip_title_no_todo));
            return;
        }

        List<RootOperation> operations = EditNoteFragment.getEditAdapter(fragment).getData();
        // A focus position at or past the end of the data is stale, and get() would throw on it,
        // so the call returns before the lookup.
        if (EditNoteFragment.getFocusPosition(fragment) >= operations.size()) return;
        RootOperation operation = operations.get(EditNoteFragment.getFocusPosition(fragment));
        // The conversion itself runs inside OperationConvertRunnable through runEditAction, which
        // gives it the same path as the other structural edits.
        EditNoteFragment.runEditAction(fragment, new OperationConvertRunnable(this, operation));
    }

    @Override
    public void onFontStylesApplied(boolean clickSave) {
        // Gives typing back to the user: if a row still has focus, the keyboard is reshown on it;
        // otherwise the fragment restores focus first.
        if (EditNoteFragment.getFocusedEditText(fragment) != null) {
            KeyboardUtil.showKeyboardIfHidden(EditNoteFragment.getFocusedEditText(fragment));
        } else {
            EditNoteFragment.restoreFocus(fragment);
        }
        // The panel is collapsed and the effect pushed only when the dialog closed through save;
        // closing any other way leaves the stack unchanged.
        if (clickSave) {
            fragment.setMoreFunctionVisible(false);
            // The dialog's formats are on the text now: the row keeps them, as one undo step.
            fragment.pushEffect(EditorOperation.EFFECT_TYPE_TYPEFACE,
                    EditNoteFragment.getEditAdapter(fragment).getData().get(fragment.currentPosition).getText());
        }
    }

    @Override
    public void onMoreClicked() {
        // In popup mode the more-function popup is toggled with an animation and the button
        // background is swapped to match; in the other mode updateEditorMode decides what to show.
        if (EditNoteFragment.isMoreFunctionPop(fragment)) {
            if (fragment.getMoreFunctionBinding().moreFunctionPop.getVisibility() == View.VISIBLE) {
                fragment.getInputViewBinding().ivMoreFunction.setBackgroundResource(R.drawable.bg_more_fun_false);
                fragment.animateOutView(fragment.getMoreFunctionBinding().moreFunctionPop);
            } else {
                fragment.animatePopIn(fragment.getMoreFunctionBinding().moreFunctionPop);
                fragment.getInputViewBinding().ivMoreFunction.setBackgroundResource(R.drawable.bg_more_fun_true);
            }
        } else {
            fragment.updateEditorMode();
        }
    }

    @Override
    public void onSelectionCleared() {
        // Clearing the selection also closes the soft keyboard and the more-function panel, so no
        // formatting UI stays open without a target.
        EditNoteFragment.hideSoftInput(fragment);
        fragment.setMoreFunctionVisible(false);
    }

    @Override
    public void onUndoRedoTodoCheck(boolean isUndo, ToDoOperation operation) {
        RootOperation op = EditNoteFragment.getEditAdapter(fragment).getData().get(operation.getPosition());
        if (operation.getSwapOriPosition() != Integer.MAX_VALUE) {
            if (isUndo) {
                // Undo moves the row from its swapped spot back to its recorded position; redo
                // below moves it forward again.
                EditNoteFragment.getEditAdapter(fragment).moveItem(operation.getSwapOriPosition(), operation.getPosition());
                op = EditNoteFragment.getEditAdapter(fragment).getData().get(operation.getPosition());
            } else {
                EditNoteFragment.getEditAdapter(fragment).moveItem(operation.getPosition(), operation.getSwapOriPosition());
                op = EditNoteFragment.getEditAdapter(fragment).getData().get(operation.getSwapOriPosition());
            }
        }

        // Undo writes the inverse of the recorded completed flag and redo writes the flag itself.
        // For example, recorded completed=true, position 3, swap 7: undo moves 7 to 3 and
        // unchecks, while redo moves 3 to 7 and checks.
        if (op instanceof ToDoOperation) {
            ((ToDoOperation) op).setCompleted(isUndo ? !operation.isCompleted() : operation.isCompleted());
            // indexOf(op) finds the row where it now sits after any move, rather than trusting the
            // recorded position.
            EditNoteFragment.getEditAdapter(fragment).notifyItemChanged(EditNoteFragment.getEditAdapter(fragment).getData().indexOf(op));
            fragment.updateUndoRedoStates();
            QLog.logError("memoapp", "onCheckTodo: position---" + operation.getPosition());
        }
    }

    /**
     * Replays a drag. For example, with fromIndex 2 and toIndex 5, undo calls moveItem(5, 2) and
     * updateEditIdRange(5, 2), and redo calls both with (2, 5).
     */
    @Override
    public void onUndoRedoMove(boolean isUndo, RootOperation operation) {
        int fromIndex = operation.getFromIndex();
        int toIndex = operation.getToIndex();
        if (isUndo) {
            EditNoteFragment.getEditAdapter(fragment).moveItem(toIndex, fromIndex);
            // The edit-id range is updated in the same direction as the move, so the ids across
            // the span between the two indexes stay in line with the new order.
            fragment.updateEditIdRange(toIndex, fromIndex);
        } else {
            EditNoteFragment.getEditAdapter(fragment).moveItem(fromIndex, toIndex);
            fragment.updateEditIdRange(fromIndex, toIndex);
        }
        fragment.updateUndoRedoStates();
        QLog.logError("memoapp", (isUndo ? "回退" : "还原") + "拖拽view: fromIndex---" + fromIndex + "----toIndex---" + toIndex);
    }

    /**
     * The six row insert/remove callbacks from here to removeFileRows share one shape: wrap the
     * operation in its own runnable and hand it to runEditAction.
     */
    @Override
    public void removeTodoRows(ToDoOperation operation) {
        EditNoteFragment.runEditAction(fragment, new UndoToDoRunnable(this, operation));
    }

    @Override
    public void removeImageRows(ImageOperation imageOperation) {
        EditNoteFragment.runEditAction(fragment, new UndoImageOperationTask(this, imageOperation));
    }

    @Override
    public void restoreFileRows(FileOperation fileOperation) {
        EditNoteFragment.runEditAction(fragment, new UndoFileInsertRunnable(this, fileOperation));
    }

    @Override
    public void restoreTodoRows(ToDoOperation operation) {
        EditNoteFragment.runEditAction(fragment, new UndoTodoInsertTask(this, operation));
    }

    @Override
    public void restoreImageRows(final ImageOperation imageOperation) {
        EditNoteFragment.runEditAction(fragment, new UndoImageRunnable(this, imageOperation));
    }

    @Override
    public void removeFileRows(final FileOperation fileOperation) {
        EditNoteFragment.runEditAction(fragment, new UndoFileOperationRunnable(this, fileOperation));
    }

    /**
     * Four read permissions (images, video, audio, storage) are checked as one list; when
     * PermissionRequester reports them granted, the file picker opens with no request.
     */
    @Override
    public void insertFile() {
        final List<IPermission> permissions = new ArrayList<>();
        permissions.add(FilePermissions.readImagesPermission());
        permissions.add(FilePermissions.readVideoPermission());
        permissions.add(FilePermissions.readAudioPermission());
        permissions.add(FilePermissions.readStoragePermission());

        boolean hasPermission = PermissionRequester.isGranted(EditNoteFragment.getHostActivity(fragment), permissions);

        if (hasPermission) {
            fragment.openFilePicker();
            return;
        }
        // Title and description are loaded once here, because both the explanation dialog and the
        // result callback use them.
        final String title = EditNoteFragment.getHostActivity(fragment).getResources().getString(R.string.permission_storage_title);
        String description = EditNoteFragment.getHostActivity(fragment).getResources().getString(R.string.permission_storage_desc_file);
        boolean onlyNeverAsk = PermissionRequester.isDoNotAskAgain(EditNoteFragment.getHostActivity(fragment), permissions);
        // The explanation dialog is shown only when isDoNotAskAgain is false for the list; the
        // request is made in both cases.
        if (!onlyNeverAsk) {
            EditNoteFragment.showProgressDialog(EditNoteFragment.getHostActivity(fragment), title, description);
        }

        PermissionRequester.with(EditNoteFragment.getHostActivity(fragment))
                .permissions(permissions)
                .request(new PermissionResultCallback(this, title, description));
    }

    @Override
    public void onPickImage() {
        // Image picking goes through the same entry point as the more-function menu, with code 10.
        fragment.onMoreFunctionSelected(10);
    }

    @Override
    public void changeIndent(boolean isAdd) {
        // True raises the focused paragraph's indent one step and false lowers it; the fragment
        // owns the limits.
        if (isAdd) {
            fragment.increaseIndent();
        } else {
            fragment.decreaseIndent();
        }
    }

    /**
     * Focuses the row that belongs to an operation. The adapter's rows are scanned for a matching
     * item id, and the operation's stored position is used when no row matches.
     */
    @Override
    public boolean selectOperationRow(RootOperation operation) {
        long editId = operation.getItemId();
        int position = operation.getPosition();

        int index = 0;
        for (RootOperation op : EditNoteFragment.getEditAdapter(fragment).getData()) {
            if (editId == op.getItemId()) {
                position = index;
                break;
            }
            index++;
        }

        // Returns true only when focus really moved, after that row has been rebound; false means
        // the row was already focused.
        if (EditNoteFragment.getEditAdapter(fragment).getFocusedPosition() != position) {
            EditNoteFragment.getEditAdapter(fragment).setFocusedPosition(position);
            EditNoteFragment.getEditAdapter(fragment).notifyItemChanged(position);
            return true;
        }
        return false;
    }

    @Override
    public void onUndoRedoEditorRow(boolean isUndo, EditorOperation operation) {
        // Editor-row undo/redo is handed to UndoEditorRunnable with the direction flag.
        EditNoteFragment.runEditAction(fragment, new UndoEditorRunnable(this, operation, isUndo));
    }

    @Override
    public void onUndoRedoEffect(boolean isUndo, EditorOperation operation) {
        // globalFlag makes onSelectionChanged leave the toolbar and category bar visibility alone
        // while this replay changes the selection.
        EditNoteFragment.globalFlag = true;
        int position = operation.getPosition();
        RTEditText editText = (RTEditText) EditNoteFragment.getEditAdapter(fragment).getViewByPosition(position, R.id.rt_edit);
        // Acts only when the row's RTEditText is bound; for a row that is scrolled out of view,
        // getViewByPosition gives null and nothing is changed.
        if (editText != null) {
            if (isUndo) {
                // Undo puts the stored before-text back into the model and redo the after-text;
                // the rebind then draws the row from that HTML.
                EditNoteFragment.getEditAdapter(fragment).getData().get(operation.getPosition()).setText(operation.getBeforeText());
            } else {
                EditNoteFragment.getEditAdapter(fragment).getData().get(operation.getPosition()).setText(operation.getAfterText());
            }
            EditNoteFragment.getEditAdapter(fragment).notifyItemChanged(operation.getPosition());
            // Posting to the RecyclerView delays the selection restore until after the rebind from
            // notifyItemChanged has been processed.
            EditNoteFragment.getRecyclerView(fragment).post(new SelectionRestoreRunnable(this, editText, operation));
            fragment.updateUndoRedoStates();
        }
    }

    /**
     * Only BULLET and NUMBER are handled; any other effect passes through and nothing changes.
     */
    @Override
    public <V, C extends StyledSpan<V>> void onEffectSelected(TextEffect<V, C> effect, V value) {
        if (EditNoteFragment.getFocusedEditText(fragment) == null) {
            return;
        }
        if (EditNoteFragment.getEditAdapter(fragment).getItemOrNull(EditNoteFragment.getFocusPosition(fragment)) == null) {
            return;
        }
        RootOperation op = EditNoteFragment.getEditAdapter(fragment).getData().get(EditNoteFragment.getFocusPosition(fragment));
        if (effect == TextEffects.BULLET || effect == TextEffects.NUMBER) {
            // The title row at position 0 cannot take a bullet or number list, and the toast text
            // depends on which effect was asked for.
            if (EditNoteFragment.getFocusPosition(fragment) == 0) {
                String tip = effect == TextEffects.BULLET ?
                        fragment.getResources().getString(R.string.edit_tip_title_no_bullet) : fragment.getResources().getString(R.string.edit_tip_title_no_number);
                ToastUtils.showShort(tip);
                return;
            }

            NoteEventHelper.onEvent(effect == TextEffects.BULLET ? "ct_e_num" : "ct_e_dot");

            // forceSelectionChange stays true while the effect is applied and is cleared at the
            // end of the branch.
            EditNoteFragment.forceSelectionChange = true;
            if (op instanceof ToDoOperation) {
                EditNoteFragment.runEditAction(fragment, new EffectRestoreRunnable(this, op, effect, value));
            } else if (EditNoteFragment.getFocusPosition(fragment) >= 0
                    && EditNoteFragment.getFocusPosition(fragment) < EditNoteFragment.getEditAdapter(fragment).getData().size()) {
                try {
                    // The editor is looked up by the row's edit id through the RT manager instead
                    // of using the focused text field, so the change lands on the view bound to
                    // that row.
                    RTEditText focusedEditText = EditNoteFragment.getRtManager(fragment).getEditor(EditNoteFragment.getEditAdapter(fragment).getData().get(EditNoteFragment.getFocusPosition(fragment)).getEditId());
                    QLog.logError("memoapp", "onEffectSelected---序号转待办");
                    if (focusedEditText != null) {
                        EditNoteFragment.getEditAdapter(fragment).setFocusedPosition(EditNoteFragment.getFocusPosition(fragment));
                        int start = focusedEditText.getSelectionStart();
                        // Turning a list on over an empty line, or over one whose HTML is blank,
                        // first inserts a zero-width space at the cursor, so the paragraph effect
                        // has a character to cover.
                        if (Boolean.TRUE.equals(value)) {
                            Editable text = focusedEditText.getText();
                            CharSequence charAt = EditorTextUtils.getLineText(text, start);
                            if (charAt instanceof Spanned) {
                                boolean empty = TextUtils.isEmpty(charAt);
                                boolean isEmptyToDo = !empty && EditorTextUtils
                                        .isBlankHtml(fragment.htmlConverter
                                                .convert((Spanned) charAt, EditorFlags.HTML)
                                                .getText());
                                if (empty || isEmptyToDo) {
                                    text.insert(focusedEditText.getSelectionStart(), "\u200B");
                                }
                            }
                        }
                        focusedEditText.applyEffect(effect, value);
                        // After the effect is applied, the whole text is converted to HTML and
                        // written to the model, so the adapter's data matches what is on screen;
                        // empty HTML is not written.
                        Editable singleSequence = focusedEditText.getText();
                        if (singleSequence instanceof Spanned) {
                            String html = fragment.htmlConverter.convert(singleSequence, EditorFlags.HTML).getText();
                            if (!TextUtils.isEmpty(html)) {
                                EditNoteFragment.getEditAdapter(fragment).getData().get(EditNoteFragment.getFocusPosition(fragment)).setText(html);
                            }
                        }
                    } else {
                        QLog.logError("memoapp", "onEffectSelected---序号转待办RTEditText为null");
                    }
                    fragment.updateUndoRedoStates();
                } catch (Exception e) {
                    // Exceptions are reported with the note id and focus position and are not
                    // rethrown; forceSelectionChange is still reset after the try.
                    CrashReportHelper.reportCaughtException(new NoteEditorException("onEffectSelected---序号转待办异常---noteId: " + EditNoteFragment.getNote(fragment).id + "----focusPosition: " + EditNoteFragment.getFocusPosition(fragment) + "---" + e.getMessage()));
                }
            }
            EditNoteFragment.forceSelectionChange = false;
        }
    }

    @Override
    public void startRecording() {
        // Recording starts only through the fragment's record-audio permission request.
        fragment.requestRecordAudioPermission();
    }

    @Override
    public void onTextRestored(EditorOperation operation) {
        // Undo/redo button states are refreshed before the row lookup, so they are updated even if
        // the lookup fails.
        fragment.updateUndoRedoStates();
        try {
            if (operation != null) {
                long itemId = operation.getEditId();
                // The row whose edit id matches is focused; if none matches, positionToScroll
                // stays 0 and the first row is used.
                int positionToScroll = 0;
                int position = 0;
                for (RootOperation op : EditNoteFragment.getEditAdapter(fragment).getData()) {
                    if (itemId == op.getEditId()) {
                        positionToScroll = position;
                        break;
                    }
                    position++;
                }
                if (EditNoteFragment.getEditAdapter(fragment).getFocusedPosition() != positionToScroll) {
                    EditNoteFragment.getEditAdapter(fragment).setFocusedPosition(positionToScroll);
                    EditNoteFragment.getEditAdapter(fragment).notifyItemChanged(positionToScroll);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRichTextEditingChanged() {
    }

    /**
     * Scrolls an operation's row into view and returns true only when a scroll was started.
     */
    @Override
    public boolean scrollToOperation(RootOperation operation) {
        boolean shouldScroll = false;
        long editId = (operation instanceof EditorOperation) || (operation instanceof ToDoOperation) ? operation.getEditId() : operation.getItemId();
        int positionToScroll = operation.getPosition();

        // For a move, the target is the recorded fromIndex with no id lookup.
        if (operation.getType() == RootOperation.MOVE_TYPE) {
            positionToScroll = operation.getFromIndex();
        } else if (operation instanceof EditorOperation || operation instanceof ToDoOperation) {
            int position = 0;
            // In both scans below, the stored position is kept when no row matches the id.
            for (RootOperation editOp : EditNoteFragment.getEditAdapter(fragment).getData()) {
                if (editId == editOp.getEditId()) {
                    positionToScroll = position;
                    break;
                }
                position++;
            }
        } else {
            int position = 0;
            for (RootOperation imgOp : EditNoteFragment.getEditAdapter(fragment).getData()) {
                if (editId == imgOp.getItemId()) {
                    positionToScroll = position;
                    break;
                }
                position++;
            }
        }

        // Scroll to the operation's item when it is outside the visible range
        if (EditNoteFragment.getLayoutManager(fragment) != null) {
            int itemCount = EditNoteFragment.getEditAdapter(fragment).getItemCount();
            int lastVisiblePosition = EditNoteFragment.getLayoutManager(fragment).findLastVisibleItemPosition();
            // atBottom means the last row is fully in view; together with a target at or past
            // itemCount, the method returns false with no scroll.
            boolean atBottom = lastVisiblePosition == itemCount - 1;

            if (atBottom && positionToScroll >= itemCount) {
                return false;
            }

            int first = EditNoteFragment.getLayoutManager(fragment).findFirstVisibleItemPosition();
            int last = EditNoteFragment.getLayoutManager(fragment).findLastVisibleItemPosition();
            boolean isVisible = positionToScroll >= first && positionToScroll <= last;

            EditNoteFragment.getLayoutManager(fragment).findViewByPosition(positionToScroll);
            if (!isVisible) {
                // A target past the data is clamped to the last index. For example, with 10 rows
                // and target 12 the scroll goes to 9, and the 0f offset is passed to
                // smoothScrollTo.
                int finalPosition = positionToScroll >= EditNoteFragment.getEditAdapter(fragment).getData().size() ? EditNoteFragment.getEditAdapter(fragment).getData().size() - 1 : positionToScroll;
                fragment.smoothScrollTo(finalPosition, 0f);
                shouldScroll = true;
            }
        }
        return shouldScroll;
    }

    /**
     * Undo applies the original indent and alignment, and redo applies the new ones. An indent of
     * -1 or a null alignment means that part did not change and is skipped.
     */
    @Override
    public void onUndoRedoParagraphStyle(boolean isUndo, RootOperation operation) {
        RootOperation.ParagraphStyle style = operation.getParagraphStyle();
        if (isUndo) {
            int itemCount = style.getOriIndentLevel();
            if (itemCount != -1) {
                // getItemOrNull guards against a recorded position that is no longer in the data;
                // the row is rebound after each part that is set.
                RootOperation imgOp = EditNoteFragment.getEditAdapter(fragment).getItemOrNull(operation.getPosition());
                if (imgOp != null) {
                    RootOperation.ParagraphStyle imgStyle = imgOp.getParagraphStyle();
                    if (imgStyle == null) {
                        imgStyle = new RootOperation.ParagraphStyle();
                    }
                    imgStyle.setIndentLevel(itemCount);
                    EditNoteFragment.getEditAdapter(fragment).notifyItemChanged(operation.getPosition());
                }
            }
            EditAlignment alignment = style.getOriAlignment();
            if (alignment != null) {
                RootOperation imgOp = EditNoteFragment.getEditAdapter(fragment).getItemOrNull(operation.getPosition());
                if (imgOp != null) {
                    RootOperation.ParagraphStyle imgStyle = imgOp.getParagraphStyle();
                    if (imgStyle == null) {
                        imgStyle = new RootOperation.ParagraphStyle();
                    }
                    imgStyle.setAlignment(alignment);
                    EditNoteFragment.getEditAdapter(fragment).notifyItemChanged(operation.getPosition());
                }
            }
        } else {
            int itemCount = style.getIndentLevel();
            if (itemCount != -1) {
                RootOperation imgOp = EditNoteFragment.getEditAdapter(fragment).getItemOrNull(operation.getPosition());
                if (imgOp != null) {
                    RootOperation.ParagraphStyle imgStyle = imgOp.getParagraphStyle();
                    if (imgStyle == null) {
                        imgStyle = new RootOperation.ParagraphStyle();
                    }
                    imgStyle.setIndentLevel(itemCount);
                    EditNoteFragment.getEditAdapter(fragment).notifyItemChanged(operation.getPosition());
                }
            }
            EditAlignment alignment = style.getAlignment();
            if (alignment != null) {
                RootOperation imgOp = EditNoteFragment.getEditAdapter(fragment).getItemOrNull(operation.getPosition());
                if (imgOp != null) {
                    RootOperation.ParagraphStyle imgStyle = imgOp.getParagraphStyle();
                    if (imgStyle == null) {
                        imgStyle = new RootOperation.ParagraphStyle();
                    }
                    imgStyle.setAlignment(alignment);
                    EditNoteFragment.getEditAdapter(fragment).notifyItemChanged(operation.getPosition());
                }
            }
        }
        // Undo/redo button states are refreshed whether or not any part was applied.
        fragment.updateUndoRedoStates();
    }

    @Override
    public void onAlignmentChanged(final EditAlignment editAlignment) {
        // The fragment applies the new alignment to the current paragraph.
        fragment.applyAlignment(editAlignment);
    }

    @Override
    public void insertDivider() {
        // The more-function layout is hidden first so it is not left open over the new divider.
        if (fragment.getMoreFunctionBinding2().llMoreFunction.getVisibility() == View.VISIBLE) {
            fragment.getMoreFunctionBinding2().llMoreFunction.setVisibility(View.GONE);
        }
        fragment.insertDivider();
        // The post lets FocusDividerRunnable run after the inserted row has been laid out; the
        // analytics event is sent after that is queued.
        EditNoteFragment.getRecyclerView(fragment).post(new FocusDividerRunnable(this));
        NoteEventHelper.onEvent("ct_e_div");
    }

    @Override
    public void insertTimestamp() {
        // The timestamp uses a year-month-day hour:minute pattern through TimeUtils' cached date
        // format.
        String text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy年MM月dd日 HH:mm"));
        if (EditNoteFragment.getFocusedEditText(fragment) == null) {
            EditNoteFragment.restoreFocus(fragment);
        }
        // When focus cannot be restored the timestamp is dropped; otherwise it goes in at
        // selection start without replacing any selected text.
        if (EditNoteFragment.getFocusedEditText(fragment) != null) {
            EditNoteFragment.getFocusedEditText(fragment).getText().insert(EditNoteFragment.getFocusedEditText(fragment).getSelectionStart(), text);
        }
    }

    @Override
    public void onFontDialogShown(final boolean shown) {
        // true sets a bottom offset of DensityUtils.dp2px(300.0F). false restores the default.
        if (shown) {
            fragment.applyEmojiPanelHeight(DensityUtils.dp2px(300.0F));
        } else {
            fragment.applyBottomPadding();
        }
    }

    @Override
    public void onSelectionChanged(final RTEditText editor, final int selStart, final int selEnd) {
        LogUtils.warn("onSelectionChanged() called with: editor = [" + editor + "], start = [" + selStart + "], end = [" + selEnd + "]");

        // The font panel is closed on every selection change unless the font popup is showing or
        // the activity is paused.
        if (!fragment.fontPopupShowing && !EditNoteFragment.isActivityPaused(fragment)) {
            EditNoteFragment.setFontPanelVisible(fragment, false);
        }

        // A range selection resets the counter to a new FontSelectBean and, unless a replay set
        // globalFlag, swaps the category bar and input tools for the font-selection toolbar.
        if (selStart != selEnd) {
            EditNoteFragment.setCounter(fragment, new FontSelectBean());
            if (!EditNoteFragment.globalFlag) {
                fragment.getCategoryBinding().getRoot().setVisibility(View.GONE);
                EditNoteFragment.getBinding(fragment).inputTools.setVisibility(View.GONE);
                EditNoteFragment.getFontSelectBinding(fragment).fontSelectedLayout.setVisibility(View.VISIBLE);
            }

            // Defaults when no span covers the spot: opaque black, 16 dp converted to pixels, no
            // background, and no bold, italic, underline, strikethrough or font name.
            int textColor = 0xFF000000;
            int textScale = 16;
            textScale = ScreenUtils.dp2px(textScale);
            int bgColor = 0;
            boolean isBold = false;
            boolean isItalic = false;
            boolean isUnderline = false;
            boolean hasStrikethrough = false;
            String fontName = "";
            boolean colorFound = false;

            // Only spans touching the first selected character are read, so the toolbar shows that
            // character's style even if the rest of the selection differs.
            CharacterStyle[] styles = editor.getEditableText().getSpans(selStart, selStart + 1, CharacterStyle.class);
            // Any ForegroundColorSpan wins; before one is seen, each other span sets #1a1a1a. For
            // example, spans [bold, red] give #1a1a1a and then red, while no spans at all keep
            // 0xFF000000.
            for (CharacterStyle style : styles) {
                if (style instanceof ForegroundColorSpan) {
                    textColor = ((ForegroundColorSpan) style).getForegroundColor();
                    colorFound = true;
                } else if (!colorFound) {
                    textColor = Color.parseColor("#1a1a1a");
                }

                if (style instanceof BackgroundColorSpan) {
                    bgColor = ((BackgroundColorSpan) style).getBackgroundColor();
                }

                if (style instanceof AbsoluteSizeSpan) {
                    textScale = ((AbsoluteSizeSpan) style).getSize();
                }

                // The style is a bit field: BOLD_ITALIC carries both bits, so it sets both flags.
                if (style instanceof StyleSpan) {
                    int mStyle = ((StyleSpan) style).getStyle();
                    if ((mStyle & Typeface.BOLD) != 0) {
                        isBold = true;
                    }
                    if ((mStyle & Typeface.ITALIC) != 0) {
                        isItalic = true;
                    }
                }

                if (style instanceof UnderlineSpan) {
                    isUnderline = true;
                }

                if (style instanceof StrikethroughSpan) {
                    hasStrikethrough = true;
                }

                if (style instanceof TypefaceSpan) {
                    RTTypeface typeface = ((TypefaceSpan) style).getValue();
                    if (typeface != null) {
                        fontName = typeface.getName();
                    }
                }
            }

            // The values found are stored in the fragment's font style state, which later dialogs
            // and the size lookup below read.
            EditNoteFragment.fontStyleStateOf(fragment).fontName = fontName;
            EditNoteFragment.fontStyleStateOf(fragment).bold = isBold;
            EditNoteFragment.fontStyleStateOf(fragment).italic = isItalic;
            EditNoteFragment.fontStyleStateOf(fragment).underline = isUnderline;
            EditNoteFragment.fontStyleStateOf(fragment).strikethrough = hasStrikethrough;
            EditNoteFragment.fontStyleStateOf(fragment).textColor = textColor;
            EditNoteFragment.fontStyleStateOf(fragment).textSize = textScale;
            EditNoteFragment.fontStyleStateOf(fragment).bgColor = bgColor;

            // Spans that cover nothing between selStart and selEnd are removed from the editable.
            editor.removeEmptySpans(editor.getEditableText(), selStart, selEnd);

            // 设置字体样式
            EditNoteFragment.getFontSelectBinding(fragment).boldLayout.setBackgroundResource(
                    EditNoteFragment.fontStyleStateOf(fragment).bold ?
                            R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent
            );

            EditNoteFragment.getFontSelectBinding(fragment).italicLayout.setBackgroundResource(
                    EditNoteFragment.fontStyleStateOf(fragment).italic ?
                            R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent
            );

            EditNoteFragment.getFontSelectBinding(fragment).underlineLayout.setBackgroundResource(
                    EditNoteFragment.fontStyleStateOf(fragment).underline ?
                            R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent
            );

            EditNoteFragment.getFontSelectBinding(fragment).deleteLineLayout.setBackgroundResource(
                    EditNoteFragment.fontStyleStateOf(fragment).strikethrough ?
                            R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent
            );

            // The font button is always shown unselected, whatever font name was found.
            EditNoteFragment.getFontSelectBinding(fragment).fontLayout.setBackgroundResource(R.color.transparent);

            // A bgColor of 0 means no BackgroundColorSpan was found, so the theme's
            // highlight_underline colour is shown instead.
            EditNoteFragment.getFontSelectBinding(fragment).display.setBackgroundColor(
                    bgColor == 0 ?
                            ParagraphUtil.resolveThemeColor(EditNoteFragment.getHostActivity(fragment), R.attr.highlight_underline) : bgColor
            );

            // Near-black, light grey and black text use the theme's font_color_underline for the
            // indicator; any other colour is shown as it is.
            EditNoteFragment.getFontSelectBinding(fragment).fontColorUnderline.setBackgroundColor(
                    (EditNoteFragment.fontStyleStateOf(fragment).textColor == Color.parseColor("#1a1a1a") ||
                            EditNoteFragment.fontStyleStateOf(fragment).textColor == Color.parseColor("#d9d9d9") ||
                            EditNoteFragment.fontStyleStateOf(fragment).textColor == Color.parseColor("#000000")) ?
                            ParagraphUtil.resolveThemeColor(EditNoteFragment.getHostActivity(fragment), R.attr.font_color_underline) :
                            EditNoteFragment.fontStyleStateOf(fragment).textColor
            );

            // The size is converted back with DensityUtils and matched against FONT_SIZE_OPTIONS. If no
            // option matches, fontSizeIndex and the size label keep their previous values.
            int curFontSizePx = DensityUtils.px2sp(EditNoteFragment.fontStyleStateOf(fragment).textSize);
            // The first option equal to the converted size sets fontSizeIndex and the label, and
            // the loop stops there.
            for (int i = 0; i < SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS.length; i++) {
                if (curFontSizePx == SettingsHelper.EditorSettings.FONT_SIZE_OPTIONS[i]) {
                    EditNoteFragment.fontStyleStateOf(fragment).fontSizeIndex = i;
                    EditNoteFragment.getFontSelectBinding(fragment).fontSizeText.setText(String.valueOf(curFontSizePx));
                    QLog.logError("memoapp", "fontSmaller " + EditNoteFragment.fontStyleStateOf(fragment).textSize + "----index: " + i);
                    break;
                }
            }

            LogUtils.warn(EditNoteFragment.fontStyleStateOf(fragment).toString());
        } else {
            // A collapsed cursor restores the category bar and input tools and hides the selection
            // toolbar, colour panel and font panel, unless globalFlag is set during a replay.
            if (!EditNoteFragment.globalFlag) {
                fragment.getCategoryBinding().getRoot().setVisibility(View.VISIBLE);
                EditNoteFragment.getBinding(fragment).inputTools.setVisibility(View.VISIBLE);
                EditNoteFragment.getFontSelectBinding(fragment).fontSelectedLayout.setVisibility(View.GONE);
                EditNoteFragment.fontSelectColorBindingOf(fragment).colorPanel.setVisibility(View.GONE);
                EditNoteFragment.getFontSelectFontBinding(fragment).fontPanel.setVisibility(View.GONE);
                EditNoteFragment.getFontSelectBinding(fragment).fontColorLayout.setBackgroundResource(R.color.transparent);
            }
        }
    }
}
