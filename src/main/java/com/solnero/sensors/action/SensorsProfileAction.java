/*
 * Writes user profile properties to the Sensors Analytics SDK through
 * SensorsDataAPI.sharedInstance(). Each public method copies fields from a bean into a JSONObject,
 * mostly skipping empty strings. It then calls profileSet for values that overwrite,
 * profileSetOnce for values that keep their first recorded value, and profileIncrement for
 * counters. doSensorsUserProfile also builds a bean: it fills a ProfileLogin from a
 * SensorsUserProfile and a location JSON string, then hands it to profileSetLogin. Each method
 * catches and prints exceptions, so a failure ends that method's remaining steps without reaching
 * the caller.
 */
package com.solnero.sensors.action;

import android.content.Context;
import android.text.TextUtils;

import com.solnero.sensors.bean.ProfileActivity;
import com.solnero.sensors.bean.ProfileLaunch;
import com.solnero.sensors.bean.ProfileLogin;
import com.solnero.sensors.bean.ProfilePayment;
import com.solnero.sensors.bean.SensorsUserProfile;
import com.solnero.sensors.utils.SensorsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Only static methods and no fields. The one ordering this class relies on is doSensorsUserProfile
 * filling the bean before it calls profileSetLogin.
 */
public class SensorsProfileAction {

    /**
     * 神策指标：个人信息专用
     *
     * @param context            context
     * @param profileLogin       profileLogin
     * @param sensorsUserProfile sensorsUserProfile
     * @param userIP             userIP
     */
    public static void doSensorsUserProfile(Context context, ProfileLogin profileLogin, SensorsUserProfile sensorsUserProfile, String userIP) {

        // If userIP is not valid JSON object text, the constructor throws and the catch prints it.
        // The five location fields then keep whatever profileLogin already held, and the rest of
        // the method still runs.
        try {
            JSONObject locationInfo = new JSONObject(userIP);
            profileLogin.setHd_city(SensorsUtil.getSensorsJsonStringValue(locationInfo, "city"));
            profileLogin.setHd_province(SensorsUtil.getSensorsJsonStringValue(locationInfo, "province"));
            profileLogin.setHd_country(SensorsUtil.getSensorsJsonStringValue(locationInfo, "country"));
            profileLogin.setHd_country_code(SensorsUtil.getSensorsJsonStringValue(locationInfo, "country_code"));
            profileLogin.setHd_ip(SensorsUtil.getSensorsJsonStringValue(locationInfo, "ip"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        profileLogin.setHd_user_id(sensorsUserProfile.getUid());
        profileLogin.setHd_user_name(sensorsUserProfile.getUsername());
        profileLogin.setHd_user_type(sensorsUserProfile.getUser_type());
        profileLogin.setHd_user_nickname(sensorsUserProfile.getNickname());
        profileLogin.setHd_user_portrait(sensorsUserProfile.getHead_portrait());
        // Copies the username into one contact field chosen by user type: 1 phone, 2 email, 3
        // weixin, 4 qq. Type 5 stores the device IMEI from SensorsUtil instead, unhashed. Any
        // other type sets none of these fields and leaves the bean's existing values in place.
        switch (sensorsUserProfile.getUser_type()) {
            case 1:
                profileLogin.setHd_user_mobilephone(sensorsUserProfile.getUsername());
                break;
            case 2:
                profileLogin.setHd_user_email(sensorsUserProfile.getUsername());
                break;
            case 3:
                profileLogin.setHd_user_weixin(sensorsUserProfile.getUsername());
                break;
            case 4:
                profileLogin.setHd_user_qq(sensorsUserProfile.getUsername());
                break;
            case 5:
                profileLogin.setHd_user_did(SensorsUtil.getIMEI(context));
                break;
        }
        // All three timestamps use the same pattern, giving text of the form year-month-day
        // hour:minute:second on a 24-hour clock.
        profileLogin.setHd_user_created(SensorsUtil.getDate2String(sensorsUserProfile.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        profileLogin.setHd_user_last_login(SensorsUtil.getDate2String(sensorsUserProfile.getLastLoginTime(), "yyyy-MM-dd HH:mm:ss"));
        profileLogin.setHd_user_last_ip(sensorsUserProfile.getLastLoginIp());
        // VIP status becomes 1 or 0. Because profileSetLogin always sends this field, a non-VIP
        // login overwrites an earlier 1 with 0.
        if (sensorsUserProfile.isVIP()) {
            profileLogin.setHd_user_vip_level(1);
        } else {
            profileLogin.setHd_user_vip_level(0);
        }
        profileLogin.setHd_user_vip_enddate(SensorsUtil.getDate2String(sensorsUserProfile.getVipEndTime(), "yyyy-MM-dd HH:mm:ss"));

        // Must come last so the upload includes every field set above, including the location
        // fields from the parsed JSON.
        profileSetLogin(profileLogin);

    }

    /**
     * Profile: 开机信息.
     *
     * @param profileLaunch 开机信息
     */
    public static void profileLaunch(ProfileLaunch profileLaunch) {
        // profileSet overwrites and profileSetOnce keeps the first value. An empty JSONObject is
        // still passed when neither string is present.
        try {
            JSONObject info = new JSONObject();
            if (!TextUtils.isEmpty(profileLaunch.getHd_last_visit_date())) {
                info.put("hd_last_visit_date", profileLaunch.getHd_last_visit_date());
            }
            if (!TextUtils.isEmpty(profileLaunch.getAurora_pushid())) {
                info.put("aurora_pushid", profileLaunch.getAurora_pushid());
            }
            SensorsDataAPI.sharedInstance().profileSet(info);
            JSONObject info_once = new JSONObject();
            if (!TextUtils.isEmpty(profileLaunch.getHd_first_visit_date())) {
                info_once.put("hd_first_visit_date", profileLaunch.getHd_first_visit_date());
            }
            SensorsDataAPI.sharedInstance().profileSetOnce(info_once);
            // hd_visit_count is added to the stored counter rather than replacing it. Passing 1 on
            // each launch raises a stored 4 to 5.
            SensorsDataAPI.sharedInstance().profileIncrement("hd_visit_count", profileLaunch.getHd_visit_count());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Profile: 付费信息.
     *
     * @param profilePayment 付款信息
     */
    public static void profilePayment(ProfilePayment profilePayment) {
        try {
            JSONObject info = new JSONObject();
            if (!TextUtils.isEmpty(profilePayment.getHd_last_paid_date())) {
                info.put("hd_last_paid_date", profilePayment.getHd_last_paid_date());
            }
            SensorsDataAPI.sharedInstance().profileSet(info);
            JSONObject info_once = new JSONObject();
            if (!TextUtils.isEmpty(profilePayment.getHd_first_paid_date())) {
                info_once.put("hd_first_paid_date", profilePayment.getHd_first_paid_date());
            }
            SensorsDataAPI.sharedInstance().profileSetOnce(info_once);
            // Both counters are added in one call. For example, a paid count of 1 and consumption
            // of 30 raise stored totals of 2 and 60 to 3 and 90.
            Map<String, Number> profilesMap = new HashMap<String, Number>();
            profilesMap.put("hd_paid_count", profilePayment.getHd_paid_count());
            profilesMap.put("hd_consumption", profilePayment.getHd_consumption());
            SensorsDataAPI.sharedInstance().profileIncrement(profilesMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Profile: 用户设置信息.
     *
     * @param profileActivity 用户设置信息
     */
    public static void profileSetActivity(ProfileActivity profileActivity) {
        try {
            JSONObject info = new JSONObject();
            // Only non-empty values are sent, so a missing value leaves the stored property
            // untouched rather than clearing it.
            if (!TextUtils.isEmpty(profileActivity.getOs())) {
                info.put("hd_os", profileActivity.getOs());
            }
            if (!TextUtils.isEmpty(profileActivity.getOs_version())) {
                info.put("hd_os_version", profileActivity.getOs_version());
            }
            if (!TextUtils.isEmpty(profileActivity.getManufacturer())) {
                info.put("hd_manufacturer", profileActivity.getManufacturer());
            }
            if (!TextUtils.isEmpty(profileActivity.getModel())) {
                info.put("hd_model", profileActivity.getModel());
            }
            if (!TextUtils.isEmpty(profileActivity.getCarrier())) {
                info.put("hd_carrier", profileActivity.getCarrier());
            }
            if (!TextUtils.isEmpty(profileActivity.getHd_app_store())) {
                info.put("hd_app_store", profileActivity.getHd_app_store());
            }
            if (!TextUtils.isEmpty(profileActivity.getHd_app_platform())) {
                info.put("hd_app_platform", profileActivity.getHd_app_platform());
            }
            if (!TextUtils.isEmpty(profileActivity.getHd_last_app_id())) {
                info.put("hd_last_app_id", profileActivity.getHd_last_app_id());
            }
            if (!TextUtils.isEmpty(profileActivity.getHd_last_app_version())) {
                info.put("hd_last_app_version", profileActivity.getHd_last_app_version());
            }
            if (!TextUtils.isEmpty(profileActivity.getIdfa())) {
                info.put("idfa", profileActivity.getIdfa());
            }
            if (!TextUtils.isEmpty(profileActivity.getImei())) {
                info.put("imei", profileActivity.getImei());
            }
            if (!TextUtils.isEmpty(profileActivity.getAndroid_id())) {
                info.put("android_id", profileActivity.getAndroid_id());
            }
            if (!TextUtils.isEmpty(profileActivity.getOaid())) {
                info.put("oaid", profileActivity.getOaid());
            }
            SensorsDataAPI.sharedInstance().profileSet(info);
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            // For language "zh" and country "CN" this yields "zh_CN"; with an empty country it
            // becomes "zh_".
            String locale = language.concat("_").concat(country);
            JSONObject info_once = new JSONObject();
            info_once.put("hd_l10n_language", language);
            info_once.put("hd_l10n_country", country);
            info_once.put("hd_l10n_locale", locale);
            // The locale fields go through profileSetOnce, so the first locale recorded for the
            // user is kept even if the device language later changes.
            SensorsDataAPI.sharedInstance().profileSetOnce(info_once);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Profile: 用户登陆信息.
     *
     * @param profileLogin 用户登陆信息
     */
    public static void profileSetLogin(ProfileLogin profileLogin) {
        try {
            JSONObject info = new JSONObject();
            if (!TextUtils.isEmpty(profileLogin.getHd_user_id())) {
                info.put("hd_user_id", profileLogin.getHd_user_id());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_name())) {
                info.put("hd_user_name", profileLogin.getHd_user_name());
            }
            // User type is sent only when positive, so 0 or a negative type leaves the stored
            // value unchanged.
            if (profileLogin.getHd_user_type() > 0) {
                info.put("hd_user_type", profileLogin.getHd_user_type());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_nickname())) {
                info.put("hd_user_nickname", profileLogin.getHd_user_nickname());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_portrait())) {
                info.put("hd_user_portrait", profileLogin.getHd_user_portrait());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_mobilephone())) {
                info.put("hd_user_mobilephone", profileLogin.getHd_user_mobilephone());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_email())) {
                info.put("hd_user_email", profileLogin.getHd_user_email());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_weixin())) {
                info.put("hd_user_weixin", profileLogin.getHd_user_weixin());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_qq())) {
                info.put("hd_user_qq", profileLogin.getHd_user_qq());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_did())) {
                info.put("hd_user_did", profileLogin.getHd_user_did());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_created())) {
                info.put("hd_user_created", profileLogin.getHd_user_created());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_last_login())) {
                info.put("hd_user_last_login", profileLogin.getHd_user_last_login());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_user_last_ip())) {
                info.put("hd_user_last_ip", profileLogin.getHd_user_last_ip());
            }
            // Unlike the other fields, vip level has no check and is always sent, including 0.
            info.put("hd_user_vip_level", profileLogin.getHd_user_vip_level());
             if (!TextUtils.isEmpty(profileLogin.getHd_user_vip_enddate())) {
                 info.put("hd_user_vip_enddate", profileLogin.getHd_user_vip_enddate());
             }
            if (!TextUtils.isEmpty(profileLogin.getHd_ip())) {
                info.put("hd_ip", profileLogin.getHd_ip());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_country_code())) {
                info.put("hd_country_code", profileLogin.getHd_country_code());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_country())) {
                info.put("hd_country", profileLogin.getHd_country());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_province())) {
                info.put("hd_province", profileLogin.getHd_province());
            }
            if (!TextUtils.isEmpty(profileLogin.getHd_city())) {
                info.put("hd_city", profileLogin.getHd_city());
            }
            // All fields present are written in this single profileSet call.
            SensorsDataAPI.sharedInstance().profileSet(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Profile: VIP过期时间.
     *
     * @param hd_user_vip_enddate vip过期时间
     */
    public static void profileSetVIPEndTime(long hd_user_vip_enddate) {
        try {
            JSONObject info = new JSONObject();
            // Sent without any check on the long's value, formatted with the same pattern
            // doSensorsUserProfile uses for the VIP end date.
            info.put("hd_user_vip_enddate", SensorsUtil.getDate2String(hd_user_vip_enddate, "yyyy-MM-dd HH:mm:ss"));
            SensorsDataAPI.sharedInstance().profileSet(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
