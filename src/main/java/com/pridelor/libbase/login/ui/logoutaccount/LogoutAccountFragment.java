/*
 * Screen for deregistering the user's account. A click on the bound clickProxy opens a
 * confirmation dialog, and confirming calls the view model's deregisterAccount. The view model
 * later posts either an ApiException or a response into result. The observer set up in
 * onViewCreated turns that into an error toast with a crash report, or into clearing of local
 * login state. viewModel is assigned in onInitView and read by createBindingConfig and
 * observeLogoutResult, so onInitView has to run first.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginStateManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.error.LogoutAccountError;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import app.log.DensityUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

import ApiService.HttpClient;

import app.common.DataBindingConfig;

public class LogoutAccountFragment extends BaseFragment {

    public static final String TAG = LogoutAccountFragment.class.getSimpleName();

    public LogoutAccountViewModel viewModel;

    @Override
    public String getPageName() {
        return "账号注销页面";
    }

    @Override
    public void onInitView() {
        viewModel = getOwnViewModel(LogoutAccountViewModel.class);
    }

    @Override
    public DataBindingConfig createBindingConfig() {
        // The layout gets the view model as viewModel and a LogoutClickHandler as clickProxy,
        // through which it calls onLogoutClick.
        return new DataBindingConfig(com.pridelor.libbase.login.R.layout.logout_account_fragment, BR.viewModel, viewModel)
                .addBindingParam(BR.clickProxy, new LogoutClickHandler());
    }

    public class LogoutClickHandler {
        public void onLogoutClick() {
            QLog.logDebug(TAG, "onLogoutAccountClick");
            showLogoutConfirm();
        }
    }

    public final void showLogoutConfirm() {
        // No dialog is shown while activity is null.
        if (activity == null) {
            return;
        }
        LogoutAccountConfirmDialog dialog = LogoutAccountConfirmDialog.newInstance();
        // The lambda captures this dialog instance, so confirmLogout dismisses the same one that
        // was shown.
        dialog.setOnConfirmListener(() -> confirmLogout(dialog));
        dialog.show(getChildFragmentManager(), "LogoutAccountConfirmDialog");
    }

    private void confirmLogout(LogoutAccountConfirmDialog dialog) {
        viewModel.deregisterAccount();
        // Dismisses even after the state has been saved, where a plain dismiss would throw
        // IllegalStateException.
        dialog.dismissAllowingStateLoss();
    }

    public void applyToolbarStyle() {
        setBackgroundColorAll(ContextCompat.getColor(activity, R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, R.color.color_ff1a1a1a));
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        enableImmersive();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbarDivider();
        // Gives the toolbar a 2 dp shadow, converted to pixels for the device, in place of the
        // hidden divider.
        toolbar.setElevation(DensityUtils.dpToPx(activity, 2.0F));
        setupTitleBar();
        observeLogoutResult();
    }

    public final void setupTitleBar() {
        String title = getString(com.pridelor.libbase.login.R.string.logout_account_title);
        setToolbarTitle(title);
        applyToolbarStyle();
    }

    public final void observeLogoutResult() {
        // Bound to the view's lifecycle, so the observer is dropped when the view is destroyed and
        // a recreated view registers a fresh one. Any value that is not an ApiException counts as
        // success.
        viewModel.result.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object instanceof ApiException) {
                    // Failures while logging or reporting are swallowed so the error toast below
                    // still appears.
                    try {
                        QLog.logDebug(TAG, "注销用户失败 : " + ((ApiException) object).getMessage());
                        QLog.logDebug(TAG,"headers : "+ HttpClient.getInstance().getCommonHeaders().toString());
                        CrashReportHelper.reportCaughtException(new LogoutAccountError(((ApiException) object).getMessage()));
                    } catch (Exception e) {
                    }
                    // The API code is appended straight after the message, e.g. code 500 shows the
                    // error text followed directly by 500.
                    ToastUtils2.showShortSafe(activity, getResources().getString(com.pridelor.libbase.login.R.string.logout_account_error) + ((ApiException) object).getCode());
                } else {
                    QLog.logDebug(TAG, "注销用户成功");
                    ToastUtils2.showShortSafe(activity, getResources().getString(com.pridelor.libbase.login.R.string.logout_account_success));
                    VipInfoManager.getInstance().fetchVipInfo(null);
                    UserInfoManager.getInstance().clearUserInfo();
                    // 清空 userId 请求头
                    HttpHeaders httpHeaders = new HttpHeaders();
                    // Puts userId with an empty value into the HttpClient common headers, the same
                    // headers logged on failure above.
                    httpHeaders.put("userId", "");
                    HttpClient.getInstance().addCommonHeaders(httpHeaders);
                    // 通知登出
                    LoginStateManager.getInstance().notifyLogout();
                }
            }
        });
    }

}
