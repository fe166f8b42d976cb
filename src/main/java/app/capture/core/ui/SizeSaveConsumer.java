/*
 * An RxJava consumer that saves a received list of Size objects through the view model. It appends
 * each one, converted by toIDSize, to the idSizes list given at construction.
 */
package app.capture.core.ui;

import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.ui.MainViewModel;

import java.util.List;

import io.reactivex.functions.Consumer;

public class SizeSaveConsumer implements Consumer {
    public final MainViewModel viewModel;
    public final List idSizes;

    public SizeSaveConsumer(MainViewModel viewModel, List list) {
        this.viewModel = viewModel;
        this.idSizes = list;
    }

    @Override
    public void accept(Object obj) throws Exception {
        List list = (List) obj;
        // An empty list skips the database save, and the loop below then adds nothing.
        if (!list.isEmpty()) {
            this.viewModel.saveSizeToDatabase(list);
        }
        for (Size size : (List<Size>) list) {
            this.idSizes.add(size.toIDSize());
        }
    }
}
