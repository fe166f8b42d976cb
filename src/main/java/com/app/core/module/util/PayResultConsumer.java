/*
 * Handles each payment-status response. On the first successful one, it posts PaySuccessRunnable
 * to the detail activity's UI thread and stops the poller.
 */
package com.app.core.module.util;

import app.capture.core.ui.PaySuccessRunnable;

import android.util.Log;

import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;

import io.reactivex.functions.Consumer;

public class PayResultConsumer implements Consumer<BaseResp> {

    public final PayStatusPoller poller;

    public PayResultConsumer(PayStatusPoller poller) {

        this.poller = poller;
    }

    @Override
    public void accept(BaseResp resp) throws Exception {
        Log.e("check_pay", "check");
        // Null or unsuccessful responses do nothing, so the timer keeps polling.
        if(null!=resp&&resp.isSuccess())
        {
            // The callback must be an EPhotoDetailActivity, because it is cast to one to reach the
            // UI thread.
            if (poller.callback != null) {
                Log.e("check_pay", "success");
                ((EPhotoDetailActivity)poller.callback).runOnUiThread(new PaySuccessRunnable((EPhotoDetailActivity)poller.callback));
            }
            // stopPolling also clears poller.callback, so it must come after the callback is used
            // above.
            poller.stopPolling();
        }
    }

}
