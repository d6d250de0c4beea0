/*
 * Hosts the rating dialog in an activity with no content of its own. onCreate reuses the dialog
 * that the fragment manager restored under its tag, or creates a new one. It attaches fresh
 * callbacks and shows the dialog only when it is new. The dialog's action opens the feedback page
 * in the browser, and dismissing the dialog finishes the activity.
 */
package com.galtetix.notelist.ui.page.activity.evaluate;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;

public class EvaluateActivity extends BaseActivity {
    /**
     * Static flag set to true on every onCreate and never reset in this class.
     */
    public static boolean dialogShown = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != 26){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        EvaluateDialogFragment fragment = (EvaluateDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("EvaluateDialogFragment");
        boolean restored = fragment != null;
        if (fragment == null) {
            fragment = EvaluateDialogFragment.newInstance10();
        }
        fragment.setCallback(new EvaluateDialogFragment.ActionCallback() {
            @Override
            public void onAction() {
                BrowserActivity.launch(EvaluateActivity.this, BrowserActivity.FEEDBACK_URL);
            }
        });
        fragment.setDismissListener(new EvaluateDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        // A restored dialog is already attached, so showing it again would add a second copy under
        // the same tag.
        if (!restored) {
            fragment.show(getSupportFragmentManager(), "EvaluateDialogFragment");
        }
        dialogShown = true;
    }
}
