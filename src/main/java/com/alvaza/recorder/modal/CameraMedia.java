/*
 * Presents the camera beauty frame as a video media object with duration Float.MAX_VALUE, taking
 * its size and angle from the frame. attach binds the media to a layer: it adds the frame parent's
 * group to the AE timeline, tags that group with the layer's ref id, and computes the clip rect.
 * updateClipRect uses the media's own clip rect, or one fitted to the layer's aspect ratio when
 * that is empty. It rotates the rect into source-frame coordinates and hands it to the beauty
 * frame as bounds. The public methods are synchronized on the instance.
 */
package com.alvaza.recorder.modal;

import app.util.text.TextHelper;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.models.internal.LayerInfoImpl;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.recorder.modal.FilterController.BeautyFrame;
import com.alvaza.utils.MiscUtils;

@SuppressLint("LongLogTag")
public class CameraMedia extends MediaObject {
    private static final String LOG_TAG = "RecorderCore(CameraMedia)";
    public BeautyFrame beautyFrame;
    public LayerInfoImpl layer;

    public CameraMedia(BeautyFrame frame) {
        applyMediaObjectParams(MediaType.MEDIA_VIDEO_TYPE, Float.MAX_VALUE, frame.getBaseWidth(), frame.getBaseHeight(), frame.getBaseAngle());
        this.beautyFrame = frame;
    }

    // Maps the clip rect into the coordinates of the rotated source frame.
    private void applyActualRect(Rect clipRect) {
        Log.d(LOG_TAG, TextHelper.newBuilderOf("applyActualRect angle: ").append(getOriginalAngle()).toString());
        // Frames at a multiple of 180 degrees need no remapping, and the rect is left unchanged.
        if (getOriginalAngle() % 180 == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        // Worked example for angle 90, so rotation 270. preRotate(270) maps (x, y) to (y, -x), so
        // the clip (0,0,100,50) becomes (0,-100,50,0). postTranslate by the internal height H then
        // gives (0, H-100, 50, H).
        float rotation = 360 - getOriginalAngle();
        matrix.preRotate(rotation);
        // The rotation pushes the rect into negative coordinates. For angle 90 (rotation = 270) the
        // shift is along y by the internal height. For any other angle it is along x by the
        // internal width.
        if (rotation == 270.0f) {
            matrix.postTranslate(0.0f, (float) getHeightInternal());
        } else {
            matrix.postTranslate((float) getWidthInternal(), 0.0f);
        }
        RectF tempRect = new RectF(clipRect);
        matrix.mapRect(tempRect);
        // round writes the mapped rect back into the caller's Rect, so updateClipRect sees the
        // rotated values.
        tempRect.round(clipRect);
        Log.d(LOG_TAG, String.format("applyActualRect  clip:%s,size internal(%d,%d)", clipRect, getWidthInternal(), getHeightInternal()));
    }

    private void updateClipRect() {
        // Without a layer there is no aspect ratio to fit, so nothing is updated. attach sets the
        // layer and clearLayer removes it.
        if (layer == null) {
            return;
        }

        Rect clipRect;
        if (getClipRectF() != null && !getClipRectF().isEmpty()) {
            // The float edges are truncated toward zero when they are cast to int.
            clipRect = new Rect((int) getClipRectF().left,
                    (int) getClipRectF().top,
                    (int) getClipRectF().right,
                    (int) getClipRectF().bottom);

        } else {
            clipRect = new Rect();
            // MiscUtils.fixClipRect fills the empty rect from the layer's aspect ratio and the
            // media width and height.
            MiscUtils.fixClipRect(layer.getAspectRatio(), getWidth(), getHeight(), clipRect);

            Log.d(LOG_TAG, String.format("fixClipRect , layer aspect:%f,size(%d,%d),clip:%s", layer.getAspectRatio(), getWidth(), getHeight(), clipRect.toString()));
        }

        applyActualRect(clipRect);
        beautyFrame.setBounds(clipRect);
        // For frames that are not rotated, the beauty frame's clip is also reset to the full
        // recorder video size.
        if (getOriginalAngle() % 180 == 0) {
            Rect clipRectF = new Rect(0, 0, RecorderManager.getInstance().getRecorderConfig().getVideoWidth(), RecorderManager.getInstance().getRecorderConfig().getVideoHeight());
            beautyFrame.setClipRect(clipRectF);
        }

    }

    public synchronized void updateParams() {
        // Size and angle are re-read from the beauty frame, because they can change after
        // construction. The clip is then recomputed from those values.
        applyMediaObjectParams(MediaType.MEDIA_VIDEO_TYPE, Float.MAX_VALUE,
                beautyFrame.getBaseWidth(), beautyFrame.getBaseHeight(), beautyFrame.getBaseAngle());
        updateClipRect();
    }

    public synchronized void attach(AEFragmentTimeline aeTimeline, LayerInfoImpl layerInfoImpl) {
        // Both the parent group and its visual must exist. If either is missing, no layer is
        // stored and nothing is added to the timeline.
        if (null == beautyFrame.getFrameParent()) {
            return;
        }
        final MGroup mGroup = (MGroup) beautyFrame.getFrameParent().getVisualM();
        if (null == mGroup) {
            return;
        }
        this.layer = layerInfoImpl;
        aeTimeline.addGroup(mGroup);
        mGroup.setUserData((Object) this.layer.getRefId());
        updateClipRect();
    }

    /**
     * After this call, updateClipRect does nothing until attach runs again.
     */
    public synchronized void clearLayer() {
        this.layer = null;
    }
}
