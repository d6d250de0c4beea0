// Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth, not served): click
// callback of a view added to the authorization page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
