/*
 * Turns a stream of size responses into lists of IDSize for the UI. Each Size in the response data
 * becomes an IDSize in the same order, and the raw data is then saved to the database under the
 * loader's sizeId. Mapping and saving run on the io scheduler, and results are delivered on the
 * Android main thread.
 */
package app.capture.core.ui;

import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.http.bean.SizeResp;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.PublicViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class SizeRespMapper implements FlowableTransformer<SizeResp, List<IDSize>> {

    public final PublicViewModel.SizeLoader viewModel;

    public SizeRespMapper(PublicViewModel.SizeLoader loader) {
        this.viewModel = loader;
    }

    @Override
    public Publisher<List<IDSize>> apply(Flowable<SizeResp> upstream) {
        return upstream
                .map(new Function<SizeResp, List<IDSize>>() {
                    @Override
                    public List<IDSize> apply(SizeResp resp) throws Exception {
                        List<IDSize> list = new ArrayList<>();
                        // One IDSize per Size, keeping the response's order; the output list has
                        // exactly as many entries as the data.
                        for (Size size : resp.getData()) {
                            list.add(size.toIDSize());
                        }
                        // save to database
                        viewModel.viewModel.saveSizeToDatabase(viewModel.sizeId, resp.getData());
                        // The database save happens inside map before the list is returned. If it
                        // throws, the stream signals an error instead of emitting the list.
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
