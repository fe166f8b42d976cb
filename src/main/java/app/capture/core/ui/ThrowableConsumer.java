/*
 * RxJava error consumer that prints the throwable's stack trace; the constructor argument is
 * ignored and nothing else is done.
 */
package app.capture.core.ui;

import com.bravotra.aicapture.ui.PublicViewModelHost;

import io.reactivex.functions.Consumer;

public class ThrowableConsumer implements Consumer<Throwable> {

    public ThrowableConsumer(PublicViewModelHost publicViewModelHost) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
