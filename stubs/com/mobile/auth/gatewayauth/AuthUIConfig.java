// Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth, not served): the look of
// the authorization page. The stand-in never shows that page, so the builder keeps no settings.
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class AuthUIConfig {

    public static class Builder {
        public Builder setPrivacyBefore(String a) {
            return this;
        }

        public Builder setAppPrivacyOne(String a, String b) {
            return this;
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            return this;
        }

        public Builder setPrivacyConectTexts(String[] a) {
            return this;
        }

        public Builder setAppPrivacyColor(int a, int b) {
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable a) {
            return this;
        }

        public Builder setLogBtnText(String a) {
            return this;
        }

        public Builder setLogBtnTypeface(Typeface a) {
            return this;
        }

        public Builder setWebNavColor(int a) {
            return this;
        }

        public Builder setWebNavTextColor(int a) {
            return this;
        }

        public Builder setPrivacyTextSizeDp(int a) {
            return this;
        }

        public Builder setPrivacyMargin(int a) {
            return this;
        }

        public Builder setPrivacyAlertWidth(int a) {
            return this;
        }

        public Builder setLogBtnTextSizeDp(int a) {
            return this;
        }

        public Builder setLogBtnHeight(int a) {
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int a) {
            return this;
        }

        public Builder setWebViewStatusBarColor(int a) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean a) {
            return this;
        }

        public Builder setPrivacyState(boolean a) {
            return this;
        }

        public Builder setLightColor(boolean a) {
            return this;
        }

        public Builder setStatusBarColor(int a) {
            return this;
        }

        public Builder setNavColor(int a) {
            return this;
        }

        public Builder setNavReturnImgDrawable(Drawable a) {
            return this;
        }

        public Builder setLogoImgDrawable(Drawable a) {
            return this;
        }

        public Builder setLogoHeight(int a) {
            return this;
        }

        public Builder setLogoWidth(int a) {
            return this;
        }

        public Builder setLogoOffsetY(int a) {
            return this;
        }

        public Builder setNumFieldOffsetY(int a) {
            return this;
        }

        public Builder setSloganOffsetY(int a) {
            return this;
        }

        public Builder setLogBtnOffsetY(int a) {
            return this;
        }

        public Builder setPrivacyOffsetY(int a) {
            return this;
        }

        public Builder setNumberSizeDp(int a) {
            return this;
        }

        public Builder setSloganTextSizeDp(int a) {
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean a) {
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean a) {
            return this;
        }

        public Builder setLogBtnToastHidden(boolean a) {
            return this;
        }

        public Builder setPrivacyAlertBackgroundColor(int a) {
            return this;
        }

        public Builder setPrivacyAlertMaskAlpha(float a) {
            return this;
        }

        public Builder setPrivacyAlertHeight(int a) {
            return this;
        }

        public Builder setPrivacyAlertContentMarginTop(int a) {
            return this;
        }

        public Builder setPrivacyAlertContentMarginLeft(int a) {
            return this;
        }

        public Builder setPrivacyAlertContentMarginRight(int a) {
            return this;
        }

        public Builder setPrivacyAlertContentTextSize(int a) {
            return this;
        }

        public Builder setPrivacyAlertTitleColor(int a) {
            return this;
        }

        public Builder setPrivacyAlertTitleOffsetY(int a) {
            return this;
        }

        public Builder setPrivacyAlertTitleTypeface(Typeface a) {
            return this;
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable a) {
            return this;
        }

        public Builder setPrivacyAlertBtnWidth(int a) {
            return this;
        }

        public Builder setPrivacyAlertBtnHeigth(int a) {
            return this;
        }

        public Builder setPrivacyAlertCloseImgWidth(int a) {
            return this;
        }

        public Builder setPrivacyAlertCloseImgHeight(int a) {
            return this;
        }

        public Builder setPrivacyAlertBtnOffsetY(int a) {
            return this;
        }

        public Builder setPrivacyAlertBtnTextColor(int a) {
            return this;
        }

        public Builder setPrivacyAlertBtnTextSize(int a) {
            return this;
        }

        public Builder setPrivacyAlertPageBackgroundDrawable(Drawable a) {
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
