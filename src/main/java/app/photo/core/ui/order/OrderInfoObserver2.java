/*
 * Receives each page of e-photo orders. It shows the first panel, updates the print count and
 * merges the page into the fragment's printOrderInfo. It then pushes the merged list to the
 * adapter and to the shared OrderState, updates the load-more state and advances
 * ephotoRefreshState.pageNo for the next request.
 */
package app.photo.core.ui.order;

import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.order.OrderInfo;

public class OrderInfoObserver2 implements Observer<OrderInfo> {

    private final OrderFragment fragment;

    public OrderInfoObserver2(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(OrderInfo orderInfo) {
        fragment.binding.firstPanel.setVisibility(View.VISIBLE);
        fragment.updatePrintCount(orderInfo.getOrdercount(), fragment.binding.itemList.getVisibility() == View.VISIBLE);
        // the first page replaces the cached order info, later pages are appended
        boolean isRefresh = fragment.ephotoRefreshState.pageNo == 1;
        if (isRefresh) {
            fragment.printOrderInfo = orderInfo;
        } else {
            fragment.printOrderInfo.getOrderlist().addAll(orderInfo.getOrderlist());
        }
        fragment.ephotoAdapter.setList(fragment.printOrderInfo.getOrderlist());

        OrderState.getInstance().currentOrder = fragment.printOrderInfo;

        // A page shorter than the 99 requested means the data has run out, so 40 orders ends
        // loading, while a full 99 keeps it open; in both cases pageNo then moves on, for example
        // from 1 to 2.
        if (orderInfo.getOrderlist().size() < 99) {
            fragment.ephotoAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            fragment.ephotoAdapter.getLoadMoreModule().loadMoreComplete();
        }
        fragment.ephotoRefreshState.pageNo++;
    }
}
