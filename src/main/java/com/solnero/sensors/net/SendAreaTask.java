/*
 * Calls SensorsHttpRequest.sendAreaDatas on a background thread and posts the response to a
 * Handler callback, tagged with the caller's integer.
 */
package com.solnero.sensors.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public class SendAreaTask extends AsyncTask<Void, Void, String> {

    public int constData;
    public String responseBean;
    public Handler handler;

    public SendAreaTask(Handler.Callback callback, int data) {
        this.constData = data;
        // Handler(Callback) binds to the Looper of the thread running the constructor, so the task
        // must be built on a thread that has one.
        handler = new Handler(callback);
    }

    @Override
    public String doInBackground(Void... voids) {

        try {
            responseBean = SensorsHttpRequest.sendAreaDatas();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBean;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // The message's what is constData and its obj is the response, which is null if the
        // request threw.
        Message.obtain(handler, constData, s).sendToTarget();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
