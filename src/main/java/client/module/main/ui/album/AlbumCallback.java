/*
 * Acts as a Kotlin Function0 callback tied to the album activity. Invoking it does nothing and
 * returns null, not Unit.
 */
package client.module.main.ui.album;

import com.bravotra.aicapture.ui.album.AlbumActivity;

import kotlin.jvm.functions.Function0;

public class AlbumCallback implements Function0 {

    public final AlbumActivity activity;

    public AlbumCallback(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
