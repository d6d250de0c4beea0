/*
 * Feeds the RecyclerView from the view model's entries, spanCount and loaded LiveData and from the
 * adapter variable, each through a RecyclerViewBindingAdapters method. Setters and LiveData
 * changes OR bits into mDirtyFlags under the lock and lead to a rebind; executeBindings takes and
 * zeroes the flags, reads only the sources whose bits are set, then applies each one. The LiveData
 * slots 0 to 2 must match the cases in onFieldChange.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.ViewIds;
import com.pridelor.libbase.appbase.bean.BaseEntryBean;
import com.pridelor.libbase.appbase.ui.list.GridEntryFragment;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

import java.util.List;

public class EntryListFragmentBindingImpl extends EntryListFragmentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No id-only views; the two slots mapBindings fills are the root (0) and the RecyclerView (1).
    sViewsWithIds = null;
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Pending-work bits, guarded by synchronized(this) and listed in the flag mapping at the end;
   * the -1 start is replaced by 32 when the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public EntryListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public EntryListFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three local fields, one per observed LiveData: entries, spanCount and loaded.
    super(bindingComponent, root, 3
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );

    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is in every mask of executeBindings, so a full rebind re-applies the adapter, the
        // list, the span count and the loaded flag.
        mDirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // VIEW_MODEL and ADAPTER are the only accepted ids; others return false, and a value of the
      // wrong type fails its cast with ClassCastException.
      if (ViewIds.VIEW_MODEL == variableId) {
          setViewModel((GridEntryViewModel) variable);
      }
      else if (ViewIds.ADAPTER == variableId) {
          setAdapter((GridEntryFragment.BaseEntryAdapter) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable GridEntryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 runs the entries, spanCount and loaded blocks but not bindAdapter, whose mask 0x30
      // lacks it.
      mDirtyFlags |= 8L;
    }
    notifyPropertyChanged(ViewIds.VIEW_MODEL);
    super.requestRebind();
  }

  @Override
  public void setAdapter(@Nullable GridEntryFragment.BaseEntryAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      // Bit 0x10 only re-runs bindAdapter; the model's LiveData are not re-read.
      mDirtyFlags |= 16L;
    }
    notifyPropertyChanged(ViewIds.ADAPTER);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is entries, 1 spanCount and 2 loaded; an unknown slot returns false.
    switch (localFieldId) {
      case 0: return onListChanged((MutableLiveData<List<BaseEntryBean>>) object, fieldId);
      case 1: return onIntChanged((MutableLiveData<Integer>) object, fieldId);
      case 2: return onBoolChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onListChanged(MutableLiveData<List<BaseEntryBean>> ViewModelEntries, int fieldId) {
    // Only a whole-value change, fieldId equal to ViewIds.ALL, sets bit 0x1 and returns true;
    // other ids return false.
    if (fieldId == ViewIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onIntChanged(MutableLiveData<Integer> ViewModelSpanCount, int fieldId) {
    // Same rule, bit 0x2 for spanCount.
    if (fieldId == ViewIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onBoolChanged(MutableLiveData<Boolean> ViewModelLoaded, int fieldId) {
    // Same rule, bit 0x4 for loaded.
    if (fieldId == ViewIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and zero under the lock, so bits set after this point survive for the next pass
      // rather than being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelSpanCountGetValueInt = 0;
    MutableLiveData<List<BaseEntryBean>> viewModelEntries = null;
    GridEntryViewModel viewModel = mViewModel;
    GridEntryFragment.BaseEntryAdapter adapter = mAdapter;
    List<BaseEntryBean> viewModelEntriesGetValue = null;
    MutableLiveData<Integer> viewModelSpanCount = null;
    MutableLiveData<Boolean> viewModelLoaded = null;
    Boolean viewModelLoadedGetValue = null;
    boolean viewModelLoadedGetValueBoolean = false;
    Integer viewModelSpanCountGetValue = null;

    // 0x2f is every bit except the adapter bit 0x10, that is, every bit that needs a read from the
    // model.
    if ((dirtyFlags & 0x2fL) != 0) {


      // 0x29 is full rebind, new model or entries change; for example an entries update sets 0x1,
      // which meets only 0x29, so this block and bindSubmitList are the only work done.
      if ((dirtyFlags & 0x29L) != 0) {

          if (viewModel != null) {
              // read viewModel.entries
              viewModelEntries = viewModel.entries;
          }
          // Re-points slot 0 at the current entries LiveData, or clears it when the model or field
          // is null.
          updateLiveDataRegistration(0, viewModelEntries);


          // The list is passed on without unboxing, so a missing model, field or value reaches
          // bindSubmitList as null.
          if (viewModelEntries != null) {
              // read viewModel.entries.getValue()
              viewModelEntriesGetValue = viewModelEntries.getValue();
          }
      }
      if ((dirtyFlags & 0x2aL) != 0) {

          if (viewModel != null) {
              // read viewModel.spanCount
              viewModelSpanCount = viewModel.spanCount;
          }
          updateLiveDataRegistration(1, viewModelSpanCount);


          // A missing spanCount ends as 0 through safeUnbox, and that 0 is what bindSpanCount
          // receives.
          if (viewModelSpanCount != null) {
              // read viewModel.spanCount.getValue()
              viewModelSpanCountGetValue = viewModelSpanCount.getValue();
          }


          // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.spanCount.getValue())
          viewModelSpanCountGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSpanCountGetValue);
      }
      if ((dirtyFlags & 0x2cL) != 0) {

          if (viewModel != null) {
              // read viewModel.loaded
              viewModelLoaded = viewModel.loaded;
          }
          updateLiveDataRegistration(2, viewModelLoaded);


          // A missing loaded value ends as false through safeUnbox.
          if (viewModelLoaded != null) {
              // read viewModel.loaded.getValue()
              viewModelLoadedGetValue = viewModelLoaded.getValue();
          }


          // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loaded.getValue())
          viewModelLoadedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadedGetValue);
      }
    }
    // On a full rebind the adapter is applied first, then the list, the span count and the loaded
    // flag.
    if ((dirtyFlags & 0x30L) != 0) {

      com.pridelor.libbase.recyclerview.RecyclerViewBindingAdapters.bindAdapter(this.recyclerView, adapter);
    }
    if ((dirtyFlags & 0x29L) != 0) {

      com.pridelor.libbase.recyclerview.RecyclerViewBindingAdapters.bindSubmitList(this.recyclerView, viewModelEntriesGetValue);
    }
    if ((dirtyFlags & 0x2aL) != 0) {

      com.pridelor.libbase.recyclerview.RecyclerViewBindingAdapters.bindSpanCount(this.recyclerView, viewModelSpanCountGetValueInt);
    }
    if ((dirtyFlags & 0x2cL) != 0) {

      com.pridelor.libbase.recyclerview.RecyclerViewBindingAdapters.bindNotifyCurrentListChanged(this.recyclerView, viewModelLoadedGetValueBoolean);
    }
  }
  /* flag mapping
      flag #0 (0x1L): viewModel.entries
      flag #1 (0x2L): viewModel.spanCount
      flag #2 (0x4L): viewModel.loaded
      flag #3 (0x8L): viewModel
      flag #4 (0x10L): adapter
      flag #5 (0x20L): full rebind
    flag mapping end*/
}
