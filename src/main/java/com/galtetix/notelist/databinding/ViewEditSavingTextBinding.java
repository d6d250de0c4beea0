/*
 * Holds the one TextView of the view_edit_saving_text layout, its root, as savingText, with no
 * bound variables. Each static inflate overload and bind method delegates to ViewDataBinding with
 * that layout id. When none is passed, the default binding component fills in.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ViewEditSavingTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView savingText;

    /**
     * The text view is the root view a subclass passes in, and it is stored as given.
     */
    public ViewEditSavingTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView savingTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.savingText = savingTextView;
    }

    @NonNull
    public static ViewEditSavingTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditSavingTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the returned root has no parent layout params until the
        // caller adds it.
        return ViewDataBinding.<ViewEditSavingTextBinding>inflateInternal(inflater, R.layout.view_edit_saving_text, null, false, component);
    }

    @NonNull
    public static ViewEditSavingTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditSavingTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The three-argument overload reaches here with the default component. root may be null
        // when attachToRoot is false.
        return ViewDataBinding.<ViewEditSavingTextBinding>inflateInternal(inflater, R.layout.view_edit_saving_text, root, attachToRoot, component);
    }

    public static ViewEditSavingTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditSavingTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of ViewDataBinding.bind for this layout id is cast to this type.
        return (ViewEditSavingTextBinding)bind(component, view, R.layout.view_edit_saving_text);
    }
}
