/*
 * Observes the single-order response for the photo detail screen. On success it stores the order
 * and loads its size; otherwise it leaves the screen. Loading is cleared on both paths.
 */
package app.capture.core.ui;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.order.OrderInfoSingle;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;

public class SingleOrderObserver implements Observer {
    public final EPhotoDetailActivity activity;

    public SingleOrderObserver(EPhotoDetailActivity ePhotoDetailActivity) {
        this.activity = ePhotoDetailActivity;
    }

    @Override
    public void onChanged(Object obj) {
        OrderInfoSingle single = (OrderInfoSingle) obj;
        if (single != null && single.isSuccess()) {
            this.activity.order = single.getOrder();
            this.activity.loadSizeFromOrder(single.getOrder());
            this.activity.viewModel.setLoadingAndTouchable(false);
        } else {
            // Loading is cleared before onBackPressed, and a null response also takes this path.
            this.activity.viewModel.setLoadingAndTouchable(false);
            this.activity.onBackPressed();
        }
    }
}
