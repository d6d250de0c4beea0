/*
 * Sends the account deregistration request and exposes its outcome. deregisterAccount returns at
 * once. The asynchronous callback posts an ApiException on error or the DefaultEntity on success
 * into result, and the fragment tells the two apart by type.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.LoginStateManager;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.AppConfigCallback;
import ApiCallbacks.ApiObserver;

import RequestHolder.RequestBuilder;

import ApiService.HttpClient;

public class LogoutAccountViewModel extends AndroidViewModel {

    public static final String TAG = "LogoutAccountViewModel";

    /**
     * Typed Object because it carries either an ApiException or a DefaultEntity; it has no initial
     * value, so observers get nothing until a request finishes.
     */
    public MutableLiveData<Object> result = new MutableLiveData<>();

    public LogoutAccountViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 注销用户
     */
    public void deregisterAccount() {

        String path = "/api/v1/user/deregister";
        // Read, write and connect timeouts are each set to 5000.
        RequestBuilder request = HttpClient.newRequest(path)
                .readTimeout(5000L)
                .writeTimeout(5000L)
                .connectTimeout(5000L);
        LoginStateManager.LoginInfo loginInfo = LoginStateManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            // 检查结果未被使用
            TextUtils.isEmpty(loginInfo.getValue());
        }
        request.execute(new ApiObserver<QApiResult<DefaultEntity>, DefaultEntity>(new AppConfigCallback<DefaultEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "LogoutAccount error : " + e.getMessage());
                        // postValue may be called from any thread and delivers on the main thread;
                        // if two posts land before delivery, observers see only the last.
                        result.postValue(e);
                    }

                    @Override
                    public void onSuccess(DefaultEntity response) {
                        QLog.logDebug(TAG, "LogoutAccount onSuccess :");
                        result.postValue(response);
                    }
                }) {
                });
    }

}
