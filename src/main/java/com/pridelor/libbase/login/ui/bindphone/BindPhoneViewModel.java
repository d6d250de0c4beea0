/*
 * Sends phone-binding, third-party-binding, rebind, rebind-verification and SMS-code requests as
 * JSON POST bodies, each with 5-second read, write and connect timeouts. Each request's outcome is
 * posted to a LiveData field as either the returned DefaultEntity or the ApiException, so
 * observers must check the object's type. bindThird, bindPhone and bindPhoneByOneClick all go
 * through bindRequest, which picks thirdBindResult or bindResult from its isThird flag. On success
 * it reads the same params object back to update UserInfoManager. Nothing here stops a second
 * request from starting before the first one finishes.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.utils.CarrierUtils;
import com.pridelor.libbase.qlog.QLog;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.AppConfigCallback;
import ApiCallbacks.ApiObserver;

import ApiService.HttpClient;

public class BindPhoneViewModel extends AndroidViewModel {

    public static final String TAG = BindPhoneViewModel.class.getSimpleName();

    public MutableLiveData<String> phone = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> bindInProgress = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> verifyInProgress = new MutableLiveData<>(false);
    /**
     * Declared as Object because callbacks post either a DefaultEntity or an ApiException into it.
     * postValue is used, so the callback may run on any thread.
     */
    public MutableLiveData<Object> smsCodeResult = new MutableLiveData<>();
    /**
     * Shared by phone binding, one-click binding, rebinding and rebind verification. An observer
     * cannot tell from this field alone which request produced a value.
     */
    public MutableLiveData<Object> bindResult = new MutableLiveData<>();
    /**
     * Receives only third-party binding outcomes, because bindThird is the only caller that passes
     * isThird as true.
     */
    public MutableLiveData<Object> thirdBindResult = new MutableLiveData<>();

    public BindPhoneViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The platform, nickname and avatar keys are read back by bindRequest on success. Because
     * bindType is not "phone", the success path takes the third-party branch and stores these
     * values in UserInfoManager. No token is passed, so a failure never calls notifyLoginError.
     */
    public void bindThird(LoginParams loginParams) {
        QLog.logDebug(TAG, "bindThird loginParams : " + loginParams.toString());
        JSONObject params = new JSONObject();
        try {
            params.put("unionId", loginParams.getUnionId());
            params.put("openId", loginParams.getOpenId());
            params.put("platform", loginParams.getThirdPlatform());
            params.put("nickname", loginParams.getNickname());
            params.put("avatar", loginParams.getAvatarUrl());
            params.put("bindType", "third_party");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindWithFlag(params, true);
    }

    /**
     * 重新绑定手机号
     *
     * @param phone   电话
     * @param smsCode 短信验证码
     */
    public void rebindPhone(String phone, String smsCode) {
        QLog.logDebug(TAG, "rebindPhone phone : " + phone);
        QLog.logDebug(TAG, "rebindPhone code : " + (TextUtils.isEmpty(smsCode) ? "" : "***"));
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("smsCode", smsCode);
            params.put("bindType", "phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses a separate rebind endpoint rather than bindRequest. On success it stores the masked
        // form of the phone argument itself, not a value from the response.
        HttpClient.post("/api/v1/user/rebind/phone")
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L)
                .jsonBody(params.toString())
                .execute(new ApiObserver<QApiResult<DefaultEntity>, DefaultEntity>(new AppConfigCallback<DefaultEntity>() {

                    @Override
                    public void onError(ApiException apiException) {
                        QLog.logDebug(TAG, "rebindPhone error : " + apiException.getMessage());
                        bindResult.postValue(apiException);
                    }

                    @Override
                    public void onSuccess(DefaultEntity defaultEntity) {
                        QLog.logDebug(TAG, "rebindPhone onSuccess");
                        bindResult.postValue(defaultEntity);
                        UserInfoManager.getInstance().setUserPhone(CarrierUtils.maskPhoneNumber(phone));
                    }
                }) {});
    }

    /**
     * The token is optional. When it is non-empty, token and bindSubType are added to the body,
     * and the token is forwarded so a failed bind also reports a login error. For example, with
     * token "", the body holds only phone, code and bindType, and an error reaches only
     * bindResult.
     */
    public void bindPhone(String phone, String code, String token) {
        QLog.logDebug(TAG, "bindPhone phone : " + phone);
        QLog.logDebug(TAG, "bindPhone code : " + (TextUtils.isEmpty(code) ? "" : "***"));
        QLog.logDebug(TAG, "bindPhone verifyToken : " + (TextUtils.isEmpty(token) ? "" : "***"));
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("code", code);
            params.put("bindType", "phone");
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
                params.put("bindSubType", "mobile_verify");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindRequest(params, false, token);
    }

    /**
     * The token travels only inside the body. bindWithFlag passes an empty token to bindRequest,
     * so a failure here does not call notifyLoginError.
     */
    public void bindPhoneByOneClick(String token) {
        QLog.logDebug(TAG, "bindPhoneByOneClick");
        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
            params.put("bindSubType", "one_click");
            params.put("bindType", "phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindWithFlag(params, false);
    }

    /**
     * 只验证
     *
     * @param phone   电话
     * @param smsCode 短信验证码
     */
    public void verifyRebindPhone(String phone, String smsCode) {
        QLog.logDebug(TAG, "rebindPhone phone : " + phone);
        QLog.logDebug(TAG, "rebindPhone code : " + (TextUtils.isEmpty(smsCode) ? "" : "***"));
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("smsCode", smsCode);
            params.put("bindType", "verify");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the phone and code to the verify endpoint and reports to bindResult. Unlike
        // rebindPhone, it leaves the stored user phone unchanged on success.
        HttpClient.post("/api/v1/user/rebind/verify")
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L)
                .jsonBody(params.toString())
                .execute(new ApiObserver<QApiResult<DefaultEntity>, DefaultEntity>(new AppConfigCallback<DefaultEntity>() {

                    @Override
                    public void onError(ApiException apiException) {
                        QLog.logDebug(TAG, "rebindPhone error : " + apiException.getMessage());
                        bindResult.postValue(apiException);
                    }

                    @Override
                    public void onSuccess(DefaultEntity defaultEntity) {
                        QLog.logDebug(TAG, "rebindPhone onSuccess");
                        bindResult.postValue(defaultEntity);
                    }
                }) {});
    }

    /**
     * Passes an empty token, so bindRequest's login-error notification never fires for these
     * callers.
     */
    public final void bindWithFlag(JSONObject params, boolean isThird) {
        bindRequest(params, isThird, "");
    }

    /**
     * The params object is captured by the callback and read again on success, so callers must not
     * reuse or change it after this call. isThird only chooses which LiveData receives the
     * outcome. A non-empty token adds a LoginManager error notification on failure.
     */
    public final void bindRequest(JSONObject params, boolean isThird, String token) {
        HttpClient.post("/api/v1/user/bind")
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L)
                .jsonBody(params.toString())
                .execute(new ApiObserver<QApiResult<DefaultEntity>, DefaultEntity>(new AppConfigCallback<DefaultEntity>() {
                    @Override
                    public void onError(ApiException apiException) {
                        QLog.logDebug(TAG, "bind error : " + apiException.getMessage());
                        if (isThird) {
                            thirdBindResult.postValue(apiException);
                        } else {
                            bindResult.postValue(apiException);
                        }
                        // Only bindPhone with a non-empty token reaches this path. Failures of
                        // that verify-token flow are also reported to LoginManager.
                        if (!TextUtils.isEmpty(token)) {
                            LoginManager.getInstance().notifyLoginError(new Throwable("verifytokenerror"));
                        }
                    }

                    @Override
                    public void onSuccess(DefaultEntity defaultEntity) {
                        QLog.logDebug(TAG, "bind onSuccess");
                        if (isThird) {
                            thirdBindResult.postValue(defaultEntity);
                        } else {
                            bindResult.postValue(defaultEntity);
                        }
                        try {
                            // A bindType other than "phone", such as "third_party", takes the
                            // third-party branch. getString throws when a key is absent, and a put
                            // with a null value leaves no key. For example, a null nickname sets
                            // the login type, then throws before the user name and avatar are set.
                            if ("phone".equals(params.getString("bindType"))) {
                                UserInfoManager.getInstance().setUserPhone(CarrierUtils.maskPhoneNumber(params.getString("phone")));
                            } else {
                                UserInfoManager.getInstance().setThirdLoginType(params.getString("platform"));
                                UserInfoManager.getInstance().setThirdUserName(params.getString("nickname"));
                                UserInfoManager.getInstance().setThirdUserAvatar(params.getString("avatar"));
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                }) {});
    }
    /**
     * The type string is sent unchanged. The phone number itself is logged, not masked. The
     * outcome goes only to smsCodeResult, separate from the bind results.
     */
    public void sendVerificationCode(String phone, String type) {
        QLog.logDebug(TAG, "senVerificationCode phone : " + phone);
        QLog.logDebug(TAG, "senVerificationCode type : " + type);
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("/api/v1/sms/send")
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L)
                .jsonBody(params.toString())
                .execute(new ApiObserver<QApiResult<DefaultEntity>, DefaultEntity>(new AppConfigCallback<DefaultEntity>() {
                    @Override
                    public void onError(ApiException apiException) {
                        QLog.logDebug(TAG, "senVerificationCode error : " + apiException.getMessage());
                        smsCodeResult.postValue(apiException);
                    }

                    @Override
                    public void onSuccess(DefaultEntity defaultEntity) {
                        QLog.logDebug(TAG, "senVerificationCode onSuccess :");
                        smsCodeResult.postValue(defaultEntity);
                    }
                }) {});
    }
}
