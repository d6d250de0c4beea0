// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse, not served): the picker options.
// The system picker used by this stand-in honours the mime types and single or multiple choice;
// the look options of Matisse's own screen are accepted and have nothing to act on.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.Set;

import selection.OnSelectedListener;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator singleSelect(boolean single) {
        if (single) maxSelectable = 1;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator scaleThumbnail(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(Object engine) {
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean single) {
        return this;
    }

    public SelectionCreator setOriginalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator copyImages(boolean copy) {
        return this;
    }

    /** Opens the system picker; the result comes to the fragment's onActivityResult. */
    public void forResult(int requestCode) {
        boolean images = true;
        for (MimeType type : mimeTypes) images &= MimeType.isImage(type.toString());
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(images ? "image/*" : "*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.fragment.startActivityForResult(intent, requestCode);
    }
}
