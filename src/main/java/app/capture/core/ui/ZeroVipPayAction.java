/*
 * Calls the view model's payWithZeroVip with the current order number and the activity's isReorder
 * flag. Both are read at invoke time, so order must be non-null then.
 */
package app.capture.core.ui;

import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;

public class ZeroVipPayAction implements Function0 {
    public final EPhotoDetailActivity activity;

    public ZeroVipPayAction(EPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.viewModel.payWithZeroVip(activity.order.getOrderno(), activity.isReorder);
        return null;
    }
}
