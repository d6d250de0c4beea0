/*
 * Holds the edit button card of the view_edit_fab_edit layout along with a bindable click target.
 * The static helpers inflate or bind that layout, each ending in inflateInternal or the
 * framework's bind with the same layout id. setClick is left abstract so that storing a new target
 * can also mark the binding dirty; getClick only returns the stored field.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

public abstract class ViewEditFabEditBinding extends ViewDataBinding {
    @Bindable
    public EditNoteFragment.ToolbarActions mClick;

    @NonNull
    public final CardView fabEdit;

    public ViewEditFabEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView fabEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabEdit = fabEdit;
    }

    /**
     * Implementations store the target and schedule a rebind.
     */
    public abstract void setClick(@Nullable EditNoteFragment.ToolbarActions click);

    @Nullable
    public EditNoteFragment.ToolbarActions getClick() {
        return mClick;
    }

    @NonNull
    public static ViewEditFabEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload with a null parent and attachToRoot false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewEditFabEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditFabEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from view_edit_fab_edit.
        return (ViewEditFabEditBinding)bind(component, view, R.layout.view_edit_fab_edit);
    }

    public static ViewEditFabEditBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditFabEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewEditFabEditBinding>inflateInternal(inflater, R.layout.view_edit_fab_edit, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewEditFabEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The root comes back without a parent, so the caller must add it to a container.
        return ViewDataBinding.<ViewEditFabEditBinding>inflateInternal(inflater, R.layout.view_edit_fab_edit, null, false, component);
    }

}
