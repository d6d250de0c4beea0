/*
 * Extends ViewHolderCallback, so implementers must provide both handlers.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderActionCallback extends ViewHolderCallback {
	void handleViewHolderAction(RecyclerView.ViewHolder holder);
}
