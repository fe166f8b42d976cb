/*
 * Process-wide holder for order data shared between screens, such as the current order info and
 * the detail position set from the list. getInstance creates it lazily with double-checked locking
 * on a volatile field.
 */
package app.photo.core.ui.order;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.order.OrderInfo;

public class OrderState {

    public volatile static OrderState instance;

    public boolean fromDetail = false;

    public int detailPosition = 0;

    public OrderInfo currentOrder;

    public AppOrderResp appOrderResp;

    public OrderInfo pendingOrder;

    public static OrderState getInstance() {
        if (instance == null) {
            synchronized (OrderState.class) {
                if (instance == null) {
                    instance = new OrderState();
                }
            }
        }
        return instance;
    }
}
