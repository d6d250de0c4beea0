/*
 * Holds the single view of the view_edit_pop_bg layout, its root, as popBg, with no bound
 * variables. Each inflate and bind overload comes down to a ViewDataBinding call with that layout
 * id. The default binding component is used when the caller gives none.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ViewEditPopBgBinding extends ViewDataBinding {
    @NonNull
    public final View popBg;

    public ViewEditPopBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View popBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.popBg = popBg;
    }

    @NonNull
    public static ViewEditPopBgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditPopBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller adds the returned root to a
        // container itself.
        return ViewDataBinding.<ViewEditPopBgBinding>inflateInternal(inflater, R.layout.view_edit_pop_bg, null, false, component);
    }

    @NonNull
    public static ViewEditPopBgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditPopBgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a root and attachToRoot true the view is added to root; with false, root only
        // supplies layout params.
        return ViewDataBinding.<ViewEditPopBgBinding>inflateInternal(inflater, R.layout.view_edit_pop_bg, root, attachToRoot, component);
    }

    public static ViewEditPopBgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditPopBgBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for a view already inflated from this layout and casts the result to
        // this type.
        return (ViewEditPopBgBinding)bind(component, view, R.layout.view_edit_pop_bg);
    }
}
