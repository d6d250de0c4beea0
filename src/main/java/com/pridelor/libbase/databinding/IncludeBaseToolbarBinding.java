/*
 * Declares the typed view fields of the include_base_toolbar layout and the static helpers that
 * create its binding. Each inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id and fills in DataBindingUtil's default component when none is given. bind wraps a view
 * that is already inflated. A concrete subclass passes the view references to the constructor, and
 * because the fields are final they stay fixed once the binding is built.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class IncludeBaseToolbarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final View toolbarViewDivider;
    
    public IncludeBaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout, MaterialToolbar toolbar, View toolbarViewDivider
        ) {
        // _localFieldCount sizes the parent's table of observed fields; the subclass passes 0
        // because this layout observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.toolbarViewDivider = toolbarViewDivider;
    }
    @NonNull
    public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent the view is inflated detached, and the caller must add the root to a view
        // hierarchy itself.
        return (IncludeBaseToolbarBinding)ViewDataBinding.inflateInternal(inflater, com.pridelor.libbase.R.layout.include_base_toolbar, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The root argument supplies layout parameters, and attachToRoot decides whether the
        // inflated view is also added to it.
        return (IncludeBaseToolbarBinding)ViewDataBinding.inflateInternal(inflater, com.pridelor.libbase.R.layout.include_base_toolbar, root, attachToRoot, bindingComponent);
    }
    public static IncludeBaseToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeBaseToolbarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view being the root of an include_base_toolbar layout.
        return (IncludeBaseToolbarBinding)bind(bindingComponent, view, com.pridelor.libbase.R.layout.include_base_toolbar);
    }
}
