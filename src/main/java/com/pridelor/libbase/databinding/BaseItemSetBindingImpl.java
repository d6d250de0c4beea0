/*
 * Binds one settings-row layout to a SettingViewModel and pushes five of its LiveData values onto
 * the row's views: the title text size and colour, the top and bottom padding of the item
 * container, and the visibility of the bottom divider and of the right icon. A LiveData change, a
 * new view model or invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, then re-reads and re-applies only the
 * properties whose masks they hit. Each LiveData's bit equals its local field id, so the slot
 * passed to updateLiveDataRegistration, the case in onFieldChange and the mask tested in
 * executeBindings must stay in step.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.R;

import app.common.ViewType;

public class BaseItemSetBindingImpl extends BaseItemSetBinding   {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the array that mapBindings fills. These four take slots
        // 5 to 8, so the array size of 9 in the constructor below has to cover the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.tv_version, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public BaseItemSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 9-slot array. sIncludes is null
        // because this layout includes no other binding layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public BaseItemSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable fields, one per case in onFieldChange. The casts
        // move each array slot into the typed fields of the base class, so a slot number changed
        // in sViewsWithIds must also be changed here.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            );
        // Clears the view tags on the bound views now that mapBindings has located them.
        this.rightIcon.setTag(null);
        this.itemContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.bottomDivider.setTag(null);
        // setRootTag attaches this binding to the root view. invalidateAll then marks everything
        // dirty, so the first executeBindings applies every property.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 6 alone is enough because every mask in
                // executeBindings includes 0x40, so all five properties are re-read. It also
                // replaces the all-ones initial value of mDirtyFlags.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the bit for a new view model, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the variable id ViewType.VIEW_TYPE_12 is accepted. Any other id leaves the binding
        // untouched and returns false. A value of another type fails the cast with a
        // ClassCastException.
        if (ViewType.VIEW_TYPE_12 == variableId) {
            setSettingViewModel((com.pridelor.libbase.ui.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSettingViewModel(@Nullable com.pridelor.libbase.ui.setting.SettingViewModel settingViewModel) {
        this.mSettingViewModel = settingViewModel;
        synchronized(this) {
                // Bit 5 is part of every per-property mask. A new view model (or null) therefore
                // makes executeBindings re-read all five LiveData fields and move their observers
                // to the new instance.
                mDirtyFlags |= 0x20L;
        }
        // notifyPropertyChanged reports the variable change to observers of this binding.
        // requestRebind schedules executeBindings instead of running it immediately.
        notifyPropertyChanged(ViewType.VIEW_TYPE_12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Dispatches by local field id, which is the same slot number passed to
        // updateLiveDataRegistration in executeBindings. An unknown id returns false and sets no
        // bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextSize((androidx.lifecycle.MutableLiveData<java.lang.Float>) observable, fieldId);
            case 1 :
                return onChangeViewModelTitleRes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) observable, fieldId);
            case 2 :
                return onChangeViewModelPadding((androidx.lifecycle.MutableLiveData<java.lang.Float>) observable, fieldId);
            case 3 :
                return onChangeViewModelBackground((androidx.lifecycle.MutableLiveData<java.lang.Integer>) observable, fieldId);
            case 4 :
                return onChangeViewModelTextColor((androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList>) observable, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTextSize(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelTextSize, int fieldId) {
        // A bit is marked only when fieldId equals ViewType.VIEW_TYPE_0, and any other field id
        // returns false. The four handlers below follow the same pattern with bits 0x2, 0x4, 0x8
        // and 0x10.
        if (fieldId == ViewType.VIEW_TYPE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitleRes(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitleRes, int fieldId) {
        if (fieldId == ViewType.VIEW_TYPE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPadding(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelPadding, int fieldId) {
        if (fieldId == ViewType.VIEW_TYPE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBackground(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBackground, int fieldId) {
        if (fieldId == ViewType.VIEW_TYPE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTextColor(androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList> ViewModelTextColor, int fieldId) {
        if (fieldId == ViewType.VIEW_TYPE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.libbase.ui.setting.SettingViewModel settingViewModel = mSettingViewModel;
        java.lang.Float viewModelPaddingGet = null;
        android.content.res.ColorStateList viewModelTextColorGetValue = null;
        java.lang.Integer viewModelBackgroundGetValue = null;
        java.lang.Integer viewModelRightIconVisibilityGetValue = null;
        androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList> viewModelTextColor = null;
        java.lang.Float viewModelTextSizeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelTextSize = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelPadding = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBackground = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRightIconVisibility = null;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelTextSizeGet = 0f;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelRightIconVisibilityGet = 0;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelPaddingGet = 0f;

        // 0x7f covers all seven bits. For example, a titleTextSize change gives dirtyFlags 0x1,
        // which passes this test and the 0x61 test below but fails 0x62, 0x64, 0x68 and 0x70. Only
        // the text size is re-read, and only setTextSize runs.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (settingViewModel != null) {
                        // read settingViewModel.titleTextSize
                        viewModelTextSize = settingViewModel.titleTextSize;
                    }
                    // Re-registers slot 0 on the current LiveData. With no view model this is
                    // called with null, which drops the observer from any previous model.
                    updateLiveDataRegistration(0, viewModelTextSize);


                    // With no view model, or a LiveData that holds no value yet, the boxed value
                    // stays null. safeUnbox then turns it into 0f, so the title gets size 0
                    // instead of an unboxing NullPointerException.
                    if (viewModelTextSize != null) {
                        // read settingViewModel.titleTextSize.getValue()
                        viewModelTextSizeGetValue = viewModelTextSize.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(settingViewModel.titleTextSize.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTextSizeGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextSizeGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (settingViewModel != null) {
                        // read settingViewModel.dividerVisibility
                        viewModelBackground = settingViewModel.dividerVisibility;
                    }
                    // Slot 1 observes dividerVisibility. Its unboxed int, 0 when absent, later
                    // drives bottomDivider through setVisibleFormInt.
                    updateLiveDataRegistration(1, viewModelBackground);


                    if (viewModelBackground != null) {
                        // read settingViewModel.dividerVisibility.getValue()
                        viewModelBackgroundGetValue = viewModelBackground.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(settingViewModel.dividerVisibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackgroundGetValue);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (settingViewModel != null) {
                        // read settingViewModel.itemPadding
                        viewModelPadding = settingViewModel.itemPadding;
                    }
                    // Slot 2 observes itemPadding, and a missing value unboxes to 0f.
                    updateLiveDataRegistration(2, viewModelPadding);


                    if (viewModelPadding != null) {
                        // read settingViewModel.itemPadding.getValue()
                        viewModelPaddingGet = viewModelPadding.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(settingViewModel.itemPadding.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPaddingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPaddingGet);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (settingViewModel != null) {
                        // read settingViewModel.leftIconVisibility
                        viewModelRightIconVisibility = settingViewModel.leftIconVisibility;
                    }
                    // Slot 3 observes leftIconVisibility, and its unboxed int is later applied to
                    // rightIcon.
                    updateLiveDataRegistration(3, viewModelRightIconVisibility);


                    if (viewModelRightIconVisibility != null) {
                        // read settingViewModel.leftIconVisibility.getValue()
                        viewModelRightIconVisibilityGetValue = viewModelRightIconVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(settingViewModel.leftIconVisibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRightIconVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRightIconVisibilityGetValue);
            }

            if ((dirtyFlags & 0x70L) != 0) {

                    if (settingViewModel != null) {
                        // read settingViewModel.titleColor
                        viewModelTextColor = settingViewModel.titleColor;
                    }
                    updateLiveDataRegistration(4, viewModelTextColor);


                    // The colour is a ColorStateList object, so it is passed on as read without
                    // unboxing. It stays null when there is no view model or no value.
                    if (viewModelTextColor != null) {
                        // read settingViewModel.titleColor.getValue()
                        viewModelTextColorGetValue = viewModelTextColor.getValue();
                    }
            }
        }
        // View updates run outside the lock and use the same masks as the reads above, so a
        // property is written only in a pass where it was also re-read.
        if ((dirtyFlags & 0x68L) != 0) {

            com.pridelor.libbase.binding.ViewBindingAdapters.setVisibleFormInt(this.rightIcon, androidxDatabindingViewDataBindingSafeUnboxViewModelRightIconVisibilityGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The same padding value goes to both top and bottom, and left and right padding are
            // not changed here.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.itemContainer, androidxDatabindingViewDataBindingSafeUnboxViewModelPaddingGet);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.itemContainer, androidxDatabindingViewDataBindingSafeUnboxViewModelPaddingGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.titleText.setTextColor(viewModelTextColorGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.titleText, androidxDatabindingViewDataBindingSafeUnboxViewModelTextSizeGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.pridelor.libbase.binding.ViewBindingAdapters.setVisibleFormInt(this.bottomDivider, androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingViewModel.titleTextSize
        flag 1 (0x2L): settingViewModel.dividerVisibility
        flag 2 (0x4L): settingViewModel.itemPadding
        flag 3 (0x8L): settingViewModel.leftIconVisibility
        flag 4 (0x10L): settingViewModel.titleColor
        flag 5 (0x20L): settingViewModel
        flag 6 (0x40L): android.databinding.multiArgMax(settingViewModel.titleTextSize, settingViewModel.dividerVisibility, settingViewModel.itemPadding, settingViewModel.leftIconVisibility, settingViewModel.titleColor)
    flag mapping end*/
}
