/*
 * Takes a fetched list of sizes and stores it through the view model when it is not empty. It then
 * converts each Size to an IDSize and appends it to the list given at construction.
 */
package app.photo.core.ui.order;

import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.order.OrderViewModel;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SizeListConsumer implements Consumer<List<Size>> {
    public final OrderViewModel viewModel;
    public final List<IDSize> idSizes;

    public SizeListConsumer(OrderViewModel viewModel, List<IDSize> idSizes) {
        this.viewModel = viewModel;
        this.idSizes = idSizes;
    }

    @Override
    public void accept(List<Size> sizeList) throws Exception {
        if (!sizeList.isEmpty()) {
            viewModel.saveSizeToDatabase(sizeList);
        }
        // Entries are appended without clearing, so accepting the same list twice leaves
        // duplicates. An empty list changes nothing.
        for (Size size : sizeList) {
            idSizes.add(size.toIDSize());
        }
    }
}
