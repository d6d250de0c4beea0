/*
 * Handles the result of the permission request made before picking a file. When permissionList is
 * empty it opens the file picker. Otherwise it either passes title and desc to the denial handling
 * or only releases the pending helper for the host activity.
 */
package com.galtetix.notelist.ui.page;

import permission.PermissionCallback;
import permission.PermissionHelper;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/**
 * 权限请求回调。
 */
public class PermissionResultCallback implements PermissionCallback {
    public final EditNoteFragmentListener listener;
    public final String title;
    public final String desc;

    public PermissionResultCallback(final EditNoteFragmentListener listener, final String title, final String desc) {
        this.listener = listener;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public void onResult(@NonNull List<IPermission> allGranted,
                         @NonNull List<IPermission> permissionList) {
        // The code treats any non-empty permissionList as a refusal and returns early, so the
        // picker opens only when that list is empty.
        if (!permissionList.isEmpty()) {
            boolean isDenied = PermissionHelper.isPermanentlyDenied(EditNoteFragment.getHostActivity(listener.fragment), permissionList);
            // Permanently denied permissions go to accessHandleTextResult along with title, desc
            // and the granted list; a plain refusal only releases the helper.
            if (isDenied) {
                EditNoteFragment.accessHandleTextResult(listener.fragment, title, desc, allGranted);
            } else {
                EditNoteFragment.releasePendingHelper(EditNoteFragment.getHostActivity(listener.fragment));
            }
            return;
        }
        // The helper is released after the picker is opened; the permanently denied branch does
        // not release it here.
        listener.fragment.openFilePicker();
        EditNoteFragment.releasePendingHelper(EditNoteFragment.getHostActivity(listener.fragment));
    }
}
