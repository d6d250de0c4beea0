/*
 * Holds typed references to six views of the view_edit_search layout: two constraint layouts, a
 * search icon, the edit field, a delete icon and a cancel text. No variables are declared, so the
 * binding only offers view access. Each inflate and bind overload ends in a ViewDataBinding call
 * with the view_edit_search layout id. The default binding component is used when none is given.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ViewEditSearchBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelSearch;

    @NonNull
    public final ImageView searchDelete;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final ConstraintLayout searchInputLayout;

    @NonNull
    public final ImageView viewSearch;

    @NonNull
    public final ConstraintLayout viewSearchLayout;

    /**
     * Views arrive in the order cancel text, delete icon, edit field, input layout, search icon,
     * search layout, and a subclass must pass them in that order.
     */
    public ViewEditSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cancelSearch, ImageView searchDelete, EditText searchEdit,
            ConstraintLayout searchInputLayout, ImageView viewSearch,
            ConstraintLayout viewSearchLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelSearch = cancelSearch;
        this.searchDelete = searchDelete;
        this.searchEdit = searchEdit;
        this.searchInputLayout = searchInputLayout;
        this.viewSearch = viewSearch;
        this.viewSearchLayout = viewSearchLayout;
    }

    @NonNull
    public static ViewEditSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached; the caller places the returned root itself.
        return ViewDataBinding.<ViewEditSearchBinding>inflateInternal(inflater, R.layout.view_edit_search, null, false, component);
    }

    @NonNull
    public static ViewEditSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The default-component overload with a root ends here. With attachToRoot false, root is
        // used only for layout params.
        return ViewDataBinding.<ViewEditSearchBinding>inflateInternal(inflater, R.layout.view_edit_search, root, attachToRoot, component);
    }

    public static ViewEditSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding around an already inflated view with this layout id and casts it to
        // this type.
        return (ViewEditSearchBinding)bind(component, view, R.layout.view_edit_search);
    }
}
