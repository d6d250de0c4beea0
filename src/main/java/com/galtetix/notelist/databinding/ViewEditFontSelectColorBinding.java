/*
 * Holds the three views of the colour panel layout and builds them through ViewDataBinding.
 * inflate creates the layout and its binding together, while bind attaches to a view already
 * inflated from it; both use the default DataBindingComponent and the layout's resource id.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

/**
 * Binding for R.layout.view_edit_font_select_color, the editor's colour panel: a recycler of colours and the
 * pointer under the tool that opened it. No variables are declared.
 */
public abstract class ViewEditFontSelectColorBinding extends ViewDataBinding {
  @NonNull
  public final View colorPanel;

  @NonNull
  public final RecyclerView colorRecycler;

  @NonNull
  public final ImageView pointer;

  /**
   * The parent receives only the component, root and local-field count; the implementing subclass
   * supplies the three views from its mapped array.
   */
  public ViewEditFontSelectColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View colorPanel,
      RecyclerView colorRecycler,
      ImageView pointer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorPanel = colorPanel;
    this.colorRecycler = colorRecycler;
    this.pointer = pointer;
  }

  @NonNull
  public static ViewEditFontSelectColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ViewEditFontSelectColorBinding>inflateInternal(inflater, R.layout.view_edit_font_select_color, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ViewEditFontSelectColorBinding bind(@NonNull View view) {
    // Expects the root inflated from view_edit_font_select_color and casts the result to this
    // type.
    return (ViewEditFontSelectColorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_edit_font_select_color);
  }
}
