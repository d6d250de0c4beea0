/*
 * Wires four clickable views of fragment_folder to the single click handler held by the binding.
 * The constructor maps the inflated layout into an 18-slot array, hands the slots to the
 * superclass, creates one ClickAdapter per clickable view with ids 1 to 4, and calls
 * invalidateAll. invalidateAll and setClick record bits in mDirtyFlags under a lock and request a
 * rebind. executeBindings then takes and clears those bits, attaches the listeners when bit 2 is
 * set, and runs any bindings of the inflated sync-loading stub. A click returns through
 * onClickAction, which looks up the current handler at that moment.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.FolderFragment;

public class FragmentFolderBindingImpl extends FragmentFolderBinding implements ClickAdapter.OnClickAction {
   @Nullable
   public static final IncludedLayouts INCLUDES = null;
   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   @NonNull
   public final ConstraintLayout constraintRoot;
   @Nullable
   public final View.OnClickListener trashClickListener;
   @Nullable
   public final View.OnClickListener collectionClickListener;
   @Nullable
   public final View.OnClickListener archiveClickListener;
   @Nullable
   public final View.OnClickListener managerClickListener;
   /**
    * Bit 2 asks executeBindings to attach the listeners; bit 1 records that setClick ran. It
    * starts at -1, with all bits set, but invalidateAll in the constructor replaces it with 2.
    */
   public long mDirtyFlags = -1L;

   // views without binding expressions, mapped to their index in the bindings array
   static {
      // Slots 1 to 4 are not listed; the constructor reads them as managerText, collectionLayout,
      // archiveLayout and trashLayout, the four views that get listeners.
      sViewsWithIds.put(R.id.top_layout, 5);
      sViewsWithIds.put(R.id.view_toolbar_background, 6);
      sViewsWithIds.put(R.id.guid_toolbar_bottom, 7);
      sViewsWithIds.put(R.id.toolbar_title, 8);
      sViewsWithIds.put(R.id.iv_vip, 9);
      sViewsWithIds.put(R.id.ll_category_list, 10);
      sViewsWithIds.put(R.id.rv_type, 11);
      sViewsWithIds.put(R.id.tv_toggle, 12);
      sViewsWithIds.put(R.id.cl2, 13);
      sViewsWithIds.put(R.id.tv_collection_count, 14);
      sViewsWithIds.put(R.id.tv_archive_count, 15);
      sViewsWithIds.put(R.id.tv_trash_count, 16);
      sViewsWithIds.put(R.id.stub_sync_loading, 17);
   }

   public FragmentFolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings fills 18 entries, indices 0 to 17, so every index used here and in
      // sViewsWithIds must stay below 18.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, sViewsWithIds));
   }

   public FragmentFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot numbers decide which view lands in which field: for example, slot 1 becomes
      // managerText and slot 13 becomes rootLayout. The ViewStub in slot 17 is wrapped in a
      // ViewStubProxy so it can be inflated later.
      super(bindingComponent, root, 0, (ConstraintLayout)bindings[13], (View)bindings[7], (ImageView)bindings[9], (LinearLayout)bindings[3], (LinearLayout)bindings[10], (LinearLayout)bindings[2], (LinearLayout)bindings[4], (RecyclerView)bindings[11], new ViewStubProxy((ViewStub)bindings[17]), (AppCompatTextView)bindings[8], (View)bindings[5], (TextView)bindings[15], (TextView)bindings[14], (TextView)bindings[1], (TextView)bindings[12], (TextView)bindings[16], (View)bindings[6]);
      // Clears the tags of the views from slots 0 to 4 once mapping has found them; setRootTag
      // afterwards stores this binding on root.
      this.archiveLayout.setTag(null);
      this.collectionLayout.setTag(null);
      this.trashLayout.setTag(null);
      this.constraintRoot = (ConstraintLayout)bindings[0];
      this.constraintRoot.setTag(null);
      this.syncLoadingStub.setContainingBinding(this);
      this.managerText.setTag(null);
      this.setRootTag(root);
      // The second argument is the sourceId that onClickAction switches on: 1 manager, 2
      // collection, 3 archive, 4 trash.
      this.trashClickListener = new ClickAdapter(this, 4);
      this.collectionClickListener = new ClickAdapter(this, 2);
      this.archiveClickListener = new ClickAdapter(this, 3);
      this.managerClickListener = new ClickAdapter(this, 1);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigns rather than ORs, so a pending bit 1 is replaced; executeBindings acts only on
         // bit 2.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (BindingIds.click == variableId) {
         this.setClick((FolderFragment.FolderClickHandler)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   @Override
   public void setClick(@Nullable FolderFragment.FolderClickHandler Click) {
      // Because onClickAction reads this field on every click, the already attached listeners need
      // no rebinding, and executeBindings ignores bit 1.
      this.click = Click;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(BindingIds.click);
      super.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public void executeBindings() {
      // The flags are copied and zeroed inside the lock, so a setClick arriving during the pass
      // sets a fresh bit for the next pass. For example, flags 3 attach the listeners, while flags
      // 1 alone attach nothing.
      long dirtyFlags = 0L;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      if ((dirtyFlags & 2L) != 0L) {
         this.archiveLayout.setOnClickListener(this.archiveClickListener);
         this.collectionLayout.setOnClickListener(this.collectionClickListener);
         this.trashLayout.setOnClickListener(this.trashClickListener);
         this.managerText.setOnClickListener(this.managerClickListener);
      }

      // Runs whatever the flags are; the stub has a binding only after it has been inflated.
      if (this.syncLoadingStub.getBinding() != null) {
         executeBindingsOn(this.syncLoadingStub.getBinding());
      }

   }

   // sourceId is the id each ClickAdapter was created with
   @Override
   public final void onClickAction(int sourceId, View callbackArg_0) {
      // Every case reads the handler at click time and calls the same onClick with the clicked
      // view, so the handler must tell the four sources apart by that view. A null handler drops
      // the click.
      FolderFragment.FolderClickHandler handler;
      switch(sourceId) {
      case 1:
         handler = this.click;
         boolean managerClickSet = false;
         if (handler != null) {
            managerClickSet = true;
         }

         if (managerClickSet) {
            handler.onClick(callbackArg_0);
         }
         break;
      case 2:
         handler = this.click;
         boolean collectionClickSet = false;
         if (handler != null) {
            collectionClickSet = true;
         }

         if (collectionClickSet) {
            handler.onClick(callbackArg_0);
         }
         break;
      case 3:
         handler = this.click;
         boolean archiveClickSet = false;
         if (handler != null) {
            archiveClickSet = true;
         }

         if (archiveClickSet) {
            handler.onClick(callbackArg_0);
         }
         break;
      case 4:
         handler = this.click;
         boolean trashClickSet = false;
         if (handler != null) {
            trashClickSet = true;
         }

         if (trashClickSet) {
            handler.onClick(callbackArg_0);
         }
      }

   }
}
