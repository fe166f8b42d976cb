/*
 * Shared constants and helpers for the tracking code: service base URLs and endpoint paths, JSON
 * property helpers, timestamp formatting, MD5 hex hashing, package lookups and the Android id. The
 * base URLs are read from SensorsTrackerFactory's URL manager when the class initializes, and
 * SensorsHttpRequest appends the path constants to them. Several helpers catch their own
 * exceptions and fall back to an empty string, zero or null instead of throwing.
 */
package com.solnero.sensors.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.solnero.sensors.SensorsTrackerFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtil {
    public final static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Read once during class initialization, so the URL manager must be ready by the first use of
     * SensorsUtil, and later changes to it are not seen.
     */
    public static final String SERVICE_URL_TEST = SensorsTrackerFactory.getUrlManager().getOcpcTestUrl();
    public static final String SERVICE_URL = SensorsTrackerFactory.getUrlManager().getOcpcUrl();
    public static final String AREA_URL = SensorsTrackerFactory.getUrlManager().getAreaUrl();
    /**
     * Relative paths; the matching SensorsHttpRequest method appends each one to SERVICE_URL or
     * SERVICE_URL_TEST.
     */
    public static final String BAIDU_URL = "/baidu/event_app";
    public static final String KUAI_SHOU_URL = "/ks/event";
    public static final  String OCPC_URL = "/common/event.php";
    public static final String TOUTIAO_URL = "/toutiao/event";


    public static final int REQUEST_EARER_RESULT = 1010101;



    /**
     * 添加属性
     *
     * @param jsonObject
     * @param attributes
     * @throws JSONException
     */
    public static void addAttributes(JSONObject jsonObject, Map<String,Object> attributes) throws JSONException {

        // A null or empty map leaves jsonObject unchanged; keys already present are overwritten by
        // the map's values.
        if (attributes != null && attributes.size() > 0) {
            Set<String> keys = attributes.keySet();
            for (String key : keys) {
                jsonObject.put(key, attributes.get(key));
            }
        }
    }

    //注册activity
    public static JSONObject registerActivity(String activitySting) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String path = activitySting;
        // The given string is stored under "$title", and no other properties are set.
        jsonObject.put("$title", path);
        return jsonObject;
    }



    // 注册fragment
    public static void registerFragment(String fragmentSting) {
        try {
            JSONObject jsonObject = new JSONObject();
            String fragmentPath = fragmentSting;

            jsonObject.put("$title", fragmentPath);
            // Tracks a screen view with a null first argument and the title object; any failure is
            // printed and swallowed, so callers never see it.
            SensorsDataAPI.sharedInstance().trackViewScreen(null, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getDate2String(long timeStamp, String dateFormat) {
        // timeStamp is in seconds and is scaled to milliseconds, e.g. 60 becomes 60000 ms; the
        // text uses the default locale and time zone.
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        String text = formatter.format(date);
        return text;
    }

    public static String getLocalDate2String(long timeStamp, String dateFormat) {
        // Unlike getDate2String, timeStamp here is already in milliseconds.
        Date date = new Date(timeStamp);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        String text = formatter.format(date);
        return text;
    }


    /**
     * md5加密
     *
     * @param inputText
     * @return
     */
    public static String getMD5(String inputText) {
        if (TextUtils.isEmpty(inputText)) return "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            messageDigest.update(inputText.getBytes());
            byte[] digest = messageDigest.digest();
            String strDes = "";
            for (int i = 0; i < digest.length; i++) {
                // The mask turns the signed byte into 0..255, so -1 becomes 255 and prints "ff".
                int result = digest[i] & 0xFF;
                // Values up to 0xF get a leading zero so each byte yields two hex digits, e.g. 10
                // prints "0a"; the result is 32 lowercase characters.
                if (result <= 0xF){
                    strDes += "0";
                }
                strDes += Integer.toHexString(result);
            }
            return strDes;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, and then the input comes back unhashed.
        return inputText;
    }

    public static String getVersionName(Context context) {

        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packInfo = manager.getPackageInfo(context.getPackageName(), 0);
            // On failure the "" default is returned; versionName itself may still be null.
            versionName = packInfo.versionName;


        } catch (Exception e) {

            e.printStackTrace();
        }
        return versionName;

    }

    public static String getPackageName(Context context) {
        // Stays null if the lookup throws, so callers get null rather than "".
        String pack = null;

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packInfo = manager.getPackageInfo(context.getPackageName(), 0);
            pack = packInfo.packageName;

        } catch (Exception e) {

            e.printStackTrace();
        }
        return pack;
    }



    public static String getSensorsJsonStringValue(JSONObject jsonObject, String key) {
        String value = "";
        // A missing key or JSON null yields ""; getString also turns numbers into text, so 5
        // becomes "5".
        if (!jsonObject.isNull(key)) {
            try {
                value = jsonObject.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static Long getSensorsJsonLongValue(JSONObject jsonObject, String key) {
        long value = 0;
        // A missing key, JSON null, or a value that getLong cannot convert yields 0.
        if (!jsonObject.isNull(key)) {
            try {
                value = jsonObject.getLong(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取手机Android Id，取不到时使用上次缓存的值
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sensor_shared_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String androidId = SensorsDataUtils.getIdentifier(context);
        // An empty identifier falls back to the last value cached in "sensor_shared_file", and a
        // non-empty one replaces that cache, so "" comes back only if no identifier was ever read.
        if (androidId.equals("")) {
            androidId = sp.getString("sensor_androidid", "");
        } else {
            editor.putString("sensor_androidid", androidId);
            editor.apply();
        }
        return androidId;
    }

    /**
     * IMEI 不再读取，始终返回空字符串
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        String imei = "";
        return imei;
    }

    /**
     * IMEI2 不再读取，始终返回空字符串
     *
     * @param context
     * @return
     */
    public static String getIMEI2(Context context) {
        String imei2 = "";
        return imei2;
    }
}
