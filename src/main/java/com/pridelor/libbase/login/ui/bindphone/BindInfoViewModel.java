/*
 * Sends the phone-rebind check and the third-party unbind requests, and publishes each outcome for
 * the screen to observe. checkPhoneBind posts either an ApiException or a CheckPhoneBindBean into
 * checkBindResult. unbindThird posts an ApiException or a DefaultEntity into unbindResult. On a
 * successful unbind it also clears the third-party fields cached in UserInfoManager.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.login.http.entity.bean.CheckPhoneBindBean;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.AppConfigCallback;
import ApiCallbacks.ApiObserver;

import ApiService.HttpClient;

public class BindInfoViewModel extends AndroidViewModel {
    public static final String TAG = "BindInfoViewModel";

    /**
     * Typed as Object so one field can carry either the failure exception or the success body;
     * observers tell them apart with instanceof.
     */
    public MutableLiveData<Object> unbindResult = new MutableLiveData<>();
    public MutableLiveData<Object> checkBindResult = new MutableLiveData<>();

    public BindInfoViewModel(@NonNull Application application) {
        super(application);
    }

    // 检查是否需要弹出换绑提示
    public void checkPhoneBind() {
        QLog.logDebug(TAG, "checkPhoneBind");

        // Read, write and connect timeouts are each set to 5000 for this request.
        HttpClient.get("/api/v1/user/rebind/record")
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .connectTimeout(5000)
                .execute(new ApiObserver<QApiResult<CheckPhoneBindBean>, CheckPhoneBindBean>(new AppConfigCallback<CheckPhoneBindBean>() {
                    @Override
                    public void onError(ApiException apiException) {
                        QLog.logDebug(TAG, "checkPhoneBind error : " + apiException.getMessage());
                        // postValue lets the callback set the value from any thread; observers
                        // receive it on the main thread.
                        checkBindResult.postValue(apiException);
                    }

                    @Override
                    public void onSuccess(CheckPhoneBindBean response) {
                        QLog.logDebug(TAG, "checkPhoneBind onSuccess : " + response.toString());
                        checkBindResult.postValue(response);
                    }
                }) {
                });
    }

    public void unbindThird() {
        QLog.logDebug(TAG, "unbindThird");

        HttpClient.post("/api/v1/user/unbind/third-party")
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .connectTimeout(5000)
                .execute(new ApiObserver<QApiResult<DefaultEntity>, DefaultEntity>(new AppConfigCallback<DefaultEntity>() {
                    @Override
                    public void onError(ApiException apiException) {
                        QLog.logDebug(TAG, "unbindThird error : " + apiException.getMessage());
                        unbindResult.postValue(apiException);
                    }

                    @Override
                    public void onSuccess(DefaultEntity response) {
                        QLog.logDebug(TAG, "unbindThird onSuccess :");
                        // The result is posted before the cached account fields are cleared; the
                        // observer sees success either way.
                        unbindResult.postValue(response);

                        // 清除第三方账号信息
                        UserInfoManager userInfoManager = UserInfoManager.getInstance();
                        // Blanks the cached third-party type, avatar and name, so anything that
                        // later reads UserInfoManager no longer shows the removed account.
                        userInfoManager.setThirdLoginType("");
                        userInfoManager.setThirdUserAvatar("");
                        userInfoManager.setThirdUserName("");
                    }
                }) {
                });
    }
}
