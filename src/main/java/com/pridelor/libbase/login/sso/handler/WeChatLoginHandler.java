/*
 * Runs WeChat OAuth login end to end. attachActivity creates and registers the IWXAPI. setListener
 * then either shows a QR-code dialog or sends a SendAuth request to the WeChat app. The auth
 * result arrives through wxEventHandler.onResp into onAuthResponse, which on success exchanges the
 * code for an access token by HTTP GET and passes the token map to fetchUserInfo, whose userinfo
 * GET is turned into a profile map by parseUserInfo and delivered to the listener. Network calls
 * are handed to ThreadUtils.runInBackground and listener callbacks to ThreadUtils.runOnMain.
 * attachActivity must run before the non-QR branch of setListener, because wxApi is null until
 * then.
 */
package com.pridelor.libbase.login.sso.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.QrcodeDialog;
import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLogin;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.utils.AuthUtils;
import com.pridelor.libbase.login.sso.utils.ThreadUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeChatLoginHandler extends SsoHandler {
    /**
     * Tag used for every QLog call in this class.
     */
    public static final String WX_HANDLER_TAG = "WXHandlerTAG";
    /**
     * Null until attachActivity runs; isAvailable reports false while it is null.
     */
    public IWXAPI wxApi;
    /**
     * Set either by setListener in QR mode or from outside through setQrcodeDialog.
     */
    public QrcodeDialog qrcodeDialog;

    /**
     * Exposed through getEventHandler; onReq is empty, so only responses lead to any work.
     */
    public IWXAPIEventHandler wxEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {
            // 微信侧发起访问自己应用时的回调
        }

        // Each response is cast to SendAuth.Resp before it reaches onAuthResponse.
        @Override
        public void onResp(BaseResp baseResp) {
            // 微信授权结果回调
            onAuthResponse((SendAuth.Resp) baseResp);
        }
    };

    /**
     * Storing the listener also starts the login, so call this only once config and activityRef
     * are in place; config's QR flag picks the path.
     */
    @Override
    public void setListener(SsoLoginListener listener) {
        super.setListener(listener);
        if (config.isQrCodeLogin()) {
            QLog.logDebug(WX_HANDLER_TAG, "微信二维码登录 , 跳转倒二维码页面");
            // If the activity reference is missing or the activity is finishing, the method
            // returns without telling the listener anything.
            Activity activity = activityRef == null ? null : activityRef.get();
            if (activity == null || activity.isFinishing()) {
                QLog.logError(WX_HANDLER_TAG, "activity 已经销毁");
                return;
            }
            qrcodeDialog = QrcodeDialog.newInstance();
            // The host activity is cast to BaseActivity to reach its support fragment manager.
            qrcodeDialog.show(((BaseActivity) activity).getSupportFragmentManager(), "QrcodeDialog");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = DEFAULT_SCOPE;
            // The state sent with the request is always the fixed string "none".
            req.state = "none";
            QLog.logDebug(WX_HANDLER_TAG, "调起微信授权");
            // The reply comes back later through wxEventHandler.onResp, not as a return value.
            wxApi.sendReq(req);
        }
    }

    /**
     * Builds the token-exchange URL from config's app id and key plus the code from
     * onAuthResponse, for example appid A, key K and code C give
     * ...access_token?appid=A&secret=K&code=C&grant_type=authorization_code.
     */
    public void requestAccessToken(String code) {
        QLog.logDebug(WX_HANDLER_TAG, "getAuthWithCode 开始获取token");
        final StringBuilder url = new StringBuilder();
        url.append("https://api.weixin.qq.com/sns/oauth2/access_token?");
        url.append("appid=").append(config.getAppId());
        url.append("&secret=").append(config.getAppKey());
        url.append("&code=").append(code);
        url.append("&grant_type=authorization_code");

        ThreadUtils.runInBackground(() -> handleAccessTokenResponse(url));
    }

    private void handleAccessTokenResponse(StringBuilder url) {
        // An empty map goes to notifyAuthMapNull; otherwise errcode decides between error and
        // success.
        Map<String, String> authResutlMap = AuthUtils.jsonToMap(AuthUtils.httpGet(url.toString()));
        if (authResutlMap.size() > 0) {
            if (authResutlMap.get("errcode") != null) {
                // With errcode X and errmsg Y the message reads "weixin access_token error (X):Y".
                CharSequence error = TextUtils.concat("weixin access_token error (", String.valueOf(authResutlMap.get("errcode")), "):", authResutlMap.get("errmsg"));
                QLog.logError(WX_HANDLER_TAG, "get access_token error :" + error);
                ThreadUtils.runOnMain(
                        () -> notifyAccessTokenError(error)
                );
            } else {
                QLog.logDebug(WX_HANDLER_TAG, "get access_token success");
                // Runs inside the background task, and fetchUserInfo schedules its own background
                // task for the second request.
                fetchUserInfo(authResutlMap);
            }
        } else {
            QLog.logError(WX_HANDLER_TAG, "authResutlMap = null");
            ThreadUtils.runOnMain(
                    this::notifyAuthMapNull
            );
        }

    }

    /**
     * Every notify helper checks listener for null, so a missing listener silently drops the
     * result.
     */
    private void notifyAccessTokenError(CharSequence error) {
        if (listener != null) {
            listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable(error.toString()));
        }
    }

    private void notifyAuthMapNull() {
        if (listener != null) {
            listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("authResutlMap = null"));
        }
    }

    /**
     * A missing access_token or openid makes get return null, which StringBuilder appends as the
     * text "null".
     */
    public final void fetchUserInfo(Map<String, String> authResutlMap) {
        QLog.logDebug(WX_HANDLER_TAG, "getUserInfo");
        final String access_token = authResutlMap.get("access_token");
        final String openid = authResutlMap.get("openid");
        StringBuilder url = new StringBuilder();
        url.append("https://api.weixin.qq.com/sns/userinfo?access_token=").append(access_token);
        url.append("&openid=").append(openid);
        // Profile fields are always requested in zh_CN.
        url.append("&lang=zh_CN");

        ThreadUtils.runInBackground(() -> handleUserInfoResponse(url));
    }

    private void notifyParseUserInfoNull() {
        if (listener != null) {
            listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("parseUserInfo = null"));
        }
    }

    private void handleUserInfoResponse(StringBuilder url) {
        String userInfo = AuthUtils.httpGet(url.toString());
        QLog.logDebug(WX_HANDLER_TAG, "getUserInfo result : " + userInfo);
        // An empty body or one starting with "##" is reported through notifyAccessTokenNull, whose
        // message names access_token even though this is the userinfo request.
        if (!TextUtils.isEmpty(userInfo) && !userInfo.startsWith("##")) {
            Map<String, String> userMap = parseUserInfo(userInfo);
            // parseUserInfo returns an empty map only when parsing throws, so this branch means
            // the body was not valid JSON.
            if (userMap.size() > 0) {
                // parseUserInfo copies errcode whenever the JSON has one, so this mirrors the
                // server's error.
                if (userMap.containsKey("errcode")) {
                    CharSequence error = TextUtils.concat("weixin userinfo error (",
                            String.valueOf(userMap.get("errcode")), "):", userMap.get("errmsg"));
                    QLog.logError(WX_HANDLER_TAG, "get userinfo error : " + error);
                    ThreadUtils.runOnMain(
                            () -> notifyUserInfoError(error)
                    );
                } else {
                    QLog.logDebug(WX_HANDLER_TAG, "get userinfo success");
                    // The map delivered to onSuccess is the one built by parseUserInfo, with its
                    // key names.
                    ThreadUtils.runOnMain(
                            () -> notifyUserInfo(userMap)
                    );
                }
            } else {
                QLog.logError(WX_HANDLER_TAG, "parseUserInfo = null");
                ThreadUtils.runOnMain(
                        () -> notifyParseUserInfoNull()
                );
            }
        } else {
            ThreadUtils.runOnMain(
                    this::notifyAccessTokenNull
            );
        }

    }

    private void notifyUserInfoError(CharSequence error) {
        if (listener != null) {
            listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable(error.toString()));
        }
    }

    /**
     * Used for the empty or "##" userinfo response described in handleUserInfoResponse.
     */
    private void notifyAccessTokenNull() {
        if (listener != null) {
            listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("get access_token result = null"));
        }
    }

    private void notifyUserInfo(Map<String, String> userMap) {
        if (listener != null) {
            listener.onSuccess(SSO_LOGIN_MEDIA.WEIXIN, userMap);
        }
    }

    /**
     * Produces either the errcode and errmsg pair or the five profile keys, never both; optString
     * yields an empty string for absent keys, and any Throwable gives an immutable empty map.
     */
    public final Map<String, String> parseUserInfo(String userInfo) {
        Map<String, String> userMap = new HashMap<>();
        try {
            final JSONObject json = new JSONObject(userInfo);
            if (json.has("errcode")) {
                userMap.put("errcode", json.optString("errcode"));
                userMap.put("errmsg", json.optString("errmsg"));
            } else {
                userMap.put("openid", json.optString("openid"));//微信用户唯一表示
                // WeChat's nickname is renamed to name, and headimgurl to iconurl on the next
                // line.
                userMap.put("name", json.optString("nickname"));//昵称
                userMap.put("iconurl", json.optString("headimgurl"));//微信头像
                // The raw sex value is stored under gender after passing through normalizeGender.
                userMap.put("gender", normalizeGender(json.optString("sex")));//性别
                userMap.put("unionid", json.optString("unionid"));//获取unionid
            }
        } catch (Throwable e) {
            QLog.logError(WX_HANDLER_TAG, "parseUserInfo error : " + e.getMessage());
            return Collections.emptyMap();
        }
        return userMap;
    }

    /**
     * Same exchange as requestAccessToken, but with the app id and key supplied by the caller
     * instead of config; the result goes to handleTokenResponse.
     */
    public void requestAccessTokenWithConfig(String code, String appId, String appKey) {
        QLog.logDebug(WX_HANDLER_TAG, "getAuthWithCode 开始获取token");
        final StringBuilder url = new StringBuilder();
        url.append("https://api.weixin.qq.com/sns/oauth2/access_token?");
        url.append("appid=").append(appId);
        url.append("&secret=").append(appKey);
        url.append("&code=").append(code);
        url.append("&grant_type=authorization_code");

        ThreadUtils.runInBackground(() -> handleTokenResponse(url));

    }

    /**
     * Follows the same branches as handleAccessTokenResponse, reporting through
     * notifyAccessTokenFailure and notifyAuthMapMissing, and continues into fetchUserInfo on
     * success.
     */
    private void handleTokenResponse(StringBuilder url) {
        Map<String, String> authResutlMap = AuthUtils.jsonToMap(AuthUtils.httpGet(url.toString()));
        if (authResutlMap.size() > 0) {
            if (authResutlMap.get("errcode") != null) {
                CharSequence error = TextUtils.concat("weixin access_token error (", String.valueOf(authResutlMap.get("errcode")), "):", authResutlMap.get("errmsg"));
                QLog.logError(WX_HANDLER_TAG, "get access_token error :" + error);
                ThreadUtils.runOnMain(
                        () -> notifyAccessTokenFailure(error)
                );
            } else {
                QLog.logDebug(WX_HANDLER_TAG, "get access_token success");
                fetchUserInfo(authResutlMap);
            }
        } else {
            QLog.logError(WX_HANDLER_TAG, "authResutlMap = null");
            ThreadUtils.runOnMain(
                    this::notifyAuthMapMissing
            );
        }

    }

    private void notifyAccessTokenFailure(CharSequence error) {
        if (listener != null) {
            listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable(error.toString()));
        }
    }

    private void notifyAuthMapMissing() {
        if (listener != null) {
            listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("authResutlMap = null"));
        }
    }

    /**
     * Only ERR_OK continues to the network; every other code ends the login here with one listener
     * callback.
     */
    public void onAuthResponse(SendAuth.Resp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                QLog.logDebug(WX_HANDLER_TAG, "微信授权成功");
                requestAccessToken(baseResp.code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                QLog.logDebug(WX_HANDLER_TAG, "微信授权取消");
                if (listener != null) {
                    listener.onCancel(SSO_LOGIN_MEDIA.WEIXIN);
                }
                break;
            // A denial is reported as a cancel, the same as ERR_USER_CANCEL, not as an error.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                QLog.logDebug(WX_HANDLER_TAG, "微信授权拒绝");
                if (listener != null) {
                    listener.onCancel(SSO_LOGIN_MEDIA.WEIXIN);
                }
                break;
            default:
                // For example errCode -1 with errStr S gives "weixin auth error (-1):S".
                CharSequence error = TextUtils.concat("weixin auth error (", String.valueOf(baseResp.errCode), "):", baseResp.errStr);
                QLog.logError(WX_HANDLER_TAG, "微信授权失败 : " + error);
                if (listener != null) {
                    listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable(error.toString()));
                }
                break;
        }

    }

    @Override
    public boolean isAvailable() {
        // Both a created api and an installed WeChat app are required.
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    @Override
    public void attachActivity(Context context, SsoConfig.SsoMediaConfig config) {
        super.attachActivity(context, config);
        // The context comes from the SsoLogin singleton rather than the context argument; the
        // final true is the SDK's checkSignature flag.
        wxApi = WXAPIFactory.createWXAPI(SsoLogin.getInstance().getContext(), config.getAppId(), true);
        // Registers under the same app id used to create the api.
        wxApi.registerApp(config.getAppId());
    }

    /**
     * Replaces any dialog that setListener created.
     */
    public void setQrcodeDialog(QrcodeDialog qrcodeDialog) {
        this.qrcodeDialog = qrcodeDialog;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public IWXAPIEventHandler getEventHandler() {
        return wxEventHandler;
    }

    public QrcodeDialog getQrcodeDialog() {
        return qrcodeDialog;
    }
}
