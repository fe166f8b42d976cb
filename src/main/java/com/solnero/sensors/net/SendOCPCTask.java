/*
 * Runs SensorsHttpRequest.sendOCPC on a worker thread with thirteen values that the constructor
 * copies into public fields, and keeps the response in responseBean. It takes the same arguments
 * as SendOCPCBackTask, minus the callback. onPostExecute only calls the superclass, so no one is
 * told of the result. Callers who need the response must read the field or call AsyncTask.get.
 */
package com.solnero.sensors.net;

import android.content.Context;
import android.os.AsyncTask;

public class SendOCPCTask extends AsyncTask<Void, Void, String> {

    public Context applicationContext;
    public String hd_app_platform;
    public String imei;
    public String oaid;
    public String android_id;
    public String hd_event_type;
    public String hd_app_id;
    public String distinct_id;
    /**
     * A boxed Float, so null reaches sendOCPC unchanged. No value is checked here.
     */
    public Float price;
    public String hd_app_store;
    public String hd_app_version;
    public boolean adsAnalysisMode;
    public String responseBean;
    public int lowcost_pay; //是否低成本付费

    /**
     * userId is stored as distinct_id and orderPrice as price. The positional order must match the
     * argument order of sendOCPC below, since several adjacent parameters are Strings and a swap
     * still compiles.
     */
    public SendOCPCTask(Context appContext,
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
                        int isLowcost) {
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
        this.lowcost_pay = isLowcost;
    }

    @Override
    public String doInBackground(Void... voids) {

        try {
            // Each field is read only here, so any change to a public field between construction
            // and execute changes what is sent.
            responseBean = SensorsHttpRequest.sendOCPC(applicationContext,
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
            e.printStackTrace();
        }
        return responseBean;
    }

    @Override
    public void onPostExecute(String s) {
        // The result is dropped here. Only responseBean or AsyncTask.get can expose it.
        super.onPostExecute(s);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
