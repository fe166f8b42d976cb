package app.photo.core.ui.size;

import android.util.Log;

import com.bravotra.aicapture.ui.main.MoreSizeViewModel;

import io.reactivex.functions.Consumer;

/**
 * Logs the row id returned by a size insert. The callback is ignored.
 */
public class SizeLogConsumer implements Consumer<Long> {

    public SizeLogConsumer(MoreSizeViewModel.SizeInsertCallback sizeInsertCallback) {
    }

    @Override
    public void accept(Long aLong) throws Exception {
        Log.d("yl", "Size插入成功：" + aLong);
    }
}
