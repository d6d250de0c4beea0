/*
 * Screen showing privacy details for one of three known apps. A launch helper puts that app's
 * package name in the "packageName" extra, and onCreate reads it, finishes when it is missing or
 * empty, and otherwise builds a four-tab pager. The tab fragments call getTargetPackageName on
 * this activity to choose their own text, asset file or address, and initView runs only after the
 * field is set.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pridelor.libbase.adlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class OtherAdPrivacyActivity extends FragmentActivity {
    /**
     * These three constants are the only package names the activity and its fragments match on;
     * each launcher passes one of them.
     */
    public static final String PDD_PACKAGE_NAME = "com.xunmeng.pinduoduo";
    public static final String TENCENT_PACKAGE_NAME = "com.tencent.hunyuan.app.chat";
    public static final String KUAISHOU_PACKAGE_NAME = "com.smile.gifmaker";

    public String packageName;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context such as the application
     * context, from which startActivity would otherwise fail.
     */
    public static void launchForPdd(Context context) {
        Intent intent = new Intent(context, OtherAdPrivacyActivity.class);
        intent.putExtra("packageName", PDD_PACKAGE_NAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as launchForPdd except for the extra's value.
     */
    public static void launchForTencent(Context context) {
        Intent intent = new Intent(context, OtherAdPrivacyActivity.class);
        intent.putExtra("packageName", TENCENT_PACKAGE_NAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as launchForPdd except for the extra's value.
     */
    public static void launchForKuaishou(Context context) {
        Intent intent = new Intent(context, OtherAdPrivacyActivity.class);
        intent.putExtra("packageName", KUAISHOU_PACKAGE_NAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Expects the content view to be set and packageName to be read already, as onCreate arranges.
     */
    public final void initView() {
        // 初始化 TabLayout 和 ViewPager2
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        // Swiping is off, so pages change only through tab taps; the adapter is set before the
        // TabLayoutMediator attaches, because attach throws if the pager has no adapter yet.
        viewPager.setUserInputEnabled(false);
        // 设置适配器：管理 Fragment 和 ViewPager2 的绑定
        viewPager.setAdapter(new ViewPagerAdapter(this));

        // TabLayoutMediator 关联 TabLayout 和 ViewPager2
        new TabLayoutMediator(tabLayout, viewPager, this::configureTabTitle).attach();

        // The title follows the same three-way package match; any other value keeps the layout's
        // title.
        TextView tvTitle = findViewById(R.id.tv_title);
        String packageName = getTargetPackageName();
        if (PDD_PACKAGE_NAME.equals(packageName)) {
            tvTitle.setText(getResources().getString(R.string.pdd_app_name));
        } else if (TENCENT_PACKAGE_NAME.equals(packageName)) {
            tvTitle.setText(getResources().getString(R.string.tencent_yuanbao_app_name));
        } else if (KUAISHOU_PACKAGE_NAME.equals(packageName)) {
            tvTitle.setText(getResources().getString(R.string.kuaishou_app_name));
        }
        // The back icon only finishes this activity.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qad_other_ad_privacy_activity);
        // With no extras or an empty "packageName" the activity finishes before initView, so the
        // pager is never built for a null or empty value.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        packageName = extras.getString("packageName");
        if (TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }
        initView();
    }

    public String getTargetPackageName() {
        return packageName;
    }

    // 创建 ViewPager2 的适配器，管理多个 Fragment
    public static class ViewPagerAdapter extends FragmentStateAdapter {

        /**
         * Its four entries fix the page count that getItemCount returns; for positions 0 to 3
         * createFragment builds fresh instances instead of returning these.
         */
        public final List<Fragment> fragments = new ArrayList<>();

        // 构造函数：初始化多个 Fragment
        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            // The order here is the tab order: permissions, privacy policy, introduction, ICP
            // record, matching configureTabTitle.
            super(fragmentActivity);
            fragments.add(PermissionFragment.newInstance());
            fragments.add(PrivacyPolicyFragment.newInstance());
            fragments.add(FeatureIntroFragment.newInstance());
            fragments.add(IcpInfoFragment.newInstance());
        }

        /**
         * FragmentStateAdapter may call this again for a position whose page was discarded, so
         * each call returns a new fragment.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // 根据 position 返回对应的 Fragment
            switch (position) {
                case 0:
                    return PermissionFragment.newInstance();
                case 1:
                    return PrivacyPolicyFragment.newInstance();
                case 2:
                    return FeatureIntroFragment.newInstance();
                case 3:
                    return IcpInfoFragment.newInstance();
                default:
                    return fragments.get(position);
            }
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    // TabLayoutMediator 的配置逻辑，设置 TabLayout 的标题
    private void configureTabTitle(TabLayout.Tab tab, int pos) {
        // Positions 0 to 3 get the titles for the pages the adapter creates at the same positions;
        // any other position leaves the tab untitled.
        switch (pos) {
            case 0:
                tab.setText(getResources().getString(R.string.qad_tab_permissions_detail));
                break;
            case 1:
                tab.setText(getResources().getString(R.string.qad_tab_privacy_policy));
                break;
            case 2:
                tab.setText(getResources().getString(R.string.qad_tab_feature_introduction));
                break;
            case 3:
                tab.setText(getResources().getString(R.string.qad_tab_record_information));
                break;
        }
    }
}
