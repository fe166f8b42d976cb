/*
 * Listens on RxBus for WeChatResult events, and acts only when the SDK configCode and result type
 * match fixed values. An error code of 0 asks the view model to verify payment for the fragment's
 * current orderNo. Codes -1 and -2 call the fragment's failure and cancel handlers.
 */
package app.photo.core.ui.order;

import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.model.http.bean.WeChatResult;

import common.core.base.app.SdkInitializer;

public class PayResultCallback extends RxBus.Callback<WeChatResult> {
    public final OrderFragment fragment;

    public PayResultCallback(OrderFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(WeChatResult weChatResult) {
        if (SdkInitializer.instance.configCode == 10066050 && weChatResult.getType() == 5) {
            // Any other error code is ignored.
            switch (weChatResult.getErrCode()) {
                case 0:
                    fragment.viewModel.verifyPayResult(fragment.orderNo);
                    break;
                case -1:
                    OrderFragment.onPayFailed(fragment);
                    break;
                case -2:
                    OrderFragment.onPayCancelled(fragment);
                    break;
            }
        }
    }
}
