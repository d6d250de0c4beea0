/*
 * Drives a QQ login through the Tencent SDK. attachActivity must run first to create the Tencent
 * instance, then setListener starts authorization with a listener from createAuthListener, and the
 * host activity's results must be passed to onActivityResult so the SDK can reach that listener.
 * On success the auth listener reads the token, expiry and openid, asks the QQ graph endpoint for
 * a union id on a background thread, stores the token on the SDK and calls fetchUserInfo for the
 * profile. Every success, error and cancel reaches the listener on the main thread, while warnings
 * are only logged.
 */
package com.pridelor.libbase.login.sso.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridelor.libbase.login.QrcodeDialog;
import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLogin;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.utils.AuthUtils;
import com.pridelor.libbase.login.sso.utils.ThreadUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginHandler extends SsoHandler {

    public static final String TAG = "QQHandlerTAG";

    public Tencent tencent;
    /**
     * Kept so onActivityResult can route SDK results; it stays null until setListener has created
     * it, so results that arrive earlier are dropped.
     */
    public IUiListener uiListener;

    @Override
    public void setListener(SsoLoginListener listener) {
        super.setListener(listener);
        // A null instance means attachActivity was not called or failed, so the login is reported
        // as an error instead of being started.
        if (tencent != null) {
            uiListener = createAuthListener();
            Activity authActivity = activityRef == null ? null : activityRef.get();
            if (authActivity != null && !authActivity.isFinishing()) {
                QLog.logError(TAG, "调起qq授权");
                // The QR-login choice from the media config is written onto the activity's intent
                // before tencent.login is called with that activity.
                authActivity.getIntent().putExtra("KEY_FORCE_QR_LOGIN", config.isQrCodeLogin());
                tencent.login(authActivity, "all", uiListener, true);
            } else {
                // A missing or finishing activity cannot host the SDK login screen, so the error
                // is reported and no login starts.
                onLoginError("Activity isFinishing");
            }
        } else {
            onLoginError("tencent 初始化异常");
        }
    }

    /**
     * Posting to the main thread keeps listener callbacks on it even when this is called from the
     * background task in createAuthListener.
     */
    public void onLoginError(String msg) {
        QLog.logError(TAG, msg);
        ThreadUtils.runOnMain(() -> notifyError(msg));
    }

    /**
     * Must be called from the host activity's own onActivityResult, or the auth listener never
     * fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (uiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    /**
     * Relies on the token and openid already being set on tencent (see createAuthListener),
     * because UserInfo is built from tencent.getQQToken().
     */
    public final void fetchUserInfo(final String openId, final String unionId) {
        UserInfo userInfo = new UserInfo(SsoLogin.getInstance().getContext(), tencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Map<String, String> userInfoMap = AuthUtils.jsonToMap(response.toString().trim());
                // jsonToMap returns an empty map for unparseable text, so a bad profile response
                // lands in the error branch.
                if (!userInfoMap.isEmpty()) {
                    QLog.logError(TAG, "fetchUserInfo success");
                    HashMap<String, String> result = new HashMap<>();
                    result.put("openid", openId);
                    result.put("unionid", unionId);
                    // Keys missing from the profile map give null values in the result.
                    result.put("name", userInfoMap.get("nickname"));
                    result.put("iconurl", userInfoMap.get("figureurl_qq_2"));
                    result.put("gender", normalizeGender(userInfoMap.get("gender")));
                    ThreadUtils.runOnMain(() -> notifyUserInfo(result));
                } else {
                    onLoginError("fetchUserInfo = null");
                }
            }

            private void notifyUserInfo(HashMap<String, String> result) {
                if (listener != null) listener.onSuccess(SSO_LOGIN_MEDIA.QQ, result);
            }

            @Override
            public void onError(UiError uiError) {
                onLoginError("onError code :" + uiError.errorCode + "msg :" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                QLog.logDebug(TAG, "fetchUserInfo onCancel ");
                // Cancelling the profile fetch is reported to the listener as a cancelled login.
                cancelLogin();
            }

            @Override
            public void onWarning(int code) {
                QLog.logDebug(TAG, "fetchUserInfo onWarning : " + code);
            }
        });
    }

    public void cancelLogin() {
        ThreadUtils.runOnMain(this::notifyCancel);
    }

    private void notifyCancel() {
        if (listener != null) {
            listener.onCancel(SSO_LOGIN_MEDIA.QQ);
        }
    }

    private void notifyError(String error) {
        if (listener != null) {
            listener.onError(SSO_LOGIN_MEDIA.QQ, new Throwable(error));
        }
    }


    @Override
    public void attachActivity(Context context, SsoConfig.SsoMediaConfig config) {
        super.attachActivity(context, config);
        // The permission flag is set before createInstance is called, and the instance uses the
        // app id from this.config.
        Tencent.setIsPermissionGranted(true);
        this.tencent = Tencent.createInstance(this.config.getAppId(), context);
    }

    @Override
    public boolean isAvailable() {
        // Returns false before attachActivity, since tencent is still null then.
        return tencent != null && tencent.isSupportSSOLogin(activityRef.get());
    }

    public final IUiListener createAuthListener() {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // A QQ success also closes the WeChat QR dialog if that handler is registered and
                // the dialog is still attached.
                WeChatLoginHandler weChatHandler = (WeChatLoginHandler) SsoLogin.getInstance().getHandler(SSO_LOGIN_MEDIA.WEIXIN);
                if (weChatHandler != null) {
                    QrcodeDialog qrcodeDialog = weChatHandler.getQrcodeDialog();
                    if (qrcodeDialog != null && !qrcodeDialog.isDetached()) {
                        qrcodeDialog.dismissAllowingStateLoss();
                    }
                }
                // The response carries the access token, so it is not written to the log
                QLog.logError(TAG, "授权成功 onComplete");
                // Values come back as strings, e.g.
                // {"access_token":"t","expires_in":3600,"openid":"o"} gives expires "3600".
                Map<String, String> parsedUrl = AuthUtils.jsonToMap(response.toString().trim());
                final String token = parsedUrl.get("access_token");
                final String expires = parsedUrl.get("expires_in");
                final String openId = parsedUrl.get("openid");
                // The HTTP request blocks, so it runs on the ThreadUtils pool, and from here every
                // result goes through onLoginError, fetchUserInfo or return.
                ThreadUtils.runInBackground(() -> {
                    QLog.logError(TAG, "开始请求token");
                    String unionId = "";
                    // Asks the graph endpoint for the union id tied to this access token, and the
                    // body comes back wrapped as callback( {...} );.
                    String jsonString = AuthUtils.httpGet("https://graph.qq.com/oauth2.0/me?access_token=" + parsedUrl.get("access_token") + "&unionid=1");
                    if (!TextUtils.isEmpty(jsonString)) {
                        // The replaces remove every such word and character anywhere in the body,
                        // e.g. callback( {"unionid":"u"} ); becomes {"unionid":"u"} with the
                        // surrounding spaces.
                        try {
                            // Strip the JSONP "callback( ... );" wrapper
                            JSONObject json = new JSONObject(jsonString
                                    .replace("callback", "")
                                    .replace("(", "")
                                    .replace(")", "")
                                    .replace(";", ""));
                            // optString gives an empty string when the key is absent, so login
                            // continues with an empty union id.
                            unionId = json.optString("unionid");
                            String errorDes = json.optString("error_description");
                            // An error description is only logged, and the flow still depends on
                            // the checks below.
                            if (!TextUtils.isEmpty(errorDes)) {
                                QLog.logError(TAG, "access_token error : " + errorDes);
                            }
                            // Any missing token, expiry or openid stops the login before the SDK
                            // token is changed.
                            if (tencent == null || TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId)) {
                                onLoginError("token || expires || openId 为空");
                                return;
                            }
                            QLog.logError(TAG, "开始获取用户信息");
                            // The token and openid are set before fetchUserInfo because its
                            // UserInfo call reads them from tencent.
                            tencent.setAccessToken(token, expires);
                            tencent.setOpenId(openId);
                            fetchUserInfo(openId, unionId);
                        } catch (JSONException e) {
                            onLoginError("get access_token error: " + e.getMessage());
                        }
                    } else {
                        // httpGet returns an empty string on any failure, which ends up here.
                        onLoginError("请求token 返回空");
                    }
                });

            }

            @Override
            public void onError(UiError uiError) {
                onLoginError("onError code :" + uiError.errorCode + "msg :" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                // The user backing out of authorization is reported as a cancel, not an error.
                QLog.logDebug(TAG, "onCancel");
                cancelLogin();
            }

            @Override
            public void onWarning(int code) {
                QLog.logDebug(TAG, "onWarning : " + code);
            }
        };
    }
}
