/*
 * Adapts AttachItemLayout events for one attachment row into EditNoteAdapter calls. A click opens
 * the actions dialog backed by AttachmentFileActions, which reads this object's attachment,
 * adapter and holder fields. Progress and upload-task events go unchanged to the adapter's
 * callback.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.view.View;

import app.dialog2.DialogUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galtetix.notelist.ui.view.AttachItemLayout;

import notes.easy.android.mynotes.models.Attachment;

public class EditNoteAdapter$AttachmentCallback implements AttachItemLayout.AttachItemListener {
    public final EditNoteAdapter adapter;
    public final Attachment attachment;
    public final BaseViewHolder holder;

    public EditNoteAdapter$AttachmentCallback(final EditNoteAdapter adapter, final Attachment attachment, final BaseViewHolder holder) {
        this.adapter = adapter;
        this.attachment = attachment;
        this.holder = holder;
    }

    @Override
    public void onItemClick(View data) {
        DialogUtils.showAffixActions(adapter.getContext(), attachment, new EditNoteAdapter$AttachmentCallback$AttachmentFileActions(this));
    }

    @Override
    public void onProgress2(long current, long total) {
        // current and total are passed through as they are to onNoteIdChanged.
        adapter.getCallback().onNoteIdChanged(current, total);
    }

    @Override
    public void onTaskStarted(OSSAsyncTask task) {
        adapter.getCallback().onUploaded(task);
    }
}
