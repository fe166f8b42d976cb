package app.photo.core.ui.size;

import com.bravotra.aicapture.ui.main.MoreSizeViewModel;

import rvQfBtsCJ.gkuqaIATi.TgVZNpxNo.MaxAlehFCq;

/**
 * Errors are only printed to the stack trace and then swallowed, so the stream that reports them
 * does not fail.
 */
public class ErrorConsumer implements MaxAlehFCq<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * The loader argument is accepted but never stored.
     */
    public ErrorConsumer(MoreSizeViewModel.SizeLoader loader) {}
}
