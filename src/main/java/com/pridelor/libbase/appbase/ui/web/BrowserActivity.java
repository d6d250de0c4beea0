/*
 * Opens web pages in the shared browser screen and adapts it to this app. Static launchers put the
 * address in the intent's data URI, and one of them also attaches a toolbar style. The address
 * constants are built from the base addresses in UrlConfig, so callers can pick a page and the
 * overrides can recognize it. setTitleForUrl replaces the parent's title for four known pages, and
 * getPagePrefix names one page after stripping its query string. Opening the VIP page also starts
 * the payment flow.
 */
package com.pridelor.libbase.appbase.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pridelor.libbase.UrlConfig;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.bean.ToolbarStyleBean;
import com.pridelor.libbase.paylibrary.PayManager;

public class BrowserActivity extends com.pridelor.libbase.ui.browser.BrowserActivity implements ShowAdTagInterface {

    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";

    public static final String FIX_URL = "http://vendor.example/fix/";
    public static final String FEEDBACK_URL = UrlConfig.DEFAULT_BASE_URL + "feedback/common";
    public static final String ROOT_URL_A = UrlConfig.USER_AGREEMENT_URL;
    public static final String ROOT_URL_B = UrlConfig.SECRET_URL;
    public static final String FAQ_URL = UrlConfig.DEFAULT_BASE_URL + "image/faq";
    public static final String PRODUCT_INTRO_URL = UrlConfig.DEFAULT_BASE_URL + "image/productIntro";
    public static final String ADD_ORDER_NO_URL = UrlConfig.DEFAULT_BASE_URL + "image/addOrderNo";
    public static final String TUTORIAL_URL = UrlConfig.DEFAULT_BASE_URL + "image/tutorial";

    public static final String PERMISSION_INFO_URL = UrlConfig.DEFAULT_BASE_URL + "permissionInfo/app"; //配权限的页面地址
    public static final String DEVELOPER_URL = UrlConfig.DEVELOPER_URL; //配开发者信息的页面地址
    public static final String DISCLAIMER_URL = UrlConfig.DEFAULT_BASE_URL + "image/disclaimer";
    public static final String FACE_PERMISSION_URL = UrlConfig.DEFAULT_BASE_URL + "/face/permissionInfo";
    public static final String FACE_DESCRIBE_URL = UrlConfig.DEFAULT_BASE_URL + "/face/appDescribe";

    //隐私协议二级页面
    public static final String PERSONAL_INFO_URL = UrlConfig.DEFAULT_BASE_URL + "/personal/information";
    public static final String TRIPARTITE_INFO_URL = UrlConfig.DEFAULT_BASE_URL + "/tripartite/information";
    public static final String SOUND_TRANSFORMER_CATEGORY = UrlConfig.DEFAULT_BASE_URL + "sound_transformer_category";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an application context, start
     * this screen. The address goes in the intent data, not under URL_KEY.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, com.pridelor.libbase.appbase.ui.web.BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Does the same as launch, with the arguments in the opposite order.
     */
    public static void launchFromUrl(String url, Context context) {
        Intent intent = new Intent(context, com.pridelor.libbase.appbase.ui.web.BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void launchWithToolbarStyle(String url, Context context, ToolbarStyleBean styleBean) {
        Intent intent = new Intent(context, com.pridelor.libbase.appbase.ui.web.BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        // The style goes under the "toolbarStyle" key, so ToolbarStyleBean must match a Parcelable
        // or Serializable putExtra overload.
        intent.putExtra("toolbarStyle", styleBean);
        context.startActivity(intent);
    }


    @Override
    public void setTitleForUrl(String url) {
        // The parent's title is set first and stays for any address that none of the four branches
        // matches. Matching uses exact string equality, so an address with a query string or a
        // trailing slash keeps the parent's title.
        super.setTitleForUrl(url);
        if (PERSONAL_INFO_URL.equals(url)) {
            setToolbarTitleRes(R.string.about_fragment_text_personal_information);
        } else if (TRIPARTITE_INFO_URL.equals(url)) {
            setToolbarTitleRes(R.string.about_fragment_text_tripartite_information);
        } else if (PERMISSION_INFO_URL.equals(url)) {
            setToolbarTitleRes(R.string.about_fragment_text_permissionInfo);
        } else if (DEVELOPER_URL.equals(url)) {
            setToolbarTitleRes(R.string.about_fragment_text_developer);
        }
    }

    @Override
    public String getPagePrefix() {
        // 去掉查询参数后按地址匹配页面名称
        String url = buildUrl();
        // split takes a regex, hence the escaped question mark. For example,
        // SOUND_TRANSFORMER_CATEGORY + "?id=3" gives parts[0] equal to the constant, so the fixed
        // name is returned. The length check covers an address of just "?", which split turns into
        // an empty array.
        String[] parts = url.split("\\?");
        if (parts.length > 0) {
            url = parts[0];
            if (SOUND_TRANSFORMER_CATEGORY.equals(url)) {
                return "语音变声教程网页页面";
            }
        }
        // Any other address, or an empty split, falls back to the parent's name.
        return super.getPagePrefix();
    }

    @Override
    public String getPageSuffix() {
        return "BrowserActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void showVipPage() {
        // The parent's handling runs first, then a new PayManager tries to start payment from this
        // activity.
        super.showVipPage();
        new PayManager().tryStartPay(this);
    }
}
