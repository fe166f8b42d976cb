/*
 * Holds a frame sequence as an ImageObject whose play count, hold delay and suppressed flag live
 * in public fields and also in the native data the renderer reads. Each setter writes the field
 * and then calls native_setData with its option key. Assigning a field directly therefore leaves
 * the renderer unaware of the change.
 */
package com.alvaza.internal.editor.modal;

/**
 * A frame sequence shown as one visual (an MV effect or an animated sticker made of numbered
 * images): each frame is a file with its start time, played for a number of rounds, holding on
 * its last frame for a delay. A suppressed sequence is kept but not drawn.
 */
public class MediaObject2 extends ImageObject {

    /** Options of a frame sequence read by the renderer. */
    private static final int OPTION_PLAY_COUNT = 65560;
    private static final int OPTION_FRAME_DELAY = 65561;
    private static final int OPTION_SUPPRESSED = 65562;

    public int playCount = 1;
    public int frameDelay;
    public boolean suppressed;

    public MediaObject2(int width, int height) {
        super();
        setWidth(width);
        setHeight(height);
    }

    public MediaObject2(MediaObject2 other) {
        super(other);
        playCount = other.playCount;
        frameDelay = other.frameDelay;
        suppressed = other.suppressed;
    }

    /** Adds a frame file shown from the given time, in ms from the start of the sequence. */
    public boolean addFrame(long timeMs, String path) {
        // Uses the count from native_getArrayDataSize(3) as the new index, so frames are appended
        // in call order. It scales ms by 1000 to microseconds; e.g. 40 ms becomes 40000.
        return addPath(native_getArrayDataSize(3), timeMs * 1000, path);
    }

    /** Rounds to play; 0 plays the sequence once and holds its last frame. */
    public void setPlayCount(int count) {
        playCount = count;
        native_setData(OPTION_PLAY_COUNT, count);
    }

    /** How long the last frame holds after the sequence ends, in ms. */
    public void setFrameDelay(int delayMs) {
        frameDelay = delayMs;
        native_setData(OPTION_FRAME_DELAY, delayMs);
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
        // The flag crosses to the native side as 1 or 0.
        native_setData(OPTION_SUPPRESSED, suppressed ? 1 : 0);
    }

    @Override
    public M copy() {
        return new MediaObject2(this);
    }
}
