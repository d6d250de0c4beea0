/*
 * Binds the phone-binding screen's layout to a BindPhoneViewModel and a
 * BindPhoneFragment.ClickHandler. Setters and LiveData change notifications set bits in
 * mDirtyFlags and request a rebind; executeBindings later copies and clears those bits under the
 * lock and updates only the views whose inputs changed. submitButton is enabled from
 * viewModel.loading, and tvNext from loading combined with not bindInProgress. Seven views get
 * click listeners on the first full pass, and each listener carries a number that onViewClick
 * switches on to call the matching ClickHandler method, reading mCallback at click time. The
 * included toolbar binding is invalidated and executed along with this one.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;
import com.pridelor.libbase.login.StatusCodes;

@SuppressWarnings("unchecked")
public class BindPhoneFragmentBindingImpl extends BindPhoneFragmentBinding implements ViewClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Room for 26 bound views; the include inside the view at index 1 is stored at index 9 and
        // inflated from include_base_toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"include_base_toolbar"},
            new int[] {9},
            new int[] {R.layout.include_base_toolbar});
        // Views that have ids but no binding expressions, each given a fixed slot from 10 to 25 in
        // the array that mapBindings fills and the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_message_code, 10);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_tips, 11);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_tips_number, 12);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.layout_phone, 13);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_no, 14);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_divider, 15);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.et_input_phone, 16);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.pin_view, 17);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_phone_line, 18);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.et_input_verification, 19);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_verification_line, 20);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.ll_check, 21);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.check_box, 22);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_login_hint, 23);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_login_other, 24);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_vip_login, 25);
    }
    // dirty flags, see the flag mapping at the end of the class
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ConstraintLayout constraintRoot;
    @NonNull
    public final TextView tvNext;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickCallback6;
    @Nullable
    public final android.view.View.OnClickListener clickCallback4;
    @Nullable
    public final android.view.View.OnClickListener clickCallback1;
    @Nullable
    public final android.view.View.OnClickListener clickCallback7;
    @Nullable
    public final android.view.View.OnClickListener clickCallback5;
    @Nullable
    public final android.view.View.OnClickListener clickCallback3;
    @Nullable
    public final android.view.View.OnClickListener clickCallback2;

    public BindPhoneFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 26-slot array indexed as set up by
        // sIncludes and sViewsWithIds; the other constructor casts each slot to its view type, so
        // the indexes must agree with those tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public BindPhoneFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: slot 0 the toolbar, and slots 1 and 2 the
        // LiveData registered in executeBindings, matching the cases of onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[22]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[16]
            , (android.widget.EditText) bindings[19]
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (com.pridelor.libbase.login.view.pinview.PinView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            );
        // Links the included toolbar binding to this one so it is handled as part of this binding.
        setContainedBinding(this.toolbar);
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.agreementText.setTag(null);
        this.contentLayout.setTag(null);
        this.errorText.setTag(null);
        this.logoImage.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        this.submitButton.setTag(null);
        this.timerText.setTag(null);
        this.tvNext = (android.widget.TextView) bindings[3];
        this.tvNext.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.clickCallback6 = new ViewClickListener(this, 6);
        this.clickCallback4 = new ViewClickListener(this, 4);
        this.clickCallback1 = new ViewClickListener(this, 1);
        this.clickCallback7 = new ViewClickListener(this, 7);
        this.clickCallback5 = new ViewClickListener(this, 5);
        this.clickCallback3 = new ViewClickListener(this, 3);
        this.clickCallback2 = new ViewClickListener(this, 2);
        // Replaces the initial -1 with 0x20, so the first executeBindings pass attaches the click
        // listeners and computes both enabled states.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x20 alone falls inside the 0x2e, 0x2c and 0x20 masks
                // of executeBindings, so every block runs.
                mDirtyFlags = 0x20L;
        }
        // The toolbar is invalidated separately, because executeBindings only calls
        // executeBindingsOn for it and no block tests its 0x1 bit.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that setters and executeBindings use; the method is also
            // true if the toolbar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than StatusCodes.STATUS_12 or StatusCodes.STATUS_6, so
        // the caller knows the variable does not belong to this layout; a value of the wrong type
        // fails the cast with ClassCastException.
        if (StatusCodes.STATUS_12 == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel) variable);
        }
        else if (StatusCodes.STATUS_6 == variableId) {
            setCallback((com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included toolbar observes its LiveData with the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in both the 0x2e and 0x2c masks, so a new view model re-registers both
            // LiveData slots and recomputes both enabled states; with a null view model both
            // values read as null and both views end up disabled.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(StatusCodes.STATUS_12);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x10 is in none of the masks in executeBindings; the new handler still takes
            // effect because onViewClick reads mCallback on each click.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(StatusCodes.STATUS_6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, or the toolbar's slot 0;
        // returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLoadingData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeCheckedData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (StatusCodes.STATUS_0) marks the toolbar dirty; other field
        // ids are ignored and return false.
        if (fieldId == StatusCodes.STATUS_0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is where executeBindings registers viewModel.bindInProgress, so this sets bit 0x2,
     * which the 0x2e mask picks up to recompute tvNext.
     */
    public final boolean onChangeLoadingData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LoadingData, int fieldId) {
        if (fieldId == StatusCodes.STATUS_0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds viewModel.loading, so bit 0x4 triggers both the 0x2c block for submitButton and
     * the 0x2e block for tvNext.
     */
    public final boolean onChangeCheckedData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CheckedData, int fieldId) {
        if (fieldId == StatusCodes.STATUS_0) {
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
            // Copying and clearing under the lock means changes that arrive during this pass set
            // fresh bits and cause another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean javaLangBooleanFalseRunVmLoadingGetValueViewModelInProgressGetValueJavaLangBooleanFalseBoo = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelInProgress = null;
        java.lang.Boolean viewModelInProgressGetValue = null;
        boolean viewModelInProgressJavaLangBooleanFalseBoo = false;
        java.lang.Boolean viewModelLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        boolean tvNextJavaLangBooleanRunVmLoadingGetValueViewModelInProgressGetValueJavaLangBooleanFalseBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelInProgressGetValue = false;
        com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel viewModel = mViewModel;

        // Runs when bindInProgress, loading, the view model or everything changed; re-registering
        // slot 1 moves observation to a new LiveData object, or drops it when the value is null.
        if ((dirtyFlags & 0x2eL) != 0) {
                if (viewModel != null) {
                    // read viewModel.bindInProgress
                    viewModelInProgress = viewModel.bindInProgress;
                }
                updateLiveDataRegistration(1, viewModelInProgress);


                if (viewModelInProgress != null) {
                    // read viewModel.bindInProgress.getValue()
                    viewModelInProgressGetValue = viewModelInProgress.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.bindInProgress.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelInProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInProgressGetValue);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.bindInProgress.getValue())
            viewModelInProgressJavaLangBooleanFalseBoo = !androidxDatabindingViewDataBindingSafeUnboxViewModelInProgressGetValue;
            // 0x80L: viewModel.loading is needed for tvNext, 0x40L: it is not
            if (viewModelInProgressJavaLangBooleanFalseBoo) {
                    // When bindInProgress is not true, tvNext depends on loading, so bit 0x80
                    // makes the block below read loading; otherwise 0x40 records that loading is
                    // not needed for tvNext.
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        // Runs for loading, view model or full changes; safeUnbox turns a null value into false,
        // so submitButton stays disabled until loading holds true.
        if ((dirtyFlags & 0x2cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateLiveDataRegistration(2, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
        }
        // Reads loading again for tvNext even when the 0x2c block did not run, for example when
        // only bit 0x2 is set and bindInProgress is now false; slot 2 is then registered with the
        // same object again.
        if ((dirtyFlags & 0x80L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateLiveDataRegistration(2, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
        }
        if ((dirtyFlags & 0x2eL) != 0) {
                if (viewModelInProgressJavaLangBooleanFalseBoo) {
                        // Short-circuit of loading && !bindInProgress: loading true with
                        // bindInProgress null gives true, while bindInProgress true gives false
                        // without looking at loading.
                        javaLangBooleanFalseRunVmLoadingGetValueViewModelInProgressGetValueJavaLangBooleanFalseBoo = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                }
                else {
                        javaLangBooleanFalseRunVmLoadingGetValueViewModelInProgressGetValueJavaLangBooleanFalseBoo = false;
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox((run { viewModel.loading.getValue() } ?: false) && (!(run { viewModel.bindInProgress.getValue() } ?: false)))
            tvNextJavaLangBooleanRunVmLoadingGetValueViewModelInProgressGetValueJavaLangBooleanFalseBoolean = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanFalseRunVmLoadingGetValueViewModelInProgressGetValueJavaLangBooleanFalseBoo);
        }
        // Listeners are attached only on a full invalidation, which the constructor requests:
        // logoImage gets 1, tvNext 2, submitButton 3, timerText 4, errorText 5, agreementText 6
        // and contentLayout 7.
        if ((dirtyFlags & 0x20L) != 0) {
            this.logoImage.setOnClickListener(clickCallback1);
            this.contentLayout.setOnClickListener(clickCallback7);
            this.submitButton.setOnClickListener(clickCallback3);
            this.tvNext.setOnClickListener(clickCallback2);
            this.errorText.setOnClickListener(clickCallback5);
            this.agreementText.setOnClickListener(clickCallback6);
            this.timerText.setOnClickListener(clickCallback4);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            this.submitButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x2eL) != 0) {

            this.tvNext.setEnabled(tvNextJavaLangBooleanRunVmLoadingGetValueViewModelInProgressGetValueJavaLangBooleanFalseBoolean);
        }
        // The toolbar's own pending bindings run at the end of every pass, whatever bits were set
        // here.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void onViewClick(int callbackId, android.view.View callbackArg) {

        // Each case copies mCallback into a local once and does nothing if it is null, so clicks
        // before setCallback, or after it is set to null, are dropped.
        switch(callbackId) {
                case 1: {
                    // callback != null
                    boolean callbackJavaLangObjectNull = false;
                    // callback
                    com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler callback = mCallback;


                    // callback != null
                    callbackJavaLangObjectNull = (callback) != (null);
                    if (callbackJavaLangObjectNull) {


                        // Reached from logoImage's listener, number 1.
                        callback.onClearPhoneClick();
                    }
                    break;
                }
                case 2: {
                    // callback != null
                    boolean callbackJavaLangObjectNull = false;
                    // callback
                    com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler callback = mCallback;


                    // callback != null
                    callbackJavaLangObjectNull = (callback) != (null);
                    if (callbackJavaLangObjectNull) {


                        // Reached from tvNext's listener, number 2.
                        callback.onCountdownClick();
                    }
                    break;
                }
                case 3: {
                    // callback != null
                    boolean callbackJavaLangObjectNull = false;
                    // callback
                    com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler callback = mCallback;


                    // callback != null
                    callbackJavaLangObjectNull = (callback) != (null);
                    if (callbackJavaLangObjectNull) {


                        // Reached from submitButton's listener, number 3.
                        callback.onBindPhoneClick();
                    }
                    break;
                }
                case 4: {
                    // callback != null
                    boolean callbackJavaLangObjectNull = false;
                    // callback
                    com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler callback = mCallback;


                    // callback != null
                    callbackJavaLangObjectNull = (callback) != (null);
                    if (callbackJavaLangObjectNull) {


                        // Reached from timerText's listener, number 4.
                        callback.onSendCodeClick();
                    }
                    break;
                }
                case 5: {
                    // callback != null
                    boolean callbackJavaLangObjectNull = false;
                    // callback
                    com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler callback = mCallback;


                    // callback != null
                    callbackJavaLangObjectNull = (callback) != (null);
                    if (callbackJavaLangObjectNull) {


                        // Reached from errorText's listener, number 5.
                        callback.onUserAgreementClick();
                    }
                    break;
                }
                case 6: {
                    // callback != null
                    boolean callbackJavaLangObjectNull = false;
                    // callback
                    com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler callback = mCallback;


                    // callback != null
                    callbackJavaLangObjectNull = (callback) != (null);
                    if (callbackJavaLangObjectNull) {


                        // Reached from agreementText's listener, number 6.
                        callback.onPrivacyPolicyClick();
                    }
                    break;
                }
                case 7: {
                    // callback != null
                    boolean callbackJavaLangObjectNull = false;
                    // callback
                    com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler callback = mCallback;


                    // callback != null
                    callbackJavaLangObjectNull = (callback) != (null);
                    if (callbackJavaLangObjectNull) {


                        // Reached from contentLayout's listener, number 7; any other number falls
                        // through the switch and does nothing.
                        callback.onOtherLoginClick();
                    }
                    break;
                }
        }
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.bindInProgress
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): callback
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): !viewModel.bindInProgress is false
        flag 7 (0x80L): !viewModel.bindInProgress is true
    flag mapping end*/
}
