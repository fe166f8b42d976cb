/*
 * Manages a set of Music tracks, turns each into an AudioObject, and plays or exports their mix
 * through an EnhanceVideoEditor. Every add goes through addToLists, which keeps musics and the two
 * AudioObject lists (originals in audios, background in musicAudios) in step. The filter and
 * mix-factor setters then change both the AudioObjects and the matching Music objects. build must
 * run before start, pause, seekTo or stop can act: it creates playerEditor and feeds it the audio
 * objects, and progressRunnable then reports the position on the main thread. export builds a
 * separate editor over the same audio objects and refuses a second export while one is held; reset
 * releases all audio objects and both editors.
 */
package com.alvaza;

import app.util.text.TextHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InitializeException;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.MusicFilterType.MusicReverbOption;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.internal.MusicFilterParams;
import com.alvaza.utils.Log;
import com.alvaza.utils.internal.MediaUtils;
import com.alvaza.utils.internal.CoreConfigStore;
import com.alvaza.utils.internal.AudioObjectFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 虚拟背景音乐。可以添加多段音乐，也可以同时设置原声的属性。<br/>
 * 播放后可以获取相关信息。也可导出到文件。
 */
public final class VirtualAudio implements PlayerControl {

    /**
     * 节奏点
     *
     */
    public interface CadenceTimeCallback {
        /**
         * Receives beat times in seconds on the timeline, merged from all tracks and sorted
         * ascending; it is called from the runnable's onEnd step.
         */
        void onGetCadenceTime(List<Float> keys);
    }

    /**
     * Null until build; while it is null the getters return -1 or false and the control methods
     * only log an error. reset releases it and sets it back to null.
     */
    public EnhanceVideoEditor playerEditor;
    /**
     * Non-null from the start of an export until onFinish, a failed start or reset clears it;
     * export treats a non-null value as busy and reports -2.
     */
    public EnhanceVideoEditor exportEditor;
    /**
     * Every registered Music, original or not, in the order added; addToLists checks duplicates
     * with contains on this list, so Music equality decides what counts as a duplicate.
     */
    public List<Music> musics;
    /**
     * AudioObjects of Music added with original=true; both editors receive these before
     * musicAudios.
     */
    public List<AudioObject> audios;
    /**
     * AudioObjects of Music added as background music (original=false).
     */
    public List<AudioObject> musicAudios;
    /**
     * Read only by build; setAutoRepeat writes it only while no player exists, so a rebuild uses
     * the last value set before a player existed.
     */
    public boolean autoRepeat;
    /**
     * Bound to the main looper, so progressRunnable and its repeats run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public PlayerListener playerListener;
    public OnInfoListener infoListener;

    /**
     * 播放Seek操作完成监听器。
     */
    public OnSeekCompleteListener seekCompleteListener;
    /**
     * Global filter settings written by the non-path setMusicFilter overloads and turned into each
     * AudioObject's equalizer there; cleared by reset.
     */
    public MusicFilterParams filterConfig;

    /**
     * 构造方法
     *
     * @param context 当前context
     */
    public VirtualAudio(Context context) {
        // Construction goes on even if re-initialising fails; export later reports -10 while the
        // core is still not initialised.
        if (!CoreHelper.isInitialized()) {
            try {
                // Initialises again from the configuration the last initialize stored.
                CoreConfigStore.initializeAfterCrash(context);
            } catch (InitializeException e) {
                e.printStackTrace();
                Log.e("VirtualAudio",
                        "VirtualAudio : AlvaZa  not be initialized....");
            }
        }
        // All four holders start empty, so the getters work before anything is added.
        musics = new ArrayList<Music>();
        audios = new ArrayList<AudioObject>();
        musicAudios = new ArrayList<AudioObject>();
        filterConfig = new MusicFilterParams();
    }


    /**
     * Shared by the addMusic overloads: it creates the Music through BaseVirtual.createMusic,
     * applies the trim range, the timeline range, mix, speed and filter, then registers it. The
     * returned Music is the built one whether or not addToLists registered it (a duplicate or a
     * null AudioObject only logs).
     */
    private Music buildMusic(String musicPath, float musicTrimStart,
                             float musicTrimEnd, float timelineStart, float timelineEnd,
                             int mixFactor, float speed, MusicFilterType filterType,
                             float filterValue, boolean original) throws InvalidArgumentException {
        Music music = BaseVirtual.createMusic(musicPath);
        music.setTimeRange(musicTrimStart, musicTrimEnd);
        music.setTimelineRange(timelineStart, timelineEnd);
        music.setMixFactor(mixFactor);
        music.setSpeed(speed);
        music.setMusicFilter(filterType, filterValue);
        addMusic(music, original);
        return music;
    }

    /**
     * 添加音乐
     *
     * @param musicPath 音乐路径
     * @return 当前Music对象
     * @throws InvalidArgumentException
     * @see #addMusic(String, float, float, int)
     */
    public Music addMusic(String musicPath) throws InvalidArgumentException {
        // Traced through: addMusic(path) becomes addMusic(path,0,0,100), then the NORMAL-filter
        // overload, then buildMusic(path,0,0,0,0,100,1,NORMAL,0,false).
        return addMusic(musicPath, 0, 0, 100);
    }

    /**
     * 添加音乐。设置了 original=true 的 Music 会作为原声加入，否则作为背景音乐加入。
     *
     * @param musicPath       音乐路径
     * @param timeStart       截取时长起始时间
     * @param timeEnd         截取时长结束时间
     * @param timelineStart   放置到时间轴的起始位置
     * @param timelineEnd     放置到时间轴的结束位置
     * @param mixFactor       音频混音比例
     * @param speed           设置音频播放速度
     * @param original        是否作为原声混音。
     * @return 当前Music对象
     * @throws InvalidArgumentException
     * @see Music
     */
    public Music addMusic(String musicPath, float timeStart, float timeEnd,
                          float timelineStart, float timelineEnd, int mixFactor, float speed, boolean original) throws InvalidArgumentException {
        // No filter is applied: the type is NORMAL with filter value 0.
        return buildMusic(musicPath, timeStart, timeEnd, timelineStart, timelineEnd,
                mixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL, 0, original);
    }

    /**
     * 添加音乐。
     *
     * @param musicPath    音乐路径
     * @param timeStart    截取时长起始时间
     * @param timeEnd      截取时长结束时间
     * @param mixFactor    音频混音比例
     * @return 当前Music对象
     * @throws InvalidArgumentException if music is bad.
     * @see Music
     */
    public Music addMusic(String musicPath, float timeStart, float timeEnd,
                          int mixFactor) throws InvalidArgumentException {
        // Adds the track as background music with speed 1 and timeline range 0..0.
        return addMusic(musicPath, timeStart, timeEnd, mixFactor, MusicFilterType.MUSIC_FILTER_NORMAL);
    }

    /**
     * 添加要指定的位置的音频。设置了 original=true 的 Music 会作为原声加入，否则作为背景音乐加入。
     *
     * @param musicPath       音乐路径
     * @param timelineStart   放置到时间轴的起始位置
     * @param timelineEnd     放置到时间轴的结束位置
     * @param mixFactor       音频混音比例
     * @param speed           设置音频播放速度
     * @param filterType      音乐类型 MusicFilterType.MUSIC_FILTER_NORMAL 表示不设置特效
     * @param original        是否作为原声混音。
     * @return 当前Music对象
     * @throws InvalidArgumentException if music is bad.
     * @see Music
     */
    public Music addMusic(String musicPath, float timelineStart, float timelineEnd, int mixFactor,
                          float speed, MusicFilterType filterType, boolean original) throws InvalidArgumentException {
        // The trim range is passed as 0..0 and the filter value as 0, so only the timeline
        // placement, mix, speed and type come from the caller.
        return buildMusic(musicPath, 0, 0, timelineStart, timelineEnd,
                mixFactor, speed, filterType, 0, original);
    }


    /**
     * 添加要指定的位置的音频
     *
     * @param musicPath       音乐路径
     * @param timelineStart   放置到时间轴的起始位置
     * @param timelineEnd     放置到时间轴的结束位置
     * @param mixFactor       音频混音比例
     * @param speed           设置音频播放速度
     * @param original        是否作为原声混音。
     * @return 当前Music对象
     * @throws InvalidArgumentException if music is bad.
     * @see Music
     */
    public Music addMusic(String musicPath, float timelineStart, float timelineEnd, int mixFactor,
                          float speed, boolean original) throws InvalidArgumentException {
        // Uses the NORMAL filter type, so no effect is set.
        return addMusic(musicPath, timelineStart, timelineEnd, mixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL, original);
    }

    /**
     * 添加要指定的位置的音频
     *
     * @param musicPath     音乐路径
     * @param timeStart     截取时长起始时间
     * @param timeEnd       截取时长结束时间
     * @param filterType    音乐类型 MusicFilterType.MUSIC_FILTER_NORMAL 表示不设置特效
     * @return 当前Music对象
     * @throws InvalidArgumentException if music is bad.
     * @see Music
     */
    public Music addMusic(String musicPath, float timeStart, float timeEnd, int mixFactor, MusicFilterType filterType) throws InvalidArgumentException {
        // Always background music (original=false), speed 1, timeline range 0..0, filter value 0.
        return buildMusic(musicPath, timeStart, timeEnd, 0, 0,
                mixFactor, 1, filterType, 0, false);
    }

    /**
     * 添加要指定的位置的音频
     *
     * @param musicPath       音乐路径
     * @param timeStart       截取时长起始时间
     * @param timeEnd         截取时长结束时间
     * @param mixFactor       音频混音比例
     * @param filterType      音乐类型 MusicFilterType.MUSIC_FILTER_NORMAL 表示不设置特效
     * @param filterRatio     自定义滤镜的处理强度
     * @return 当前Music对象
     * @throws InvalidArgumentException if music is bad.
     * @see Music
     */
    public Music addMusic(String musicPath, float timeStart, float timeEnd, int mixFactor, MusicFilterType filterType, float filterRatio) throws InvalidArgumentException {
        // Same as the overload above except that filterRatio reaches Music.setMusicFilter instead
        // of 0.
        return buildMusic(musicPath, timeStart, timeEnd, 0, 0,
                mixFactor, 1, filterType, filterRatio, false);
    }


    /**
     * 添加音乐
     *
     * @param musicPath       音乐路径
     * @param original        是否作为原声混音。
     * @return  当前Music对象
     * @throws InvalidArgumentException if music is bad.
     * @see Music
     */
    public Music addMusic(String musicPath, boolean original) throws InvalidArgumentException {
        // Reaches the seven-argument overload with timeline 0..0, mix factor 100, speed 1 and no
        // filter.
        return addMusic(musicPath, 0, 0, 100, 1, MusicFilterType.MUSIC_FILTER_NORMAL, original);
    }

    /**
     * 增加音乐。
     *
     * @param music           音乐
     * @throws InvalidArgumentException if music is bad.
     * @see Music
     */
    public VirtualAudio addMusic(Music music) throws InvalidArgumentException {
        // A Music added this way counts as background music.
        return addMusic(music, false);
    }


    /**
     * 增加音乐。
     *
     * @param music 音乐
     * @throws InvalidArgumentException if music is bad.
     */
    public VirtualAudio addMusic(Music music, boolean original) throws InvalidArgumentException {
        // Passes this instance's three lists; returns this so calls can be chained.
        addToLists(music, original, audios, musicAudios, musics, "VirtualAudio");
        return this;
    }

    /**
     * Static entry point used by the anonymous export listener in export.
     */
    public static void releaseExportEditorOf(VirtualAudio virtualAudio) {
        virtualAudio.releaseExportEditor();
    }

    /**
     * Reads the field once so the null check and cancelExport act on the same editor. The field is
     * cleared afterwards so the running-export check in export passes again.
     */
    private void releaseExportEditor() {
        EnhanceVideoEditor editor = exportEditor;
        if (editor != null) {
            editor.cancelExport();
            exportEditor.release();
            exportEditor = null;
        }
    }

    /**
     * A null Music throws, but a duplicate (per musics.contains) only logs a warning and returns.
     * When the factory yields no AudioObject the failure is logged as an invalid timeline and none
     * of the lists change. On success the AudioObject is attached to the Music, put into audios or
     * musicAudios by the original flag, and the Music is appended to musics.
     */
    public static void addToLists(Music music, boolean original, List<AudioObject> audios, List<AudioObject> musicAudios,
                           List<Music> musics, String outer) throws InvalidArgumentException {
        if (null != music) {
            if (musics.contains(music)) {
                Log.w(outer, TextHelper.newBuilderOf("Duplicate add music,path:")
                        .append(music.getMusicPath()).toString());
                return;
            }
            // A null result is reported as an invalid timeline, using the Music's timeline start
            // and end.
            AudioObject audioObject = AudioObjectFactory.createAudioObject(music);
            if (null != audioObject) {
                music.setAudioObject(audioObject);
                if (original) {
                    audios.add(audioObject);
                } else {
                    musicAudios.add(audioObject);
                }
                // The Music is appended only after its AudioObject exists, so the contains check
                // later rejects only Music that was really registered.
                musics.add(music);
            } else {
                Log.e(outer, TextHelper.newBuilderOf("addMusic invalid timeline: ").append(music.getTimelineStart()).append(",").append(music.getTimelineEnd()).toString());
            }
        } else {
            throw new InvalidArgumentException("Invalid Music object.");
        }
    }


    /**
     * Runs on the thread pool: onBackground gathers and sorts times for every Music that has an
     * AudioObject, and onEnd hands the list to the callback. The caller's list is iterated in the
     * background, so getCadenceTime passes a copy.
     */
    public static void computeCadenceTimes(final List<Music> musicList, final float seconds, final CadenceTimeCallback callback) {
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            // A fresh list for each call; it is filled in onBackground and passed as is to the
            // callback.
            private final List<Float> cadenceTimes = new ArrayList<>();

            @Override
            public void onBackground() {
                for (Music music : musicList) {
                    AudioObject audioObject = music.getAudio();
                    if (audioObject != null) {
                        // Tracks for which computeSegments returns null add nothing.
                        int[] positions = audioObject.computeSegments(seconds);
                        if (positions != null) {
                            for (int cadence : positions) {
                                // The position is divided by the speed factor and truncated, then
                                // shifted by the timeline start and divided by 1000: cadence 2001,
                                // factor 2, timelineStart 500 gives (1000+500)/1000 = 1.5 seconds.
                                int time = (int) (cadence / audioObject.getSpeedFactor());
                                cadenceTimes.add((time + audioObject.getTimelineStart()) / 1000f);
                            }
                        }
                    }
                }
                // Sorting merges the beats of all tracks into one ascending list; equal times from
                // different tracks are all kept.
                Collections.sort(cadenceTimes);
            }

            @Override
            public void onEnd() {
                // The callback is not null-checked, so a null callback fails only at this point.
                callback.onGetCadenceTime(cadenceTimes);
            }
        });
    }


    /**
     * 获取音乐节奏点。节奏点是指可与音乐卡点的时间。只获取当前添加的 Music 的节奏点信息。
     *
     * @param seconds  每秒最多分割等份
     * @param callback 获取节奏点回调
     */
    public void getCadenceTime(float seconds, CadenceTimeCallback callback) {
        // A copy is passed so that adds or a reset during the background work do not change the
        // list being iterated.
        computeCadenceTimes(new ArrayList<Music>(musics), seconds, callback);
    }

    /**
     * 获取音乐节奏点。节奏点是指可与音乐卡点的时间。只获取当前添加的 Music 的节奏点信息。
     *
     * @param callback 获取节奏点回调
     */
    public void getCadenceTime(CadenceTimeCallback callback) {
        // 0.5 is the default for seconds, passed on to computeSegments.
        getCadenceTime(0.5f, callback);
    }

    /**
     * 获取当前播放位置。如果未build，返回-1。
     *
     * @return 当前编辑音乐进度
     */
    @Override
    public float getCurrentPosition() {
        // The editor position is divided by 1000f, so 2500 becomes 2.5 seconds.
        return null != playerEditor ? playerEditor.getCurrentPosition() / 1000f
                : -1;
    }

    /**
     * 获取总时长。如果未build，则获取不到时长，返回-1。
     *
     * @return 当前编辑音乐总时长
     */
    @Override
    public float getDuration() {
        // Same conversion as getCurrentPosition: 90000 becomes 90.0.
        return null != playerEditor ? playerEditor.getDuration() / 1000f : -1;
    }


    /**
     * 返回播放状态
     *
     * @return true：播放状态
     */
    @Override
    public boolean isPlaying() {
        // Without a player this is false, which also stops progressRunnable from rescheduling
        // itself.
        return null != playerEditor && playerEditor.isPlaying();
    }


    /**
     * 暂停播放音乐
     */
    @Override
    public void pause() {
        // Pausing also removes the pending progress tick, so the listener stops getting positions.
        if (null != playerEditor) {
            playerEditor.pause();
            handler.removeCallbacks(progressRunnable);
        } else {
            Log.e("VirtualAudio", "Please build first.");
        }
    }


    /**
     * 重置所有状态。
     *
     */
    @Override
    public synchronized void reset() {
        // Order: filter settings, then release and clear both AudioObject lists, detach the
        // released objects from their Music, clear musics, and finally the export and player
        // editors. Afterwards the instance can add music and build again.
        filterConfig.reset();

        for (AudioObject audioObject : audios) {
            audioObject.release();
        }
        audios.clear();

        for (AudioObject audioObject : musicAudios) {
            audioObject.release();
        }
        musicAudios.clear();
        for (Music music : musics) {
            // Drops each Music's reference to its released AudioObject; the same Music can be
            // added again and addToLists then gives it a new one.
            music.setAudioObject(null);
        }
        musics.clear();

        // Releasing and clearing the export editor lets a later export start.
        if (null != exportEditor) {
            exportEditor.release();
            exportEditor = null;
        }
        if (null != playerEditor) {
            // The progress tick is removed before the player is released and nulled.
            handler.removeCallbacks(progressRunnable);
            playerEditor.release();
            playerEditor = null;
        }
    }


    /**
     * 播放位置在全局(时间轴)位置
     *
     * @param seconds 播放位置
     */
    @Override
    public void seekTo(float seconds) {
        // Seconds become whole milliseconds by truncation: 1.2345 becomes 1234.
        if (null != playerEditor) {
            playerEditor.seekTo((int) (seconds * 1000),
                    4);
        } else {
            Log.e("VirtualAudio", "Please build first.");
        }
    }

    /**
     * 设置是否循环播放。
     *
     * @param isAutoRepeat 是否循环播放
     */
    public void setAutoRepeat(boolean isAutoRepeat) {
        // With a player the value goes straight to it; the field is not updated.
        if (null != playerEditor) {
            playerEditor.setAutoRepeat(isAutoRepeat);
        } else {
            // Stored until build passes it to the new player.
            autoRepeat = isAutoRepeat;
        }
    }

    /**
     * 设置音乐效果。
     *
     * @param type 音乐效果类型 默认{@link MusicFilterType#MUSIC_FILTER_NORMAL}
     */
    public VirtualAudio setMusicFilter(MusicFilterType type) {
        // Ratio 0, and no reverb, index or gain arrays.
        return setMusicFilter(type, 0);
    }

    /**
     * 设置音乐效果。
     *
     * @param type       音乐效果类型 默认{@link MusicFilterType#MUSIC_FILTER_NORMAL}
     * @param filterRatio 自定义滤镜的处理强度，此项仅在{@link MusicFilterType#MUSIC_FILTER_CUSTOM}下设置有效。范围：0～1
     * @return 当前音乐对象
     */
    public VirtualAudio setMusicFilter(MusicFilterType type, float filterRatio) {
        // Leaves the two reverb option arrays null.
        return setMusicFilter(type, filterRatio, null, null);
    }

    /**
     * 设置音乐效果。
     *
     * @param type          音乐效果类型 默认{@link MusicFilterType#MUSIC_FILTER_NORMAL}
     * @param filterRatio    自定义滤镜的处理强度，此项仅在{@link MusicFilterType#MUSIC_FILTER_CUSTOM}下设置有效。范围：0～1
     * @return 当前音乐对象
     */
    public VirtualAudio setMusicFilter(MusicFilterType type, float filterRatio, MusicReverbOption[] apulsatorDbs, MusicReverbOption[] beatsPerMinute) {
        // Leaves the index and gain arrays null.
        return setMusicFilter(type, filterRatio, apulsatorDbs, beatsPerMinute, null, null);
    }


    /**
     * 设置音乐效果。
     *
     * @param type          音乐效果类型 默认{@link MusicFilterType#MUSIC_FILTER_NORMAL}
     * @param filterRatio    自定义滤镜的处理强度，此项仅在{@link MusicFilterType#MUSIC_FILTER_CUSTOM}下设置有效。范围：0～1
     * @return 当前音乐对象
     */
    public VirtualAudio setMusicFilter(MusicFilterType type, float filterRatio,
                                       MusicReverbOption[] apulsatorDbs, MusicReverbOption[] beatsPerMinute,
                                       int[] indexes, float[] gains) {
        // A null type means NORMAL.
        if (null == type) {
            type = MusicFilterType.MUSIC_FILTER_NORMAL;
        }
        // Only the type changes for non-CUSTOM types, so filterConfig keeps the ratio and arrays
        // from the last CUSTOM call.
        filterConfig.setType(type);
        if (type == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            // Clamped to 0..1 only for CUSTOM: 1.7 becomes 1 and -0.2 becomes 0.
            filterRatio = Math.min(1, Math.max(0, filterRatio));
            filterConfig.set(filterRatio, apulsatorDbs, beatsPerMinute, indexes, gains);
        }
        // The enum position is the type code passed to every AudioObject, so reordering
        // MusicFilterType constants changes the codes sent.
        final int type1 = type.ordinal();
        for (int i = 0; i < audios.size(); i++) {
            final AudioObject audioObject = audios.get(i);
            // createFromParams is called once for each AudioObject, for originals here and
            // background music below.
            audioObject.setEqualizer(type1,
                    AudioObjectFactory.createFromParams(filterConfig));
        }
        for (int i = 0; i < musicAudios.size(); i++) {
            final AudioObject audioObject = musicAudios.get(i);
            audioObject.setEqualizer(type1,
                    AudioObjectFactory.createFromParams(filterConfig));
        }


        for (int i = 0; i < musics.size(); i++) {
            final Music music = musics.get(i);
            // Keeps each Music in line with filterConfig: mix, presets and reverbs, then the delay
            // as its apulsator value.
            music.setMusicFilter(type, filterConfig.getMix(),
                    filterConfig.getPresets(), filterConfig.getReverbs());
            music.setApulsatorDB(filterConfig.getDelay());
        }
        return this;
    }

    /**
     * 设置音乐效果。
     *
     * @param path 待更新对象
     * @param type      音乐效果类型 默认{@link MusicFilterType#MUSIC_FILTER_NORMAL}
     * @return 当前音乐对象
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType type) {
        // Delegates with ratio 0.
        return setMusicFilter(path, type, 0);
    }

    /**
     * 设置音乐效果。
     *
     * @param path 待更新对象
     * @param type       音乐效果类型 默认{@link MusicFilterType#MUSIC_FILTER_NORMAL}
     * @param filterRatio 自定义滤镜的处理强度，此项仅在{@link MusicFilterType#MUSIC_FILTER_CUSTOM}下设置有效
     * @return 当前音乐对象
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType type, float filterRatio) {
        // Leaves both reverb option arrays null.
        return setMusicFilter(path, type, filterRatio, null, null);
    }

    /**
     * 设置音乐效果。
     *
     * @param path 待更新对象
     * @param type          音乐效果类型 默认{@link MusicFilterType#MUSIC_FILTER_NORMAL}
     * @param filterRatio    自定义滤镜的处理强度，此项仅在{@link MusicFilterType#MUSIC_FILTER_CUSTOM}下设置有效
     * @return 当前音乐对象
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType type, float filterRatio,
                                       MusicReverbOption[] apulsatorDbs,
                                       MusicReverbOption[] beatsPerMinute) {
        // Passes apulsatorDb 0 and a null mReverb.
        return setMusicFilter(path, type, filterRatio, apulsatorDbs, beatsPerMinute, 0, null);
    }

    /**
     * 设置音乐效果。
     *
     * @param path 待更新对象
     * @param type          音乐效果类型 默认{@link MusicFilterType#MUSIC_FILTER_NORMAL}
     * @param filterRatio    自定义滤镜的处理强度，此项仅在{@link MusicFilterType#MUSIC_FILTER_CUSTOM}下设置有效
     * @param apulsatorDb    混响分贝
     * @param mReverb        混响
     * @return 当前音乐对象
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType type, float filterRatio,
                                       MusicReverbOption[] apulsatorDbs, MusicReverbOption[] beatsPerMinute,
                                       float apulsatorDb, String mReverb) {
        // Per-path variant: an empty or null path changes nothing, and filterConfig is never
        // touched. Only AudioObjects whose source path equals path, and Music whose music path
        // equals it, are updated. Unlike the global variant, filterRatio is not clamped here.
        if (TextUtils.isEmpty(path)) {
            return this;
        }

        if (type == null) {
            type = MusicFilterType.MUSIC_FILTER_NORMAL;
        }

        // The NaN check decides the config builder: CUSTOM with NaN uses createEqualizerConfig,
        // yet the CUSTOM ordinal is still sent to setEqualizer.
        boolean isCustom = type == MusicFilterType.MUSIC_FILTER_CUSTOM && !Float.isNaN(filterRatio);

        AudioObject audioObject;
        for (int i = 0; i < musicAudios.size(); i++) {
            audioObject = musicAudios.get(i);
            if (path.equals(audioObject.getSourcePath())) {
                // Matching is by path, so several tracks added from the same file all get the same
                // setting.
                AudioObject.EqualizerConfig config = isCustom ?
                        AudioObjectFactory.createReverbConfig(
                                filterRatio, apulsatorDbs, beatsPerMinute, apulsatorDb) :
                        AudioObjectFactory.createEqualizerConfig(apulsatorDb, mReverb);
                audioObject.setEqualizer(type.ordinal(), config);
            }
        }

        for (int i = 0; i < audios.size(); i++) {
            audioObject = audios.get(i);
            if (path.equals(audioObject.getSourcePath())) {
                AudioObject.EqualizerConfig config = isCustom ?
                        AudioObjectFactory.createReverbConfig(
                                filterRatio, apulsatorDbs, beatsPerMinute, apulsatorDb) :
                        AudioObjectFactory.createEqualizerConfig(apulsatorDb, mReverb);
                audioObject.setEqualizer(type.ordinal(), config);
            }
        }

        Music music;
        for (int i = 0; i < musics.size(); i++) {
            music = musics.get(i);
            if (path.equals(music.getMusicPath())) {
                // Only type and ratio reach the Music; the reverb arrays, apulsatorDb and mReverb
                // go only to the AudioObjects.
                music.setMusicFilter(type, filterRatio);
            }
        }

        return this;
    }

    /**
     * 设置非原声 Music 的混音因子
     * @param weight 混音因子
     */
    public void setMusicMixFactor(int weight) {
        // Every background AudioObject gets the factor, and every Music whose original flag is
        // false.
        for (int i = 0; i < musicAudios.size(); i++) {
            musicAudios.get(i).setFactor(weight);
        }

        for (int i = 0; i < musics.size(); i++) {
            Music music = musics.get(i);
            if (!music.original) {
                music.setMixFactor(weight);
            }
        }
    }


    /**
     * 设置播放监听器,可以获取当前播放状态等
     *
     * @param playerListener PlayerListener
     */
    @Override
    public void setOnPlaybackListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * 设置播放完成Seek监听器
     *
     * @param seekCompleteListener 播放完成Seek监听器。
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    /**
     * 设置原声混音权重
     *
     * @param weight 混音权重
     */
    public void setOriginalMixFactor(int weight) {
        // Every original AudioObject gets the factor, and every Music whose original flag is true.
        for (int i = 0; i < audios.size(); i++) {
            audios.get(i).setFactor(weight);
        }

        for (int i = 0; i < musics.size(); i++) {
            Music music = musics.get(i);
            if (music.original) {
                music.setMixFactor(weight);
            }
        }
    }

    /**
     * 设置指定音乐原声混音权重
     *
     * @param musicPath 音乐路径
     * @param weight    混音权重
     */
    public void setOriginalMixFactor(String musicPath, int weight) {
        // An empty path is ignored. Only original tracks with that exact path change: AudioObjects
        // in audios by source path, and Music with original set by music path.
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }
        for (int i = 0; i < audios.size(); i++) {
            AudioObject audioObject = audios.get(i);
            if (musicPath.equals(audioObject.getSourcePath())) {
                audioObject.setFactor(weight);
            }
        }
        for (int i = 0; i < musics.size(); i++) {
            Music music = musics.get(i);
            if (music.original && musicPath.equals(music.getMusicPath())) {
                music.setMixFactor(weight);
            }
        }
    }

    /**
     * 导出添加的音频
     * @param context    context
     * @param exportPath 音频文件路径
     * @param config     音频配置
     * @param listener   导出监听
     * @return 当前 VirtualAudio 对象
     */
    public VirtualAudio export(Context context, String exportPath, AudioConfig config,
                               final ExportListener listener) {
        // Without an initialised core the listener gets -10 and no editor is made; this check
        // comes before the path check.
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("AlvaZa not be initialized.................");
            if (null != listener) {
                listener.onExportEnd(-10, 0, "AlvaZa not be initialized");
            }
            return this;
        }

        if (TextUtils.isEmpty(exportPath)) {
            // An empty path throws instead of reaching the listener.
            throw new IllegalArgumentException("Export file path is null.");
        }
        final File file = new File(exportPath);
        final File dir = file.getParentFile();
        // getParentFile is null for a bare file name; only a missing parent is created, and the
        // mkdirs result is not checked.
        if (null != dir && !dir.exists()) {
            dir.mkdirs();
        }
        // A held export editor means an export is running: the listener gets -2 and nothing else
        // changes.
        if (null != exportEditor) {
            Log.e("VirtualAudio", "Exporting.");
            if (null != listener) {
                listener.onExportEnd(-2, 0, "Exporting");
            }
            return this;
        }

        // The field is set before exporting starts, so onProgress can reach this editor through
        // getExportEditor.
        exportEditor = new EnhanceVideoEditor();
        AlvaZaAuth.checkExport();
        // Export adds the audio objects themselves to its editor, as build adds them to the
        // player. Original tracks are added before background music in both.
        for (AudioObject audioObject : audios) {
            exportEditor.addAudioSource(audioObject, false);
        }

        for (AudioObject audioObject : musicAudios) {
            exportEditor.addAudioSource(audioObject, false);
        }

        // config is dereferenced without a null check. Originals and background music have already
        // been added, in the same order build uses.
        int ret = exportEditor.exportWithTempDir(exportPath, null, null, config.getAudioConfiguration(),
                false, new EnhanceVideoEditor.ExportListener2() {
                    // Once set, later progress calls return at once, so each listener triggers at
                    // most one cancelExport.
                    boolean stopped;

                    @Override
                    public void onStart(EnhanceVideoEditor editor) {
                        if (null != listener) {
                            listener.onExportStart();
                        }
                    }

                    @Override
                    public void onFinish(EnhanceVideoEditor editor, int result) {
                        // The editor is released and cleared before the listener runs, so the
                        // listener may start a new export from inside onExportEnd.
                        releaseExportEditorOf(VirtualAudio.this);
                        // Codes sent to the listener: -401 with the auth message when export is
                        // not enabled, the result itself on success, and otherwise -101 with the
                        // engine result as the second argument.
                        if (AlvaZaAuth.exportEnable()) {
                            if (null == listener) {
                                return;
                            }
                            if (MediaUtils.isSuccessResult(result)) {
                                listener.onExportEnd(result, 0, null);
                            } else {
                                listener.onExportEnd(-101, result, null);
                            }
                        } else {
                            Log.e("VirtualAudio", TextHelper.newBuilderOf("onSavePost: ")
                                    .append(AlvaZaAuth.exportFailedMsg()).toString());
                            if (null != listener) {
                                listener.onExportEnd(-401, 0, AlvaZaAuth.exportFailedMsg());
                            }
                        }
                    }

                    @Override
                    public void onProgress(EnhanceVideoEditor editor, int current,
                                            int total) {
                        if (stopped) {
                            return;
                        }
                        // A listener returning false from onExporting cancels the export.
                        if (null != listener && !listener.onExporting(current, total)) {
                            stopped = true;
                            getExportEditor(VirtualAudio.this).cancelExport();
                        }
                        // Export being disabled mid-run also cancels; onFinish checks exportEnable
                        // again when choosing -401.
                        if (!AlvaZaAuth.exportEnable()) {
                            stopped = true;
                            getExportEditor(VirtualAudio.this).cancelExport();
                        }
                    }
                }
        );
        // A start result below RESULT_SUCCESS releases the editor at once so export can be
        // retried, and the listener is told through the same code mapping onFinish uses.
        if (ret < BaseVirtual.RESULT_SUCCESS) {
            releaseExportEditor();
            if (null != listener) {
                if (MediaUtils.isSuccessResult(ret)) {
                    listener.onExportEnd(ret, 0, null);
                } else {
                    listener.onExportEnd(-101, ret, null);
                }
            }
        }
        return this;
    }

    /**
     * Static accessor used by the anonymous export listener; it returns null once the editor has
     * been released.
     */
    public static EnhanceVideoEditor getExportEditor(VirtualAudio virtualAudio) {
        return virtualAudio.exportEditor;
    }


    /**
     * 取消导出。
     *
     * @return 当前 VirtualAudio 对象
     */
    public VirtualAudio cancelExport() {
        // Only asks the editor to cancel; exportEditor stays set until onFinish, a failed start or
        // reset clears it, so export still reports -2 until then.
        if (null != exportEditor) {
            exportEditor.cancelExport();
        }
        return this;
    }


    /**
     * 清理资源。
     * <p>等于{@link #reset()} + 清理监听器.
     *
     */
    public void cleanUp() {
        // After reset the three listeners are cleared, so no callback reaches them unless they are
        // set again.
        reset();
        playerListener = null;
        infoListener = null;
        seekCompleteListener = null;
    }

    /**
     * 构建音频播放器。只有Build后音频可以播放
     */
    @Override
    public void build() {
        // A previous player is released first, so each build starts from a new editor. Each
        // listener below reads its field when called, so setting a listener later takes effect
        // without rebuilding.
        EnhanceVideoEditor pe = playerEditor;
        if (null != pe) {
            pe.release();
        }
        pe = playerEditor = new EnhanceVideoEditor();
        pe.setStartListener(new EnhanceVideoEditor.StartListener() {

            @Override
            public void onStart(EnhanceVideoEditor mediaPlayer) {
                if (null != playerListener) {
                    playerListener.onPlayerPrepared();
                }
            }
        });

        // The listener decides whether the error counts as handled; with no listener the result is
        // false.
        pe.setErrorListener(new EnhanceVideoEditor.ErrorListener() {

            @Override
            public boolean onError(EnhanceVideoEditor mp, int what, int extra) {
                if (null != playerListener) {
                    return playerListener.onPlayerError(what, extra);
                }
                return false;

            }
        });
        pe.setCompletionListener(new EnhanceVideoEditor.CompletionListener() {
            @Override
            public void onCompletion(
                    EnhanceVideoEditor enhanceVideoEditor) {
                if (null != playerListener) {
                    playerListener.onPlayerCompletion();
                }
            }
        });
        // Engine messages are forwarded to infoListener, and the result is false whether or not a
        // listener is set.
        pe.setCustomMessageListener(new EnhanceVideoEditor.CustomMessageListener() {
            @Override
            public boolean onCustomMessage(EnhanceVideoEditor enhanceVideoEditor, int what, int arg,
                                     Object obj) {
                if (null != infoListener) {
                    infoListener.onInfo(what, arg, obj);
                }
                return false;
            }
        });
        // The reported time is divided by 1000f and given to the seek listener as seconds.
        pe.setSavingListener(new EnhanceVideoEditor.SavingListener() {
            @Override
            public void onSaving(
                    EnhanceVideoEditor mediaPlayer, int time) {
                if (null != seekCompleteListener) {
                    seekCompleteListener.onSeekComplete(time / 1000f);
                }
            }
        });
        // Originals go in before background music, in the same order export uses.
        for (AudioObject audioObject : audios) {
            playerEditor.addAudioSource(audioObject, false);
        }

        for (AudioObject audioObject : musicAudios) {
            playerEditor.addAudioSource(audioObject, false);
        }

        // autoRepeat must reach the editor before buildDefault.
        playerEditor.setAutoRepeat(autoRepeat);
        playerEditor.buildDefault();
    }


    /**
     * 播放音频。在Build后调用
     */
    @Override
    public void start() {
        // Posting progressRunnable right away gives the first position report without delay.
        EnhanceVideoEditor pe = playerEditor;
        if (null != pe) {
            pe.start();
            handler.post(progressRunnable);
        } else {
            Log.e("VirtualAudio", "Please build first.");
        }
    }


    /**
     * 音频seek到指定播放位置，并且进行播放
     *
     * @param seconds 播放位置
     */
    @Override
    public void start(float seconds) {
        // Without a build, seekTo and start each log an error and nothing plays.
        seekTo(seconds);
        start();
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }


    /**
     * 停止播放
     */
    @Override
    public void stop() {
        EnhanceVideoEditor pe = playerEditor;
        if (null != pe) {
            pe.stop();
            handler.removeCallbacks(progressRunnable);
        } else {
            Log.e("VirtualAudio", "Please build first.");
        }
    }

    /**
     * Reports the position, then posts itself again every 16 ms while the player plays. It stops
     * repeating when playback stops or when no listener is set.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != playerListener) {
                playerListener.onGetCurrentPosition(getCurrentPosition());
                if (isPlaying()) {
                    handler.postDelayed(this, 16);
                }
            }
        }
    };


    /**
     * 创建音频。仅工具类方法。
     *
     * @param musicPath 音乐文件路径
     * @return Music 对象
     */
    public Music createMusic(String musicPath) {
        // Only makes a Music object; nothing is added. buildMusic uses BaseVirtual.createMusic
        // instead.
        return new Music(musicPath);
    }


    /**
     * 获取音频信息。仅工具类方法。
     *
     * @param musicPath 音乐文件路径
     * @param config    音频配置
     * @return 音频时长
     */
    public static float getMediaInfo(String musicPath, AudioConfig config) {
        // applyEncoderConfig fills videoConfig from the file and returns the duration. The finally
        // block copies channels, sample rate and bitrate into config even when that call throws; a
        // null config is skipped.
        VideoConfig videoConfig = new VideoConfig();
        try {
            return MediaUtils.applyEncoderConfig(musicPath, videoConfig, true);
        } finally {
            if (null != config) {
                config.setAudioEncodingParameters(
                        videoConfig.getAudioNumChannels(),
                        videoConfig.getAudioSampleRate(),
                        videoConfig.getAudioBitrate());
            }
        }
    }

    /**
     * 获取音频的波形数据。
     * <p>仅工具类方法。
     *
     * @param musicPath 音乐文件路径
     * @param startTime 开始时间，0为开始
     * @param endTime 结束时间
     * @param frames 数据条数
     * @return AudioWavePointInfo 对象
     */
    public static AudioWavePointInfo getWavePointInfo(String musicPath,
                                                      float startTime, float endTime, int frames) {
        // Start and end become whole milliseconds by truncation (1.5 becomes 1500); frames sets
        // how many data points come back.
        return EnhanceVideoEditor.getAudioWavePoint(musicPath,
                (int) (startTime * 1000), (int) (endTime * 1000), frames);
    }

}
