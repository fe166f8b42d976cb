/*
 * Writes each emitted Long value to the Android debug log, prefixed with a size insert message.
 */
package app.photo.core.ui.size;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class SizeLogConsumer implements Consumer<Long> {

    public SizeLogConsumer(Consumer<Integer> sizeInsertCallback) {
    }

    @Override
    public void accept(Long aLong) throws Exception {
        Log.d("yl", "Size插入成功：" + aLong);
    }
}
