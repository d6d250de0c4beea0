/*
 * Declares the typed binding for the logout_account_fragment layout. It exposes the button,
 * content container and included toolbar binding as fields, plus two bindable variables: the
 * LogoutAccountViewModel and the fragment's LogoutClickHandler. The static inflate and bind
 * methods all go through ViewDataBinding with this layout id and return this abstract type. The
 * setters are left abstract so a concrete subclass can store the values and schedule rebinding.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel;

/**
 * Subclasses supply setViewModel and setFragmentHandler. The getters here only return the stored
 * fields.
 */
public abstract class LogoutAccountFragmentBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton logoutButton;
    @NonNull
    public final LinearLayoutCompat contentLayout;
    @NonNull
    public final IncludeBaseToolbarBinding toolbarBinding;

    @Bindable
    public LogoutAccountViewModel viewModel;
    @Bindable
    public LogoutAccountFragment.LogoutClickHandler fragmentHandler;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass will
     * register.
     */
    public LogoutAccountFragmentBinding(Object _bindingComponent, View _root,
                                           int _localFieldCount, AppCompatButton logoutButton, LinearLayoutCompat contentLayout,
                                           IncludeBaseToolbarBinding toolbarBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoutButton = logoutButton;
        this.contentLayout = contentLayout;
        this.toolbarBinding = toolbarBinding;
    }


    @NonNull
    public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default DataBindingComponent with no parent, so the root is not
        // attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.logout_account_fragment and returns the binding
        // created for that layout.
        return ViewDataBinding.<LogoutAccountFragmentBinding>inflateInternal(
                inflater, R.layout.logout_account_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LogoutAccountFragmentBinding>inflateInternal(
                inflater, R.layout.logout_account_fragment, null, false, component);
    }

    public static LogoutAccountFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LogoutAccountFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's root was inflated from logout_account_fragment.
        // ViewDataBinding.bind picks the binding class from that layout id.
        return (LogoutAccountFragmentBinding) ViewDataBinding.bind(component, view, R.layout.logout_account_fragment);
    }

    @Nullable
    public LogoutAccountViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations store the value and trigger a rebind. A null view model is allowed.
     */
    public abstract void setViewModel(@Nullable LogoutAccountViewModel viewModel);

    @Nullable
    public LogoutAccountFragment.LogoutClickHandler getFragmentHandler() {
        return fragmentHandler;
    }

    public abstract void setFragmentHandler(@Nullable LogoutAccountFragment.LogoutClickHandler fragmentHandler);
}
