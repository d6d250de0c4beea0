package com.pridelor.libbase.ui;

/**
 * Shared picker settings; one instance for the whole app.
 */
public class PictureSelectionConfig {
    public int mediaType = MediaTypes.TYPE_ALL;

    public static class Holder {
        public static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();
    }

    public static PictureSelectionConfig getInstance() {
        return Holder.INSTANCE;
    }
}
