/*
 * Drives the phone number auth SDK for one-tap login and for token verification. startOneKeyLogin
 * obtains the PhoneNumberAuthHelper and has configureAuthPage install the page style, an extra
 * text link that opens BindPhoneActivity, and a click listener before the login token is
 * requested, so the page opens with that setup. Token results go to the caller's
 * TokenResultListener. Because userControlAuthPageCancel is set, back and close events arrive in
 * handleAuthEvent, which closes the page. startVerify is a separate path that requests a verify
 * token without configuring the page, and the type argument picks bind or login wording and
 * destination.
 */
package com.pridelor.libbase.login.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.UrlConfig;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import app.log.DensityUtils;

import org.json.JSONObject;

public class OneKeyLoginManager {
    //登录，从登录页面跳转到一键登录
    public static final String LOGIN_TYPE = "login";
    //绑定手机号，从绑定手机号页面跳转到一键登录
    public static final String BIND_TYPE = "bind";
    /**
     * Replaced on every start or configure call; null until one of them has run.
     */
    public PhoneNumberAuthHelper authHelper;
    /**
     * Context used to get the SDK instance and to load strings, drawables and the key.
     */
    public Context context;
    public static final String TAG = "OneKeyLoginManager";
    public OneKeyLoginManager(Context context) {
        this.context = context;
    }
    /**
     * 开始一键登录
     */
    public void startOneKeyLogin(TokenResultListener listener, String type) {
        // The listener given here receives the token result for the request that follows
        // configuration.
        authHelper = PhoneNumberAuthHelper.getInstance(context, listener);
        // 配置授权页面
        configureAuthPage(context, listener, type);
        // 启动一键登录流程
        authHelper.getLoginToken(context, 5000);
    }
    /**
     * 配置授权页面UI
     */
    public final void configureAuthPage(Context context, TokenResultListener listener, String type) {
        authHelper = PhoneNumberAuthHelper.getInstance(context, listener);
        authHelper.userControlAuthPageCancel();  // SDK不会自动处理关闭或物理返回按钮点击事件，需要开发者在调用授权页时注册监听回调，根据ResultCode自行处理
        // The SDK key comes from the phone_login_key string resource and is set before any token
        // request in this class.
        authHelper.setAuthSDKInfo(context.getResources().getString(R.string.phone_login_key));
        // 创建授权界面的配置
        AuthUIConfig config = new AuthUIConfig.Builder()
                .setPrivacyBefore(context.getResources().getString(R.string.phone_login_privacy_before))                //协议栏最前面的文字
                .setAppPrivacyOne(context.getResources().getString(R.string.phone_login_privacy), UrlConfig.getSecretUrl(context))  //隐私协议
                .setAppPrivacyTwo(context.getResources().getString(R.string.phone_login_service), UrlConfig.getDefaultUrl(context)) //服务协议
                .setPrivacyConectTexts(new String[]{"、", "、", "、"})                             //协议与协议之间的连接文字
                .setAppPrivacyColor(Color.parseColor("#808080"), Color.parseColor("#205589"))    //协议文字颜色+协议的填色
                .setLogBtnBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.qnet_login_btn_bg))           //授权登录按钮样式
                .setLogBtnText(BIND_TYPE.equals(type) ? context.getResources().getString(R.string.phone_bind) : context.getResources().getString(R.string.phone_one_click_login))
                .setLogBtnTypeface(Typeface.DEFAULT_BOLD)      //授权按钮的字体类型
                .setWebNavColor(Color.WHITE)                                      //H5页面导航栏颜色
                .setWebNavTextColor(Color.BLACK)                                  //H5页面导航栏字体颜色
                .setPrivacyTextSizeDp(13)                                         //协议文字的大小
                .setPrivacyMargin(55)                                             //协议文字与屏幕左右两侧的距离
                .setPrivacyAlertWidth(200)                                        //点击协议文字，弹窗的宽度
                .setLogBtnTextSizeDp(16)                                       //授权登录按钮的字体大小
                .setLogBtnHeight(50)                                           //授权登录按钮的高度
                .setLogBtnMarginLeftAndRight(40)                               //授权登录按钮与屏幕左右两侧的距离
                .setWebViewStatusBarColor(Color.TRANSPARENT)   //H5页面状态栏颜色
                .setSwitchAccHidden(true)              //隐藏“切换其他登录方式”的按钮
                .setPrivacyState(false)                                           //是否已经勾选了协议
                .setLightColor(true)
                .setStatusBarColor(Color.WHITE)     //授权页面状态栏颜色
                .setNavColor(Color.WHITE)                                         //授权页面导航栏颜色
                .setNavReturnImgDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_login_dialog_close_full)) //授权页面导航栏左侧返回按钮图标
                .setLogoImgDrawable(ContextCompat.getDrawable(context, R.drawable.ic_launcher))                        //授权页面图标
                .setLogoHeight(106)                                                            //授权页面图标高度
                .setLogoWidth(106)                                                             //授权页面图标宽度
                .setLogoOffsetY(60)                                          //授权页面图标距离导航栏的距离
                .setNumFieldOffsetY(225)      //授权页面手机号栏距离导航栏的距离
                .setSloganOffsetY(285)       //授权页面品牌文字距离导航栏的距离
                .setLogBtnOffsetY(349)         //授权登录按钮距离导航栏的距离
                .setPrivacyOffsetY(422)       //授权页面协议栏的距离导航栏的距离
                .setNumberSizeDp(32)         //授权页面手机号栏文字大小
                .setSloganTextSizeDp(13)    //授权页面品牌文字大小
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setLogBtnToastHidden(true)                        //隐藏登录按钮Toast
                .setPrivacyAlertBackgroundColor(Color.WHITE)       //隐私协议弹窗背景颜色
                .setPrivacyAlertMaskAlpha(0.5f)                    //隐私协议弹窗外的遮罩层透明度
                .setPrivacyAlertWidth(286)                         //隐私协议弹窗宽度
                .setPrivacyAlertHeight(220)                        //隐私协议弹窗高度
                .setPrivacyAlertContentMarginTop(24)               //隐私协议弹窗的正文距隐私协议弹窗顶部的位置
                .setPrivacyAlertContentMarginLeft(27)              //隐私协议弹窗的正文距隐私协议弹窗左边的距离
                .setPrivacyAlertContentMarginRight(27)             //隐私协议弹窗的正文距隐私协议弹窗右边的距离
                .setPrivacyAlertContentTextSize(14)                //隐私协议弹窗正文文字大小
                .setPrivacyAlertTitleColor(Color.BLACK)      //隐私协议弹窗标题颜色
                .setPrivacyAlertTitleOffsetY(28)             //隐私协议弹窗的标题距隐私协议弹窗顶部的位置
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)               //隐私协议弹窗标题字体类型
                .setPrivacyAlertBtnBackgroundImgDrawable(ContextCompat.getDrawable(context, R.drawable.qnet_login_btn_bg))    //隐私协议弹窗按钮图片
                .setPrivacyAlertBtnWidth(240)                      //隐私协议弹窗按钮宽度
                .setPrivacyAlertBtnHeigth(44)                      //隐私协议弹窗按钮高度
                .setPrivacyAlertCloseImgWidth(17)                  //隐私协议弹窗关闭按钮宽度
                .setPrivacyAlertCloseImgHeight(17)                 //隐私协议弹窗关闭按钮高度
                .setPrivacyAlertBtnOffsetY(127)                     //隐私协议弹窗按钮距离隐私协议弹窗顶部的位置
                .setPrivacyAlertBtnTextColor(Color.WHITE)          //隐私协议弹窗按钮颜色
                .setPrivacyAlertBtnTextSize(15)                    //隐私协议弹窗按钮字体大小
                .setPrivacyAlertPageBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_round_white_10dp))     //隐私协议弹窗样式
                .create();
        // The config leaves the agreement box unchecked and enables the privacy alert dialog with
        // auto-login after it; the login button shows bind wording only when type equals
        // BIND_TYPE.
        authHelper.setAuthUIConfig(config);

        // Adds the text view from createPhoneLoginView to the page body (root id 0) as the way to
        // switch to phone-number login.
        AuthRegisterViewConfig phoneConfig = new AuthRegisterViewConfig.Builder()
                .setView(createPhoneLoginView(context))
                .setRootViewId(0)         //适用于显示在正文区域
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // Only an exact BIND_TYPE match forwards "bind"; any other type, including
                        // null, forwards LOGIN_TYPE. The context supplied by the SDK callback
                        // starts the activity.
                        BindPhoneActivity.start(context, BIND_TYPE.equals(type) ? BIND_TYPE : LOGIN_TYPE);
                    }
                })
                .build();
        // The custom view is registered under the id phone_login_btn.
        authHelper.addAuthRegistViewConfig("phone_login_btn",phoneConfig);

        //设置授权界面的事件监听器
        authHelper.setUIClickListener((code, authContext, jsonString) -> {
            // Every page click event goes to handleAuthEvent along with the context and JSON the
            // SDK supplies.
            handleAuthEvent(code, authContext, jsonString);
        });
    }

    // 创建手机号登录布局，并设置位置
    public View createPhoneLoginView(Context context) {
        // A new view is built on each call, so each configured page gets its own instance.
        TextView phoneLoginView = new TextView(context);
        // Width wraps the text; height is 50dp converted to pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 50));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centered horizontally and held 87dp above the bottom edge of its parent.
        layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(context, 87));
        phoneLoginView.setText(R.string.qnet_to_phone_login_text);
        phoneLoginView.setTextColor(Color.parseColor("#205589"));
        // Sized in SP so the text follows the user's font scale.
        phoneLoginView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        phoneLoginView.setClickable(true);     //设置可点
        phoneLoginView.setFocusable(true);
        phoneLoginView.setLayoutParams(layoutParams);
        return phoneLoginView;
    }

    //文档中的 获取认证token
    public void startVerify(TokenResultListener listener){
        // No page is configured here; the listener is both given to getInstance and set with
        // setAuthListener, and receives the verify token or error.
        authHelper = PhoneNumberAuthHelper.getInstance(context,listener);
        authHelper.checkEnvAvailable(1); //检查当前环境
        authHelper.setAuthSDKInfo(context.getResources().getString(R.string.phone_login_key));
        authHelper.setAuthListener(listener);
        authHelper.getVerifyToken(5000);
    }

    /**
     * 授权页面事件回调
     */
    private void handleAuthEvent(String code, Context context, String jsonString) {
        // Only the three codes below close the page through quitLoginPage; any other code is
        // ignored and the page stays open.
        switch (code) {
            case "700000":
                Log.e(TAG, "点击了授权页默认返回按钮");
                authHelper.quitLoginPage();
                break;
            case "700010":
                Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                authHelper.quitLoginPage();
                break;
            case "700011":
                Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                authHelper.quitLoginPage();
                break;
            default:
                break;
        }
    }

    /**
     * 从返回的JSON中解析错误信息，解析不到时返回默认提示
     */
    public static String getErrorMessage(String json) {
        // This default is returned for null, empty or unparsable JSON and for a missing or empty
        // msg; {"msg":"timeout"} returns "timeout" while {"code":1} returns the default.
        String message = "一键登录异常";
        if (json != null && !json.isEmpty()) {
            try {
                String msg = new JSONObject(json).optString("msg", "");
                if (!msg.isEmpty()) {
                    message = msg;
                }
            } catch (Throwable e) {
                // 解析失败时使用默认提示
            }
        }
        return message;
    }

    /**
     * Returns the helper from the latest start or configure call, or null if none has run.
     */
    public PhoneNumberAuthHelper getAuthHelper() {
        return authHelper;
    }
}
