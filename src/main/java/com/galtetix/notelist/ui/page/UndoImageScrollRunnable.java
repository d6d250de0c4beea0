/*
 * Scrolls the fragment to a fixed row position; UndoImageRunnable posts it on the RecyclerView
 * after inserting a single image again at that position.
 */
package com.galtetix.notelist.ui.page;

public class UndoImageScrollRunnable implements Runnable {

    final UndoImageRunnable parent;
    final int position;

    public UndoImageScrollRunnable(UndoImageRunnable parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        parent.listener.fragment.smoothScrollTo(position, 0f);
    }
}
