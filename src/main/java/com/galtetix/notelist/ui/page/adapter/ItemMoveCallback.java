package com.galtetix.notelist.ui.page.adapter;

/**
 * Holds the callback through which a drag reports an item's move to the adapter that reorders its
 * list.
 */
public class ItemMoveCallback {

    public interface MoveCallback {
        void onItemMove(int fromPosition, int toPosition);
    }
}
