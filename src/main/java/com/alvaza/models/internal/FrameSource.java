package com.alvaza.models.internal;

import com.alvaza.graphics.Canvas;

/**
 * A timed source drawn onto the custom-draw layer (an AE fragment timeline): where it sits on the
 * timeline, in seconds, and how it draws itself at a time.
 */
public interface FrameSource {

    float getStartTime();

    float getEndTime();

    float getPlayDuration();

    void draw(Canvas canvas, float sec);
}
