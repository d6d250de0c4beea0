/*
 * Implements the verify-phone binding. It maps the layout into a 23-slot array, with the toolbar
 * include at slot 7, and wires five ViewClickListener objects that call onViewClick with ids 1–5,
 * which are routed to the presenter. Setting the view model or the presenter ORs a dirty bit and
 * requests a rebind. executeBindings then re-reads the view model's bindInProgress and loading
 * LiveData, registers them as observed fields 1 and 2, and sets btnNext and tvVipLogin enabled
 * from their values. LiveData changes come back through onFieldChange, which sets that field's bit
 * for the next pass. Invalidation, pending state, lifecycle owner and execution are also forwarded
 * to the toolbar binding.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;

/**
 * Each click listener forwards its source id back to onViewClick through this
 * interface.
 */
public class VerifyOriPhoneFragmentBindingImpl extends VerifyOriPhoneFragmentBinding implements com.pridelor.libbase.login.generated.callback.ViewClickListener.ClickHandler   {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewIds;
    static {
        // Index 1 (mboundView1) holds the include_base_toolbar layout, and its binding is placed
        // at index 7, which is why toolbarBinding is read from bindings[7]. Indexes 2–6 are absent
        // from sViewIds; the constructor clears the tags of the views it reads from those slots,
        // and they are the views executeBindings writes to.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"include_base_toolbar"},
            new int[] {7},
            new int[] {com.pridelor.libbase.R.layout.include_base_toolbar});
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.tv_message_code, 8);
        sViewIds.put(R.id.tv_tips, 9);
        sViewIds.put(R.id.tv_tips_number, 10);
        sViewIds.put(R.id.layout_phone, 11);
        sViewIds.put(R.id.tv_no, 12);
        sViewIds.put(R.id.view_divider, 13);
        sViewIds.put(R.id.et_input_phone, 14);
        sViewIds.put(R.id.layout_code, 15);
        sViewIds.put(R.id.et_input_verification, 16);
        sViewIds.put(R.id.view_divider2, 17);
        sViewIds.put(R.id.view_verification_line, 18);
        sViewIds.put(R.id.ll_check, 19);
        sViewIds.put(R.id.check_box, 20);
        sViewIds.put(R.id.tv_login_hint, 21);
        sViewIds.put(R.id.tv_vip_login, 22);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;

    public VerifyOriPhoneFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots cover indexes 0–22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewIds));
    }
    public VerifyOriPhoneFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: 0 is the toolbar, 1 is bindInProgress and 2 is loading, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[20]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[14]
            , (android.widget.EditText) bindings[16]
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            );
        // Makes the included toolbar binding a child of this one.
        setContainedBinding(this.toolbarBinding);
        this.ivBack.setTag(null);
        this.btnNext.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvSendCode.setTag(null);
        this.tvMessageCode.setTag(null);
        this.tvVipLogin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 3);
        mCallback1 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 1);
        mCallback5 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 5);
        mCallback2 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 2);
        mCallback4 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, which only invalidateAll sets; it makes executeBindings attach
                // the click listeners. It also lies inside both masks 0x2e and 0x2c, so a full
                // invalidation recomputes both enabled states.
                mDirtyFlags = 0x20L;
        }
        // hasPendingBindings also asks the toolbar, so the whole tree counts as pending until both
        // have executed.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than viewModel and presenter return false, telling the caller that this layout
        // has no such variable.
        if (com.pridelor.libbase.login.BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel) variable);
        }
        else if (com.pridelor.libbase.login.BR.presenter == variableId) {
            setPresenter((com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized(this) {
            // 0x8 lies in both masks, so a new view model re-reads both LiveData fields and moves
            // their observer registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment.ClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // 0x10 is in no mask that executeBindings tests, so changing the presenter updates no
            // view; onViewClick reads the field when a click happens.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar binding gets the same owner, so both bindings' LiveData observation follows
        // one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index used at registration, so 1 and 2 here are the ids passed to
        // updateLiveDataRegistration; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
            case 1 :
                return onChangeCodeState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSubmitState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; returning true tells the caller that
        // a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCodeState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CodeState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSubmitState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SubmitState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change made during this pass sets
        // fresh bits and triggers another rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        boolean viewModelLoadingGetValueBooleanValue = false;
        com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBindInProg = null;
        boolean viewModelBindInProgJavaLangBooleanFalsely = false;
        java.lang.Boolean viewModelBindInProgGetValue = null;
        boolean viewModelLoadingBooleanBooleanGetValueBooleanValue = false;

        // 0x2e is the toolbar-free union of bindInProgress (0x2), loading (0x4), viewModel (0x8)
        // and full invalidation (0x20).
        if ((dirtyFlags & 0x2eL) != 0) {



                if (viewModel != null) {
                    // read viewModel.bindInProgress
                    viewModelBindInProg = viewModel.bindInProgress;
                }
            // A null LiveData removes the observer for field 1, so a missing view model stops
            // updates from the old one.
            updateLiveDataRegistration(1, viewModelBindInProg);


                if (viewModelBindInProg != null) {
                    // read viewModel.bindInProgress.getValue()
                    viewModelBindInProgGetValue = viewModelBindInProg.getValue();
                }


                // read !(viewModel.bindInProgress.getValue()).booleanValue()
                viewModelBindInProgJavaLangBooleanFalsely = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelBindInProgGetValue);
                // Inside the outer test this check always passes; "not in progress" sets bit 0x80
                // so that loading is read further down even when its own bits are clear.
                if ((dirtyFlags & 0x2eL) != 0) {
                    if (viewModelBindInProgJavaLangBooleanFalsely) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            // For example, when only bindInProgress changes to false, the flags are 0x2: this test
            // fails, btnNext keeps its state, and bit 0x80 causes loading to be read in the block
            // below.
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


                    // read (viewModel.loading.getValue()).booleanValue()
                    viewModelLoadingGetValueBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
            // Re-registering field 2 keeps observation of loading correct even on a pass where
            // only bindInProgress changed.
            updateLiveDataRegistration(2, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
        }
        // tvVipLogin is enabled only when bindInProgress is not true and loading is true. For
        // example, with bindInProgress true and loading true it gets false; with bindInProgress
        // null and loading true it gets true.
        if ((dirtyFlags & 0x2eL) != 0) {

                // read !(viewModel.bindInProgress.getValue()).booleanValue() ? (viewModel.loading.getValue()).booleanValue() : false
                viewModelLoadingBooleanBooleanGetValueBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBindInProgJavaLangBooleanFalsely ? viewModelLoadingGetValue : java.lang.Boolean.FALSE);
        }

        // Listeners are attached only after a full invalidation: ivBack→1, tvVipLogin→2,
        // btnNext→3, tvSendCode→4, tvMessageCode→5.
        if ((dirtyFlags & 0x20L) != 0) {

            this.ivBack.setOnClickListener(mCallback1);
            this.btnNext.setOnClickListener(mCallback3);
            this.tvSendCode.setOnClickListener(mCallback4);
            this.tvMessageCode.setOnClickListener(mCallback5);
            this.tvVipLogin.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // btnNext is enabled exactly when the loading value is true.
            this.btnNext.setEnabled(viewModelLoadingGetValueBooleanValue);
        }
        if ((dirtyFlags & 0x2eL) != 0) {

            this.tvVipLogin.setEnabled(viewModelLoadingBooleanBooleanGetValueBooleanValue);
        }
        // The toolbar binding is executed after this binding's own views.
        executeBindingsOn(toolbarBinding);
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // The presenter is read when the click happens; if it is null, the click is dropped.
        com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment.ClickHandler presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            // Ids 1–5 match those given to the listeners in the constructor; any other id does
            // nothing.
            switch(sourceId) {
                case 1: {
                    presenter.onClearPhoneClick();
                    break;
                }
                case 2: {
                    presenter.onSendCodeClick();
                    break;
                }
                case 3: {
                    presenter.onBindPhoneClick();
                    break;
                }
                case 4: {
                    presenter.onUserAgreementClick();
                    break;
                }
                case 5: {
                    presenter.onPrivacyPolicyClick();
                    break;
                }
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.bindInProgress
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): presenter
        flag 5 (0x20L): null
        flag 6 (0x40L): (viewModel.bindInProgress.getValue()).booleanValue() is true
        flag 7 (0x80L): (viewModel.bindInProgress.getValue()).booleanValue() is false
    flag mapping end*/
}
