/*
 * Binds the spinner_dropdown_item row. inflate creates the row without attaching it and passes it
 * to bind. bind looks up five child views by id, in a fixed order, inside a labelled block. The
 * first lookup that returns null breaks out of the block with id still holding that view's id, so
 * the error names exactly the missing view. The binding, with the ConstraintLayout root, is built
 * only when all five are found.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class SpinnerDropdownItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textFolderName;

    @NonNull
    public final TextView tvContentCount;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final View viewTop;

    public SpinnerDropdownItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull TextView textFolderName,
            @NonNull TextView tvContentCount, @NonNull View viewBottom, @NonNull View viewTop) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textFolderName = textFolderName;
        this.tvContentCount = tvContentCount;
        this.viewBottom = viewBottom;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root parent's layout params without adding
        // it; addView below attaches it, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that after a break it names the failed view; e.g.
        // if image_view is found but text_folder_name is absent, id equals R.id.text_folder_name.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text_folder_name;
            TextView textFolderName = rootView.findViewById(id);
            if (textFolderName == null) {
                break missingId;
            }

            id = R.id.tv_content_count;
            TextView tvContentCount = rootView.findViewById(id);
            if (tvContentCount == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = rootView.findViewById(id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_top;
            View viewTop = rootView.findViewById(id);
            if (viewTop == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
            // ClassCastException here rather than the missing-view error.
            return new SpinnerDropdownItemBinding((ConstraintLayout) rootView, imageView,
                    textFolderName, tvContentCount, viewBottom, viewTop);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
