/*
 * Updates the editor state of the owner's fragment, and only after that update resets the static
 * forceSelectionChange flag to false.
 */
package com.galtetix.notelist.ui.page;

public class RefreshEditorRunnable implements Runnable {
    public final OperationConvertRunnable owner;

    public RefreshEditorRunnable(OperationConvertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EditNoteFragment.updateEditorState(owner.listener.fragment);
        EditNoteFragment.forceSelectionChange = false;
    }
}
