/*
 * RxJava consumer that writes each Long it receives to the debug log under tag "yl"; it changes no
 * state.
 */
package app.photo.core.ui.order;

import android.util.Log;

import com.bravotra.aicapture.ui.order.OrderViewModel;

import io.reactivex.functions.Consumer;

public class InsertLogConsumer implements Consumer<Long> {
    @Override
    public void accept(Long aLong) throws Exception {
        Log.d("yl", "Size插入成功：" + aLong);
    }

    public InsertLogConsumer(OrderViewModel session) {}
}
