package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.pridelor.libbase.ui.selector.ImageSelectViewModel;

/**
 * Holds typed references to the views of the image_select_fragment layout, plus the click handler
 * and view model variables.
 */
public abstract class ImageSelectFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView secondImageView;

    /**
     * This is a nested binding for an included layout, not a plain view. Its own views are reached
     * through it.
     */
    @NonNull
    public final LayoutRejectBinding rejectLayout;

    @NonNull
    public final View overlayView;

    @NonNull
    public final RecyclerView folderRecyclerView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView cameraText;

    @NonNull
    public final TextView folderText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final View footerView;

    /**
     * Stays null until setListener is called. Each implementation decides what happens on a click
     * while it is null.
     */
    @Bindable
    public ImageSelectFragment.ClickHandler mListener;

    @Bindable
    public ImageSelectViewModel mViewModel;

    /**
     * Every view argument must belong to the layout instance rooted at _root. rejectLayout must
     * already be bound to its included section.
     */
    public ImageSelectFragmentBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, ConstraintLayout rootLayout, FrameLayout frameLayout,
                                         RecyclerView recyclerView, ImageButton imageButton, ImageView imageView,
                                         ImageView secondImageView, LayoutRejectBinding rejectLayout, View overlayView,
                                         RecyclerView folderRecyclerView, LinearLayout bottomLayout, View dividerView, TextView titleText,
                                         TextView confirmText, TextView cameraText, TextView folderText, TextView countText, View footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.rejectLayout = rejectLayout;
        this.overlayView = overlayView;
        this.folderRecyclerView = folderRecyclerView;
        this.bottomLayout = bottomLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.cameraText = cameraText;
        this.folderText = folderText;
        this.countText = countText;
        this.footerView = footerView;
    }

    /**
     * Accepts null.
     */
    public abstract void setListener(@Nullable ImageSelectFragment.ClickHandler listener);

    @Nullable
    public ImageSelectFragment.ClickHandler getListener() {
        return mListener;
    }

    public abstract void setViewModel(@Nullable ImageSelectViewModel viewModel);

    @Nullable
    public ImageSelectViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates without a parent and without attaching, so no container layout params apply.
     */
    @NonNull
    public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing attachToRoot true requires a non-null root.
     */
    @NonNull
    public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is passed on to binding adapters. The overloads without it use the default
     * component.
     */
    @NonNull
    @Deprecated
    public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding
                .<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, null, false, component);
    }

    /**
     * The view must be the root of an inflated image_select_fragment layout.
     */
    public static ImageSelectFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageSelectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ImageSelectFragmentBinding)bind(component, view, R.layout.image_select_fragment);
    }
}
