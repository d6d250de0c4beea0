/*
 * Holds user-profile state for observers as LiveData. loadUserInfo fetches the profile using the
 * stored identity type, copies each field into the shared UserInfoManager, and then posts that
 * manager's UserInfoBean to userInfoLiveData. loginRequiredLiveData is set once at construction
 * from whether LoginManager is initialized. Loading starts false and the default avatar starts as
 * a mipmap resource.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.LoadUserInfoBean;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.AppConfigCallback;
import ApiCallbacks.ApiObserver;

import RequestHolder.RequestBuilder;

import ApiService.HttpClient;

public class UserInfoViewModel extends AndroidViewModel {
    public static final String logTag = "UserInfoViewModel";
    public MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData(false);
    public MutableLiveData<Boolean> refreshResultLiveData = new MutableLiveData();
    public MutableLiveData<Boolean> loginRequiredLiveData = new MutableLiveData();
    public MutableLiveData<Integer> defaultAvatarLiveData = new MutableLiveData(R.mipmap.ic_user_info_header_default);

    public UserInfoViewModel(@NonNull Application application) {
        super(application);
        // Evaluated only here, so a login that completes later does not change this value.
        loginRequiredLiveData.setValue(!LoginManager.isInitialized());
    }

    public void loadUserInfo() {
        QLog.logDebug(logTag, "loadUserInfo");
        String identityType = UserInfoManager.getInstance().getIdentityType();
        QLog.logDebug(logTag, "identityType : " + identityType);
        ((RequestBuilder) HttpClient.get("/api/v1/userInfo").timeout(5000L).param("identityType", TextUtils.isEmpty(identityType) ? "" : identityType))
            .execute(new ApiObserver<QApiResult<LoadUserInfoBean>, LoadUserInfoBean>(new AppConfigCallback<LoadUserInfoBean>() {
                @Override
                public void onSuccess(LoadUserInfoBean response) {
                    // A null response leaves all state and LiveData unchanged.
                    if (response != null) {
                        QLog.logDebug(UserInfoViewModel.logTag, "loadUserInfo onSuccess : " + response.toString());
                        UserInfoManager manager = UserInfoManager.getInstance();
                        manager.setUserPhone(response.getMaskedPhone());
                        manager.setThirdUserName(response.getThirdPartyNickname());
                        manager.setThirdUserAvatar(response.getThirdPartyAvatar());
                        manager.setThirdLoginType(response.getThirdPartyType());
                        manager.setVipStatus(response.isMember());
                        manager.setUserName(response.getNickname());
                        manager.setIconUrl(response.getAvatar());
                        manager.setDisplayId(response.getDisplayId());
                        // Posts the manager's bean rather than the response, so observers see the
                        // merged cached state. postValue can be called from any thread.
                        userInfoLiveData.postValue(UserInfoManager.getInstance().getUserInfoBean());
                    }
                }

                @Override
                public void onError(ApiException e) {
                    // Errors are only logged. The loading and refresh-result values are not
                    // touched.
                    QLog.logDebug(UserInfoViewModel.logTag, "loadUserInfo error : " + e.getMessage());
                }
            }) {});
    }
}
