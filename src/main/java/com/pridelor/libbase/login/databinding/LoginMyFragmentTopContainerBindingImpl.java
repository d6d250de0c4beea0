/*
 * Binds the top container of the "my" screen to a MyTopContainerViewModel, turning its five
 * LiveData fields into view state. Setters and LiveData callbacks mark bits in mDirtyFlags and ask
 * for a rebind. executeBindings then takes and clears those bits, computes extra bits from the
 * current values, and writes only the views whose inputs changed. Four ViewClickListener instances
 * send clicks back through onViewClick to the LoginClickHandler. The handler is read only at click
 * time, so it needs no view updates.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.binding.ViewBindingAdapters;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.binding.viewadapter.image.ImageBindingAdapter;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

/**
 * mDirtyFlags bits: 0x1 hideSwitch, 0x2 vipInfo, 0x4 avatarRes, 0x8 networkFlag, 0x10 userInfo,
 * 0x20 viewModel, 0x40 clickHandler, 0x80 full invalidation. Higher bits are set inside
 * executeBindings for each branch chosen.
 */
public class LoginMyFragmentTopContainerBindingImpl extends LoginMyFragmentTopContainerBinding implements ViewClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The center-line view has no binding tag, so mapBindings places it at index 10 through
        // this id map.
        sViewsWithIds.put(R.id.csl_vip_container_center_line, 10);
    }
    // views
    @NonNull
    public final View backgroundView;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback3;
    /**
     * Each callback carries the id that onViewClick switches on: 1 layoutInfo, 2 tvSubtitle, 3
     * rootLayout, 4 tvName.
     */
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback4;

    public LoginMyFragmentTopContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots cover indexes 0 to 9 taken from tagged views, plus index 10 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public LoginMyFragmentTopContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData local fields, matching ids 0 to 4 used in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[4]
            , (View) bindings[10]
            , (ShapeableImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            );
        // Clearing the binding tags stops these views from being mapped again as unbound.
        this.rootLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivIcon.setTag(null);
        this.ivBadge.setTag(null);
        this.layoutInfo.setTag(null);
        this.backgroundView = (View) bindings[3];
        this.backgroundView.setTag(null);
        this.tvName.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvAction.setTag(null);
        this.tvTag.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ViewClickListener(this, 3);
        mCallback2 = new ViewClickListener(this, 2);
        mCallback1 = new ViewClickListener(this, 1);
        mCallback4 = new ViewClickListener(this, 4);
        // Sets 0x80 so the first executeBindings writes every view and attaches the click
        // listeners. This replaces the field's initial -1L.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x80 alone falls inside every mask that writes
                // views.
                mDirtyFlags = 0x80L;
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
        if (BR.viewModel == variableId) {
            setViewModel((MyTopContainerViewModel) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((MyTopContainerFragment.LoginClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id other than viewModel or clickHandler, so the caller can
            // tell the variable was not applied.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyTopContainerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 appears in every view-writing mask, so a new or null view model rereads all of
            // its LiveData and re-registers the observers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable MyTopContainerFragment.LoginClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // 0x40 is in no mask in executeBindings, because onViewClick reads clickHandler at
            // click time.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId matches the id passed to updateLiveDataRegistration for that LiveData.
        // Unknown ids return false, which causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFlag((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVipInfo((MutableLiveData<VipInfoEntity>) object, fieldId);
            case 2 :
                return onChangeIntValue((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeBooleanTwo((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeUserInfo((MutableLiveData<UserInfoBean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFlag(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        // LiveData changes arrive as BR._all. Only that case sets the bit and returns true, which
        // makes the framework schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVipInfo(MutableLiveData<VipInfoEntity> ViewModelVipInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIntValue(MutableLiveData<Integer> ViewModelAvatarRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBooleanTwo(MutableLiveData<Boolean> ViewModelNetworkFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUserInfo(MutableLiveData<UserInfoBean> ViewModelUserInfo, int fieldId) {
        if (fieldId == BR._all) {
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
        // Taking and clearing the flags under the lock means a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyTopContainerViewModel viewModel = this.viewModel;
        boolean tvSubtitleEnabled = false;
        boolean viewModelHideSwitch;
        int viewModelAvatarRes;
        String viewModelVipInfoSlogan;
        boolean viewModelVipInfoIsVip;
        String viewModelVipInfoTitle;
        String tvNameText;
        boolean viewModelNetworkFlag;
        boolean layoutInfoEnabled;

        // 0xbf covers every input bit except clickHandler.
        if ((dirtyFlags & 0xbfL) != 0) {
            // 0xb5 = hideSwitch, avatarRes, userInfo, viewModel or full invalidation. These are
            // the inputs for the avatar and for the branch bits derived from hideSwitch.
            long hideSwitchDirty = dirtyFlags & 0xb5L;
            if (hideSwitchDirty != 0) {
                LiveData<Boolean> viewModelFlag;
                LiveData<Integer> viewModelAvatarResData;
                if (viewModel != null) {
                    // read viewModel.hideSwitch
                    viewModelFlag = viewModel.hideSwitch;
                    // read viewModel.avatarRes
                    viewModelAvatarResData = viewModel.avatarRes;
                }
                else {
                    viewModelFlag = null;
                    viewModelAvatarResData = null;
                }
                // Registration moves the observer to the current LiveData. Passing null drops the
                // old observer when the view model is null.
                updateLiveDataRegistration(0, viewModelFlag);
                updateLiveDataRegistration(2, viewModelAvatarResData);

                Boolean viewModelFlagValue = viewModelFlag != null ? viewModelFlag.getValue() : null;
                Integer viewModelAvatarResValue = viewModelAvatarResData != null ? viewModelAvatarResData.getValue() : null;
                // read safeUnbox(viewModel.hideSwitch.getValue())
                viewModelHideSwitch = ViewDataBinding.safeUnbox(viewModelFlagValue);
                // read safeUnbox(viewModel.avatarRes.getValue())
                viewModelAvatarRes = ViewDataBinding.safeUnbox(viewModelAvatarResValue);

                if (hideSwitchDirty != 0) {
                    if (viewModelHideSwitch) {
                            // 0x800 marks hideSwitch on and 0x400 marks it off. 0x400 later
                            // decides whether the avatar URL is read.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // 0xa1 = hideSwitch, viewModel or full invalidation. These bits drive the enabled
                // state of layoutInfo and tvSubtitle.
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModelHideSwitch) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                // 0xb1 adds userInfo to 0xa1. 0x10000, set when hideSwitch is off, gates the
                // login-dependent subtitle text below.
                if ((dirtyFlags & 0xb1L) != 0) {
                    if (viewModelHideSwitch) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModelHideSwitch) {
                        layoutInfoEnabled = false;
                    }
                    else {
                        // With hideSwitch off, the enabled state comes from the isOpenLoginVip
                        // boolean resource. With it on, layoutInfo is always disabled.
                        layoutInfoEnabled = layoutInfo.getResources().getBoolean(R.bool.isOpenLoginVip);
                    }
                    if (!viewModelHideSwitch) {
                        tvSubtitleEnabled = tvSubtitle.getResources().getBoolean(R.bool.isOpenLoginVip);
                    }
                }
                else {
                    layoutInfoEnabled = false;
                    tvSubtitleEnabled = false;
                }
            }
            else {
                // Defaults for when none of these inputs changed. The views using them are skipped
                // by the same masks.
                layoutInfoEnabled = false;
                tvSubtitleEnabled = false;
                viewModelHideSwitch = false;
                viewModelAvatarRes = 0;
            }
            // 0xa2 = vipInfo, viewModel or full invalidation. These feed the icon, badge and the
            // three VIP text views.
            long vipInfoDirty = dirtyFlags & 0xa2L;
            if (vipInfoDirty != 0) {
                LiveData<VipInfoEntity> viewModelVipInfo;
                if (viewModel != null) {
                    // read viewModel.vipInfo
                    viewModelVipInfo = viewModel.vipInfo;
                }
                else {
                    viewModelVipInfo = null;
                }
                updateLiveDataRegistration(1, viewModelVipInfo);

                VipInfoEntity viewModelVipInfoValue;
                if (viewModelVipInfo != null) {
                    // read viewModel.vipInfo.getValue()
                    viewModelVipInfoValue = viewModelVipInfo.getValue();
                }
                else {
                    viewModelVipInfoValue = null;
                }

                // A null VipInfoEntity gives null texts and isVip false, so the views show the
                // unselected state.
                if (viewModelVipInfoValue != null) {
                    viewModelVipInfoSlogan = viewModelVipInfoValue.slogan;
                    viewModelVipInfoIsVip = viewModelVipInfoValue.isVip;
                    viewModelVipInfoTitle = viewModelVipInfoValue.title;
                }
                else {
                    viewModelVipInfoTitle = null;
                    viewModelVipInfoSlogan = null;
                    viewModelVipInfoIsVip = false;
                }

                if (vipInfoDirty != 0) {
                    dirtyFlags |= viewModelVipInfoIsVip ? 0x2000L : 0x1000L;
                }

                // tvName shows one of two string resources chosen by isVip, not text from the
                // entity.
                tvNameText = viewModelVipInfoIsVip ? tvName.getResources().getString(R.string.my_vip_container_more_text_selected)
                        : tvName.getResources().getString(R.string.my_vip_container_more_text_unselected);
            }
            else {
                viewModelVipInfoTitle = null;
                viewModelVipInfoSlogan = null;
                tvNameText = null;
                viewModelVipInfoIsVip = false;
            }
            // 0xa8 = networkFlag, viewModel or full invalidation. The value controls visibility of
            // the whole root.
            if ((dirtyFlags & 0xa8L) != 0) {
                LiveData<Boolean> viewModelNetworkFlagData;
                if (viewModel != null) {
                    // read viewModel.networkFlag
                    viewModelNetworkFlagData = viewModel.networkFlag;
                }
                else {
                    viewModelNetworkFlagData = null;
                }
                updateLiveDataRegistration(3, viewModelNetworkFlagData);

                // read safeUnbox(viewModel.networkFlag.getValue())
                viewModelNetworkFlag = ViewDataBinding.safeUnbox(viewModelNetworkFlagData != null ? viewModelNetworkFlagData.getValue() : null);
            }
            else {
                viewModelNetworkFlag = false;
            }
        }
        else {
            layoutInfoEnabled = false;
            viewModelVipInfoTitle = null;
            viewModelVipInfoSlogan = null;
            tvNameText = null;
            viewModelNetworkFlag = false;
            tvSubtitleEnabled = false;
            viewModelHideSwitch = false;
            viewModelAvatarRes = 0;
            viewModelVipInfoIsVip = false;
        }

        UserInfoBean viewModelUserInfoValue;
        String viewModelUserInfoIconUrl;
        boolean viewModelUserInfoIsLogin;
        // 0x10400 is set only when hideSwitch is off, so userInfo is observed and read only in
        // that state.
        if ((dirtyFlags & 0x10400L) != 0) {
            LiveData<UserInfoBean> viewModelUserInfo;
            if (viewModel != null) {
                // read viewModel.userInfo
                viewModelUserInfo = viewModel.userInfo;
            }
            else {
                viewModelUserInfo = null;
            }
            updateLiveDataRegistration(4, viewModelUserInfo);

            if (viewModelUserInfo != null) {
                // read viewModel.userInfo.getValue()
                viewModelUserInfoValue = viewModelUserInfo.getValue();
            }
            else {
                viewModelUserInfoValue = null;
            }

            // The icon URL is read only for the 0x400 branch (hideSwitch off). Otherwise it stays
            // null.
            viewModelUserInfoIconUrl = (dirtyFlags & 0x400L) != 0 && viewModelUserInfoValue != null ? viewModelUserInfoValue.getIconUrl() : null;

            long loginDirty = dirtyFlags & 0x10000L;
            // 0x10000 also comes from hideSwitch being off. The login state then picks 0x200000
            // (logged in) or 0x100000 (logged out).
            if (loginDirty != 0) {
                if (viewModelUserInfoValue != null) {
                    // read viewModel.userInfo.getValue().isLogin()
                    viewModelUserInfoIsLogin = viewModelUserInfoValue.isLogin();
                }
                else {
                    viewModelUserInfoIsLogin = false;
                }
                if (loginDirty != 0) {
                    if (viewModelUserInfoIsLogin) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            else {
                viewModelUserInfoIsLogin = false;
            }
        }
        else {
            viewModelUserInfoValue = null;
            viewModelUserInfoIconUrl = null;
            viewModelUserInfoIsLogin = false;
        }

        // no avatar url while the switch is on
        if ((dirtyFlags & 0xb5L) == 0 || viewModelHideSwitch) {
            // Also cleared when no avatar input changed, because loadImage below runs only under
            // the same 0xb5 mask.
            viewModelUserInfoIconUrl = null;
        }

        // For a logged-out user, the isOpenLoginVip resource chooses between the view model title
        // (0x200) and a fixed welcome string (0x100).
        long loggedOutDirty = dirtyFlags & 0x100000L;
        if (loggedOutDirty != 0) {
            boolean isOpenLoginVip = tvSubtitle.getResources().getBoolean(R.bool.isOpenLoginVip);
            if (loggedOutDirty != 0) {
                if (isOpenLoginVip) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        String viewModelUserInfoUserName = (dirtyFlags & 0x200000L) != 0 && viewModelUserInfoValue != null ? viewModelUserInfoValue.getUserName() : null;
        // Example: logged out with isOpenLoginVip true sets 0x200, so the title comes from
        // viewModel.getTitle(). With it false, the title becomes text_welcome_use on the next
        // lines.
        String viewModelTitle = (dirtyFlags & 0x200L) != 0 && viewModel != null ? viewModel.getTitle() : null;
        if ((dirtyFlags & 0x100000L) != 0) {
            // read isOpenLoginVip ? viewModel.getTitle() : text_welcome_use
            if (!tvSubtitle.getResources().getBoolean(R.bool.isOpenLoginVip)) {
                viewModelTitle = tvSubtitle.getResources().getString(R.string.text_welcome_use);
            }
        }
        else {
            viewModelTitle = null;
        }
        // Logged in keeps getUserName(). Logged out falls back to the title chosen above. With
        // hideSwitch on, this bit is unset and the name is null.
        if ((dirtyFlags & 0x10000L) != 0) {
            // read viewModel.userInfo.getValue().isLogin() ? getUserName() : title
            if (!viewModelUserInfoIsLogin) {
                viewModelUserInfoUserName = viewModelTitle;
            }
        }
        else {
            viewModelUserInfoUserName = null;
        }
        long subtitleTextDirty = dirtyFlags & 0xb1L;
        // Example: hideSwitch on shows text_welcome_use. Off and logged in shows the user name.
        // Off and logged out shows the title chain above.
        String tvSubtitleText = subtitleTextDirty != 0 ? viewModelHideSwitch ? tvSubtitle.getResources().getString(R.string.text_welcome_use) : viewModelUserInfoUserName : null;

        // 0x80 comes only from invalidateAll, so the listeners and the background visibility
        // resource are applied once per full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {
            this.rootLayout.setOnClickListener(mCallback3);
            this.layoutInfo.setOnClickListener(mCallback1);
            ViewBindingAdapters.setVisibleGone(this.backgroundView,
                    this.backgroundView.getResources().getBoolean(R.bool.is_show_vip_container_background_spit));
            this.tvName.setOnClickListener(mCallback4);
            this.tvSubtitle.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            // The whole container is gone unless networkFlag is true. A null LiveData or value
            // counts as false.
            ViewBindingAdapters.setVisibleGone(this.rootLayout, viewModelNetworkFlag);
        }
        if ((dirtyFlags & 0xb5L) != 0) {
            // avatarRes is passed in both resource slots of loadImage. With a null URL, the view
            // relies on that resource.
            ImageBindingAdapter.loadImage(this.ivAvatar, viewModelUserInfoIconUrl, viewModelAvatarRes, viewModelAvatarRes);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // The same isVip flag sets the selected state on all VIP views, so selectors in their
            // drawables and colors switch together.
            ViewBindingAdapters.setSelected(this.ivIcon, viewModelVipInfoIsVip);
            ViewBindingAdapters.setSelected(this.ivBadge, viewModelVipInfoIsVip);
            TextViewBindingAdapter.setText(this.tvName, tvNameText);
            ViewBindingAdapters.setSelected(this.tvName, viewModelVipInfoIsVip);
            TextViewBindingAdapter.setText(this.tvAction, viewModelVipInfoSlogan);
            ViewBindingAdapters.setSelected(this.tvAction, viewModelVipInfoIsVip);
            TextViewBindingAdapter.setText(this.tvTag, viewModelVipInfoTitle);
            ViewBindingAdapters.setSelected(this.tvTag, viewModelVipInfoIsVip);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // Both views are enabled only when hideSwitch is off and isOpenLoginVip is true.
            ViewBindingAdapters.setEnabled(this.layoutInfo, layoutInfoEnabled);
            ViewBindingAdapters.setEnabled(this.tvSubtitle, tvSubtitleEnabled);
        }
        if (subtitleTextDirty != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, tvSubtitleText);
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // loginHandler
        MyTopContainerFragment.LoginClickHandler loginHandler = null;
        // clickHandler
        MyTopContainerFragment.LoginClickHandler clickHandler = this.clickHandler;



        // Ids 1 and 2 (layoutInfo, tvSubtitle) call onLoginClick. Ids 3 and 4 (rootLayout, tvName)
        // call onLoginSuccess. With no handler set, a click does nothing.
        switch(sourceId) {
            case 3: {
                // clickHandler.onVipClick()
                loginHandler = clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (loginHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    loginHandler.onLoginSuccess();
                }
                break;
            }
            case 2: {
                // clickHandler.onLoginClick()
                loginHandler = clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (loginHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    loginHandler.onLoginClick();
                }
                break;
            }
            case 1: {
                // clickHandler.onLoginClick()
                loginHandler = clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (loginHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    loginHandler.onLoginClick();
                }
                break;
            }
            case 4: {
                // clickHandler.onVipClick()
                loginHandler = clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (loginHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    loginHandler.onLoginSuccess();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
