/*
 * An RxJava consumer that prints the stack trace of each Throwable it receives.
 */
package app.capture.core.ui;

import io.reactivex.functions.Consumer;

public class StackTraceErrorConsumer implements Consumer {
    public StackTraceErrorConsumer(Consumer obj) {
    }

    @Override
    public void accept(Object obj) throws Exception {
        ((Throwable) obj).printStackTrace();
    }
}
