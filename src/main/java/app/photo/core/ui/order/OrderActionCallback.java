/*
 * Routes the order list adapter's callbacks to OrderFragment. A print click records the row
 * position in the shared OrderState and opens EPhotoDetailActivity. Both choice callbacks copy the
 * order number, print flag, amount and copy flag into fragment fields. onOrderChosen then shows
 * the pay options dialog for the bean, while onSizeChosen starts payment at once.
 */
package app.photo.core.ui.order;

import app.common.base.core.util.ActivityNavigator;

import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;

public class OrderActionCallback implements OrderListAdapter.OrderActionListener {

    private final OrderFragment fragment;

    public OrderActionCallback(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrintClick(int position) {
        OrderState.getInstance().fromDetail = true;
        // fromDetail and detailPosition go into the singleton before the activity starts, since no
        // data is passed with the start call.
        OrderState.getInstance().detailPosition = position;
        ActivityNavigator.getInstance().startActivity(fragment.getActivity(), EPhotoDetailActivity.class);
    }

    @Override
    public void onOrderChosen(OrderInfo.OrderlistBean bean, boolean multiSelect, float amount, boolean copy) {
        fragment.isEphotoVersion = true;
        fragment.orderNo = bean.getOrderno();
        fragment.isPrintVersion = multiSelect;
        fragment.payAmount = amount;
        fragment.isCopyOrder = copy;
        OrderFragment.showPayOptionsDialog(fragment, bean);
    }

    @Override
    public void onSizeChosen(String orderNo, boolean multSelect, float amount, boolean copy) {
        fragment.isEphotoVersion = true;
        fragment.orderNo = orderNo;
        fragment.isPrintVersion = multSelect;
        fragment.payAmount = amount;
        fragment.isCopyOrder = copy;
        // doPay takes no arguments, so it works from the fields assigned just above; they must be
        // set first.
        fragment.doPay();
    }

}
