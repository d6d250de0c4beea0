/*
 * Fires when the long-press timeout elapses: it first marks the listener as long-pressed, so the
 * following ACTION_UP skips click dispatch, then performs a long click on the image view.
 */
package com.galtetix.notelist.ui.page.adapter;

public class EditNoteAdapter$LongPressTouchListener$LongPressRunnable implements Runnable {
    public final EditNoteAdapter$LongPressTouchListener listener;

    @Override
    public void run() {
        EditNoteAdapter$LongPressTouchListener.setLongPressed(listener, true);
        listener.imageView.performLongClick();
    }

    public EditNoteAdapter$LongPressTouchListener$LongPressRunnable(final EditNoteAdapter$LongPressTouchListener listener) {
        this.listener = listener;
    }
}
