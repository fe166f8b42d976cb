package app.capture.core.ui.album;

import lib.function.callback.Callback;

import com.bravotra.aicapture.ui.album.AlbumActivity;

/**
 * A callback that does nothing and always returns null.
 */
public class NullInvokeTask implements Callback {

    public final AlbumActivity albumActivity;

    public NullInvokeTask(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
