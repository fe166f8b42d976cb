/*
 * Stands in for the phone-number one-click auth SDK (com.mobile.auth.gatewayauth), which can't be
 * had here.
 */
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

/** The look of the SDK's login page; the stand-in keeps the settings by name. */
public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setStatusBarHidden(boolean value) {
            values.put("statusBarHidden", value);
            return this;
        }

        public Builder setNavHidden(boolean value) {
            values.put("navHidden", value);
            return this;
        }

        public Builder setWebNavReturnImgDrawable(android.graphics.drawable.Drawable value) {
            values.put("webNavReturnImgDrawable", value);
            return this;
        }

        public Builder setWebNavColor(int value) {
            values.put("webNavColor", value);
            return this;
        }

        public Builder setWebNavTextColor(int value) {
            values.put("webNavTextColor", value);
            return this;
        }

        public Builder setLogoImgDrawable(android.graphics.drawable.Drawable value) {
            values.put("logoImgDrawable", value);
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            values.put("logoOffsetY", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            values.put("logoHeight", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            values.put("logoWidth", value);
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            values.put("sloganHidden", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            values.put("numberColor", value);
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            values.put("numFieldOffsetY", value);
            return this;
        }

        public Builder setNumberSizeDp(int value) {
            values.put("numberSizeDp", value);
            return this;
        }

        public Builder setLogBtnText(String value) {
            values.put("logBtnText", value);
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(android.graphics.drawable.Drawable value) {
            values.put("logBtnBackgroundDrawable", value);
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            values.put("logBtnTextColor", value);
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            values.put("logBtnOffsetY", value);
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            values.put("switchAccHidden", value);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String value) {
            values.put("vendorPrivacyPrefix", value);
            return this;
        }

        public Builder setVendorPrivacySuffix(String value) {
            values.put("vendorPrivacySuffix", value);
            return this;
        }

        public Builder setProtocolGravity(int value) {
            values.put("protocolGravity", value);
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            values.put("privacyOffsetY", value);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean value) {
            values.put("logBtnToastHidden", value);
            return this;
        }

        public Builder setPageBackgroundDrawable(android.graphics.drawable.Drawable value) {
            values.put("pageBackgroundDrawable", value);
            return this;
        }

        public Builder setAppPrivacyColor(int color, int clickColor) {
            values.put("appPrivacyColor", color);
            values.put("appPrivacyClickColor", clickColor);
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            values.put("appPrivacyOneName", name);
            values.put("appPrivacyOneUrl", url);
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            values.put("appPrivacyTwoName", name);
            values.put("appPrivacyTwoUrl", url);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
