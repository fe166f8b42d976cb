/*
 * Intent whose action is "status_updated_" followed by a media's unique key, so each media item
 * gets its own action string. bindMedia sets that action and keeps the media when it is a
 * LabelObject.
 */
package com.alvaza.models.internal;

import android.content.Intent;

import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.M;

public class LabelStatusUpdatedIntent extends Intent {
    public LabelObject label;

    public static String actionFor(M media) {
        return new StringBuilder("status_updated_").append(media.getUniqueKey()).toString();
    }

    /**
     * For any other kind of media the action is set but label stays as it was.
     */
    public LabelStatusUpdatedIntent bindMedia(M from) {
        setAction(actionFor(from));
        if (from instanceof LabelObject) {
            label = (LabelObject) from;
        }
        return this;
    }

    private M mediaValue;

    public void setMedia(M mediaValue) {
        this.mediaValue = mediaValue;
    }
}
