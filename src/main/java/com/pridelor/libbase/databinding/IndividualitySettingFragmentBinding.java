/*
 * Declares the typed views of the individuality_setting_fragment layout and the static helpers
 * that create its binding. The toolbar comes in as the binding of the included toolbar layout, not
 * as a raw view. The view model is held in a @Bindable field that only the abstract setViewModel
 * writes, so the subclass can mark itself dirty when the model changes. As in the other bindings,
 * every inflate overload ends in inflateInternal with this layout id, using DataBindingUtil's
 * default component when none is given, and bind wraps a view that is already inflated.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel;

public abstract class IndividualitySettingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ToggleButton adSwitch;
    /**
     * Binding of the included toolbar layout; its own fields give the toolbar and its divider.
     */
    @NonNull
    public final IncludeBaseToolbarBinding toolbarBinding;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView titleText;
    @Bindable
    public IndividualityAdSettingViewModel mViewModel;
    
    public IndividualitySettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToggleButton adSwitch, IncludeBaseToolbarBinding toolbarBinding, TextView hintText
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adSwitch = adSwitch;
        this.toolbarBinding = toolbarBinding;
        this.hintText = hintText;
        this.titleText = titleText;
    }
    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable IndividualityAdSettingViewModel viewModel);
    @Nullable
    public IndividualityAdSettingViewModel getViewModel() {
        // Returns the last model set, or null before any has been set.
        return mViewModel;
    }
    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the root comes back detached.
        return (IndividualitySettingFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.pridelor.libbase.R.layout.individuality_setting_fragment, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (IndividualitySettingFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.pridelor.libbase.R.layout.individuality_setting_fragment, root, attachToRoot, bindingComponent);
    }
    public static IndividualitySettingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IndividualitySettingFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view being the root of an individuality_setting_fragment layout.
        return (IndividualitySettingFragmentBinding)bind(bindingComponent, view, com.pridelor.libbase.R.layout.individuality_setting_fragment);
    }
}
