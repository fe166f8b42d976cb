// Stand-in for the AE template player's frame loader (the player is not in the project).
package lib.lottie.core;

import java.util.List;

/** Keeps the play position (in milliseconds) and the thumbnails the host binds to the template. */
public class ImageLoader {
    public List<?> thumbs;
    public ThumbLoader.ForwardAnimator forwardAnimator = new ThumbLoader.ForwardAnimator();
    /** Length of one pass in milliseconds. */
    public float duration;
    public float currDuration;

    public void setCurrentDuration(float ms) {
        currDuration = Math.max(0f, ms);
    }

    /** The play position as a fraction of one pass. */
    public float getProgress() {
        return duration <= 0 ? 0f : Math.min(1f, currDuration / duration);
    }

    void release() {
        if (forwardAnimator != null) {
            forwardAnimator.cancel();
        }
        currDuration = 0;
    }
}
