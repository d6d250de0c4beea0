/*
 * Undoes a to-do conversion in the note's row list. If the operation recorded inserted rows, it
 * removes them and puts back the original text row with its cursor. Otherwise it removes the to-do
 * row outright or replaces it with a plain text row. Both paths refresh the save state, and
 * updateOperationsFrom renumbers rows wherever rows were added or removed.
 */
package com.galtetix.notelist.ui.page;

import android.text.TextUtils;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.List;

public class UndoToDoRunnable implements Runnable {

    final EditNoteFragmentListener listener;
    final ToDoOperation toDoOperation;

    public UndoToDoRunnable(EditNoteFragmentListener listener, ToDoOperation toDoOperation) {
        this.listener = listener;
        this.toDoOperation = toDoOperation;
    }

    @Override
    public void run() {
        List<ToDoOperation.InsertItem> insertList = toDoOperation.getInsertItems();
        if (null != insertList && !insertList.isEmpty()){
            int selection = toDoOperation.getSelection();
            // 删除多余的插入的正文
            for(int i = insertList.size() - 1; i >= 0; i--){
                // Removal runs from the last insert item to the first, so with ascending indices
                // each removal leaves the rows still to remove in place.
                int position = insertList.get(i).getInsertIndex();
                EditNoteFragment.getEditAdapter(listener.fragment).removeAt(position);
                QLog.logError("qnetnote", "撤销还原---删除待办InsertItem---position: " + position);
            }

            int position = toDoOperation.getPosition();
            if (toDoOperation.getTodoType() == ToDoOperation.TODO_TYPE_USE_TODO_POSITION) {
                // For this type the text row goes back one row above the saved position, so
                // position 5 becomes 4.
                position = toDoOperation.getPosition() - 1;
            }
            long editId = toDoOperation.getEditId();
            EditNoteFragment.getEditAdapter(listener.fragment).addData(position, new EditorOperation.Builder()
                    .position(position)
                    .selection(selection)
                    .editTextId(editId)
                    .text(toDoOperation.getText())
                    .build());

            listener.fragment.updateOperationsFrom(position);
            EditNoteFragment.refreshSaveState(listener.fragment);
            EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(position);
            EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(position);
            return;
        }

        int position = toDoOperation.getPosition();
        RootOperation oldOper = EditNoteFragment.getEditAdapter(listener.fragment).getData().get(position);
        long editId = toDoOperation.getEditId();

        // The whole row is removed when the operation covered the whole to-do or the row's current
        // text is empty; focus moves to the row above before the removal.
        if (toDoOperation.isWhole() || TextUtils.isEmpty(oldOper.getText())) {
            // 恢复整个todo
            int focusPosition = position - 1;
            EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(focusPosition);
            EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(focusPosition);
            EditNoteFragment.getEditAdapter(listener.fragment).removeAt(position);
            listener.fragment.updateOperationsFrom(position);
        } else {
            // 恢复text
            String text;
            // The saved span text, when present, takes priority over the row's current text as the
            // restored plain text.
            if (!TextUtils.isEmpty(toDoOperation.getSpanText())) {
                text = toDoOperation.getSpanText();
            } else {
                text = oldOper.getText();
            }
            EditNoteFragment.getEditAdapter(listener.fragment).setData(position, new EditorOperation.Builder().editTextId(editId).text(text).build());
        }
        QLog.logError("qnetnote", "撤销还原---删除待办---position：" + position + "---当前text: " + oldOper.getText() + "---回退栈text: " + toDoOperation.getText());
        EditNoteFragment.refreshSaveState(listener.fragment);
    }
}
