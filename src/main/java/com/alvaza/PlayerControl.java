/*
 * Declares the player operations and three listener types; all positions and durations are floats
 * in seconds.
 */
package com.alvaza;

/**
 * Playback of a built video or audio: start, pause, seek, and the listeners of its progress.
 */
public interface PlayerControl {

    /** Playback events. */
    interface PlayerListener {
        void onPlayerPrepared();

        /**
         * @return whether the error was handled
         */
        boolean onPlayerError(int what, int extra, String message);

        /**
         * For callers with no message: forwards to the three-argument form with a null message, so
         * implementers write only that one.
         */
        default boolean onPlayerError(int what, int extra) {
            return onPlayerError(what, extra, null);
        }

        void onPlayerCompletion();

        /** The position, in seconds, while playing. */
        void onGetCurrentPosition(float position);
    }

    /** A seek reached its position, in seconds. */
    interface OnSeekCompleteListener {
        void onSeekComplete(float position);
    }

    /** Information from the player. */
    interface OnInfoListener {
        /**
         * @return whether the information was handled
         */
        boolean onInfo(int what, int extra, Object obj);
    }

    /**
     * Callers must catch or declare InvalidStateException.
     */
    void build() throws com.alvaza.exception.InvalidStateException;

    void start();

    /** Seeks to the position in seconds, then plays. */
    void start(float seconds);

    void stop();

    void pause();

    void reset();

    boolean isPlaying();

    /**
     * Takes seconds. OnSeekCompleteListener is the listener type for hearing that a seek reached
     * its position.
     */
    void seekTo(float seconds);

    float getCurrentPosition();

    float getDuration();

    void setOnPlaybackListener(PlayerListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnInfoListener(OnInfoListener listener);
}
