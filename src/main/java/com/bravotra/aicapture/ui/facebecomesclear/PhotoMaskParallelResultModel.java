/*
 * Maps a feature key to a Parameter, sends a photo to the image effect task that matches the task
 * id, and finds tracking points among a feature's events. construct and photoDealWithResult both
 * check only FACE_BECOMES_CLEAR, so a new feature needs both of them extended.
 */
package com.bravotra.aicapture.ui.facebecomesclear;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.base.core.feature.result.BuriedPoint;
import app.base.core.feature.result.Event;
import app.base.core.feature.result.Parameter;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.module.imageeffect.ImageEffectModule;
import com.module.imageeffect.callback.RequestCallback;

import java.util.ArrayList;

/**
 * The photo clarity screen's view model: describes the feature the screen runs and hands the
 * prepared photo to the image effect module's matching task.
 */
public class PhotoMaskParallelResultModel extends BaseViewModel<Object> {

    /** The feature key of the clarity screen; it is also the task it runs. */
    public static final String FACE_BECOMES_CLEAR = "FACE_BECOMES_CLEAR";

    /**
     * The feature named by key, with its task. Only the clarity feature is known here; any other
     * key gives a feature without a task, so the screen sends nothing.
     */
    public Parameter construct(Resources resources, String key) {
        // The event list starts empty and nothing here adds to it, so findBuriedPoint finds
        // nothing on a parameter fresh from construct.
        Parameter parameter = new Parameter(new ArrayList<Event>(), new ArrayList<Object>(), "", "", key, "模糊变高清");
        if (FACE_BECOMES_CLEAR.equals(key)) {
            parameter.taskId = key;
        }
        return parameter;
    }

    /** Runs the task on the photo; the module answers through callback on the main thread. */
    public void photoDealWithResult(Bitmap bitmap, String taskId, RequestCallback callback) {
        if (FACE_BECOMES_CLEAR.equals(taskId)) {
            ImageEffectModule.INSTANCE.photoClearAsync(bitmap, callback);
        } else {
            // An unknown or null task id fails at once through the callback, on the calling
            // thread.
            callback.onTaskProcessFailure("不支持的任务");
        }
    }

    /** The tracking point of the feature's event with that trigger, or null. */
    public BuriedPoint findBuriedPoint(Parameter parameter, int trigger) {
        if (parameter == null) {
            return null;
        }
        // The first event with a matching trigger wins.
        for (Event event : parameter.events) {
            if (event.trigger == trigger) {
                return event.buriedPoint;
            }
        }
        return null;
    }
}
