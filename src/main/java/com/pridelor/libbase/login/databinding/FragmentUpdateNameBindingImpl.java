/*
 * Connects the update-name layout's views to the fields declared in FragmentUpdateNameBinding and
 * tracks pending rebinds with one dirty-flag word. The static id table assigns slots 1 to 7,
 * mapBindings fills an 8-slot array with the root at slot 0, and the second constructor casts each
 * slot to its view type. invalidateAll sets the flag and requests a rebind, and hasPendingBindings
 * reports it. executeBindings clears the flag without touching any view.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.R;

public class FragmentUpdateNameBindingImpl extends FragmentUpdateNameBinding {
@Nullable
public static final ViewDataBinding.IncludedLayouts sIncludes = null;
@Nullable
public static final SparseIntArray sViewsWithIds = new SparseIntArray();
static {
// Order matters: bindings[1] is cast to MaterialToolbar and bindings[4] to EditText, so
// renumbering here requires matching the casts below.
sViewsWithIds.put(R.id.toolbar, 1);
sViewsWithIds.put(R.id.tv_sure, 2);
sViewsWithIds.put(R.id.layout_name, 3);
sViewsWithIds.put(R.id.et_name, 4);
sViewsWithIds.put(R.id.tv_name_count, 5);
sViewsWithIds.put(R.id.iv_clear, 6);
sViewsWithIds.put(R.id.tv_tips, 7);
}
                public FragmentUpdateNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
// Eight slots: index 0 for the root layout plus the seven ids above.
this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
}
public FragmentUpdateNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
// Passes 0 local fields because nothing observable is bound, which matches onFieldChange returning
// false for every change.
super(bindingComponent, root, 0
, (android.widget.EditText) bindings[4]
, (android.widget.ImageView) bindings[6]
, (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
, (com.google.android.material.appbar.MaterialToolbar) bindings[1]
, (android.widget.TextView) bindings[5]
, (android.widget.TextView) bindings[2]
, (android.widget.TextView) bindings[7]
);
this.rootLayout.setTag(null);
setRootTag(root);
// Forces an initial rebind request once all view fields are assigned.
invalidateAll();
}

@Override
public void invalidateAll() {
synchronized(this) {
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
mDirtyFlags = 0;
}
}
// dirty flag
public  long mDirtyFlags = 0xffffffffffffffffL;
}
