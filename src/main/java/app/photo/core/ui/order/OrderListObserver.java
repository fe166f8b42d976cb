/*
 * Appends every IDSize from each non-null update to the sizes lists of both the e-photo and print
 * adapters. Nothing is cleared first, so repeated updates accumulate entries; a null update is
 * ignored.
 */
package app.photo.core.ui.order;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.List;

public class OrderListObserver implements Observer<List<IDSize>>{

    private final OrderFragment fragment;

    public OrderListObserver(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<IDSize> updatedList) {
        //将更新后的集合传递给适配器
        if (updatedList != null) {
            fragment.ephotoAdapter.sizes.addAll(updatedList);
        }
        if (updatedList != null) {
            fragment.printAdapter.sizes.addAll(updatedList);
        }
    }
}
