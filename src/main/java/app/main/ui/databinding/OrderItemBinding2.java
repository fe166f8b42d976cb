/*
 * Holds the text views, action button and divider of an order list row, plus an orderInfo
 * variable, as an abstract ViewDataBinding. The constructor forwards the binding component, root
 * and observed-field count to ViewDataBinding, then stores each view passed in by a subclass.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.model.http.bean.OrderListResp;

public abstract class OrderItemBinding2 extends ViewDataBinding {
    public final TextView cancelText;
    public final TextView deleteText;
    public final View dividerView;
    public final TextView orderIdText;
    public final TextView orderPriceText;
    public final TextView orderTimeText;
    public final TextView orderTypeText;
    public final TextView orderStatusText;
    public final Button actionButton;
    public final TextView payText;
    public final TextView refundText;

    /**
     * Nothing in this class assigns orderInfo, so it stays null until set from outside.
     */
    public OrderListResp.OrderInfo orderInfo;

    /**
     * Parameters map by position to differently named fields: orderNum to orderIdText, price to
     * orderPriceText, txtTobePaid to payText, cancel to cancelText, and bottomDivider to
     * dividerView.
     */
    public OrderItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                Button btnAction, TextView orderNum, TextView orderTime,
                                TextView price, TextView status, TextView type,
                                TextView txtRefund, TextView txtTobePaid, TextView cancel,
                                TextView delete, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);

        this.actionButton = btnAction;
        this.orderIdText = orderNum;
        this.orderTimeText = orderTime;
        this.orderPriceText = price;
        this.orderStatusText = status;
        this.orderTypeText = type;
        this.refundText = txtRefund;
        this.payText = txtTobePaid;
        this.cancelText = cancel;
        this.deleteText = delete;
        this.dividerView = bottomDivider;

    }

}
