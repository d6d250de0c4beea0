/*
 * Displays a privacy policy update notice passed in as a serialized PrivacyUpdateEntity, and
 * records its version locally so that PrivacyUpdateController.needsUpdate stops reporting it.
 * start packs the entity into the intent under the same key that onCreate reads back, and onCreate
 * then fills the views from it. The close and confirm buttons both just finish the screen, while
 * the privacy link opens the in-app browser on the privacy URL.
 */
package com.pridelor.libbase.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.browser.BrowserActivity;

/**
 * 显示隐私政策更新
 */
public class PrivacyUpdateActivity extends BaseActivity {

    public TextView dateView;
    public TextView versionView;
    public TextView contentView;
    public TextView privacyView;
    public TextView sureButton;

    public PrivacyUpdateEntity updateEntity;

    /**
     * Callers should go through this so the extra key matches what onCreate reads; launching
     * without the extra makes the screen close at once.
     */
    public static void start(Context context, PrivacyUpdateEntity updateEntity) {
        Intent intent = new Intent(context, PrivacyUpdateActivity.class);
        intent.putExtra("privacyUpdateEntity", updateEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_update);

        Intent intent = getIntent();

        if (intent != null) {
            updateEntity = (PrivacyUpdateEntity) intent.getSerializableExtra("privacyUpdateEntity");
        }

        // Without an entity there is nothing to show and initView would dereference null, so the
        // screen closes before any view is bound.
        if (null == updateEntity) {
            finish();
            return;
        }

        // 同步更新忽略的隐私版本号
        if (updateEntity.getPrivacyVersion() > PrivacyUpdateController.getInstance().getLocalVersion()) {
            // Example: with local version 2 and entity version 3, this stores 3, so needsUpdate
            // for version 3 then compares 3 < 3 and returns false; an older entity never lowers
            // the stored value.
            PrivacyUpdateController.getInstance().saveLocalVersion(updateEntity.getPrivacyVersion());
        }
        initView();
    }

    public final void initView() {
        dateView = findViewById(R.id.tv_date);
        versionView = findViewById(R.id.tv_version);
        contentView = findViewById(R.id.tv_content);
        privacyView = findViewById(R.id.tv_privacy);
        sureButton = findViewById(R.id.tv_sure);

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        // The date and version texts are format resources that take the update time and the
        // version number as arguments.
        dateView.setText(getResources().getString(R.string.privacy_update_date, updateEntity.getUpdatedTime()));
        versionView.setText(getResources().getString(R.string.privacy_update_version, String.valueOf(updateEntity.getPrivacyVersion())));
        contentView.setText(updateEntity.getUpdateDesc());
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance()); // 支持滚动
        privacyView.setOnClickListener(this::onPrivacyClicked);
        sureButton.setOnClickListener(this::onSureClicked);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onSureClicked(View view) {
        finish();
    }

    private void onPrivacyClicked(View v) {
        BrowserActivity.launch(this, BrowserActivity.PRIVACY_URL);
    }

}
