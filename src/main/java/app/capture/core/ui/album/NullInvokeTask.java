/*
 * A Function0 callback bound to an album activity that does nothing when invoked and returns null.
 */
package app.capture.core.ui.album;

import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.ui.album.AlbumActivity;

public class NullInvokeTask implements Function0 {

    public final AlbumActivity albumActivity;

    public NullInvokeTask(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
