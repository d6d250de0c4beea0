/*
 * Declares the view fields of the font panel binding and two ways to get one: inflate builds the
 * views from the layout, and bind wraps views already inflated from it. The concrete subclass
 * finds the views and passes them to the constructor, which only stores them.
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
 * Binding for R.layout.view_edit_font_select_font, the editor's font panel: a recycler of fonts and the
 * arrow under the tool that opened it. No variables are declared.
 */
public abstract class ViewEditFontSelectFontBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fontArrow;

  @NonNull
  public final View fontPanel;

  @NonNull
  public final RecyclerView fontRecycler;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0.
   */
  public ViewEditFontSelectFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fontArrow,
      View fontPanel,
      RecyclerView fontRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fontArrow = fontArrow;
    this.fontPanel = fontPanel;
    this.fontRecycler = fontRecycler;
  }

  @NonNull
  public static ViewEditFontSelectFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; with root null, the layout
    // params of the layout's top element are not applied.
    return ViewDataBinding.<ViewEditFontSelectFontBinding>inflateInternal(inflater, R.layout.view_edit_font_select_font, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of a tree inflated from this layout.
   */
  public static ViewEditFontSelectFontBinding bind(@NonNull View view) {
    return (ViewEditFontSelectFontBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_edit_font_select_font);
  }
}
