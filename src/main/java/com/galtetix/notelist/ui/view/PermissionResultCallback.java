/*
 * Receives the result of the storage request made in NoteShareDialog.requestStoragePermission,
 * carrying what the export needs: the owning dialog, the loading dialog, the save-local flag and
 * the explanation texts. On a full grant it queues PermissionGrantedRunnable on the owner's
 * executor. On any denial it closes the loading dialog and either shows an explanation dialog or,
 * when no rationale is due, releases EditNoteFragment's pending state. With the explanation
 * dialog, that release happens through its confirm action and its dismiss listener instead.
 */
package com.galtetix.notelist.ui.view;

import permission.PermissionCallback;
import permission.PermissionHelper;

import android.view.View;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.EditNoteFragment;

import java.util.List;

import app.dialog2.DialogUtils;

public class PermissionResultCallback implements PermissionCallback {
    public final CustomDialog loadingDialog;
    public final String desc;
    public final String title;
    public final boolean saveLocal;
    public final NoteShareDialog owner;

    public PermissionResultCallback(final NoteShareDialog owner, final String title, final String desc, final CustomDialog loadingDialog, final boolean saveLocal) {
        this.owner = owner;
        this.title = title;
        this.desc = desc;
        this.loadingDialog = loadingDialog;
        this.saveLocal = saveLocal;
    }

    @Override
    public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
        // denied 列表非空表示有权限被拒绝
        if (!deniedList.isEmpty()) {
            // 存在被拒绝的权限：需要说明时弹出权限说明弹窗
            if (PermissionHelper.shouldShowRationale(NoteShareDialog.getActivity(owner), deniedList)) {
                DialogUtils.showPermissionDescDialog(
                        NoteShareDialog.getActivity(owner),
                        NoteShareDialog.getNote(owner).isDark,
                        title,
                        desc,
                        NoteShareDialog.getActivity(owner).getResources().getString(R.string.permission_sure),
                        NoteShareDialog.getActivity(owner).getResources().getString(R.string.permission_later),
                        view -> this.retryPermissionRequest(deniedList, view),
                        new PermissionDialogCancelListener(this)
                );
            } else {
                EditNoteFragment.releasePendingHelper(NoteShareDialog.getActivity(owner));
            }
            // Dismissed on every denial, including when the explanation dialog is shown. A grant
            // obtained later through the retry therefore gets no spinner back.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            // 所有权限已授予，执行原有操作
            NoteShareDialog.getExecutor(owner).execute(new PermissionGrantedRunnable(this));
            EditNoteFragment.releasePendingHelper(NoteShareDialog.getActivity(owner));
        }
    }

    /**
     * Asks again with no result callback attached, so a grant obtained here does not start the
     * export by itself. The view argument is not read.
     */
    private void retryPermissionRequest(List<IPermission> permissions, View view) {
        PermissionHelper.requestPermissions(NoteShareDialog.getActivity(owner), permissions);
        EditNoteFragment.releasePendingHelper(NoteShareDialog.getActivity(owner));
    }
}
