/*
 * Shows the signed-in user's profile and sends each tap to the flow that changes it: binding a
 * phone or a third-party account, editing the head image or name, opening VIP pay, or logging out.
 * onViewCreated runs initViews, then observeData, then a first refreshUserInfo, and that order
 * matters because the observers and the redraw write into the views found by initViews. Results
 * come back through LiveData on three view models, two fragment-result keys and a LoginManager
 * logout listener. Each path either redraws from the UserInfoManager singleton or asks
 * userInfoViewModel to reload. The one-key phone bind stores its auth helper in
 * oneKeyLoginManager, which other callbacks later close.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.bindphone.BindInfoActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.dialog.BindThirdDialog;
import com.pridelor.libbase.login.utils.LoginCommonUtils;
import com.pridelor.libbase.login.utils.OneKeyLoginManager;
import com.pridelor.libbase.login.view.ToastHelper;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.libbase.utils.OperationModelManager;
import com.pridelor.libbase.utils.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.zhouyou.http.exception.ApiException;

import app.common.DataBindingConfig;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = UserInfoFragment.class.getSimpleName();
    public ImageView loginTypeIcon;
    public ImageView unbindPhoneIcon;
    public ShapeableImageView avatarView;
    public TextView userNameView;
    public TextView vipStatusView;
    public TextView phoneNumberView;
    public View loginTypeLayout;
    public View bindPhoneLayout;
    public View vipLayout;
    public TextView loginTypeText;
    public TextView userIdView;
    public UserInfoViewModel userInfoViewModel;
    public BindPhoneViewModel bindPhoneViewModel;
    /**
     * Same class as userInfoViewModel, but it comes from getActivityViewModel rather than
     * getOwnViewModel, so it is a separate instance. Its refreshResultLiveData is the channel
     * observeData watches for a finished phone bind.
     */
    public UserInfoViewModel bindSuccessViewModel;
    //一键登录
    public OneKeyLoginManager oneKeyLoginManager;

    /**
     * Set in showBindThirdDialog just before bindThird is requested, and read by
     * handleBindThirdResult so the error dialog knows which platform was being bound. It is null
     * until the first bind attempt.
     */
    public LOGIN_MEDIA loginMedia;

    @Override
    public String getPageName() {
        return "用户信息页面";
    }

    @Override
    public DataBindingConfig createBindingConfig() {
        // The view model handed to the binding is the field set in onInitView, so it is only
        // non-null if onInitView has already run.
        return new DataBindingConfig(R.layout.user_info_fragment, BR.vm, userInfoViewModel);
    }

    /**
     * Inner class, so each action reaches the enclosing fragment's activity, nav controller and
     * view models. Its logout only pops this page with handleBackPress after the dialog confirms,
     * the same end result as the fragment's own logout.
     */
    public class UserInfoActions {
        public void logout() {
            QLog.logDebug(TAG, "outLogin");
            LogoutManager.getInstance().showLogoutDialog(activity, new LogoutManager.LogoutCallback() {
                @Override
                public void onLogout() {
                    handleBackPress();
                }
            });
        }

        public void toSafeCenter() {
            QLog.logDebug(TAG, "toSafeCenter");
            getNavController().navigate(R.id.showSafeCenterFragment);
        }

        public void toBindPhone() {
            QLog.logDebug(TAG, "toBindPhone");
            // Passes "bind" when the activity-scoped user info has no phone and "rebind"
            // otherwise. It reads userInfoLiveData's current value directly instead of
            // UserInfoManager.
            getNavController().navigate(R.id.showBindPhoneFragment, BindPhoneFragment.createArguments(TextUtils.isEmpty(bindSuccessViewModel.userInfoLiveData.getValue().getPhone()) ? "bind" : "rebind"));
        }

        public void toVipPage() {
            QLog.logDebug(TAG, "toVipPage");
            new PayManager().tryStartPay(getColorActivity(UserInfoFragment.this));
        }
    }

    @Override
    public void onInitView() {
        // Two view models are page-owned and one is taken from the activity. observeData
        // subscribes to all three, so it must not run before this.
        userInfoViewModel = getOwnViewModel(UserInfoViewModel.class);
        bindSuccessViewModel = getActivityViewModel(UserInfoViewModel.class);
        bindPhoneViewModel = getOwnViewModel(BindPhoneViewModel.class);
    }

    /**
     * Runs when the head preview screen sets the "preview_head" result. Background colour and
     * immersive mode are restored on every return, because showHeadPreview changed them. The
     * avatar is swapped and the profile reloaded only when a non-empty crop path comes back.
     */
    private void onPreviewHeadResult(String requestKey, Bundle bundle) {
        String cropHeadPath = bundle.getString("cropHeadPath");
        setBackgroundColorAll(ContextCompat.getColor(activity, R.color.login_color_white_F0F1F3));
        enableImmersive();
        if (!TextUtils.isEmpty(cropHeadPath)) {
            Glide.with(activity).load(cropHeadPath).into(avatarView);
            userInfoViewModel.loadUserInfo();
        }
    }

    /**
     * Runs for the "update_name" result. As with the head preview, colours are restored on every
     * return, and the name is shown and the profile reloaded only when a non-empty name comes
     * back.
     */
    private void onUpdateNameResult(String requestKey, Bundle bundle) {
        String name = bundle.getString("name");
        setBackgroundColorAll(ContextCompat.getColor(activity, R.color.login_color_white_F0F1F3));
        enableImmersive();
        if (!TextUtils.isEmpty(name)) {
            userNameView.setText(name);
            userInfoViewModel.loadUserInfo();
        }
    }

    public final void observeData() {
        // Null means the event was already handled. True closes any open one-key auth page, shows
        // a toast and redraws. False is only cleared.
        bindSuccessViewModel.refreshResultLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean activityBindPhoneResult) {
                QLog.logError(TAG, "activityBindPhoneSuccessCallback : " + activityBindPhoneResult + "---oneKeyLoginManager: " + (oneKeyLoginManager == null) + (oneKeyLoginManager == null || oneKeyLoginManager.getAuthHelper() == null));
                if (activityBindPhoneResult != null) {
                    if (activityBindPhoneResult) { //true绑定成功
                        if (oneKeyLoginManager != null && oneKeyLoginManager.getAuthHelper() != null) {
                            oneKeyLoginManager.getAuthHelper().quitLoginPage();
                            oneKeyLoginManager.getAuthHelper().hideLoginLoading();
                            QLog.logError(TAG, "activityBindPhoneSuccessCallback :quitLoginPage ");
                        }
                        ToastUtils2.postLongIfAlive(activity, getResources().getString(R.string.bind_phone_success));
                        refreshUserInfo();
                    }
                    // Resetting to null marks the event as consumed. LiveData hands its latest
                    // value to each new observer, so without this a recreated view would show the
                    // success toast again.
                    bindSuccessViewModel.refreshResultLiveData.postValue(null);
                }
            }
        });

        //userInfoViewModel中的数据发生变化，更新数据
        userInfoViewModel.userInfoLiveData.observe(getViewLifecycleOwner(), new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean userInfoBean) {
                // The emitted bean itself is not read. refreshUserInfo pulls from UserInfoManager,
                // so this observer only triggers the redraw.
                if (userInfoBean != null) {
                    refreshUserInfo();
                }
            }
        });

        // Listeners are registered on the parent manager because replaceWithFragment places the
        // child screens there. Passing this as the lifecycle owner ties the listeners to this
        // fragment.
        getParentFragmentManager().setFragmentResultListener("preview_head", this, this::onPreviewHeadResult);
        getParentFragmentManager().setFragmentResultListener("update_name", this, this::onUpdateNameResult);

        //绑定返回结果
        bindPhoneViewModel.bindResult.observe(getViewLifecycleOwner(), result -> {
            // Both bind LiveData carry either an ApiException for failure or any other non-null
            // value for success. The handlers treat null as already consumed.
            handleBindPhoneResult(result);
        });

        bindPhoneViewModel.thirdBindResult.observe(getViewLifecycleOwner(), result -> {
            handleBindThirdResult(result);
        });


        // Registered here and removed in onDestroyView, so each created view adds exactly one
        // listener. Its onSuccess closes any open one-key page.
        loginCallback = new LoginManager.LogoutListener() {
            @Override
            public void onSuccess() {
                dismissOneKeyLogin();
            }
        };

        LoginManager.getInstance().addLogoutListener(loginCallback);

    }

    /**
     * Copies whatever userIdView shows; when refreshUserInfo finds no display id, that is its
     * earlier text. Returning true consumes the long press, so no click follows.
     */
    private boolean copyUserId(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", userIdView.getText());
        clipboardManager.setPrimaryClip(mClipData);
        ToastUtils2.postLongIfAlive(activity, "已复制");
        return true;
    }

    /**
     * The uploading view shown by showBindThirdDialog is released before branching. An
     * ApiException goes to handleBindThirdError with the saved loginMedia; any other non-null
     * value counts as success.
     */
    private void handleBindThirdResult(Object result) {
        if (result == null) {
            return;
        }
        releaseUploadingView();

        if (result instanceof ApiException) {
            ApiException e = (ApiException) result;
            handleBindThirdError(e, loginMedia);
        } else {
            QLog.logDebug(TAG, "绑定成功");
            onBindThirdSuccess();
        }
        // Reset after handling so a re-subscribing observer does not process the same result
        // twice.
        bindPhoneViewModel.thirdBindResult.postValue(null);


    }

    /**
     * The result is consumed first. Then the one-key auth page is closed in case the bind came
     * from startOneKeyBindPhone, and the uploading view is released.
     */
    private void handleBindPhoneResult(Object result) {
        if (result == null) {
            return;
        }
        bindPhoneViewModel.bindResult.postValue(null);
        if (oneKeyLoginManager != null) {
            if (oneKeyLoginManager.getAuthHelper() != null) {
                oneKeyLoginManager.getAuthHelper().hideLoginLoading();
                oneKeyLoginManager.getAuthHelper().quitLoginPage();
            }
        }
        releaseUploadingView();

        if (result instanceof ApiException) {
            ApiException e = (ApiException) result;
            int code = e.getCode();
            String msg = getResources().getString(R.string.bind_phone_check_verification_code_error);
            // Three codes return early: 502 opens BindPhoneRepeatDialog with defaults, 631 opens
            // it for the verification-code media, and 633 shows the server's own message. Any
            // other code appends itself to the generic text; for example, 400 shows "<error text>
            // code : 400".
            if (code == 502) {
                new BindPhoneRepeatDialog().show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                return;
            }
            if (code == 633) {
                ToastUtils2.postLongIfAlive(activity, e.getMessage());
                return;
            }
            if (code == 631) {
                BindPhoneRepeatDialog.newInstance(LOGIN_MEDIA.PHONE_VERIFICATION_CODE).show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                return;
            }
            msg = msg + " code : " + code;
            ToastUtils2.postLongIfAlive(activity, msg);
        } else {
            // Success only asks the view model to reload. This method redraws nothing itself and
            // leaves that to the userInfoLiveData observer.
            userInfoViewModel.loadUserInfo();
        }
    }

    /**
     * Skips a missing or finishing activity and an absent auth helper, since oneKeyLoginManager
     * stays null until startOneKeyBindPhone runs.
     */
    public final void dismissOneKeyLogin() {
        if (activity != null && !activity.isFinishing() && oneKeyLoginManager != null && oneKeyLoginManager.getAuthHelper() != null) {

            oneKeyLoginManager.getAuthHelper().quitLoginPage();
            oneKeyLoginManager.getAuthHelper().hideLoginLoading();
        }
    }

    /**
     * Kept in a field so onDestroyView can pass the same instance to removeLogoutListener.
     */
    public LoginManager.LogoutListener loginCallback;


    /**
     * Every tap target shares onClick, which dispatches on the view id. The user id has a
     * long-press copy instead.
     */
    public final void initViews(View view) {
        setToolbarTitle(getString(R.string.user_info_title));
        userNameView = view.findViewById(R.id.tv_user_name);
        vipStatusView = view.findViewById(R.id.tv_vip);
        loginTypeLayout = view.findViewById(R.id.layout_login_type);
        loginTypeText = view.findViewById(R.id.tv_login_type);
        phoneNumberView = view.findViewById(R.id.tv_number);
        unbindPhoneIcon = view.findViewById(R.id.ic_login_unbind_phone);
        avatarView = view.findViewById(R.id.iv_user_icon);
        userIdView = view.findViewById(R.id.tv_userid);
        view.findViewById(R.id.layout_safe_center).setOnClickListener(this);
        bindPhoneLayout = view.findViewById(R.id.layout_bind_phone);
        bindPhoneLayout.setOnClickListener(this);
        vipLayout = view.findViewById(R.id.layout_to_vip);
        loginTypeIcon = view.findViewById(R.id.iv_login_type);
        vipLayout.setOnClickListener(this);
        view.findViewById(R.id.tv_outlogin).setOnClickListener(this);
        view.findViewById(R.id.layout_head).setOnClickListener(this);
        view.findViewById(R.id.layout_name).setOnClickListener(this);
        loginTypeLayout.setOnClickListener(this);
        userIdView.setOnLongClickListener(v -> copyUserId(v));
    }

    /**
     * Returns without touching any view when no user is stored. Otherwise every field is
     * rewritten, so calling it repeatedly is harmless.
     */
    public final void refreshUserInfo() {
        // 从用户管理类中获取保存的用户信息
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        if (userInfoBean == null) {
            return;
        }
        // 根据用户信息更新 UI 组件
        if (TextUtils.isEmpty(userInfoBean.getPhone())) {
            unbindPhoneIcon.setVisibility(View.VISIBLE);
            phoneNumberView.setText(getString(R.string.user_info_not_bind_phone));
            phoneNumberView.setTextColor(ContextCompat.getColor(activity, R.color.color_login_remind));
        } else {
            unbindPhoneIcon.setVisibility(View.GONE);
            phoneNumberView.setText(userInfoBean.getPhone());
            phoneNumberView.setTextColor(ContextCompat.getColor(activity, R.color.color_login_normal));
        }
        // The bind row is shown only while LoginManager reports it is not initialized, independent
        // of whether a phone is already bound.
        boolean isShowOneKeyBind = !LoginManager.isInitialized();
        bindPhoneLayout.setVisibility(isShowOneKeyBind ? View.VISIBLE:View.GONE);


        String thirdType = userInfoBean.getThirdType();
        // Only "wx" and "qq" match, in any letter case, to a label and icon. Any other non-empty
        // type keeps the icon visible but sets an empty label and resource id 0.
        if (TextUtils.isEmpty(thirdType)) {
            loginTypeText.setText(getResources().getString(R.string.userinfo_not_bind_third));
            loginTypeIcon.setVisibility(View.GONE);
        } else {
            loginTypeIcon.setVisibility(View.VISIBLE);
            String loginTypeStr = "";
            int loginResId = 0;
            if ("wx".equalsIgnoreCase(thirdType)) {
                loginTypeStr = getResources().getString(R.string.userinfo_third_wx);
                loginResId = R.mipmap.ic_userinfo_third_wx;
            } else if ("qq".equalsIgnoreCase(thirdType)) {
                loginTypeStr = getResources().getString(R.string.userinfo_third_qq);
                loginResId = R.mipmap.ic_userinfo_third_qq;
            }
            loginTypeText.setText(loginTypeStr);
            loginTypeIcon.setImageResource(loginResId);
        }

        // When the display id is empty, the id view keeps whatever it showed before.
        String displayId = UserInfoManager.getInstance().getDisplayId();
        if (!TextUtils.isEmpty(displayId)) {
            userIdView.setText(displayId);
        }

        vipStatusView.setText(getString(userInfoBean.isVip() ? R.string.user_info_vip_status_yes : R.string.user_info_vip_status_no));
        vipStatusView.setSelected(userInfoBean.isVip());
        PayManager payManager = new PayManager();
        boolean isOpenPay = payManager.isPayOpen();
        // The VIP row is hidden when pay is off. With pay on, it shows for VIPs, shows for
        // non-VIPs only once the trial is finished, and shows whenever reading the VIP info
        // throws.
        if (isOpenPay) {
            try {
                boolean isVip = VipInfoManager.getInstance().getVipInfo().isVip;
                if (isVip) {
                    vipLayout.setVisibility(View.VISIBLE);
                } else {
                    vipLayout.setVisibility(OperationModelManager.getInstance().isTrialFinished() ? View.VISIBLE : View.GONE);
                }
            } catch (Throwable e) {
                vipLayout.setVisibility(View.VISIBLE);
            }
        } else {
            vipLayout.setVisibility(View.GONE);
        }


        userNameView.setText(userInfoBean.getUserName());

        // An empty icon URL falls back to the bundled default head image instead of leaving the
        // previous picture.
        if (!TextUtils.isEmpty(userInfoBean.getIconUrl())) {
            Glide.with(activity).load(userInfoBean.getIconUrl()).into(avatarView);
        } else {
            avatarView.setImageResource(R.mipmap.ic_user_info_header_default);
        }
    }

    /**
     * The confirm callback goes through the static callLogout, which, like UserInfoActions.logout,
     * ends in handleBackPress.
     */
    public void logout() {
        QLog.logDebug(TAG, "outLogin");
        LogoutManager.getInstance().showLogoutDialog(activity, new LogoutManager.LogoutCallback() {
            @Override
            public void onLogout() {
                callLogout(UserInfoFragment.this);
            }
        });
    }

    public void toSafeCenter() {
        QLog.logDebug(TAG, "toSafeCenter");
        getNavController().navigate(R.id.showSafeCenterFragment);
    }

    /**
     * Does nothing once the activity is gone or finishing. Codes 635 and 631 open
     * BindPhoneRepeatDialog for the platform being bound. Other API codes get a short toast; for
     * example, 400 shows "<error text> code : 400 msg : <message>". Non-API errors append only the
     * message.
     */
    public final void handleBindThirdError(Throwable e, LOGIN_MEDIA bindType) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            int code = exception.getCode();
            QLog.logDebug(TAG, "绑定失败 code : " + code + " msg : " + exception.getMessage());
            if (code == 635 || code == 631) {
                BindPhoneRepeatDialog.newInstance(bindType).show(getChildFragmentManager(), "BindPhoneRepeatDialog");
            } else {
                ToastUtils2.postShort(activity, getResources().getString(R.string.qnet_bind_third_error) + " code : " + code + " msg : " + e.getMessage());
            }
        } else {
            ToastUtils2.postShort(activity, getResources().getString(R.string.qnet_bind_third_error) + e.getMessage());
        }
    }

    /**
     * Redraws straight from UserInfoManager without calling loadUserInfo.
     */
    public final void onBindThirdSuccess() {
        QLog.logDebug(TAG, "bindThirdSuccess");
        ToastUtils2.showShortSafe(activity, getString(R.string.bind_third_success));
        refreshUserInfo();
    }

    /**
     * The redraw shows the stored data at once, while the reload can update it through the
     * observer. Immersive mode is reapplied because showHeadPreview may have turned it off.
     */
    @Override
    public void onResume() {
        super.onResume();
        userInfoViewModel.loadUserInfo();
        refreshUserInfo();
        enableImmersive();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_userinfo, null));
        initViews(view);
        observeData();
        refreshUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoginManager.getInstance().removeLogoutListener(loginCallback);

    }

    @Override
    public void onClick(View v) {
        // Taps rejected by ClickUtils.isValidClick are ignored before any id is checked.
        if (!ClickUtils.isValidClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.layout_safe_center) {
            toSafeCenter();
        } else if (id == R.id.layout_bind_phone) {
            // Users who already have a phone open BindInfoActivity. Otherwise the
            // enable_phone_one_click resource chooses between the one-key flow and the plain
            // BindPhoneActivity form.
            boolean isEnable = activity.getResources().getBoolean(R.bool.enable_phone_one_click);
            boolean hasPhone = LoginCommonUtils.hasPhoneNumber();
            if (hasPhone) {
                startBindInfoActivity(LOGIN_MEDIA.PHONE_VERIFICATION_CODE);
            } else {
                if (!isEnable) {
                    BindPhoneActivity.start(activity, "bind");
                } else {
                    startOneKeyBindPhone();
                }
            }

        } else if (id == R.id.layout_to_vip) {
            toVipPage();
        } else if (id == R.id.tv_outlogin) {
            logout();
        } else if (id == R.id.layout_head) {
            showHeadPreview();
        } else if (id == R.id.layout_name) {
            toUpdateName();
        } else if (id == R.id.layout_login_type) {
            // This row only reacts when enable_phone_one_click is true. hasThirdLogin checks
            // getThirdLoginType, but the branch reads getThirdType from the stored bean and
            // matches "wx" or "qq" exactly in lowercase. Without a third-party login, the bind
            // dialog is offered.
            boolean isEnable = activity.getResources().getBoolean(R.bool.enable_phone_one_click);
            if (!isEnable) {
                return;
            }
            if (hasThirdLogin()) {
                String thirdType = UserInfoManager.getInstance().getUserInfoBean().getThirdType();
                if ("wx".equals(thirdType)) {
                    startBindInfoActivity(LOGIN_MEDIA.WEIXIN);
                } else if ("qq".equals(thirdType)) {
                    startBindInfoActivity(LOGIN_MEDIA.QQ);
                }
            } else {
                showBindThirdDialog();
            }


        }
    }

    public final void startBindInfoActivity(LOGIN_MEDIA loginMedia) {
        BindInfoActivity.launch(activity, loginMedia);
    }

    public final boolean hasThirdLogin() {
        // An empty or null type counts as no third-party login.
        String thirdLoginType = UserInfoManager.getInstance().getThirdLoginType();
        return !TextUtils.isEmpty(thirdLoginType);
    }


    public void toVipPage() {
        QLog.logDebug(TAG, "toVipPage");
        // A new PayManager is created on each tap, and the host activity is passed to tryStartPay.
        PayManager payManager = new PayManager();
        payManager.tryStartPay(activity);
    }

    /**
     * Returns early when no user is stored. The bar recolour runs 250 ms after the replace is
     * committed, posted on the avatar view, and onPreviewHeadResult undoes it.
     */
    public final void showHeadPreview() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        if (userInfoBean == null) {
            return;
        }
        replaceWithFragment(PreviewHeadFragment.newInstance(userInfoBean.getIconUrl()));
        avatarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                disableImmersive();
                setBarColor(UserInfoFragment.this, ContextCompat.getColor(getColorActivity(UserInfoFragment.this), R.color.color_select_pic_view_top_bg));
            }
        }, 250L);
    }

    public final void replaceWithFragment(Fragment fragment) {
        // Replaces the parent manager's R.id.container, so this page is swapped out.
        // addToBackStack(null) lets back return here with the pop animations.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right, // enter
                        R.anim.slide_out_left, // exit
                        R.anim.slide_in_left,  // popEnter
                        R.anim.slide_out_right // popExit
                )
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Renaming needs a bound phone. Without one, a 2000 ms toast explains why and nothing opens.
     */
    public final void toUpdateName() {
        if (!LoginCommonUtils.hasPhoneNumber()) {
            ToastHelper.create(activity).setMessage(getResources().getString(R.string.login_unbind_phone_tips)).setDuration(2000L).show();
            return;
        }
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        if (userInfoBean == null) {
            return;
        }
        replaceWithFragment(UpdateNameFragment.newInstance(userInfoBean.getUserName()));
    }

    /**
     * Each call replaces oneKeyLoginManager, and the static getter in the listener reads that
     * field, so the callbacks act on the latest call's manager. The outcome of the bind itself
     * arrives later through bindResult.
     */
    public void startOneKeyBindPhone() {
        QLog.logDebug(TAG, "toBindPhone");
        oneKeyLoginManager = new OneKeyLoginManager(activity);
        TokenResultListener tokenListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String result) {
                // On failure the user falls back to the BindPhoneActivity form with "bind", and
                // the auth page is then closed.
                Log.d(getLogTag(), "onTokenFailed : " + result);
                OneKeyLoginManager.getErrorMessage(result);
                // 拉起失败，转到手机号绑定页面
                BindPhoneActivity.start(getBindPhoneActivity(UserInfoFragment.this), "bind");
                getOneKeyLoginManager(UserInfoFragment.this).getAuthHelper().hideLoginLoading();
                getOneKeyLoginManager(UserInfoFragment.this).getAuthHelper().quitLoginPage();
            }

            @Override
            public void onTokenSuccess(String result) {
                // Loading is hidden for every success callback. Only when the JSON code equals
                // "600000" and the token is non-empty is the page closed and bindPhoneByOneClick
                // sent; any other code leaves the auth page open.
                Log.d(getLogTag(), "onTokenSuccess : " + result);
                getOneKeyLoginManager(UserInfoFragment.this).getAuthHelper().hideLoginLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    String token = jsonObject.optString("token");
                    if ("600000".equals(code) && !TextUtils.isEmpty(token)) {
                        QLog.logDebug(getLogTag(), "登录成功, 拿到token ");
                        getOneKeyLoginManager(UserInfoFragment.this).getAuthHelper().quitLoginPage();
                        getBindPhoneViewModel(UserInfoFragment.this).bindPhoneByOneClick(token);
                    }
                } catch (JSONException jsonException) {
                    // For malformed JSON, a toast is shown only if the activity is still running,
                    // and the auth page is closed in all cases.
                    QLog.logDebug(getLogTag(), "一键登录绑定失败 : " + jsonException.getMessage());
                    if (!getTokenActivity(UserInfoFragment.this).isFinishing()) {
                        ToastUtils2.showShortSafe(getToastActivity(UserInfoFragment.this), "一键绑定失败 : " + jsonException.getMessage());
                    }
                    jsonException.printStackTrace();
                    getOneKeyLoginManager(UserInfoFragment.this).getAuthHelper().quitLoginPage();
                }
            }
        };
        oneKeyLoginManager.startOneKeyLogin(tokenListener, "bind");

    }


    /**
     * The dialog only gathers login parameters. The bind request and its result flow through
     * bindPhoneViewModel.
     */
    public final void showBindThirdDialog() {
        BindThirdDialog bindThirdDialog = BindThirdDialog.newInstance();
        bindThirdDialog.setCallback(new BindThirdDialog.LoginResultListener() {
            @Override
            public void onLoginParams(LoginParams loginParams, LOGIN_MEDIA loginMedia) {
                // Ignored once the activity is gone. The uploading view and loginMedia are set
                // before bindThird, so handleBindThirdResult can release the view and pass the
                // media on.
                if (getThirdLoginActivity(UserInfoFragment.this) == null || getThirdDialogActivity(UserInfoFragment.this).isFinishing()) {
                    return;
                }
                UserInfoFragment.this.showUploading();
                setLoginMedia(UserInfoFragment.this, loginMedia);
                getBindPhoneViewModel(UserInfoFragment.this).bindThird(loginParams);
            }

            @Override
            public void onCancel() {
                QLog.logDebug(getLogTag(), "bindThird 取消");
            }

            @Override
            public void onError(Throwable throwable, LOGIN_MEDIA loginMedia) {
                // Errors raised by the dialog itself skip the view model and go straight to
                // handleBindThirdError, with no uploading view to release.
                callHandleBindThirdError(UserInfoFragment.this, throwable, loginMedia);
            }
        });
        bindThirdDialog.show(getChildFragmentManager(), "BindThirdDialog");
    }

    /**
     * The static helpers below let the anonymous listeners reach fragment fields and methods. The
     * activity getters all return the same activity field.
     */
    public static String getLogTag() {
        return TAG;
    }

    public static OneKeyLoginManager getOneKeyLoginManager(UserInfoFragment UserInfoFragment) {
        return UserInfoFragment.oneKeyLoginManager;
    }

    public static BindPhoneViewModel getBindPhoneViewModel(UserInfoFragment UserInfoFragment) {
        return UserInfoFragment.bindPhoneViewModel;
    }

    public static AppCompatActivity getToastActivity(UserInfoFragment UserInfoFragment) {
        return UserInfoFragment.activity;
    }

    public static AppCompatActivity getTokenActivity(UserInfoFragment UserInfoFragment) {
        return UserInfoFragment.activity;
    }

    public static AppCompatActivity getPhoneSuccessActivity(UserInfoFragment UserInfoFragment) {
        return UserInfoFragment.activity;
    }

    public static void callRefreshUserInfo(UserInfoFragment UserInfoFragment) {
        UserInfoFragment.refreshUserInfo();
    }

    public static AppCompatActivity getBindPhoneActivity(UserInfoFragment UserInfoFragment) {
        return UserInfoFragment.activity;
    }

    public static void callLogout(UserInfoFragment UserInfoFragment) {
        UserInfoFragment.handleBackPress();
    }

    public static UserInfoViewModel getBindSuccessViewModel(UserInfoFragment UserInfoFragment) {
        return UserInfoFragment.bindSuccessViewModel;
    }

    public static AppCompatActivity getThirdDialogActivity(UserInfoFragment UserInfoFragment) {
        return UserInfoFragment.activity;
    }

    public static AppCompatActivity getThirdLoginActivity(UserInfoFragment UserInfoFragment) {
        return UserInfoFragment.activity;
    }

    public static void callHandleBindThirdError(UserInfoFragment UserInfoFragment, Throwable e, LOGIN_MEDIA media) {
        UserInfoFragment.handleBindThirdError(e, media);
    }

    public static LOGIN_MEDIA setLoginMedia(UserInfoFragment UserInfoFragment, LOGIN_MEDIA loginMedia) {
        // Assigns the field and returns the new value.
        return UserInfoFragment.loginMedia = loginMedia;
    }

    public static AppCompatActivity getColorActivity(UserInfoFragment UserInfoFragment) {
        return UserInfoFragment.activity;
    }

    public static void setBarColor(UserInfoFragment UserInfoFragment, int color) {
        // Applies the colour through setBackgroundColorAll, the same call onPreviewHeadResult uses
        // to restore the page.
        UserInfoFragment.setBackgroundColorAll(color);
    }

    public static void callDismissOneKeyLogin(UserInfoFragment UserInfoFragment) {
        UserInfoFragment.dismissOneKeyLogin();
    }
}
