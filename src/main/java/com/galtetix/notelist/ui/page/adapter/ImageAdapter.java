/*
 * Shows a list of image paths as thumbnails, reports taps with the row's current position, and
 * lets rows be reordered through moveItem. The list is held by reference: setData stores the
 * caller's list and getData returns that same list, so moveItem's swaps are visible to whoever
 * passed it in.
 */
package com.galtetix.notelist.ui.page.adapter;

import signature.ObjectKey;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galtetix.notelist.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

import options.ImageOptions;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    public List<String> data;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Call setData before the adapter is attached, because data starts null and getItemCount reads
     * data.size().
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Swaps two entries, e.g. [a,b,c] with 0 and 1 becomes [b,a,c], then animates the row
        // move.
        Collections.swap(data, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public List<String> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_note_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = data.get(position);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so the index stays correct after
                    // moveItem shifts rows without rebinding them.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Clearing first cancels any load still pending for a recycled view, so an old image
        // cannot land on the new row.
        Glide.with(holder.image.getContext()).clear(holder.image);
        // Path plus modification time as the key, so a changed file is loaded again even though
        // disk caching is off.
        String path_modify = path + new File(path).lastModified();
        Glide.with(holder.image.getContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(holder.image.getWidth(),holder.image.getHeight())
                .signature(new ObjectKey(path_modify))
                .apply(ImageOptions.defaultOptions())
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gridview_item_picture);
        }
    }


}
