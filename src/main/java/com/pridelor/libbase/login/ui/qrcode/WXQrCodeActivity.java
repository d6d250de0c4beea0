/*
 * Shows a WeChat login QR code and hands the resulting auth code to the WeChat login handler
 * registered with the SsoLogin singleton. onCreate loads the layout, looks up that handler and
 * starts the flow: the token fetch, ticket fetch and signature run on a background thread, then
 * the diff-device OAuth object delivers the QR image, which is drawn on the main thread. Each
 * failure is reported to the handler's listener, if one is set, and closes the activity. The OAuth
 * object and the destroyed flag are shared between the background thread and onDestroy under the
 * activity's own lock, so whichever of the two runs second detaches the OAuth listeners.
 */
package com.pridelor.libbase.login.ui.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.handler.SsoHandler;
import com.pridelor.libbase.login.sso.handler.WeChatLoginHandler;
import com.pridelor.libbase.login.sso.SsoLogin;
import com.pridelor.libbase.login.sso.utils.ThreadUtils;
import com.pridelor.libbase.login.utils.AuthUtils;
import com.pridelor.libbase.login.utils.WXTokenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

public class WXQrCodeActivity extends AppCompatActivity {

    public static final String LOG_TAG = "WXQrCodeActivityTAG";
    public ImageView qrCodeImageView;
    /**
     * Set only by the background thread once auth has started and the activity is not yet
     * destroyed; read and detached in onDestroy under the same lock.
     */
    public IDiffDevOAuth diffDevOAuth;
    public WeChatLoginHandler mWxHandler = null;
    /**
     * Read and written only inside synchronized(this), so the background thread and onDestroy
     * agree on which of them releases the OAuth object.
     */
    private boolean mActivityDestroyed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_qrcode_activity);
        qrCodeImageView = (ImageView) findViewById(R.id.iv_login_code);
        // The cast assumes the WEIXIN handler is a WeChatLoginHandler; a null result is caught in
        // startQrAuth, which closes the activity.
        mWxHandler = (WeChatLoginHandler) SsoLogin.getInstance().getHandler(SSO_LOGIN_MEDIA.WEIXIN);
        startQrAuth();
    }

    public final void startQrAuth() {
        if (mWxHandler == null) {
            QLog.logDebug(LOG_TAG, "mWxHandler = null");
            finish();
            return;
        }
        // The fetches and signing run here so that they stay off the main thread.
        ThreadUtils.runInBackground(() -> {
            startWxAuth();
        });
    }

    private void startWxAuth() {
        String appId = mWxHandler.config.getAppId();
        String appSecret = mWxHandler.config.getAppKey();
        String scope = SsoHandler.DEFAULT_SCOPE;

        // A null or empty token ends the flow at once: the listener gets an error and the activity
        // finishes before any QR code is requested.
        String accessToken = WXTokenUtils.fetchAccessToken(appId, appSecret);
        if (TextUtils.isEmpty(accessToken)) {
            QLog.logDebug(LOG_TAG, "获取accessToken 失败");
            if (mWxHandler.listener != null) {
                mWxHandler.listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("获取accessToken 失败"));
            }
            finish();
            return;
        }
        String jsApiTicket = WXTokenUtils.fetchJsApiTicket(appId, accessToken);
        if (TextUtils.isEmpty(jsApiTicket)) {
            QLog.logDebug(LOG_TAG, "获取sdkTicket 失败");
            if (mWxHandler.listener != null) {
                mWxHandler.listener.onError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("获取sdkTicket 失败"));
            }
            finish();
            return;
        }

        String noncestr = AuthUtils.generateNonce(10);
        // Milliseconds since the epoch, as a decimal string.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The nonce and timestamp signed here are the same values passed to auth below, so they
        // must not be regenerated in between.
        String signature = AuthUtils.createSignature(appId, scope, noncestr, jsApiTicket, timestamp);
        QLog.logDebug(LOG_TAG, "生成微信二维码");
        final IDiffDevOAuth oauth = DiffDevOAuthFactory.getDiffDevOAuth();
        oauth.auth(appId, scope, noncestr, timestamp, signature, new OAuthListener() {
            @Override
            public void onAuthGotQrcode(final String qrcodeImgPath, final byte[] imgBuf) {
                Log.d(LOG_TAG, "onAuthGotQrcode");

                // A null or empty buffer leaves the image view unchanged. Decoding runs on the
                // callback's thread, and only setting the bitmap is posted to the main thread.
                if (imgBuf != null && imgBuf.length > 0) {
                    // A one-element array lets the main-thread lambda read the decoded bitmap.
                    final Bitmap[] bitmap = new Bitmap[1];
                    bitmap[0] = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length);
                    ThreadUtils.runOnMain(()->{
                        showQrBitmap(bitmap[0]);
                    });
                }
            }

            private void showQrBitmap(Bitmap bitmap) {
                qrCodeImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onQrcodeScanned() {
                Log.d(LOG_TAG, "onQrcodeScanned");
            }

            @Override
            public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                Log.d(LOG_TAG, "onAuthFinish oAuthErrCode : " + errCode.toString());
                // the auth code is a credential, so only its presence is logged
                Log.d(LOG_TAG, "onAuthFinish result : " + (TextUtils.isEmpty(authCode) ? "" : "***"));
                // Code 0 is success, and the auth code goes to requestAccessToken to continue the
                // login. The activity finishes on both branches.
                if (errCode.getCode() == 0) {
                    mWxHandler.requestAccessToken(authCode);
                    finish();
                } else {
                    if (mWxHandler.listener != null) {
                        // The error's message is the auth code string, which may be empty.
                        Throwable tr = new Throwable(authCode);
                        mWxHandler.listener.onError(SSO_LOGIN_MEDIA.WEIXIN, tr);
                    }
                    finish();
                }
            }
        });
        // If onDestroy already ran, it found no stored object, so this thread must detach the
        // object itself; otherwise the object is stored for onDestroy to release.
        synchronized (this) {
            if (mActivityDestroyed) {
                oauth.removeAllListeners();
                oauth.detach();
            } else {
                diffDevOAuth = oauth;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            // Setting the flag under the lock makes a later startWxAuth detach its own OAuth
            // object instead of storing it.
            mActivityDestroyed = true;
            if (diffDevOAuth != null) {
                diffDevOAuth.removeAllListeners();
                diffDevOAuth.detach();
            }
        }
    }
}
