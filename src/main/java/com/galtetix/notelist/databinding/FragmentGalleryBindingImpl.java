/*
 * Connects four tappable layouts of fragment_gallery to separate methods of one GalleryActions
 * object. The constructor maps the layout into an 18-slot array, passes the slots to the
 * superclass, creates a ClickAdapter per layout with ids 1 to 4, and calls invalidateAll.
 * mDirtyFlags is set under a lock by invalidateAll and setClick, and executeBindings takes and
 * clears it, attaching the listeners when bit 2 is present. A click comes back through
 * onClickAction, which picks the action by adapter id and looks up the current handler at that
 * moment.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.GalleryFragment;
import com.galtetix.notelist.ui.view.InterceptorFrameLayout;

import notes.easy.android.mynotes.models.views.ToolbarView;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding implements ClickAdapter.OnClickAction {
   @Nullable
   public static final IncludedLayouts INCLUDES = null;
   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   @Nullable
   public final View.OnClickListener editClickListener;
   @Nullable
   public final View.OnClickListener downloadClickListener;
   @Nullable
   public final View.OnClickListener deleteClickListener;
   @Nullable
   public final View.OnClickListener shareClickListener;
   /**
    * Bit 2 asks executeBindings to attach the listeners and bit 1 records that setClick ran; the
    * initial -1 is replaced by 2 through invalidateAll in the constructor.
    */
   public long mDirtyFlags = -1L;

   // views without binding expressions, mapped to their index in the bindings array
   static {
      // Slots 0 to 4 are not listed; the constructor reads them as galleryRoot, deleteLayout,
      // shareLayout, editLayout and downloadLayout.
      sViewsWithIds.put(R.id.fullscreen_content, 5);
      sViewsWithIds.put(R.id.top_group, 6);
      sViewsWithIds.put(R.id.top_layout, 7);
      sViewsWithIds.put(R.id.toolbar, 8);
      sViewsWithIds.put(R.id.bottom_layout, 9);
      sViewsWithIds.put(R.id.cl_bottom, 10);
      sViewsWithIds.put(R.id.delete_img, 11);
      sViewsWithIds.put(R.id.share_img, 12);
      sViewsWithIds.put(R.id.edit_img, 13);
      sViewsWithIds.put(R.id.imgImperialCrown, 14);
      sViewsWithIds.put(R.id.imgRedDot, 15);
      sViewsWithIds.put(R.id.download_img, 16);
      sViewsWithIds.put(R.id.bubble_guide, 17);
   }

   public FragmentGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings fills indices 0 to 17, so every index used must stay below 18.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, sViewsWithIds));
   }

   public FragmentGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot positions fix the mapping: slot 0 becomes galleryRoot, slot 5 the ViewPager2 stored
      // as fullscreenPager, slot 17 bubbleGuideText.
      super(bindingComponent, root, 0, (FrameLayout)bindings[9], (AppCompatTextView)bindings[17], (ConstraintLayout)bindings[10], (ImageView)bindings[11], (LinearLayout)bindings[1], (ImageView)bindings[16], (LinearLayout)bindings[4], (ImageView)bindings[13], (LinearLayout)bindings[3], (ViewPager2)bindings[5], (InterceptorFrameLayout)bindings[0], (ImageView)bindings[14], (ImageView)bindings[15], (ImageView)bindings[12], (LinearLayout)bindings[2], (ToolbarView)bindings[8], (LinearLayout)bindings[6], (View)bindings[7]);
      this.deleteLayout.setTag(null);
      this.downloadLayout.setTag(null);
      this.editLayout.setTag(null);
      this.galleryRoot.setTag(null);
      this.shareLayout.setTag(null);
      this.setRootTag(root);
      // The ids select the case in onClickAction: 1 delete, 2 share, 3 edit, 4 download.
      this.editClickListener = new ClickAdapter(this, 3);
      this.downloadClickListener = new ClickAdapter(this, 4);
      this.deleteClickListener = new ClickAdapter(this, 1);
      this.shareClickListener = new ClickAdapter(this, 2);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigns rather than ORs, so a pending bit 1 is replaced; executeBindings reads only bit
         // 2.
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
         this.setClick((GalleryFragment.GalleryActions)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   @Override
   public void setClick(@Nullable GalleryFragment.GalleryActions Click) {
      // onClickAction reads this field on every click, so the attached listeners stay valid and
      // executeBindings ignores bit 1.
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
      long dirtyFlags = 0L;
      // Copy and clear happen in one locked step, so a setClick arriving mid-pass leaves a bit for
      // the next pass; flags 1 alone attach nothing.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      if ((dirtyFlags & 2L) != 0L) {
         this.deleteLayout.setOnClickListener(this.deleteClickListener);
         this.downloadLayout.setOnClickListener(this.downloadClickListener);
         this.editLayout.setOnClickListener(this.editClickListener);
         this.shareLayout.setOnClickListener(this.shareClickListener);
      }

   }

   // sourceId is the id each ClickAdapter was created with
   @Override
   public final void onClickAction(int sourceId, View callbackArg_0) {
      // Unlike the folder binding, each id calls its own action method (deleteImage, shareImage,
      // openEditor, saveToGallery), and the clicked view is not passed on. A null handler drops
      // the click.
      GalleryFragment.GalleryActions handler;
      switch(sourceId) {
      case 1:
         handler = this.click;
         boolean deleteClickSet = false;
         if (handler != null) {
            deleteClickSet = true;
         }

         if (deleteClickSet) {
            handler.deleteImage();
         }
         break;
      case 2:
         handler = this.click;
         boolean shareClickSet = false;
         if (handler != null) {
            shareClickSet = true;
         }

         if (shareClickSet) {
            handler.shareImage();
         }
         break;
      case 3:
         handler = this.click;
         boolean editClickSet = false;
         if (handler != null) {
            editClickSet = true;
         }

         if (editClickSet) {
            handler.openEditor();
         }
         break;
      case 4:
         handler = this.click;
         boolean downloadClickSet = false;
         if (handler != null) {
            downloadClickSet = true;
         }

         if (downloadClickSet) {
            handler.saveToGallery();
         }
      }

   }
}
