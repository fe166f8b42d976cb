/*
 * Applies each page of print orders from the view model to OrderFragment. The first page replaces
 * ephotoOrderInfo, and later pages are appended to its existing list. The adapter is then pointed
 * at the merged list, OrderState.pendingOrder is updated, and load-more is ended or completed. It
 * shares printRefreshState.pageNo with OrderListLoader, which requests that page next.
 */
package app.photo.core.ui.order;

import app.main.ui.databinding.MainContentBinding;

import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.order.OrderInfo;

public class OrderInfoObserver implements Observer<OrderInfo> {
    public final OrderFragment fragment;

    public OrderInfoObserver(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(OrderInfo orderInfo) {
        fragment.binding.thirdPanel.setVisibility(View.VISIBLE);
        fragment.updateEphotoCount(orderInfo.getOrdercount(), fragment.binding.tagList.getVisibility() == View.VISIBLE);
        // pageNo still holds the number of the page just delivered; it advances only at the end of
        // this method.
        boolean firstPage = fragment.printRefreshState.pageNo == 1;
        if (firstPage) {
            fragment.ephotoOrderInfo = orderInfo;
        } else {
            fragment.ephotoOrderInfo.getOrderlist().addAll(orderInfo.getOrderlist());
        }
        fragment.printAdapter.setList(fragment.ephotoOrderInfo.getOrderlist());
        OrderState.getInstance().pendingOrder = fragment.ephotoOrderInfo;
        // 99 matches the page size OrderListLoader requests. A shorter page, such as 40 rows, ends
        // loading. A full 99 lets the next scroll request page pageNo + 1.
        if (orderInfo.getOrderlist().size() < 99) {
            fragment.printAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            fragment.printAdapter.getLoadMoreModule().loadMoreComplete();
        }
        fragment.printRefreshState.pageNo++;
    }
}
