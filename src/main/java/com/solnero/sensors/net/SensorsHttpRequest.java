/*
 * Sends tracking and lookup requests over HttpURLConnection and returns each response body as a
 * string. Every method opens a POST connection with 60-second connect and read timeouts and the
 * static productId in an X-Product header, then reads the reply line by line. sendAreaDatas posts
 * no body and authenticates with a time header and an MD5 credential. The other four build a JSON
 * body from their arguments and post it to SensorsUtil.SERVICE_URL, or SERVICE_URL_TEST when
 * sandbox is true, plus a path of their own. Failures reach the caller as thrown exceptions;
 * sendOCPC catches them only to reset its "hd_utm_source" preference and then rethrows.
 */
package com.solnero.sensors.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solnero.sensors.utils.OCPCUtils;
import com.solnero.sensors.utils.SensorsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SensorsHttpRequest {
    /**
     * Read at each call and sent unchanged as the X-Product header by every method here; it starts
     * as the empty string, so an assignment affects every later request.
     */
    public static String productId = "";
    /**
     * 请求地区与时间数据
     */
    public static String sendAreaDatas() throws Exception {
        // Seconds since the epoch; integer division drops the milliseconds, so 1999 ms becomes 1
        // s.
        Long unixTime = System.currentTimeMillis() / 1000;

        StringBuilder res = new StringBuilder();
        // %010d left-pads to ten digits, so 42 becomes "0000000042"; this one string feeds both
        // the signature and the X-HM-Time header, so the two always agree.
        String unixTimeStr = String.format("%010d", unixTime);
        String url = "/api/location_and_time";
        String source = "YOUR_AREA_API_SECRET";
        // 签名：接口路径、密钥与时间戳拼接后取 MD5
        String original = url + "&&" + source + "&" + unixTimeStr;
        // The credential is the lowercase 32-digit hex MD5 of the joined text, e.g. for time
        // "0000000042" the input ends in "&0000000042".
        String sign = SensorsUtil.getMD5(original);
        // The request goes to AREA_URL; the path held in url above is used only inside the
        // signature.
        String apiUrl = SensorsUtil.AREA_URL;
        URL url1 = new URL(apiUrl);
        HttpURLConnection httpConn = (HttpURLConnection) url1.openConnection();
        // Output is enabled, but no body is ever written; connect opens the link and
        // getInputStream fetches the reply.
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // Post 请求不能使用缓存
        httpConn.setUseCaches(false);
        httpConn.setConnectTimeout(60000);
        httpConn.setReadTimeout(60000);
        httpConn.setInstanceFollowRedirects(true);
        httpConn.setRequestProperty("X-Product", productId);
        httpConn.setRequestProperty("Charsert", "UTF-8");
        httpConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        httpConn.setRequestProperty("X-HM-Time", unixTimeStr);
        httpConn.setRequestProperty("X-HM-Credential", sign);
        httpConn.connect();
        // getInputStream throws an IOException when the status is 400 or above, so an error reply
        // becomes an exception instead of a returned body.
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
        String line = "";
        while ((line = reader.readLine()) != null) {
            // Lines are concatenated with no separator here, unlike the other methods, which
            // append "\n" after each line.
            res.append(line);
        }
        return res.toString();
    }

    /**
     * 百度
     */
    @SuppressWarnings("resource")
    public static String sendBaiduFromPost(String app_id, String app_version, String app_store, int event_type, String device_id, String android_id, String price, String oaid, boolean sandbox) throws Exception {
        String SERVICE_URL = SensorsUtil.SERVICE_URL;
        // Sandbox mode swaps only the base address; the BAIDU_URL path is appended either way.
        if (sandbox) {
            SERVICE_URL = SensorsUtil.SERVICE_URL_TEST;
        }
        String url = SERVICE_URL + SensorsUtil.BAIDU_URL;
        URL url1 = new URL(url);
        HttpURLConnection httpConn = (HttpURLConnection) url1.openConnection();
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // Post 请求不能使用缓存
        httpConn.setUseCaches(false);
        httpConn.setConnectTimeout(60000);
        httpConn.setReadTimeout(60000);
        httpConn.setInstanceFollowRedirects(true);
        httpConn.setRequestProperty("X-Product", productId);
        httpConn.setRequestProperty("Charsert", "UTF-8");
        httpConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
        // 要注意的是connection.getOutputStream会隐含的进行connect。
        httpConn.connect();
        DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());

        JSONObject jsonParam = new JSONObject();
        // The platform is fixed at 2, the same value OCPCUtils.getHD_APP_PLATFORM returns.
        jsonParam.put("hd_app_platform", 2);
        jsonParam.put("hd_app_id", app_id);
        jsonParam.put("hd_app_version", app_version);
        jsonParam.put("hd_app_store", app_store);
        jsonParam.put("hd_event_type", event_type);
        jsonParam.put("device_id", device_id);
        jsonParam.put("android_id", android_id);
        jsonParam.put("oaid", oaid);
        // The distinct id comes from the SensorsDataAPI shared instance, not from the caller, and
        // is sent only when it is non-empty.
        String distinctID = SensorsDataAPI.sharedInstance().getDistinctId();
        if (!TextUtils.isEmpty(distinctID)) {
            jsonParam.put("distinct_id", distinctID);
        }
        // A null or empty price leaves the key out entirely rather than sending an empty string.
        if (!TextUtils.isEmpty(price)) {
            jsonParam.put("price", price);
        }
        // writeBytes emits one byte per char and keeps only its low eight bits.
        out.writeBytes(jsonParam.toString());
        out.flush();
        // Closing the output stream ends the request body before the reply is read.
        out.close();

        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
        StringBuffer msg = new StringBuffer();
        String line;
        while ((line = reader.readLine()) != null) {
            msg.append(line);
            // Each line is followed by "\n", so a one-line reply "ok" is returned as "ok\n" and an
            // empty reply as "".
            msg.append("\n");

        }
        reader.close();
        httpConn.disconnect();
        return msg.toString();
    }

    /**
     * 快手
     */
    @SuppressWarnings("resource")
    public static String sendKuaiShouFromPost(String app_id, String app_version, String app_store, int event_type, String device_id, String price, String oaid, boolean sandbox) throws Exception {
        // Same request flow as sendBaiduFromPost, but posted to KUAI_SHOU_URL, and the JSON
        // carries no android_id field.
        String SERVICE_URL = SensorsUtil.SERVICE_URL;
        if (sandbox) {
            SERVICE_URL = SensorsUtil.SERVICE_URL_TEST;
        }
        String url = SERVICE_URL + SensorsUtil.KUAI_SHOU_URL;
        URL url1 = new URL(url);
        HttpURLConnection httpConn = (HttpURLConnection) url1.openConnection();
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // Post 请求不能使用缓存
        httpConn.setUseCaches(false);
        httpConn.setConnectTimeout(60000);
        httpConn.setReadTimeout(60000);
        httpConn.setInstanceFollowRedirects(true);
        httpConn.setRequestProperty("X-Product",productId);
        httpConn.setRequestProperty("Charsert", "UTF-8");
        httpConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
        // 要注意的是connection.getOutputStream会隐含的进行connect。
        httpConn.connect();
        DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("hd_app_platform", 2);
        jsonParam.put("hd_app_id", app_id);
        jsonParam.put("hd_app_version", app_version);
        jsonParam.put("hd_app_store", app_store);
        jsonParam.put("hd_event_type", event_type);
        jsonParam.put("device_id", device_id);
        // oaid is put as given; with org.json a null value removes the key instead of sending
        // null.
        jsonParam.put("oaid", oaid);
        String distinctID = SensorsDataAPI.sharedInstance().getDistinctId();
        if (!TextUtils.isEmpty(distinctID)) {
            jsonParam.put("distinct_id", distinctID);
        }
        if (!TextUtils.isEmpty(price)) {
            jsonParam.put("price", price);
        }
        out.writeBytes(jsonParam.toString());
        out.flush();
        out.close();
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
        StringBuffer msg = new StringBuffer();
        String line;
        while ((line = reader.readLine()) != null) {
            msg.append(line);
            msg.append("\n");
        }
        reader.close();
        httpConn.disconnect();
        return msg.toString();
    }


    /**
     * OCPC 事件上报；失败时把 hd_utm_source 标记重置为 false
     */
    @SuppressWarnings("resource")
    public static String sendOCPC(Context context, String hd_app_platform, String imei, String oaid, String android_id, String hd_event_type,
                                  String hd_app_id, String distinct_id, Float price, String hd_app_store, String hd_app_version, boolean sandbox,int lowcost_pay) throws Exception {


            // The flag is set to true before any network work; on failure, including a thrown
            // exception, it is set back to false below.
            SharedPreferences sharedPreferences = context.getSharedPreferences("sensors_hd_progress",Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("hd_utm_source",true).apply();




        String SERVICE_URL = SensorsUtil.SERVICE_URL;
        if (sandbox) {
            SERVICE_URL = SensorsUtil.SERVICE_URL_TEST;
        }
        // Every step that can fail from here on sits inside the try, so any exception resets the
        // flag before it is rethrown.
        try {
        String url = SERVICE_URL + SensorsUtil.OCPC_URL;
        URL url1 = new URL(url);
        HttpURLConnection httpConn = (HttpURLConnection) url1.openConnection();
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // Post 请求不能使用缓存
        httpConn.setUseCaches(false);
        httpConn.setConnectTimeout(60000);
        httpConn.setReadTimeout(60000);
        httpConn.setInstanceFollowRedirects(true);
        httpConn.setRequestProperty("X-Product", productId);
        httpConn.setRequestProperty("Charsert", "UTF-8");
        httpConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
        // 要注意的是connection.getOutputStream会隐含的进行connect。
        httpConn.connect();
        DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());

        JSONObject jsonParam = new JSONObject();
        // Unlike the other senders, the platform is a string supplied by the caller rather than
        // the fixed 2.
        jsonParam.put("hd_app_platform", hd_app_platform);
        if (!TextUtils.isEmpty(imei)){
            jsonParam.put("imei", imei);
        }
        // getIMEI2 returns "" and getMD5 maps "" to "", so with the helpers as shown imei2 is
        // never added.
        String imei2 = SensorsUtil.getMD5(SensorsUtil.getIMEI2(context));
        if (!TextUtils.isEmpty(imei2)) {
            jsonParam.put("imei2", imei2);
        }
        if (!TextUtils.isEmpty(oaid)){
            jsonParam.put("oaid", oaid);
        }
        if (!TextUtils.isEmpty(android_id)) {
            jsonParam.put("android_id", android_id);
        }
         jsonParam.put("hd_event_type", hd_event_type);
         jsonParam.put("hd_app_id", hd_app_id);
        if (!TextUtils.isEmpty(distinct_id)) {
            jsonParam.put("distinct_id", distinct_id);
        }
        // A null price omits the key; a non-null Float is stored as a JSON number.
        if (price != null) {
            jsonParam.put("price", price);
        }
        // lowcost_pay is always sent, including 0.
        jsonParam.put("lowcost_pay",lowcost_pay);
        // A null store becomes "" so its key is always present, whereas a null hd_app_version
        // drops its key.
        if (hd_app_store == null) {
            hd_app_store = "";
        }
        jsonParam.put("hd_app_store", hd_app_store);
        jsonParam.put("hd_app_version", hd_app_version);
        // Device brand, model and OS release come from android.os.Build through OCPCUtils.
        jsonParam.put("brand",OCPCUtils.getDeviceBrand());
        jsonParam.put("model",OCPCUtils.getSystemModel());
        jsonParam.put("version",OCPCUtils.getSystemVersion());
        out.writeBytes(jsonParam.toString());
        out.flush();
        out.close();

        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
        StringBuffer msg = new StringBuffer();
        String line;
        while ((line = reader.readLine()) != null) {
            msg.append(line);
            msg.append("\n");

        }
        reader.close();
        httpConn.disconnect();

        String backmsg = msg.toString();


        boolean backSuccess = false;
        // Success is recognized only for event type "1"; for any other type backSuccess stays
        // false, so type "2" with the reply {"code":0} still ends with the flag false.
        if (!TextUtils.isEmpty(backmsg) && "1".equals(hd_event_type)){
            // A reply that is not JSON, or has no int "code", throws here; the catch below then
            // resets the flag.
            JSONObject jsonObject = new JSONObject(backmsg);
            int code = jsonObject.getInt("code");
            // Codes 0 and 10207 both count as success, so type "1" with {"code":10207} leaves the
            // flag true, while any other code, e.g. 1, resets it.
            if (code == 0 || code == 10207) {
                backSuccess = true;
            }

        }
        if (!backSuccess) {
            sharedPreferences.edit().putBoolean("hd_utm_source",false).apply();
        }


        // Returns the same newline-joined body that backmsg holds.
        return msg.toString();
        } catch (Exception e) {
            sharedPreferences.edit().putBoolean("hd_utm_source",false).apply();
            // The exception is rethrown after the reset, so the caller still sees the failure.
            throw e;
        }
    }



    /**
     * 头条
     */
    @SuppressWarnings("resource")
    public static String sendTouTiaoFromPost(String app_id, String app_version, String app_store, int event_type, String imei, String oaid, String android_id, String price, boolean sandbox) throws Exception {

        // Same request flow as sendBaiduFromPost, posted to TOUTIAO_URL.
        String SERVICE_URL = SensorsUtil.SERVICE_URL;
        if (sandbox) {
            SERVICE_URL = SensorsUtil.SERVICE_URL_TEST;
        }
        String url = SERVICE_URL + SensorsUtil.TOUTIAO_URL;
        URL url1 = new URL(url);
        HttpURLConnection httpConn = (HttpURLConnection) url1.openConnection();
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // Post 请求不能使用缓存
        httpConn.setUseCaches(false);
        httpConn.setConnectTimeout(60000);
        httpConn.setReadTimeout(60000);
        httpConn.setInstanceFollowRedirects(true);
        httpConn.setRequestProperty("X-Product",productId);
        httpConn.setRequestProperty("Charsert", "UTF-8");
        httpConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
        // 要注意的是connection.getOutputStream会隐含的进行connect。
        httpConn.connect();
        DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("hd_app_platform", 2);
        jsonParam.put("hd_app_id", app_id);
        jsonParam.put("hd_app_version", app_version);
        jsonParam.put("hd_app_store", app_store);
        jsonParam.put("hd_event_type", event_type);
        // imei, oaid and android_id are put without checks; org.json drops a key whose value is
        // null, but an empty string is sent as "".
        jsonParam.put("imei", imei);
        jsonParam.put("oaid", oaid);
        jsonParam.put("android_id", android_id);

        String distinctID = SensorsDataAPI.sharedInstance().getDistinctId();
        if (!TextUtils.isEmpty(distinctID)) {
            jsonParam.put("distinct_id", distinctID);
        }
        if (!TextUtils.isEmpty(price)) {
            jsonParam.put("price", price);
        }
        out.writeBytes(jsonParam.toString());
        out.flush();
        out.close();
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
        StringBuffer msg = new StringBuffer();
        String line;
        while ((line = reader.readLine()) != null) {
            msg.append(line);
            msg.append("\n");

        }
        reader.close();
        httpConn.disconnect();
        return msg.toString();
    }


}
