/*
 * RxBus callback for WeChat payment results on the photo detail screen. It acts only when the
 * app-wide lastStatus matches, and then only for events of type 5. It maps the error code: -2 to
 * cancel, -1 to failure, and 0 to verification of the order. Other codes are ignored.
 */
package app.capture.core.ui;

import common.core.base.app.SdkInitializer;

import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.model.http.bean.WeChatResult;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.bravotra.aicapture.ui.PictureProcessViewModel;

public class PayResultCallback extends RxBus.Callback<Object> {
    public final EPhotoDetailActivity activity;

    public PayResultCallback(EPhotoDetailActivity ePhotoDetailActivity) {
        this.activity = ePhotoDetailActivity;
    }

    @Override
    public void onEvent(Object any) {
        // The cast throws ClassCastException if anything other than a WeChatResult is posted to
        // this callback.
        WeChatResult event = (WeChatResult) any;
        // Events are ignored unless the status recorded when WeChat pay was opened equals this exact value.
        if (SdkInitializer.instance.lastStatus != 10066051) {
            return;
        }
        if (event.getType() == 5) {
            Log.e("MiloTag", "EPhotoDetailsActivity: getResponseFromWechat");
            switch (event.getErrCode()) {
                case -2:
                    EPhotoDetailActivity.handlePayCancel(this.activity);
                    return;
                case -1:
                    EPhotoDetailActivity.handlePayFailure(this.activity);
                    return;
                case 0:
                    PictureProcessViewModel viewModel;
                    String orderNo;
                    // On a reorder, the order number comes from the view model's mOrderNo.
                    // Otherwise it comes from the activity's order. Both paths verify through the
                    // same view model.
                    if (this.activity.isReorder) {
                        viewModel = this.activity.viewModel;
                        orderNo = viewModel.mOrderNo;
                    } else {
                        viewModel = this.activity.viewModel;
                        orderNo = this.activity.order.getOrderno();
                    }
                    viewModel.verifyPayResult(orderNo);
                    return;
                default:
                    return;
            }
        }
    }
}
