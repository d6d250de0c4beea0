/*
 * Runs a user login against the server and spreads the result across shared singletons. The entry
 * point, or a direct call to bindUser, clears the login flag and turns LoginParams into a JSON
 * body whose fields depend on the login type, then posts it to the login endpoint. On success the
 * response fills UserInfoManager, records an analytics view and hands off to onLoginSuccess, which
 * adds the userId header, notifies LoginManager, refreshes or starts payment and closes the
 * activity. On failure handleLoginError reports the error, shows a toast and notifies LoginManager
 * listeners.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.LoginEntity;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.utils.AuthUtils;
import com.pridelor.libbase.paylibrary.PayController;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utils.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.request.BaseBodyRequest;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;


import ApiService.HttpClient;

public class LoginViewModel extends ViewModel {

    public static final String TAG = "LoginViewModel";
    /**
     * Message of the Throwable sent to login-error listeners when a failed login used a verify
     * token, so they can tell that case apart from other failures.
     */
    public static final String VERIFY_TOKEN_ERROR = "verifytokenerror";

    /**
     * Always passes "login" as the loginType, which onLoginSuccess later forwards to
     * notifyLoginSuccess; bindUser decides whether the verify token or the SMS code is sent.
     */
    public void loginWithPhoneCode(Activity activity, PayExecuteActivity payExecuteActivity, String phone, String code, String verifyToken) {
        QLog.logDebug(TAG, "phoneCodeLoginBindUser");
        LoginParams loginParams = LoginParams.phone(phone, code, verifyToken);
        bindUser(activity, payExecuteActivity, "login", loginParams);
    }

    /**
     * Maps the login type to a short tag, returning "" for null params or type. Phone and
     * one-click logins both yield "phone", and third-party logins yield their platform name, so
     * platform "abc" gives "abc" and an empty platform gives "".
     */
    public static String resolveLoginType(LoginParams loginParams) {
        if (loginParams == null) {
            return "";
        }
        if (loginParams.getType() == null) {
            return "";
        }

        switch (loginParams.getType()) {

            case PHONE_LOGIN:
                return "phone";

            case THIRD_PARTY_LOGIN:
                return TextUtils.isEmpty(loginParams.getThirdPlatform()) ? "" : loginParams.getThirdPlatform();

            case ONE_CLICK_LOGIN:
                return "phone";

            default:
                return "";
        }
    }

    /**
     * With a payment screen open it is refreshed for the new user; without one a fresh PayManager
     * starts the payment flow instead.
     */
    public final void closePayPage(PayExecuteActivity payExecuteActivity) {
        if (payExecuteActivity != null) {
            payExecuteActivity.refreshAfterLogin();
        } else {
            PayManager payManager = new PayManager();
            payManager.startGoPay();
        }
    }

    /**
     * Expects loginParams to carry the user id, which bindUser sets just before calling. Headers
     * are registered first so later requests carry the id. The activity is toasted and finished
     * only if it is not yet destroyed.
     */
    public final void onLoginSuccess(
            LoginParams loginParams,
            Activity activity,
            PayExecuteActivity payExecuteActivity,
            String loginType
    ) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("userId", loginParams.getUserId());

        HttpClient.getInstance().addCommonHeaders(headers);

        // An empty loginType skips the success notification, but the payment page and activity are
        // still handled.
        if (!TextUtils.isEmpty(loginType)) {
            LoginManager.getInstance().notifyLoginSuccess(loginType);
        }

        closePayPage(payExecuteActivity);

        if (!activity.isDestroyed()) {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.hideUploading();
            }
            ToastUtils2.postIfAlive(activity, activity.getString(R.string.login_success), 1500);
            activity.finish();
        }
    }

    public void bindUser(
            Activity activity,
            PayExecuteActivity payExecuteActivity,
            String loginType,
            LoginParams loginParams
    ) {
        QLog.logDebug(TAG, "登录成功bindUser loginType : " + loginType);
        // The previous state is captured before the flag is forced to false, so the error path can
        // still clear a session that existed before this attempt.
        final boolean wasLogin = UserInfoManager.getInstance().isLogin();
        UserInfoManager.getInstance().setLogin(false);
        BaseBodyRequest request = HttpClient.post("/api/v1/user/login");
        JSONObject jsonObject = new JSONObject();
        try {
            // The body depends on the type: phone sends number plus credential, third party sends
            // profile fields, one-click sends its token. A type not listed leaves the body empty,
            // and a null type makes the enum switch throw NullPointerException.
            switch (loginParams.getType()) {
                case PHONE_LOGIN: {
                    jsonObject.put("identifier", loginParams.getPhone());
                    // A verify token takes precedence over the SMS code: with a token the identity
                    // type is "mobile_verify", otherwise "phone" with the code as credential.
                    if (!TextUtils.isEmpty(loginParams.getVerifyToken())) {
                        jsonObject.put("identityType", "mobile_verify");
                        jsonObject.put("credential", loginParams.getVerifyToken());
                    } else {
                        jsonObject.put("identityType", "phone");
                        jsonObject.put("credential", loginParams.getCode());
                    }
                    break;
                }
                case THIRD_PARTY_LOGIN: {
                    jsonObject.put("openId", loginParams.getOpenId());
                    jsonObject.put("identifier", loginParams.getUnionId());
                    jsonObject.put("nickname", loginParams.getNickname());
                    jsonObject.put("avatar", loginParams.getAvatarUrl());
                    jsonObject.put("platform", loginParams.getThirdPlatform());
                    jsonObject.put("identityType", "third_party");
                    break;
                }
                case ONE_CLICK_LOGIN: {
                    jsonObject.put("credential", loginParams.getToken());
                    jsonObject.put("identityType", "one_click");
                    break;
                }
            }
        } catch (JSONException e) {
            // On a JSON error the request is still sent, carrying whatever fields were put before
            // the failure.
            QLog.logDebug(TAG, "loginParams to json error");
            e.printStackTrace();
        }

        request.upJson(jsonObject.toString()).execute(new ApiObserver<QApiResult<LoginEntity>, LoginEntity>(
                new AppConfigCallback<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "bindUser error : " + e.getMessage());
                        // Only a session that existed before this attempt is cleared here; the
                        // flag was already set to false at the start.
                        if (wasLogin) {
                            UserInfoManager.getInstance().clearUserInfo();
                        }
                        handleLoginError(e, loginParams,activity);
                    }

                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        // Parameters are saved before the user fields are written from the
                        // response.
                        AuthUtils.saveLoginParams(loginParams);
                        QLog.logDebug(TAG, "绑定unionId成功 : 登录成功");
                        QLog.logDebug(TAG, "校验是否是vip , 如果是vip不让重新购买 ,刷新登录页");

                        UserInfoManager userInfoManager = UserInfoManager.getInstance();
                        userInfoManager.setLogin(true);
                        userInfoManager.setUserPhone(loginEntity.getMaskedPhone());
                        userInfoManager.setIconUrl(loginEntity.getAvatar());
                        userInfoManager.setUserName(loginEntity.getNickName());
                        userInfoManager.setOpenId(loginEntity.getUid());
                        userInfoManager.setUserDirectory(loginEntity.getUserDirectory());
                        userInfoManager.setThirdUserName(loginEntity.getThirdPartyNickname());
                        userInfoManager.setThirdUserAvatar(loginEntity.getThirdPartyAvatar());
                        userInfoManager.setThirdLoginType(loginEntity.getThirdPartyType());
                        userInfoManager.setVipStatus(loginEntity.isMember());
                        try {
                            // The identity type is read back from the request body; if the switch
                            // never set it, getString throws and the exception is only printed.
                            userInfoManager.setIdentityType(jsonObject.getString("identityType"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        QLog.logDebug(TAG, "bindOpenLoginUuid success : " + loginEntity.toString());
                        // Copies the server uid into the params so onLoginSuccess can put it into
                        // the userId header.
                        loginParams.setUserId(loginEntity.getUid());

                        if (!activity.isFinishing()) {
                            // The success toast is shown only for returning users and only while
                            // the activity is not finishing.
                            if (!loginEntity.isNewUser()) {
                                ToastUtils2.postShortRes(activity, R.string.qnet_login_success);
                            }
                        }

                        String typeTag = getLoginTypeTag(loginParams);
                        // The event name is "ct_lgn_" plus the type tag, so a phone login records
                        // "ct_lgn_phone" and a third-party login with no platform records
                        // "ct_lgn_".
                        DataSdk.recordViewAsync(LoginManager.getAppContext(), "ct_lgn_" + typeTag);

                        onLoginSuccess(loginParams, activity, payExecuteActivity, loginType);
                    }
                }) {
        });
    }

    /**
     * 处理登录错误
     */
    public final void handleLoginError(ApiException e, LoginParams loginParams, Activity activity) {
        // With a verify token, listeners are notified twice: first with the VERIFY_TOKEN_ERROR
        // Throwable, then with the ApiException at the end.
        if (loginParams != null) {
            QLog.logDebug(TAG, "loginError loginParams : " + loginParams.toString());
            if (!TextUtils.isEmpty(loginParams.getVerifyToken())) {
                LoginManager.getInstance().notifyLoginError(new Throwable(VERIFY_TOKEN_ERROR));
            }
        }
        QLog.logDebug(TAG, "登录失败 :" + e.getMessage());
        CrashReportHelper.reportCaughtException(new SSOLoginError("登录失败 : " + e.getMessage()));
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoManager.getInstance().clearUserInfo();
        }
        if (!activity.isDestroyed()) {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.hideUploading();
            }
            String msg = e.getMessage();
            // An empty server message is replaced with a fixed placeholder so the toast is never
            // blank.
            if (TextUtils.isEmpty(msg)) {
                msg = "msg为空";
            }
            // 使用校验 token 登录时不弹出失败提示
            if (loginParams != null && TextUtils.isEmpty(loginParams.getVerifyToken())) {
                ToastUtils2.showLong(activity.getApplicationContext(), msg);
            }
        }
        // Listeners are notified even when the activity is already destroyed.
        LoginManager.getInstance().notifyLoginError(e);
    }

    /**
     * Only delegates to resolveLoginType and returns the same tag.
     */
    public static String getLoginTypeTag(LoginParams loginParams) {
        return resolveLoginType(loginParams);
    }

    /**
     * 其他登录方式
     */
    public final void loginWithMoreMedia(LoginEntity userBean) {
        if (userBean != null) {
            LoginManager.getInstance().recordLoginType(
                    SSO_LOGIN_MEDIA.MORE,
                    userBean.getNickName(),
                    "file:///android_asset/ic_user_info_header_login.png",
                    "男",
                    userBean.getUid(),
                    ""
            );
        }
    }

    /**
     * Reads the shared login flag, which stays false while a bindUser request is pending because
     * it is cleared before the request.
     */
    public boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }

    public boolean isPayEnabled() {
        // Returns whether PayController reports a payment in progress.
        return PayController.getInstance().isPayInProgress();
    }


}
