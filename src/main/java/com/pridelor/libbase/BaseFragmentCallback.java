/*
 * Handles the two buttons of the permission dialog shown by the owner's fragment. Confirming
 * requests the stored permissions through the fragment's activity, and both buttons then dismiss
 * the dialog.
 */
package com.pridelor.libbase;

import permission.PermissionHelper;

import java.util.List;

public class BaseFragmentCallback implements BaseFragment.PermissionDialogListener {
    public final BaseFragment.PermissionOwner owner;
    public final List items;

    public BaseFragmentCallback(BaseFragment.PermissionOwner owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onCancel() {
        owner.fragment.dismissPermissionDialog();
    }

    @Override
    public void onConfirm() {
        PermissionHelper.requestPermissions(owner.fragment.activity, items);
        owner.fragment.dismissPermissionDialog();
    }
}
