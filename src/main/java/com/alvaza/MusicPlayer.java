/*
 * Plays one Music at a time through a VirtualAudio and reports events to optional listeners. The
 * constructor makes sure the core is set up, creates the VirtualAudio and installs one
 * PlayerListener. That listener forwards completion, prepared, progress and error events to
 * whichever listener fields are set when each event fires. setDataSource builds the Music, resets
 * the VirtualAudio and adds the Music to it. The per-track setters (mix factor, filter, time
 * range, volume and speed) act on that Music, so they only take effect after setDataSource.
 */
package com.alvaza;

import android.content.Context;
import android.util.Log;

import com.alvaza.exception.InitializeException;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MusicFilterType;
import com.alvaza.utils.internal.CoreConfigStore;

/**
 * 音乐播放器
 */
public class MusicPlayer {
    /**
     * Set to null by release().
     */
    public VirtualAudio mVirtualAudio;
    /**
     * Set by setDataSource and cleared by reset and release. While it is null the per-track
     * setters do nothing, except setSpeed.
     */
    public Music mMusic;
    public OnErrorListener errorListener;
    public OnProgressListener progressListener;
    public OnCompletionListener completionListener;
    public OnPreparedListener preparedListener;

    public MusicPlayer(Context context) {
        super();
        // If the core is not initialized, it tries to restore it from the stored configuration. A
        // failure is only logged, and construction goes on.
        if (!CoreHelper.isInitialized()) {
            try {
                CoreConfigStore.initializeAfterCrash(context);
            } catch (InitializeException e) {
                e.printStackTrace();
                Log.e("MusicPlayer", "MusicPlayer : AlvaZa  not be initialized....");
            }
        }
        mVirtualAudio = new VirtualAudio(context);
        // The listener reads the fields each time an event fires, so listeners set or replaced
        // after construction still receive events.
        mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerCompletion() {
                if (completionListener != null) {
                    completionListener.onCompletion(MusicPlayer.this);
                }
            }

            @Override
            public void onPlayerPrepared() {
                if (preparedListener != null) {
                    preparedListener.onPrepared(MusicPlayer.this);
                }
            }

            @Override
            public void onGetCurrentPosition(float position) {
                if (null != progressListener) {
                    progressListener.onProgress(MusicPlayer.this, position);
                }
            }

            @Override
            public boolean onPlayerError(int code, int what, String des) {
                if (errorListener != null) {
                    return errorListener.onError(MusicPlayer.this, code, what, des);
                }
                // Without an error listener the error is not handled here.
                return false;
            }

        });
    }

    /**
     * build后，IVirtualAudio才能进行音频播放
     */
    public void build() {
        mVirtualAudio.build();
    }

    /**
     * 获取当前播放时间点
     *
     * @return 返回当前时间(单位为秒)
     */
    public float getCurrentPosition() {
        return mVirtualAudio.getCurrentPosition();
    }

    /**
     * 获取时长
     *
     * @return 返回时长(单位为秒)
     */
    public float getDuration() {
        return mVirtualAudio.getDuration();
    }

    /**
     * 返回当前是否正在播放
     *
     * @return 正在播放/非播放状态
     */
    public boolean isPlaying() {
        return mVirtualAudio.isPlaying();
    }

    /**
     * 播放暂停
     */
    public void pause() {
        mVirtualAudio.pause();
    }

    /**
     * 释放所有播放资源
     */
    public void release() {
        // The null check lets release run more than once. After release only seekTo and release
        // may be called, because the other methods use mVirtualAudio without a check.
        if (mVirtualAudio != null) {
            mVirtualAudio.cleanUp();
            mVirtualAudio = null;
        }
        if (mMusic != null) {
            mMusic = null;
        }
    }

    /**
     * 回到播放初始状态
     */
    public void reset() {
        // The VirtualAudio is kept, but the Music is dropped, so the per-track setters do nothing
        // until setDataSource is called again.
        mVirtualAudio.reset();
        if (mMusic != null) {
            mMusic = null;
        }
    }

    /**
     * 定位播放位置
     *
     * @param position 播放位置
     */
    public void seekTo(float position) {
        if (mVirtualAudio != null) {
            mVirtualAudio.seekTo(position);
        }
    }


    /**
     * 设置自动重复播放开关
     *
     * @param autoRepeat 重复播放开关状态
     */
    public void setAutoRepeat(boolean autoRepeat) {
        mVirtualAudio.setAutoRepeat(autoRepeat);
    }

    /**
     * 设置媒体数据源
     *
     * @param path 数据源绝对路径
     */
    public void setDataSource(String path) {
        // A duration of 0 selects the Music(path) constructor.
        setDataSource(path, 0);
    }

    /**
     * 设置媒体数据源
     *
     * @param path     数据源绝对路径
     * @param duration 添加音乐的时长，为0使用默认值
     */
    public void setDataSource(String path, float duration) {
        // A non-positive duration, such as 0 or -1, uses Music(path). A value such as 12.5 uses
        // Music(path, 12.5).
        if (duration <= 0) {
            mMusic = new Music(path);
        } else {
            mMusic = new Music(path, duration);
        }
        // Each call resets the VirtualAudio before it adds the new Music.
        mVirtualAudio.reset();
        try {
            mVirtualAudio.addMusic(mMusic);
        } catch (InvalidArgumentException e) {
            // The invalid argument is reported with code -9 and what 0. Without an error listener
            // nothing reports it, and mMusic still holds the new Music.
            if (errorListener != null) {
                errorListener.onError(this, -9, 0, e.getMessage());
            }
        }
    }

    /**
     * 更改音乐混音因子，需要在setDataSource后调用
     *
     * @param factor 混音因子
     */
    public void setFactor(int factor) {
        if (mMusic != null) {
            mMusic.setMixFactor(factor);
        }
    }

    /**
     * 音乐编辑，需要在setDataSource后调用，特效强度默认为0.5
     *
     * @param type MusicFilterType
     */
    public void setMusicFilter(MusicFilterType type) {
        setMusicFilter(type, 0.5f);
    }

    /**
     * 音乐编辑，需要在setDataSource后调用
     *
     * @param type     MusicFilterType
     * @param strength 特效强度参数
     */
    public void setMusicFilter(MusicFilterType type, float strength) {
        setMusicFilter(type, strength, null, null);
    }

    /**
     * 音乐编辑，需要在setDataSource后调用
     *
     * @param type         MusicFilterType
     * @param strength     特效强度参数
     * @param reverbType   混响参数
     * @param reverbOption 回声参数
     */
    public void setMusicFilter(MusicFilterType type, float strength, MusicFilterType.MusicReverbOption[] reverbType, MusicFilterType.MusicReverbOption[] reverbOption) {
        if (mMusic != null) {
            // A null type is ignored, and the current filter is left unchanged.
            if (type == null) {
                return;
            }
            mMusic.setMusicFilter(type, strength, reverbType, reverbOption);
        }
    }

    /**
     * 设置媒体播放完毕的响应函数
     *
     * @param listener 播放完毕的响应函数
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * 设置媒体播放发生错误的响应函数
     *
     * @param listener 播放发生错误的响应函数
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;

    }

    /**
     * 设置媒体播放中部分信息的响应函数
     *
     * @param listener 播放中部分信息的响应函数
     */
    public void setOnInfoListener(final OnInfoListener listener) {
        // This wrapper goes straight onto the VirtualAudio when the method is called. A later call
        // replaces it, and a null listener makes onInfo return false.
        mVirtualAudio.setOnInfoListener(new PlayerControl.OnInfoListener() {

            @Override
            public boolean onInfo(int what, int extra, Object obj) {
                if (listener != null) {
                    return listener.onInfo(MusicPlayer.this, what, extra, obj);
                }
                return false;
            }
        });
    }

    /**
     * 设置媒体播放准备就绪的响应函数
     *
     * @param listener 媒体播放准备就绪的响应函数
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    /**
     * 设置媒体播放进度的响应函数
     *
     * @param listener 播放进度的响应函数
     */
    public void setProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * 设置播放速度，需要在setDataSource后调用
     *
     * @param speed 播放速度
     */
    public void setSpeed(float speed) {
        // There is no null check here, so this requires setDataSource first.
        mMusic.setSpeed(speed);
    }

    /**
     * 设置剪切参数，需要在setDataSource后调用
     *
     * @param start 单位秒
     * @param end   单位秒
     * @return 是否调用成功
     */
    public boolean setTimeRange(float start, float end) {
        if (mMusic != null) {
            // Returns true whenever a Music exists, whatever the start and end values are.
            mMusic.setTimeRange(start, end);
            return true;
        }
        return false;
    }

    /**
     * 设置播放音量
     *
     * @param volume 音量，取值0~1
     * @return 是否调用成功
     */
    public boolean setVolume(float volume) {

        if (mMusic != null) {
            // The volume is clamped to 0..1 and then scaled to a 0..100 mix factor. For example,
            // 0.75 gives 75, 1.4 gives 100 and -0.2 gives 0. The cast truncates, so 0.555 gives
            // 55.
            float mix = Math.max(0, Math.min(1, volume));
            mMusic.setMixFactor((int) (100 * mix));
            return true;
        }
        return false;
    }


    /**
     * 开始播放
     */
    public void start() {
        mVirtualAudio.start();
    }

    /**
     * 停止播放
     */
    public void stop() {
        mVirtualAudio.stop();
    }


    /**
     * 监听播放错误响应函数
     */
    public interface OnErrorListener {
        /**
         * 播放错误时，回调接口函数
         *
         * @param code        播放错误时代表调用错误所在接口的参数
         * @param what        播放错误的错误代码
         * @param des         播放错误的错误信息
         */
        public boolean onError(MusicPlayer musicPlayer, int code, int what, Object des);
    }

    /**
     * position is the value that VirtualAudio reports through onGetCurrentPosition.
     */
    public interface OnProgressListener {
        public void onProgress(MusicPlayer musicPlayer, float position);
    }

    public interface OnCompletionListener {
        /**
         * 播放完毕时，回调接口函数
         */
        public void onCompletion(MusicPlayer musicPlayer);
    }

    public interface OnPreparedListener {
        /**
         * Called when the media file is ready for playback.
         *
         * @param musicPlayer the MusicPlayer that is ready for playback
         */
        public void onPrepared(MusicPlayer musicPlayer);
    }

    public interface OnInfoListener {
        /**
         * The returned value is passed back to the VirtualAudio as the result of its onInfo.
         */
        boolean onInfo(MusicPlayer musicPlayer, int what, int extra, Object obj);
    }

}
