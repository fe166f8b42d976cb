/*
 * Applies the same age and pricing rules as BeanOrderClickListener but has no fast-click guard. It
 * sends only the order number through onSizeChosen, which OrderActionCallback uses to start
 * payment directly.
 */
package app.photo.core.ui.order;

import android.view.View;

import app.photo.core.util.LoginManager;
import app.common.base.core.util.AppUtils2;

import com.bravotra.aicapture.model.order.OrderInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderNoClickListener implements View.OnClickListener {

    private final OrderListAdapter adapter;

    private final OrderInfo.OrderlistBean bean;

    public OrderNoClickListener(OrderListAdapter adapter, OrderInfo.OrderlistBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.multiSelect = false;
            long currentSecond = System.currentTimeMillis() / 1000L;
            // Age in seconds plus the app's time offset; created at 5000 s, now 6199 s, offset 0
            // gives 1199, one short of 20 minutes, so multiSelect stays false unless the order is
            // marked overdue.
            long dif = currentSecond - bean.getOrdertime() + AppUtils2.getTimeOffset();
            // overdue orders and orders older than 20 minutes
            if (bean.getIs_overdue() == 1 || dif >= 20 * 60) {
                adapter.multiSelect = true;
            }
            boolean orderAdded = false;
            float amount = bean.getAmount();
            // price differs by 5 when the order's VIP state no longer matches the user's
            if (3 == bean.getOrder_type()) {
                if (bean.isOrder_vip()) {
                    if (!LoginManager.instance.isVip()) {
                        amount += 5;
                        orderAdded = true;
                    }
                } else {
                    if (LoginManager.instance.isVip()) {
                        amount -= 5;
                        orderAdded = true;
                    }
                }
            }
            adapter.actionListener.onSizeChosen(bean.getOrderno(), adapter.multiSelect, amount, orderAdded);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
