/*
 * When the print order list is scrolled to its end, asks the view model for the page in
 * printRefreshState.pageNo with a page size of 99. OrderInfoObserver advances that page number
 * once the page arrives.
 */
package app.photo.core.ui.order;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class OrderListLoader implements OnLoadMoreListener {
    public final OrderFragment fragment;

    public OrderListLoader(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.viewModel.getPrintOrderList(fragment.printRefreshState.pageNo, 99);
    }
}
