/*
 * Timed drawing layer: its start, end and two lengths place it on the timeline, and draw renders
 * it on the engine Canvas at a progress from 0 to 1.
 */
package com.alvaza.models.internal;

import com.alvaza.graphics.Canvas;

/**
 * A timed layer drawn onto the custom-draw canvas (an AE fragment timeline): where it sits on the
 * timeline, in seconds, and how it draws itself at a progress of 0 to 1.
 */
public interface CustomTimeline {

    float getStartTime();

    float getEndTime();

    /** The length it takes on the timeline, in seconds. */
    float getDuration();

    /** The length of its own content, in seconds. */
    float getPlayDuration();

    void draw(Canvas canvas, float progress);
}
