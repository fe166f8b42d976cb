package app.photo.core.ui.order;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class PhotoOrderListLoadCallback implements OnLoadMoreListener {

    private final OrderListFragment fragment;

    public PhotoOrderListLoadCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Asks for the current page at 99 per page; OrderInfoObserver2 advances the page after
        // each result.
        fragment.orderPresenter.getEPhotoOrderList(fragment.ephotoRefreshState.page, 99);
    }
}
