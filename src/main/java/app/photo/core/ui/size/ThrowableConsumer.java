package app.photo.core.ui.size;

import com.bravotra.aicapture.ui.main.MoreSizeViewModel$SizeLoader;

import io.reactivex.functions.Consumer;

/**
 * Error handler that only prints the stack trace; the loader argument is not kept.
 */
public class ThrowableConsumer implements Consumer<Throwable> {
    public ThrowableConsumer(MoreSizeViewModel$SizeLoader loader) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
