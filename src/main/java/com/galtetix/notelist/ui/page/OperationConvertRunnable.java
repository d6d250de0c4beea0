package com.galtetix.notelist.ui.page;

import format.EditorFlags;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.crypto2.NoteEventHelper;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.R;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

import richtext.util.EditorTextUtils;

/**
 * Holds the listener and the operation to convert; the operation's type picks the direction, and
 * its edit id is reused for the resulting block.
 */
public class OperationConvertRunnable implements Runnable {
    public final EditNoteFragmentListener listener;
    public final RootOperation operation;

    @Override
    public void run() {
        if (EditNoteFragment.getFocusedEditText(this.listener.fragment) instanceof RTEditText) {
            // Raises the fragment's static focus and selection flags before any adapter edits;
            // being static, they are shared by every fragment instance.
            EditNoteFragment.focusRequested = true;
            EditNoteFragment.forceSelectionChange = true;
            // Plain text of the whole block before conversion, stored in the undo record as the
            // text to restore.
            String oldCurrentEditString = ((RTEditText) EditNoteFragment.getFocusedEditText(this.listener.fragment)).getText(EditorFlags.PLAIN_TEXT);
            RootOperation.ParagraphStyle paragraphStyle = this.operation.getParagraphStyle();
            List<ToDoOperation.InsertItem> insertItems = new ArrayList<>();
            List<RootOperation> operations = new ArrayList<>();
            if (this.operation.getType() == RootOperation.EDITOR_TYPE) {
                // Text -> todo: split the current block into the text above, the todo line and the text below
                NoteEventHelper.postKeyEvent("ct_e_tdo");
                QLog.logError("memolog", "文本 --> 待办");
                int insert_position = EditNoteFragment.getFocusPosition(this.listener.fragment);
                // Stays Integer.MAX_VALUE when the block has no text above or below, so no cursor
                // offset is recorded.
                int cursorPosition = Integer.MAX_VALUE;
                long newRTTDOEditId = this.operation.getEditId();
                EditorTextUtils.LineInfo info = EditorTextUtils.getLineInfo((RTEditText) EditNoteFragment.getFocusedEditText(this.listener.fragment));
                if (!TextUtils.isEmpty(info.textAbove)) {
                    // Worked example: a plainAboveText of length 5 and a current line of length 3
                    // give a cursor of 7, counted in the plain text of the original block.
                    cursorPosition = info.plainAboveText.length() + info.currentPlainLine.length() - 1;
                    long textAboveId = RootOperation.IdGenerator.next();
                    operations.add(new EditorOperation.Builder().position(insert_position).editTextId(textAboveId).text(info.textAbove).paragraphStyle(paragraphStyle).build());
                    insertItems.add(new ToDoOperation.InsertItem(RootOperation.EDITOR_TYPE, insert_position, info.textAbove, textAboveId));
                    insert_position++;
                }
                String currentText = !TextUtils.isEmpty(info.currentLine) ? info.currentLine.replaceAll("(?i)<br\\s*/?>|\n", "") : "";
                EditNoteFragment.getEditAdapter(this.listener.fragment).setFocusedPosition(insert_position);
                operations.add(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_ADD).position(insert_position).editTextId(newRTTDOEditId).text(currentText).completed(false).build());
                QLog.logError("memolog", "转为TODO的内容---current: " + info.currentLine + "---insert_position: " + insert_position);
                insertItems.add(new ToDoOperation.InsertItem(RootOperation.TODO_TYPE, insert_position, info.currentLine, newRTTDOEditId));
                int belowPosition = insert_position + 1;
                if (!TextUtils.isEmpty(info.textBelow)) {
                    if (TextUtils.isEmpty(info.textAbove)) {
                        // With nothing above, the cursor is measured from the start of the current
                        // line; for example, a line of length 4 gives 3.
                        cursorPosition = info.currentPlainLine.length() - 1;
                    }
                    long textBelowId = RootOperation.IdGenerator.next();
                    operations.add(new EditorOperation.Builder().position(belowPosition).editTextId(textBelowId).text(info.textBelow).paragraphStyle(paragraphStyle).build());
                    insertItems.add(new ToDoOperation.InsertItem(RootOperation.EDITOR_TYPE, belowPosition, info.textBelow, textBelowId));
                    belowPosition++;
                }
                EditNoteFragment.getEditAdapter(this.listener.fragment).removeAt(EditNoteFragment.getFocusPosition(this.listener.fragment));
                EditNoteFragment.getEditAdapter(this.listener.fragment).addData(EditNoteFragment.getFocusPosition(this.listener.fragment), operations);
                // Keep a text block at the end of the list
                if (TextUtils.isEmpty(info.textBelow) && !(EditNoteFragment.getEditAdapter(this.listener.fragment).getItemOrNull(EditNoteFragment.getEditAdapter(this.listener.fragment).getData().size() - 1) instanceof EditorOperation)) {
                    long tempId = RootOperation.IdGenerator.next();
                    EditNoteFragment.appendOperation(this.listener.fragment, new EditorOperation.Builder().editTextId(tempId).text("").build());
                    QLog.logError("memolog", "尾部插入RT");
                    // belowPosition here is still insert_position + 1, because textBelow is empty.
                    insertItems.add(new ToDoOperation.InsertItem(RootOperation.EDITOR_TYPE, belowPosition, "", tempId));
                }
                if (insert_position != EditNoteFragment.getFocusPosition(this.listener.fragment)) {
                    EditNoteFragment.getRtManager(this.listener.fragment).getOperationManager().addToDoOperation(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_USE_TODO_POSITION).position(insert_position).selection(cursorPosition).editTextId(newRTTDOEditId).insertItems(insertItems).text(oldCurrentEditString).paragraphStyle(paragraphStyle).completed(false).build());
                } else {
                    EditNoteFragment.getRtManager(this.listener.fragment).getOperationManager().addToDoOperation(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_ADD).position(EditNoteFragment.getFocusPosition(this.listener.fragment)).selection(cursorPosition).editTextId(newRTTDOEditId).insertItems(insertItems).text(oldCurrentEditString).paragraphStyle(paragraphStyle).completed(false).build());
                }
                if (TextUtils.isEmpty(currentText)) {
                    EditNoteFragment.getRecyclerView(this.listener.fragment).post(new RefreshEditorRunnable(this));
                }
                EditNoteFragment.refreshSaveState(this.listener.fragment);
            } else if (this.operation.getType() == RootOperation.TODO_TYPE) {
                // Todo -> text: merge the todo with the neighbouring text blocks
                if (this.operation instanceof ToDoOperation) {
                    QLog.logError("memolog", "待办 --> 文本");
                    // Unlike oldCurrentEditString, this is the editable's full toString(), used to
                    // size the cursor after merging.
                    String oldTodoText = ((RTEditText) EditNoteFragment.getFocusedEditText(this.listener.fragment)).getText().toString();
                    int newAddEditIndex;
                    // Stays Integer.MAX_VALUE when no neighbouring block is merged.
                    int newAddTextSelection = Integer.MAX_VALUE;
                    long newAddEditId = this.operation.getEditId();
                    String newAddText = oldCurrentEditString;
                    // The next block is merged only if it exists and is a text block.
                    if (EditNoteFragment.getEditAdapter(this.listener.fragment).getData().size() > EditNoteFragment.getFocusPosition(this.listener.fragment) + 1 && (EditNoteFragment.getEditAdapter(this.listener.fragment).getData().get(EditNoteFragment.getFocusPosition(this.listener.fragment) + 1) instanceof EditorOperation)) {
                        RootOperation belowOperation = EditNoteFragment.getEditAdapter(this.listener.fragment).getData().get(EditNoteFragment.getFocusPosition(this.listener.fragment) + 1);
                        String belowText = belowOperation.getText().toString();
                        if (!TextUtils.isEmpty(oldCurrentEditString) && !TextUtils.isEmpty(belowText)) {
                            newAddText = oldCurrentEditString + "<br/>" + belowText;
                        } else if (!TextUtils.isEmpty(belowText)) {
                            newAddText = belowText;
                        }
                        newAddTextSelection = oldTodoText.length();
                        long belowId = belowOperation.getEditId();
                        // The below block is removed before the above block is examined, so the
                        // focus index and every index above it stay unchanged.
                        EditNoteFragment.getEditAdapter(this.listener.fragment).removeAt(EditNoteFragment.getFocusPosition(this.listener.fragment) + 1);
                        QLog.logError("memolog", "待办下一个是EditText: position + 1---" + (EditNoteFragment.getFocusPosition(this.listener.fragment) + 1) + "---belowText: " + belowText);
                        // Records the consumed block with its old index, text and id so it can be
                        // re-created.
                        insertItems.add(new ToDoOperation.InsertItem(RootOperation.EDITOR_TYPE, EditNoteFragment.getFocusPosition(this.listener.fragment) + 1, belowText, belowId));
                    }
                    // Requires a focus position of at least 2, so a text block at index 0 is never
                    // merged.
                    if (EditNoteFragment.getFocusPosition(this.listener.fragment) - 1 > 0 && (EditNoteFragment.getEditAdapter(this.listener.fragment).getData().get(EditNoteFragment.getFocusPosition(this.listener.fragment) - 1) instanceof EditorOperation)) {
                        String aboveText = "";
                        // The cursor length is read from the bound view's EditText when that view
                        // exists, and counts as empty otherwise; the merged text itself comes from
                        // the model.
                        View view = EditNoteFragment.getEditAdapter(this.listener.fragment).getViewByPosition(EditNoteFragment.getFocusPosition(this.listener.fragment) - 1, R.id.rt_edit);
                        if (view instanceof EditText) {
                            aboveText = ((EditText) view).getText().toString();
                        }
                        RootOperation aboveOperation = EditNoteFragment.getEditAdapter(this.listener.fragment).getData().get(EditNoteFragment.getFocusPosition(this.listener.fragment) - 1);
                        String aboveOperationText = aboveOperation.getText().toString();
                        if (!TextUtils.isEmpty(aboveOperationText)) {
                            // Text above is prepended with a line break.
                            newAddText = aboveOperationText + "<br/>" + newAddText;
                        }
                        long aboveId = aboveOperation.getEditId();
                        EditNoteFragment.getEditAdapter(this.listener.fragment).removeAt(EditNoteFragment.getFocusPosition(this.listener.fragment));
                        QLog.logError("memolog", "待办上一个是EditText: position - 1---" + (EditNoteFragment.getFocusPosition(this.listener.fragment) - 1) + "---aboveText: " + aboveOperationText);
                        newAddTextSelection = aboveText.length() + oldTodoText.length() + 1;
                        insertItems.add(new ToDoOperation.InsertItem(RootOperation.EDITOR_TYPE, EditNoteFragment.getFocusPosition(this.listener.fragment) - 1, aboveOperationText, aboveId));
                        newAddEditIndex = EditNoteFragment.getFocusPosition(this.listener.fragment) - 1;
                    } else {
                        newAddEditIndex = EditNoteFragment.getFocusPosition(this.listener.fragment);
                    }
                    insertItems.add(new ToDoOperation.InsertItem(RootOperation.TODO_TYPE, newAddEditIndex, oldCurrentEditString, newAddEditId));
                    EditNoteFragment.getEditAdapter(this.listener.fragment).setData(newAddEditIndex, new EditorOperation.Builder().editTextId(newAddEditId).selection(newAddTextSelection).text(newAddText).paragraphStyle(paragraphStyle).build());
                    EditNoteFragment.getEditAdapter(this.listener.fragment).setFocusedPosition(newAddEditIndex);
                    insertItems.sort(new InsertIndexComparator(this));
                    EditNoteFragment.getRtManager(this.listener.fragment).getOperationManager().addToDoOperation(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_DELETE).position(newAddEditIndex).selection(newAddTextSelection).focusPosition(EditNoteFragment.getFocusPosition(this.listener.fragment)).editTextId(newAddEditId).insertItems(insertItems).text(newAddText).paragraphStyle(paragraphStyle).completed(((ToDoOperation) this.operation).isCompleted()).build());
                    if (TextUtils.isEmpty(newAddText)) {
                        // An empty result gets a RefreshEditorAltRunnable posted to the
                        // RecyclerView, so it runs after this pass.
                        EditNoteFragment.getRecyclerView(this.listener.fragment).post(new RefreshEditorAltRunnable(this));
                    }
                    QLog.logError("memolog", "checkbox转edit: tempText--" + newAddText + "---position: " + newAddEditIndex);
                }
                EditNoteFragment.refreshSaveState(this.listener.fragment);
            }
            // Hides the more-functions panel after either conversion.
            this.listener.fragment.setMoreFunctionVisible(false);
        }
    }

    public OperationConvertRunnable(final EditNoteFragmentListener listener, final RootOperation rootOperation) {
        this.listener = listener;
        this.operation = rootOperation;
    }
}
