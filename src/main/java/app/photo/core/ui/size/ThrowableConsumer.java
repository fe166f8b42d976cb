/*
 * Handles errors from an RxJava stream by printing the stack trace, so the failure is consumed
 * here and goes no further.
 */
package app.photo.core.ui.size;

import io.reactivex.functions.Consumer;

public class ThrowableConsumer implements Consumer<Throwable> {
    public ThrowableConsumer(Consumer<Integer> loader) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
