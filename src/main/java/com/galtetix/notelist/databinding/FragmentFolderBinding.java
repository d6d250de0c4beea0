/*
 * Holds typed references to the views of the fragment_folder layout and one bindable click
 * handler, and offers static factories that either inflate that layout or bind to a view that
 * already exists. Each factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.fragment_folder and casts the result to this abstract type. The no-component
 * variants pass DataBindingUtil.getDefaultComponent() to the overloads that take an explicit
 * component. How a handler given to setClick reaches the views is left to the concrete subclass.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.FolderFragment;

public abstract class FragmentFolderBinding extends ViewDataBinding {
   @NonNull
   public final TextView archiveCountText;
   @NonNull
   public final LinearLayout archiveLayout;
   @NonNull
   public final LinearLayout categoryListLayout;
   @NonNull
   public final TextView collectionCountText;
   @NonNull
   public final LinearLayout collectionLayout;
   @NonNull
   public final View guidToolbarBottom;
   @NonNull
   public final ImageView ivVip;
   @NonNull
   public final TextView managerText;
   @NonNull
   public final ConstraintLayout rootLayout;
   @NonNull
   public final RecyclerView typeRecyclerView;
   @NonNull
   public final ViewStubProxy syncLoadingStub;
   @NonNull
   public final AppCompatTextView toolbarTitle;
   @NonNull
   public final View toolbarBackgroundView;
   @NonNull
   public final TextView toggleText;
   @NonNull
   public final TextView trashCountText;
   @NonNull
   public final LinearLayout trashLayout;
   @NonNull
   public final View topLayout;
   /**
    * Returned unchanged by getClick; setClick stores it and, in the subclass, also notifies
    * observers and requests a rebind.
    */
   @Bindable
   public FolderFragment.FolderClickHandler click;

   /**
    * Parameter order differs from the field order, and several names change on the way in (cl2
    * becomes rootLayout, llArchive becomes archiveLayout, tvManager becomes managerText), so
    * callers must pass views positionally in exactly this sequence.
    */
   public FragmentFolderBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout cl2, View guidToolbarBottom, ImageView ivVip, LinearLayout llArchive, LinearLayout llCategoryList, LinearLayout llCollection, LinearLayout llTrash, RecyclerView rvType, ViewStubProxy stubSyncLoading, AppCompatTextView toolbarTitle, View topLayout, TextView tvArchiveCount, TextView tvCollectionCount, TextView tvManager, TextView tvToggle, TextView tvTrashCount, View viewToolbarBackground) {
      super(_bindingComponent, _root, _localFieldCount);
      this.rootLayout = cl2;
      this.guidToolbarBottom = guidToolbarBottom;
      this.ivVip = ivVip;
      this.archiveLayout = llArchive;
      this.categoryListLayout = llCategoryList;
      this.collectionLayout = llCollection;
      this.trashLayout = llTrash;
      this.typeRecyclerView = rvType;
      this.syncLoadingStub = stubSyncLoading;
      this.toolbarTitle = toolbarTitle;
      this.topLayout = topLayout;
      this.archiveCountText = tvArchiveCount;
      this.collectionCountText = tvCollectionCount;
      this.managerText = tvManager;
      this.toggleText = tvToggle;
      this.trashCountText = tvTrashCount;
      this.toolbarBackgroundView = viewToolbarBackground;
   }

   @NonNull
   public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with a null parent and attachToRoot false, by going through inflateComponent with
      // the default component.
      return inflateComponent(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static FragmentFolderBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      // Passes root and attachToRoot through unchanged; when attachToRoot is true, the inflated
      // layout is added to root.
      return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static FragmentFolderBinding bind(@NonNull View view, @Nullable Object component) {
      // Binds an existing hierarchy instead of inflating; the fragment_folder layout id selects
      // which binding is created for view.
      return (FragmentFolderBinding)bind(component, view, R.layout.fragment_folder);
   }

   public static FragmentFolderBinding bindView(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static FragmentFolderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return (FragmentFolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_folder, root, attachToRoot, component);
   }

   @NonNull
   @Deprecated
   public static FragmentFolderBinding inflateComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
      // Same as inflateWithComponent with a null parent and attachToRoot false.
      return (FragmentFolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_folder, null, false, component);
   }

   @Nullable
   public FolderFragment.FolderClickHandler getClick() {
      return this.click;
   }

   /**
    * Abstract, so the concrete binding decides what a new handler triggers; null is accepted.
    */
   public abstract void setClick(@Nullable FolderFragment.FolderClickHandler click);
}
