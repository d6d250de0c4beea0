/*
 * Receives events from checklist rows: text edits, a new line being edited, check toggles, focus
 * changes, line deletion and editor actions with their key event.
 */
package app.checklist.callback;

import android.view.KeyEvent;

import notes.easy.android.mynotes.models.CheckListViewItem;

public interface CheckListEventListener {

    void afterTextChanged();

    void onNewLineItemEdited(CheckListViewItem newItem);

    void onItemChecked(CheckListViewItem item, boolean isChecked);

    void onCheckListItemFocusChange(boolean hasFocus);

    void onLineDeleted(CheckListViewItem item);

    void onEditorActionPerformed(CheckListViewItem item, int actionId, KeyEvent event);

}
