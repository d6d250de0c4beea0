/*
 * Replays one text-editor undo or redo step on the note's list adapter, branching on the operation
 * type. The types are a merge of two text blocks, a merge-add where a block's text is cleared or
 * restored, and the insertion or removal of a whole text block. The same runnable serves both
 * directions, chosen by isUndo. After changing adapter data it moves focus and rebinds the touched
 * rows. Every branch except merge-add ends by refreshing the fragment's save state.
 */
package com.galtetix.notelist.ui.page;

import android.view.View;
import android.widget.EditText;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.R;
import com.pridelor.libbase.qlog.QLog;

public class UndoEditorRunnable implements Runnable {

    final EditNoteFragmentListener listener;
    final EditorOperation operation;
    /**
     * True to reverse the operation, false to apply it again.
     */
    final boolean isUndo;

    public UndoEditorRunnable(EditNoteFragmentListener listener, EditorOperation operation, boolean isUndo) {
        this.listener = listener;
        this.operation = operation;
        this.isUndo = isUndo;
    }

    @Override
    public void run() {
        // 恢复可编辑撤销列表
        if (operation.getEditorType() == EditorOperation.EDITOR_TYPE_MERGE) {
            // Any exception in this branch is caught and dropped, so the save-state refresh at the
            // end still runs.
            try {
                // editIndex is the row that holds the merged text and unReFocusPosition is the
                // other row, so their order tells on which side the text was joined.
                int selection = operation.getEditIndex();
                int position = operation.getUnReFocusPosition();
                boolean isDeleteForward = false;
                if(selection < position){
                    isDeleteForward = true;
                }
                RootOperation rootOperation = EditNoteFragment.getEditAdapter(listener.fragment).getItemOrNull(selection);
                if (rootOperation instanceof EditorOperation){
                    // The row's rt_edit view is needed because undo edits its live text directly;
                    // if that row is not bound to an EditText, only the focus moves.
                    View view = EditNoteFragment.getEditAdapter(listener.fragment).getViewByPosition(selection, R.id.rt_edit);
                    if(view instanceof EditText){
                        EditText editText = (EditText) view;
                        if(isUndo){
                            // Undo cuts the characters from fromTextIndex to toTextIndex out of
                            // the merged text and sends focus back to the other row.
                            editText.getText().delete(operation.getFromTextIndex(), operation.getToTextIndex());
                            selection = position;
                        }else {
                            String text;
                            // Redo rebuilds the merged text with a <br/> separator, putting the
                            // saved text after the current text when the other row lay below,
                            // otherwise before it; for example, saved "ab", current "cd" and the
                            // other row above give "ab<br/>cd".
                            if(isDeleteForward){
                                text = EditNoteFragment.getEditAdapter(listener.fragment).getData().get(selection).getText() + "<br/>" + operation.getText();
                            }else {
                                text = operation.getText() + "<br/>" + EditNoteFragment.getEditAdapter(listener.fragment).getData().get(selection).getText();
                            }
                            // 恢复后当前textview的文本
                            RootOperation oldEditorOperation = EditNoteFragment.getEditAdapter(listener.fragment).getData().get(selection);
                            oldEditorOperation.setText(text);
                            if(!isDeleteForward){
                                // Puts the cursor right after the saved text, at the join; for
                                // saved text "ab" that is offset 2.
                                oldEditorOperation.setSelection(operation.getText().length());
                            }
                        }
                    } else {
                        selection = position;
                    }
                } else {
                    selection = position;
                }
                EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(selection);
                EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(selection);
            } catch (Exception e) {
            }
        } else if(operation.getEditorType() == EditorOperation.EDITOR_TYPE_MERGE_ADD){
            int position = operation.getPosition();
            if(isUndo){
                int focusPosition;
                // Integer.MAX_VALUE marks that no focus row was recorded; focus then goes to the
                // row after the cleared one, so position 3 gives 4.
                if(operation.getUnReFocusPosition() != Integer.MAX_VALUE){
                    focusPosition = operation.getUnReFocusPosition();
                }else {
                    focusPosition = position + 1;
                }
                if(EditNoteFragment.getEditAdapter(listener.fragment).getItemOrNull(position) != null){
                    EditNoteFragment.getEditAdapter(listener.fragment).getItem(position).setText("");
                    EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(position);
                }
                EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(focusPosition);
                EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(focusPosition);
            }else {
                if(EditNoteFragment.getEditAdapter(listener.fragment).getItemOrNull(position) != null){
                    EditNoteFragment.getEditAdapter(listener.fragment).getItem(position).setText(operation.getText());
                    EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(position);
                }
            }
            // Returns before the save-state refresh at the end of run.
            return;
        } else {
            int focusPosition;
            if (operation.getEditorType() == EditorOperation.EDITOR_TYPE_ADD) {
                if (isUndo) {
                    // 删除整个插入的EditText
                    int position = operation.getPosition();
                    // Undoing an add removes that row and focuses the row above it.
                    focusPosition = position - 1;
                    EditNoteFragment.getEditAdapter(listener.fragment).removeAt(position);
                } else {
                    // 重新插入整个删除的EditText
                    int position = operation.getPosition();
                    focusPosition = position;
                    EditNoteFragment.getEditAdapter(listener.fragment).addData(position, new EditorOperation.Builder().position(position).editTextId(operation.getEditId()).text(operation.getText()).goneView(operation.isGoneView()).build());
                }
            } else {
                // Other types are whole-row removals, handled the opposite way: undo inserts the
                // saved row again and redo removes it.
                if (isUndo) {
                    // 重新插入整个删除的EditText
                    focusPosition = operation.getPosition();
                    EditNoteFragment.getEditAdapter(listener.fragment).addData(focusPosition, new EditorOperation.Builder().position(focusPosition).editTextId(operation.getEditId()).text(operation.getText()).goneView(operation.isGoneView()).build());
                } else {
                    // 删除整个插入的EditText
                    focusPosition = operation.getPosition() - 1;
                    EditNoteFragment.getEditAdapter(listener.fragment).removeAt(focusPosition + 1);
                }
            }

            // Rebinds the columnCount rows after the changed position so they show the shift;
            // position 4 with 2 columns rebinds rows 5 and 6.
            int offset = operation.getPosition();
            for (int i = 1; i <= EditNoteFragment.getColumnCount(listener.fragment); i++) {
                EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(offset + i);
            }

            listener.fragment.smoothScrollTo(focusPosition, 0f);
            QLog.logError("qnetnote", "撤销还原---删除整个插入的EditText---position: " + operation.getPosition() + "----focusPosition: " + focusPosition);
        }

        EditNoteFragment.refreshSaveState(listener.fragment);
    }
}
