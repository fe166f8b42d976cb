/*
 * Sends one event through SensorsHttpRequest.sendBaiduFromPost on a background thread, using the
 * values captured by the constructor. The response is stored in responseBean and returned as the
 * task result. onPostExecute does nothing with it, so no callback is made and the result can be
 * read only through the field or AsyncTask.get.
 */
package com.solnero.sensors.net;

import android.os.AsyncTask;

public class SendBaiduTask extends AsyncTask<Void, Void, String> {

    public String hd_app_id;
    public String app_version;
    public String hd_app_store;
    public int hd_event_type;
    public String imei;
    public String android_id;
    public String paidAmount;
    public String responseBean;
    public String oaid;
    public boolean adsAnalysisMode;

    /**
     * The parameters are positional with short names: id is stored as android_id, amount as
     * paidAmount and oa as oaid. Passing them out of order compiles but sends the wrong values.
     */
    public SendBaiduTask(String appId,
                         String appVersion,
                         String appStore,
                         int eventType,
                         String mImei,
                         String id,
                         String amount,
                         String oa,
                         boolean ads) {
        this.app_version = appVersion;
        this.hd_app_id = appId;
        this.hd_app_store = appStore;
        this.hd_event_type = eventType;
        this.imei = mImei;
        this.android_id = id;
        this.paidAmount = amount;
        this.oaid = oa;
        this.adsAnalysisMode = ads;
    }

    @Override
    public String doInBackground(Void... voids) {

        // Any exception is printed and swallowed, and responseBean is then returned as null.
        try {
            responseBean = SensorsHttpRequest.sendBaiduFromPost(hd_app_id,
                    app_version,
                    hd_app_store,
                    hd_event_type,
                    imei,
                    android_id,
                    paidAmount,
                    oaid,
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
