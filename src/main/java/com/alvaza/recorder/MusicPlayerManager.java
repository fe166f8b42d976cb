/*
 * Drives the background music players from the recording clock. add prepares one MusicRecordPlayer
 * per Music. updatePosition, called with each record timestamp, anchors, pauses, seeks and starts
 * the players. Each player's started flag and startPts hold its anchor: the first update after
 * add, reset or a restart only sets the anchor, and later updates compute the track position from
 * it. setPaused freezes or resumes every player, and the instance lock guards the shared list
 * across these calls.
 */
package com.alvaza.recorder;

import com.alvaza.Music;
import com.alvaza.recorder.modal.PlaybackControl;
import com.alvaza.utils.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayerManager implements PlaybackControl {
    public RecorderPreviewUtil previewUtil;
    public final List<MusicRecordPlayer> players = new ArrayList<>();
    public boolean paused;
    public long lastTimestamp;

    public MusicPlayerManager() {
    }

    /**
     * binding preview node to recorder
     */
    public synchronized void bindRecorder(Recorder recorder) {
        for (MusicRecordPlayer n : players) {
            // Music is mixed into the recorder only while audio recording is on; otherwise each
            // player gets a null handle.
            final Recorder rc = RecorderManager.getInstance().isAudioEnabled() ? recorder : null;
            n.setMixHandle(rc);
        }
    }

    public void setPreviewUtil(RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
    }

    @Override
    public synchronized void setPaused(boolean paused, boolean restart) {
        this.paused = paused;
        if (paused) {
            for (MusicRecordPlayer player : players) {
                if (player.isPlaying()) {
                    player.pause();
                }
            }
        } else if (restart) {
            //restart...
            for (MusicRecordPlayer player : players) {
                // Clearing started and startPts makes the following updatePosition call re-anchor
                // each player instead of seeking it.
                player.started = false;
                player.startPts = 0;
                lastTimestamp = 0;
            }

            //reseek all player
            updatePosition(RecorderManager.getInstance().getRecordTimestamp());

        } else {
            for (MusicRecordPlayer player : players) {
                if (!player.isPlaying()) {
                    player.start();
                }
            }
        }
    }


    @Override
    public void setSpeed(double speed) {
        for (MusicRecordPlayer player : players) {
            // Playback rate is the reciprocal of the recorder speed, so a speed of 2.0 gives each
            // player 0.5.
            player.setSpeed(1.0 / speed);
        }
    }


    /**
     * True while any of the players plays.
     */
    public synchronized boolean isMusicPlaying() {
        for (MusicRecordPlayer p : players) {
            if (p.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean clear() {
        // Returns true only if at least one player was stopped and released.
        final boolean b = players.size() > 0;
        for (MusicRecordPlayer p : players) {
            p.stop();
            p.release();
        }
        players.clear();
        return b;
    }

    public synchronized boolean add(Music music) {
        for (MusicRecordPlayer p : players) {
            // The match is by identity. A Music that is already held counts as success and gets no
            // second player.
            if (p.getMusic() == music) {
                return true;
            }
        }

        MusicRecordPlayer p = new MusicRecordPlayer();
        try {
            p.prepare(music);
            players.add(p);
            return true;
        } catch (IOException e) {
            // When prepare fails, the player is not added and false is returned.
            e.printStackTrace();
        }
        return false;
    }


    public synchronized void reset() {
        lastTimestamp = 0;
        paused = false;
        for (MusicRecordPlayer player : players) {
            player.started = false;
        }
    }

    public synchronized void updatePosition(long timestamp) {
        // While paused, neither lastTimestamp nor any player changes.
        if (paused) {
            return;
        }

        lastTimestamp = timestamp;

        int pos;
        for (MusicRecordPlayer p : players) {
            if (!p.isPrepared()) {
                continue;
            }

            // On the first update for this player, it is marked started and, unless sync is
            // enabled, this timestamp becomes its zero point. No seek happens on this call.
            if (!p.started) {
                p.started = true;
                p.setPlaying(true);

                if (!RecorderManager.getInstance().isSyncEnabled()) {
                    p.startPts = timestamp;
                }
                continue;
            }
            pos = (int) (lastTimestamp - p.startPts);

            // Outside the music's timeline window the player is paused. An end of 0 or less never
            // trips this check, because getTimelineEndMs turns it into Integer.MAX_VALUE.
            if (pos < p.getTimelineStartMs() || pos > p.getTimelineEndMs()) {
                if (p.isPlaying()) {
                    p.pause();
                }
                continue;
            } else {
                // Gives the offset into the track, looping by duration. For example, a start of
                // 2000, a duration of 10000 and an elapsed time of 15000 give (15000-2000)%10000 =
                // 3000.
                pos = (pos - p.getTimelineStartMs()) % p.getDuration();
            }

            //seek
            if (p.isPlaying() && Math.abs(p.getCurrentPosition() - pos) > 1000) {
                Log.d("RecorderCore(Music)", "Player seek, current:" + p.getCurrentPosition() + ", update pts:" + pos);
                p.seekTo(pos);
                p.setPlaying(false);
            }

            if (!p.isPlaying()) {
                p.start();
            }
        }
    }

    public synchronized boolean remove(Music music) {
        for (int i = 0; i < players.size(); i++) {
            final MusicRecordPlayer p = players.get(i);
            if (p.getMusic() == music) {
                p.stop();
                p.release();
                // Removing by index inside the loop works here because the method returns
                // immediately after.
                players.remove(i);
                return true;
            }
        }
        return false;
    }

}
