/*
 * Shows one switch for personalized ads and keeps three places in step with it: the view model's
 * adSwitchEnabled, the stored AppConfig flag and AppConfig.privacyLiveData. When the view is
 * created, the stored flag is copied into the view model before the switch listener is attached,
 * and then the toolbar title and colors are applied. Each toggle runs onSwitchChanged, which
 * updates all three places in turn.
 */
package com.pridelor.libbase.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.PrivacyReporter;
import com.pridelor.libbase.databinding.IndividualitySettingFragmentBinding;
import com.pridelor.libbase.error.AdSwitchException;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import app.common.AppConfig;
import com.pridelor.libbase.login.BR;
import app.common.DataBindingConfig;

/**
 * 个性化设置页面。
 * <p>
 * 包含个性化广告开关。
 */
public class IndividualityAdSettingFragment extends BaseFragment {

    public IndividualitySettingFragmentBinding binding;
    public IndividualityAdSettingViewModel viewModel;

    /**
     * 应用统一样式。
     */
    public void applyToolbarStyle() {
        // Colors are resolved against the host activity, so this only works while the fragment is
        // attached, as it is when called from onViewCreated.
        setBackgroundColorAll(ContextCompat.getColor(activity, R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, R.color.color_ff1a1a1a));
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        enableImmersive();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (IndividualitySettingFragmentBinding) getBinding();
        // Seeds the view model from the persisted AppConfig flag, replacing the view model's
        // starting value of true.
        viewModel.adSwitchEnabled.setValue(AppConfig.getInstance().isIndividualityAdSwitch());
        bindListeners();
        setToolbarTitle(getString(R.string.individuality_setting_title));
        applyToolbarStyle();
        // Runs each time the view is created, not once per fragment instance.
        PrivacyReporter.getInstance().reportInstall();
    }

    @Override
    public String getPageName() {
        return "个性化设置页面";
    }

    public final void bindListeners() {
        binding.adSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // Only switching off is recorded, as a caught exception report; switching on reports
            // nothing.
            CrashReportHelper.reportCaughtException(new AdSwitchException("用户关闭了个性化广告"));
        }
        viewModel.adSwitchEnabled.setValue(isChecked);
        AppConfig.getInstance().setIndividualityAdSwitch(isChecked);
        AppConfig.getInstance();
        // postValue hands the value to the main thread later, so observers of privacyLiveData see
        // it after the stored flag has already been written.
        AppConfig.privacyLiveData.postValue(isChecked);
    }

    @Override
    public void onInitView() {
        // createBindingConfig passes this field into the binding, so it must be assigned before
        // that method is called.
        viewModel = getOwnViewModel(IndividualityAdSettingViewModel.class);
    }

    @Override
    public DataBindingConfig createBindingConfig() {
        return new DataBindingConfig(R.layout.individuality_setting_fragment, BR.viewModel, viewModel);
    }
}
