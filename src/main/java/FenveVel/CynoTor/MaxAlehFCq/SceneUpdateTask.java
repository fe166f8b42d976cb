/*
 * Rebuilds the owner fragment's scene and then reloads the owner's video player with it. run first
 * edits the scene's media list: when it holds exactly two items, the front one is dropped. It then
 * either inserts a media item made from the cached bitmap at the front, or sets the background to
 * the first colour. Finally it posts a task to the activity's UI thread that resets the view and
 * the video, adds the scene and builds it into the view.
 */
package FenveVel.CynoTor.MaxAlehFCq;

import app.photo.beauty.BeautyEditFragment;

import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;

public class SceneUpdateTask implements Runnable {
    public final BeautyEditFragment owner;
    public final boolean useCachedBitmap;
    public final int[] colors;

    @Override
    public void run() {
        try {
            // With exactly two media, the front item is removed; the cached branch then fills
            // index 0 again, while the colour branch leaves one item.
            if (2 == owner.scene.getAllMedia().size()) {
                owner.scene.getAllMedia().remove(0);
            }
            if (useCachedBitmap) {
                MediaObject mediaObject = new MediaObject(owner.cachedBitmap);
                owner.scene.getAllMedia().add(0, mediaObject);
                // The cached bitmap is recycled right after it is wrapped in the new media item.
                owner.cachedBitmap.recycle();
            } else {
                // colors is read only in this branch, and only its first element.
                owner.scene.setBackground(colors[0]);
            }
            // Only the scene edit above runs on the caller's thread; the player work is posted to
            // the UI thread.
            owner.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Order matters: both are reset, the updated scene is added, and build
                        // comes last so it sees that scene.
                        owner.videoView.reset();
                        owner.virtualVideo.reset();
                        owner.virtualVideo.addScene(owner.scene);
                        owner.virtualVideo.build(owner.videoView);
                    } catch (InvalidStateException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure in the scene edit is printed and swallowed, and then no UI rebuild is
            // posted.
            e.printStackTrace();
        }
    }

    /**
     * colors may go unused when useCachedBitmap is true.
     */
    public SceneUpdateTask(BeautyEditFragment owner, boolean useCachedBitmap, int[] colors) {
        this.owner = owner;
        this.useCachedBitmap = useCachedBitmap;
        this.colors = colors;
    }
}
