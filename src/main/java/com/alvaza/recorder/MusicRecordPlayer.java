/*
 * Wraps RecordMediaPlayer for one background Music track. The constructor sets the log tag and
 * routes the base player's info, completion, prepared and error listeners to four public callback
 * fields, which release clears. prepare binds the Music, sets the source, mix factor and trim,
 * then starts and pauses the decoder. MusicPlayerManager then drives the player through started
 * and the timeline getters, which convert the Music's timeline from seconds to milliseconds.
 */
package com.alvaza.recorder;

import com.alvaza.Music;

import java.io.IOException;

/**
 * a wrapper of MediaPlayer for background audio
 */
public final class MusicRecordPlayer extends RecordMediaPlayer {
    public EventCallback eventCallback;
    public FrameCallback frameCallback;
    public StateCallback stateCallback;
    public SeekCallback seekCallback;
    public Music music;
    // set once the manager has started this player
    public boolean started;

    private void setupCallbacks() {
        // Each listener forwards to its callback only when one is set. The info listener returns
        // false when none is set.
        super.setInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(RecordMediaPlayer mediaPlayer, int pts, int length) {
                return frameCallback != null ? frameCallback.onFrame(MusicRecordPlayer.this, pts, length) : false;
            }
        });

        super.setCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(RecordMediaPlayer mediaPlayer) {
                if (eventCallback != null)
                    eventCallback.onEvent(MusicRecordPlayer.this);
            }
        });

        super.setPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(RecordMediaPlayer mediaPlayer) {
                if (stateCallback != null)
                    stateCallback.onState(MusicRecordPlayer.this);
            }
        });

        super.setErrorListener(new OnErrorListener() {
            // Errors are reported through seekCallback with the raw msg and pos. The listener
            // returns false whatever the callback returns.
            @Override
            public boolean onError(RecordMediaPlayer mediaPlayer, int msg, int pos) {
                if (seekCallback != null)
                    seekCallback.onSeek(MusicRecordPlayer.this, msg, pos);
                return false;
            }
        });
    }

    public MusicRecordPlayer() {
        super();
        tag = "RecorderCore(Music)";
        setupCallbacks();
    }

    @Override
    public final void release() {
        // Callbacks are nulled after the base release, so any later listener event finds no
        // callback and does nothing.
        super.release();
        stateCallback = null;
        seekCallback = null;
        frameCallback = null;
        eventCallback = null;
    }

    /**
     * Prepare specifed music files for decoding.
     *
     * @return this instance
     */
    public MusicRecordPlayer prepare(Music music) throws IOException {
        this.music = music;
        setDataSource(music.getMusicPath());
        // The Music's mix factor is a percentage scaled to a fraction, so 50 becomes 0.5.
        native_setMixFactor(music.getMixFactor() / 100.0f);
        //pts not ready
        setPrepared(false);
        setTrim(music.getTrimStart(), music.getTrimEnd());

        //let the decoder start.
        start();
        pause();
        return this;
    }

    /**
     * callback for playback.
     */
    public interface SeekCallback {
        boolean onSeek(MusicRecordPlayer player, int msg, int position);
    }

    /**
     * callback for playback.
     */
    public interface EventCallback {
        void onEvent(MusicRecordPlayer player);
    }

    /**
     * callback for playback.
     */
    public interface StateCallback {
        void onState(MusicRecordPlayer player);
    }

    /**
     * callback for playback.
     */
    public interface FrameCallback {
        boolean onFrame(MusicRecordPlayer player, int pts, int datasize);
    }

    public int getTimelineStartMs() {
        // Converts timeline seconds to whole milliseconds, truncating, so 1.5 s gives 1500.
        return (int) (music.getTimelineStart() * 1000f);
    }

    public Music getMusic() {
        return music;
    }

    public int getTimelineEndMs() {
        final int end = (int) (music.getTimelineEnd() * 1000f);
        // A non-positive end means the music is open-ended. It is reported as Integer.MAX_VALUE so
        // that any elapsed time passes the end check.
        return end <= 0 ? Integer.MAX_VALUE : end;
    }

    private boolean playing;

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private boolean prepared;

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    private float trimStart;
    private float trimEnd;

    public void setTrim(float trimStart, float trimEnd) {
        this.trimStart = trimStart; this.trimEnd = trimEnd;
    }
}
