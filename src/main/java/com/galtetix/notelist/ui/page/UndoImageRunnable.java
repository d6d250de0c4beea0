/*
 * Restores the note rows that an image insertion changed, using one of three modes picked from the
 * image operation's lists. With insert items it restores texts and rebuilds the split rows as one
 * batch. With delete items it undoes a merge around an image by restoring the top text and
 * inserting the image and bottom text again. With neither list it inserts a single image row
 * again. Scrolling is posted to the RecyclerView through the two helper runnables, which read this
 * object's listener and imageOperation, and the save state is refreshed at the end.
 */
package com.galtetix.notelist.ui.page;

import android.text.TextUtils;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

public class UndoImageRunnable implements Runnable {

    final EditNoteFragmentListener listener;
    final ImageOperation imageOperation;

    public UndoImageRunnable(EditNoteFragmentListener listener, ImageOperation imageOperation) {
        this.listener = listener;
        this.imageOperation = imageOperation;
    }

    @Override
    public void run() {
        List<ImageOperation.InsertItem> insertList = imageOperation.getInsertItems();
        List deleteList = imageOperation.getDeleteItems();
        long editId = imageOperation.getEditId();

        // 恢复可编辑撤销列表
        if(null != insertList && !insertList.isEmpty()) {
            List<RootOperation> deleteItems = new ArrayList<>();
            // Each insert item fills at most one row; the checks run in order, so a non-empty
            // startText wins over the type, and an item that matches no check is skipped.
            for (int i = 0; i < insertList.size(); i++) {
                ImageOperation.InsertItem insertItem = insertList.get(i);
                int position = insertItem.getInsertIndex();
                String startText = insertItem.getStartText();
                String endText = insertItem.getEndText();
                if(!TextUtils.isEmpty(startText)){
                    // A start text is written back into the existing row at insertIndex instead of
                    // creating a new row.
                    EditNoteFragment.getEditAdapter(listener.fragment).getData().get(position).setText(startText);
                    EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(position);
                }else if(insertItem.getType() == RootOperation.IMAGES_TYPE){
                    deleteItems.add(new ImageOperation.Builder().position(position).editTextId(editId).unReFocusPosition(imageOperation.getUnReFocusPosition()).imageType(ImageOperation.IMAGE_TYPE_ADD).path(insertItem.getImagePath()).build());
                }else if(!TextUtils.isEmpty(endText)){
                    deleteItems.add(new EditorOperation.Builder().editTextId(insertItem.getEditId()).text(endText).build());
                }else if(insertItem.getType() == RootOperation.EDITOR_TYPE) {
                    // Only items with an empty endText reach this case, so the rebuilt text row is
                    // empty.
                    deleteItems.add(new EditorOperation.Builder().editTextId(insertItem.getEditId()).text(insertItem.getEndText()).build());
                }
                QLog.logError("qnetnote", "撤销还原---插入图片---position: " + position + "---startText: " + startText + "---endText: " + endText);
            }

            // Focus is set before the batch insert when a focus row was recorded;
            // Integer.MAX_VALUE marks none, and then the row after the operation's position gets
            // focus, but only if that row exists.
            if(imageOperation.getUnReFocusPosition() != Integer.MAX_VALUE){
                EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(imageOperation.getUnReFocusPosition());
            }
            // All queued rows are inserted together from startPosition, in list order.
            EditNoteFragment.getEditAdapter(listener.fragment).addData(imageOperation.getStartPosition(), deleteItems);
            if(imageOperation.getUnReFocusPosition() == Integer.MAX_VALUE){
                if(EditNoteFragment.getEditAdapter(listener.fragment).getItemOrNull(imageOperation.getPosition() + 1) != null){
                    EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(imageOperation.getPosition() + 1);
                    EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(imageOperation.getPosition() + 1);
                }
            }
        }else if(null != deleteList && !deleteList.isEmpty()){
            List<RootOperation> deleteItems = new ArrayList<>();
            // The delete list is read by index: entry 0 is the text row above the image, 1 is the
            // image and 2 is the text row below; fewer than three entries throws.
            ImageOperation.DeleteItem topDeleteItem = (ImageOperation.DeleteItem) deleteList.get(0);
            RootOperation appendItem = EditNoteFragment.getEditAdapter(listener.fragment).getData().get(topDeleteItem.getInsertIndex());
            // The top row gets back its start text, which undoes the merge that joined it with the
            // bottom text.
            appendItem.setText(topDeleteItem.getStartText());
            EditNoteFragment.getEditAdapter(listener.fragment).setData(topDeleteItem.getInsertIndex(), appendItem);

            ImageOperation.DeleteItem imageDeleteItem = (ImageOperation.DeleteItem) deleteList.get(1);
            deleteItems.add(new ImageOperation.Builder().imageType(ImageOperation.IMAGE_TYPE_ADD)
                    .position(imageDeleteItem.getInsertIndex())
                    .unReFocusPosition(imageOperation.getUnReFocusPosition())
                    .editTextId(editId)
                    .path(imageDeleteItem.getImagePath())
                    .build());

            ImageOperation.DeleteItem bottomDeleteItem = (ImageOperation.DeleteItem) deleteList.get(2);
            deleteItems.add(new EditorOperation.Builder().editTextId(bottomDeleteItem.getEditId()).text(bottomDeleteItem.getEndText()).build());

            // The image row and the bottom text row are inserted together, in that order, at the
            // operation's position.
            EditNoteFragment.getEditAdapter(listener.fragment).addData(imageOperation.getPosition(), deleteItems);
            QLog.logError("qnetnote", "撤销还原---onInsertImage插入图片时，有合并文本---filePosition: " + ((ImageOperation.DeleteItem) deleteList.get(1)).getInsertIndex() + "mergeText: " + topDeleteItem.getStartText() + "<br/>" + bottomDeleteItem.getEndText());
            EditNoteFragment.getRecyclerView(listener.fragment).post(new UndoImageFocusRunnable(this));
        }else {
            int position = imageOperation.getPosition();
            EditNoteFragment.getEditAdapter(listener.fragment).addData(position, new ImageOperation.Builder().position(position)
                    .unReFocusPosition(imageOperation.getUnReFocusPosition())
                    .editTextId(editId)
                    .imageType(ImageOperation.IMAGE_TYPE_ADD)
                    .path(imageOperation.getImagePath())
                    .build());

            int offset = position;
            // Rebinds the columnCount rows after the inserted image; position 2 with 3 columns
            // rebinds rows 3, 4 and 5.
            for (int i = 1; i <= EditNoteFragment.getColumnCount(listener.fragment); i++) {
                EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(offset + i);
            }
            EditNoteFragment.getRecyclerView(listener.fragment).post(new UndoImageScrollRunnable(this, position));
            QLog.logError("qnetnote", "撤销还原---插入图片---imageList.isEmpty()---position: " + imageOperation.getPosition());
        }

        EditNoteFragment.refreshSaveState(listener.fragment);
    }
}
