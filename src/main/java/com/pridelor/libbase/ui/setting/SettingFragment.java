/*
 * Abstract base for a settings list screen. On view creation it asks SettingViewModel to build the
 * rows from title and icon array resources, which subclasses may supply, and SettingItemAdapter
 * draws each row. Rows are told apart by comparing their title with localized string resources.
 * The built-in titles open the store rating page, the QQ group link, the about screen, the
 * language dialog or the feedback page, and every other title goes to onItemSelected. The language
 * dialog leads to applyLanguage, which finishes the activity when the locale changes.
 * observeAppConfig keeps currentLanguage in step with the app config so isItemHidden can hide
 * rows.
 */
package com.pridelor.libbase.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.BaseItemSetBinding;
import com.pridelor.libbase.databinding.BaseSettingFragmentBinding;
import com.pridelor.libbase.dialog.SingleChoiceDialog;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.ui.setting.bean.MyListBean;
import com.pridelor.libbase.utils.PackageUtils;
import com.pridelor.libbase.utils.ActivityUtils;

import java.util.Locale;

import localeutil.LanguageHelper;

import app.market.MarketUtils;

import com.pridelor.libbase.login.BR;
import app.common.DataBindingConfig;

public abstract class SettingFragment extends BaseFragment {
    public static final String DEFAULT_LANGUAGE = "default";
    public SettingViewModel viewModel;
    public String currentLanguage = DEFAULT_LANGUAGE;

    @Override
    public boolean shouldApplyStatusBar() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A return value of 0 from either getter makes loadItems fall back to the default arrays.
        viewModel.loadItems(getTitleArrayRes(), getIconArrayRes());
        setToolbarTitleRes(R.string.text_set);
        // 设置ToolbarNavigationIcon的Drawable
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        // 显示或隐藏Toolbar的divider
        ((BaseSettingFragmentBinding) getBinding()).includedToolbar.toolbarViewDivider.setVisibility(isDividerShown() ? View.VISIBLE : View.GONE);
        // Registered on each view creation with the view lifecycle owner, so the previous view's
        // observer is dropped along with that view.
        observeAppConfig();
    }

    /**
     * 切换应用语言，切换成功后重新打开页面
     */
    private void applyLanguage(boolean ag, String language) {
        boolean isChange = false;
        // Only the exact entries "简体中文" and "English" match here; the first dialog entry always
        // ends with a suffix added in showLanguageDialog, so picking it falls through to the ag
        // branch or the system locale.
        if (language.equals("简体中文")) {
            isChange = LanguageHelper.applyLocale(activity, Locale.CHINA);
        } else if (language.equals("English")) {
            isChange = LanguageHelper.applyLocale(activity, Locale.ENGLISH);
        } else if (ag) {
            isChange = LanguageHelper.applyLocale(activity, Locale.ENGLISH);
        } else {
            isChange = LanguageHelper.applySystemLocale(activity);
        }
        // Nothing happens when applyLocale reports no change, so picking the current language
        // leaves the page open.
        if (isChange) {
            activity.finish();
            onLanguageChanged();

            // Placed right after finish() and onLanguageChanged so the fade animations apply to
            // that transition.
            activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        }
    }

    /**
     * 多语言已修改后，需要的操作
     */
    public abstract void onLanguageChanged();

    public void showLanguageDialog() {
        String[] array = activity.getResources().getStringArray(R.array.languages);
        boolean ag = false;
        String lan = LanguageHelper.getCurrentLocale().getLanguage();

        // Locale.CHINA and Locale.TAIWAN both have the language "zh", so isEnglish is true for
        // every language other than "zh".
        boolean isChinese = Locale.CHINA.getLanguage().equals(lan);
        boolean isTaiwan = Locale.TAIWAN.getLanguage().equals(lan);
        boolean isEnglish = !isChinese && !isTaiwan;

        if (isEnglish) {
            // Example: with the device language "fr", the first entry gets "（English）", because
            // the page will show English.
            array[0] = array[0] + "（English）";
        } else {
            array[0] = array[0] + "（中文）";
        }

        // 判断currentLocale是否在CHINA,TAIWAN和ENGLISH之外
        if (!Locale.CHINA.getLanguage().equals(lan) && !Locale.TAIWAN.getLanguage().equals(lan) && !Locale.ENGLISH.getLanguage().equals(lan)) {
            // Set only when the current language is neither "zh" nor "en"; applyLanguage then
            // treats following the system as English.
            ag = true;
        }

        int checkIndex = 0;
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance();
        // Copied into an effectively final local so that the lambda can capture it.
        boolean finalAg = ag;
        dialog.setChoiceListener(language -> {
            applyLanguage(finalAg, language);
        });
        // checkIndex stays 0 (follow system) unless a locale was saved; a saved "zh" gives 1, and
        // a saved "en" gives 2 only when ag is false.
        if (!LanguageHelper.isFollowingSystem()) {
            Locale savedLocale = LanguageHelper.getSavedLocale();
            if (Locale.CHINA.getLanguage().equals(savedLocale.getLanguage())) {
                checkIndex = 1;
            } else if (Locale.ENGLISH.getLanguage().equals(savedLocale.getLanguage()) && !ag) {
                checkIndex = 2;
            }
        }
        dialog.putIntArg("ARGUMENTS_INDEX", checkIndex);
        dialog.putStringArg("ARGUMENTS_TITLE", activity.getResources().getString(R.string.text_select_language));
        dialog.putStringArrayArg("ARGUMENTS_ARRAY", array);
        dialog.show(getChildFragmentManager(), "SingleChoiceDialog");
    }

    public final void openQqGroup() {
        // The intent carries only the link data, with no action or component.
        Intent intent = new Intent();
        intent.setData(Uri.parse(activity.getResources().getString(R.string.join_qq_link)));
        try {
            // If no activity can open the link, the exception is swallowed and the tap does
            // nothing.
            startActivity(intent);
        } catch (Exception e) {
            // 打开失败
        }
    }

    /**
     * 返回设置项的标题数组。子类重写此方法来提供自定义标题。
     */
    public int getTitleArrayRes() {
        // 0 means no custom array; loadItems then uses array_set_item_title.
        return 0;
    }

    /**
     * 返回设置项的图标数组。子类重写此方法来提供自定义图标。
     */
    public int getIconArrayRes() {
        // 0 means no custom array; loadItems then uses array_set_item_icon.
        return 0;
    }

    /**
     * 检查是否是自定义项
     */
    public boolean isCustomItem(String title) {
        // Titles for which this returns true are skipped in onItemClicked: no built-in action runs
        // and onItemSelected is not called.
        return false;
    }

    /**
     * 列表项被点击的回调方法。
     *
     * @param title 被点击的设置项标题
     */
    public abstract void onItemSelected(String title);

    /**
     * 是否显示 Toolbar 底部的 divider。子类重写此方法来控制
     */
    public boolean isDividerShown() {
        return true;
    }

    /**
     * 设置分割线的显示隐藏
     * View.VISIBLE 显示
     * View.INVISIBLE 不显示但是占位
     * View.GONE 不显示不占位
     */
    public void setDividerVisibility(int visibility) {
        // postValue can be called from any thread, and the value reaches bound views on the main
        // thread later; the same holds for the setters below.
        viewModel.dividerVisibility.postValue(visibility);
    }

    /**
     * 设置切换标题文字大小
     */
    public void setTitleTextSize(float size) {
        viewModel.titleTextSize.postValue(size);
    }

    /**
     * 设置切换标题颜色
     */
    public void setTitleColor(int colorId) {
        // The color resource is resolved here, so the view model receives a ColorStateList rather
        // than an id.
        viewModel.titleColor.postValue(ContextCompat.getColorStateList(activity, colorId));
    }

    /**
     * 设置整个页面的背景颜色
     */
    public void setBackgroundColorRes(int colorId) {
        // Unlike setTitleColor, this posts the resource id itself, not a resolved color.
        viewModel.backgroundColor.postValue(colorId);
    }

    /**
     * 让子类可以修改item的间距
     */
    public void setItemPadding(float size) {
        viewModel.itemPadding.postValue(size);
    }

    /**
     * 设置item左侧图标的显示隐藏
     */
    public void setLeftIconVisibility(int visibility) {
        viewModel.leftIconVisibility.postValue(visibility);
    }

    @Override
    public void onInitView() {
        viewModel = getOwnViewModel(SettingViewModel.class);
    }

    /**
     * 让子类可以隐藏某些item
     */
    public boolean isItemHidden(String title, String currentLanguage) {
        // currentLanguage is the value taken from the app config in observeAppConfig; before any
        // config arrives it is "default".
        return false;
    }

    @Override
    public DataBindingConfig createBindingConfig() {
        return new DataBindingConfig(R.layout.base_setting_fragment, BR.viewModel, viewModel)
                .addBindingParam(BR.settingItemAdapter, new SettingItemAdapter(getActivity(), R.layout.base_item_set));
    }

    public final void observeAppConfig() {
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfig) {
                if (appConfig != null) {
                    // The config's hides-switch value is kept in currentLanguage and passed to
                    // isItemHidden.
                    currentLanguage = appConfig.getHidesSwitch();
                    // A missing value becomes "" so that isItemHidden never receives null.
                    if (currentLanguage == null) currentLanguage = "";
                    // enabledFlag turns true only once a non-null config has arrived, and it is
                    // never set back to false here.
                    viewModel.enabledFlag.postValue(true);
                }
            }
        });
    }

    public class SettingItemAdapter extends SimpleDataBindingAdapter<MyListBean, BaseItemSetBinding> {
        /**
         * Used as the log tag in onItemClicked.
         */
        public final String TAG = SettingItemAdapter.class.getSimpleName();

        public SettingItemAdapter(Context context, int layoutId) {
            super(context, layoutId, new MyListBean.DiffCallback());
            this.context = context;
        }

        @Override
        public void bindItem(BaseItemSetBinding binding, MyListBean item, RecyclerView.ViewHolder holder) {
            binding.setVariable(BR.viewModel, viewModel);

            String title = item.getTitle();

            // The same hidden check drives the container, the divider and the divider color, so a
            // hidden row leaves no visible line.
            binding.itemContainer.setVisibility(isItemHidden(title, currentLanguage) ? View.GONE : View.VISIBLE);
            binding.bottomDivider.setVisibility(isItemHidden(title, currentLanguage) ? View.GONE : View.VISIBLE);
            binding.bottomDivider.setBackgroundColor(isItemHidden(title, currentLanguage) ?
                    getResources().getColor(R.color.transparent) : getResources().getColor(R.color.color_set_item_line_background));

            binding.rightIcon.setImageResource(item.getIcon());
            // The save-route and version rows always hide leftIcon; the other rows show it only
            // when the two integer resources are equal.
            if (activity.getString(R.string.save_route).equals(title) || activity.getString(R.string.my_version_code).equals(title)) {
                binding.leftIcon.setVisibility(View.GONE);
            } else {
                int leftIconVisibility = context.getResources().getInteger(R.integer.set_item_right_arrow_visible);
                int viewVisible = context.getResources().getInteger(R.integer.view_visible);
                binding.leftIcon.setVisibility(leftIconVisibility == viewVisible ? View.VISIBLE : View.GONE);
            }
            if (activity.getString(R.string.my_version_code).equals(title)) {
                binding.subtitleText.setVisibility(View.VISIBLE);
            } else {
                binding.subtitleText.setVisibility(View.GONE);
            }
            // Built for every row but shown only on the version row; for example, version "1.2.0"
            // with a false result gives "1.2.0_false".
            binding.subtitleText.setText(String.format("%s_%s", PackageUtils.getCurrentVersionName(activity), PackageUtils.hasNoCommonAppsInstalled(activity)));
            binding.valueText.setVisibility(activity.getString(R.string.save_route).equals(title) ? View.VISIBLE : View.GONE);
            binding.titleText.setText(title);
            // The listener is replaced on every bind, so a reused view always acts for the title
            // it currently shows.
            binding.itemContainer.setOnClickListener(view -> onItemClicked(title, view));
        }

        private void onItemClicked(String title, View view) {
            // Guards against clicks that arrive after the fragment has lost its activity.
            if (activity == null) return;
            QLog.logDebug(TAG, "onClick : " + title);
            if (isCustomItem(title)) return;
            if (getResources().getString(R.string.my_evaluate).equals(title)) {
                MarketUtils.jumpToComment(activity);
            } else if (getResources().getString(R.string.my_join_qq).equals(title)) {
                openQqGroup();
            } else if (getResources().getString(R.string.text_about).equals(title)) {
                getNavController().navigate(R.id.showAboutFragment);
            } else if (getResources().getString(R.string.text_language).equals(title)) {
                showLanguageDialog();
            } else if (getResources().getString(R.string.my_feedback).equals(title)) {
                BrowserActivity.launch(activity, BrowserActivity.FEEDBACK_URL);
            } else {
                // Any title without a built-in action is passed to the subclass.
                onItemSelected(title);
            }
        }
    }
}
