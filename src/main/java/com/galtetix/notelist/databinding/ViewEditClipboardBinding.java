/*
 * Holds the clipboard layout's three views and offers static entry points that inflate or bind the
 * view_edit_clipboard layout into this binding type. It declares no bindable variables. Every
 * inflate overload ends in inflateInternal, and every bind overload ends in the framework's bind
 * with the same layout id, so that id is the single link to the layout.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ViewEditClipboardBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clipboardLayout;
    @NonNull
    public final ImageView clipboardImage;
    @NonNull
    public final TextView clipboardContent;

    /**
     * The parameters come in by position and are stored under different field names, with
     * clClipboard going to clipboardLayout and tvClipboardContent going to clipboardContent.
     */
    public ViewEditClipboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clClipboard, ImageView imageView, TextView tvClipboardContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clipboardLayout = clClipboard;
        this.clipboardImage = imageView;
        this.clipboardContent = tvClipboardContent;
    }

    @NonNull
    public static ViewEditClipboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditClipboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewEditClipboardBinding>inflateInternal(inflater, R.layout.view_edit_clipboard, root, attachToRoot, component);
    }

    @NonNull
    public static ViewEditClipboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditClipboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view really was inflated from view_edit_clipboard.
        return (ViewEditClipboardBinding)bind(component, view, R.layout.view_edit_clipboard);
    }

    public static ViewEditClipboardBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditClipboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root has no parent.
        return ViewDataBinding.<ViewEditClipboardBinding>inflateInternal(inflater, R.layout.view_edit_clipboard, null, false, component);
    }

}
