/*
 * Exposes login and order-pay state to views. Login comes from UserInfoManager, and the order-pay
 * flag is read and written through AppPrefs.
 */
package com.pridelor.libbase.appbase;

import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.appbase.utils.VipPayUtils;
import com.pridelor.libbase.login.UserInfoManager;

public class ShareAppViewModel extends ViewModel {
    public String getUserName2() {

        return UserInfoManager.getInstance().getUserInfoBean().getUserName();
    }

    public void setOrderPayIfNeeded() {
        if (!isOrderPaid()) {
            AppPrefs.getInstance().setOrderPayTrue();
        }
    }

    public String getDisplayName() {
        // A logged-out user gets the login label. A logged-in user whose VipPayUtils check fails
        // gets the name with a suffix, so "user1" becomes "user1(您还不是VIP)".
        String loginLabel = "登录";
        if (!isLoggedIn()) {
            return loginLabel;
        }

        boolean isOrderPay = VipPayUtils.isOrderPay();
        String userName = UserInfoManager.getInstance().getUserInfoBean().getUserName();
        if(!isOrderPay)
            return userName + "(您还不是VIP)";
        return userName;
    }

    public void resetOrderPay() {
        AppPrefs.getInstance().setOrderPayFalse();
    }

    public boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }
    public boolean isOrderPaid() {
        return AppPrefs.getInstance().getOrderPay();
    }


}
