/*
 * Scrolls the fragment to the image operation's position; it is posted to the RecyclerView so the
 * scroll runs later, after the adapter update.
 */
package com.galtetix.notelist.ui.page;

public class UndoImageFocusRunnable implements Runnable {

    final UndoImageRunnable parent;

    public UndoImageFocusRunnable(UndoImageRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.listener.fragment.smoothScrollTo(parent.imageOperation.getPosition(), 0f);
    }
}
