package app.module.main.network.api;

import BjeUsh.BwAcxS;

import app.util.text.TextHelper;
import app.module.main.base.AppConfig;
import app.module.core.ui.print.CartHolder;
import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;

import io.reactivex.functions.Function;

/**
 * After a successful retry order, stores the response and chains straight into the upload request.
 */
public class RetryOrderMapper implements Function {
    public final OrderManager orderManager;

    @Override
    public Object apply(Object o) throws Exception {
        AppOrderResp appOrderResp = (AppOrderResp) o;
        if (appOrderResp.isSuccess()) {
            // Stores the response on CartHolder or EditManager depending on useCartHolder, so only
            // one of the two ever holds it.
            if (AppConfig.instance.useCartHolder)
                CartHolder.getInstance().appOrderResp = appOrderResp;
            else EditManager.getInstance().orderResp = appOrderResp;
            BwAcxS s = OrderManager
                    .buildUploadRequest(this.orderManager, appOrderResp);
            return this.orderManager.orderApi.uploadOrder(s);
        } else {
            // Failure becomes an error result instead of an exception, ending the chain with that
            // message.
            return TextHelper.errorResult("retryorder failed");
        }
    }

    public RetryOrderMapper(OrderManager orderManager) {
        this.orderManager = orderManager;
    }
}
