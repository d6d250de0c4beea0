/*
 * Deferred task that, when run, asks the fragment reached through the owner's listener to focus
 * the item at the stored adapter position.
 */
package com.galtetix.notelist.ui.page;

public class DelayedPositionRunnable implements Runnable {
    public final UndoFileInsertRunnable owner;
    public final int position;

    public DelayedPositionRunnable(final UndoFileInsertRunnable owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        this.owner.listener.fragment.handleItemFocus(this.position);
    }
}
