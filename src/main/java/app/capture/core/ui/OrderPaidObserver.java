package app.capture.core.ui;

import app.common.base.core.util.ActivityNavigator;
import app.photo.core.ui.order.OrderState;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;

/**
 * Restarts the detail screen once an order succeeds while a payment is in progress.
 */
public class OrderPaidObserver implements Observer {
    public final EPhotoDetailActivity activity;

    public OrderPaidObserver(EPhotoDetailActivity ePhotoDetailActivity) {
        this.activity = ePhotoDetailActivity;
    }

    @Override
    public void onChanged(Object obj) {
        BaseResp resp = (OrderInfo) obj;
        // A null or failed response, or a success when no payment is pending, is ignored.
        if (resp != null && resp.isSuccess() && this.activity.payInProgress) {
            // The shared order position is reset to 0 before the restart so the new screen starts
            // from the first order.
            OrderState.getInstance().detailPosition = 0;
            ActivityNavigator.getInstance().restartActivity(this.activity, EPhotoDetailActivity.class);
        }
    }
}
