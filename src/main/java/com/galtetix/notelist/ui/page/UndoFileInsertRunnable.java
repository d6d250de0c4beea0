/*
 * Rebuilds the rows that undoing a file insertion needs, chosen by what the FileOperation carries.
 * With insert items, each item either restores text into an existing row or becomes a new file or
 * text row, and the new rows are added in one batch at the operation's position. With delete
 * items, three entries are read as the text before, the file and the text after a merge. With
 * neither, only the single file row is re-added and a DelayedPositionRunnable is posted. Each path
 * adjusts focus through the adapter, and refreshSaveState runs at the end.
 */
package com.galtetix.notelist.ui.page;

import android.text.TextUtils;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件插入的撤销还原 Runnable。
 */
public class UndoFileInsertRunnable implements Runnable {
    public final EditNoteFragmentListener listener;
    public final FileOperation operation;

    public UndoFileInsertRunnable(final EditNoteFragmentListener listener, final FileOperation operation) {
        this.listener = listener;
        this.operation = operation;
    }

    @Override
    public void run() {
        List<FileOperation.InsertItem> insertItems = operation.getInsertItems();
        // Delete items are held as a raw list and cast entry by entry to FileOperation.DeleteItem.
        List<?> deleteItems = operation.getDeleteItems();
        // The operation's edit id goes to every re-created file row; text rows use each item's own
        // edit id.
        long editTextId = operation.getEditId();

        // Insert items take precedence; delete items are only looked at when there are no insert
        // items.
        if (insertItems != null && !insertItems.isEmpty()) {
            List<RootOperation> insertOperations = new ArrayList<>();
            for (int i = 0; i < insertItems.size(); i++) {
                FileOperation.InsertItem insertItem = insertItems.get(i);
                int filePosition = insertItem.getInsertIndex();
                String startText = insertItem.getStartText();
                String endText = insertItem.getEndText();
                // The branches are tried in order and at most one applies per item. A non-empty
                // startText restores text in the existing row at insertIndex and queues nothing,
                // so even a file item with startText is not re-created. An item that matches no
                // branch is only logged. For example, items [startText "a" at 2, file at 3] update
                // row 2 and queue only the file.
                if (!TextUtils.isEmpty(startText)) {
                    // 优先恢复文本内容
                    EditNoteFragment.getEditAdapter(listener.fragment).getData().get(filePosition).setText(startText);
                    EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(filePosition);
                } else if (insertItem.getType() == RootOperation.FILE_TYPE) {
                    // 只有文件
                    FileOperation addFileOperation = new FileOperation.Builder()
                            .position(filePosition)
                            .editTextId(editTextId)
                            .unReFocusPosition(operation.getUnReFocusPosition())
                            .rootType(operation.getRootType())
                            .fileType(FileOperation.FILE_TYPE_ADD)
                            .file(insertItem.getFile())
                            .build();
                    // The file row records insertIndex as its position, but the whole batch is
                    // added at operation.getPosition(), so the order of insertOperations decides
                    // where each row lands.
                    insertOperations.add(addFileOperation);
                } else if (!TextUtils.isEmpty(endText)) {
                    // 文本插入
                    EditorOperation editOperation = new EditorOperation.Builder()
                            .editTextId(insertItem.getEditId())
                            .text(endText)
                            .build();
                    // Text rows built here carry no position; their place comes from the batch
                    // order.
                    insertOperations.add(editOperation);
                } else if (insertItem.getType() == RootOperation.EDITOR_TYPE) {
                    // 空文本栏
                    EditorOperation editOperation = new EditorOperation.Builder()
                            .editTextId(insertItem.getEditId())
                            .text(insertItem.getEndText())
                            .build();
                    // This branch is reached only when endText is empty, so the row is created
                    // with that empty or null text.
                    insertOperations.add(editOperation);
                }
                QLog.log("demoapp", "撤销还原---插入文件---position: " + filePosition
                        + "---startText: " + startText + "---endText: " + endText);
            }
            // Integer.MAX_VALUE means no saved focus target. A saved target is set before the
            // batch is added; otherwise focus goes to the row after the operation's position once
            // the new rows exist.
            if (operation.getUnReFocusPosition() != Integer.MAX_VALUE) {
                EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(operation.getUnReFocusPosition());
            }
            // 批量插入
            EditNoteFragment.getEditAdapter(listener.fragment).addData(operation.getPosition(), insertOperations);
            // getItemOrNull guards the lookup; for example, position 4 focuses row 5 only if the
            // adapter has at least six items.
            if (operation.getUnReFocusPosition() == Integer.MAX_VALUE &&
                    EditNoteFragment.getEditAdapter(listener.fragment).getItemOrNull(operation.getPosition() + 1) != null) {
                EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(operation.getPosition() + 1);
                EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(operation.getPosition() + 1);
            }
        } else if (deleteItems != null && !deleteItems.isEmpty()) {
            // This path reads deleteItems at indexes 0, 1 and 2 and casts each to DeleteItem, so
            // it needs at least three such entries.
            List<RootOperation> insertOperations = new ArrayList<>();
            // 前一个文本栏--后一个文件
            FileOperation.DeleteItem textBeforeItem = (FileOperation.DeleteItem) deleteItems.get(0);
            // 还原文本内容
            RootOperation olderEditOperation = EditNoteFragment.getEditAdapter(listener.fragment).getData().get(textBeforeItem.getInsertIndex());
            // The first entry's startText goes back into the row already at its insertIndex; that
            // row is updated in place, not inserted.
            olderEditOperation.setText(textBeforeItem.getStartText());
            // 更新当前内容数据
            EditNoteFragment.getEditAdapter(listener.fragment).setData(textBeforeItem.getInsertIndex(), olderEditOperation);

            // 插入文件
            FileOperation.DeleteItem fileItem = (FileOperation.DeleteItem) deleteItems.get(1);
            // Only the file and the following text row are new; both go into a batch added at the
            // operation's position.
            FileOperation addFileOperation = new FileOperation.Builder()
                    .position(fileItem.getInsertIndex())
                    .editTextId(editTextId)
                    .rootType(operation.getRootType())
                    .fileType(FileOperation.FILE_TYPE_ADD)
                    .file(fileItem.getFile())
                    .build();
            insertOperations.add(addFileOperation);

            // 新增后一个栏输入框数据
            FileOperation.DeleteItem textAfterItem = (FileOperation.DeleteItem) deleteItems.get(2);
            EditorOperation editOperation = new EditorOperation.Builder()
                    .editTextId(textAfterItem.getEditId())
                    .text(textAfterItem.getEndText())
                    .build();
            insertOperations.add(editOperation);

            // 批量插入
            EditNoteFragment.getEditAdapter(listener.fragment).addData(operation.getPosition(), insertOperations);
            // The focus target is the saved position when set, otherwise position + 1; for
            // example, position 3 with no saved target focuses row 4.
            int nextPosition = operation.getUnReFocusPosition() != Integer.MAX_VALUE ?
                    operation.getUnReFocusPosition() : operation.getPosition() + 1;
            // The size check uses position + 1 even when a saved target is chosen, so focus is set
            // only if a row exists after the operation's position.
            if (operation.getPosition() + 1 < EditNoteFragment.getEditAdapter(listener.fragment).getData().size()) {
                EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(nextPosition);
                EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(nextPosition);
            }
            QLog.log("demoapp", "撤销还原---onInsertFile插入文件时，有合并文本---filePosition: "
                    + ((FileOperation.DeleteItem) deleteItems.get(1)).getInsertIndex() + "mergeText: "
                    + textBeforeItem.getStartText() + "<br/>" + textAfterItem.getEndText());
        } else {
            // 插入文件
            int filePosition = operation.getPosition();
            // Without any items, the operation's own file is re-added alone at the operation's
            // position.
            FileOperation addFileOperation = new FileOperation.Builder()
                    .position(filePosition)
                    .editTextId(editTextId)
                    .rootType(operation.getRootType())
                    .fileType(FileOperation.FILE_TYPE_ADD)
                    .file(operation.getFile())
                    .build();
            EditNoteFragment.getEditAdapter(listener.fragment).addData(filePosition, addFileOperation);
            // DelayedPositionRunnable runs on a later pass of the UI queue, after this addData;
            // this path sets no focus itself.
            EditNoteFragment.getRecyclerView(listener.fragment).post(new DelayedPositionRunnable(this, filePosition));
            QLog.log("demoapp", "撤销还原---插入文件---insertItems.isEmpty()---position: " + operation.getPosition());
        }
        // Save state is refreshed once, after whichever path ran.
        EditNoteFragment.refreshSaveState(listener.fragment);
    }
}
