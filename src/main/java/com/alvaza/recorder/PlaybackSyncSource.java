/*
 * Keeps a media player that draws into a preview layer in step with the recording timeline. The
 * constructor registers the FilterController as a layer at sourceID, starting disabled, and leaves
 * the player paused with autostart off, playing once unless loop is set. update, for user seeks,
 * and setPaused both end in syncPlayer. It maps a record timestamp to a player position through
 * player.startPts, the startOffset/endOffset range and the player's duration. visible,
 * suppressSeek and the player's seek-pending flag decide when the layer is enabled and when a seek
 * is issued.
 */
package com.alvaza.recorder;

import app.util.text.TextHelper;

import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.modal.FilterController;

import java.io.IOException;

/**
 * 基于播放控制的同步源,同步播放控制的seek/播放/停止状态
 *
 */
public class PlaybackSyncSource implements RecorderControl {
    public final RecorderPreviewUtil previewUtil;
    public final String sourceName;
    /**
     * 媒体播放器
     */
    public RecordMediaPlayer player;
    public long startOffset;//start position
    public long endOffset;
    /**
     * 是否可见
     */
    public boolean visible = true;

    public final FilterController effects;

    /**
     * 当前录制时间戳
     */
    public long currentPts;
    public boolean suppressSeek;

    public PlaybackSyncSource(String sourceName, RecorderPreviewUtil previewUtil, String mediaSource,
                       FilterController effects, int sourceID, boolean loop)
            throws IOException {
        this.previewUtil = previewUtil;
        this.sourceName=sourceName;
        this.effects = effects;
        this.effects.setEnabled(false);
        previewUtil.addLayerAt(this.effects, sourceID);
        if (mediaSource != null) {
            player = new RecordMediaPlayer(previewUtil);
            player.setDataSource(mediaSource);
            player.setPlayOnce(!loop);
            player.setOutputFrame(this.effects);
            player.setAutoStart(false);
            player.pause();
        }
    }

    private void syncPlayer(long ms, boolean userSeek) {
        // While paused, setPaused has set suppressSeek, so user updates are dropped; internal
        // resyncs pass false and still run.
        if(suppressSeek&&userSeek){
            //suppress seek event
            return;
        }
        currentPts = ms;
        if (visible) {
            // The first visible sync after the layer was disabled enables it and flags a seek.
            // Outside recording, the player's start pts is anchored at this timestamp, so the
            // position is measured from now.
            if(!effects.isEnabled()) {
                effects.setEnabled(true);
                if (player != null && player.isPrepared()) {
                    player.setSeekPending(true);
                    if (!RecorderManager.getInstance().isRecordingState()) {
                        player.startPts = ms;
                    }
                }
            }
            if (player != null && player.isPrepared()) {
                long pts = currentPts;
                long realTime = (int) (pts - player.startPts);
                if (realTime < startOffset || realTime > endOffset) {
                    if (player.isPlaying()) {
                        player.pause();
                    }
                } else {
                    // Inside the range the target wraps by the player duration. With startOffset
                    // 1000, startPts 0, pts 7500 and duration 3000, realTime is 7500 and the
                    // target (6500 % 3000) is 500.
                    long seekTarget = (realTime - startOffset) % player.getDuration();
                    if (player.isSeekPending()) {
                        // A pending seek is issued on a user seek, or when the player has drifted
                        // 200 ms or more; the flag is cleared either way.
                        if (userSeek || Math.abs(player.getCurrentPosition() - seekTarget) >= 200) {
                            EditorLog.debug(sourceName,
                                    TextHelper.newBuilderOf("Player seek, current:")
                                            .append(player.getCurrentPosition())
                                            .append(", update pts:").append(seekTarget)
                                            .append(",speed:").append(player.getSpeed())
                                            .append(",duration:").append(player.getDuration())
                                            .toString());
                            player.seekTo((int) (seekTarget));
                        }
                        player.setSeekPending(false);
                    }
                    if (userSeek && !player.isPlaying()) {
                        // While recording, a user seek restarts the player only once the recorded
                        // duration exceeds the player's duration by more than 200 ms.
                        if (RecorderCore.isRecording()) {
                            if (previewUtil != null && previewUtil.getRecordedDuration() > player.getDuration() + 200) {
                                player.start();
                            }
                        } else {
                            player.start();
                        }
                    }
                }
            }

            // This branch only runs for an infinite duration with a time parameter set; it uses
            // player without a null check.
            if (timeParam != null && Float.isInfinite(getDuration())) {
                // The fragment time parameter maps the seconds elapsed since startOffset to a
                // fraction of the player's duration. A seek is made only when the player is off by
                // more than 500 ms.
                float timeScale = AEFragmentTimeline.computeTimeProgress(timeParam, player.getDuration() / 1000f,
                        getDuration(), (currentPts - startOffset) / 1000f);
                int targetPos = (int) (player.getDuration() * timeScale);
                if (Math.abs(targetPos - player.getCurrentPosition()) > 500) {
                    player.seekTo(targetPos);
                }
            }
        } else if(effects.isEnabled()){
            // A hidden source that is still enabled is paused and its layer disabled.
            pausePlayback();
        }
    }

    public float duration;

    private float getDuration() {
        return duration;
    }

    public AEFragmentInfo.FlexibleTimeParam timeParam;

    public PlaybackSyncSource setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public PlaybackSyncSource setTimeParam(AEFragmentInfo.FlexibleTimeParam timeParam) {
        this.timeParam = timeParam;
        return this;
    }

    @Override
    public void release() {
        // Stops and drops the player, then unregisters the layer and frees its visuals.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        effects.unregister();
        effects.releaseVisual();
    }

    @Override
    public void setSpeed(double speed) {
        if (player != null) {
            // The player receives the reciprocal, so a speed of 2.0 passes 0.5.
            player.setSpeed(1 / speed);
        }
    }

    public void setRange(float startSec, float endSec) {
        // Seconds become milliseconds, and an end of zero or less means no end, so setRange(1.5,
        // 0) gives 1500 to Long.MAX_VALUE.
        startOffset = (int) (startSec * 1000);
        endOffset = (int) (endSec * 1000);
        if(endOffset<=0){
            endOffset=Long.MAX_VALUE;
        }
    }

    /**
     * 定位
     */
    @Override
    public void update(long ms) {
        syncPlayer(ms, true);
    }

    @Override
    public void setPaused(boolean isPause, boolean isStop) {
        suppressSeek=isPause;
        if (player != null && player.isPrepared()) {
            // A stop resets startPts to 0, flags a seek and resyncs to the recorder's timestamp
            // with userSeek false, so a pause does not suppress the resync.
            if (isStop) {
                player.startPts = 0;
                player.setSeekPending(true);
                syncPlayer(RecorderManager.getInstance().getRecordTimestamp(), false);
            }
            if (isPause) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    /**
     * 是否可见,默认可见
     */

    @Override
    public boolean isVisibility() {
        return visible;
    }

    public void pausePlayback() {
        effects.setEnabled(false);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 设置是否正常显示
     */
    @Override
    public void setVisibility(boolean visible) {
        this.visible = visible;
        // Hiding disables the layer at once; showing it again re-enables it only on the next sync.
        if (!this.visible) {
            effects.setEnabled(false);
        }
    }

    @Override
    public void reset() {
        // The player rewinds and starts, but the layer stays disabled until the next visible sync
        // enables it.
        effects.setEnabled(false);
        currentPts = 0;
        suppressSeek=false;
        if (player != null) {
            player.seekTo(0);
            player.start();
        }
    }
}
