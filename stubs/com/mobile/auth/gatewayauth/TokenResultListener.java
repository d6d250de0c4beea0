// Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth, not served): the
// callback that receives the token result as a JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
