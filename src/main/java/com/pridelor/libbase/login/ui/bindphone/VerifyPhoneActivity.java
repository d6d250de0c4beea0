/*
 * Hosts VerifyOriPhoneFragment: start launches this activity from any Context, and onCreate sets
 * the container layout and adds the fragment on first creation. Because newInstance sets
 * FINISH_ACTIVITY, a back press in the fragment finishes this activity.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.R;

public class VerifyPhoneActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ImmersionBar.with(this);
        VerifyOriPhoneFragment fragment = VerifyOriPhoneFragment.newInstance();
        // After recreation the fragment manager restores the earlier fragment, so it is added only
        // on first creation; otherwise the instance created above is not used.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public String getPageSuffix() {
        return "VerifyPhoneActivity";
    }

    @Override
    public String getPagePrefix() {
        return "换绑页面";
    }
}
