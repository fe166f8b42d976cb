/*
 * Receives row actions from the order list and turns them into state on OrderFragment. Both
 * payment paths clear isEphotoVersion and copy the order number, amount and two flags into the
 * fragment's fields before doPay or the pay-options dialog runs, since those read the fragment
 * rather than arguments. The print path records the tapped position in the shared OrderState and
 * opens the print detail screen.
 */
package app.photo.core.ui.order;

import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;

import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.LogHelper;

public class OrderActionHandler implements OrderListAdapter.OrderActionListener {
    public final OrderFragment fragment;

    public OrderActionHandler(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeChosen(String orderNo, boolean isCopyOrder, float amount, boolean isPrintVersion) {
        fragment.isEphotoVersion = false;
        fragment.orderNo = orderNo;
        fragment.isPrintVersion = isCopyOrder;
        fragment.payAmount = amount;
        fragment.isCopyOrder = isPrintVersion;
        fragment.doPay();
    }

    @Override
    public void onOrderChosen(OrderInfo.OrderlistBean holder, boolean isCopyOrder, float amount, boolean isPrintVersion) {
        fragment.isEphotoVersion = false;
        fragment.orderNo = holder.getOrderno();
        fragment.isPrintVersion = isCopyOrder;
        fragment.payAmount = amount;
        fragment.isCopyOrder = isPrintVersion;
        OrderFragment.showPayOptionsDialog(fragment, holder);
    }

    @Override
    public void onPrintClick(int position) {
        LogHelper.logEvent("onClick");
        // Both values are written before navigation, so they are already in OrderState when the
        // new activity starts.
        OrderState.getInstance().fromDetail = true;
        OrderState.getInstance().detailPosition = position;
        ActivityNavigator.getInstance().startActivity(fragment.getActivity(), PrintOrderDetailActivity.class);
    }
}
