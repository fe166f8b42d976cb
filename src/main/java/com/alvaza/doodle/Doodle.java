/*
 * Holds a doodle object together with the preview size it is laid out for, so a caller can set the
 * size once and later lay the doodle out, copy it or release it. refreshConfig passes the stored
 * size to the object, and recycle drops the object so that later calls find null and do nothing.
 */
package com.alvaza.doodle;

import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * A drawing made over the video: holds the editor's doodle object and the preview size its
 * strokes are laid out for.
 */
public class Doodle {

    public DoodleObject doodleObject;
    public float previewWidth;
    public float previewHeight;

    public Doodle() {
        doodleObject = new DoodleObject();
    }

    public Doodle(DoodleObject object) {
        doodleObject = object;
    }

    public DoodleObject getDoodleObject() {
        return doodleObject;
    }

    public void setPreviewSize(float width, float height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setPreviewSize(int width, int height) {
        setPreviewSize((float) width, (float) height);
    }

    /**
     * Lays the doodle out again for the preview size; with enable the doodle is shown.
     */
    public void refreshConfig(boolean enable) {
        if (doodleObject == null) {
            return;
        }
        // The size stays 0 until setPreviewSize is called, and without a positive width and height
        // the layout is skipped while the enabled state is still set. The casts drop fractions, so
        // 719.6 becomes 719.
        if (previewWidth > 0 && previewHeight > 0) {
            doodleObject.prepare((int) previewWidth, (int) previewHeight, null);
        }
        doodleObject.setEnabled(enable);
    }

    public Doodle copy() {
        // The copy gets its own DoodleObject built from this one, or null when this doodle was
        // recycled, so recycling either of the pair nulls only its own field.
        Doodle copy = new Doodle(doodleObject != null ? new DoodleObject(doodleObject) : null);
        copy.previewWidth = previewWidth;
        copy.previewHeight = previewHeight;
        return copy;
    }

    public void recycle() {
        if (doodleObject != null) {
            doodleObject.release();
            doodleObject = null;
        }
    }
}
