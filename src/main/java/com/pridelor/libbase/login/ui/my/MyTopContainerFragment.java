/*
 * Header of the My page, showing avatar, user and VIP data from its view model. The bound
 * clickProxy sends a click to LoginActivity when logged out, or to the user info screen when
 * logged in. onResume refreshes VIP, network flag and user info. onViewCreated takes the binding,
 * rounds the avatar and registers observers that feed app config, VIP info and login success into
 * the view model. The login listener added in observeData is kept in loginListener so
 * onDestroyView can remove it.
 */
package com.pridelor.libbase.login.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginCallbackAdapter;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBinding;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DisplayUtil;

import app.common.DataBindingConfig;

public class MyTopContainerFragment extends BaseFragment {

    public static final String TAG = MyTopContainerFragment.class.getSimpleName();

    public MyTopContainerViewModel viewModel;
    public LoginMyFragmentTopContainerBinding binding;
    public LoginCallbackAdapter loginListener;

    @Override
    public String getPageName() {
        return "我的页面顶部布局";
    }

    @Override
    public void onInitView() {
        viewModel = getOwnViewModel(MyTopContainerViewModel.class);
    }

    @Override
    public DataBindingConfig createBindingConfig() {
        return new DataBindingConfig(R.layout.login_my_fragment_top_container, BR.viewModel, viewModel)
                .addBindingParam(BR.clickProxy, new LoginClickHandler());
    }

    public class LoginClickHandler {
        public void onLoginClick() {
            if (!UserInfoManager.getInstance().isLogin()) {
                QLog.logDebug(TAG, "未登录状态点击 ,弹出登录dialog");
                // Reached only when isLogin is false; if isLoggedIn still reports true, the click
                // does nothing.
                if (UserInfoManager.getInstance().isLoggedIn()) {
                    return;
                }
                LoginActivity.startLogin(activity, "login");
            } else {
                onLoginStatusClick();
            }
        }

        public void onLoginSuccess() {
            onVipClick();
        }
    }

    public void onVipClick() {
        QLog.logDebug(TAG, "onVipClick");
        PayManager payManager = new PayManager();
        // A new PayManager is created on every click and asked to start payment from the current
        // activity.
        payManager.tryStartPay(activity);
    }

    public void onLoginStatusClick() {
        QLog.logDebug(TAG, "登录状态点击 , 进入用户页面");
        NavController navController = getNavController();
        navController.navigate(R.id.showUserInfoFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onViewCreated adds a new listener, so removing it here stops it from reloading user
        // info after the view is gone and from piling up across view recreations.
        LoginManager.getInstance().removeLoginListener(loginListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so VIP state, network flag and user info are re-read whenever the
        // page comes back into view.
        viewModel.refreshVip();
        viewModel.refreshNetworkFlag();
        viewModel.loadUserInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupAvatarShape reads binding, so the cast must come before it.
        binding = (LoginMyFragmentTopContainerBinding) getBinding();
        setupAvatarShape();
        observeData();
    }

    public final void observeData() {
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfig) {
                if (appConfig == null) {
                    return;
                }
                String switchString = appConfig.getHidesSwitch();
                if (!TextUtils.isEmpty(switchString)) {
                    QLog.logDebug(TAG, "hidesSwitch : " + switchString);
                    // True when hidesSwitch contains source, e.g. "login,pay" gives true and "pay"
                    // gives false; an empty or null switch leaves the previous value, which is
                    // false by default.
                    viewModel.hideSwitch.postValue(switchString.contains(source));
                }
            }
        });

        VipInfoManager.getInstance().getVipInfoLiveData().observe(getViewLifecycleOwner(), new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfo) {
                if (vipInfo == null) {
                    return;
                }
                // A null VIP entry is ignored, keeping the last posted value.
                viewModel.vipInfo.postValue(vipInfo);
            }
        });

        loginListener = new LoginCallbackAdapter() {
            @Override
            public void onSuccess(String userId) {
                viewModel.loadUserInfo();
            }
        };
        LoginManager.getInstance().addLoginListener(loginListener);
    }

    public final void setupAvatarShape() {
        binding.ivAvatar.setShapeAppearanceModel(
                binding.ivAvatar.getShapeAppearanceModel()
                        .toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, DisplayUtil.dpToPx(activity, 62.0F) >> 1)
                        .build()
        );
    }

    /**
     * Token searched for in the app config hidesSwitch string.
     */
    public String source = "login";

}
