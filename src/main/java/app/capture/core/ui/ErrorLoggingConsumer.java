/*
 * Casts each received item to Throwable and prints its stack trace; other item types throw
 * ClassCastException.
 */
package app.capture.core.ui;

import io.reactivex.functions.Consumer;

public class ErrorLoggingConsumer implements Consumer {

    public ErrorLoggingConsumer(Consumer listener) {
    }

    @Override
    public void accept(Object o) throws Exception {
        ((Throwable)o).printStackTrace();
    }
}
