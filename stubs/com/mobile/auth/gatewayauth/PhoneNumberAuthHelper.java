// Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth, not served). The
// carriers' gateway cannot be reached here, so every token request fails: the listener gets
// onTokenFailed on the main thread, as from the SDK, and the app falls back to SMS-code login.
// No token and no authorization page are ever produced.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    public static final String CODE_UNAVAILABLE = "600011";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void userControlAuthPageCancel() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    /** The environment check reports nothing; the token request that follows it fails. */
    public void checkEnvAvailable(int type) {
    }

    public void getLoginToken(Context context, int timeout) {
        fail();
    }

    public void getVerifyToken(int timeout) {
        fail();
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    /** No SIM card's carrier is known. */
    public String getCurrentCarrierName() {
        return "";
    }

    private void fail() {
        final TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", CODE_UNAVAILABLE);
            result.put("msg", "carrier one-click login is not available");
        } catch (JSONException ignored) {
        }
        final String text = result.toString();
        mainHandler.post(() -> target.onTokenFailed(text));
    }
}
