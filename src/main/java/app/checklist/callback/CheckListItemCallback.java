/*
 * Receives checklist-wide notices: content changes, text edits, focus changes and clearing.
 */
package app.checklist.callback;

/**
 * 清单条目回调
 */
public interface CheckListItemCallback {

    void onCheckListChanged();
    
    void afterTextChanged();

    void onCheckListItemFocusChange(boolean hasFocus);

    void onCheckListCleared();

}
