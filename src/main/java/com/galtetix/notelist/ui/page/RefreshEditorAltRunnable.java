/*
 * Refreshes the editor state of the fragment reached through the owner's listener, then clears the
 * class-wide static selection flag.
 */
package com.galtetix.notelist.ui.page;

public class RefreshEditorAltRunnable implements Runnable {
    public final OperationConvertRunnable owner;

    public RefreshEditorAltRunnable(OperationConvertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EditNoteFragment.updateEditorState(owner.listener.fragment);
        EditNoteFragment.forceSelectionChange = false;
    }
}
