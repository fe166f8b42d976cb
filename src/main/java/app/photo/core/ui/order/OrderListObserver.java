package app.photo.core.ui.order;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.order.OrderInfo;

import java.util.List;

/**
 * Feeds each new order list into both the e-photo and print adapters.
 */
public class OrderListObserver implements Observer<List<OrderInfo.OrderlistBean>>{

    private final OrderListFragment fragment;

    public OrderListObserver(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<OrderInfo.OrderlistBean> updatedList) {
        //将更新后的集合传递给适配器
        if (updatedList != null) {
            // Items are appended, never cleared, so the same list delivered twice shows up twice.
            fragment.ephotoAdapter.dataList.addAll(updatedList);
        }
        if (updatedList != null) {
            fragment.printAdapter.dataList.addAll(updatedList);
        }
    }
}
