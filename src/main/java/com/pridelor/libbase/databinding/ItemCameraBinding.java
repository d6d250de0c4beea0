/*
 * Holds the two views of the item_camera layout, a LinearLayout root and a camera ImageView, for
 * code that uses plain view binding without observers. inflate builds the view and hands it to
 * bind, which finds the image by id and fails when it is absent.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemCameraBinding implements ViewBinding {
    @NonNull
    public final ImageView cameraImage;
    @NonNull
    public final LinearLayout rootLayout;
    
    public ItemCameraBinding(@NonNull LinearLayout rootView, @NonNull ImageView cameraImage
        ) {
        this.rootLayout = rootView;
        this.cameraImage = cameraImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
    @NonNull
    public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView;
        // Inflates with attachToRoot false and adds the view afterwards, so the returned root is
        // always the item's own LinearLayout; attachToRoot true with a null root throws
        // NullPointerException.
        rootView = inflater.inflate(com.pridelor.libbase.R.layout.item_camera, root, false);
        if (attachToRoot) {
        root.addView(rootView);
        }
        return bind(rootView);
    }
    @NonNull
    public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the item is inflated without layout parameters from a parent.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemCameraBinding bind(@NonNull View rootView) {
        String missingId;
        int id;
        id = com.pridelor.libbase.R.id.iv_camera;
        ImageView cameraImage = rootView.findViewById(id);
        // the camera icon is required by this layout
        if (cameraImage == null) {
            // getResourceName gives the id's full resource name for the error message.
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast relies on the layout's root being a LinearLayout and throws ClassCastException
        // otherwise.
        return new ItemCameraBinding((LinearLayout) rootView, cameraImage
            );
    }
}
