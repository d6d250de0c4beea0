/*
 * Shows a self-hosted native ad whose creatives already sit in QAdNet.adConfig, so nothing is
 * fetched here. showOrLoad checks the slot's container, slot info and creative list, picks the
 * next creative in round-robin order, and hands it to bindLayout. bindLayout fills named views
 * inside the QNetAdLayout and attaches a listener that reports loaded, shown and click events.
 * Clicks go through handleAdJump, which routes to an app-market download, the in-app browser, the
 * slot callback or a plain web URL. Closing hides the container and reports the ad finished.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.adlibrary.http.QAdNet;
import com.pridelor.libbase.adlibrary.http.entity.AdSlotInfo;
import com.pridelor.libbase.adlibrary.http.entity.CustomAdInfo;
import com.pridelor.libbase.adlibrary.utils.UrlUtils;
import com.pridelor.libbase.adlibrary.view.QNetAdLayout;

import java.util.HashMap;
import java.util.List;

import qcom.common.web.BrowserActivity;

import app.market.AdLogger;
import app.market.MarketUtils;
import app.market.ResourceResolver;

public class NativeCustomAd extends BaseAd {

    public NativeCustomAd(QAdSlot adSlot) {
        super(adSlot);
    }


    /**
     * Left empty because showOrLoad reads the creatives from the config that is already held.
     */
    @Override
    public void loadAd() {

    }

    @Override
    public void showOrLoad() {
        AdLogger.log("CustomNativeAd 已经在adConfig的时候load完成 , 直接回调LoadSuccess");
        ViewGroup adContainer = adSlot.getContainer();
        // Error code 2009 marks a missing container; 2008 marks missing slot info or missing
        // creatives.
        if (adContainer == null) {
            notifyLoadError(2009, "viewgroup容器不能为空");
            return;
        }
        AdSlotInfo adSlotInfo = QAdNet.adConfig.getAdSlotInfoHashMap().get(adSlot.getCodeId());
        if (adSlotInfo == null) {
            notifyLoadError(2008, adSlot.getCodeId() + " adSlotInfo = null");
            return;
        }
        List<CustomAdInfo> customAdCollection = adSlotInfo.getCustomAdCollection();
        if (customAdCollection == null || customAdCollection.isEmpty()) {
            notifyLoadError(2008, "customAdCollection = null");
        } else {
            CustomAdInfo customAdInfo = nextCustomAd(customAdCollection);
            if (customAdInfo == null) {
                notifyLoadError(2008, adSlot.getCodeId() + " CustomAdInfo = null");
            } else {
                AdLogger.log("current customAdInfo : " + customAdInfo.toString());
                // The cast requires the slot's container to be a QNetAdLayout; any other ViewGroup
                // throws ClassCastException.
                bindLayout((QNetAdLayout) adContainer, customAdInfo);
            }
        }
    }

    /**
     * Static, so every NativeCustomAd instance shares it; it maps a slot code id to the index of
     * the creative served last, which lets rotation continue across new ad objects for the same
     * slot.
     */
    public static HashMap<String, Integer> slotIndexes;

    public final CustomAdInfo nextCustomAd(List<CustomAdInfo> customAdCollection) {
        if (slotIndexes == null) {
            slotIndexes = new HashMap<>();
        }
        // The first request for a slot stores 0 and returns element 0. Later requests add one and
        // wrap, so with 3 creatives the order is 0, 1, 2, 0. An index that is past the end of a
        // shorter list also wraps to 0.
        if (!slotIndexes.containsKey(adSlot.getCodeId())) {
            slotIndexes.put(adSlot.getCodeId(), 0);
            return customAdCollection.get(0);
        }
        Integer i = slotIndexes.get(adSlot.getCodeId());
        // A null stored for this slot yields null, which showOrLoad reports as error 2008.
        if (i == null) {
            return null;
        } else {
            i = i + 1;
        }
        if (i >= customAdCollection.size()) {
            i = 0;
        }
        slotIndexes.put(adSlot.getCodeId(), i);
        return customAdCollection.get(i);
    }


    public final boolean isContextAlive(Context context){
        if(context == null){
            return false;
        }
        // Only an Activity can be dead here; any other non-null context, such as the application
        // context, counts as alive.
        if(context instanceof Activity){
            return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
        }
        return true;
    }

    /**
     * 处理跳转逻辑
     *
     * @param adInfo
     */
    public final void handleAdJump(Context context, CustomAdInfo adInfo) {
        String data = adInfo.adLink;
        String jumpType = adInfo.jumpType;
        if (TextUtils.isEmpty(jumpType) && data != null) {
            if (data.contains("appmarket:")) {
                String mi = data.split("//")[1];
                MarketUtils.othersAppToMarketDownload(context, mi, "");
                // 应用商店跳转
                return;
            }
            // This scheme goes to openInnerBrowser, which pulls out the target after "url=".
            if (data.contains("qnetscheme://com.pridelor.common")) {
                openInnerBrowser(context, data);
                return;
            }
        } else {
            // With a jumpType, "appMarketDetails" reads the "mi" and "huawei" entries of
            // appStoreParam and returns even when that map is null.
            if ("appMarketDetails".equals(jumpType)) {
                //应用商店详情
                HashMap<String, String> appStoreParam = adInfo.appStoreParam;
                if (appStoreParam != null) {
                    MarketUtils.othersAppToMarketDownload(context, appStoreParam.get("mi"), appStoreParam.get("huawei"));
                }
                return;
            } else if ("nativeAdv".equals(jumpType)) {
                //打开浏览器
                openInnerBrowser(context, data);
                return;
            }
        }
        // Reached for an empty jumpType whose link matches neither pattern or is null, and for any
        // unrecognised jumpType. A true result from the callback means it handled the link, so the
        // browser is not opened.
        if(adSlot.getAdCallback().shouldHandleError(0, data)){
            // 做了拦截 , 不执行 其他逻辑
            return;
        }
        // A web URL then opens in BrowserActivity. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
        // context start it.
        if (!TextUtils.isEmpty(data) && UrlUtils.isWebUrl(data)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(data));
            context.startActivity(intent);
        }
    }

    public void bindLayout(QNetAdLayout container, CustomAdInfo adInfo) {
        Context context = container.getContext();
        // Checked before any view is touched, so a destroyed screen gets error 2007 and is never
        // bound.
        if(!isContextAlive(context)){
            notifyLoadError(2007, "activity 已销毁");
            return;
        }
        // Undoes the GONE set by onCloseClick, so a reused container shows again.
        if(container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }
        // The listener captures context and adInfo. onAttached reports loaded and onWindowFocus
        // reports shown. Focus and click events check the context again, because they can arrive
        // after the activity has died.
        container.setLifeListener(new QNetAdLayout.LifeListener() {
            @Override
            public void onWindowFocus() {
                if(!isContextAlive(context)){
                    notifyLoadError(2007, "activity 已销毁");
                }else{
                    notifyAdShown();
                }
            }

            @Override
            public void onClick() {
                if(!isContextAlive(context)){
                    notifyLoadError(2007, "activity 已销毁");
                }else{
                    handleAdJump(context, adInfo);
                }
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onAttached() {
                notifyAdLoaded();
            }
        });
        // Type "1" shows only the single image. Any other type hides it and shows the logo,
        // left-right container, title, desc and close views. A view whose id is not found (id not
        // above 0) or that is absent from the layout is skipped, so a layout may hold any subset
        // of these views.
        String type = adInfo.type;   //原生广告类型，1：单图
        int resourceId;
        if ((resourceId = ResourceResolver.getId(context, "qnet_native_single_image")) > 0) {
            ImageView imageView = container.findViewById(resourceId);
            if (imageView != null) {
                imageView.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(adInfo.imageUrl)) {
                    // Glide.with(view) ties the request to that view's lifecycle. The logo below
                    // loads the same imageUrl.
                    Glide.with(imageView).load(adInfo.imageUrl).into(imageView);
                }
            }
        }

        if ((resourceId = ResourceResolver.getId(context, "qnet_native_logo")) > 0) {   //logo
            ImageView imageView = container.findViewById(resourceId);
            if (imageView != null) {
                imageView.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(adInfo.imageUrl)) {
                    Glide.with(imageView).load(adInfo.imageUrl).into(imageView);
                }
            }
        }

        if ((resourceId = ResourceResolver.getId(context, "qnet_native_left_right_container")) > 0) {
            View layoutContainer = container.findViewById(resourceId);
            if (layoutContainer != null) {
                layoutContainer.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
            }
        }
        if ((resourceId = ResourceResolver.getId(context, "qnet_native_title")) > 0) {   //title
            TextView titleTv = container.findViewById(resourceId);
            if (titleTv != null) {
                titleTv.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(adInfo.title)) {
                    // The text is only set when non-empty, so an empty title leaves the layout's
                    // existing text in place.
                    titleTv.setText(adInfo.title);
                }
            }
        }
        if ((resourceId = ResourceResolver.getId(context, "qnet_native_desc")) > 0) {   //desc
            TextView descTv = container.findViewById(resourceId);
            if (descTv != null) {
                descTv.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(adInfo.subTitle)) {
                    descTv.setText(adInfo.subTitle);
                }
            }
        }
        if ((resourceId = ResourceResolver.getId(context, "qnet_native_close")) > 0) {
            View closeView = container.findViewById(resourceId);
            if (closeView != null) {
                closeView.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
                // The close view gets a listener only when it exists in the layout.
                closeView.setOnClickListener(view -> onCloseClick(container, view));
            }
        }
    }

    private void onCloseClick(QNetAdLayout container, View view) {
        // The container is hidden before the finished event is reported; the next bindLayout makes
        // it visible again.
        container.setVisibility(View.GONE);
        notifyAdFinished();
    }



    /**
     * 应用内部开始浏览器
     *
     * @param context
     * @param data
     */
    public void openInnerBrowser(Context context, String data) {
        String[] parts = data.split("url=");
        String url = parts.length > 1 ? parts[1] : data;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
