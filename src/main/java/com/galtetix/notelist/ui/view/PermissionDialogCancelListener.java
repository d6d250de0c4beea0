/*
 * Dismiss listener for the permission explanation dialog shown by PermissionResultCallback. When
 * that dialog closes, it releases EditNoteFragment's pending state for the owner's activity, the
 * same call made on the flow's other outcomes.
 */
package com.galtetix.notelist.ui.view;

import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.EditNoteFragment;

public class PermissionDialogCancelListener implements CustomDialog.OnDismissListener {
    public final PermissionResultCallback callback;

    public PermissionDialogCancelListener(final PermissionResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 取消回调
     */
    @Override
    public void onDismiss2(final CustomDialog customDialog) {
        EditNoteFragment.releasePendingHelper(NoteShareDialog.getActivity(callback.owner));
    }
}
