/*
 * Writes each emitted Long value to the Android debug log, prefixed with a hot-size insert
 * message.
 */
package app.photo.core.ui.size;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class HotSizeLogConsumer implements Consumer<Long> {

    public HotSizeLogConsumer(Consumer<Integer> callback) {
    }

    @Override
    public void accept(Long aLong) throws Exception {
        Log.d("yl", "HotSize插入成功：" + aLong);
    }
}
