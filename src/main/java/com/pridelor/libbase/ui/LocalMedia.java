package com.pridelor.libbase.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

/**
 * One image or video on the device: its file path and the content URI it is loaded through.
 */
public class LocalMedia {
    private final long id;
    private final String path;
    private final String imagePath;

    public LocalMedia(long id, String path, String imagePath) {
        this.id = id;
        this.path = path;
        this.imagePath = imagePath;
    }

    public String getPath() {
        return path;
    }

    /**
     * The content URI as a string, readable under scoped storage where the file path may not be.
     */
    public String getImagePath() {
        return imagePath;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<LocalMedia> {
        @Override
        public boolean areItemsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
            return oldItem.path.equals(newItem.path);
        }
    }
}
