/*
 * Sends one event through SensorsHttpRequest.sendKuaiShouFromPost on a background thread, using
 * the eight values captured by the constructor. Unlike the other event tasks, it takes no Android
 * id. The response is kept in responseBean and returned as the task result, but onPostExecute
 * ignores it, so callers get no notification.
 */
package com.solnero.sensors.net;

import android.os.AsyncTask;

public class SendKuaiShouTask extends AsyncTask<Void, Void, String> {

    public String hd_app_id;
    public String app_version;
    public String hd_app_store;
    public int hd_event_type;
    public String imei;
    public String paidAmount;
    public String oaid;
    public String responseBean;
    public boolean adsAnalysisMode;

    /**
     * The parameters are positional: amount is stored as paidAmount and oa as oaid. Here the
     * amount comes before the OAID, the same order sendKuaiShouFromPost receives them in.
     */
    public SendKuaiShouTask(String appId,
                            String appVersion,
                            String appStore,
                            int eventType,
                            String mImei,
                            String amount,
                            String oa,
                            boolean ads) {
        this.app_version = appVersion;
        this.hd_app_id = appId;
        this.hd_app_store = appStore;
        this.hd_event_type = eventType;
        this.imei = mImei;
        this.paidAmount = amount;
        this.oaid = oa;
        this.adsAnalysisMode = ads;
    }

    @Override
    public String doInBackground(Void... voids) {

        // On any exception the stack trace is printed, and the task result is the still-null
        // responseBean.
        try {
            responseBean = SensorsHttpRequest.sendKuaiShouFromPost(hd_app_id,
                    app_version,
                    hd_app_store,
                    hd_event_type,
                    imei,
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
