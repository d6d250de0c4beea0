package com.galtetix.notelist.ui.page;

/**
 * Defers EditNoteFragment.isContentChanged with a position captured at construction.
 */
public class DelayedPositionRunnable implements Runnable {
    public final ContentChangeTask owner;
    public final int position;

    public DelayedPositionRunnable(final ContentChangeTask owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        EditNoteFragment.isContentChanged(this.owner.listener.fragment, this.position);
    }
}
