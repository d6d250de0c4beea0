/*
 * Binds the view_uploading layout, whose RelativeLayout root doubles as uploadingLayout and holds
 * a SpinKitView child with id spin_kit. inflate builds the layout unattached and hands it to bind.
 * bind casts the root and looks up the single child. It either returns a binding whose rootView
 * and uploadingLayout are the same object, or throws an exception naming the missing id.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pridelor.libbase.R;

public final class ViewUploadingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout uploadingLayout;

    @NonNull
    public final SpinKitView spinKit;

    public ViewUploadingBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout uploadingLayout, @NonNull SpinKitView spinKit) {
        this.rootView = rootView;
        this.uploadingLayout = uploadingLayout;
        this.spinKit = spinKit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUploadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUploadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // addView is called on parent directly, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.view_uploading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUploadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root layout is also the bound view with an id.
            RelativeLayout uploadingLayout = (RelativeLayout) rootView;

            // Only the spinner can break the block; the root cast above cannot, and it throws
            // ClassCastException instead if the root is another type.
            id = R.id.spin_kit;
            SpinKitView spinKit = rootView.findViewById(id);
            if (spinKit == null) {
                break missingId;
            }

            return new ViewUploadingBinding((RelativeLayout) rootView, uploadingLayout, spinKit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
