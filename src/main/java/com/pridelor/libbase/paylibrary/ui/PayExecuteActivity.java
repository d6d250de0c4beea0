/*
 * Runs a membership purchase screen and carries one purchase from plan selection to a confirmed
 * payment. The screen shows a header (config banner images, resource banner images, or a config
 * web page), a plan list built from cached plan types, and user comments. A tap on the open button
 * takes the selected plan and can first run a reset handler. It then creates an order, caches its
 * number as ORDER_NUM, and either pays directly or shows a dialog to choose Alipay, WeChat or a QR
 * code. After the SDK reports success or the QR dialog finishes, a self-reposting main-thread
 * runnable queries the order until status 1, then caches HAS_PAY, notifies listeners and usually
 * opens the success page. Lifecycle callbacks track when the user leaves, so an SDK flow with no
 * callback is reported as a cancel and an unexpected cover shows a warning.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.paylibrary.PayApi;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.PayController;
import com.pridelor.libbase.paylibrary.PayEventCodes;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.alipay.AlipayLauncher;
import com.pridelor.libbase.paylibrary.base.BaseNoTitleActivity;
import com.pridelor.libbase.paylibrary.execeptions.PayCancelException;
import com.pridelor.libbase.paylibrary.execeptions.PayFailureException;
import com.pridelor.libbase.paylibrary.execeptions.QueryPayStatusException;
import com.pridelor.libbase.paylibrary.net.data.AliPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayStatusData;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.net.data.VipTypeInfo;
import com.pridelor.libbase.paylibrary.net.data.WxPayData;
import com.pridelor.libbase.paylibrary.ui.adapter.ImageAdapter;
import com.pridelor.libbase.paylibrary.ui.adapter.UserCommentsAdapter;
import com.pridelor.libbase.paylibrary.ui.callback.ResetPayListener;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.pridelor.libbase.paylibrary.wxpay.QWxPay;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utils.ToastUtils2;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;

import ApiService.HttpClient;

import RequestHolder.ApiCall;
import RequestHolder.RequestBuilder;

import app.market.AdLogger;
import app.market.ChannelUtil;
import app.market.ResourceResolver;
import market.ToastUtil;

/**
 * All purchase state lives in this activity's fields, and the nested callbacks, VipAdapter and
 * VipViewHolder read and change it through PayExecuteActivity.this. onPayResult is an empty hook
 * that runs on a confirmed payment before any listener is notified.
 */
public class PayExecuteActivity extends BaseNoTitleActivity {

    /**
     * When set, handlePayClick hands it the cached ORDER_NUM and a FinishCallback. A new order is
     * created only when the handler calls finish(), and only if the activity is not destroyed by
     * then.
     */
    public interface PayResetHandler {
        void handleReset(FinishCallback callback, String orderNum);
    }

    public interface FinishCallback {
        void finish();
    }

    /**
     * Disposables for the in-flight Alipay and WeChat order-info requests; onDestroy cancels
     * whichever of them is set.
     */
    public Disposable aliPayRequest, wxPayRequest;
    /**
     * Set in onStop and cleared by the next onResume, which then waits to see whether an SDK flow
     * ended without calling back.
     */
    public boolean wasStopped;
    public PayResetHandler resetHandler;
    public ResetPayListener resetPayListener;
    public PayController.PayListener payListener;

    /**
     * Analytics view keys: the show key is recorded on every onCreate, and the click key when a
     * pay type is chosen in the dialog.
     */
    public static final String EVENT_PAGE_SHOW = "ct_v_sh";
    public static final String EVENT_PAGE_CLICK = "ct_v_ck";
    /**
     * Time of the last Alipay launch that startAliPay accepted; later calls within 3000 ms of it
     * are dropped. It starts at 0, so the first call always passes.
     */
    public long lastPayClickTime;
    public static final String TAG = "PayExecuteActivity";
    public static String AGREEMENT_URL = "https://agreement.example/pay/agreement/i18n";
    /**
     * True between onResume and onPause; the delayed runnable in onResume sets notLeavingApp only
     * if this is still true 500 ms later.
     */
    public boolean isResumed;
    /**
     * Channel code of an SDK payment that was launched but has not called back yet ("202" from
     * startAliPay, "201" from startWxPay). Every SDK callback clears it, and onResume treats a
     * value still set after a stop as a cancel.
     */
    public String currentPayType;

    /**
     * Reads the cached HAS_PAY value, which queryPayStatus sets to "1" on a confirmed payment. On
     * "1" it tells the global listener, then replaces this page with the success page unless the
     * activity is already destroyed or finishing.
     */
    private void jumpToSuccessIfPaid() {
        String hasPay = PayCache.getInstance().getString("HAS_PAY");
        if (hasPay.equals("1")) {
            PayController.PayListener callback = PayController.getInstance().getPayListener();
            if (callback != null) {
                callback.onAlreadyPaid();
            }

            if (!isDestroyed() && !isFinishing()) {
                Intent intent = new Intent(this, PaySuccessActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
    /**
     * Plan model filled by the VipAdapter constructor from cached VipTypeInfo entries. isSelect
     * marks the plan the open button will buy, and vipTypeNum is sent as goodsId when the order is
     * created and as vipTypeNum when pay info is requested. No equals override, so comparisons are
     * by identity.
     */
    public static class VipInfo implements Serializable {
        private String title;
        private String price;
        private String description;
        private boolean isDeleteLine;
        private String promote;
        private boolean isSelect;
        private String vipTypeNum;

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public boolean isDeleteLine() {
            return isDeleteLine;
        }

        public String getPromote() {
            return promote;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public String getVipTypeNum() {
            return vipTypeNum;
        }

        public void setDeleteLine(boolean deleteLine) {
            isDeleteLine = deleteLine;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPromote(String promote) {
            this.promote = promote;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVipTypeNum(String vipTypeNum) {
            this.vipTypeNum = vipTypeNum;
        }
    }

    /**
     * Appended to by the VipAdapter constructor and read by the adapter, onOpenClicked and
     * initViews; the first entry starts selected.
     */
    public final List<VipInfo> vipList = new ArrayList<>();

    // 1. 定义常量
    public static final String NEW_OPEN_TAG = "NEW_OPEN";
    /**
     * updatePriceText writes the plan price into this button only if the show_open_btn_vip_price
     * flag is on or the button's tag equals NEW_OPEN_TAG.
     */
    public TextView openButton;
    /**
     * Bound to the main looper, so the polling runnable runs on the UI thread and can show the
     * progress dialog directly.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a polling run is scheduled; scheduleStatusCheck refuses to start another
     * until stopCheckPay sets it back to null.
     */
    public Runnable checkPayRunnable;
    /**
     * Reset when polling starts and set on the first status 1 reply. Replies to queries already in
     * flight then skip the success path instead of running it twice.
     */
    private boolean paySuccessHandled;
    public ProgressDialog progressDialog;
    /**
     * Kept so handlePaySuccess can dismiss the QR dialog once the server confirms the payment.
     */
    public QrcodePayDialog qrcodeDialog;
    public UserCommentsAdapter commentsAdapter;
    /**
     * Backing list shared with commentsAdapter; loadComments clears and refills it in place, so
     * the adapter keeps a valid reference.
     */
    public final ArrayList<UserCommentsData> userComments = new ArrayList<>();

    @Override
    public String getLayoutName() {
        return "qnet_activity_pay_execute";
    }

    @Override
    public void initViews() {
        QLog.logDebug("LoginText", "initData");
        // Without a cached pay config the method returns before anything is wired: no plan list,
        // no open or close button listeners, no comments and no paid-state check.
        PayConfigData payConfigData = PayCache.getInstance().getPayConfig();
        if (payConfigData == null) {
            return;
        }

        reportPayEventSimple("101", "");

        View back = findViewById(R.id.qnet_page_close);

        // There are two header modes. With isBannerShown, the banner uses image URLs from the
        // config and shows the title, subtitle and contact texts, and only this mode makes the
        // close button visible. Otherwise the header comes from PayController's resource arrays,
        // or falls back to the config web page when the icon array is empty.
        if (isBannerShown()) {
            back.setVisibility(View.VISIBLE);

            List<VipFeature> mData = new ArrayList<>();
            List<String> bannerList = payConfigData.getBuyInfo().getBannerList();
            for (int i = 0; i < bannerList.size(); i++) {
                VipFeature data = new VipFeature(bannerList.get(i));
                mData.add(data);
            }

            Banner banner = findViewById(R.id.qnet_page_banner);
            banner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(mData));
            banner.setVisibility(View.VISIBLE);

            // 查找自定义指示器视图
            final CircleIndicator customIndicator = (CircleIndicator) findViewById(R.id.custom_indicator);
            // 设置自定义指示器
            if (customIndicator != null) {
                // Only the indicator found in the layout is passed with false, so that existing
                // view is used where it sits; without one, a new CircleIndicator is created for
                // the banner.
                customIndicator.setVisibility(View.VISIBLE);
                banner.setIndicator(customIndicator, false);
            } else {
                banner.setIndicator(new CircleIndicator(this));
            }

            TextView tvPayTitle = findViewById(R.id.tv_pay_title);
            TextView tvPaySubTitle = findViewById(R.id.tv_pay_sub_title);
            TextView tvPayServiceQq = findViewById(R.id.tv_pay_service_qq);
            TextView tvPayServiceEmail = findViewById(R.id.tv_pay_service_email);

            // Each of the four texts below is shown only when its view exists in the layout and
            // the config value is non-empty; otherwise the view keeps its layout visibility.
            PayConfigData.BuyInfoDTO buyInfo = payConfigData.getBuyInfo();

            // 设置主标题
            if (tvPayTitle != null && !TextUtils.isEmpty(buyInfo.getBuyTitle())) {
                tvPayTitle.setText(buyInfo.getBuyTitle());
                tvPayTitle.setVisibility(View.VISIBLE);
            }

            // 设置副标题
            if (tvPaySubTitle != null && !TextUtils.isEmpty(buyInfo.getBuySubTitle())) {
                tvPaySubTitle.setText(buyInfo.getBuySubTitle());
                tvPaySubTitle.setVisibility(View.VISIBLE);
            }

            // 设置QQ
            if (tvPayServiceQq != null && !TextUtils.isEmpty(payConfigData.getQq())) {
                tvPayServiceQq.setText(payConfigData.getQq());
                tvPayServiceQq.setVisibility(View.VISIBLE);
            }

            // 设置邮箱
            if (tvPayServiceEmail != null && !TextUtils.isEmpty(payConfigData.getEmail())) {
                tvPayServiceEmail.setText(payConfigData.getEmail());
                tvPayServiceEmail.setVisibility(View.VISIBLE);
            }
        } else {
            // The same array resource is read twice: as a TypedArray for drawable ids and as an
            // int array only for its length. headTexts is indexed with the same i, so the title
            // array needs at least as many entries as the icon array, or the loop throws
            // ArrayIndexOutOfBoundsException.
            TypedArray ic = getApplication().getResources().obtainTypedArray(PayController.getInstance().getBannerIconRes());
            int[] headers = getResources().getIntArray(PayController.getInstance().getBannerIconRes());
            String[] headTexts = getResources().getStringArray(PayController.getInstance().getBannerTitleRes());

            if (headers.length > 0) {
                List<VipFeature> mData = new ArrayList<>();
                for (int i = 0; i < headers.length; i++) {
                    // An entry that is not a resource id falls back to the default header image.
                    int res = ic.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                    String headText = headTexts[i];
                    VipFeature data = new VipFeature(res, headText);
                    mData.add(data);
                }

                Banner banner = findViewById(R.id.qnet_page_banner);
                banner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(mData));
                banner.setVisibility(View.VISIBLE);

                // 查找自定义指示器视图
                final CircleIndicator customIndicator = (CircleIndicator) findViewById(R.id.custom_indicator);
                // 设置自定义指示器
                if (customIndicator != null) {
                    customIndicator.setVisibility(View.VISIBLE);
                    banner.setIndicator(customIndicator, false);
                } else {
                    banner.setIndicator(new CircleIndicator(this));
                }
            } else {
                // Reset requests from the web page go to whichever ResetPayListener is set when
                // the request arrives, looked up at that moment and not when this listener is
                // created.
                String url = payConfigData.getBuyHtml();
                WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
                container.setOnResetPayListener(new ResetPayListener() {
                    @Override
                    public void onResetPay() {
                        ResetPayListener callback = getResetPayListener();
                        if (callback != null) {
                            callback.onResetPay();
                        }
                    }
                });

                container.loadPage(url, true);
                container.setVisibility(View.VISIBLE);
            }

            // The TypedArray is recycled after both the banner and the web-page branches, because
            // obtainTypedArray results must be handed back once read.
            ic.recycle();
        }

        int rvId = getIdResId("qnet_pay_recycler_view");

        RecyclerView recyclerView = findViewById(rvId);
        // The VipAdapter constructor fills vipList, so the price update below must come after this
        // line or it would find the list empty.
        VipAdapter adapter = new VipAdapter();
        recyclerView.setAdapter(adapter);

        int openId = getIdResId("qnet_tv_open");
        openButton = findViewById(openId);
        openButton.setOnClickListener(this::onOpenClicked);
        // Shows the first plan's price on the open button, which matches the entry the adapter
        // marks as selected.
        if (!vipList.isEmpty() && vipList.get(0) != null) {
            updatePriceText(vipList.get(0).getPrice());
        }

        // 标题栏关闭按钮点击事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 加载用户评论数据
        loadComments();

        // onReady fires after the plan list, open button and comments request are set up; the
        // comments themselves may still be loading.
        if (getResetPayListener() != null){
            getResetPayListener().onReady();
        }

        // 处理服务协议点击事件
        TextView tvServiceAgreement = (TextView) findViewById(R.id.tv_pay_service_agreement);
        if (tvServiceAgreement != null) {
            tvServiceAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears notLeavingApp before opening the agreement page, so the onPause that
                    // follows does not show the overlay toast.
                    clearNotLeavingApp();
                    openAgreement(PayExecuteActivity.this);
                }
            });
        }

        // Unless the launch intent carries renew=true, the paid state is checked once at startup,
        // and a cached HAS_PAY of "1" jumps straight to the success page.
        if (!getBooleanExtra("renew")) {
            refreshAfterLogin();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdLogger.debug(TAG, "hasFocus:" + hasFocus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the page-show event on every creation, including a recreation after a
        // configuration change.
        DataSdk.recordViewAsync(this, EVENT_PAGE_SHOW);
    }

    public void notifyPayRefreshed() {
        // Does nothing when the layout has no web container.
        WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
        if (container != null) {
            container.hideHeader();
        }
    }

    /**
     * While PayController reports a payment in progress, the web header is shown again; otherwise
     * only notLeavingApp is cleared, so the next pause shows no overlay toast.
     */
    public void showPaySuccess() {
        if (PayController.getInstance().isPayInProgress()) {
            WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
            if (container != null) {
                container.showHeader();
            }
        } else {
            clearNotLeavingApp();
        }
    }

    /**
     * Starts paying for the selected plan, as the open button does.
     */
    public void startPay() {
        onOpenClicked(openButton);
    }

    /**
     * If several entries are selected the last one wins. With none selected, for example an empty
     * plan list, the tap only clears the flag and reports event 106.
     */
    private void onOpenClicked(View view) {
        clearNotLeavingApp();
        reportPayEventSimple("106", "");

        PayExecuteActivity.VipInfo selectedVip = null;
        for (PayExecuteActivity.VipInfo vipInfo : vipList) {
            if (vipInfo.isSelect()) {
                selectedVip = vipInfo;
            }
        }

        if (selectedVip != null) {
            handlePayClick(selectedVip);
        }
    }

    /**
     * With no reset handler the order is created at once. With one, creation waits for its
     * finish() call and is skipped if the activity has been destroyed by then. The order number
     * passed along is the currently cached ORDER_NUM from an earlier createOrder.
     */
    public final void handlePayClick(VipInfo selectedVip) {
        PayExecuteActivity.PayResetHandler handler = resetHandler;
        if (handler != null) {
            final PayExecuteActivity.VipInfo targetVip = selectedVip;
            final PayExecuteActivity.FinishCallback finishCallback = new PayExecuteActivity.FinishCallback() {
                @Override
                public void finish() {
                    PayExecuteActivity activity = PayExecuteActivity.this;
                    if (!activity.isDestroyed()) {
                        activity.createOrder(targetVip);
                    }
                }
            };
            handler.handleReset(finishCallback, PayCache.getInstance().getString("ORDER_NUM"));
        } else {
            createOrder(selectedVip);
        }
    }

    /**
     * Posts the plan's vipTypeNum as goodsId with retries off, then parses the raw body itself.
     * Code 600 with a non-empty data.orderNo caches the number as ORDER_NUM and moves on to
     * choosePayType. Code 607 only toasts a non-empty server message, and any other code does
     * nothing. Network errors are reported as event 105 with channel 202.
     */
    public final void createOrder(final PayExecuteActivity.VipInfo vipInfo) {
        try {
            ApiCall apiCall = HttpClient.post("api/v1/order/create");
            final JSONObject requestBody = new JSONObject();
            requestBody.put("goodsId", vipInfo.vipTypeNum);
            apiCall.upJson(requestBody.toString());
            ((ApiCall) apiCall.retryCount(0)).submit(new ApiObserver<QApiResult<String>, String>(new AppConfigCallback<String>() {
                public void onError(ApiException apiException) {
                    QLog.logDebug(TAG, "createOrder onError : " + apiException.getMessage());

                    String errorMessage = apiException.getCode() + ":" + apiException.getMessage();
                    reportPayEvent("105", "202", errorMessage);
                }

                public void onSuccess(String jsonString) {
                    try {
                        JSONObject obj = new JSONObject(jsonString);
                        // getInt, getString and getJSONObject throw JSONException when a field is
                        // missing, which lands in the catch below and stops the flow without any
                        // report.
                        int code = obj.getInt("code");
                        String message = obj.getString("message");

                        if (code == 607) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils2.showShortSafe(PayExecuteActivity.this, message);
                            }
                        } else if (code == 600) {
                            JSONObject data = obj.getJSONObject("data");
                            String orderCheckSum = data.getString("orderNo");
                            QLog.logDebug(TAG, "createOrder onSuccess---orderNo=" + orderCheckSum);
                            if (!TextUtils.isEmpty(orderCheckSum)) {
                                // 获取到订单号并存储
                                PayCache.getInstance().putString("ORDER_NUM", orderCheckSum);
                                // 现在才跳转到支付方式选择
                                choosePayType(vipInfo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {
            });
        } catch (Exception e) {
            // 忽略创建订单请求时的异常
        }
    }

    /**
     * Cancels pending order-info requests and drops the reset handler. It detaches this activity
     * from the shared AlipayLauncher only if it is still the one registered there, so another
     * page's registration stays. It stops polling so the runnable cannot re-post itself after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLogger.debug(TAG, "onDestroy");
        if (aliPayRequest != null) {
            HttpClient.cancelSubscription(aliPayRequest);
        }
        if (wxPayRequest != null) {
            HttpClient.cancelSubscription(wxPayRequest);
        }
        if (resetHandler != null) {
            resetHandler = null;
        }
        if (AlipayLauncher.instance != null && AlipayLauncher.instance.activity == this) {
            AlipayLauncher.instance.activity = null;
        }

        stopCheckPay();
    }


    public void setResetHandler(PayExecuteActivity.PayResetHandler handler) {
        this.resetHandler = handler;
    }

    /**
     * Reports 105 and returns if the activity is destroyed. Math.abs makes the gap work in both
     * directions: with lastPayClickTime 10000, a call at 12500 gives 2500 and is dropped, while a
     * call at 13001 gives 3001 and is accepted, which stores 13001.
     */
    public void startAliPay(String orderInfo,final PayExecuteActivity.VipInfo vipInfo) {
        // 新增Activity状态检查
        if (isDestroyed()) {
            String errorMessage = "2023调取支付宝之前页面已被销毁";
            reportPayEvent("105", "202", errorMessage);
            QLog.logDebug(TAG, "startAliPay---errorMessage=" + errorMessage);
            return;
        }

        // 防抖动：阻止用户在短时间内多次点击支付按钮
        long currentTime = System.currentTimeMillis();
        // 使用 Math.abs 确保无论哪个时间戳更大，都能得到正确的时间差
        if (Math.abs(lastPayClickTime - currentTime) > 3000) {// 3秒内只允许一次点击
            lastPayClickTime = currentTime;
        } else {
            return; // 如果是短时间内的重复点击，直接返回，不执行后续逻辑
        }

        // 执行支付
        currentPayType = "202";

        // currentPayType is set before the SDK starts, so onResume can report a cancel on channel
        // 202 if the user comes back and no callback arrives; each of the three callbacks clears
        // it.
        AlipayLauncher.getInstance(this).pay(orderInfo, new AlipayLauncher.PayResultListener() {

            @Override
            public void onPaySuccess() {
                // SDK success only starts server polling. Passing false shows a progress dialog on
                // each query and uses the 2000 ms interval; the paid state is set only after the
                // server returns status 1.
                clearCurrentPayType();
                scheduleStatusCheck(false, "202", vipInfo);
                QLog.logDebug(TAG, "startAliPay---onPaySuccess");
            }

            @Override
            public void onPayError(int errorCode, String errorMsg) {
                // Errors are reported as 105 and shown as a toast. The ""+ concatenation turns a
                // null message into the text "null" instead of throwing.
                clearCurrentPayType();
                String errorMessage = errorCode + ":" + errorMsg;
                reportPayEvent("105", "202", errorMessage);

                // 错误处理
                Toast.makeText(PayExecuteActivity.this, ""+ errorMsg, Toast.LENGTH_SHORT).show();
                QLog.logDebug(TAG, "startAliPay---onPayError--errorMessage=" + errorMessage);
            }

            @Override
            public void onPayCancel(String errorMessage) {
                AdLogger.debug(TAG, "onPayCancel");

                clearCurrentPayType();
                reportPayEvent("104", "202", errorMessage);
                int cancelInt = ResourceResolver.getStringId(PayExecuteActivity.this, "qnet_pay_cancel");
                Toast.makeText(PayExecuteActivity.this, cancelInt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds analytics params keyed by channel and adds to them by event type. 105 and 108 also
     * submit the reason through PayApi, report a caught exception and record
     * exception_pay_failure, while 104 reports a cancel exception. An empty reason becomes a fixed
     * placeholder only for these three types. Then, for any type, the same four fields go to two
     * report endpoints, whose errors are ignored.
     */
    public final void reportPayEvent(String eventType, String payChannel, String failureReason) {
        // 获取订单号
        String orderNum = PayCache.getInstance().getString("ORDER_NUM");
        String eventMessage = PayEventCodes.eventMessage(eventType);
        QLog.error("payEventReport,eventType:" + eventMessage + ":payChannel:" + PayEventCodes.channelName(payChannel) + ":errorMessage:" + failureReason + ":订单号：" + orderNum);

        Map<String, Object> params = new HashMap<>();
        // 通用字段
        params.put("支付方式", payChannel);

        // 根据事件类型添加特定字段并记录
        if ("105".equals(eventType)) {
            failureReason = TextUtils.isEmpty(failureReason) ? "没有原因" : failureReason;
            new PayApi().submitPayError(eventType, failureReason);
            params.put("失败原因", failureReason);

            CrashReportHelper.reportCaughtException(new PayFailureException(eventMessage));
            DataSdk.recordEvent(PayExecuteActivity.this, "exception_pay_failure", params);
        } else if ("104".equals(eventType)) {
            failureReason = TextUtils.isEmpty(failureReason) ? "没有原因" : failureReason;
            params.put("取消原因", failureReason);

            CrashReportHelper.reportCaughtException(new PayCancelException(eventMessage));
        } else if ("108".equals(eventType)) {
            failureReason = TextUtils.isEmpty(failureReason) ? "没有原因" : failureReason;
            new PayApi().submitPayError(eventType, failureReason);
            params.put("失败原因", failureReason);

            CrashReportHelper.reportCaughtException(new QueryPayStatusException(eventMessage));
            DataSdk.recordEvent(PayExecuteActivity.this, "exception_pay_failure", params);
        }

        //上报事件
        ((ApiCall) HttpClient.post("pay/eventReport")
                .params("eventType", eventType)
                .params("payChannel", payChannel)
                .params("orderNum", orderNum)
                .params("failureReason", failureReason))
                .submit(new ApiObserver<QApiResult<String>, String>(new AppConfigCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // no op
                    }
                    @Override
                    public void onSuccess(String v) {
                        AdLogger.log(eventType + payChannel + orderNum);
                    }
                }) {
                });

        // 上报支付行为
        ((ApiCall) HttpClient.post("pay/payReport")
                .params("eventType", eventType)
                .params("payChannel", payChannel)
                .params("orderNum", orderNum)
                .params("failureReason", failureReason))
                .submit(new ApiObserver<QApiResult<String>, String>(new AppConfigCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // no op
                    }
                    @Override
                    public void onSuccess(String v) {
                        AdLogger.log(eventType + payChannel + orderNum);
                    }
                }) {
                });
    }

    /**
     * A null context makes this a no-op. It is static, so other screens can open the agreement
     * without an instance.
     */
    public static void openAgreement(Context context) {
        if (context == null) return;
        PayServiceAgreementActivity.launch(context, AGREEMENT_URL);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdLogger.debug(TAG, "onResume");

        // Status bar styling depends on the is_dark_status_bar resource flag and is reapplied on
        // every resume.
        if (getResources().getBoolean(R.bool.is_dark_status_bar)) {
            ChannelUtil.setStatusBar(this, true,true,0);
        }

        // notLeavingApp is set back to true only if the page is still resumed 500 ms later; a
        // pause within that window leaves it unchanged.
        isResumed = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isResumed) {
                    notLeavingApp = true;
                }
            }
        }, 500); // 延迟0.5秒检查

        // 在onResume中重置状态
        if (wasStopped) {
            // After a stop, the page waits 500 ms for an SDK callback. If currentPayType is still
            // set then, no callback came, so one 104 is reported for that channel and the type is
            // cleared. For example, WeChat launched with "201", the user returns without paying
            // and nothing calls back: one 104 report for "201".
            wasStopped = false;
            // 延迟一小段时间后，若支付仍未回调则视为用户取消
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(currentPayType)) {
                        AdLogger.debug(TAG, "onResume onPayCancel");
                        String message = "用户退出了" + PayEventCodes.channelName(currentPayType);
                        reportPayEvent("104", currentPayType, message);
                        clearCurrentPayType();
                    }
                }
            }, 500); // 延迟500毫秒
        }
    }

    @Override
    public void onPause() {
        AdLogger.debug(TAG, "onResume:" + notLeavingApp);
        isResumed = false;
        // The warning shows when the page is paused while notLeavingApp is still true, meaning
        // none of the clearing paths ran before something covered the page.
        if (notLeavingApp) {
            ToastUtil.showText(getApplicationContext(), "您的支付界面被覆盖，请确认支付环境是否安全");
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
        AdLogger.debug(TAG, "onStop");
    }

    public final void registerHomeKeyReceiver() {
        // Registers for ACTION_CLOSE_SYSTEM_DIALOGS so home and recents presses clear
        // notLeavingApp. Each registration needs exactly one matching unregisterHomeKeyReceiver,
        // since unregistering a receiver that is not registered throws IllegalArgumentException.
        if (homeKeyReceiver != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver, filter);
        }
    }

    public final void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * Removing the pending callback stops the self-reposting loop, and nulling the field lets
     * scheduleStatusCheck start a new run. With nothing scheduled, the call only logs.
     */
    public final void stopCheckPay() {
        QLog.logDebug(TAG, "getPayStatus---successPay---stopCheckPay");
        if (mainHandler != null && checkPayRunnable != null) {
            QLog.logDebug(TAG, "getPayStatus---handler.removeCallbacks(checkPayRunnable)");
            mainHandler.removeCallbacks(checkPayRunnable);
        }
        checkPayRunnable = null;
    }

    public final void loadComments() {
        // The adapter is attached to the shared list before the request, so the list starts with
        // whatever userComments holds. The reply hides the title and list on error, null or empty
        // data; otherwise it shows them, refills userComments and refreshes the adapter.
        RecyclerView recyclerView = findViewById(R.id.rv_user_comments_list);

        // 设置布局管理器：垂直排列项目
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentsAdapter = new UserCommentsAdapter(this, userComments);
        recyclerView.setAdapter(commentsAdapter);

        // 加载用户评论数据
        new PayApi().loadUserComments(new AppConfigCallback<ArrayList<UserCommentsData>>() {
            @Override
            public void onError(ApiException apiException) {
                // 无数据或异常时隐藏评论相关元素布局
                ImageView commentsTitle = findViewById(R.id.iv_user_comments_title);
                commentsTitle.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ArrayList<UserCommentsData> objectHttpData) {
                // 检查是否有数据
                if (objectHttpData == null || objectHttpData.isEmpty()) {
                    // 无数据时隐藏评论相关元素
                    ImageView commentsTitle = findViewById(R.id.iv_user_comments_title);
                    commentsTitle.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // 有数据时显示评论相关元素
                    ImageView commentsTitle = findViewById(R.id.iv_user_comments_title);
                    commentsTitle.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // 更新数据
                    userComments.clear();
                    userComments.addAll(objectHttpData);

                    // 刷新适配器
                    if (commentsAdapter != null) {
                        commentsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * isFirstTry picks event 102 for a first attempt and 107 for a retry. The WeChat error path
     * calls this with false, so a WeChat failure with code 1 becomes an Alipay retry.
     */
    public void retryAliPay(PayExecuteActivity.VipInfo vipInfo, boolean isFirstTry) {
        if (isFirstTry) {
            reportPayEventSimple("102", "202");
        } else {
            reportPayEventSimple("107", "202");
        }
        requestAliPayOrder(vipInfo);
    }

    /**
     * Fetches the Alipay order string for the cached ORDER_NUM and the plan, with retries off, and
     * keeps the disposable for onDestroy. Errors report 105 on channel 202 with the order number
     * appended; success hands orderInfo to startAliPay, which still applies its destroyed and 3000
     * ms checks.
     */
    public final void requestAliPayOrder(PayExecuteActivity.VipInfo vipInfo) {
        QLog.logDebug(TAG, "aliPayClick");
        this.aliPayRequest = ((RequestBuilder) HttpClient.get("api/v1/goAliPay").retryCount(0)
                .params("orderNum", PayCache.getInstance().getString("ORDER_NUM"))
                .params("vipTypeNum", vipInfo.getVipTypeNum()))
                .execute(new ApiObserver<QApiResult<AliPayData>,AliPayData>(new AppConfigCallback<AliPayData>() {
            public void onError(ApiException apiException) {
                QLog.logDebug(TAG, "goAliPay onError : " + apiException.getMessage());

                String errorMessage = apiException.getCode() + ":" + apiException.getMessage() + "：支付宝支付:订单号：" + PayCache.getInstance().getString("ORDER_NUM");
                reportPayEvent("105", "202", errorMessage);
            }

            @Override
            public void onSuccess(AliPayData data) {
                QLog.logDebug(TAG, "goAliPay---onSuccess");
                String orderInfo = data.getOrderInfo();
                startAliPay(orderInfo, vipInfo);
            }
        }) {
        });
    }

    public void payWithAli(PayExecuteActivity.VipInfo vipInfo) {
        retryAliPay(vipInfo, true);
    }

    /**
     * 显示二维码支付页面
     */
    public final void showQrcodePay(PayExecuteActivity.VipInfo vipInfo) {
        // 创建并显示二维码支付对话框
        qrcodeDialog = QrcodePayDialog.newInstance(vipInfo.getVipTypeNum());
        // When the dialog reports it is done, polling starts with showDialog true: no progress
        // dialog per query and a 5000 ms interval. The QR dialog is dismissed when the payment is
        // confirmed.
        qrcodeDialog.setPayCallback(new QrcodePayDialog.PayCallback() {
            @Override
            public void onPayFinished() {
                scheduleStatusCheck(true, "203", vipInfo);
            }
        });
        qrcodeDialog.show(getSupportFragmentManager(), "QrcodePayDialog");
    }


    /**
     * 启动定时询问服务器支付情况
     */
    public final void scheduleStatusCheck(boolean showDialog, String payType, PayExecuteActivity.VipInfo vipInfo) {
        // 检查页面是否已销毁
        if (isDestroyed()) {
            QLog.logDebug(TAG, "getPayStatus---页面已销毁");
            return;
        }

        // 防重复入队
        if (checkPayRunnable != null) {
            QLog.logDebug(TAG, "getPayStatus---checkPayRunnable != null");
            return;
        }

        // 初始延迟根据二维码和其他支付方式调整
        final long initialDelay = showDialog ? 5000 : 2000L;
        // The first query waits as long as every later one. For example, after an Alipay success
        // the queries run about 2 s, 4 s and 6 s after the callback, and so on until stopCheckPay;
        // after a QR finish they run every 5 s.
        final long delay = initialDelay; // 每次查询的间隔时间
        // Reset for each new run, because a run may start after an earlier confirmed one in the
        // same activity when the page stays open for a payment in progress.
        paySuccessHandled = false;

        // The runnable re-posts itself after every query, so polling continues until stopCheckPay
        // removes it (after a confirmed payment or in onDestroy). stopCheckPay resets the field to
        // null, so the guard above lets only one polling run be active at a time.
        checkPayRunnable = new Runnable() {
            @Override
            public void run() {
                queryPayStatus(showDialog, payType, vipInfo); // 关键查询逻辑

                // 安排下次执行
                mainHandler.postDelayed(this, delay);
            }
        };

        // 立即开始计时
        mainHandler.postDelayed(checkPayRunnable, initialDelay);
    }

    /**
     * Runs once per poll. When showDialog is false, it dismisses any previous progress dialog
     * before showing a new non-cancelable one, and every reply path dismisses it again. Only
     * status 1 from the query counts as paid.
     */
    public final void queryPayStatus(boolean showDialog, String payType, PayExecuteActivity.VipInfo vipInfo) {
        // 创建并显示加载对话框
        if (!showDialog){
            dismissDialog(progressDialog);
            progressDialog = new ProgressDialog(PayExecuteActivity.this);
            progressDialog.setMessage(getResources().getString(getStringResId("qnet_downloading_data")));
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        // 调用支付状态查询接口
        QLog.logDebug(TAG, "getPayStatus--orderNo=" + PayCache.getInstance().getString("ORDER_NUM"));
        ((RequestBuilder) HttpClient.get("api/v1/order/query").params("orderNo", PayCache.getInstance().getString("ORDER_NUM")))
                .execute(new ApiObserver<QApiResult<PayStatusData>,PayStatusData>(new AppConfigCallback<PayStatusData>() {
                    public void onError(ApiException apiException) {
                        dismissDialog(progressDialog);
                        ToastUtil.showRes(PayExecuteActivity.this, getStringResId("qnet_pay_error"));
                        QLog.logDebug(TAG, "getPayStatus---onError---" + apiException.getMessage() + "--orderNo=" + PayCache.getInstance().getString("ORDER_NUM"));
                    }

                    @Override
                    public void onSuccess(PayStatusData data) {
                        if (data != null) {
                            QLog.logDebug(TAG, "getPayStatus---onSuccess---status=" + data.getStatus());
                        } else {
                            QLog.logDebug(TAG, "getPayStatus---onSuccess---data==null");
                        }
                        // Status 1 runs the success path once: the flag blocks repeats from
                        // replies still in flight, and polling stops before event 103 is reported.
                        // payType also picks the channel name given to listeners: "201" gives
                        // wechat, "203" gives qrcode, and anything else gives ali.
                        if (data != null && data.getStatus() == 1) {
                            if (paySuccessHandled) {
                                dismissDialog(progressDialog);
                                return;
                            }
                            paySuccessHandled = true;
                            stopCheckPay();
                            // 这里需要确定payType，在外部调用之前应设置好相应的支付类型
                            final String payChannel;
                            if (payType.equals("201")) {
                                reportPayEventSimple("103", "201");
                                payChannel = "wechat";
                            } else if (payType.equals("203")){
                                reportPayEventSimple("103", "203");
                                payChannel = "qrcode";
                            } else {
                                reportPayEventSimple("103", "202");
                                payChannel = "ali";
                            }

                            // 支付成功后调用统一支付上报接口
                            PayCache.getInstance().putString("HAS_PAY", "1");

                            // Both callbacks run the same success handling, so a failed loadGoPay
                            // report does not block the user from reaching the paid state.
                            new PayApi().loadGoPay(new PayApi.PayCallback() {
                                @Override
                                public void onSuccess2() {
                                    // 不论请求是否成功都处理支付成功逻辑
                                    handlePaySuccess(payChannel, vipInfo, progressDialog);
                                    QLog.logDebug(TAG, "payGoPay---onNetSuccess---payType=" + payChannel);
                                }

                                @Override
                                public void onError2(){
                                    handlePaySuccess(payChannel, vipInfo, progressDialog);
                                    QLog.logDebug(TAG, "payGoPay---onNetError---payType=" + payChannel);
                                }
                            });
                        } else {
                            // Every unconfirmed reply reports a 108 event with the status, or with
                            // a null marker, so a slow confirmation produces one report per poll
                            // while polling continues.
                            dismissDialog(progressDialog);
                            if (data != null){
                                String errorMessage = "PayStatusData:"+data.getStatus();
                                reportPayEvent("108", payType, errorMessage);
                                AdLogger.info("QNet---", String.valueOf(data.getStatus()));
                            } else {
                                String errorMessage = "PayStatusData==null";
                                reportPayEvent("108", payType, errorMessage);
                                AdLogger.info("QNet---", errorMessage);
                            }
                        }
                    }

                    // Steps run in this order: dismiss the QR dialog (allowing state loss, since
                    // this can run after state is saved), stop polling, run the onPayResult hook,
                    // notify the global and then the per-page listener, and dismiss progress.
                    // Finally it either stays, while PayController reports a payment in progress,
                    // or opens the success page and finishes.
                    private void handlePaySuccess(String payChannel, PayExecuteActivity.VipInfo vipInfo, ProgressDialog progressDialog) {
                        if (qrcodeDialog != null) {
                            qrcodeDialog.dismissAllowingStateLoss();
                        }
                        stopCheckPay();

                        onPayResult(payChannel, vipInfo);

                        PayController.PayListener payCallback = PayController.getInstance().getPayListener();
                        if (payCallback != null) {
                            payCallback.onPaySuccess(payChannel, vipInfo);
                        }

                        if (payListener != null) {
                            payListener.onPaySuccess(payChannel, vipInfo);
                        }

                        dismissDialog(progressDialog);
                        if(PayController.getInstance().isPayInProgress()){
                            QLog.logDebug(TAG, "getPayStatus---successPay---isResetPay=" + PayController.getInstance().isPayInProgress());
                        } else {
                            QLog.logDebug(TAG, "getPayStatus---successPay---startActivity(PaySuccessActivity.class)");
                            startActivityByClass(PaySuccessActivity.class);
                            finish();
                        }

                    }
                }) {
                });
    }

    public void payWithWx(PayExecuteActivity.VipInfo vipInfo) {
        retryWxPay(vipInfo, true);
    }

    /**
     * Same as retryAliPay for channel 201: event 102 on a first try, 107 on a retry, then the
     * WeChat pay info request.
     */
    public void retryWxPay(PayExecuteActivity.VipInfo vipInfo, boolean isFirstTry) {
        if (isFirstTry) {
            reportPayEventSimple("102", "201");
        } else {
            reportPayEventSimple("107", "201");
        }
        requestWxPay(vipInfo);
    }

    /**
     * Fetches the WeChat prepay fields for the cached ORDER_NUM, with retries off, and passes all
     * six to startWxPay unchanged. Errors report 105 on channel 201 with the order number
     * appended.
     */
    public final void requestWxPay(PayExecuteActivity.VipInfo vipInfo) {
        QLog.logDebug(TAG, "goWxPay");
        this.wxPayRequest = ((RequestBuilder) HttpClient.get("api/v1/goWxPay").retryCount(0)
                .params("orderNum", PayCache.getInstance().getString("ORDER_NUM"))
                .params("vipTypeNum", vipInfo.getVipTypeNum()))
                .execute(new ApiObserver<QApiResult<WxPayData>, WxPayData>(new AppConfigCallback<WxPayData>() {
            @Override
            public void onError(ApiException apiException) {
                QLog.logDebug(TAG, "goWxPay onError : " + apiException.getMessage());
                String errorMessage = apiException.getCode() + ":" + apiException.getMessage() + "：微信支付:订单号：" + PayCache.getInstance().getString("ORDER_NUM");
                reportPayEvent("105", "201", errorMessage);
            }

            @Override
            public void onSuccess(WxPayData data) {
                QLog.logDebug(TAG, "goWxPay onSuccess");
                String appId = data.getAppid();
                String partnerId = data.getPartnerid();
                String prepayId = data.getPrepayid();
                String noncestr = data.getNoncestr();
                String timestamp = data.getTimestamp();
                String sign = data.getSign();
                startWxPay(appId,partnerId,prepayId,noncestr,timestamp,sign,vipInfo);
            }
        }) {
        });
    }

    public void startWxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign,PayExecuteActivity.VipInfo vipInfo) {
        // 新增Activity状态检查
        if (isDestroyed()) {
            String errorMessage = "2024:调取Wx之前页面已被销毁";
            reportPayEvent("105", "201", errorMessage);
            QLog.logDebug(TAG, "startWXPay：" + errorMessage);
            return;
        }

        // Set before the SDK call so onResume can report a cancel on channel 201 if no callback
        // arrives; each callback below clears it.
        currentPayType = "201";
        QWxPay.getInstance(this).toWxPay(appid, partnerid, prepayid, noncestr, timestamp, sign, new QWxPay.WxPayListener() {

            @Override
            public void onPaySuccess() {
                QLog.logDebug(TAG, "startWXPay---onPaySuccess");
                clearCurrentPayType();
                scheduleStatusCheck(false, "201", vipInfo);
            }

            @Override
            public void onPayError(int i, String errorMsg) {
                clearCurrentPayType();
                String errorMessage = i + ":" + errorMsg;
                reportPayEvent("105", "201", errorMessage);
                QLog.logDebug(TAG, "startWXPay---onPayError---errorMessage=" + errorMessage);

                // Error code 1 switches to Alipay for the same plan and the same cached order,
                // reported as a retry (107); any other code only shows the message.
                if (i == 1) {
                    retryAliPay(vipInfo, false);
                } else {
                    Toast.makeText(PayExecuteActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPayCancel(String errorMessage) {
                clearCurrentPayType();
                reportPayEvent("104", "201", errorMessage);
                int cancelInt = ResourceResolver.getStringId(PayExecuteActivity.this, "qnet_pay_cancel");
                Toast.makeText(PayExecuteActivity.this, cancelInt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onPayResult(String payChannel, PayExecuteActivity.VipInfo vipInfo) {
    }

    public final void choosePayType(PayExecuteActivity.VipInfo vipInfo) {
        PayConfigData payConfigData = PayCache.getInstance().getPayConfig();
        // Example: ["Wx"] pays with WeChat at once, any other single value pays with Alipay, and a
        // null list, an empty list or two or more entries show the chooser. A null cached config
        // throws NullPointerException here.
        List<String> payTypeList = payConfigData.getPayTypeList();

        // 支付方式不为空时，只有一种则直接支付，否则弹出选择框
        if (payTypeList != null && !payTypeList.isEmpty()) {
            if (payTypeList.size() < 2) {
                if ("Wx".equals(payTypeList.get(0))) { // 如果只有一个且是微信支付
                    payWithWx(vipInfo); // 直接调用微信支付
                } else { // 剩下的情况都按支付宝支付处理
                    payWithAli(vipInfo); // 直接调用支付宝支付
                }
            } else {
                showPayDialog(vipInfo);
            }
        } else {
            showPayDialog(vipInfo);
        }
    }

    /**
     * The dialog receives the plan and hands the chosen type and plan back to onPayTypeSelected.
     */
    public final void showPayDialog(PayExecuteActivity.VipInfo vipInfo) {
        PayDialog dialog = PayDialog.newInstance22();
        dialog.setVipInfo(vipInfo);

        PayExecuteActivity activity = this;
        dialog.setListener((type, vip) -> activity.onPayTypeSelected(type, vip));
        dialog.show(getSupportFragmentManager(), "PayDialog");
    }

    /**
     * Records the click event first. Type 2 opens the QR dialog, 0 pays with Alipay, and any other
     * value, including 1, pays with WeChat.
     */
    private void onPayTypeSelected(int type, PayExecuteActivity.VipInfo vip) {
        QLog.logDebug(TAG, "点击支付 : " + type);
        DataSdk.recordViewAsync(PayExecuteActivity.this, PayExecuteActivity.EVENT_PAGE_CLICK);
        if (type == 2){
            showQrcodePay(vip);
        } else if (type == 0) {
            payWithAli(vip);
        } else {
            payWithWx(vip);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The close listener is called after super.onBackPressed, and also when the close button
        // calls onBackPressed.
        PayController.CloseListener callback = PayController.getInstance().getCloseListener();
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public void finish() {
        // Clearing notLeavingApp first keeps the pause caused by leaving this page from showing
        // the overlay toast.
        clearNotLeavingApp();
        super.finish();
    }

    /**
     * Same as reportPayEvent with an empty reason; for 104, 105 and 108 that reason becomes the
     * placeholder text.
     */
    public final void reportPayEventSimple(String eventType, String payChannel) {
        reportPayEvent(eventType, payChannel, "");
    }

    public final void clearCurrentPayType() {
        currentPayType = null;
    }

    /**
     * This starts true and is cleared by the home and recents broadcasts, the first back or home
     * key press, the open button, the agreement link, showPaySuccess when no payment is in
     * progress, and finish(). Any of these keeps the next onPause from showing the overlay toast.
     */
    public boolean notLeavingApp = true;

    // 定义HomeKeyReceiver为BroadcastReceiver的实例
    // 方法来处理Home键广播事件
    public final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KEY = "homekey";
        final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the homekey and recentapps reasons clear the flag; other reasons for the same
            // broadcast are ignored.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    // 按HOME键...
                    clearNotLeavingApp();
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                    // 按多任务键...
                    clearNotLeavingApp();
                }
            }
        }
    };

    public final void clearNotLeavingApp() {
        notLeavingApp = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back or home press counts; auto-repeat events with a repeat
        // count above 0 are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
            clearNotLeavingApp();
        }
        return super.onKeyDown(keyCode, event);
    }

    public class VipAdapter extends RecyclerView.Adapter<PayExecuteActivity.VipViewHolder> {
        public VipAdapter() {
            // Appends one VipInfo per cached VipTypeInfo to the activity's vipList and selects the
            // entry at index 0. With no cached plan types nothing is added, so the list and the
            // open button price stay empty.
            final List<VipTypeInfo> vipTypes = PayCache.getInstance().getVipTypes();

            if (vipTypes == null || vipTypes.isEmpty()) {
                return;
            }

            for (VipTypeInfo vipInfo : vipTypes) {
                PayExecuteActivity.VipInfo info = new PayExecuteActivity.VipInfo();
                info.setTitle(vipInfo.getTitle());
                info.setPrice(vipInfo.getPrice());
                info.setDescription(vipInfo.getDescription());
                info.setDeleteLine(vipInfo.isDeleteLine());
                info.setPromote(vipInfo.getPromote());
                info.setVipTypeNum(vipInfo.getVipTypeNum());
                info.setSelect((vipTypes.indexOf(vipInfo) == 0));
                vipList.add(info);
            }

        }

        @NonNull
        @Override
        public PayExecuteActivity.VipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int vipResId = getLayoutResIdByName("qnet_item_vip");
            View view = LayoutInflater.from(parent.getContext()).inflate(vipResId, parent, false);
            return new PayExecuteActivity.VipViewHolder(view);
        }

        /**
         * Tapping the plan that is already selected does nothing. Otherwise the tapped entry,
         * matched by identity, is selected and any other selected entry is cleared. Then every row
         * rebinds and the open button shows the new price.
         */
        private void onItemClick(PayExecuteActivity.VipInfo info, View view) {
            if (info.isSelect()) {
                return;
            }

            for (PayExecuteActivity.VipInfo i : vipList) {
                if (i.equals(info)) {
                    i.setSelect(true);
                } else {
                    if (i.isSelect) {
                        i.setSelect(false);
                    }
                }
            }
            notifyDataSetChanged();
            updatePriceText(info.getPrice());
        }

        @Override
        public void onBindViewHolder(@NonNull PayExecuteActivity.VipViewHolder holder, int position) {
            PayExecuteActivity.VipInfo info = vipList.get(position);
            holder.title.setText(info.getTitle());
            holder.title.setSelected(info.isSelect());

            holder.background.setContentDescription(String.valueOf(position));
            holder.background.setSelected(info.isSelect());
            holder.itemBackground.setSelected(info.isSelect());
            holder.promote.setSelected(info.isSelect());
            holder.price.setSelected(info.isSelect());

            if (!TextUtils.isEmpty(info.getPromote())) {
                holder.promote.setVisibility(View.VISIBLE);
                holder.promote.setText(info.getPromote());
            } else {
                holder.promote.setVisibility(View.GONE);
            }

            // qnet_pay_price is formatted with the plan price, and only the first character of the
            // result gets a 12 dp size, converted with the system display metrics; the rest keeps
            // the view's text size.
            int priceResId = ResourceResolver.getStringId(PayExecuteActivity.this, "qnet_pay_price");
            String priceText = getString(priceResId, info.getPrice());
            SpannableString spannable = new SpannableString(priceText);
            spannable.setSpan(
                    new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, Resources.getSystem().getDisplayMetrics())),
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            holder.price.setText(spannable);

            holder.describe.setText(info.getDescription());
            // Only the strike-through flag is toggled, other paint flags are kept. The else branch
            // is needed because recycled holders keep the strike-through from a previous row.
            if (info.isDeleteLine()) {
                holder.describe.setPaintFlags(holder.describe.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.describe.setPaintFlags(holder.describe.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            PayExecuteActivity.VipAdapter adapter = this;
            // A new click listener is set on every bind, replacing the one a recycled row had for
            // its previous plan.
            holder.itemView.setOnClickListener(v -> adapter.onItemClick(info, v));
        }

        @Override
        public int getItemCount() {
            return vipList.size();
        }
    }

    /**
     * Inner class so it can use the activity's getIdResId; most views are found by resource name,
     * while itemBackground uses a generated R id.
     */
    public class VipViewHolder extends RecyclerView.ViewHolder {
        public TextView title, price, describe, promote;
        public ImageView background;
        public View itemBackground;

        public VipViewHolder(@NonNull View itemView) {
            super(itemView);

            background = itemView.findViewById(getIdResId("qnet_vip_background"));
            promote = itemView.findViewById(getIdResId("qnet_vip_promote"));
            title = itemView.findViewById(getIdResId("qnet_vip_title"));
            price = itemView.findViewById(getIdResId("qnet_vip_price"));
            describe = itemView.findViewById(getIdResId("qnet_vip_describe"));
            itemBackground = itemView.findViewById(R.id.qnet_vip_item_backgroud);
        }
    }

    /**
     * Does nothing without a button or a price. When allowed, the text is the formatted price, a
     * space and the activate label, with the first character at 12 dp. Otherwise the button keeps
     * its layout text.
     */
    public final void updatePriceText(String priceText) {
        if (openButton == null || TextUtils.isEmpty(priceText)) {
            return;
        }
        Object tag = openButton.getTag();
        if (getResources().getBoolean(R.bool.show_open_btn_vip_price) || (tag != null && NEW_OPEN_TAG.equals(tag.toString()))) {
            int priceResId = ResourceResolver.getStringId(this, "qnet_pay_price");
            String priceString = getString(priceResId, priceText);

            int activateId = R.string.qnet_activate_now;
            String fullText = priceString + " " + getString(activateId);

            SpannableString spannable = new SpannableString(fullText);
            spannable.setSpan(
                    new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, Resources.getSystem().getDisplayMetrics())),
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );

            openButton.setText(spannable);
        }
    }

    public final void dismissDialog(ProgressDialog dialog) {
        // A null dialog or a destroyed activity is skipped, because dismissing a dialog whose
        // window is already gone can throw.
        if (dialog == null) {
            return;
        }

        if (isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * loadGoPay is called on launch (unless the "renew" flag is set) and after login, and its
     * callback checks the cached HAS_PAY flag.
     */
    public void refreshAfterLogin() {
        PayApi payApi = new PayApi();
        PayExecuteActivity activity = this;
        // The callback takes no arguments and decides only from the cached HAS_PAY value.
        payApi.loadGoPay(() -> activity.jumpToSuccessIfPaid());
    }

    /**
     * On a confirmed payment this per-page listener is notified after PayController's global
     * listener, with the same channel name and plan.
     */
    public void setPayListener(PayController.PayListener payListener) {
        this.payListener = payListener;
    }
    public ResetPayListener getResetPayListener() {
        return resetPayListener;
    }

    /**
     * Read at call time by the web page's reset callback and by initViews for onReady, so it must
     * be set before initViews checks it to receive onReady.
     */
    public void setResetPayListener(ResetPayListener resetPayListener) {
        this.resetPayListener = resetPayListener;
    }

    /**
     * Passes the text to the web container; it has no effect when the layout has no such
     * container.
     */
    public void setDisplayName(String text){
        WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
        if (container != null) {
            container.setLoginText(text);
        }

    }

    public PayController.PayListener getPayListener() {
        return payListener;
    }
}
