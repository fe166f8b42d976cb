/*
 * Handles a tap on an order row by passing that row's index to the adapter's print action, then
 * reporting the click to the Sensors Data tracker.
 */
package app.photo.core.ui.order;

import android.view.View;

import com.bravotra.aicapture.model.order.OrderInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderClickListener implements View.OnClickListener {
    public final OrderListAdapter adapter;
    public final OrderInfo.OrderlistBean order;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        OrderListAdapter.OrderActionListener orderActionListener = this.adapter.actionListener;
        if (orderActionListener != null) {
            OrderListAdapter orderListAdapter = this.adapter;
            OrderInfo.OrderlistBean orderlistBean = this.order;
            // The index is looked up in the adapter's data at click time, so it follows later list
            // changes. It is -1 when the order is null, the list is empty, or indexOf cannot find
            // it.
            orderActionListener.onPrintClick((orderlistBean == null || orderListAdapter.getData().isEmpty()) ? -1 : orderListAdapter.getData().indexOf(orderlistBean));
        }
        // Tracking runs even when no action listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public OrderClickListener(OrderListAdapter orderListAdapter, OrderInfo.OrderlistBean orderlistBean) {
        this.adapter = orderListAdapter;
        this.order = orderlistBean;
    }
}
