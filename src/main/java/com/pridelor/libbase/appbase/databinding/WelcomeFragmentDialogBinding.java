package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pridelor.libbase.appbase.R;

/**
 * Binding for R.layout.welcome_fragment_dialog, the pager of welcome pages. No variables are declared.
 */
public abstract class WelcomeFragmentDialogBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  public WelcomeFragmentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  @NonNull
  public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<WelcomeFragmentDialogBinding>inflateInternal(inflater, R.layout.welcome_fragment_dialog, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static WelcomeFragmentDialogBinding bind(@NonNull View view) {
    return (WelcomeFragmentDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.welcome_fragment_dialog);
  }
}
