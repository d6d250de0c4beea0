// Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth, not served): click
// events of the authorization page (code, context, JSON detail).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
