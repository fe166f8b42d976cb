package app.module.main.network.api;

import app.util.text.TextHelper;
import app.main.common.data.repository.OrderRepository;
import app.module.core.ui.print.CartHolder;
import idphoto.core.app.feature.edit.EditManager;
import com.app.capture.sdk.SdkManager;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;

import io.reactivex.functions.Function;
import okhttp3.MultipartBody;

/**
 * Maps a retried order response into a photo upload. On success it keeps the AppOrderResp in the
 * cart or the edit manager and returns the multi-photo upload Flowable built from it; otherwise it
 * returns an error result.
 */
public class RetryOrderMapper implements Function {
    public final OrderRepository orderManager;

    @Override
    public Object apply(Object o) throws Exception {
        AppOrderResp appOrderResp = (AppOrderResp) o;
        if (appOrderResp.isSuccess()) {
            // refreshRequired decides where the response is kept: CartHolder when set, EditManager
            // otherwise, never both.
            if (SdkManager.instance.refreshRequired)
                CartHolder.getInstance().appOrderResp = appOrderResp;
            else EditManager.getInstance().orderResp = appOrderResp;
            // The multipart body comes from OrderRepository's static helper, given this mapper's
            // repository and the successful response.
            MultipartBody s = OrderRepository
                    .buildUploadRequest(this.orderManager, appOrderResp);
            return this.orderManager.orderApi.uploadMultiPhoto(s);
        } else {
            return TextHelper.errorResult("retryorder failed");
        }
    }

    public RetryOrderMapper(OrderRepository orderManager) {
        this.orderManager = orderManager;
    }
}
