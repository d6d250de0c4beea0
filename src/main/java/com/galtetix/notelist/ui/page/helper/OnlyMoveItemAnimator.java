package com.galtetix.notelist.ui.page.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Animates only the moves of a drag sort; added, removed and changed cards appear at once. While the
 * finger drags a card ({@link #setIgnoreAnimation}) the moves are not animated either.
 */
public class OnlyMoveItemAnimator extends DefaultItemAnimator {
    private boolean ignoreAnimation;

    public void setIgnoreAnimation(boolean ignoreAnimation) {
        this.ignoreAnimation = ignoreAnimation;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        if (ignoreAnimation) {
            dispatchMoveFinished(holder);
            return false;
        }
        return super.animateMove(holder, fromX, fromY, toX, toY);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != oldHolder) dispatchChangeFinished(newHolder, false);
        return false;
    }
}
