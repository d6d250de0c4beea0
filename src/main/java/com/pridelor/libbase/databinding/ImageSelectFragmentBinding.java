/*
 * Declares the typed handle for the image selection layout. It holds final references to its
 * panels, the media and selected-item RecyclerViews, the toolbar pieces and text views, and a
 * nested LayoutRejectBinding for the included reject layout. It also holds two bindable variables:
 * a ClickHandler listener and an ImageSelectViewModel. Views are fixed at construction, while the
 * listener and view model change only through setters a concrete subclass supplies. All static
 * inflate and bind factories end in ViewDataBinding.inflateInternal or bind with the
 * image_select_fragment layout, using the default binding component when none is passed.
 */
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
 * Both RecyclerViews and the nested rejectLayout are exposed as they are; this class sets no
 * adapters or data on them.
 */
public abstract class ImageSelectFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout selectedPanel;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView mediaRecycler;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView secondImageView;

    /**
     * A binding object for an included layout, not a plain view; the views inside it are reached
     * through its own fields.
     */
    @NonNull
    public final LayoutRejectBinding rejectLayout;

    @NonNull
    public final View toolbarAnchor;

    @NonNull
    public final RecyclerView selectedList;

    @NonNull
    public final LinearLayout folderButton;

    @NonNull
    public final View toolbarBackground;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView folderNameText;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView selectedCountText;

    @NonNull
    public final View topBar;

    /**
     * Returned by getListener; the subclass setter is what writes it.
     */
    @Bindable
    public ImageSelectFragment.ClickHandler mListener;

    @Bindable
    public ImageSelectViewModel mViewModel;

    /**
     * Only stores references; _localFieldCount goes to the superclass, where it sizes the set of
     * observed fields.
     */
    public ImageSelectFragmentBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, ConstraintLayout selectedPanel, FrameLayout frameLayout,
                                         RecyclerView mediaRecycler, ImageButton backButton, ImageView imageView,
                                         ImageView secondImageView, LayoutRejectBinding rejectLayout, View toolbarAnchor,
                                         RecyclerView selectedList, LinearLayout folderButton, View toolbarBackground, TextView titleText,
                                         TextView confirmText, TextView folderNameText, TextView confirmButton, TextView selectedCountText, View topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedPanel = selectedPanel;
        this.frameLayout = frameLayout;
        this.mediaRecycler = mediaRecycler;
        this.backButton = backButton;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.rejectLayout = rejectLayout;
        this.toolbarAnchor = toolbarAnchor;
        this.selectedList = selectedList;
        this.folderButton = folderButton;
        this.toolbarBackground = toolbarBackground;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.folderNameText = folderNameText;
        this.confirmButton = confirmButton;
        this.selectedCountText = selectedCountText;
        this.topBar = topBar;
    }

    /**
     * Implemented by the subclass, which is expected to mark the listener dirty and request a
     * rebind.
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

    @NonNull
    public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root.
        return ViewDataBinding
                .<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, null, false, component);
    }

    public static ImageSelectFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageSelectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects view to be the root of an inflated image_select_fragment layout.
        return (ImageSelectFragmentBinding)bind(component, view, R.layout.image_select_fragment);
    }
}
