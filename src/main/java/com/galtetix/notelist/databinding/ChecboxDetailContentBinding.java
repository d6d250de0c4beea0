/*
 * Gives typed access to the views of the checbox_detail_content layout: a checklist image and its
 * label, the row that holds them, an editable text field and the root linear layout. A caller gets
 * an instance in one of two ways: inflate the layout with one of the inflate overloads, or bind a
 * view that is already inflated with bind. Both ways end in ViewDataBinding, which builds the
 * instance for R.layout.checbox_detail_content. The view fields are final and set once in the
 * constructor, so they stay fixed for the life of the binding.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ChecboxDetailContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addChecklist;

  @NonNull
  public final TextView addChecklistTv;

  @NonNull
  public final LinearLayout addItemLayout;

  @NonNull
  public final EditText detailContent;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Subclasses pass in views already located in the inflated tree, in this parameter order.
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  public ChecboxDetailContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addChecklist, TextView addChecklistTv, LinearLayout addItemLayout,
      EditText detailContent, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addChecklist = addChecklist;
    this.addChecklistTv = addChecklistTv;
    this.addItemLayout = addItemLayout;
    this.detailContent = detailContent;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ChecboxDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component from DataBindingUtil, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChecboxDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated tree and, when attachToRoot is true, also
    // becomes its parent.
    return ViewDataBinding.<ChecboxDetailContentBinding>inflateInternal(inflater, R.layout.checbox_detail_content, root, attachToRoot, component);
  }

  @NonNull
  public static ChecboxDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChecboxDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root carries no layout parameters
    // until the caller adds it to a container.
    return ViewDataBinding.<ChecboxDetailContentBinding>inflateInternal(inflater, R.layout.checbox_detail_content, null, false, component);
  }

  public static ChecboxDetailContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChecboxDetailContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view tree inflated from checbox_detail_content.
    return (ChecboxDetailContentBinding)bind(component, view, R.layout.checbox_detail_content);
  }
}
