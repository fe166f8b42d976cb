/*
 * Turns ad-attribution events from three feed-ad channels, plus OCPC conversions, into calls on
 * the shared SensorsThreadPoolWrapper singleton, which does the sending. Every method follows the
 * same steps. It reads the device IMEI through SensorsUtil and replaces it with its MD5 hash, or
 * with an empty string when there is none. Where a user id is given, it hashes that the same way.
 * It then hands the hashed values and the raw campaign fields to the wrapper. Methods for one
 * channel differ only in the integer event code and the amount string they pass.
 */
package com.solnero.sensors.action;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.solnero.sensors.inter.OCPCCallBack;
import com.solnero.sensors.utils.SensorsThreadPoolWrapper;
import com.solnero.sensors.utils.SensorsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Holds only static methods and no fields, so calls need no setup here and may come in any order
 * as far as this class is concerned.
 */
public class SensorsAdAction {
    /**
     * 百度信息流页面激活
     *
     * @param application    application
     * @param user_id        user_id
     * @param advertiser_id  广告账户 ID
     * @param campaign_id    推广计划 ID
     * @param idea_id        创意 ID
     * @param landing_page   落地页链接
     * @param is_simulate_ad 是否是模拟上报
     */
    public static void sendBaiduAcitivity(Application application,
                                          String user_id,
                                          String advertiser_id,
                                          String campaign_id,
                                          String idea_id,
                                          String landing_page,
                                          boolean is_simulate_ad) {
        // TextUtils.isEmpty treats null and "" alike, so har_imei ends up as either the MD5 of the
        // IMEI or "", and is never null.
        String imei = SensorsUtil.getIMEI(application);
        String har_imei = "";
        if (!TextUtils.isEmpty(imei)) {
            har_imei = SensorsUtil.getMD5(imei);
        }
        String har_user_id = "";
        // The raw user id is never forwarded; only its MD5 is sent, or "" when the id is null or
        // empty.
        if (!TextUtils.isEmpty(user_id)) {
            har_user_id = SensorsUtil.getMD5(user_id);
        }
        // Activation passes event code 1 and an empty amount string, while the payment method
        // below sends code 6 and the amount in the same positions.
        SensorsThreadPoolWrapper.getInstance().sendBaiduMessage(
                advertiser_id,
                campaign_id,
                idea_id,
                1,
                har_imei,
                har_user_id,
                "",
                landing_page,
                is_simulate_ad
        );
    }

    /**
     * 百度信息流支付成功上报
     *
     * @param paid_amount    分慎用 100等于1元
     * @param application    application
     * @param user_id        user_id
     * @param advertiser_id  广告账户 ID
     * @param campaign_id    推广计划 ID
     * @param idea_id        创意 ID
     * @param landing_page   落地页链接
     * @param is_simulate_ad 是否是模拟上报
     */
    public static void sendBaiduPaySuccessReport(float paid_amount,
                                                 Application application,
                                                 String user_id,
                                                 String advertiser_id,
                                                 String campaign_id,
                                                 String idea_id,
                                                 String landing_page,
                                                 boolean is_simulate_ad) {
        String imei = SensorsUtil.getIMEI(application);
        String har_imei = "";
        if (!TextUtils.isEmpty(imei)) {
            har_imei = SensorsUtil.getMD5(imei);
        }
        String har_user_id = "";
        if (!TextUtils.isEmpty(user_id)) {
            har_user_id = SensorsUtil.getMD5(user_id);
        }
        // Same call as activation except for code 6 and the amount. String.valueOf on a float
        // keeps a decimal part, so 1990f is sent as "1990.0" and 12.5f as "12.5"; the value is not
        // rounded or converted before sending.
        SensorsThreadPoolWrapper.getInstance().sendBaiduMessage(
                advertiser_id,
                campaign_id,
                idea_id,
                6,
                har_imei,
                har_user_id,
                String.valueOf(paid_amount),
                landing_page,
                is_simulate_ad
        );
    }

    /**
     * 快手信息流页面激活
     *
     * @param application    application
     * @param callback       快手链接后临时加的参
     * @param campaign_id    计划id
     * @param ad_id          创意id
     * @param ad_link        落地页链接
     * @param is_simulate_ad 是否是模拟上报
     */
    public static void sendKuaiShouAcitivity(Application application,
                                             String callback,
                                             String campaign_id,
                                             String ad_id,
                                             String ad_link,
                                             boolean is_simulate_ad) {
        // Kuaishou calls take no user id, so only the IMEI is hashed; callback is forwarded
        // exactly as given.
        String imei = SensorsUtil.getIMEI(application);
        String har_imei = "";
        if (!TextUtils.isEmpty(imei)) {
            har_imei = SensorsUtil.getMD5(imei);
        }
        // Argument order differs from the Baidu call: callback comes first, there is no user-id
        // slot, and the amount string sits between the IMEI hash and ad_link.
        SensorsThreadPoolWrapper.getInstance().sendKuaiShouMessage(
                callback,
                campaign_id,
                ad_id,
                1,
                har_imei,
                "",
                ad_link,
                is_simulate_ad
        );
    }

    /**
     * 快手信息流支付成功
     * @param paid_amount paid_amount
     * @param application application
     * @param callback callback
     * @param campaign_id campaign_id
     * @param ad_id ad_id
     * @param ad_link ad_link
     * @param is_simulate_ad is_simulate_ad
     */
    public static void sendKuaiShouPaySuccessReport(float paid_amount,
                                                    Application application,
                                                    String callback,
                                                    String campaign_id,
                                                    String ad_id,
                                                    String ad_link,
                                                    boolean is_simulate_ad) {
        String imei = SensorsUtil.getIMEI(application);
        String har_imei = "";
        if (!TextUtils.isEmpty(imei)) {
            har_imei = SensorsUtil.getMD5(imei);
        }
        // Code 6 with the amount as text, so 500f becomes "500.0"; callback and the ad ids pass
        // through unchanged.
        SensorsThreadPoolWrapper.getInstance().sendKuaiShouMessage(
                callback,
                campaign_id,
                ad_id,
                6,
                har_imei,
                String.valueOf(paid_amount),
                ad_link,
                is_simulate_ad
        );
    }


    /**
     * 头条信息流页面激活
     *
     * @param application    application
     * @param user_id        user_id
     * @param advertiser_id  广告主id
     * @param campaign_id    计划id
     * @param creative_id    创意id
     * @param landing_page   落地页链接
     * @param is_simulate_ad 是否是模拟上报
     */
    public static void sendTouTiaoAcitivity(Application application,
                                            String user_id,
                                            String advertiser_id,
                                            String campaign_id,
                                            String creative_id,
                                            String landing_page,
                                            boolean is_simulate_ad) {
        String imei = SensorsUtil.getIMEI(application);
        String har_imei = "";
        if (!TextUtils.isEmpty(imei)) {
            har_imei = SensorsUtil.getMD5(imei);
        }
        String har_user_id = "";
        if (!TextUtils.isEmpty(user_id)) {
            har_user_id = SensorsUtil.getMD5(user_id);
        }
        // Unlike the Baidu wrapper call, the TouTiao one takes landing_page before the hashed user
        // id and the amount after it. Swapping these positions would send the page link in the
        // user-id slot without any error.
        SensorsThreadPoolWrapper.getInstance().sendTouTiaoMessage(
                advertiser_id,
                campaign_id,
                creative_id,
                1,
                har_imei,
                landing_page,
                har_user_id,
                "",
                is_simulate_ad
        );
    }

    /**
     * 头条信息流下单上报
     *
     * @param application    application
     * @param user_id        user_id
     * @param advertiser_id  广告主id
     * @param campaign_id    计划id
     * @param creative_id    创意id
     * @param landing_page   落地页链接
     * @param is_simulate_ad 是否是模拟上报
     */
    public static void sendTouTiaoOrderReport(Application application,
                                              String user_id,
                                              String advertiser_id,
                                              String campaign_id,
                                              String creative_id,
                                              String landing_page,
                                              boolean is_simulate_ad) {
        String imei = SensorsUtil.getIMEI(application);
        String har_imei = "";
        if (!TextUtils.isEmpty(imei)) {
            har_imei = SensorsUtil.getMD5(imei);
        }
        String har_user_id = "";
        if (!TextUtils.isEmpty(user_id)) {
            har_user_id = SensorsUtil.getMD5(user_id);
        }
        // The order report uses code 5 and, like activation, an empty amount; among the TouTiao
        // calls, only the payment report carries a value.
        SensorsThreadPoolWrapper.getInstance().sendTouTiaoMessage(
                advertiser_id,
                campaign_id,
                creative_id,
                5,
                har_imei,
                landing_page,
                har_user_id,
                "",
                is_simulate_ad
        );
    }

    /**
     * 头条信息流支付上报
     *
     * @param paid_amount    分慎用 100等于1元
     * @param application    application
     * @param user_id        user_id
     * @param advertiser_id  广告主id
     * @param campaign_id    计划id
     * @param creative_id    创意id
     * @param landing_page   落地页链接
     * @param is_simulate_ad 是否是模拟上报
     */
    public static void sendTouTiaoPaySuccessReport(float paid_amount,
                                                   Application application,
                                                   String user_id,
                                                   String advertiser_id,
                                                   String campaign_id,
                                                   String creative_id,
                                                   String landing_page,
                                                   boolean is_simulate_ad) {
        String imei = SensorsUtil.getIMEI(application);
        String har_imei = "";
        if (!TextUtils.isEmpty(imei)) {
            har_imei = SensorsUtil.getMD5(imei);
        }
        String har_user_id = "";
        if (!TextUtils.isEmpty(user_id)) {
            har_user_id = SensorsUtil.getMD5(user_id);
        }
        // Code 6 with the amount in the last string slot, so 9.9f is sent as "9.9".
        SensorsThreadPoolWrapper.getInstance().sendTouTiaoMessage(
                advertiser_id,
                campaign_id,
                creative_id,
                6,
                har_imei,
                landing_page,
                har_user_id,
                String.valueOf(paid_amount),
                is_simulate_ad
        );
    }

    //mode 0 是在聚合层上报 1的话，1是在tracklick接口上报，2是在activates 接口上报
    public static void sendOCPC(Context context, String har_user_id, String os_type, String media_id, Float har_conversion_value, String har_order_id, String dzb_ocpc_name, String har_jump_id, boolean isTest, int modelType) {
        // Here the parameter named har_user_id holds the unhashed id. It is MD5-hashed into
        // user_id, and that hashed value is what the wrapper receives.
        String imei = SensorsUtil.getIMEI(context);
        String har_imei = "";
        if (!TextUtils.isEmpty(imei)) {
            har_imei = SensorsUtil.getMD5(imei);
        }
        String user_id = "";
        if (!TextUtils.isEmpty(har_user_id)) {
            user_id = SensorsUtil.getMD5(har_user_id);
        }
        // Reads the distinct id the Sensors SDK currently holds, so the OCPC record carries the
        // same id as the analytics events.
        String har_distinct_id = SensorsDataAPI.sharedInstance().getDistinctId();
        // The leading "2" is the same fixed value in both OCPC overloads. har_conversion_value is
        // a boxed Float passed on as is, without the String conversion the channel methods use,
        // and modelType carries the mode described above.
        SensorsThreadPoolWrapper.getInstance().sendOCPC(
                context,
                "2",
                har_imei,
                media_id,
                user_id,
                har_jump_id,
                os_type,
                har_distinct_id,
                har_conversion_value,
                dzb_ocpc_name,
                har_order_id,
                isTest,
                modelType
        );

    }

    /**
     * @param isTest true 为上报测试环境
                    */
    public static void sendOCPC(Context context, String user_id, String os_type,
                                String media_id, Float har_conversion_value,
                                String har_order_id, String dzb_ocpc_name,
                                String har_jump_id, boolean isTest, int modelType, OCPCCallBack ocpcCallBack) {
        String imei = SensorsUtil.getIMEI(context);
        String har_imei = "";
        if (!TextUtils.isEmpty(imei)) {
            har_imei = SensorsUtil.getMD5(imei);
        }
        String har_user_id = "";
        if (!TextUtils.isEmpty(user_id)) {
            har_user_id = SensorsUtil.getMD5(user_id);
        }

        String har_distinct_id = SensorsDataAPI.sharedInstance().getDistinctId();
        // Same arguments as the overload above, with ocpcCallBack added as the last argument; the
        // other overload passes no callback to the wrapper.
        SensorsThreadPoolWrapper.getInstance().sendOCPC(
                context,
                "2",
                har_imei,
                media_id,
                har_user_id,
                har_jump_id,
                os_type,
                har_distinct_id,
                har_conversion_value,
                dzb_ocpc_name,
                har_order_id,
                isTest,
                modelType,
                ocpcCallBack
        );
    }



}
