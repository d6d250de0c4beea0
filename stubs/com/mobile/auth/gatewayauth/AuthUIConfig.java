// Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth, not served): the look of
// the authorization page. The stand-in never shows that page, so the builder keeps no settings.
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Each setter of the nested builder ignores its argument and returns the same builder, so chained
 * calls compile and run but change nothing; in the SDK these setters shape the text, colours,
 * sizes and offsets of the authorization page and its privacy dialog.
 */
public class AuthUIConfig {

    public static class Builder {
        public Builder setPrivacyBefore(String privacyBefore) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setPrivacyConectTexts(String[] connectTexts) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int color) {
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable logBtnBackgroundDrawable) {
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            return this;
        }

        public Builder setLogBtnTypeface(Typeface logBtnTypeface) {
            return this;
        }

        public Builder setWebNavColor(int webNavColor) {
            return this;
        }

        public Builder setWebNavTextColor(int webNavTextColor) {
            return this;
        }

        public Builder setPrivacyTextSizeDp(int privacyTextSizeDp) {
            return this;
        }

        public Builder setPrivacyMargin(int privacyMargin) {
            return this;
        }

        public Builder setPrivacyAlertWidth(int privacyAlertWidth) {
            return this;
        }

        public Builder setLogBtnTextSizeDp(int logBtnTextSizeDp) {
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int logBtnMarginLeftAndRight) {
            return this;
        }

        public Builder setWebViewStatusBarColor(int webViewStatusBarColor) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            return this;
        }

        public Builder setNavColor(int navColor) {
            return this;
        }

        public Builder setNavReturnImgDrawable(Drawable navReturnImgDrawable) {
            return this;
        }

        public Builder setLogoImgDrawable(Drawable logoImgDrawable) {
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            return this;
        }

        public Builder setLogoOffsetY(int logoOffsetY) {
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            return this;
        }

        public Builder setNumberSizeDp(int numberSizeDp) {
            return this;
        }

        public Builder setSloganTextSizeDp(int sloganTextSizeDp) {
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean privacyAlertIsNeedShow) {
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean privacyAlertIsNeedAutoLogin) {
            return this;
        }

        public Builder setLogBtnToastHidden(boolean logBtnToastHidden) {
            return this;
        }

        public Builder setPrivacyAlertBackgroundColor(int privacyAlertBackgroundColor) {
            return this;
        }

        public Builder setPrivacyAlertMaskAlpha(float privacyAlertMaskAlpha) {
            return this;
        }

        public Builder setPrivacyAlertHeight(int privacyAlertHeight) {
            return this;
        }

        public Builder setPrivacyAlertContentMarginTop(int privacyAlertContentMarginTop) {
            return this;
        }

        public Builder setPrivacyAlertContentMarginLeft(int privacyAlertContentMarginLeft) {
            return this;
        }

        public Builder setPrivacyAlertContentMarginRight(int privacyAlertContentMarginRight) {
            return this;
        }

        public Builder setPrivacyAlertContentTextSize(int privacyAlertContentTextSize) {
            return this;
        }

        public Builder setPrivacyAlertTitleColor(int privacyAlertTitleColor) {
            return this;
        }

        public Builder setPrivacyAlertTitleOffsetY(int privacyAlertTitleOffsetY) {
            return this;
        }

        public Builder setPrivacyAlertTitleTypeface(Typeface privacyAlertTitleTypeface) {
            return this;
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable privacyAlertBtnBackgroundImgDrawable) {
            return this;
        }

        public Builder setPrivacyAlertBtnWidth(int privacyAlertBtnWidth) {
            return this;
        }

        public Builder setPrivacyAlertBtnHeigth(int privacyAlertBtnHeight) {
            return this;
        }

        public Builder setPrivacyAlertCloseImgWidth(int privacyAlertCloseImgWidth) {
            return this;
        }

        public Builder setPrivacyAlertCloseImgHeight(int privacyAlertCloseImgHeight) {
            return this;
        }

        public Builder setPrivacyAlertBtnOffsetY(int privacyAlertBtnOffsetY) {
            return this;
        }

        public Builder setPrivacyAlertBtnTextColor(int privacyAlertBtnTextColor) {
            return this;
        }

        public Builder setPrivacyAlertBtnTextSize(int privacyAlertBtnTextSize) {
            return this;
        }

        public Builder setPrivacyAlertPageBackgroundDrawable(Drawable privacyAlertPageBackgroundDrawable) {
            return this;
        }

        /**
         * Always returns a new, empty config, unlike the SDK's, which carries the settings, so
         * passing it to PhoneNumberAuthHelper.setAuthUIConfig, whose body is empty here, has no
         * effect.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
