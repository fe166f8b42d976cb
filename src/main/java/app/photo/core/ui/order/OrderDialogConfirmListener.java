/*
 * Confirm button of an order dialog. It opens the delete-order dialog for the same bean, then
 * dismisses its own dialog, so the fragment moves straight from one dialog to the next.
 */
package app.photo.core.ui.order;

import android.app.Dialog;
import android.view.View;

import com.bravotra.aicapture.model.order.OrderInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDialogConfirmListener implements View.OnClickListener {

    private final OrderFragment fragment;

    private final OrderInfo.OrderlistBean bean;

    private final Dialog dialog;

    public OrderDialogConfirmListener(OrderFragment fragment, OrderInfo.OrderlistBean bean, Dialog dialog) {
        this.fragment = fragment;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        OrderFragment.showDeleteOrderDialog(fragment, bean);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
