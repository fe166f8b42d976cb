/*
 * An RxJava consumer that debug-logs each Long value it receives under the tag "yl".
 */
package app.capture.core.ui;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class LongLogConsumer implements Consumer {
    public LongLogConsumer(Consumer obj) {
    }

    @Override
    public void accept(Object obj) throws Exception {
        Log.d("yl", "Size插入成功：" + (Long) obj);
    }
}
