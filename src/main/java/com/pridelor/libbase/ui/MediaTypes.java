package com.pridelor.libbase.ui;

/**
 * Which kinds of media the picker lists.
 */
public final class MediaTypes {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static int image() {
        return TYPE_IMAGE;
    }
}
