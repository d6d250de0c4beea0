/*
 * Declares the base binding for the notification settings layout. Its final fields give direct
 * access to the layout's views, and the bindable states object carries the screen's state. Only a
 * concrete subclass can apply that state, because setStates is abstract. The static inflateBinding
 * overloads build the views from R.layout.activity_notify_setting through
 * ViewDataBinding.inflateInternal, while bind wraps a view tree that already exists. Overloads
 * without a component argument forward to the component-taking variant with
 * DataBindingUtil.getDefaultComponent(), so each path ends in the same library call.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.NotificationSettingActivity;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityNotifySettingBinding extends ViewDataBinding {
    @NonNull
    public final Switch appNotificationSwitch;
    @NonNull
    public final TextView appNotificationTv;
    @NonNull
    public final TextView appNotificationTv2;
    @NonNull
    public final LinearLayout notificationLayout;
    @NonNull
    public final Switch notificationSwitch;
    @NonNull
    public final TextView notificationTv;
    @NonNull
    public final RelativeLayout settingRoot;
    @NonNull
    public final ToolbarView toolbarLayout;
    @NonNull
    public final View topLayout;

    /**
     * getStates reads this field back. Assign it only through setStates, because writing the field
     * directly marks nothing dirty and no rebind follows.
     */
    @Bindable
    public NotificationSettingActivity.States states;

    /**
     * _localFieldCount is the number of observable slots the subclass may register. The view
     * arguments are stored exactly as given, with no null checks despite the annotations.
     */
    public ActivityNotifySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, Switch appNotificationSwitch,
        TextView appNotificationTv, TextView appNotificationTv2, LinearLayout notificationLayout,
        Switch notificationSwitch, TextView notificationTv, RelativeLayout settingRoot,
        ToolbarView toolbarLayout, View topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appNotificationSwitch = appNotificationSwitch;
        this.appNotificationTv = appNotificationTv;
        this.appNotificationTv2 = appNotificationTv2;
        this.notificationLayout = notificationLayout;
        this.notificationSwitch = notificationSwitch;
        this.notificationTv = notificationTv;
        this.settingRoot = settingRoot;
        this.toolbarLayout = toolbarLayout;
        this.topLayout = topLayout;
    }

    public abstract void setStates(@Nullable NotificationSettingActivity.States states);

    @Nullable
    public NotificationSettingActivity.States getStates() {
        return states;
    }

    @NonNull
    public static ActivityNotifySettingBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return inflateBinding(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNotifySettingBinding inflateBinding(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached tree, so the root's layout
        // params are not resolved against any parent.
        return ViewDataBinding.<ActivityNotifySettingBinding>inflateInternal(inflater, R.layout.activity_notify_setting, null, false, component);
    }

    @NonNull
    public static ActivityNotifySettingBinding inflateBinding(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNotifySettingBinding inflateBinding(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated root is also added to root as well as being
        // returned.
        return ViewDataBinding.<ActivityNotifySettingBinding>inflateInternal(inflater, R.layout.activity_notify_setting, root, attachToRoot, component);
    }

    public static ActivityNotifySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNotifySettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library choose the binding class for this layout, and the cast
        // narrows the general result to this type.
        return (ActivityNotifySettingBinding)bind(component, view, R.layout.activity_notify_setting);
    }
}
