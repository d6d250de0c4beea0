/*
 * Runnable posted by EditorActionListener that, after a delay, stores the editor's current text as
 * HTML in the list item at the holder's current position.
 */
package com.galtetix.notelist.ui.page.adapter;

import format.EditorFlags;

import android.text.SpannableString;

import com.onegravity.rteditor.bean.RootOperation;

public class EditNoteAdapter$EditorActionListener$DeferredSpanTask implements Runnable {
    public final EditNoteAdapter$EditorActionListener listener;

    @Override
    public void run() {
        try {
            SpannableString currentSpanned;
            try {
                currentSpanned = new SpannableString(listener.editor.getText());
            } catch (IndexOutOfBoundsException e) {
                // Copying a live editable can throw IndexOutOfBoundsException; in that case
                // copySpannable builds the copy instead.
                currentSpanned = listener.adapter.copySpannable(listener.editor.getText());
            }

            // A trailing <br/> is appended to the converted HTML before it is stored.
            String htmlContent = listener.adapter.htmlConverter.convert(currentSpanned, EditorFlags.HTML).getText() + "<br/>";

            RootOperation operation = listener.adapter.getItemOrNull(listener.holder.getBindingAdapterPosition());
            // Null means the holder no longer maps to an item, so nothing is written; any
            // exception is swallowed and the old text stays.
            if (operation != null) {
                operation.setText(htmlContent);
            }
        } catch (Exception ignored) {
        }
    }

    public EditNoteAdapter$EditorActionListener$DeferredSpanTask(final EditNoteAdapter$EditorActionListener listener) {
        this.listener = listener;
    }
}
