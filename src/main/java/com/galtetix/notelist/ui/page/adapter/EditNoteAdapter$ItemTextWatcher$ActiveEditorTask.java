/*
 * Takes a SpannableString snapshot of an editor's text and queues SpanUpdateTask on the adapter's
 * executor with that snapshot and the position fixed at construction.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.text.SpannableString;

import com.onegravity.rteditor.RTEditText;

public class EditNoteAdapter$ItemTextWatcher$ActiveEditorTask implements Runnable {
    public final EditNoteAdapter.ItemTextWatcher watcher;
    public final RTEditText editor;
    public final int position;

    public EditNoteAdapter$ItemTextWatcher$ActiveEditorTask(final EditNoteAdapter.ItemTextWatcher watcher, final RTEditText editor, final int position) {
        this.watcher = watcher;
        this.editor = editor;
        this.position = position;
    }

    @Override
    public void run() {
        SpannableString currentSpanned;
        try {
            currentSpanned = new SpannableString(editor.getText());
        } catch (IndexOutOfBoundsException e) {
            // Fallback for when copying the live text throws IndexOutOfBoundsException.
            currentSpanned = watcher.adapter.copySpannable(editor.getText());
        }

        // The snapshot, not the live editable, is handed on, so later typing does not change what
        // gets converted.
        watcher.adapter.executor.execute(new EditNoteAdapter$ItemTextWatcher$ActiveEditorTask$SpanUpdateTask(this, currentSpanned));
    }
}
