package com.pridelor.libbase.appbase.ui.start;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;

import app.common.AppConfig;

/**
 * Launcher base. On a first start it shows the privacy agreement and goes on only once the user
 * agrees; after that it goes straight to startMainActivity(). Declining is handled by the dialog,
 * which finishes this activity. No splash ad is shown here.
 */
public abstract class StartActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.getInstance().isShowPrivacy()) {
            showPrivacyPolicy();
        } else {
            startMainActivity();
        }
    }

    public void showPrivacyPolicy() {
        showPrivacyDialogIfNeeded();
    }

    /**
     * Called by BaseActivity's agree listener after the agreement is stored and before
     * initAfterPrivacy runs.
     */
    @Override
    public void onPrivacyAgreed() {
        onPrivacyPolicyAgreed();
        startMainActivity();
    }

    public void onPrivacyPolicyAgreed() {
    }

    public abstract void startMainActivity();
}
