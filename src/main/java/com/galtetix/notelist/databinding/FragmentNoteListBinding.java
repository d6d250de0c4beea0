/*
 * Typed references to the views of the fragment_note_list layout: a SmartRefreshLayout with a
 * ClassicsFooter, a VpRecyclerView, an empty-state image and text, and two ViewStubProxy holders
 * for views inflated on demand. The class declares no bindable variables, so it only exposes
 * views. Its inflate and bind overloads each resolve to ViewDataBinding with
 * R.layout.fragment_note_list, adding the default component when none is given.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.galtetix.notelist.R;
import com.galtetix.notelist.view.VpRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentNoteListBinding extends ViewDataBinding {
  @NonNull
  public final ClassicsFooter footer;

  @NonNull
  public final ConstraintLayout noteListLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final VpRecyclerView noteRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A ViewStubProxy, not a view: the stubbed content exists only after its ViewStub is inflated,
   * so check isInflated before reaching into it.
   */
  @NonNull
  public final ViewStubProxy trashTipsStub;

  @NonNull
  public final FrameLayout trashTipsContainer;

  /**
   * Follows the same on-demand rule as trashTipsStub, whereas trashTipsContainer is a plain
   * FrameLayout that exists from inflation.
   */
  @NonNull
  public final ViewStubProxy categoryLockStub;

  /**
   * Renames on assignment (cfFooter to footer, recycleList to noteRecyclerView,
   * vsCategoryLockContainer to categoryLockStub), so a subclass must pass views by parameter
   * position.
   */
  public FragmentNoteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClassicsFooter cfFooter, ConstraintLayout clNoteList, ImageView emptyImg, TextView emptyText,
      VpRecyclerView recycleList, SmartRefreshLayout refreshLayout, ViewStubProxy stubTrashTips,
      FrameLayout trashTipsContainer, ViewStubProxy vsCategoryLockContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footer = cfFooter;
    this.noteListLayout = clNoteList;
    this.emptyImage = emptyImg;
    this.emptyText = emptyText;
    this.noteRecyclerView = recycleList;
    this.refreshLayout = refreshLayout;
    this.trashTipsStub = stubTrashTips;
    this.trashTipsContainer = trashTipsContainer;
    this.categoryLockStub = vsCategoryLockContainer;
  }

  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root stays detached until the caller
    // adds it.
    return ViewDataBinding.<FragmentNoteListBinding>inflateInternal(inflater, R.layout.fragment_note_list, null, false, component);
  }

  public static FragmentNoteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoteListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_note_list layout.
    return (FragmentNoteListBinding)bind(component, view, R.layout.fragment_note_list);
  }

  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches inflateInternal with the same layout id, here or in the
    // two-argument form.
    return ViewDataBinding.<FragmentNoteListBinding>inflateInternal(inflater, R.layout.fragment_note_list, root, attachToRoot, component);
  }
}
