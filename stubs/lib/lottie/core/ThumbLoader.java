// Stand-in for the AE template player's thumbnail loader (the player is not in the project).
package lib.lottie.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbLoader {

    /** Decodes the background thumbnails ahead of playback. */
    public static class ForwardAnimator {
        public Object aeInfo;
        public List<String> thumbNames;
        final Map<String, Bitmap> decoded = new HashMap<>();
        private boolean cancelled;

        public void preload(String path) {
            cancelled = false;
            if (path != null && !decoded.containsKey(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null && !cancelled) {
                    decoded.put(path, bitmap);
                }
            }
        }

        public Bitmap get(String path) {
            return decoded.get(path);
        }

        public void cancel() {
            cancelled = true;
            decoded.clear();
        }
    }
}
