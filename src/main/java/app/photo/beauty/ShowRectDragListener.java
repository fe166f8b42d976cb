/*
 * Turns a rect from the drag overlay, in container pixels, into fractions of the container and
 * applies it as the photo's show rect, refreshing it at once.
 */
package app.photo.beauty;

import android.graphics.RectF;

import com.bravotra.beauty.widget.DragMediaView;
import com.alvaza.models.MediaObject;

import java.util.List;

public class ShowRectDragListener implements DragMediaView.OnRectChangeListener {

    public final BeautyEditFragment fragment;
    public final RectF tempRect;

    public ShowRectDragListener(BeautyEditFragment fragment) {
        this.fragment = fragment;
        this.tempRect = new RectF();
    }

    @Override
    public boolean onRectChanged(RectF rectF) {
        int width = fragment.container.getWidth();
        int height = fragment.container.getHeight();

        // Dividing by the container size gives the same 0..1 units used for showRect in the
        // fragment.
        tempRect.set(rectF.left / width,
                rectF.top / height, rectF.right / width, rectF.bottom / height);
        List<MediaObject> objects = fragment.scene.getAllMedia();
        // The photo is always the scene's last media item.
        MediaObject object = objects.get(objects.size() - 1);
        object.setShowRectF(tempRect);
        object.refresh();
        return true;
    }
}
