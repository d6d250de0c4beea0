/*
 * Opens the inherited browser screen on the given URL, passed as the intent data;
 * FLAG_ACTIVITY_NEW_TASK lets launch run from a non-activity context.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pridelor.libbase.ui.browser.BrowserActivity;

public class PayServiceAgreementActivity extends BrowserActivity {

    public static void launch(Context context, String webUrl) {
        Intent intent = new Intent(context, PayServiceAgreementActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(webUrl));
        context.startActivity(intent);
    }
}
