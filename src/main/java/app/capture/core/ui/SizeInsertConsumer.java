/*
 * RxJava consumer for a size insert. The Long it receives is written to the debug log under tag
 * "yl", and the task argument is not stored.
 */
package app.capture.core.ui;

import android.util.Log;

import com.bravotra.aicapture.ui.PublicViewModel;

import io.reactivex.functions.Consumer;

/**
 * 尺寸插入成功后输出日志
 */
public class SizeInsertConsumer implements Consumer<Long> {
    public SizeInsertConsumer(PublicViewModel.SizeInsertTask task) {
    }

    @Override
    public void accept(Long jieId) throws Exception {
        Log.d("yl", "Size插入成功：" + jieId);

    }
}
