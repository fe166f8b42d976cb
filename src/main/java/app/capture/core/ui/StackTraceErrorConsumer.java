package app.capture.core.ui;

import com.bravotra.aicapture.ui.MainViewModel;

import io.reactivex.functions.Consumer;

/**
 * The callback argument is ignored. Errors are only printed, so the stream reports the failure and
 * nothing else.
 */
public class StackTraceErrorConsumer implements Consumer {
    public StackTraceErrorConsumer(MainViewModel.MainViewModelCallback obj) {
    }

    @Override
    public void accept(Object obj) throws Exception {
        ((Throwable) obj).printStackTrace();
    }
}
