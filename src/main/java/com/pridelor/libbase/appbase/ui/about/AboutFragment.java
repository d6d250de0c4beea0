/*
 * Shows the about screen as a RecyclerView list of string entries from AboutViewModel, and handles
 * clicks by matching the entry text against string resources. createBindingConfig links the
 * layout, the view model and an AboutEntryListAdapter. onInitView creates the view model, and
 * onViewCreated styles the toolbar and then starts observeAppConfig. When the shared app config
 * arrives, icpCode and hidesSwitch are stored in fields that the adapter reads at bind time, and
 * the entry list is reloaded with the ICP entry whenever a code is present. Most entries open
 * BrowserActivity with a fixed URL; one navigates to an ad-setting destination, and the ICP entry
 * copies the code and opens the public record query page.
 */
package com.pridelor.libbase.appbase.ui.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ViewIds;
import com.pridelor.libbase.appbase.databinding.ItemAboutBinding;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.utils.PackageUtils;
import app.market.ToastUtils;

import app.common.DataBindingConfig;

/*
 * 关于页面
 * 展示当前app的版本信息
 * 用户协议和条款
 * 个人信息收集清单、第三方个人信息共享清单、app获取权限明细
 * 开发者介绍
 * app合作
 */

public class AboutFragment extends BaseFragment {

    /**
     * Null until a non-null app config arrives. Bind shows it as the ICP row's right text, and the
     * copy action uses an empty string while it is null.
     */
    public String icpCode;
    /**
     * Null until config arrives, which makes shouldHideItem hide its two optional entries. The
     * observer turns a null switch into "", so after config those entries are hidden only when the
     * switch contains appKeyword.
     */
    public String hidesSwitch;

    public AboutViewModel viewModel;

    /**
     * Matched as a substring. For example, a switch of "a,facefusion" contains it, so the optional
     * entries are hidden.
     */
    public static String appKeyword = "facefusion";//app关键词,app关闭显示部分模块的标志


    /**
     * Uses the fragment's activity field as the launch context.
     */
    public final void openUrl(String url) {
        BrowserActivity.launchFromUrl(url, activity);
    }


    public void openPermissionInfo() {
        openUrl(BrowserActivity.PERMISSION_INFO_URL);
    }

    public void openTermsOfService() {
        openUrl(BrowserActivity.TERMS_URL);
    }

    public void openIndividualityAdSetting() {
        NavController navController = getNavController();
        navController.navigate(R.id.showIndividualityAdSettingFragment);
    }

    public void openPrivacyPolicy() {
        openUrl(BrowserActivity.PRIVACY_URL);
    }

    public void openPersonalInfo() {
        openUrl(BrowserActivity.PERSONAL_INFO_URL);
    }

    public void openTripartiteInfo() {
        openUrl(BrowserActivity.TRIPARTITE_INFO_URL);
    }

    public void openDeveloperPage() {
        openUrl(BrowserActivity.DEVELOPER_URL);
    }

    @NonNull
    @Override
    public String getPageName() {
        return "关于页面";
    }

    /**
     * The click listener checks this before onItemClick. Here it never blocks, so every click is
     * passed on.
     */
    public boolean isItemBlocked(String item) {
        return false;
    }

    /**
     * Compares the clicked text with resource strings in order, and the first match wins. Text
     * matching none of them, such as the current-version row, does nothing when clicked.
     */
    public void onItemClick(String item) {
        if (activity.getResources().getString(R.string.about_fragment_text_setting_private).equals(item)) {
            openPrivacyPolicy();
        } else if (activity.getResources().getString(R.string.about_fragment_text_setting_terms_of_service).equals(item)) {
            openTermsOfService();
        } else if (activity.getResources().getString(R.string.about_fragment_text_personal_information).equals(item)) {
            openPersonalInfo();
        } else if (activity.getResources().getString(R.string.about_fragment_text_tripartite_information).equals(item)) {
            openTripartiteInfo();
        } else if (activity.getResources().getString(R.string.about_fragment_text_permissionInfo).equals(item)) {
            openPermissionInfo();
        } else if (activity.getResources().getString(R.string.about_fragment_text_developer).equals(item)) {
            openDeveloperPage();
        } else if (activity.getResources().getString(R.string.about_fragment_text_individuality_setting_title).equals(item)) {
            openIndividualityAdSetting();
        } else if (activity.getResources().getString(R.string.about_fragment_text_info_title).equals(item)) {
            openUrl(BrowserActivity.FACE_PERMISSION_URL);
        } else if (activity.getResources().getString(R.string.about_fragment_text_app_work_recommend).equals(item)) {
            openUrl(BrowserActivity.FACE_DESCRIBE_URL);
        } else if (activity.getResources().getString(R.string.about_fragment_text_icp).equals(item)) {
            copyIcpAndQuery();
        }
    }

    /**
     * Only the info-title and work-recommend entries can ever be hidden; every other entry returns
     * false. The parameter shadows the field, so the caller decides which switch value is checked.
     */
    public boolean shouldHideItem(String item, String hidesSwitch) {
        if (activity.getResources().getString(R.string.about_fragment_text_info_title).equals(item) || activity.getResources().getString(R.string.about_fragment_text_app_work_recommend).equals(item)) {
            if (hidesSwitch == null) {//隐藏开关为空时，隐藏该项目
                return true;
            }
            if (hidesSwitch.contains(appKeyword)) {//隐藏开关包含当前app关键词时，隐藏该项目
                return true;
            }
        }
        return false;
    }

    /**
     * Inner class, so binding reads the fragment's current icpCode, hidesSwitch and activity at
     * bind time.
     */
    public class AboutEntryListAdapter extends SimpleDataBindingAdapter<String, ItemAboutBinding> {

        public AboutEntryListAdapter(Context context, int itemLayoutId) {
            // Entries are plain strings, so both identity and contents come down to string
            // equality. A renamed entry counts as a new item.
            super(context, itemLayoutId, new DiffUtil.ItemCallback<String>() {
                @Override
                public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    if (oldItem == null || newItem == null) {
                        return false;
                    }
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    if (oldItem == null || newItem == null) {
                        return false;
                    }
                    return oldItem.equals(newItem);
                }
            });
        }

        /**
         * The version-row flags are set first. The ICP branch then overrides them to show the code
         * in place of the arrow, and every non-ICP row gets the standard right-text color.
         */
        @Override
        public void bindItem(ItemAboutBinding binding, String item, RecyclerView.ViewHolder holder) {
            binding.rootLayout.setVisibility(shouldHideItem(item, hidesSwitch) ? View.GONE : View.VISIBLE);
            binding.title.setText(item);
            boolean isCurrentVersionInfo = activity.getResources().getString(R.string.about_fragment_text_current_version).equals(item);
            binding.rightText.setVisibility(isCurrentVersionInfo ? View.VISIBLE : View.GONE);
            binding.rightIconButton.setVisibility(isCurrentVersionInfo ? View.GONE : View.VISIBLE);
            // Calls equals on item, so entries are expected to be non-null.
            if (item.equals(activity.getResources().getString(R.string.about_fragment_text_icp))) {
                binding.rightText.setText(icpCode);
                binding.rightText.setVisibility(View.VISIBLE);
                binding.rightIconButton.setVisibility(View.GONE);
                binding.rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_666666));
            } else {
                binding.rightText.setTextColor(ContextCompat.getColor(activity, R.color.about_fragment_item_right_text_color));
            }
            // The channel is appended unless the version name already contains it. For example,
            // version "2.1.0" with channel "huawei" shows "2.1.0_huawei", while "2.1.0_huawei"
            // stays as it is.
            if (isCurrentVersionInfo) {
                String currentVersionName = PackageUtils.getCurrentVersionName(activity);
                //获取渠道信息
                BaseApplication baseApplication = (BaseApplication) activity.getApplicationContext();
                String channel = baseApplication.getChannel();
                if (currentVersionName.contains(channel)) {
                    binding.rightText.setText(currentVersionName);
                } else {
                    binding.rightText.setText(String.format("%s_%s", currentVersionName, channel));
                }
            }
            //设置item点击
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isItemBlocked(item)) {
                        onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public boolean shouldApplyStatusBar() {
        return true;
    }

    /**
     * Applied on every resume, so the immersive mode follows the resource flag each time the page
     * comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activity.getResources().getBoolean(R.bool.about_fragment_status_bar_dark)) {
            enableImmersive();
        } else {
            disableImmersive();
        }
    }

    @Override
    public void onInitView() {
        // createBindingConfig hands this field to the binding, so it needs to be assigned first.
        viewModel = getOwnViewModel(AboutViewModel.class);
    }

    /**
     * A non-empty local ICP resource loads the entries with the ICP row straight away, before any
     * remote config arrives. The observer is tied to the view lifecycle and is dropped when the
     * view is destroyed. Each non-null config stores its values, reloads the list only if its ICP
     * code is non-empty, and posts true to isLoading; a config with an empty code leaves the
     * current list as it is.
     */
    public final void observeAppConfig() {
        if (!TextUtils.isEmpty(getResources().getString(R.string.app_icpcode))) {
            viewModel.loadEntries(true);
        }
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                if (appConfigEntity != null) {
                    icpCode = appConfigEntity.getIcpCode();
                    hidesSwitch = appConfigEntity.getHidesSwitch();
                    if (hidesSwitch == null) {
                        hidesSwitch = "";
                    }
                    if (!TextUtils.isEmpty(icpCode)) {
                        viewModel.loadEntries(true);
                    }
                    viewModel.isLoading.postValue(true);
                }
            }
        });
    }

    /**
     * Copies the code to the clipboard, with an empty string when it is null, shows a toast, and
     * then opens the record query page. startActivity throws ActivityNotFoundException if nothing
     * can handle ACTION_VIEW for that URL.
     */
    public final void copyIcpAndQuery() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("ICP", icpCode == null ? "" : icpCode);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showShortSafe(activity, getResources().getString(R.string.copy_icp));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://beian.miit.gov.cn/#/Integrated/recordQuery"));
        startActivity(intent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.text_about);
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.about_fragment_toolbar_back_icon, null));
        setBackgroundColorAll(activity.getResources().getColor(R.color.about_fragment_background));
        setDividerColor(activity.getResources().getColor(R.color.about_fragment_toolbar_bottom_line_color));
        setToolbarTitleColor(activity.getResources().getColor(R.color.about_fragment_toolbar_title_text_color));
        // The integer is read inversely to its name: 0 shows the divider, and any other value
        // hides it.
        if (activity.getResources().getInteger(R.integer.about_fragment_toolbar_bottom_line_visible) == 0) {
            showToolbarDivider();
        } else {
            hideToolbarDivider();
        }

        // Runs last, after the toolbar is styled, because it needs getViewLifecycleOwner(), which
        // is available once the view exists.
        observeAppConfig();

    }


    /**
     * Builds a new adapter on every call, binding each row with the item_about layout.
     */
    @Override
    public DataBindingConfig createBindingConfig() {
        return new DataBindingConfig(R.layout.about_fragment, ViewIds.VIEW_MODEL, viewModel)
                .addBindingParam(ViewIds.ADAPTER, new AboutEntryListAdapter(activity, R.layout.item_about));
    }

}
