/*
 * Shared poller that asks the order API for an order's payment state once per second on a Timer
 * thread. Each response goes to PayResultConsumer, which stops polling on success, and errors go
 * to PayErrorConsumer. Callers set the public callback field before results arrive. stopPolling
 * cancels the timer and clears that callback.
 */
package com.app.core.module.util;

import app.photo.core.util.LoginManager;
import idphoto.core.app.feature.edit.EditManager;
import app.base.common.net.api.HttpManager;
import app.module.main.network.api.TimeSyncAdapter;

import java.util.Timer;
import java.util.TimerTask;

//支付状态轮询器
public class PayStatusPoller {

    public static PayStatusPoller instance;

    public Timer timer;

    public TimerTask pollTask; // 用于执行轮询的定时任务

    public int pollCount; // 轮询计数器

    public PollCallback callback;

    //获取支付状态轮询器实例
    public static PayStatusPoller getInstance() {
        if (instance == null) {
            // Double-checked creation so that concurrent first calls share one instance.
            synchronized (EditManager.class) {
                if (instance == null) {
                    instance = new PayStatusPoller();
                }
            }
        }
        return instance;
    }

    // 开始轮询支付状态
    public void startPolling(final String orderId) {
        // Cancels any earlier run so that only one polling loop exists per poller.
        if (timer != null && pollTask != null) {
            pollTask.cancel();
            timer.cancel();
            pollTask = null;
            timer = null;
        }
        timer = new Timer();
        pollCount = 0;
        pollTask = new TimerTask() {
            @Override
            public void run() {
                // cancel() does not abort the tick in progress, so this tick's request is still
                // sent; counts 0 to 20 give about 21 requests, roughly 21 seconds.
                if (pollCount >= 20) {
                    // 如果轮询次数达到最大值（20次），则停止轮询
                    stopPolling();
                }
                try {
                    // A missing user info or a failed subscribe lands in the catch block, and the
                    // tick is still counted.
                    HttpManager.getInstance().orderApi.getPayOrderState(LoginManager.instance.getUserInfo().getUsername(), orderId).compose(new TimeSyncAdapter<>()).subscribe(new PayResultConsumer(PayStatusPoller.this), new PayErrorConsumer(PayStatusPoller.this));
                } catch (Exception e) {
                    // 处理异常
                    e.printStackTrace();
                }
                pollCount++;
            }
        };

        // 开始执行定时任务
        timer.schedule(pollTask, 0, 1000);

    }

    // 停止轮询支付状态
    public void stopPolling() {
        if (timer != null && pollTask != null) {
            pollTask.cancel();
            timer.cancel();
            pollTask = null;
            timer = null;
        }
        // Cleared even when no timer was running, so late responses cannot reach the old callback.
        callback = null;

    }


    //支付回调接口
    public interface PollCallback {

    }
}
