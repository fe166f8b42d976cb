package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;

import com.alvaza.exception.InvalidStateException;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.utils.Log;
import com.alvaza.utils.internal.MediaUtils;
import com.alvaza.utils.internal.preview.VideoPlaybackHolder;
import com.alvaza.utils.internal.preview.VideoPreview;

import java.util.Locale;

/**
 * 可编辑视频预览播放器
 */
public final class VirtualVideoView extends BaseVirtualView<VideoPlaybackHolder> implements PlayerControl {
    public PlayerListener playerListener;
    public OnSeekCompleteListener seekCompleteListener;
    // 关联虚拟视频
    public VirtualVideo virtualVideo;


    /**
     * The seek callback is installed once here. Audio playback and audio focus requests are on by
     * default.
     */
    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        installSeekListener();
        extVirtualView = new VideoPlaybackHolder(this, editor);
        editor.setAudioEnabled(true);
        setRequestAudioFocus(true);
    }

    public static PlayerListener getPlayerListener(VirtualVideoView view) {
        return view.playerListener;
    }

    public static OnSeekCompleteListener getSeekCompleteListener(VirtualVideoView view) {
        return view.seekCompleteListener;
    }

    public static VirtualVideo getVirtualVideo(VirtualVideoView view) {
        return view.virtualVideo;
    }

    /**
     * The callback reads seekCompleteListener when it fires, so replacing the listener needs no
     * new registration. pos is in milliseconds, so 1500 becomes 1.5 seconds.
     */
    private void installSeekListener() {
        editor.setOnSeekCompleteListener(new EnhanceVideoEditor.SeekCompleteListener() {
            @Override
            public void onSeekComplete(EnhanceVideoEditor fm, int pos) {
                if (null != seekCompleteListener) {
                    seekCompleteListener.onSeekComplete(pos / 1000f);
                }
            }
        });
    }

    /**
     * 添加背景音
     *
     * @param audioObject 音频对象
     * @param loop        是否设置为循环
     */
    public void addAudio(AudioObject audioObject, boolean loop) {
        editor.addAudio(audioObject, loop);
    }

    /**
     * 绑定一个预览
     *
     * @param videoPreview 待绑定的预览
     */
    public void bind(VideoPreview videoPreview) {
        videoPreview.bind(this, editor);
    }

    /**
     * Recoverable errors pass through unchanged. Any other error is reported as -101 with the
     * original code as the second argument, and arg1 is dropped. Returns false without a listener.
     */
    public boolean dispatchError(int what, int arg1, String msg) {
        if (playerListener != null) {
            if (MediaUtils.isSuccessResult(what)) {
                return playerListener.onPlayerError(what, arg1, msg);
            } else {
                return playerListener.onPlayerError(-101, what, msg);
            }
        }
        return false;

    }

    /**
     * 开始初始化
     */
    @Override
    public void build() {
        // A bound video prepares the editor once its clips are built (onBuilt); without one the
        // editor is prepared as it is. An InvalidStateException from build is reported as player
        // error -11 with 0 and the exception message, and nothing is thrown to the caller.
        try {
            if (virtualVideo != null) {
                virtualVideo.build(this);
            } else {
                editor.prepare();
            }
        } catch (InvalidStateException e) {
            if (playerListener != null) {
                playerListener.onPlayerError(-11, 0, e.getMessage());
            }
        }
    }

    /**
     * 清除数据资源和回调
     */
    @Override
    public void cleanUp() {
        // Unlike reset, this also drops playerListener.
        super.cleanUp();
        playerListener = null;
        virtualVideo = null;
    }

    /**
     * 从原始时间戳矫正为帧率对应的时间戳
     *
     * @param milli 毫秒
     * @return 矫正后的时间戳
     */
    public int getCorrectTimeStamp(int milli) {
        // Rounds to the nearest frame at the preview frame rate, then converts back to
        // milliseconds with integer division. At 30 fps, 1020 ms gives 30.6 + 0.5, which is frame
        // 31, returned as 31000 / 30 = 1033. The frame rate must be nonzero, because the int
        // division throws ArithmeticException on 0.
        int frameIndex = (int) (editor.getPreviewFrameRate() * milli / 1000f + 0.5f);
        return frameIndex * 1000 / editor.getPreviewFrameRate();
    }

    /**
     * 从原始时间戳矫正为帧率对应的时间戳
     *
     * @param second 秒
     * @return 矫正后的时间戳
     */
    public float getCorrectTimeStampS(float second) {
        // Input is truncated to milliseconds before snapping: 1.0209 becomes 1020, then 1033, then
        // 1.033 seconds.
        int milli = (int) (second * 1000);
        milli = getCorrectTimeStamp(milli);
        return milli / 1000f;
    }


    /**
     * 获取当前进度
     *
     * @return current position in seconds
     */
    @Override
    public float getCurrentPosition() {
        // The editor reports milliseconds; this returns seconds.
        return editor.getCurrentPosition() / 1000f;
    }

    /**
     * get the duration of the document
     *
     * @return duration in seconds
     */
    @Override
    public float getDuration() {
        return editor.getDuration() / 1000f;
    }

    /**
     * Get video source height
     *
     * @return video source height
     */
    public int getVideoHeight() {
        return getPreviewHeight();
    }

    /**
     * Get video source width
     *
     * @return video source width
     */
    public int getVideoWidth() {
        return getPreviewWidth();
    }

    /**
     * see if it is playing
     *
     * @return true if it is playing
     */
    @Override
    public boolean isPlaying() {
        return editor.isEditorActive();
    }

    /**
     * 播放暂停时释放解码器
     *
     * @return 总是false
     */
    @Deprecated
    public boolean isReleasePlaybackOnPause() {
        return false;
    }

    /**
     * pause the playback
     */
    @Override
    public void pause() {
        Log.i("AlvaZa(VirtualVideoView)", "pause");
        editor.pause();
    }

    /**
     * register custom visual filter
     *
     * @param filter VisualCustomFilter
     * @return fxIndex
     * @see VisualCustomFilter
     **/
    @Override
    public int registerCustomFilter(VisualCustomFilter filter) {
        return editor.addEffect(filter.getFilterInternl());
    }

    /**
     * reset the preview scene，this will not clear the callback
     */
    @Override
    public void reset() {
        super.reset();
        virtualVideo = null;
    }

    /**
     * performs a seek operation on the media file
     *
     * @param second the position in seconds.
     */
    @Override
    public void seekTo(float second) {
        // The default seek passes flag 5. start(float) passes 1 instead.
        seekTo(second, 5);
    }

    public void seekTo(float second, int flag) {
        Log.d("AlvaZa(VirtualVideoView)", String.format(Locale.getDefault(), "seekTo:%.4f", second));
        // The displayed position is updated even for a negative value; only non-negative values
        // reach the editor.
        updateCurrentPosition(second);
        if (second >= 0) {
            // Seconds are truncated to whole milliseconds, so 2.9999 seeks to 2999. The caller's
            // flag is OR-ed with 2.
            editor.seek((int) (second * 1000), 2
                    | flag);
            // The local copy keeps the null check and the call on the same reference if the field
            // is cleared meanwhile.
            final VirtualVideo tempBuild = this.virtualVideo;
            if (null != tempBuild) {
                tempBuild.updatePreview();
            }
        }
    }

    public void setAutoRepeat(boolean enable) {
        Log.i("AlvaZa(VirtualVideoView)", "setAutoRepeat :" + enable);
        editor.setAutoRepeat(enable);
    }

    /**
     * associate with the instance of VirtualVideo
     *
     * @param virtualVideo VirtualVideo
     */
    public void setBuildVirtualVideo(VirtualVideo virtualVideo) {
        this.virtualVideo = virtualVideo;
        extVirtualView.setVideo(virtualVideo);
    }

    @Override
    public void setOnPlaybackListener(PlayerListener l) {
        // Null only detaches the editor callback.
        if (l == null) {
            editor.setOnPlaybackListener(null);
            return;
        }
        playerListener = l;
        editor.setOnPlaybackListener(new EnhancePlaybackView.PlaybackListener() {

            @Override
            public void onStart(EnhancePlaybackView fm) {
                // Expanding mode takes the editor's own size; other modes take the source video
                // size.
                if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    if (previewLayout != null) {
                        // Adding 0f forces float division, so 1280 by 720 gives 1.777... instead
                        // of 1. A zero height gives Infinity or NaN, not an exception.
                        previewLayout.setAspectRatio(editor.getWidth() / (0f + editor.getHeight()));
                    }
                } else {
                    if (previewLayout != null) {
                        previewLayout.setAspectRatio(editor.getVideoWidth() / (0f + editor.getVideoHeight()));
                    }
                }

                if (playerListener != null) {
                    playerListener.onPlayerPrepared();
                }
            }

            @Override
            public void onProgress(EnhancePlaybackView fm, int pos) {
                // pos is in milliseconds. The same seconds value updates the view and is passed to
                // the listener.
                float second = pos / 1000f;
                updateCurrentPosition(second);
                if (playerListener != null) {
                    playerListener.onGetCurrentPosition(second);
                }
            }

            @Override
            public boolean onError(EnhancePlaybackView arg0, int framework_err, int impl_err) {
                return dispatchError(framework_err, impl_err, null);
            }

            @Override
            public void onCompletion(EnhancePlaybackView arg0) {
                //预览最后一帧
                if (virtualVideo != null) {
                    virtualVideo.updatePreview();
                }

                // The listener hears completion only after the last frame has been refreshed.
                if (playerListener != null) {
                    playerListener.onPlayerCompletion();
                }
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener seekListener) {
        // A non-null listener only replaces the field that the constructor's callback reads. Null
        // detaches that callback, and only the constructor installs it.
        if (null != seekListener) {
            seekCompleteListener = seekListener;
        } else {
            editor.setOnSeekCompleteListener(null);
        }
    }

    /**
     * 设置预览帧率，限制在0到30之间
     *
     * @param fps 帧率
     */
    @Override
    public void setPreviewFrameRate(int fps) {
        // Clamps to the range 0 to 30, so 60 becomes 30 and -5 becomes 0.
        fps = Math.min(30, Math.max(0, fps));
        editor.setPreviewFrameRate(fps);
    }

    /**
     * 是否在暂停时自动释放解码器
     *
     * @param enable 无效参数
     **/
    @Deprecated
    public void setReleasePlaybackOnPause(boolean enable) {

    }

    /**
     * whether the editor requests audio focus when playing
     *
     * @param enable true 请求音频焦点
     */
    public void setRequestAudioFocus(boolean enable) {
        editor.setRequestAudioFocus(enable);
    }

    @Deprecated
    public void setSWDecoderSize(int decoderSize) {
        editor.setSWDecoderSize(decoderSize);
    }

    @Override
    public void start() {
        Log.i("AlvaZa(VirtualVideoView)", "start ");
        editor.start();
    }

    /**
     * Seeks to the given position, then starts playback.
     *
     * @param seconds start position
     **/
    @Override
    public void start(float seconds) {
        // Seeks with flag 1 rather than the 5 used by seekTo(float), then plays from that
        // position.
        seekTo(seconds, 1);
        Log.i("AlvaZa(VirtualVideoView)", "start ");
        editor.start();
    }

    /**
     * stop the playback
     */
    @Override
    public void stop() {
        Log.i("AlvaZa(VirtualVideoView)", "stop");
        editor.stop();
        // The local copy keeps the null check and the call on one reference if virtualVideo is
        // cleared meanwhile.
        final VirtualVideo tempBuild = this.virtualVideo;
        if (null != tempBuild) {
            tempBuild.refreshAEFragments();
        }
    }

    /**
     * Called once the timeline is built: the clips the timeline left pending go to the playback
     * view, which builds its editor from them.
     */
    public void onBuilt() {
        extVirtualView.release();
        editor.prepare();
    }
}
