/*
 * Screen shown after a payment. It shows a banner, taken from server image URLs or from local icon
 * and title arrays, or a web page when those arrays are empty. It also shows the VIP expiry or
 * category text, the order number with a copy action, and a QQ contact action. initViews reads the
 * pay config and goPay data from PayCache, so both must be filled before this screen starts. If
 * the config is null it returns at once, and no click handler is set. A back press also notifies
 * PayController's back listener, and the renew button reopens PayExecuteActivity.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.base.BaseNoTitleActivity;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayUserStatus;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.PayController;
import com.pridelor.libbase.paylibrary.ui.adapter.ImageAdapter;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import app.market.ToastUtils;
import app.market.ChannelUtil;

public class PaySuccessActivity extends BaseNoTitleActivity {

    @Override
    public String getLayoutName() {
        return "qnet_activity_pay_success";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed, so the listener is told about the back press only once
        // the activity has started finishing.
        PayController.BackListener backListener = PayController.getInstance().getBackListener();
        if (backListener != null){
            backListener.onBack();
        }
    }

    public final void copyText(TextView textView) {
        // Copies the view's current text to the clipboard as plain text and confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", textView.getText().toString());
        cmb.setPrimaryClip(clipData);
        ToastUtils.showToast(this, "已复制");
    }
    @Override
    public void onResume() {

        super.onResume();
        boolean isDarkStatusBar = getResources().getBoolean(R.bool.is_dark_status_bar);//true 黑字，false白字
        if (isDarkStatusBar){
            // Only the dark-text style is applied here; when the flag is false the status bar is
            // not changed.
            ChannelUtil.setStatusBarStyle(this, true, true, 0);
        }
    }

    @Override
    public void initViews() {

        PayConfigData payConfigData = PayCache.getInstance().getPayConfig();
        if (payConfigData==null){
            return;
        }
        TextView tvAtOnce = findViewById(getIdResId("qnet_tv_at_once"));
        View closeView = findViewById(R.id.qnet_page_close);
        if (isBannerShown()){
            // The close button is made visible only on this branch, although its click handler is
            // set at the end for both branches.
            closeView.setVisibility(View.VISIBLE);
            // Each server banner URL becomes one image-only VipFeature, in list order.
            List<String> bannerList = payConfigData.getSuccessInfo().getBannerList();
            List<VipFeature> list = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                list.add(new VipFeature(bannerList.get(i)));
            }
            Banner banner = findViewById(R.id.qnet_page_banner);
            banner.addBannerLifecycleObserver(this) // 添加生命周期观察者
                    .setAdapter(new ImageAdapter(list));
            banner.setVisibility(View.VISIBLE);
            CircleIndicator indicator = findViewById(R.id.custom_indicator);
            // An indicator from the layout is used if it is present, and false keeps it where the
            // layout puts it instead of attaching it to the banner; otherwise a new
            // CircleIndicator is created.
            if (indicator!=null){
                indicator.setVisibility(View.VISIBLE);
                banner.setIndicator(indicator, false);
            }else {
                banner.setIndicator(new CircleIndicator(this));
            }
            TextView tv_pay_title = findViewById(R.id.tv_pay_title);
            TextView tv_pay_sub_title = findViewById(R.id.tv_pay_sub_title);
            PayConfigData.SuccessInfoDTO successInfo = payConfigData.getSuccessInfo();
            // Each title stays hidden unless its text is non-empty.
            if (!TextUtils.isEmpty(successInfo.getBuyTitle())){
                tv_pay_title.setText(successInfo.getBuyTitle());
                tv_pay_title.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(successInfo.getBuySubTitle())){
                tv_pay_sub_title.setText(successInfo.getBuySubTitle());
                tv_pay_sub_title.setVisibility(View.VISIBLE);
            }
        }else {
            // The same array resource is read twice: once as a TypedArray to get drawable ids, and
            // once as ints just for the count.
            TypedArray imageArray = getApplication().getResources().obtainTypedArray(PayController.getInstance().getBannerIconRes());
            int[] bannerIconRes = getResources().getIntArray(PayController.getInstance().getBannerIconRes());
            String[] bannerTitleRes = getResources().getStringArray(PayController.getInstance().getBannerTitleRes());
            if (bannerIconRes.length > 0) {
                List<VipFeature> list = new ArrayList<>();
                for (int i = 0; i < bannerIconRes.length; i++) {
                    // Entries that aren't resources fall back to the default header image. The
                    // title array must have at least as many entries as the icon array.
                    int res = imageArray.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                    String desc = bannerTitleRes[i];
                    list.add(new VipFeature(res, desc));
                }
                Banner bannerTop = findViewById(R.id.qnet_page_banner);
                bannerTop.addBannerLifecycleObserver(this) // 添加生命周期观察者
                        .setAdapter(new ImageAdapter(list));
                bannerTop.setVisibility(View.VISIBLE);

                CircleIndicator indicator = findViewById(R.id.custom_indicator);
                if (indicator!=null){
                    indicator.setVisibility(View.VISIBLE);
                    bannerTop.setIndicator(indicator, false);
                }else {
                    bannerTop.setIndicator(new CircleIndicator(this));
                }
            } else {
                // When the icon array is empty, the configured success page is loaded in the web
                // container instead of a banner.
                String successUrl = payConfigData.getSuccessHtml();
                WebViewContainer wvContain = findViewById(R.id.qnet_pay_web_container);
                wvContain.loadPage(successUrl, false);
                wvContain.setVisibility(View.VISIBLE);
            }
            // The TypedArray must be recycled after use; this happens whether or not the icon
            // array is empty.
            imageArray.recycle();
        }

        tvAtOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySuccessActivity.this, PayExecuteActivity.class);
                // Starts PayExecuteActivity with renew=true and finishes this screen, so pressing
                // back there doesn't return here.
                intent.putExtra("renew", true);
                startActivity(intent);
                finish();
            }
        });

        int vipTypeId = getIdResId("qnet_tv_vip_type");
        int tipId = getIdResId("qnet_ib_tip");
        ImageButton ibTip = findViewById(tipId);
        TextView tvVipType = findViewById(vipTypeId);
        // getGoPayData must not be null at this point; only the user status inside it is
        // null-checked.
        PayUserStatus payUserStatus = PayCache.getInstance().getGoPayData().getUserStatus();
        int category = getStringResId("qnet_pay_category");
        if (payUserStatus != null) {
            String expire = payUserStatus.getExpireTime();
            // An expiry time shows the formatted expiry string and reveals the tip and renew
            // buttons. Otherwise the category string is shown and both buttons keep their
            // visibility from the layout.
            if (!TextUtils.isEmpty(expire)) {
                String time = getString(getStringResId("qnet_pay_expire"), expire);
                tvVipType.setText(time);
                ibTip.setVisibility(View.VISIBLE);
                tvAtOnce.setVisibility(View.VISIBLE);
            } else {
                String cat = getString(category);
                tvVipType.setText(cat);
            }
        } else {
            String cat = getString(category);
            tvVipType.setText(cat);
        }

        ibTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTipDialog.newInstance().show(getSupportFragmentManager(), "PayTipDialog");
            }
        });

        TextView tvSuccss = findViewById(getIdResId("qnet_tv_success"));
        TextView tvMemberId = findViewById(getIdResId("qnet_tv_member_id"));
        // The order number is read from PayCache under ORDER_NUM, and copy takes whatever text
        // this view shows at that moment.
        tvSuccss.setText(PayCache.getInstance().getString("ORDER_NUM"));
        findViewById(R.id.qnet_pay_success_tv_copy).setOnClickListener(v -> onCopyClicked(tvSuccss, v));
        TextView tvServiceNumber = findViewById(getIdResId("qnet_tv_service_number"));
        TextView tvService = findViewById(getIdResId("qnet_tv_service"));
        findViewById(R.id.qnet_pay_success_tv_qq).setOnClickListener(PaySuccessActivity.this::onQqClicked);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void onQqClicked(View v) {
        openQqChat();
    }

    private void onCopyClicked(TextView tvSuccss, View v) {
        copyText(tvSuccss);
    }

    public final void openQqChat() {
        Intent intent = new Intent();
        // The QQ key from resources is appended to an already URL-encoded query without any
        // further encoding.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + getResources().getString(R.string.qnet_pay_vip_join_qq_key)));
        // If no installed app handles this scheme, startActivity throws; the exception is
        // swallowed, so the tap does nothing.
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
