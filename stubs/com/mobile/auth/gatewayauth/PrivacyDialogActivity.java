// Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth, not served): the SDK's
// privacy dialog page. The stand-in never opens it.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class PrivacyDialogActivity extends Activity {
}
