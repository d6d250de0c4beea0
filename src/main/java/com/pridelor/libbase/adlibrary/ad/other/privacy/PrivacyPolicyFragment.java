/*
 * Tab page that loads the target app's privacy policy page into a WebView, choosing the address
 * from the host activity's package name, and destroys that WebView when its view is torn down.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pridelor.libbase.adlibrary.R;

public class PrivacyPolicyFragment extends Fragment {
    /**
     * Kept as a field so onDestroyView can reach the WebView created in onCreateView.
     */
    public WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.qad_fragment_privacy_policy_details, container, false);
        webView = root.findViewById(R.id.webview_privacy_policy);

        // 设置 WebView 设置
        WebSettings webSettings = webView.getSettings();
        // Scripts on the loaded policy page are allowed to run.
        webSettings.setJavaScriptEnabled(true);

        // 设置 WebViewClient 和 WebChromeClient
        webView.setWebViewClient(new WebViewClient());
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app; the WebChromeClient handles page UI events such as dialogs and progress.
        webView.setWebChromeClient(new WebChromeClient());

        // 加载隐私政策 URL
        OtherAdPrivacyActivity activity = (OtherAdPrivacyActivity) getActivity();
        String packageName = activity.getTargetPackageName();
        String loadUrl = null;
        // Each known package maps to one fixed address; an unmatched package leaves loadUrl null.
        if (OtherAdPrivacyActivity.PDD_PACKAGE_NAME.equals(packageName)) {
            //pdd
            loadUrl = "https://m.pinduoduo.net/private_policy.html";
        } else if (OtherAdPrivacyActivity.TENCENT_PACKAGE_NAME.equals(packageName)) {
            //yuanbao
            loadUrl = "https://privacy.e.qq.com/app?appid=2000019090";
        } else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE_NAME.equals(packageName)) {
            loadUrl = "https://app.m.kuaishou.com/public/index.html#/protocol/privacy";
        }
        // With no address the WebView is left blank rather than being given a null URL.
        if (!TextUtils.isEmpty(loadUrl)) {
            webView.loadUrl(loadUrl);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy releases the WebView's resources when the view goes away; the field still holds
        // the destroyed instance until the next onCreateView replaces it.
        if (webView != null) {
            webView.destroy();
        }
    }

    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }
}
