/*
 * Runs SensorsHttpRequest.sendOCPC on a worker thread with thirteen values that the constructor
 * copies into public fields. doInBackground returns the response, or null on an exception, and
 * AsyncTask hands it to onPostExecute, which forwards it. Each field is read only once, when the
 * request runs. Any change made to a public field after construction but before execute therefore
 * changes what is sent.
 */
package com.solnero.sensors.net;

import android.content.Context;
import android.os.AsyncTask;

import com.solnero.sensors.inter.OCPCCallBack;

/**
 * Like SendOCPCTask, but reports the response to ocpcCallBack; the callback must be non-null or
 * onPostExecute throws.
 */
public class SendOCPCBackTask extends AsyncTask<Void, Void, String> {

    /**
     * The task holds this reference until it is itself released, so whatever context is passed
     * stays reachable while the request runs.
     */
    public Context applicationContext;
    public String hd_app_platform;
    public String imei;
    public String oaid;
    public String android_id;
    public String hd_event_type;
    public String hd_app_id;
    public String distinct_id;
    /**
     * A boxed Float, so null can be passed on to sendOCPC. Nothing here checks it.
     */
    public Float price;
    public String hd_app_store;
    public String hd_app_version;
    public boolean adsAnalysisMode;
    public String responseBean;
    /**
     * Passed unchanged as the last argument of sendOCPC. No range of values is checked.
     */
    public int lowcost_pay; //是否低成本付费
    public OCPCCallBack ocpcCallBack;

    /**
     * userId is stored as distinct_id and orderPrice as price. At the end, adsAnalysisMode comes
     * before isLowcost, which comes before the callback, so two adjacent String arguments swapped
     * by mistake would still compile.
     */
    public SendOCPCBackTask(Context appContext,
                            String appPlatform,
                            String deviceImei,
                            String deviceOaid,
                            String deviceAndroidId,
                            String eventType,
                            String appId,
                            String userId,
                            Float orderPrice,
                            String appStore,
                            String appVersion,
                            boolean adsAnalysisMode,
                            int isLowcost,
                            OCPCCallBack ocpcCallBack) {
        this.applicationContext = appContext;
        this.hd_app_platform = appPlatform;
        this.imei = deviceImei;
        this.oaid = deviceOaid;
        this.android_id = deviceAndroidId;
        this.hd_event_type = eventType;
        this.hd_app_id = appId;
        this.distinct_id = userId;
        this.price = orderPrice;
        this.hd_app_store = appStore;
        this.hd_app_version = appVersion;
        this.adsAnalysisMode = adsAnalysisMode;
        this.ocpcCallBack = ocpcCallBack;
        this.lowcost_pay = isLowcost;
    }

    @Override
    public String doInBackground(Void... voids) {

        try {
            // The arguments are sent in the field order shown here, which matches the constructor
            // order, with the callback left out.
            responseBean = SensorsHttpRequest.sendOCPC(
                    applicationContext,
                    hd_app_platform,
                    imei,
                    oaid,
                    android_id,
                    hd_event_type,
                    hd_app_id,
                    distinct_id,
                    price,
                    hd_app_store,
                    hd_app_version,
                    adsAnalysisMode,
                    lowcost_pay);
        } catch (Exception e) {
            // On failure onPostExecute reports the null result once, on the main thread.
            e.printStackTrace();
        }
        return responseBean;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the main thread, so the callback may touch the UI. It gets null both when the
        // request threw and when sendOCPC itself returned null.
        ocpcCallBack.ocpcActivityCallBack(s);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
