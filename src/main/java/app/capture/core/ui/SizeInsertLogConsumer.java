/*
 * An RxJava consumer that debug-logs each received Long under the tag "yl" as a size insert
 * result.
 */
package app.capture.core.ui;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class SizeInsertLogConsumer implements Consumer {
    public SizeInsertLogConsumer(Consumer obj) {
    }

    @Override
    public void accept(Object obj) throws Exception {
        Log.d("yl", "Size插入成功：" + (Long) obj);
    }
}
