package app.capture.core.ui;

import com.bravotra.aicapture.ui.MainViewModel$ErrorCallback;

import io.reactivex.functions.Consumer;

/**
 * Prints any upstream error. The callback argument is accepted but not kept.
 */
public class ErrorPrintingConsumer implements Consumer {

    public ErrorPrintingConsumer(MainViewModel$ErrorCallback errorCallback) {
    }

    @Override
    public void accept(Object o) throws Exception {
        ((Throwable) o).printStackTrace();
    }
}
