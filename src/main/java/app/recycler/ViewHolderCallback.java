/*
 * Declares a single callback that receives a RecyclerView.ViewHolder.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallback {
	void handleViewHolder(RecyclerView.ViewHolder holder);
}
