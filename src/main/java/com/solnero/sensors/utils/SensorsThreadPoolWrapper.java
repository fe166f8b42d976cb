/*
 * Runs the network tasks on a shared cached thread pool behind a lazily created singleton.
 * getInstance builds the instance, whose constructor creates the pool and stores it in the static
 * FULL_TASK_EXECUTOR. Each request method wraps its arguments in a task object and starts it on
 * that pool with executeOnExecutor. FULL_TASK_EXECUTOR is null until an instance is constructed,
 * so the first use must go through getInstance or the constructor.
 */
package com.solnero.sensors.utils;

import android.content.Context;
import android.os.Handler;

import com.solnero.sensors.inter.OCPCCallBack;
import com.solnero.sensors.net.SendAreaTask;
import com.solnero.sensors.net.SendBaiduTask;
import com.solnero.sensors.net.SendKuaiShouTask;
import com.solnero.sensors.net.SendOCPCBackTask;
import com.solnero.sensors.net.SendOCPCTask;
import com.solnero.sensors.net.SendTouTiaoTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SensorsThreadPoolWrapper {

    /** 任务Executor */
    public static ExecutorService FULL_TASK_EXECUTOR;

    public SensorsThreadPoolWrapper() {
        // A cached pool creates threads on demand and reuses idle ones, so concurrent requests do
        // not queue behind each other.
        FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
    }

    /** 单例模式 */
    public static SensorsThreadPoolWrapper mInstance;
    public static SensorsThreadPoolWrapper getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, made under the
        // lock, stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (SensorsThreadPoolWrapper.class) {
                if (mInstance == null) {
                    mInstance = new SensorsThreadPoolWrapper();
                }
            }
        }
        return mInstance;
    }


    public void excuseThread(Runnable runnable) {
        // Runs any Runnable on the same pool as the request tasks.
        FULL_TASK_EXECUTOR.execute(runnable);
    }

    public void requestArea(Handler.Callback callback, int type) {
        // The callback and type are handed to SendAreaTask unchanged.
        SendAreaTask task = new SendAreaTask(callback,type);
        task.executeOnExecutor(FULL_TASK_EXECUTOR);
    }

    /**
     * Baidu
     * @param hd_app_id
     * @param hd_app_version
     * @param hd_app_store
     * @param hd_event_type
     * @param device_id
     * @param android_id
     * @param price
     * @param oaid
     * @param sandbox
     */
    public void sendBaiduMessage(final String hd_app_id, final String hd_app_version, final String hd_app_store, final int hd_event_type,final String device_id,final String android_id, final String price,final String oaid,final boolean sandbox) {
        // Many parameters share the String type, so a swapped argument compiles but lands in the
        // wrong field; the order must match SendBaiduTask's constructor.
        SendBaiduTask task = new SendBaiduTask(hd_app_id, hd_app_version, hd_app_store,  hd_event_type, device_id,android_id, price, oaid, sandbox);
        task.executeOnExecutor(FULL_TASK_EXECUTOR);
    }

    /**
     * KuaiShou
     * @param hd_app_id
     * @param hd_app_version
     * @param hd_app_store
     * @param hd_event_type
     * @param device_id
     * @param price
     * @param oaid
     * @param sandbox
     */
    public void sendKuaiShouMessage(final String hd_app_id, final String hd_app_version, final String hd_app_store, final int hd_event_type,final String device_id,final String price,final String oaid,boolean sandbox) {
        SendKuaiShouTask task = new SendKuaiShouTask(hd_app_id, hd_app_version, hd_app_store,  hd_event_type, device_id, price, oaid,sandbox);
        task.executeOnExecutor(FULL_TASK_EXECUTOR);
    }

    /**
     * OCPC
     * @param context
     * @param hd_app_platform
     * @param imei
     * @param oaid
     * @param android_id
     * @param hd_event_type
     * @param hd_app_id
     * @param distinct_id
     * @param price
     * @param hd_app_store
     * @param hd_app_version
     * @param sandbox
     * @param lowcost_pay
     */
    public void sendOCPC(Context context, final String hd_app_platform, final String imei,final String oaid, final String android_id, final String hd_event_type,final String hd_app_id, final String distinct_id, final Float price, final String hd_app_store, final String hd_app_version, final boolean sandbox, final int lowcost_pay) {
        // This overload uses SendOCPCTask; the one below also takes an OCPCCallBack and uses
        // SendOCPCBackTask, with the other arguments the same.
        SendOCPCTask task = new SendOCPCTask(context, hd_app_platform, imei, oaid, android_id, hd_event_type, hd_app_id, distinct_id, price, hd_app_store, hd_app_version, sandbox,lowcost_pay);
        task.executeOnExecutor(FULL_TASK_EXECUTOR);
    }

    public void sendOCPC(Context context, final String hd_app_platform, final String imei,final String oaid, final String android_id, final String hd_event_type,final String hd_app_id, final String distinct_id, final Float price, final String hd_app_store, final String hd_app_version, final boolean sandbox, final int lowcost_pay, OCPCCallBack backCall) {
        // backCall is passed to SendOCPCBackTask as the last constructor argument.
        SendOCPCBackTask task = new SendOCPCBackTask(context, hd_app_platform, imei, oaid, android_id, hd_event_type, hd_app_id, distinct_id, price, hd_app_store, hd_app_version, sandbox,lowcost_pay,backCall);
        task.executeOnExecutor(FULL_TASK_EXECUTOR);
    }



    /**
     * TouTiao
     * @param hd_app_id
     * @param hd_app_version
     * @param hd_app_store
     * @param hd_event_type
     * @param imei
     * @param oaid
     * @param android_id
     * @param price
     * @param sandbox
     */
    public void sendTouTiaoMessage(final String hd_app_id, final String hd_app_version, final String hd_app_store, final  int hd_event_type, final String imei, final String oaid, final String android_id, final String price, boolean sandbox) {
        // Unlike the Baidu and KuaiShou variants, this one carries imei and not device_id.
        SendTouTiaoTask task = new SendTouTiaoTask(hd_app_id, hd_app_version, hd_app_store,  hd_event_type, imei, oaid, android_id, price, sandbox);
        task.executeOnExecutor(FULL_TASK_EXECUTOR);
    }

}
