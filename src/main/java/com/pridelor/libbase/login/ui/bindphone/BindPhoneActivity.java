/*
 * Hosts BindPhoneFragment for binding a phone and passes the mode string from start into it. An
 * empty or missing mode defaults to "bind". Every activity result is forwarded to LoginManager.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;

public class BindPhoneActivity extends BaseActivity {
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", from);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to LoginManager, whatever request code it carries.
        LoginManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_phone);

        ImmersionBar.with(this);

        String type = "";
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
        }

        // fragment
        BindPhoneFragment fragment = BindPhoneFragment.newInstance(!TextUtils.isEmpty(type) ? type : "bind");
        // After recreation the fragment manager restores its own fragment, so a new fragment is
        // added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public String getPagePrefix() {
        // Overrides a BaseActivity hook with a fixed page label.
        return "验证码登录页面";
    }

    @Override
    public String getPageSuffix() {
        return "BindPhoneActivity";
    }
}
