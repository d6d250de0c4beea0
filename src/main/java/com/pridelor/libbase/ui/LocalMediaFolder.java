package com.pridelor.libbase.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A media folder (MediaStore bucket) with its items, newest first; the cover is the first item.
 */
public class LocalMediaFolder {
    private final String name;
    private final List<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public int getImageCount() {
        return images.size();
    }

    public String getCoverPath() {
        return images.isEmpty() ? null : images.get(0).getImagePath();
    }
}
