/*
 * Dialog that runs WeChat's diff-device OAuth. onViewReady binds the layout, looks up the
 * registered WeChat handler and starts startWxAuth on a background thread. startWxAuth fetches an
 * access token and a ticket, signs the request and starts the auth. The SDK callbacks show the QR
 * image and, on success, pass the auth code to the handler's requestAccessToken. fail and the
 * cancel button report to the handler's listener on the main thread. binding is shared across
 * threads: onDestroyView clears it under the same lock that startWxAuth checks, then detaches the
 * auth.
 */
package com.pridelor.libbase.login;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.databinding.DialogLoginQrcodeBinding;
import com.pridelor.libbase.login.sso.SsoLogin;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.handler.SsoHandler;
import com.pridelor.libbase.login.sso.handler.WeChatLoginHandler;
import com.pridelor.libbase.login.sso.utils.ThreadUtils;
import com.pridelor.libbase.login.utils.AuthUtils;
import com.pridelor.libbase.login.utils.WXTokenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

/**
 * WeChat login by scanning a QR code, as a dialog: the same steps as WXQrCodeActivity. The auth
 * code from the scan goes to the WeChat handler; a failure reaches the handler's listener as an
 * error and cancel as a cancel. Either way the dialog closes.
 */
public class QrcodeDialog extends BaseDialogFragment {
    public static final String TAG = "QrcodeDialog";

    public DialogLoginQrcodeBinding binding;
    public WeChatLoginHandler wxHandler;
    public IDiffDevOAuth diffDevOAuth;

    public static QrcodeDialog newInstance() {
        return new QrcodeDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login_qrcode;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        binding = DialogLoginQrcodeBinding.bind(view);
        // Cancel tells the listener before closing. If no handler or listener is present, the
        // dialog just closes.
        binding.tvCancel.setOnClickListener(v -> {
            SsoLoginListener listener = wxHandler == null ? null : wxHandler.getListener();
            if (listener != null) {
                listener.onCancel(SSO_LOGIN_MEDIA.WEIXIN);
            }
            dismissAllowingStateLoss();
        });
        // The WEIXIN handler is cast to WeChatLoginHandler. If no handler is registered, the
        // dialog closes before any network work starts.
        wxHandler = (WeChatLoginHandler) SsoLogin.getInstance().getHandler(SSO_LOGIN_MEDIA.WEIXIN);
        if (wxHandler == null) {
            // The state-loss variant avoids an IllegalStateException if the fragment's state is
            // already saved.
            dismissAllowingStateLoss();
            return;
        }
        // The token and ticket requests are network calls.
        ThreadUtils.runInBackground(this::startWxAuth);
    }

    private void startWxAuth() {
        String appId = wxHandler.config.getAppId();
        // setWeixinAppConfig keeps the app secret as the app key.
        String appSecret = wxHandler.config.getAppKey();
        String accessToken = WXTokenUtils.fetchAccessToken(appId, appSecret);
        // The ticket is requested only when a token came back. An empty token or an empty ticket
        // both end in fail.
        String ticket = TextUtils.isEmpty(accessToken) ? null : WXTokenUtils.fetchJsApiTicket(appId, appSecret);
        if (TextUtils.isEmpty(ticket)) {
            fail("获取微信二维码失败");
            return;
        }
        String scope = SsoHandler.DEFAULT_SCOPE;
        // A 10-character nonce. The timestamp is in milliseconds and must be the same value that
        // is signed and passed to auth.
        String nonce = AuthUtils.generateNonce(10);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature covers appId, scope, nonce, ticket and timestamp, and auth below receives
        // those same values.
        String signature = AuthUtils.createSignature(appId, scope, nonce, ticket, timestamp);
        // Locks the dialog so onDestroyView cannot clear binding and detach between this check and
        // the start of auth.
        synchronized (this) {
            // The view may have been destroyed while the requests were running.
            if (binding == null) {
                return;
            }
            diffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
            diffDevOAuth.auth(appId, scope, nonce, timestamp, signature, new OAuthListener() {
                @Override
                public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
                    // A null or empty image buffer leaves the image view unchanged.
                    if (imgBuf != null && imgBuf.length > 0) {
                        ThreadUtils.runOnMain(() -> {
                            // Checked again on the main thread, because the view may be destroyed
                            // after the decode was posted.
                            if (binding != null) {
                                binding.ivQrCode.setImageBitmap(BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length));
                            }
                        });
                    }
                }

                @Override
                public void onQrcodeScanned() {
                    QLog.logDebug(TAG, "onQrcodeScanned");
                }

                @Override
                public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                    // Only code 0 counts as success. Any other code goes to fail, with the code in
                    // the message.
                    if (errCode.getCode() == 0) {
                        wxHandler.requestAccessToken(authCode);
                        // The dismissal is posted to the main thread because this callback is not
                        // guaranteed to run there.
                        ThreadUtils.runOnMain(QrcodeDialog.this::dismissAllowingStateLoss);
                    } else {
                        fail("微信扫码登录失败 : " + errCode);
                    }
                }
            });
        }
    }

    /**
     * Called from the background thread or an SDK callback, but it touches the listener and the
     * dialog only on the main thread. wxHandler is set here, because startWxAuth runs only after
     * the null check in onViewReady.
     */
    private void fail(String message) {
        QLog.logDebug(TAG, message);
        ThreadUtils.runOnMain(() -> {
            SsoLoginListener listener = wxHandler.getListener();
            if (listener != null) {
                listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable(message));
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same lock as startWxAuth: either auth has already started and is detached here,
        // or startWxAuth sees a null binding and stops.
        synchronized (this) {
            binding = null;
            if (diffDevOAuth != null) {
                // The listeners are removed before detach so that no later callback reaches this
                // dialog or its destroyed view.
                diffDevOAuth.removeAllListeners();
                diffDevOAuth.detach();
            }
        }
    }
}
