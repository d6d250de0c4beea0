/*
 * Declares the typed handle for the image preview layout. It holds final references to the back
 * button, the preview image, four text views and the pager, plus two bindable variables: a
 * PreviewActions listener and an ImagePreviewViewModel. All static inflate and bind factories end
 * in ViewDataBinding.inflateInternal or bind with the image_preview_fragment layout, and pass the
 * default component when none is given. The library returns the concrete subclass that implements
 * the abstract setters, and the getters return whatever was last stored.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.preview.ImagePreviewFragment;
import com.pridelor.libbase.ui.preview.ImagePreviewViewModel;
import com.pridelor.libbase.view.HackyViewPager;

/**
 * Views are fixed at construction; only mListener and mViewModel change afterward, and the
 * abstract setters are the path that also marks them dirty.
 */
public abstract class ImagePreviewFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final TextView saveText;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final HackyViewPager viewPager;

    /**
     * Written by the subclass's setListener; assigning the field directly skips the dirty bit and
     * property notification that the setter raises.
     */
    @Bindable
    public ImagePreviewFragment.PreviewActions mListener;

    @Bindable
    public ImagePreviewViewModel mViewModel;

    public ImagePreviewFragmentBinding(Object _bindingComponent, View _root,
                                          int _localFieldCount, ImageButton backButton, ImageView previewImage, TextView saveText,
                                          TextView shareText, TextView deleteText, TextView infoText, HackyViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.previewImage = previewImage;
        this.saveText = saveText;
        this.shareText = shareText;
        this.deleteText = deleteText;
        this.infoText = infoText;
        this.viewPager = viewPager;
    }

    /**
     * Implemented by the subclass, which also records a dirty bit and schedules a rebind.
     */
    public abstract void setListener(@Nullable ImagePreviewFragment.PreviewActions listener);

    @Nullable
    public ImagePreviewFragment.PreviewActions getListener() {
        return mListener;
    }

    public abstract void setViewModel(@Nullable ImagePreviewViewModel viewModel);

    @Nullable
    public ImagePreviewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable Object component) {
        // Inflates image_preview_fragment; when attachToRoot is true the inflated layout is added
        // to root.
        return ViewDataBinding
                .<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, null, false, component);
    }

    public static ImagePreviewFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImagePreviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects view to be the root of an inflated image_preview_fragment layout.
        return (ImagePreviewFragmentBinding)bind(component, view, R.layout.image_preview_fragment);
    }
}
