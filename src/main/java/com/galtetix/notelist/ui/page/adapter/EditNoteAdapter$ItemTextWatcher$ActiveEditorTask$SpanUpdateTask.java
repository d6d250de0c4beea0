/*
 * Second stage of ActiveEditorTask, run through the adapter's executor with a snapshot of the
 * editor text. It converts the snapshot to HTML and passes the position and HTML to the adapter
 * callback's onLinkClick. This happens only when the captured position is valid and the editor is
 * still attached to a window; otherwise the task only logs.
 */
package com.galtetix.notelist.ui.page.adapter;

import format.EditorFlags;

import android.text.Spanned;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.qlog.QLog;

public class EditNoteAdapter$ItemTextWatcher$ActiveEditorTask$SpanUpdateTask implements Runnable {
    public final EditNoteAdapter$ItemTextWatcher$ActiveEditorTask task;
    public final Spanned spanned;

    public EditNoteAdapter$ItemTextWatcher$ActiveEditorTask$SpanUpdateTask(final EditNoteAdapter$ItemTextWatcher$ActiveEditorTask task, final Spanned spanned) {
        this.task = task;
        this.spanned = spanned;
    }

    @Override
    public void run() {
        if (task.position == RecyclerView.NO_POSITION) {
            QLog.logError("editlog", "afterTextChanged: position == RecyclerView.NO_POSITION");
        } else {
            // A null window token means the editor has been detached, so the snapshot is dropped.
            if (task.editor.getWindowToken() != null) {
                String htmlContent = task.watcher.adapter.htmlConverter.convert(spanned, EditorFlags.HTML).getText();
                QLog.logError("editlog", "afterTextChanged: position--" + task.position + "---tag: " + task.editor.getTag() + "---" + task.watcher.changeDescription);

                // A null callback drops the converted result after it has been logged.
                if (task.watcher.adapter.getCallback() != null) {
                    task.watcher.adapter.getCallback().onLinkClick(task.position, htmlContent);
                }
            } else {
                QLog.logError("editlog", "afterTextChanged: finalActiveEditor.getWindowToken() == null");
            }
        }
    }
}
