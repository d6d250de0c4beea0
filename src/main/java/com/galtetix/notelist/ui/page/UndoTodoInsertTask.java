/*
 * Undoes a to-do insertion on the note's row adapter. Without insert items it restores a single
 * to-do at the operation's position, either replacing a matching editor row or inserting a new
 * row; with insert items it swaps the one row at the anchor position for a run of rebuilt to-do
 * and editor rows. Both paths renumber rows from the changed position whenever rows are added, and
 * refresh the fragment's save state.
 */
package com.galtetix.notelist.ui.page;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

public class UndoTodoInsertTask implements Runnable {
    public final ToDoOperation todoOperation;
    public final EditNoteFragmentListener listener;

    public UndoTodoInsertTask(EditNoteFragmentListener listener, ToDoOperation todoOperation) {
        this.listener = listener;
        this.todoOperation = todoOperation;
    }

    @Override
    public void run() {
        int selection = todoOperation.getSelection();
        List<ToDoOperation.InsertItem> insertItems = todoOperation.getInsertItems();
        if (insertItems == null || insertItems.isEmpty()) {
            //单个待办的插入
            int position = todoOperation.getPosition();
            EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(position);
            RootOperation rootOperation = EditNoteFragment.getEditAdapter(listener.fragment).getItemOrNull(position);
            // The row is replaced only if it is an editor row carrying the same edit id as the
            // to-do; any other row, or none, gets a new to-do inserted at that index.
            boolean editMatch = rootOperation instanceof EditorOperation
                    && rootOperation.getEditId() == (todoOperation.getEditId());
            if (editMatch) {
                EditNoteFragment.getEditAdapter(listener.fragment).setData(position,
                        new ToDoOperation.Builder()
                                .position(position).selection(selection)
                                .editTextId(todoOperation.getEditId())
                                .text(todoOperation.getText())
                                .completed(todoOperation.isCompleted())
                                .build());
            } else {
                EditNoteFragment.getEditAdapter(listener.fragment).addData(position,
                        new ToDoOperation.Builder()
                                .position(position).selection(selection)
                                .editTextId(todoOperation.getEditId())
                                .text(todoOperation.getText())
                                .completed(todoOperation.isCompleted())
                                .build());
                // Only the insert branch shifts later rows, so only it renumbers operations from
                // this position onward.
                listener.fragment.updateOperationsFrom(position);
            }
            listener.fragment.postRefreshLayout();
            QLog.logError("qnetnote","撤销还原---插入待办: position---" + position
                    + "---tag: " + todoOperation.getEditId());
            //修改底部填充高度
            EditNoteFragment.refreshSaveState(listener.fragment);
        } else {
            //切分文本的插入
            List<RootOperation> fileInsertItems = new ArrayList<>();
            int pos = todoOperation.getPosition();
            for (int i = 0; i < insertItems.size(); i++) {
                ToDoOperation.InsertItem insertItem = insertItems.get(i);
                int position = insertItem.getInsertIndex();
                // Items whose type is neither to-do nor editor are logged but not added, so the
                // replacement run can be shorter than the item list.
                if (insertItem.getType() == RootOperation.TODO_TYPE) {
                    ToDoOperation operation = new ToDoOperation.Builder()
                            .position(position).selection(selection)
                            .editTextId(insertItem.getEditId())
                            .todoType(ToDoOperation.TODO_TYPE_ADD)
                            .text(insertItem.getText())
                            .build();
                    fileInsertItems.add(operation);
                } else if (insertItem.getType() == RootOperation.EDITOR_TYPE) {
                    EditorOperation operation = new EditorOperation.Builder()
                            .editTextId(insertItem.getEditId())
                            .selection(selection)
                            .text(insertItem.getText())
                            .build();
                    fileInsertItems.add(operation);
                }
                QLog.logError("qnetnote","撤销还原---插入待办---position: " + position
                        + "---text: " + insertItem.getText());
            }
            // This type anchors the rows one place earlier: a position of 5 sends both removeAt
            // and addData to 4.
            if (todoOperation.getTodoType() == ToDoOperation.TODO_TYPE_USE_TODO_POSITION) {
                pos = todoOperation.getPosition() - 1;
            }
            // The anchor row is removed before the list goes in at the same index: with pos 4 and
            // three built rows, row 4 is replaced by rows 4 to 6.
            EditNoteFragment.getEditAdapter(listener.fragment).removeAt(pos);
            EditNoteFragment.getEditAdapter(listener.fragment).addData(pos, fileInsertItems);
            listener.fragment.updateOperationsFrom(pos);
            //修改底部填充高度
            EditNoteFragment.refreshSaveState(listener.fragment);
            // The fallback focus uses the operation's position, not the adjusted pos, so with the
            // earlier-anchoring type and no recorded refocus, focus lands one row past the first
            // inserted row.
            int unReFocusPosition = todoOperation.getUnReFocusPosition() != Integer.MAX_VALUE ?
                    todoOperation.getUnReFocusPosition() : todoOperation.getPosition();
            EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(unReFocusPosition);
            EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(unReFocusPosition);
        }
    }
}
