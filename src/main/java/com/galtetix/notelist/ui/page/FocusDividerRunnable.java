/*
 * Moves the adapter's focus after a divider insert. It prefers the fragment's lastSelectedIndex
 * over the current focus position, refreshes that row, then marks it focused and rebinds it.
 */
package com.galtetix.notelist.ui.page;

import com.pridelor.libbase.qlog.QLog;

/**
 * 插入分隔线后刷新焦点位置。
 */
public class FocusDividerRunnable implements Runnable {
    public final EditNoteFragmentListener listener;

    public FocusDividerRunnable(final EditNoteFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int focusPosition = EditNoteFragment.getFocusPosition(listener.fragment);
        // -1 means no saved index; a saved index is used once and reset to -1, so a later run
        // falls back to the fragment's focus position.
        if (listener.fragment.lastSelectedIndex != -1) {
            EditNoteFragment.accessRefreshItem(listener.fragment, listener.fragment.lastSelectedIndex, false);
            focusPosition = listener.fragment.lastSelectedIndex;
            listener.fragment.lastSelectedIndex = -1;
        }
        QLog.log("demoapp", "onInsertDivider---focusPosition: " + focusPosition);
        EditNoteFragment.getEditAdapter(listener.fragment).setFocusedPosition(focusPosition);
        EditNoteFragment.getEditAdapter(listener.fragment).notifyItemChanged(focusPosition);
    }
}
