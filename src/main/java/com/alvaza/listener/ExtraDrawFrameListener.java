package com.alvaza.listener;

import com.alvaza.models.ExtraDrawFrame;

/**
 * Called for each rendered frame of a media, to read it or draw over it.
 */
public interface ExtraDrawFrameListener {

    /**
     * @param frame     the frame
     * @param timestamp the frame's time
     * @param status    extra state of the renderer, or null
     * @return the time the listener wants the next frame at, or 0
     */
    long onDrawFrame(ExtraDrawFrame frame, long timestamp, Object status);
}
