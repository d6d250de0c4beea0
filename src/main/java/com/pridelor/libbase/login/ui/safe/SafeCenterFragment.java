/*
 * Security center page: binds SafeCenterViewModel and a logout click handler into its layout, and
 * styles the toolbar. onInitView creates the view model that createBindingConfig then passes to
 * the binding. The logout handler navigates to the logout-account destination. When the view is
 * created, the toolbar's divider is hidden, a 2dp elevation is set, and the title, white
 * background, dark title colour and back icon are applied. Immersive mode is enabled on each
 * resume.
 */
package com.pridelor.libbase.login.ui.safe;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.qlog.QLog;
import app.log.DensityUtils;

import app.common.DataBindingConfig;

public class SafeCenterFragment extends BaseFragment{
    public static final String TAG = SafeCenterFragment.class.getSimpleName();
    public SafeCenterViewModel viewModel;

    /**
     * Bound into the layout as handlerView, so the layout calls onLogoutAccountClick directly.
     */
    public class LogoutClickHandler{
        public void onLogoutAccountClick(){
            QLog.logDebug(TAG,"onLogOutAccountClick");
            getNavController().navigate(R.id.showLogoutAccountFragment);
        }
    }

    @Override
    public String getPageName() {
        return "安全中心页面";
    }

    @Override
    public void onInitView() {
        // createBindingConfig passes this field to the binding, so it is null there unless this
        // has run first.
        viewModel = getOwnViewModel(SafeCenterViewModel.class);
    }

    @NonNull
    @Override
    public DataBindingConfig createBindingConfig() {
        return new DataBindingConfig(R.layout.safe_center_fragment,BR.viewModel,viewModel)
                .addBindingParam(BR.handlerView,new LogoutClickHandler());
    }

    @Override
    public void onResume() {
        super.onResume();
        enableImmersive();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbarDivider();
        // The dp value is converted with the fragment's activity, so the elevation scales with
        // screen density.
        final float elevationPx = DensityUtils.dp2px(activity, 2.0F);
        toolbar.setElevation(elevationPx);
        setupToolbar();
    }

    /**
     * 初始化toolbar
     */
    public final void setupToolbar() {
        setToolbarTitle(getString(R.string.user_info_item_safe_center));
        applyToolbarStyle();
    }

    /**
     * Colours and the back icon come from the libbase module's resources, not from this login
     * module's R.
     */
    public void applyToolbarStyle() {
        Resources res = getResources();
        setBackgroundColorAll(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(res, com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }
}
