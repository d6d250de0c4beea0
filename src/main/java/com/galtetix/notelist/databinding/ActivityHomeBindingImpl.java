/*
 * Pushes home-screen state onto the drawer and the bottom navigation whenever observed values
 * change. Four Boolean fields read from HomeStates are registered in observer slots 0 to 3. Their
 * changes, and calls to the HomeStates setter, the listener setter or invalidateAll, set bits in
 * mDirtyFlags as listed in the flag mapping. executeBindings snapshots and clears those bits,
 * reads only the fields whose bits require it, derives visibilities and the drawer-open
 * permission, and applies each result only when one of its input bits was set. Setters and change
 * callbacks update the flags under the lock before a rebind is requested, so the next pass sees
 * them.
 */
package com.galtetix.notelist.databinding;

import app.binding.DrawerBindingAdapters;

import binding.BindingIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the home fragment container is found by id, at slot 4. Slots 0 to 3 hold the tagged
    // views, so mapBindings allocates 5 entries.
    sViewsWithIds.put(R.id.home_fragment_container, 4);
  }

  public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The count of 4 reserves one observer slot for each ObservableField registered in
    // executeBindings, matching the onFieldChange cases 0 to 3.
    super(bindingComponent, root, 4
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // The home fragment container is not cleared here because it was found by id rather than by a
    // binding tag.
    this.drawerLayout.setTag(null);
    this.drawerFragmentContainer.setTag(null);
    this.bottomNavView.setTag(null);
    this.rootContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x40 alone forces every view update, because each application mask in
        // executeBindings (0x52, 0x53, 0x56, 0x58, 0x60) includes it.
        mDirtyFlags = 0x40L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for ids other than homeVm and homeListener, so callers can tell the variable
    // does not belong to this layout.
    if (BindingIds.homeVm == variableId) {
      setHomeStates((HomeActivity.HomeStates) variable);
    }
    else if (BindingIds.homeListener == variableId) {
      setListenerHandler((HomeActivity.ListenerHandler) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setHomeStates(@Nullable HomeActivity.HomeStates HomeVm) {
    this.mHomeStates = HomeVm;
    synchronized(this) {
      // Bit 0x10 makes the next pass re-read all four fields from the new HomeStates and
      // re-register their observers. notifyPropertyChanged informs listeners on this binding
      // itself.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingIds.homeVm);
    super.requestRebind();
  }
  @Override
  public void setListenerHandler(@Nullable HomeActivity.ListenerHandler HomeListener) {
    this.mListenerHandler = HomeListener;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BindingIds.homeListener);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateRegistration: 0 is bottomNavEnabled, 1 is
    // newHomeMode, 2 is extraFlag and 3 is selectionMode.
    switch (localFieldId) {
      case 0 :
        return onChangeShowBottomNav((com.kunminx.architecture.ui.state.State<Boolean>) object, fieldId);
      case 1 :
        return onChangeShowDrawer((com.kunminx.architecture.ui.state.State<Boolean>) object, fieldId);
      case 2 :
        return onChangeAllowDrawerOpen((com.kunminx.architecture.ui.state.State<Boolean>) object, fieldId);
      case 3 :
        return onChangeOpenDrawer((com.kunminx.architecture.ui.state.State<Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeShowBottomNav(com.kunminx.architecture.ui.state.State<Boolean> HomeVmShowBottomNav, int fieldId) {
    // Only a whole-object change (BindingIds._all) marks the slot dirty, and returning true asks
    // the base class to schedule a rebind. Other field ids are ignored.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeShowDrawer(com.kunminx.architecture.ui.state.State<Boolean> HomeVmShowDrawer, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeAllowDrawerOpen(com.kunminx.architecture.ui.state.State<Boolean> HomeVmAllowDrawerOpen, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeOpenDrawer(com.kunminx.architecture.ui.state.State<Boolean> HomeVmOpenDrawer, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and zeroing the flags under the lock means a change that arrives while views are
      // being updated sets fresh bits and triggers another pass, so it is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HomeActivity.HomeStates homeVm = mHomeStates;
    HomeActivity.ListenerHandler homeListener = mListenerHandler;
    boolean drawerOpenAllowed = false;
    ObservableField<Boolean> showDrawerField;
    Boolean showDrawerValue;
    boolean showDrawer;
    boolean drawerHidden;
    boolean allowDrawerOpen;
    boolean openDrawer;
    int drawerContainerVisibility;

    // 0x5f covers bits 0 to 4 and 0x40, so a change to the listener alone (0x20) skips every field
    // read.
    if ((dirtyFlags & 0x5fL) != 0) {
      // 0x53 (bits 0, 1, 4 and 6) reads newHomeMode even when only bottomNavEnabled changed,
      // because the bottom navigation's visibility depends on whether the drawer is shown.
      if ((dirtyFlags & 0x53L) != 0) {
        if (homeVm != null) {
          showDrawerField = homeVm.newHomeMode;
        }
        else {
          showDrawerField = null;
        }
        updateRegistration(1, showDrawerField);
        if (showDrawerField != null) {
          showDrawerValue = showDrawerField.get();
        }
        else {
          showDrawerValue = null;
        }
        // safeUnbox turns a null field or a null value into false, so a missing HomeStates behaves
        // like newHomeMode set to false.
        showDrawer = ViewDataBinding.safeUnbox(showDrawerValue);
        if ((dirtyFlags & 0x52L) != 0) {
          if (showDrawer) {
            dirtyFlags |= 0x1000L;
          }
          else {
            dirtyFlags |= 0x800L;
          }
        }
        // Example: with bit 0x10 set, newHomeMode false gives GONE for the drawer container and
        // newHomeMode true gives VISIBLE.
        drawerContainerVisibility = (dirtyFlags & 0x52L) != 0 && !showDrawer ? View.GONE : View.VISIBLE;
        drawerHidden = !showDrawer;
        if ((dirtyFlags & 0x53L) != 0) {
          // Bit 0x100 is what later allows bottomNavEnabled to be read. When the drawer is shown,
          // that field is skipped and the bottom bar ends up GONE.
          if (drawerHidden) {
            dirtyFlags |= 0x100L;
          }
          else {
            dirtyFlags |= 0x80L;
          }
        }
      }
      else {
        showDrawer = false;
        drawerContainerVisibility = View.VISIBLE;
        drawerHidden = false;
        showDrawerField = null;
        showDrawerValue = null;
      }
      if ((dirtyFlags & 0x56L) != 0) {
        ObservableField<Boolean> allowDrawerOpenField;
        if (homeVm != null) {
          allowDrawerOpenField = homeVm.extraFlag;
        }
        else {
          allowDrawerOpenField = null;
        }
        updateRegistration(2, allowDrawerOpenField);
        // safeUnbox maps null to false here as well. The 0x4000 bit set below makes the later step
        // re-read newHomeMode.
        allowDrawerOpen = ViewDataBinding.safeUnbox(allowDrawerOpenField != null ? allowDrawerOpenField.get() : null);
        if ((dirtyFlags & 0x56L) != 0) {
          if (allowDrawerOpen) {
            dirtyFlags |= 0x4000L;
          }
          else {
            dirtyFlags |= 0x2000L;
          }
        }
      }
      else {
        allowDrawerOpen = false;
      }
      if ((dirtyFlags & 0x58L) != 0) {
        ObservableField<Boolean> openDrawerField;
        if (homeVm != null) {
          // selectionMode drives openDrawer directly, and setOpenDrawer applies it whenever any of
          // the bits in 0x58 (selectionMode, homeVm or invalidateAll) is set.
          openDrawerField = homeVm.selectionMode;
        }
        else {
          openDrawerField = null;
        }
        updateRegistration(3, openDrawerField);
        openDrawer = ViewDataBinding.safeUnbox(openDrawerField != null ? openDrawerField.get() : null);
      }
      else {
        openDrawer = false;
      }
    }
    else {
      openDrawer = false;
      drawerContainerVisibility = View.VISIBLE;
      allowDrawerOpen = false;
      showDrawer = false;
      drawerHidden = false;
      showDrawerField = null;
      showDrawerValue = null;
    }

    boolean showBottomNav;
    // Reached only when the drawer is hidden in this pass, and it registers bottomNavEnabled in
    // slot 0.
    if ((dirtyFlags & 0x100L) != 0) {
      ObservableField<Boolean> showBottomNavField;
      if (homeVm != null) {
        showBottomNavField = homeVm.bottomNavEnabled;
      }
      else {
        showBottomNavField = null;
      }
      updateRegistration(0, showBottomNavField);
      showBottomNav = ViewDataBinding.safeUnbox(showBottomNavField != null ? showBottomNavField.get() : null);
    }
    else {
      showBottomNav = false;
    }

    // When opening is allowed, newHomeMode is fetched again so showDrawer holds a current value
    // for drawerOpenAllowed. If the field is null, it falls back to the value read earlier.
    if ((dirtyFlags & 0x4000L) != 0) {
      if (homeVm != null) {
        showDrawerField = homeVm.newHomeMode;
      }
      updateRegistration(1, showDrawerField);
      showDrawer = ViewDataBinding.safeUnbox(showDrawerField != null ? showDrawerField.get() : showDrawerValue);
      if ((dirtyFlags & 0x52L) != 0) {
        dirtyFlags |= showDrawer ? 0x1000L : 0x800L;
      }
    }

    // the bottom navigation is only shown while the drawer is hidden
    int bottomNavVisibility;
    // Example: newHomeMode false with bottomNavEnabled true gives VISIBLE. newHomeMode true forces
    // showBottomNav to false and so gives GONE, whatever bottomNavEnabled holds.
    if ((dirtyFlags & 0x53L) != 0) {
      if (!drawerHidden) {
        showBottomNav = false;
      }
      if ((dirtyFlags & 0x53L) != 0) {
        dirtyFlags |= showBottomNav ? 0x400L : 0x200L;
      }
      if (!showBottomNav) {
        bottomNavVisibility = View.GONE;
      }
      else {
        bottomNavVisibility = View.VISIBLE;
      }
    }
    else {
      bottomNavVisibility = View.VISIBLE;
    }

    // opening is only enabled while it is allowed and the drawer is shown
    if ((dirtyFlags & 0x56L) != 0 && allowDrawerOpen) {
      drawerOpenAllowed = showDrawer;
    }

    if ((dirtyFlags & 0x56L) != 0) {
      // Example: extraFlag true and newHomeMode true pass true. extraFlag false leaves
      // drawerOpenAllowed at its initial false.
      DrawerBindingAdapters.setAllowDrawerOpen(this.drawerLayout, drawerOpenAllowed);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // Bit 0x60 means the listener changed or everything was invalidated. A null listener is
      // passed to the adapter as it is.
      DrawerBindingAdapters.setDrawerListener(this.drawerLayout, homeListener);
    }
    if ((dirtyFlags & 0x58L) != 0) {
      DrawerBindingAdapters.setOpenDrawer(this.drawerLayout, openDrawer);
    }
    if ((dirtyFlags & 0x52L) != 0) {
      // Each view is touched only when one of its inputs changed, so a pass triggered only by the
      // listener leaves both visibilities alone.
      this.drawerFragmentContainer.setVisibility(drawerContainerVisibility);
    }
    if ((dirtyFlags & 0x53L) != 0) {
      this.bottomNavView.setVisibility(bottomNavVisibility);
    }
  }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeVm.bottomNavEnabled
        flag 1 (0x2L): homeVm.newHomeMode
        flag 2 (0x4L): homeVm.extraFlag
        flag 3 (0x8L): homeVm.selectionMode
        flag 4 (0x10L): homeVm
        flag 5 (0x20L): homeListener
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): !showDrawer is false
        flag 8 (0x100L): !showDrawer is true
        flag 9 (0x200L): bottom navigation hidden
        flag 10 (0x400L): bottom navigation shown
        flag 11 (0x800L): showDrawer is false
        flag 12 (0x1000L): showDrawer is true
        flag 13 (0x2000L): allowDrawerOpen is false
        flag 14 (0x4000L): allowDrawerOpen is true
    flag mapping end*/
}
