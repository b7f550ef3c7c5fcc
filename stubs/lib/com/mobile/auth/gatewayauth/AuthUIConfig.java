// Stand-in for the one-key sign-in SDK (not served): the page config; the stand-in shows no page, so the
// builder keeps nothing.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    public static class Builder {
        /**
         * Each setter takes any arguments as Object varargs and returns the same builder, unlike
         * the SDK, whose setters take typed values.
         */
        public Builder privacyAlertProtocolLineSpaceDp(Object... v) { return this; }
        public Builder privacyAlertProtocolNameUseUnderLine(Object... v) { return this; }
        public Builder protocolNameUseUnderLine(Object... v) { return this; }
        public Builder setAppPrivacyColor(Object... v) { return this; }
        public Builder setAppPrivacyOne(Object... v) { return this; }
        public Builder setAppPrivacyTwo(Object... v) { return this; }
        public Builder setAuthPageActIn(Object... v) { return this; }
        public Builder setAuthPageActOut(Object... v) { return this; }
        public Builder setBottomNavColor(Object... v) { return this; }
        public Builder setCheckBoxShakePath(Object... v) { return this; }
        public Builder setLightColor(Object... v) { return this; }
        public Builder setLogBtnBackgroundDrawable(Object... v) { return this; }
        public Builder setLogBtnToastHidden(Object... v) { return this; }
        public Builder setLogBtnTypeface(Object... v) { return this; }
        public Builder setLogoImgPath(Object... v) { return this; }
        public Builder setNavColor(Object... v) { return this; }
        public Builder setNavTypeface(Object... v) { return this; }
        public Builder setNumberTextSpace(Object... v) { return this; }
        public Builder setNumberTypeface(Object... v) { return this; }
        public Builder setPrivacyAlertAlignment(Object... v) { return this; }
        public Builder setPrivacyAlertBackgroundColor(Object... v) { return this; }
        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Object... v) { return this; }
        public Builder setPrivacyAlertBtnTextColor(Object... v) { return this; }
        public Builder setPrivacyAlertBtnTextColorPath(Object... v) { return this; }
        public Builder setPrivacyAlertBtnTypeface(Object... v) { return this; }
        public Builder setPrivacyAlertContentColor(Object... v) { return this; }
        public Builder setPrivacyAlertContentHorizontalMargin(Object... v) { return this; }
        public Builder setPrivacyAlertContentTextSize(Object... v) { return this; }
        public Builder setPrivacyAlertContentTypeface(Object... v) { return this; }
        public Builder setPrivacyAlertContentVerticalMargin(Object... v) { return this; }
        public Builder setPrivacyAlertCornerRadiusArray(Object... v) { return this; }
        public Builder setPrivacyAlertEntryAnimation(Object... v) { return this; }
        public Builder setPrivacyAlertExitAnimation(Object... v) { return this; }
        public Builder setPrivacyAlertHeight(Object... v) { return this; }
        public Builder setPrivacyAlertIsNeedAutoLogin(Object... v) { return this; }
        public Builder setPrivacyAlertIsNeedShow(Object... v) { return this; }
        public Builder setPrivacyAlertMaskAlpha(Object... v) { return this; }
        public Builder setPrivacyAlertOneColor(Object... v) { return this; }
        public Builder setPrivacyAlertOperatorColor(Object... v) { return this; }
        public Builder setPrivacyAlertThreeColor(Object... v) { return this; }
        public Builder setPrivacyAlertTitleBackgroundColor(Object... v) { return this; }
        public Builder setPrivacyAlertTitleColor(Object... v) { return this; }
        public Builder setPrivacyAlertTitleTextSize(Object... v) { return this; }
        public Builder setPrivacyAlertTitleTypeface(Object... v) { return this; }
        public Builder setPrivacyAlertTwoColor(Object... v) { return this; }
        public Builder setPrivacyAlertWidth(Object... v) { return this; }
        public Builder setPrivacyBefore(Object... v) { return this; }
        public Builder setPrivacyOneColor(Object... v) { return this; }
        public Builder setPrivacyOperatorColor(Object... v) { return this; }
        public Builder setPrivacyState(Object... v) { return this; }
        public Builder setPrivacyTwoColor(Object... v) { return this; }
        public Builder setProtocolNameTypeface(Object... v) { return this; }
        public Builder setProtocolShakePath(Object... v) { return this; }
        public Builder setProtocolTypeface(Object... v) { return this; }
        public Builder setScreenOrientation(Object... v) { return this; }
        public Builder setSloganTypeface(Object... v) { return this; }
        public Builder setStatusBarColor(Object... v) { return this; }
        public Builder setSwitchAccHidden(Object... v) { return this; }
        public Builder setSwitchTypeface(Object... v) { return this; }
        public Builder setVendorPrivacyPrefix(Object... v) { return this; }
        public Builder setVendorPrivacySuffix(Object... v) { return this; }
        public Builder setWebHiddeProgress(Object... v) { return this; }
        public Builder setWebNavColor(Object... v) { return this; }
        public Builder setWebNavTextSizeDp(Object... v) { return this; }
        public Builder setWebViewStatusBarColor(Object... v) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
