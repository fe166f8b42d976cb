package com.alvaza.models.internal;

import android.content.Intent;

import com.alvaza.internal.editor.modal.M;
import com.alvaza.models.ExtraDrawFrame;

public class ExtraDrawIntent extends Intent {
    public long mediaId;
    public long timestamp;
    public ExtraDrawFrame frame;
    // What the receiver answers: the time in ms until it wants the next frame.
    public long result;

    /**
     * Action is per media unique key, so receivers can filter for one media item.
     */
    public static String actionFor(M media) {
        return new StringBuilder("extra_draw_").append(media.getUniqueKey()).toString();
    }

    public ExtraDrawFrame getFrame() {
        return frame;
    }

    /**
     * Sets the action from the source media; mediaId and timestamp are left unchanged.
     */
    public ExtraDrawIntent bindFrame(M from, ExtraDrawFrame frame) {
        setAction(actionFor(from));
        this.frame = frame;
        return this;
    }
}
