/*
 * Undoes an image operation on the note's row adapter along one of three paths: removing inserted
 * image rows while restoring text rows an image sat inside, joining the text of three recorded
 * rows into one row and dropping the other two, or removing the single row at the operation's
 * position. The first and last paths then focus the row before the recorded start, and every path
 * ends by refreshing the fragment's save state.
 */
package com.galtetix.notelist.ui.page;

import android.text.TextUtils;

import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.List;

public class UndoImageOperationTask implements Runnable {
    public final ImageOperation imageOperation;
    public final EditNoteFragmentListener listener;

    public UndoImageOperationTask(EditNoteFragmentListener listener, ImageOperation imageOperation) {
        this.listener = listener;
        this.imageOperation = imageOperation;
    }

    @Override
    public void run() {
        List<ImageOperation.InsertItem> insertItems = imageOperation.getInsertItems();
        List<ImageOperation.DeleteItem> deleteItems = imageOperation.getDeleteItems();
        if (insertItems != null && !insertItems.isEmpty()) {
            boolean remainInText = false;
            // Walking from the last item to the first means a removeAt at one index does not shift
            // the rows that earlier items still point to, as long as insert indexes ascend.
            for (int i = insertItems.size() - 1; i >= 0; i--) {
                ImageOperation.InsertItem insertItem = insertItems.get(i);
                int position = insertItem.getInsertIndex();
                // A non-empty start text marks an image placed inside a text row; that row is
                // rewritten with the operation's original text, edit id and caret instead of being
                // removed.
                if (!TextUtils.isEmpty(insertItem.getStartText())) {
                    //插入到文本里面的图片
                    remainInText = true;
                    RootOperation operation = EditNoteFragment.getEditAdapter(listener.fragment).getData().get(position);
                    operation.setText(imageOperation.getOriText());
                    operation.setEditId(imageOperation.getEditId());
                    operation.setSelection(imageOperation.getSelection());
                    EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(position);
                    QLog.logError("qnetnote","撤销还原---删除插入文字之中的图片--position: " + position
                            + "---startText: " + insertItem.getStartText()
                            + "---endText: " + insertItem.getEndText());
                } else {
                    QLog.logError("qnetnote","撤销还原---删除图片---position: " + position);
                    EditNoteFragment.getEditAdapter(listener.fragment).removeAt(position);
                }
            }
            // Integer.MAX_VALUE means no refocus position was recorded, so the start position is
            // used; one is then subtracted to aim at the row before it.
            int finalPosition = (imageOperation.getUnReFocusPosition() != Integer.MAX_VALUE)
                    ? imageOperation.getUnReFocusPosition() : imageOperation.getStartPosition();
            finalPosition -= 1;
            // When that lands on row 0 and row 1 exists, focus moves to row 1 with its caret at 0:
            // a start position of 1 gives 0, then 1.
            if (finalPosition == 0
                    && EditNoteFragment.getEditAdapter(listener.fragment).getItemOrNull(finalPosition + 1) != null) {
                EditNoteFragment.getEditAdapter(listener.fragment).getItem(finalPosition + 1).setSelection(0);
                finalPosition = finalPosition + 1;
            }
            if (EditNoteFragment.getEditAdapter(listener.fragment).getItemOrNull(finalPosition) != null) {
                // The saved caret is applied only when no inserted image sat inside text, since an
                // in-text image already restored its row's selection above.
                if (!remainInText) {
                    //移除图片后光标焦点
                    RootOperation operation = EditNoteFragment.getEditAdapter(listener.fragment).getData().get(finalPosition);
                    operation.setSelection(imageOperation.getSelection());
                }
                //焦点位置
                EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(finalPosition);
                EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(finalPosition);
            }
        } else if (deleteItems != null && !deleteItems.isEmpty()) {
            // This path needs at least three items, as get(2) throws otherwise; item 0 gives the
            // kept row and leading text, item 2 the trailing text, and items 2 and 1 the rows to
            // drop.
            ImageOperation.DeleteItem startItem = deleteItems.get(0);
            ImageOperation.DeleteItem endItem = deleteItems.get(2);
            //恢复到图片删除后的文字位置下，初始的文本
            RootOperation operation = EditNoteFragment.getEditAdapter(listener.fragment).getData().get(startItem.getInsertIndex());
            operation.setText(startItem.getStartText() + "<br/>" + endItem.getEndText());
            //移除图片后光标焦点
            operation.setSelection(imageOperation.getSelection());
            EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(startItem.getInsertIndex());
            EditNoteFragment.getEditAdapter(listener.fragment).setData(startItem.getInsertIndex(), operation);
            // The row of item 2 is removed before that of item 1, so when item 1's index is the
            // lower one it still points at the same row.
            EditNoteFragment.getEditAdapter(listener.fragment).removeAt(deleteItems.get(2).getInsertIndex());
            EditNoteFragment.getEditAdapter(listener.fragment).removeAt(deleteItems.get(1).getInsertIndex());
            QLog.logError("qnetnote","撤销还原---onDeleteImage删除图片时，有合并文本---filePosition: " + deleteItems.get(1).getInsertIndex()
                    + "mergeText: " + startItem.getStartText() + "<br/>" + endItem.getEndText());
        } else {
            //移除掉对应焦点待办/图片
            EditNoteFragment.getEditAdapter(listener.fragment).removeAt(imageOperation.getPosition());
            int finalPosition = (imageOperation.getUnReFocusPosition() != Integer.MAX_VALUE)
                    ? imageOperation.getUnReFocusPosition() : imageOperation.getStartPosition();
            finalPosition -= 1;
            if (finalPosition == 0
                    && EditNoteFragment.getEditAdapter(listener.fragment).getItemOrNull(finalPosition + 1) != null) {
                EditNoteFragment.getEditAdapter(listener.fragment).getItem(finalPosition + 1).setSelection(0);
                finalPosition = finalPosition + 1;
            }
            if (EditNoteFragment.getEditAdapter(listener.fragment).getItemOrNull(finalPosition) != null) {
                //焦点位置
                EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(finalPosition);
                EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(finalPosition);
            }
        }
        //修改底部填充高度
        EditNoteFragment.refreshSaveState(listener.fragment);
    }
}
