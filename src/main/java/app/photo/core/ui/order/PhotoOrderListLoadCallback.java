/*
 * When the list reaches its end, requests the next e-photo page with the fragment's current page
 * number and a page size of 99; OrderInfoObserver2 advances that number.
 */
package app.photo.core.ui.order;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class PhotoOrderListLoadCallback implements OnLoadMoreListener {

    private final OrderFragment fragment;

    public PhotoOrderListLoadCallback(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.viewModel.getEPhotoOrderList(fragment.ephotoRefreshState.pageNo, 99);
    }
}
