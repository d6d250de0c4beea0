/*
 * Shows the about screen: launch starts this activity from the given context, and onCreate sets
 * the about layout as its content. It also implements the ad tag interface from the base library.
 */
package com.galtetix.notelist.ui.page.activity.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;

public class AboutActivity extends BaseActivity implements ShowAdTagInterface {
    public static void launch(Context context) {
       context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_scaff_about_activity);
    }
}
