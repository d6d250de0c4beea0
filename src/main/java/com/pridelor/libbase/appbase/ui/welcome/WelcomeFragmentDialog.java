/*
 * Runs the welcome guide as a full-screen dialog that cannot be cancelled and ignores the back
 * key. initData passes two array resource ids from its arguments to the activity-scoped
 * WelcomeFragmentViewModel, and the dialog turns the resulting beans into child pages of a
 * ViewPager2. The children only post events to that shared model, and the dialog observes them to
 * page forward, try payment or dismiss. It also dismisses when the application reports its main
 * page visible. The hidesSwitch text kept from the app config decides whether the completion
 * button starts payment.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ViewIds;
import com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBinding;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeBean;
import com.pridelor.libbase.appbase.utils.VipPayUtils;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.PayManager;

import java.util.ArrayList;
import java.util.List;

import app.common.DataBindingConfig;

public class WelcomeFragmentDialog extends BaseDialogFragment {
    public WelcomeFragmentDialogBinding dialogBinding;
    public WelcomeFragmentViewModel viewModel;
    /**
     * Filled by the welcomeBeans observer; the adapter returns these same instances by position.
     */
    public final List<Fragment> childFragments = new ArrayList<>();
    /**
     * This substring is searched for in hidesSwitch; when it is present, completing the guide does
     * not start payment.
     */
    public static String LOGIN_TAG = "login";
    /**
     * Stays null until an app config arrives, after which a missing value is stored as an empty
     * string. While it is null, completion never starts payment.
     */
    public String hidesSwitch;


    /**
     * Both ids name array resources that loadWelcomePages reads in parallel, one colour and one
     * icon per page.
     */
    public static WelcomeFragmentDialog newInstance(int arrayBackgroundColorResId, int arrayBackgroundIconResId) {
        WelcomeFragmentDialog welcomeFragmentDialog = new WelcomeFragmentDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("arrayBackgroundColorResId", arrayBackgroundColorResId);
        bundle.putInt("arrayBackgroundIconResId", arrayBackgroundIconResId);
        welcomeFragmentDialog.setArguments(bundle);
        return welcomeFragmentDialog;
    }

    public final void setupViewPager() {
        // The adapter hands out stored fragments instead of creating new ones, so its item count
        // follows childFragments at the moment it is asked.
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return childFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return childFragments.size();
            }
        };
        dialogBinding.pager.setAdapter(pagerAdapter);
    }

    @Override
    public void initData() {
        // Activity scope lets this dialog and every WelcomeChildFragment share one model and its
        // events. Without arguments no pages are loaded and the pager stays empty.
        viewModel = getActivityViewModel(WelcomeFragmentViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            int bgColorResId = arguments.getInt("arrayBackgroundColorResId");
            int bgIconResId = arguments.getInt("arrayBackgroundIconResId");
            viewModel.loadWelcomePages(bgColorResId, bgIconResId);
        }
    }

    @Override
    public DataBindingConfig getBindingConfig() {
        return new DataBindingConfig(R.layout.welcome_fragment_dialog, ViewIds.ViewModel, createAppViewModelProvider().get(AppBaseViewModel.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog itself is built.
        setStyle(STYLE_NO_TITLE, R.style.FullSreenDialogTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onViewReady(view, savedInstanceState);
        setCancelable(false);
        if (getDialog() != null) {
            // Outside touches are blocked here, and the key listener below returns true only for
            // KEYCODE_BACK, so other keys are handled normally.
            getDialog().setCanceledOnTouchOutside(false);
            // 屏蔽返回键
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        // Observers below use dialogBinding, so it is assigned first.
        dialogBinding = (WelcomeFragmentDialogBinding) getBinding();
        observeViewModel();

    }

    public final void observeViewModel() {

        BaseApp baseApp = (BaseApp) activity.getApplication();
        // The observer removes itself after its first call whatever the value, so only a true
        // received on that first call dismisses the dialog. isAdded stops dismiss from running on
        // a dialog that is already detached.
        baseApp.getBaseViewModel().mainPageVisible.observe(getViewLifecycleOwner(), new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isLoaded) {
                if (isLoaded != null && isLoaded) {
                    if (isAdded()) {
                        dismiss();
                    }
                }
                ((BaseApp) activity.getApplication()).getBaseViewModel().mainPageVisible.removeObserver(this);
            }
        });

        // Each non-null list adds new child fragments and installs a fresh adapter. childFragments
        // is not cleared, so a second delivery appends its pages after the existing ones.
        viewModel.welcomeBeans.observe(getViewLifecycleOwner(), new Observer<List<WelcomeBean>>() {
            @Override
            public void onChanged(List<WelcomeBean> welcomeBeans) {
                if (welcomeBeans != null) {
                    for (WelcomeBean welcomeBean : welcomeBeans) {
                        Fragment childFragment = WelcomeChildFragment.newInstance(welcomeBean);
                        childFragments.add(childFragment);
                    }
                    setupViewPager();
                }
            }
        });

        // After dismissing, the event is reset to null so a later observer does not act on the
        // stored value again. postValue delivers the null later on the main thread, and the null
        // check then ignores it.
        viewModel.finishEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer aBoolean) {
                if (aBoolean != null) {
                    dismissAllowingStateLoss();
                    viewModel.finishEvent.postValue(null);
                }
            }
        });

        // Handled like finishEvent: the posted text is not used, and any non-null value dismisses.
        viewModel.jumpEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String aBoolean) {
                if (aBoolean != null) {
                    dismissAllowingStateLoss();
                    viewModel.jumpEvent.postValue(null);
                }
            }
        });

        viewModel.buttonAction.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String text) {
                if (text != null) {
                    // Labels are compared with the localized strings. For example, tapping a
                    // button that reads welcome_next_text on page 1 moves the pager to page 2.
                    // Text that matches neither string does nothing, but it is still reset.
                    if (activity.getResources().getString(R.string.welcome_next_text).equals(text)) {
                        dialogBinding.pager.setCurrentItem(dialogBinding.pager.getCurrentItem() + 1);
                    } else if (activity.getResources().getString(R.string.welcome_complete_text).equals(text)) {
                        // Payment is tried only when PayManager reports payment open and an app
                        // config has arrived whose hidesSwitch lacks LOGIN_TAG.
                        if (new PayManager().isPayOpen() && hidesSwitch != null && !hidesSwitch.contains(WelcomeFragmentDialog.LOGIN_TAG)) {
                            new PayManager().tryStartPay(activity);
                        }
                        // When VipPayUtils reports payment effective, the dialog stays open after
                        // the tap.
                        if (!VipPayUtils.isPayEffective()) {
                            dismissAllowingStateLoss();
                        }
                    }
                    viewModel.buttonAction.postValue(null);
                }
            }
        });


        // A null entity keeps the previous hidesSwitch value.
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {

            @Override
            public void onChanged(com.pridelor.libbase.http.entity.AppConfigEntity entity) {
                if (entity != null) {
                    String hidesSwitch = entity.getHidesSwitch();
                    hidesSwitch = hidesSwitch == null ? "" : hidesSwitch;
                    WelcomeFragmentDialog.this.hidesSwitch = hidesSwitch;
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "引导页主页面";
    }

    @Override
    public String getPageSuffix() {
        return "WelcomeFragmentDialog";
    }
}
