/*
 * Sends one event through SensorsHttpRequest.sendTouTiaoFromPost on a background thread, using
 * nine values captured by the constructor. The response is kept in responseBean and returned as
 * the task result, but onPostExecute ignores it, so callers get no notification.
 */
package com.solnero.sensors.net;

import android.os.AsyncTask;

public class SendTouTiaoTask extends AsyncTask<Void, Void, String> {

    public String hd_app_id;
    public String app_version;
    public String hd_app_store;
    public int hd_event_type;
    public String imei;
    public String oaid;
    public String android_id;
    public String paidAmount;
    public String responseBean;
    public boolean adsAnalysisMode;

    /**
     * The parameters are positional: oa is stored as oaid, ai as android_id and amount as
     * paidAmount. This order, OAID then Android id then amount, differs from SendBaiduTask's, so
     * the two constructors cannot be called with the same argument list.
     */
    public SendTouTiaoTask(String appId,
                           String appVersion,
                           String appStore,
                           int eventType,
                           String mImei,
                           String oa,
                           String ai,
                           String amount,
                           boolean ads) {
        this.app_version = appVersion;
        this.hd_app_id = appId;
        this.hd_app_store = appStore;
        this.hd_event_type = eventType;
        this.imei = mImei;
        this.oaid = oa;
        this.android_id = ai;
        this.paidAmount = amount;
        this.adsAnalysisMode = ads;
    }

    @Override
    public String doInBackground(Void... voids) {

        // Any exception is printed and swallowed, and the task result is then the still-null
        // responseBean.
        try {
            responseBean = SensorsHttpRequest.sendTouTiaoFromPost(hd_app_id,
                    app_version,
                    hd_app_store,
                    hd_event_type,
                    imei,
                    oaid,
                    android_id,
                    paidAmount,
                    adsAnalysisMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBean;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
