/*
 * Hosts the navigation graph and reacts to events on the shared base view model. onCreate sets the
 * layout, takes the NavController from the nav host fragment and registers a destination listener
 * that keeps isMainPage current. A true showMainPageEvent pops back to the main fragment, and a
 * true loadingLiveData calls showSplashAd. The ad appears only while configLoading and
 * consumePrivacyPending() both hold, and an ad click or error hands off to onPrivacyRequired,
 * which may open a welcome dialog. Pressing back on the main page can show a one-time evaluation
 * dialog whose callback opens the feedback page.
 */
package com.pridelor.libbase.appbase.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.appbase.ui.welcome.WelcomeFragmentDialog;
import com.pridelor.libbase.appbase.utils.VipPayUtils;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;

import app.common.AppConfig;

///应用主入口Acitivity
public class MainActivity extends BaseActivity {

    public static final String TAG = "MainActivity";

    //是否处于主页面，退出时据此决定是否显示评价对话框
    public boolean isMainPage = false;
    /**
     * Set in onCreate and set again by setupNavController; null until onCreate has run.
     */
    public NavController navController;
    /**
     * Assigned in onCreate from the base class lookup and returned by getViewModel(); null before
     * onCreate.
     */
    public AppBaseViewModel viewModel;


    /**
     * Observer for showMainPageEvent; only a true value acts. popBackStack with inclusive false
     * leaves mainFragment on top. Posting false afterwards sends false back to this observer,
     * which the visible check ignores, so the request is not handled twice.
     */
    private void showMainPage(Boolean visible) {
        if (visible) {
            QLog.logDebug(TAG, "showMainPage");
            navController.popBackStack(R.id.mainFragment, false);
            //切换为显示主页面
            getBaseViewModel().mainPageVisible.postValue(true);
            //重置显示主页面的请求
            getBaseViewModel().showMainPageEvent.postValue(false);
        }
    }


    /**
     * Because of the &&, consumePrivacyPending() is called only when configLoading is true. When
     * both hold, a full-screen video ad is requested with the slot id below, using this activity
     * as host.
     */
    public final void showSplashAd() {
        if (getBaseViewModel().configLoading && consumePrivacyPending()) {
            AdManager.getInstance().showFullScreenVideoAd(
                    new QAdSlot.Builder()
                            .codeId("icon_open_app_first")
                            .activity(this)
                            .adCallback(new QAdSlot.AdCallback() {
                                @Override
                                public void onAdShow() {
                                    // 广告显示回调
                                }

                                @Override
                                public void onAdClick() {
                                    // A click on the ad and an ad error (below) both lead into the
                                    // welcome flow. A normal close only logs, so it does not show
                                    // the welcome dialog.
                                    onPrivacyRequired();
                                }

                                @Override
                                public void onAdClose() {
                                    QLog.logDebug(TAG, "adSkip");
                                }

                                @Override
                                public void onAdError(int code, String msg) {
                                    onPrivacyRequired();
                                }
                            })
                            .build());

        }
    }

    /**
     * The url is set as the intent data for BrowserActivity as given, without any check on its
     * form.
     */
    public final void startWebActivity(String url) {
        QLog.logDebug(TAG, "startWebActivity");
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    /**
     * Registered by setupNavController and called on every navigation, so isMainPage is true only
     * while mainFragment is the current destination.
     */
    private void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        //记录当前是否处于主页面
        isMainPage = destination.getId() == R.id.mainFragment;
    }


    /**
     * Nothing is shown unless the showWelcome resource is true and the user is not VIP. The inner
     * check is skipped only when isResetPay() and isOrderPay() are both true. isShowPrivacy() then
     * picks the first-welcome color and icon arrays, and otherwise the always-welcome ones.
     */
    @Override
    public void onPrivacyRequired() {
        QLog.logDebug(TAG, "showWelcome");
        if (getResources().getBoolean(R.bool.showWelcome) && !VipInfoManager.getInstance().getVipInfo().isVip) {
            if (!VipPayUtils.isResetPay() || !VipPayUtils.isOrderPay()) {
                if (AppConfig.getInstance().isShowPrivacy()) {
                    WelcomeFragmentDialog.newInstance(R.array.array_first_welcome_background_color, R.array.array_first_welcome_background_icon)
                            .showDialog(getSupportFragmentManager());
                } else {
                    WelcomeFragmentDialog.newInstance(R.array.array_always_welcome_background_color, R.array.array_always_welcome_background_icon)
                            .showDialog(getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * The viewModel's isLoaded flag limits the dialog to once per view model. For example, on the
     * first back press on the main page, with every condition true, the dialog shows and isLoaded
     * becomes true; the next back press goes to super.onBackPressed().
     */
    @Override
    public void onBackPressed() {
        QLog.logDebug(TAG, "onBackPressed");
        //在主页面显示评价对话框
        if (getResources().getBoolean(R.bool.open_evaluate_dialog) && isMainPage && !getViewModel().isLoaded && EvaluateDialogCache.getInstance().canShowDialog()) {
            EvaluateDialogFragment fragment = EvaluateDialogFragment.newInstance10();
            fragment.setCallback(this::openDefaultWebPage);
            fragment.show(getSupportFragmentManager(), "EvaluateDialogFragment");
            getViewModel().isLoaded = true;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The content view has to be set before findFragmentById, because the nav host fragment lives
     * in that layout. The two observers are bound to this activity's lifecycle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).init();
        viewModel = getViewModel(AppBaseViewModel.class);
        DataBindingUtil.setContentView(this, R.layout.qnet_appbase_activity_main);

        // The cast and getNavController() expect nav_main_fragment to be a NavHostFragment in the
        // layout; if it is missing, the lookup returns null and this call fails.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment);
        // 获取 NavController
        navController = navHostFragment.getNavController();
        // 设置自定义的导航控制器监听器
        setupNavController();

        //监听显示主页面的请求
        //通过状态切换，控制主页面默认显示状态
        getBaseViewModel().showMainPageEvent.observe(this, this::showMainPage);
        /*
         * SDK 初始化完成后触发开屏广告
         */
        getBaseViewModel().loadingLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInitSdk) {
                // The null check keeps a null Boolean from being unboxed. Only true starts the ad,
                // so false updates are ignored.
                if (isInitSdk != null && isInitSdk) {
                    QLog.logDebug(TAG, "isInitSdk");
                    showSplashAd();
                }
            }
        });
    }


    /**
     * Looks up the nav host again and adds a listener each time it is called, so calling it more
     * than once would register duplicate destination listeners.
     */
    public final void setupNavController() {
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment);

        // 获取 NavController
        navController = navHostFragment.getNavController();
        // 设置自定义的导航控制器监听器
        navController.addOnDestinationChangedListener(this::onDestinationChanged);
    }

    @Override
    public boolean shouldShowPrivacy() {
        return false;
    }


    public static String getTag() {
        return TAG;
    }

    @Override
    public String getPagePrefix() {
        return "应用主页面";
    }

    /**
     * Used as the evaluation dialog's callback. It opens the feedback URL through
     * startWebActivity.
     */
    private void openDefaultWebPage() {
        startWebActivity(BrowserActivity.FEEDBACK_URL);
    }

    /**
     * Static entry point that delegates to showSplashAd, with the same configLoading and
     * privacy-pending checks.
     */
    public static void triggerSplashAd(MainActivity activity) {
        activity.showSplashAd();
    }

    /**
     * Returns the field set in onCreate. This is a different method from the getViewModel(Class)
     * lookup used there.
     */
    public AppBaseViewModel getViewModel() {
        return viewModel;

    }
}
