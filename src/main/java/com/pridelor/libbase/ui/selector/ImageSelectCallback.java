/*
 * Listener for a permission dialog. On confirm it passes the held items and the
 * permissionController of fragment.this$0 to FileDeleter.delete, then dismisses the dialog. On
 * cancel it only dismisses the dialog.
 */
package com.pridelor.libbase.ui.selector;

import permissionhelper.FileDeleter;

import com.pridelor.libbase.BaseFragment;

import java.util.List;

public class ImageSelectCallback implements BaseFragment.PermissionDialogListener {
    public final ImageSelectFragment$3 fragment;
    public final List items;

    public ImageSelectCallback(ImageSelectFragment$3 fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onConfirm() {
        FileDeleter.delete(fragment.this$0.permissionController, items);
        fragment.this$0.dismissPermissionDialog();
    }

    @Override
    public void onCancel() {
        fragment.this$0.dismissPermissionDialog();
    }
}
