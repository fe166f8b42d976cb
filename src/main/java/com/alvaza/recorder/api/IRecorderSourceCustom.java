/*
 * Declares how the app pushes data into a custom source: audio as an encoded buffer or as PCM to
 * mix, and video through paired begin and end calls.
 */
package com.alvaza.recorder.api;

/**
 * A custom recording source that the app feeds with encoded audio and frames.
 */
public interface IRecorderSourceCustom {
    boolean audioEncodeAndTransmit(byte[] buffer);

    boolean audioMixEncodeAndTransmit(int num, byte[] pcm, float leftVolume, int leftChannel, int rightChannel);

    boolean videoEncodeAndTransmitBegin();

    boolean videoEncodeAndTransmitEnd();

    void recycle();
}
