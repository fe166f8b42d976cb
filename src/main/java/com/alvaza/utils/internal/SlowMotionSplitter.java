/*
 * Splits a single video clip into up to three clones: a lead-in up to the effect start, a re-timed
 * middle piece, and a tail after the effect end. The clones replace the input list's contents. The
 * list is returned untouched when it holds more than one item or has no video object. Each clone
 * added is also bound to the media object at startTime when one is given.
 */
package com.alvaza.utils.internal;

import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

import java.util.List;

public class SlowMotionSplitter implements EffectLinker.EffectHandler {

    public final int minSegment;
    public final float speedFactor;
    public String name = "SlowTimeEffectGenerator";

    /**
     * Defaults: a minimum middle span of 1000 and a factor of 0.5.
     */
    public SlowMotionSplitter() {
        this(1000, 0.5f);
    }

    public SlowMotionSplitter(int minSegment, float speedFactor) {
        this.minSegment = minSegment;
        this.speedFactor = speedFactor;
    }

    @Override
    public List<VisualM> apply(MediaObject object, float startTime, List<VisualM> inputList, float actualStartTime, float actualEndTime, Object... extra) {
        if (inputList.size() > 1) {
            return inputList;
        }
        VideoObject videoObject = EffectLinker.findVideoObject(inputList);
        if (null == videoObject) {
            return inputList;
        }

        int clipDur = videoObject.getClipLength();

        // Effect times in seconds become whole milliseconds, and the span is raised to at least
        // minSegment: 2.0 to 2.4 gives 2000, 2400 and a span of 400, raised to 1000.
        int start = (int) (actualStartTime * 1000);
        int end = (int) (actualEndTime * 1000);
        int dur = end - start;
        dur = Math.max(minSegment, dur);

        // From here on, the list holds only the new clones.
        inputList.clear();

        int startTime0 = videoObject.getTimelineStart();
        int endTime0 = videoObject.getTimelineEnd() == 0 ? clipDur : videoObject.getTimelineEnd();
        int timel0 = startTime0 + 0;
        int clip0 = videoObject.getClipStart();
        /**
         * create video 0, from unchanged
         */
        VideoObject obj0 = EffectLinker.cloneVideoObject(videoObject);
        // The lead-in exists only when the effect starts after 0 and within the timeline. With
        // clip start 0, speed factor 1, timeline start 0 and start 2000, it covers clip 0 to 2000
        // and timeline 0 to 2000.
        if (start > 0 && startTime0 + start < endTime0) {

            clip0 = 0 + videoObject.getClipStart();
            clip0 += obj0.getSpeedFactor() * start;

            obj0.setClipRange(videoObject.getClipStart(), clip0);

            timel0 = Math.min(timel0 + start, endTime0);
            obj0.setTimelineRange(startTime0, timel0);
            inputList.add(obj0);
            if (null != object)
                object.addBindedImageObjectInternal(obj0, startTime);

            timel0 = Math.min(timel0, endTime0);
        }
        /**
         * create video 1, anime slow;
         */
        VideoObject capture = EffectLinker.cloneVideoObject(videoObject);
        // The middle piece takes half the span, scaled by the speed factor, of source after clip0;
        // integer division halves the span first. Continuing the example, half of 1000 gives
        // source 2000 to 2500 on timeline 2000 to 2400.
        clip0 = (int) (dur / 2 * videoObject.getSpeedFactor()) + clip0;

        capture.setClipRange(clip0 - (int) (dur / 2 * videoObject.getSpeedFactor()), clip0);
        int timelineEnd = Math.min(endTime0, startTime0 + end);
        capture.setTimelineRange(timel0, timelineEnd);

        // Speed is source length over timeline length: 500 over 400 gives 1.25 in the example.
        capture.setSpeed(((float) (capture.getClipEnd() - capture.getClipStart() + 0)) / ((float) (timelineEnd - timel0)));
        capture.setAudioEnabled(false);
        if (null != object)
            object.addBindedImageObjectInternal(capture, startTime);

        inputList.add(capture);
        // Moves clip0 to where the middle piece's source ends, 2500 in the example, so the tail
        // picks up from there.
        clip0 = clip0 + (int) (dur / 2 * videoObject.getSpeedFactor());

        /**
         * create video 2, end normal, from unchanged
         */
        VideoObject obj2 = EffectLinker.cloneVideoObject(videoObject);

        // The tail is added only when the effect ends before the clip length, with speed again
        // equal to source length over timeline length. Otherwise the clone is left out of the
        // list.
        if (end < clipDur) {
            obj2.setClipRange(clip0, videoObject.getClipEnd());
            obj2.setTimelineRange(timelineEnd, endTime0);
            obj2.setSpeed(((float) (obj2.getClipEnd() - obj2.getClipStart() + 0)) / ((float) (obj2.getTimelineEnd() - obj2.getTimelineStart())));
            if (null != object)
                object.addBindedImageObjectInternal(obj2, startTime);

            inputList.add(obj2);

        } else {
            obj2.setSpeed(1f);
        }
        return inputList;

    }


}
