/*
 * RxJava consumer that only logs the received Long under tag "dk"; its constructor argument is
 * ignored.
 */
package app.capture.core.ui;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class HotSizeConsumer implements Consumer<Long> {

    public HotSizeConsumer(Consumer mainViewModelHost) {
    }

    @Override
    public void accept(Long integer) throws Exception {
        Log.d("dk", "HotSize插入成功：" + integer);
    }
}
