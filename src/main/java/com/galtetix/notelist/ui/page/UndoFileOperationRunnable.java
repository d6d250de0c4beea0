/*
 * Reverts a FileOperation by editing the adapter list of the listener's fragment in place. With
 * insert records, it removes the blocks the operation added and puts the original text back into
 * any block that was split. With delete records, it joins the text before and after the file back
 * into one block and drops the other two entries. With neither, it removes the single block at the
 * operation's position. Each path then moves focus near that position and refreshes the save
 * state.
 */
package com.galtetix.notelist.ui.page;

import android.text.TextUtils;

import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.List;

public class UndoFileOperationRunnable implements Runnable {
    public final EditNoteFragmentListener listener;
    public final FileOperation operation;

    @Override
    public void run() {
        List<FileOperation.InsertItem> insertItems = this.operation.getInsertItems();
        List<FileOperation.DeleteItem> deleteItems = this.operation.getDeleteItems();
        if (insertItems != null && !insertItems.isEmpty()) {
            boolean hasTextRestore = false;
            // Walks the records from last to first, so removing an item does not shift the indices
            // of records still to be handled.
            for (int i = insertItems.size() - 1; i >= 0; i--) {
                FileOperation.InsertItem item = insertItems.get(i);
                int insertIndex = item.getInsertIndex();
                // A record with start text marks a block split around the file. That block gets
                // back the operation's original text, edit id and selection instead of being
                // removed.
                if (!TextUtils.isEmpty(item.getStartText())) {
                    RootOperation restoredOperation = EditNoteFragment.getEditAdapter(this.listener.fragment).getData().get(insertIndex);
                    restoredOperation.setText(this.operation.getOriText());
                    restoredOperation.setEditId(this.operation.getEditId());
                    restoredOperation.setSelection(this.operation.getSelection());
                    EditNoteFragment.getEditAdapter(this.listener.fragment).notifyItemChanged(insertIndex);
                    hasTextRestore = true;
                    QLog.logError("memolog", "撤销还原---onDeleteFile还原文本--position: " + insertIndex + "---startText: " + item.getStartText() + "---endText: " + item.getEndText());
                } else {
                    EditNoteFragment.getEditAdapter(this.listener.fragment).removeAt(insertIndex);
                }
            }
            // Integer.MAX_VALUE marks an unset unReFocusPosition, which falls back to the
            // operation's position; focus goes to the block before it, so position 3 gives 2.
            int pos = (this.operation.getUnReFocusPosition() != Integer.MAX_VALUE ? this.operation.getUnReFocusPosition() : this.operation.getPosition()) - 1;
            // At index 0, focus moves to index 1 with the cursor at its start, when that item
            // exists.
            if (pos == 0 && EditNoteFragment.getEditAdapter(this.listener.fragment).getItemOrNull(pos + 1) != null) {
                EditNoteFragment.getEditAdapter(this.listener.fragment).getItem(pos + 1).setSelection(0);
                pos++;
            }
            if (EditNoteFragment.getEditAdapter(this.listener.fragment).getItemOrNull(pos) != null) {
                // A restored block already carries the operation's selection, so the selection is
                // applied here only when nothing was restored.
                if (!hasTextRestore) {
                    EditNoteFragment.getEditAdapter(this.listener.fragment).getData().get(pos).setSelection(this.operation.getSelection());
                }
                EditNoteFragment.getEditAdapter(this.listener.fragment).setFocusedPosition(pos);
                EditNoteFragment.getEditAdapter(this.listener.fragment).notifyItemChanged(pos);
            }
        } else if (deleteItems != null && !deleteItems.isEmpty()) {
            // Merge the text that surrounded the deleted file back into one block
            FileOperation.DeleteItem startItem = deleteItems.get(0);
            // Needs at least three records: index 0 holds the text before the file, 1 the file
            // block and 2 the text after it.
            FileOperation.DeleteItem endItem = deleteItems.get(2);
            RootOperation mergedOperation = EditNoteFragment.getEditAdapter(this.listener.fragment).getData().get(startItem.getInsertIndex());
            // For example, start text "ab" and end text "cd" become "ab<br/>cd" in the first
            // block.
            mergedOperation.setText(startItem.getStartText() + "<br/>" + endItem.getEndText());
            mergedOperation.setSelection(this.operation.getSelection());
            EditNoteFragment.getEditAdapter(this.listener.fragment).setData(startItem.getInsertIndex(), mergedOperation);
            // The after-text block is removed before the file block; with the after block at the
            // higher index, the file's recorded index stays valid.
            EditNoteFragment.getEditAdapter(this.listener.fragment).removeAt(deleteItems.get(2).getInsertIndex());
            EditNoteFragment.getEditAdapter(this.listener.fragment).removeAt(deleteItems.get(1).getInsertIndex());
            // Focus moves only when an item still exists just before the operation's position
            // after the merge.
            if (EditNoteFragment.getEditAdapter(this.listener.fragment).getItemOrNull(this.operation.getPosition() - 1) != null) {
                int pos = (this.operation.getUnReFocusPosition() != Integer.MAX_VALUE ? this.operation.getUnReFocusPosition() : this.operation.getPosition()) - 1;
                if (pos == 0 && EditNoteFragment.getEditAdapter(this.listener.fragment).getItemOrNull(pos + 1) != null) {
                    EditNoteFragment.getEditAdapter(this.listener.fragment).getItem(pos + 1).setSelection(0);
                    pos++;
                }
                if (EditNoteFragment.getEditAdapter(this.listener.fragment).getItemOrNull(pos) != null) {
                    EditNoteFragment.getEditAdapter(this.listener.fragment).setFocusedPosition(pos);
                    EditNoteFragment.getEditAdapter(this.listener.fragment).notifyItemChanged(pos);
                }
            }
            QLog.logError("memolog", "撤销还原---onDeleteFile删除文件时，有合并文本---filePosition: " + deleteItems.get(1).getInsertIndex() + "---mergeText: " + startItem.getStartText() + "<br/>" + endItem.getEndText());
        } else {
            // With no records, the operation added one block; that block is removed and focus goes
            // to the block before it.
            EditNoteFragment.getEditAdapter(this.listener.fragment).removeAt(this.operation.getPosition());
            this.listener.fragment.handleItemFocus(this.operation.getPosition() - 1);
        }
        EditNoteFragment.refreshSaveState(this.listener.fragment);
    }

    public UndoFileOperationRunnable(final EditNoteFragmentListener listener, final FileOperation fileOperation) {
        this.listener = listener;
        this.operation = fileOperation;
    }
}
