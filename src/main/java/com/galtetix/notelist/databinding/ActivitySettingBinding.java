/*
 * Declares the base binding for the main settings layout. It exposes the layout's containers,
 * icons, labels, description texts and switches as final fields, for callers to read and wire by
 * hand. It declares no bindable variables and no setter, so nothing is pushed into these views
 * automatically. The constructor stores each view passed by a concrete subclass, and the static
 * inflateBinding and bind methods create or wrap the view tree of R.layout.activity_setting.
 * Overloads without a component forward to the component-taking ones with
 * DataBindingUtil.getDefaultComponent(), so every path reaches the same library call.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
    /**
     * These fields and the constructor parameters follow different orders, so a maintainer adding
     * a view must keep the field, parameter and assignment in step.
     */
    @NonNull
    public final ConstraintLayout cl1;
    @NonNull
    public final ConstraintLayout cl2;
    @NonNull
    public final ImageView addNoteIcon;
    @NonNull
    public final TextView addNoteText;
    @NonNull
    public final TextView backText;
    @NonNull
    public final ConstraintLayout autoSortTodoLayout;
    @NonNull
    public final ConstraintLayout locateNoteLayout;
    /**
     * The SwitchCompat fields are the only toggle controls here. Their checked state is never set
     * by this class, so callers own both the value and the listener.
     */
    @NonNull
    public final SwitchCompat clipSwitch;
    @NonNull
    public final ImageView clipIcon;
    @NonNull
    public final TextView clipText;
    @NonNull
    public final TextView clipDescText;
    @NonNull
    public final TextView createModeDescText;
    @NonNull
    public final ImageView dateIcon;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView dateDescText;
    @NonNull
    public final ImageView locateNoteIcon;
    @NonNull
    public final TextView locateNoteText;
    @NonNull
    public final TextView locateNoteDescText;
    @NonNull
    public final SwitchCompat locateNoteSwitch;
    @NonNull
    public final ImageView lockIcon;
    @NonNull
    public final TextView lockText;
    @NonNull
    public final SwitchCompat logoSwitch;
    @NonNull
    public final ImageView logoIcon;
    @NonNull
    public final TextView logoText;
    @NonNull
    public final TextView logoDescText;
    @NonNull
    public final ImageView noteIcon;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final ImageView notifyIcon;
    @NonNull
    public final SwitchCompat notifySwitch;
    @NonNull
    public final TextView notifyText;
    @NonNull
    public final ImageView picIcon;
    @NonNull
    public final TextView picText;
    @NonNull
    public final TextView picDescText;
    @NonNull
    public final ImageView readIcon;
    @NonNull
    public final SwitchCompat readSwitch;
    @NonNull
    public final TextView readText;
    @NonNull
    public final TextView readDescText;
    @NonNull
    public final ImageView rememberBgIcon;
    @NonNull
    public final SwitchCompat rememberBgSwitch;
    @NonNull
    public final TextView rememberBgText;
    @NonNull
    public final ImageView themeIcon;
    @NonNull
    public final TextView themeText;
    @NonNull
    public final ImageView todoIcon;
    @NonNull
    public final TextView todoText;
    @NonNull
    public final TextView todoDescText;
    @NonNull
    public final SwitchCompat todoSwitch;
    @NonNull
    public final ImageView weekIcon;
    @NonNull
    public final TextView weekText;
    @NonNull
    public final TextView weekDescText;
    /**
     * The layout decides when this view and weekDescText appear; this class changes nothing about
     * their visibility.
     */
    @NonNull
    public final TextView weekDescEmptyText;
    @NonNull
    public final ImageView widgetIcon;
    @NonNull
    public final TextView widgetText;
    @NonNull
    public final TextView widgetDescText;
    /**
     * Declared as plain View, so whatever view class the layout uses at this id can be stored here
     * without a cast.
     */
    @NonNull
    public final View topView;
    @NonNull
    public final View createNoteTempView;

    /**
     * Arguments are matched by position, and many neighbouring parameters share a type (TextView,
     * ImageView, ConstraintLayout, SwitchCompat, View). Swapping two of them still compiles but
     * wires the wrong view.
     */
    public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout cl1, ConstraintLayout cl2, ImageView addNoteIcon, ImageView clipIcon,
        ImageView dateIcon, ImageView locateNoteIcon, ImageView lockIcon, ImageView logoIcon,
        ImageView noteIcon, ImageView notifyIcon, ImageView picIcon, ImageView readIcon,
        ImageView rememberBgIcon, ImageView themeIcon, ImageView todoIcon, ImageView weekIcon,
        ImageView widgetIcon, ConstraintLayout autoSortTodoLayout, ConstraintLayout locateNoteLayout,
        SwitchCompat clipSwitch, SwitchCompat locateNoteSwitch, SwitchCompat logoSwitch,
        SwitchCompat notifySwitch, SwitchCompat readSwitch, SwitchCompat rememberBgSwitch,
        SwitchCompat todoSwitch, TextView addNoteText, TextView backText, TextView clipText,
        TextView clipDescText, TextView createModeDescText, TextView dateText, TextView dateDescText,
        TextView locateNoteText, TextView locateNoteDescText, TextView lockText, TextView logoText,
        TextView logoDescText, TextView noteText, TextView notifyText, TextView picText,
        TextView picDescText, TextView readText, TextView readDescText, TextView rememberBgText,
        TextView themeText, TextView todoText, TextView todoDescText, TextView weekText,
        TextView weekDescText, TextView weekDescEmptyText, TextView widgetText,
        TextView widgetDescText, View createNoteTempView, View topView) {
        // _localFieldCount is handed straight to ViewDataBinding, which sizes its observable
        // registrations from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.cl1 = cl1;
        this.cl2 = cl2;
        this.addNoteIcon = addNoteIcon;
        this.clipIcon = clipIcon;
        this.dateIcon = dateIcon;
        this.locateNoteIcon = locateNoteIcon;
        this.lockIcon = lockIcon;
        this.logoIcon = logoIcon;
        this.noteIcon = noteIcon;
        this.notifyIcon = notifyIcon;
        this.picIcon = picIcon;
        this.readIcon = readIcon;
        this.rememberBgIcon = rememberBgIcon;
        this.themeIcon = themeIcon;
        this.todoIcon = todoIcon;
        this.weekIcon = weekIcon;
        this.widgetIcon = widgetIcon;
        this.autoSortTodoLayout = autoSortTodoLayout;
        this.locateNoteLayout = locateNoteLayout;
        this.clipSwitch = clipSwitch;
        this.locateNoteSwitch = locateNoteSwitch;
        this.logoSwitch = logoSwitch;
        this.notifySwitch = notifySwitch;
        this.readSwitch = readSwitch;
        this.rememberBgSwitch = rememberBgSwitch;
        this.todoSwitch = todoSwitch;
        this.addNoteText = addNoteText;
        this.backText = backText;
        this.clipText = clipText;
        this.clipDescText = clipDescText;
        this.createModeDescText = createModeDescText;
        this.dateText = dateText;
        this.dateDescText = dateDescText;
        this.locateNoteText = locateNoteText;
        this.locateNoteDescText = locateNoteDescText;
        this.lockText = lockText;
        this.logoText = logoText;
        this.logoDescText = logoDescText;
        this.noteText = noteText;
        this.notifyText = notifyText;
        this.picText = picText;
        this.picDescText = picDescText;
        this.readText = readText;
        this.readDescText = readDescText;
        this.rememberBgText = rememberBgText;
        this.themeText = themeText;
        this.todoText = todoText;
        this.todoDescText = todoDescText;
        this.weekText = weekText;
        this.weekDescText = weekDescText;
        this.weekDescEmptyText = weekDescEmptyText;
        this.widgetText = widgetText;
        this.widgetDescText = widgetDescText;
        // createNoteTempView and topView arrive in the reverse of their field order, and as two
        // plain View arguments they are easy to swap.
        this.createNoteTempView = createNoteTempView;
        this.topView = topView;
    }

    @NonNull
    public static ActivitySettingBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return inflateBinding(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingBinding inflateBinding(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Uses a null parent and no attach, so the returned root is detached and its layout params
        // are not resolved against a parent.
        return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
    }

    @NonNull
    public static ActivitySettingBinding inflateBinding(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingBinding inflateBinding(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root as well as returned inside
        // the binding.
        return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
    }

    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library return the binding for activity_setting, and the cast
        // narrows that result to this class.
        return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
    }
}
