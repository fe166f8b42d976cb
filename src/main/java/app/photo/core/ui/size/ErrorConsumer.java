/*
 * Prints the stack trace of every Throwable it receives, serving as an RxJava error callback.
 */
package app.photo.core.ui.size;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    public ErrorConsumer(Consumer<Integer> loader) {}
}
