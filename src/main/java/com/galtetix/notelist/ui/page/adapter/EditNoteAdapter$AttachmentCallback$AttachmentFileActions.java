/*
 * Carries out the share, open and delete choices for one attachment of an EditNoteAdapter item,
 * reading the attachment, adapter and holder from the AttachmentCallback it was built with. share
 * and open follow the same steps: check the path and context, pass the file to
 * uploadFileIfLoggedIn, build a FileProvider content uri, grant permission on it, then hand it to
 * FileUtils. They differ only in that final call. delete asks for confirmation first and then
 * forwards to the adapter callback.
 */
package com.galtetix.notelist.ui.page.adapter;

import actions.FileActions;

import app.log.LogUtils;
import app.dialog2.DialogUtils;
import app.crypto2.FileUtils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.R;

import java.io.File;

public class EditNoteAdapter$AttachmentCallback$AttachmentFileActions implements FileActions {
    public final EditNoteAdapter$AttachmentCallback callback;

    public EditNoteAdapter$AttachmentCallback$AttachmentFileActions(final EditNoteAdapter$AttachmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void share() {
        // An empty path or a null context skips every step and only logs.
        if (!TextUtils.isEmpty(callback.attachment.getPath()) && callback.adapter.getContext() != null) {
            String fullPath = callback.attachment.getPath();
            File file = new File(fullPath);
            callback.adapter.uploadFileIfLoggedIn(file);
            // The authority is the package name plus ".provider"; FileProvider throws
            // IllegalArgumentException if the path lies outside its configured roots.
            Uri uri = FileProvider.getUriForFile(callback.adapter.getContext(), callback.adapter.getContext().getPackageName() + ".provider", new File(fullPath));
            callback.adapter.getContext().grantUriPermission(callback.adapter.getContext().getPackageName(), uri, 1);
            FileUtils.shareOrOpen(callback.adapter.getContext(), uri, true);
        } else {
            LogUtils.verbose("share() failed");
        }
    }

    @Override
    public void open() {
        if (!TextUtils.isEmpty(callback.attachment.getPath()) && callback.adapter.getContext() != null) {
            String fullPath = callback.attachment.getPath();
            File file = new File(fullPath);
            callback.adapter.uploadFileIfLoggedIn(file);
            Uri uri = FileProvider.getUriForFile(callback.adapter.getContext(), callback.adapter.getContext().getPackageName() + ".provider", new File(fullPath));
            callback.adapter.getContext().grantUriPermission(callback.adapter.getContext().getPackageName(), uri, 1);
            FileUtils.openUri(callback.adapter.getContext(), uri, fullPath, true);
        } else {
            LogUtils.verbose("view failed");
        }
    }

    @Override
    public void delete() {
        DialogUtils.showOneButtonDialog(callback.adapter.getContext(), R.string.edit_tip_delete_file, 0, view -> {
            // The position is read when the dialog button is pressed, not when delete was chosen.
            callback.adapter.getCallback().onFileClick(RootOperation.FILE_TYPE, callback.holder.getBindingAdapterPosition(), callback.attachment);
        });
    }
}
