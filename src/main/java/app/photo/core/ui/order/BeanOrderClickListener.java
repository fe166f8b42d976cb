/*
 * Handles a tap on an order row in the list. It acts only when the tap is not a rapid repeat and
 * the adapter has an action listener. It works out whether the order takes the print path and what
 * price to charge, then passes the order to onOrderChosen. The adapter's multiSelect field is
 * reset and recomputed on every tap, and that same value is sent on.
 */
package app.photo.core.ui.order;

import android.view.View;

import app.photo.core.util.LoginManager;
import app.common.base.core.util.AppUtils2;

import com.bravotra.aicapture.model.order.OrderInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BeanOrderClickListener implements View.OnClickListener {

    private final OrderListAdapter adapter;

    private final OrderInfo.OrderlistBean bean;

    public BeanOrderClickListener(OrderListAdapter adapter, OrderInfo.OrderlistBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (AppUtils2.isNotFastClick() && adapter.actionListener != null) {
            adapter.multiSelect = false;
            long currentSecond = System.currentTimeMillis() / 1000L;
            // dif is the order's age in seconds, shifted by the app's time offset; ordered at 1000
            // s, now 2200 s, offset 0 gives 1200, exactly the 20-minute limit, so multiSelect
            // becomes true.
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
            adapter.actionListener.onOrderChosen(bean, adapter.multiSelect, amount, orderAdded);
        }
        // Tracking runs on every tap, even when the guard skipped the action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
