/*
 * LiveData observer that appends each delivered list of sizes to the detail activity's photo
 * adapter and redraws it, so rows can look up their size spec.
 */
package app.module.core.ui.print;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;

import java.util.List;

public class OrderListObserver implements Observer {

    public final PrintOrderDetailActivity activity;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object sizes) {
        List<IDSize> list = (List<IDSize>) sizes;
        OrderPhotoAdapter adapter = this.activity.photoAdapter;
        // Sizes are appended, not replaced; because the adapter takes the first matching index,
        // entries from earlier deliveries take precedence.
        adapter.sizeList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public OrderListObserver(PrintOrderDetailActivity activity) {
        this.activity = activity;
    }
}
