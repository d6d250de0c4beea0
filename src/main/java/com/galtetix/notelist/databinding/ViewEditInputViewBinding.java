/*
 * Holds the four views of the input bar binding and offers inflate, which builds them from the
 * layout, and bind, which wraps an already inflated tree. The subclass finds each view and hands
 * them to the constructor in declaration order; the fields are final and are set only there.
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
import com.onegravity.rteditor.toolbar.InputHelperView;

/**
 * Binding for R.layout.view_edit_input_view, the editor's input bar: the rich-text helper, the row of
 * functions and the more-functions switch. No variables are declared.
 */
public abstract class ViewEditInputViewBinding extends ViewDataBinding {
  @NonNull
  public final InputHelperView inputHelperView;

  @NonNull
  public final ImageView ivMoreFunction;

  @NonNull
  public final View moreFunctionLayout;

  @NonNull
  public final RecyclerView rvFunction;

  /**
   * Arguments are stored as given; the subclass supplies the helper view by a direct id lookup and
   * the other three from mapBindings.
   */
  public ViewEditInputViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InputHelperView inputHelperView,
      ImageView ivMoreFunction,
      View moreFunctionLayout,
      RecyclerView rvFunction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputHelperView = inputHelperView;
    this.ivMoreFunction = ivMoreFunction;
    this.moreFunctionLayout = moreFunctionLayout;
    this.rvFunction = rvFunction;
  }

  @NonNull
  public static ViewEditInputViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent, so any binding adapters come from the one set through
    // DataBindingUtil.
    return ViewDataBinding.<ViewEditInputViewBinding>inflateInternal(inflater, R.layout.view_edit_input_view, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ViewEditInputViewBinding bind(@NonNull View view) {
    return (ViewEditInputViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_edit_input_view);
  }
}
