/*
 * Maps effect types to handlers in a static registry that is filled when the class loads, and
 * dispatches an effect resource's time range to the matching handler. parseEffect checks the range
 * and the handler first, then clears the main media object's bound image objects before calling
 * the handler. findVideoObject walks down at most two levels of nested groups to find a video
 * object. cloneVideoObject copies a video object and sets its clone and audio flags.
 */
package com.alvaza.utils.internal;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.EffectResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EffectLinker {
    public static String TAG = "TimeEffectUtils";
    /**
     * Shared, unsynchronized static map; registering a type that is already present replaces the
     * earlier handler.
     */
    public static Map<EffectType, EffectHandler> handlers = new HashMap<>();
    static {
        // Filled in the static block, so parseEffect finds these two types without any setup call.
        register(EffectType.SLOW, new SlowMotionSplitter());
        register(EffectType.REPEAT, new RepeatTimeEffectGenerator());
    }

    public static void register(EffectType type, EffectHandler handler) {
        handlers.put(type, handler);
    }

    /**
     * Reads only element 0, so an empty list throws IndexOutOfBoundsException. At each group level
     * it takes child 0. For example, group→group→video returns the video, while group→group→group
     * returns null.
     */
    public static VideoObject findVideoObject(List<VisualM> mutMObjects) {
        VisualM top = mutMObjects.get(0);
        VideoObject videoObject = null;
        if (top instanceof MGroup) {
            top = ((MGroup) top).getChild(0);
            if (top instanceof MGroup) {
                top = ((MGroup) top).getChild(0);
                if (top instanceof VideoObject) {
                    videoObject = (VideoObject) top;
                }
            } else if (top instanceof VideoObject) {
                videoObject = (VideoObject) top;
            }
        } else if (top instanceof VideoObject) {
            videoObject = (VideoObject) top;
        }
        return videoObject;
    }

    public static VideoObject cloneVideoObject(VideoObject src) {
        // The copy, not src, is flagged and unmuted, so the source object's state is left as it
        // was.
        VideoObject videoObject = (VideoObject) src.copy();
        videoObject.setCloneFlag(true);
        videoObject.setFlag32(true);
        videoObject.setAudioMute(false);
        return videoObject;
    }

    public static List<VisualM> parseEffect(MediaObject mainMObject,
                                            float keepAudioTimeRatio, EffectResource resource,
                                            List<VisualM> mutMObjects, Object... params) {
        EffectType type = resource.getEffectType();
        EffectHandler handler = handlers.get(type);
        // The start must be strictly before the end, so start 2.0 with end 2.0 returns null. A NaN
        // bound also fails this test, and so does a type with no registered handler.
        if (!(resource.getStartTime() < resource.getEndTime()) || handler == null) {
            LogUtil.i(TAG, "parseEffect: null");
            return null;
        }
        // The cleanup runs only after validation passes, so rejected resources leave the main
        // object untouched.
        if (mainMObject != null) {
            mainMObject.cleanBindedImageObjectInternal();
        }
        return handler.apply(mainMObject, keepAudioTimeRatio, mutMObjects, resource.getStartTime(), resource.getEndTime(), params);
    }

    public interface EffectHandler {
        List<VisualM> apply(MediaObject mainMObject,
                            float keepAudioTimeRatio,
                            List<VisualM> mutMObjects,
                            float startTime,
                            float endTime, Object... params);
    }
}
