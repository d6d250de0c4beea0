/*
 * Puts the selection range saved in an EditorOperation back onto an RTEditText, then clears
 * EditNoteFragment.globalFlag; the caller decides when this runs.
 */
package com.galtetix.notelist.ui.page;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;

/**
 * 恢复选中文本范围，并重置 sFontSelectShowing。
 */
public class SelectionRestoreRunnable implements Runnable {
    public final EditNoteFragmentListener listener;
    public final RTEditText editText;
    public final EditorOperation operation;

    public SelectionRestoreRunnable(final EditNoteFragmentListener listener, final RTEditText editText,
                                    final EditorOperation operation) {
        this.listener = listener;
        this.editText = editText;
        this.operation = operation;
    }

    @Override
    public void run() {
        // 恢复选中范围
        editText.setSelection(operation.getSelectStart(), operation.getSelectEnd());
        // The flag is cleared only after setSelection, so it is still true while the selection
        // change is being applied.
        EditNoteFragment.globalFlag = false;
    }
}
