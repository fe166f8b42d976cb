/*
 * Bus subscriber that handles payment results for the order detail screen. It acts only when the
 * global pay status equals one specific value and the result type is 5. It then clears the
 * activity's paying flag and dispatches on the error code: -2 goes to the cancel handler, -1 to
 * the failure handler and 0 to server verification of an order number. Any other code only clears
 * the flag.
 */
package app.module.core.ui.print;

import common.core.base.app.SdkInitializer;

import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.model.http.bean.WeChatResult;
import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;

public class PayResultCallback extends RxBus.Callback<WeChatResult> {
    public final PrintOrderDetailActivity activity;

    @Override // com.blankj.rxbus.RxBus.Callback
    public void onEvent(WeChatResult weChatResult) {
        WeChatResult result = weChatResult;
        // A result that fails either check leaves the activity completely unchanged, including its
        // paying flag.
        if (SdkInitializer.instance.payStatus == 10066052 && result.getType() == 5) {
            this.activity.isPaying = false;
            switch (result.getErrCode()) {
                case -2:
                    PrintOrderDetailActivity.onPayCancelled(this.activity);
                    return;
                case -1:
                    this.activity.onPayFailed();
                    return;
                case 0:
                    // A reorder verifies the order number held by the view model rather than the
                    // number of the displayed order.
                    if (this.activity.isReorder) {
                        this.activity.viewModel.verifyPayResult(this.activity.viewModel.mOrderNo);
                        return;
                    } else {
                        this.activity.viewModel.verifyPayResult(this.activity.order.getOrderno());
                        return;
                    }
                default:
                    return;
            }
        }
    }

    public PayResultCallback(PrintOrderDetailActivity activity) {
        this.activity = activity;
    }
}
