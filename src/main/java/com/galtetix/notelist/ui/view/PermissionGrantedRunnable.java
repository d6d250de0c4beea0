/*
 * Runnable that PermissionResultCallback queues on the share dialog's executor once storage access
 * is granted. It makes the same NoteShareRenderer.exportNoteImage call that
 * requestStoragePermission makes when the permissions were already held, using the owner's
 * activity, operations and note plus the callback's loading dialog and save-local flag.
 */
package com.galtetix.notelist.ui.view;

import app.veltarex.NoteShareRenderer;

public class PermissionGrantedRunnable implements Runnable {
    public final PermissionResultCallback callback;

    public PermissionGrantedRunnable(final PermissionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        NoteShareRenderer.exportNoteImage(
                NoteShareDialog.getActivity(callback.owner),
                NoteShareDialog.getOperations(callback.owner),
                NoteShareDialog.getNote(callback.owner),
                callback.loadingDialog,
                callback.saveLocal
        );
    }
}
