/*
 * Holds the login library's settings: server address, device and product identifiers, extra
 * request headers, third-party app ids, policy links, and the drawable, color and string resource
 * ids and vertical offsets for the login pages. An instance comes either from the public
 * constructor, which fills the same defaults as the Builder, or from builder(), whose setters each
 * replace one field and return the builder for chaining. build() rejects a null baseUrl, androidId
 * or productInfo and then copies every builder field into a new instance. All fields are public
 * and mutable, so they can be read through the getters or directly.
 */
package com.bravotra.loginandpaylib.config;

import com.bravotra.loginandpaylib.R;

import java.util.HashMap;

public class LoginLibProperty {
    /**
     * Key of the system property that holds the server address; this class, its Builder and
     * UrlManager.serverUrl all read it, each at the moment an object is created or the method
     * runs, so changing the property later does not change objects already made.
     */
    public static final String SERVER_URL_PROPERTY = "app.server.url";

    /**
     * The server setting (system property app.server.url) unless withBaseUrl gives another.
     */
    public String baseUrl = System.getProperty(SERVER_URL_PROPERTY, "");
    /**
     * Required when building: build() throws if androidId is still null, but an instance made with
     * the public constructor keeps it null.
     */
    public String androidId;
    /**
     * Null on an instance made with the public constructor; after build() it is the builder's own
     * map, not a copy.
     */
    public HashMap<String, String> header;
    /**
     * Required when building, under the same null rule as androidId.
     */
    public String productInfo;

    public String wechatAppId;
    public String qqAppId;
    public boolean isChecked;
    public String oneKeyToken;
    /**
     * UrlManager.getOcpcChannelUrl reads this flag through LoginEntry.getInstance().getProperty()
     * to choose between the test and live channel URLs.
     */
    public boolean isDebug;

    public String privacyUrl;
    public String userAgreementUrl;
    /**
     * Defaults point at the library's bundled drawables; these fields hold R.drawable ids, so a
     * replacement should also be a drawable id.
     */
    public int backBtnResId = R.drawable.loginlib_ic_back_black;
    public int logoImgResId = R.drawable.loginlib_default_head;
    public int logBtnResId = R.drawable.loginlib_slc_login_btn;

    public int privacyCbResId = R.drawable.loginlib_slc_cb_policy;

    public int wechatResId = R.drawable.loginlib_ic_wechat;
    public int qqtResId = R.drawable.loginlib_ic_qq;
    public int phoneResId = R.drawable.loginlib_ic_phone;
    public int pageBgResId = R.drawable.loginlib_shape_page_bg;

    public int dialogBgResId = R.drawable.loginlib_shape_page_bg;
    public int dialogCancelBtnResId = R.drawable.loginlib_shape_privacy_cancel;
    public int dialogOkBtnResId = R.drawable.loginlib_shape_privacy_ok;
    /**
     * Color fields hold R.color resource ids, not ARGB values; numberColor, for example, holds the
     * id of loginlib_color_black, which must be resolved through resources before use.
     */
    public int numberColor = R.color.loginlib_color_black;
    public int logBtnTextColor = R.color.loginlib_color_black;
    public int privacyColor = R.color.loginlib_color_999999;
    public int privacyClickColor = R.color.loginlib_color_2196F3;
    public int vipHintTextColor = R.color.loginlib_color_2196F3;
    public int otherLoginTextColor = R.color.loginlib_color_999999;
    /**
     * Fields without an initializer here are 0 until the constructor assigns them.
     */
    public int phonePageTitleTextColor;
    public int phonePageInputHintTextColor;
    public int phonePageInputTextColor;
    public int dialogContentTextColor;
    public int dialogContentTextClickColor;
    public int dialogCancelTextColor;
    public int dialogOkTextColor;
    /**
     * appName and vipHintText hold R.string ids, not the text itself.
     */
    public int appName;
    public int vipHintText;

    public int logoOffsetY = 20;
    public int numFieldOffsetY = 120;
    public int vipHintOffsetY = 160;
    public int logBtnOffsetY = 230;
    public int privacyOffsetY = 300;

    /**
     * Sets the same eight defaults as the Builder constructor, so a directly constructed instance
     * matches an unmodified builder on these fields; header, androidId and productInfo stay null
     * here.
     */
    public LoginLibProperty() {
        phonePageTitleTextColor = R.color.loginlib_color_white;
        // 电话登录页面输入框提示文案颜色
        phonePageInputHintTextColor = R.color.loginlib_color_white;
        // 电话登录页面输入内容颜色
        phonePageInputTextColor = R.color.loginlib_color_white;
        // 登陆弹窗内容文字颜色
        dialogContentTextColor = R.color.loginlib_color_black;
        // 登陆弹窗点击内容文字颜色
        dialogContentTextClickColor = R.color.loginlib_color_2196F3;
        // 登陆弹窗确定和取消按钮文字颜色
        dialogOkTextColor = dialogCancelTextColor = R.color.loginlib_color_black;
        // 应用名称
        appName = R.string.loginlib_app_name;
        // vip提示内容
        vipHintText = R.string.loginlib_vip_hint;
    }

    /**
     * The Builder constructor is private, so this is the only way to get one; each call returns a
     * new builder with fresh defaults.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAndroidId() {
        return androidId;
    }

    /**
     * Returns the stored map itself; it may be null when the instance was not built through the
     * Builder.
     */
    public HashMap<String, String> getHeader() {
        return header;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public int getBackBtnResId() {
        return backBtnResId;
    }

    public int getLogoImgResId() {
        return logoImgResId;
    }

    public int getLogBtnResId() {
        return logBtnResId;
    }

    public int getPrivacyCbResId() {
        return privacyCbResId;
    }

    public int getWechatResId() {
        return wechatResId;
    }

    public int getQqtResId() {
        return qqtResId;
    }

    public int getPhoneResId() {
        return phoneResId;
    }

    public int getPageBgResId() {
        return pageBgResId;
    }

    public int getDialogBgResId() {
        return dialogBgResId;
    }

    public int getDialogCancelBtnResId() {
        return dialogCancelBtnResId;
    }

    public int getDialogOkBtnResId() {
        return dialogOkBtnResId;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public int getPrivacyColor() {
        return privacyColor;
    }

    public int getPrivacyClickColor() {
        return privacyClickColor;
    }

    public int getVipHintTextColor() {
        return vipHintTextColor;
    }

    public int getOtherLoginTextColor() {
        return otherLoginTextColor;
    }

    public int getPhonePageTitleTextColor() {
        return phonePageTitleTextColor;
    }

    public int getPhonePageInputHintTextColor() {
        return phonePageInputHintTextColor;
    }

    public int getPhonePageInputTextColor() {
        return phonePageInputTextColor;
    }

    public int getDialogContentTextColor() {
        return dialogContentTextColor;
    }

    public int getDialogContentTextClickColor() {
        return dialogContentTextClickColor;
    }

    public int getDialogCancelTextColor() {
        return dialogCancelTextColor;
    }

    public int getDialogOkTextColor() {
        return dialogOkTextColor;
    }

    /**
     * False unless set through withIsChecked or assigned directly.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public String getOneKeyToken() {
        return oneKeyToken;
    }

    /**
     * Returns a string resource id; the caller resolves it to text.
     */
    public int getAppName() {
        return appName;
    }

    public int getVipHintText() {
        return vipHintText;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getVipHintOffsetY() {
        return vipHintOffsetY;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public String getProductInfo() {
        return productInfo;
    }

    /**
     * Mirrors the outer class's fields and defaults, except that header starts as an empty map so
     * addHeader can put into it without a null check.
     */
    public static final class Builder {
        /**
         * Read when the builder is created; if the property is unset this is "", which build()
         * accepts because it checks only for null.
         */
        public String baseUrl = System.getProperty(SERVER_URL_PROPERTY, "");
        public String androidId;
        /**
         * This map is handed to the built property by reference, so headers added after build()
         * also show up in that property.
         */
        public HashMap<String, String> header = new HashMap<>();
        public String productInfo;

        public String wechatAppId;
        public String qqAppId;
        public boolean isChecked;
        public String oneKeyToken;
        public boolean isDebug;

        public String privacyUrl;
        public String userAgreementUrl;
        public int backBtnResId = R.drawable.loginlib_ic_back_black;
        public int logoImgResId = R.drawable.loginlib_default_head;
        public int logBtnResId = R.drawable.loginlib_slc_login_btn;
        public int privacyCbResId = R.drawable.loginlib_slc_cb_policy;
        public int wechatResId = R.drawable.loginlib_ic_wechat;
        public int qqtResId = R.drawable.loginlib_ic_qq;
        public int phoneResId = R.drawable.loginlib_ic_phone;
        public int pageBgResId = R.drawable.loginlib_shape_page_bg;
        public int dialogBgResId = R.drawable.loginlib_shape_page_bg;
        public int dialogCancelBtnResId = R.drawable.loginlib_shape_privacy_cancel;
        public int dialogOkBtnResId = R.drawable.loginlib_shape_privacy_ok;
        public int numberColor = R.color.loginlib_color_black;
        public int logBtnTextColor = R.color.loginlib_color_black;
        public int privacyColor = R.color.loginlib_color_999999;
        public int privacyClickColor = R.color.loginlib_color_2196F3;
        public int vipHintTextColor = R.color.loginlib_color_2196F3;
        public int otherLoginTextColor = R.color.loginlib_color_999999;
        public int phonePageTitleTextColor;
        public int phonePageInputHintTextColor;
        public int phonePageInputTextColor;
        public int dialogContentTextColor;
        public int dialogContentTextClickColor;
        public int dialogCancelTextColor;
        public int dialogOkTextColor;
        public int appName;
        public int vipHintText;

        public int logoOffsetY = 20;
        public int numFieldOffsetY = 120;
        public int vipHintOffsetY = 160;
        public int logBtnOffsetY = 230;
        public int privacyOffsetY = 300;

        /**
         * Assigns the same values as the outer constructor so that both creation paths share
         * defaults.
         */
        private Builder() {
            // 电话登录页面标题字体颜色
            phonePageTitleTextColor = R.color.loginlib_color_white;
            // 电话登录页面输入框提示文案颜色
            phonePageInputHintTextColor = R.color.loginlib_color_white;
            // 电话登录页面输入内容颜色
            phonePageInputTextColor = R.color.loginlib_color_white;
            // 登陆弹窗内容文字颜色
            dialogContentTextColor = R.color.loginlib_color_black;
            // 登陆弹窗点击内容文字颜色
            dialogContentTextClickColor = R.color.loginlib_color_2196F3;
            // 登陆弹窗确定和取消按钮文字颜色
            dialogOkTextColor = dialogCancelTextColor = R.color.loginlib_color_black;
            // 应用名称
            appName = R.string.loginlib_app_name;
            // vip提示内容
            vipHintText = R.string.loginlib_vip_hint;
        }

        /**
         * 一定不能为空
         */
        public Builder withBaseUrl(String baseUrl) {
            // build() rejects only null; an empty string passes its check.
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * 一定不能为空
         */
        public Builder withAndroidId(String androidId) {
            // Only null is rejected by build(); an empty string is accepted.
            this.androidId = androidId;
            return this;
        }

        /**
         * 一定不能为空
         */
        public Builder withProductInfo(String productInfo) {
            // Same null-only check in build() as withAndroidId.
            this.productInfo = productInfo;
            return this;
        }

        /**
         * A repeated key replaces the earlier value, since this is a plain HashMap put.
         */
        public Builder addHeader(String key, String value) {
            this.header.put(key, value);
            return this;
        }

        public Builder withWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }

        public Builder withQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        /**
         * Once built, this flag decides which OCPC channel URL UrlManager returns.
         */
        public Builder withIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder withPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        public Builder withUserAgreementUrl(String userAgreementUrl) {
            this.userAgreementUrl = userAgreementUrl;
            return this;
        }

        /**
         * No resource setter checks its argument; any int, including 0, is stored as given.
         */
        public Builder withBackBtnResId(int backBtnResId) {
            this.backBtnResId = backBtnResId;
            return this;
        }

        public Builder withLogoImgResId(int logoImgResId) {
            this.logoImgResId = logoImgResId;
            return this;
        }

        public Builder withLogBtnResId(int logBtnResId) {
            this.logBtnResId = logBtnResId;
            return this;
        }

        public Builder withPrivacyCbResId(int privacyCbResId) {
            this.privacyCbResId = privacyCbResId;
            return this;
        }

        public Builder withWechatResId(int wechatResId) {
            this.wechatResId = wechatResId;
            return this;
        }

        public Builder withQqtResId(int qqtResId) {
            this.qqtResId = qqtResId;
            return this;
        }

        public Builder withPhoneResId(int phoneResId) {
            this.phoneResId = phoneResId;
            return this;
        }

        public Builder withPageBgResId(int pageBgResId) {
            this.pageBgResId = pageBgResId;
            return this;
        }

        public Builder withDialogBgResId(int dialogBgResId) {
            this.dialogBgResId = dialogBgResId;
            return this;
        }

        public Builder withDialogCancelBtnResId(int dialogCancelBtnResId) {
            this.dialogCancelBtnResId = dialogCancelBtnResId;
            return this;
        }

        public Builder withDialogOkBtnResId(int dialogOkBtnResId) {
            this.dialogOkBtnResId = dialogOkBtnResId;
            return this;
        }

        public Builder withNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public Builder withLogBtnTextColor(int logBtnTextColor) {
            this.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder withPrivacyColor(int privacyColor) {
            this.privacyColor = privacyColor;
            return this;
        }

        public Builder withPrivacyClickColor(int privacyClickColor) {
            this.privacyClickColor = privacyClickColor;
            return this;
        }

        public Builder withVipHintTextColor(int vipHintTextColor) {
            this.vipHintTextColor = vipHintTextColor;
            return this;
        }

        public Builder withOtherLoginTextColor(int otherLoginTextColor) {
            this.otherLoginTextColor = otherLoginTextColor;
            return this;
        }

        public Builder withPhonePageTitleTextColor(int phonePageTitleTextColor) {
            this.phonePageTitleTextColor = phonePageTitleTextColor;
            return this;
        }

        public Builder withPhonePageInputHintTextColor(int phonePageInputHintTextColor) {
            this.phonePageInputHintTextColor = phonePageInputHintTextColor;
            return this;
        }

        public Builder withPhonePageInputTextColor(int phonePageInputTextColor) {
            this.phonePageInputTextColor = phonePageInputTextColor;
            return this;
        }

        public Builder withDialogContentTextColor(int dialogContentTextColor) {
            this.dialogContentTextColor = dialogContentTextColor;
            return this;
        }

        public Builder withDialogContentTextClickColor(int dialogContentTextClickColor) {
            this.dialogContentTextClickColor = dialogContentTextClickColor;
            return this;
        }

        public Builder withDialogCancelTextColor(int dialogCancelTextColor) {
            this.dialogCancelTextColor = dialogCancelTextColor;
            return this;
        }

        public Builder withDialogOkTextColor(int dialogOkTextColor) {
            this.dialogOkTextColor = dialogOkTextColor;
            return this;
        }

        public Builder withIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
            return this;
        }

        /**
         * Optional; build() does not check it.
         */
        public Builder withOneKeyToken(String oneKeyToken) {
            this.oneKeyToken = oneKeyToken;
            return this;
        }

        /**
         * Expects a string resource id, as the default R.string.loginlib_app_name shows.
         */
        public Builder withAppName(int appName) {
            this.appName = appName;
            return this;
        }

        public Builder withVipHintText(int vipHintText) {
            this.vipHintText = vipHintText;
            return this;
        }

        /**
         * Offsets are stored as given, with no range or ordering check against the other offsets.
         */
        public Builder withLogoOffsetY(int logoOffsetY) {
            this.logoOffsetY = logoOffsetY;
            return this;
        }

        public Builder withNumFieldOffsetY(int numFieldOffsetY) {
            this.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder withVipHintOffsetY(int vipHintOffsetY) {
            this.vipHintOffsetY = vipHintOffsetY;
            return this;
        }

        public Builder withLogBtnOffsetY(int logBtnOffsetY) {
            this.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder withPrivacyOffsetY(int privacyOffsetY) {
            this.privacyOffsetY = privacyOffsetY;
            return this;
        }

        /**
         * Checks run in the order baseUrl, androidId, productInfo, and the first null one throws
         * IllegalArgumentException with a message naming that field.
         */
        public LoginLibProperty build() {
            // Example: with app.server.url unset and no withBaseUrl call, baseUrl is "" and
            // passes; a call to withBaseUrl(null) makes build() throw here.
            if (null == baseUrl) {
                throw new IllegalArgumentException("baseUrl不能为空");
            }

            if (null == androidId) {
                throw new IllegalArgumentException("androidId不能为空");
            }

            if (null == productInfo) {
                throw new IllegalArgumentException("productInfo不能为空");
            }

            // The constructor's defaults are all overwritten by the assignments below, so only the
            // builder's values reach the result.
            LoginLibProperty property = new LoginLibProperty();
            property.dialogCancelBtnResId = this.dialogCancelBtnResId;
            property.phonePageInputTextColor = this.phonePageInputTextColor;
            property.appName = this.appName;
            property.vipHintText = this.vipHintText;
            property.privacyClickColor = this.privacyClickColor;
            property.privacyColor = this.privacyColor;
            property.phoneResId = this.phoneResId;
            property.privacyUrl = this.privacyUrl;
            property.pageBgResId = this.pageBgResId;
            property.wechatAppId = this.wechatAppId;
            property.dialogBgResId = this.dialogBgResId;
            property.privacyOffsetY = this.privacyOffsetY;
            property.userAgreementUrl = this.userAgreementUrl;
            property.dialogOkBtnResId = this.dialogOkBtnResId;
            property.logoOffsetY = this.logoOffsetY;
            property.dialogOkTextColor = this.dialogOkTextColor;
            property.oneKeyToken = this.oneKeyToken;
            property.vipHintOffsetY = this.vipHintOffsetY;
            property.logBtnResId = this.logBtnResId;
            property.wechatResId = this.wechatResId;
            property.dialogContentTextColor = this.dialogContentTextColor;
            property.privacyCbResId = this.privacyCbResId;
            property.logoImgResId = this.logoImgResId;
            property.dialogCancelTextColor = this.dialogCancelTextColor;
            property.numFieldOffsetY = this.numFieldOffsetY;
            property.phonePageInputHintTextColor = this.phonePageInputHintTextColor;
            property.logBtnOffsetY = this.logBtnOffsetY;
            property.androidId = this.androidId;
            property.productInfo = this.productInfo;
            // The map is shared rather than copied, so every property built from the same builder
            // holds the same header map.
            property.header = this.header;
            property.logBtnTextColor = this.logBtnTextColor;
            property.isChecked = this.isChecked;
            property.isDebug = this.isDebug;
            property.numberColor = this.numberColor;
            property.baseUrl = this.baseUrl;
            property.vipHintTextColor = this.vipHintTextColor;
            property.phonePageTitleTextColor = this.phonePageTitleTextColor;
            property.qqAppId = this.qqAppId;
            property.qqtResId = this.qqtResId;
            property.dialogContentTextClickColor = this.dialogContentTextClickColor;
            property.backBtnResId = this.backBtnResId;
            property.otherLoginTextColor = this.otherLoginTextColor;
            // Each call returns a new instance, so one builder can produce several properties.
            return property;
        }

    }
}
