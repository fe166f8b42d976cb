/*
 * RxJava error callback that prints the throwable's stack trace and does nothing else with the
 * failure.
 */
package app.photo.core.ui.order;

import com.bravotra.aicapture.ui.order.OrderViewModel;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    public ErrorConsumer(OrderViewModel session) {}
}
