/*
 * Opens the pay screens and renders the pay entry banner from the data that PayApi caches in
 * PayCache. The HAS_PAY string is what routes the flow: when it is empty the data is re-fetched,
 * "1" leads to the success screen, and any other value leads to the execute screen. Banner
 * rendering fetches all pay data first when the config or HAS_PAY is missing, then inflates an
 * ImageView into the given container.
 */
package com.pridelor.libbase.paylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;
import com.pridelor.libbase.qlog.QLog;

import app.market.AdLogger;
import app.market.ResourceResolver;
import app.log.ToastHelper;

public class PayManager {

    /**
     * An empty HAS_PAY means no goPay response has been cached, so the user gets the network-error
     * toast and all the data is preloaded again instead of a page being opened.
     */
    public final void startPayPage(Context context) {
        String hasPay = PayCache.getInstance().getString("HAS_PAY");
        if (!isPayOpen() || TextUtils.isEmpty(hasPay)) {
            if (context != null) {
                ToastHelper.showToast(context, context.getString(R.string.qnet_text_ad_net_error));
                PayInitializer.init(null);
            }
            return;
        }
        Intent intent;
        if (hasPay.equals("1")) {
            intent = new Intent(context, PaySuccessActivity.class);
        } else {
            intent = new Intent(context, PayExecuteActivity.class);
        }
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
        // start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean checkMustPay() {
        boolean isMust = PayCache.getInstance().isMustPay();
        QLog.debug("mustPay:" + isMust);
        return isMust;
    }

    /**
     * When pay is closed, only the config is refetched, with empty callbacks, so the user has to
     * tap again once it arrives.
     */
    public void tryStartPay(Context context) {
        if (isPayOpen()) {
            startPayPage(context);
        } else {
            if (context != null) {
                ToastHelper.showToast(context, context.getString(R.string.qnet_text_ad_net_error));
                PayApi payApi = new PayApi();
                payApi.fetchPayConfig(new PayApi.PayCallback() {
                    @Override
                    public void onSuccess2() {

                    }

                    @Override
                    public void onError2() {

                    }
                });
            }
        }
    }

    /**
     * Either piece missing triggers fetchAllPayData. The banner is then drawn from its success
     * callback, which runs only once the goPay data arrives non-null.
     */
    public final void prepareBanner(ViewGroup bannerContainer) {
        PayConfigData config = PayCache.getInstance().getPayConfig();
        String hasPay = PayCache.getInstance().getString("HAS_PAY");
        if (config == null || TextUtils.isEmpty(hasPay)) {
            PayApi payApi = new PayApi();
            payApi.fetchAllPayData(() -> renderBannerDelayed(bannerContainer));
        } else {
            renderEntryBanner(bannerContainer);
        }
    }

    /**
     * Returns early for a null container, when pay is closed, for a null context or for a
     * destroyed Activity. The last check keeps views from being inflated and images loaded into a
     * screen that is already gone.
     */
    public final void renderEntryBanner(ViewGroup bannerContainer) {
        ViewGroup container = bannerContainer;
        if (container == null) {
            return;
        }
        boolean isOpen = PayCache.getInstance().isConfigOpen();
        AdLogger.log("pay isOpen:" + isOpen);
        if (!isOpen) {
            return;
        }
        PayConfigData config = PayCache.getInstance().getPayConfig();
        container.setVisibility(View.VISIBLE);
        Context ctx = container.getContext();
        if (ctx == null) {
            return;
        }
        if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
            return;
        }
        // Each call inflates and adds a new ImageView, so rendering twice into one container shows
        // two banners.
        ImageView imageView = (ImageView) LayoutInflater.from(ctx).inflate(ResourceResolver.getLayoutResId(ctx, "qnet_layout_banner"), container, false);
        container.addView(imageView);
        imageView.setOnClickListener(v -> onBannerClicked(v));
        String entryIconPath = config.getEntryIcon();
        AdLogger.log("entryIconPath:" + entryIconPath);
        int vipDrawable = ResourceResolver.getDrawableResId(ctx, "qnet_pay_vip");
        // The local qnet_pay_vip drawable serves as both placeholder and error image, so a null or
        // failing icon path still shows an icon.
        Glide.with(imageView)
                .load(entryIconPath)
                .placeholder(vipDrawable).error(vipDrawable)
                .into(imageView);
    }

    /**
     * A "0" or an absent value gives false.
     */
    public boolean hasPaid() {
        String hasPay = PayCache.getInstance().getString("HAS_PAY");
        return !TextUtils.isEmpty(hasPay) && hasPay.equals("1");
    }

    private void onBannerClicked(View v) {
        tryStartPay(v.getContext());
    }

    private void renderBannerDelayed(ViewGroup container) {
        renderEntryBanner(container);
    }

    public void startGoPay() {
        PayApi payApi = new PayApi();
        payApi.loadGoPay(new PayApi.PayCallback() {
            @Override
            public void onSuccess2() {

            }
        });
    }

    public boolean isPayOpen() {
        ChannelUtil cache = PayCache.getInstance();
        return cache.isConfigOpen();
    }

    public void showBanner(ViewGroup bannerContainer) {
        if (bannerContainer == null) {
            return;
        }
        prepareBanner(bannerContainer);
    }

    /**
     * Reads PayCache's isVip, whereas checkMustPay reads isMustPay.
     */
    public boolean isMustPay() {
        return PayCache.getInstance().isVip();
    }
}
