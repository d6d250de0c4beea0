/*
 * Ties the preview-head layout's views to the fields of FragmentPreviewHeadBinding and tracks
 * whether a rebind is pending. A static table gives each view that has an id a slot number. The
 * two-argument constructor has mapBindings fill an 8-slot array, with slot 0 holding the root
 * layout and slots 1 to 7 following the table. The three-argument constructor then casts those
 * slots into the parent's fields. One dirty-flag word is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings, each access synchronized on this.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.R;

public class FragmentPreviewHeadBindingImpl extends FragmentPreviewHeadBinding {
@Nullable
public static final ViewDataBinding.IncludedLayouts sIncludes = null;
@Nullable
public static final SparseIntArray sViewsWithIds = new SparseIntArray();
static {
// Slot numbers here must match the indices the three-argument constructor casts, e.g. slot 1
// becomes the ImageView and slot 2 the ShapeableImageView, so renumbering one side means
// renumbering the other.
sViewsWithIds.put(R.id.iv_preview_close, 1);
sViewsWithIds.put(R.id.iv_preview_head, 2);
sViewsWithIds.put(R.id.tv_preview_head_tips, 3);
sViewsWithIds.put(R.id.layout_update_head, 4);
sViewsWithIds.put(R.id.tv_update_head, 5);
sViewsWithIds.put(R.id.view_divider, 6);
sViewsWithIds.put(R.id.tv_save_head, 7);
}
                public FragmentPreviewHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
// 8 is the slot count: the root at index 0 plus the seven ids registered above.
this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
}
public FragmentPreviewHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
super(bindingComponent, root, 0
, (android.widget.ImageView) bindings[1]
, (com.google.android.material.imageview.ShapeableImageView) bindings[2]
, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
, (android.widget.TextView) bindings[3]
, (android.widget.TextView) bindings[7]
, (android.widget.TextView) bindings[5]
, (android.view.View) bindings[6]
);
this.rootLayout.setTag(null);
// setRootTag attaches this binding to the root view after the root layout's own tag has been
// cleared.
setRootTag(root);
// Marks the binding dirty as soon as the fields are set, so a first rebind is requested.
invalidateAll();
}

@Override
public void invalidateAll() {
synchronized(this) {
// 0x1L is the only flag bit used; any nonzero value means a rebind is pending.
mDirtyFlags = 0x1L;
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
return variableSet;
}

@Override
public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
return false;
}

@Override
public void executeBindings() {
synchronized(this) {
// Clearing the flags is the whole bind step: no view values are written, so hasPendingBindings
// reports false afterward until the next invalidateAll.
mDirtyFlags = 0;
}
}
// dirty flag
public  long mDirtyFlags = 0xffffffffffffffffL;
}
