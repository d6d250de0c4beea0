/*
 * Keeps the item container's four paddings in step with four LiveData<Float> fields of the bound
 * view model. Setting the model, or a change in one of those LiveData, ORs a bit into mDirtyFlags
 * and leads to a rebind; executeBindings then takes and zeroes the flags under the lock, re-reads
 * only the fields whose bits are set and applies only those paddings. Each LiveData owns one
 * observer slot from 0 to 3, and that number must match both its updateLiveDataRegistration call
 * and its case in onFieldChange.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ViewIds;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

public class BaseItemEntryBindingImpl extends BaseItemEntryBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Icon and title become binding slots 1 and 2; the root container is slot 0, which is why
    // mapBindings is asked for three views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ib_icon, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
  }

  /**
   * Pending-work bits, read and written only under synchronized(this) and listed in the flag
   * mapping at the end; the -1 start value is replaced by 32 when the constructor calls
   * invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public BaseItemEntryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public BaseItemEntryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Four local fields, one per observed LiveData; bindings[0] is the root container, bindings[1]
    // the icon and bindings[2] the title.
    super(bindingComponent, root, 4,
        (androidx.appcompat.widget.AppCompatImageView) bindings[1],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );

    this.container.setTag(null);
    setRootTag(root);
    // Marking a full rebind here makes the first pass read and apply all four paddings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x20 alone is enough, since every mask in executeBindings (0x31, 0x32, 0x34, 0x38)
        // includes it.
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
      // VIEW_MODEL is the only accepted id; any other id returns false and changes nothing, and a
      // value that is not a GridEntryViewModel fails the cast with ClassCastException.
      if (ViewIds.VIEW_MODEL == variableId) {
          setViewModel((GridEntryViewModel) variable);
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
      // Bit 0x10 is part of all four padding masks, so a new model has every LiveData re-read and
      // re-registered.
      mDirtyFlags |= 16L;
    }
    notifyPropertyChanged(ViewIds.VIEW_MODEL);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is leftRightMargin, 1 topBottomMargin, 2 itemSpacing and 3 rowMargin; an unknown slot
    // returns false.
    switch (localFieldId) {
      case 0: return onPaddingStartChanged((MutableLiveData<Float>) object, fieldId);
      case 1: return onPaddingTopChanged((MutableLiveData<Float>) object, fieldId);
      case 2: return onPaddingEndChanged((MutableLiveData<Float>) object, fieldId);
      case 3: return onPaddingBottomChanged((MutableLiveData<Float>) object, fieldId);
    }
    return false;
  }
  public final boolean onPaddingStartChanged(MutableLiveData<Float> ViewModelLeftRightMargin, int fieldId) {
    // Only a whole-value change, fieldId equal to ViewIds.ALL, sets a bit and returns true; any
    // other field id returns false and marks nothing.
    if (fieldId == ViewIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onPaddingTopChanged(MutableLiveData<Float> ViewModelTopBottomMargin, int fieldId) {
    // Same rule, marking bit 0x2 for the top/bottom margin.
    if (fieldId == ViewIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onPaddingEndChanged(MutableLiveData<Float> ViewModelItemSpacing, int fieldId) {
    // Same rule, marking bit 0x4 for the item spacing.
    if (fieldId == ViewIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onPaddingBottomChanged(MutableLiveData<Float> ViewModelRowMargin, int fieldId) {
    // Same rule, marking bit 0x8 for the row margin.
    if (fieldId == ViewIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and zero happen in one locked step, so a bit set after this point survives for the
      // next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    float viewModelItemSpacingGetValuePadding = 0.0f;
    float viewModelTopBottomMarginGetValuePadding = 0.0f;
    MutableLiveData<Float> viewModelItemSpacing = null;
    float viewModelRowMarginGetValuePadding = 0.0f;
    Float viewModelRowMarginGetValue = null;
    float viewModelLeftRightMarginGetValuePadding = 0.0f;
    MutableLiveData<Float> viewModelLeftRightMargin = null;
    MutableLiveData<Float> viewModelTopBottomMargin = null;
    MutableLiveData<Float> viewModelRowMargin = null;
    GridEntryViewModel ViewModel = mViewModel;
    Float viewModelItemSpacingGetValue = null;
    Float viewModelLeftRightMarginGetValue = null;
    Float viewModelTopBottomMarginGetValue = null;

    // 0x3f covers all six bits; with none set, nothing is read or applied.
    if ((dirtyFlags & 0x3fL) != 0) {


      // 0x31 is full rebind, new model or leftRightMargin change; for example setViewModel sets
      // 0x10, and 0x10 & 0x31 is nonzero, so this block runs.
      if ((dirtyFlags & 0x31L) != 0) {

          if (ViewModel != null) {
              // read viewModel.leftRightMargin
              viewModelLeftRightMargin = ViewModel.leftRightMargin;
          }
          // Re-points slot 0 at the current LiveData, or clears it when the model or field is
          // null, so an old model's LiveData no longer feeds this binding.
          updateLiveDataRegistration(0, viewModelLeftRightMargin);


          // With no model, no LiveData or a null value, the Float stays null and safeUnbox turns
          // it into 0f, so the padding becomes zero.
          if (viewModelLeftRightMargin != null) {
              // read viewModel.leftRightMargin.getValue()
              viewModelLeftRightMarginGetValue = viewModelLeftRightMargin.getValue();
          }


          // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.leftRightMargin.getValue())
          viewModelLeftRightMarginGetValuePadding = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLeftRightMarginGetValue);
      }
      // 0x32: full rebind, new model or topBottomMargin change, with the same null-to-0f rule.
      if ((dirtyFlags & 0x32L) != 0) {

          if (ViewModel != null) {
              // read viewModel.topBottomMargin
              viewModelTopBottomMargin = ViewModel.topBottomMargin;
          }
          updateLiveDataRegistration(1, viewModelTopBottomMargin);


          if (viewModelTopBottomMargin != null) {
              // read viewModel.topBottomMargin.getValue()
              viewModelTopBottomMarginGetValue = viewModelTopBottomMargin.getValue();
          }


          // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.topBottomMargin.getValue())
          viewModelTopBottomMarginGetValuePadding = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTopBottomMarginGetValue);
      }
      // 0x34: full rebind, new model or itemSpacing change; the value becomes the end padding.
      if ((dirtyFlags & 0x34L) != 0) {

          if (ViewModel != null) {
              // read viewModel.itemSpacing
              viewModelItemSpacing = ViewModel.itemSpacing;
          }
          updateLiveDataRegistration(2, viewModelItemSpacing);


          if (viewModelItemSpacing != null) {
              // read viewModel.itemSpacing.getValue()
              viewModelItemSpacingGetValue = viewModelItemSpacing.getValue();
          }


          // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.itemSpacing.getValue())
          viewModelItemSpacingGetValuePadding = androidx.databinding.ViewDataBinding.safeUnbox(viewModelItemSpacingGetValue);
      }
      // 0x38: full rebind, new model or rowMargin change; the value becomes the bottom padding.
      if ((dirtyFlags & 0x38L) != 0) {

          if (ViewModel != null) {
              // read viewModel.rowMargin
              viewModelRowMargin = ViewModel.rowMargin;
          }
          updateLiveDataRegistration(3, viewModelRowMargin);


          if (viewModelRowMargin != null) {
              // read viewModel.rowMargin.getValue()
              viewModelRowMarginGetValue = viewModelRowMargin.getValue();
          }


          // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rowMargin.getValue())
          viewModelRowMarginGetValuePadding = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRowMarginGetValue);
      }
    }
    // Each padding is set under the same mask that read it, so an unchanged padding is not
    // overwritten by the 0f default of its local.
    if ((dirtyFlags & 0x31L) != 0) {

      // Only the container is padded: start from leftRightMargin, top from topBottomMargin, end
      // from itemSpacing, bottom from rowMargin.
      androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.container, viewModelLeftRightMarginGetValuePadding);
    }
    if ((dirtyFlags & 0x32L) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.container, viewModelTopBottomMarginGetValuePadding);
    }
    if ((dirtyFlags & 0x34L) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.container, viewModelItemSpacingGetValuePadding);
    }
    if ((dirtyFlags & 0x38L) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.container, viewModelRowMarginGetValuePadding);
    }
  }
  /* flag mapping
      flag #0 (0x1L): viewModel.leftRightMargin
      flag #1 (0x2L): viewModel.topBottomMargin
      flag #2 (0x4L): viewModel.itemSpacing
      flag #3 (0x8L): viewModel.rowMargin
      flag #4 (0x10L): viewModel
      flag #5 (0x20L): full rebind
    flag mapping end*/
}
