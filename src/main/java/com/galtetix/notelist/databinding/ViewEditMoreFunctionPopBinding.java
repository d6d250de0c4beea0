/*
 * Holds typed references to the views of the view_edit_more_function_pop layout and to two
 * variables, the note states and the toolbar click handler, that the layout binds. Each static
 * inflate and bind overload ends in a ViewDataBinding call with that layout id. When the caller
 * gives no binding component, the default one is passed. The variable setters are abstract, so a
 * subclass decides how setting a variable updates the views.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

public abstract class ViewEditMoreFunctionPopBinding extends ViewDataBinding {
    @NonNull
    public final CardView moreFunctionPop;

    @NonNull
    public final ImageView moreBullet;

    @NonNull
    public final ImageView moreDivider;

    @NonNull
    public final ImageView moreNumber;

    @NonNull
    public final ImageView moreRecord;

    /**
     * Read back by getNoteStates and written through setNoteStates, which a subclass implements.
     */
    @Bindable
    public EditNoteFragment.EditNoteStates mNoteStates;

    /**
     * Receives the popup's clicks and may be null, in which case getClickHandler returns null.
     */
    @Bindable
    public EditNoteFragment.ToolbarActions mClickHandler;

    /**
     * The four image views are taken in the order bullet, divider, number, record, and a subclass
     * must pass them in that order when it picks them out of its bound views.
     */
    public ViewEditMoreFunctionPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cvMoreFunctionPop, ImageView ivMoreBullet, ImageView ivMoreDivider,
            ImageView ivMoreNumber, ImageView ivMoreRecord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moreFunctionPop = cvMoreFunctionPop;
        this.moreBullet = ivMoreBullet;
        this.moreDivider = ivMoreDivider;
        this.moreNumber = ivMoreNumber;
        this.moreRecord = ivMoreRecord;
    }

    @NonNull
    public static ViewEditMoreFunctionPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditMoreFunctionPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the returned root has no parent layout
        // params until the caller adds it somewhere.
        return ViewDataBinding.<ViewEditMoreFunctionPopBinding>inflateInternal(inflater, R.layout.view_edit_more_function_pop, null, false, component);
    }

    @NonNull
    public static ViewEditMoreFunctionPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditMoreFunctionPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewEditMoreFunctionPopBinding>inflateInternal(inflater, R.layout.view_edit_more_function_pop, root, attachToRoot, component);
    }

    public static ViewEditMoreFunctionPopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditMoreFunctionPopBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the component first and this layout's id so ViewDataBinding can build the binding
        // around an already inflated view; the result is cast to this type.
        return (ViewEditMoreFunctionPopBinding)bind(component, view, R.layout.view_edit_more_function_pop);
    }

    @Nullable
    public EditNoteFragment.EditNoteStates getNoteStates() {
        return mNoteStates;
    }

    public abstract void setNoteStates(@Nullable EditNoteFragment.EditNoteStates noteStates);

    @Nullable
    public EditNoteFragment.ToolbarActions getClickHandler() {
        return mClickHandler;
    }

    public abstract void setClickHandler(@Nullable EditNoteFragment.ToolbarActions clickHandler);
}
