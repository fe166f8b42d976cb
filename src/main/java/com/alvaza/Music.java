/*
 * Describes one audio track in a video-editing timeline: its source path, trim range, timeline
 * placement, volume or volume curve, constant or curved speed, fades, effect and equalizer
 * settings, channel choice and noise-suppression level. Setters store each value in a field and,
 * when an AudioObject has been attached with setAudioObject, forward the same value to it, so the
 * fields stay the record used by getters, copy and parceling. getDuration derives the played
 * length from the trim range, the intrinsic duration and either the constant speed or the cached
 * speed-curve duration. The class parcels itself in a version-tagged format that its Parcel
 * constructor reads back in the same order, with a fallback for untagged data.
 */
package com.alvaza;

import app.util.text.TextHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.MusicFilterType.MusicReverbOption;
import com.alvaza.models.SpeedCurvePoint;
import com.alvaza.utils.internal.AudioObjectFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Times throughout are seconds in the fields and getters; values handed to the AudioObject for
 * trim and fades are converted to whole milliseconds.
 */
@Keep
public class Music implements Parcelable {

    /**
     * Marker string written first by writeToParcel; the Parcel constructor compares against it to
     * tell the versioned layout from the untagged one.
     */
    public static final String VER_TAG = "190514Music";
    /**
     * Version written after the tag; the reader reads a block only when the stored version is at
     * least that block's number, so a new block needs this raised and matching code at the head of
     * both writer and reader.
     */
    public static final int PARCEL_VER = 8;

    /**
     * Values for mChannelSelected, returned by getChannelSelected.
     */
    public static final int MUSIC_CHANNEL_ALL = 0;
    public static final int MUSIC_CHANNEL_LEFT = 1;
    public static final int MUSIC_CHANNEL_RIGHT = 2;


    public boolean original;
    public String musicPath;
    /**
     * Trim bounds inside the source file; equal or reversed bounds make getDurationNoneSpeed fall
     * back to the intrinsic duration.
     */
    public float mTrimStart = 0, mTrimEnd = 0; //in second
    public float mLineStart = 0, mLineEnd = 0; // in second
    /**
     * Volume handed to AudioObject.setFactor; once an AudioObject is attached, getMixFactor
     * reports its value instead of this field.
     */
    public int mMixFactor = 100;
    public float mSpeed = 1.0f;
    public boolean mSpeedHoldPitch = false;
    public float mFadeIn = 0.f, mFadeOut = 0.f;
    public String mFFmpegFilter;
    public MusicFilterType mMusicFilterType;

    /**
     * When non-empty this curve overrides mSpeed in getDuration; setSpeed(float, boolean) clears
     * it.
     */
    public List<SpeedCurvePoint> mSpeedCurvePoints;
    /**
     * Cached played length in seconds under the speed curve, set only by updateSpeedCurveData and
     * the Parcel constructor.
     */
    public float mDurationCurveSpeed;

    public List<MixFactorPoint> mMixFactorPoints;
    public MusicReverbOption[] mEchoParam;
    public MusicReverbOption[] mReverbParam;
    public int[] mSampleEQ;
    /**
     * Clamped to 0–1 and only changed by setMusicFilter when the filter is MUSIC_FILTER_CUSTOM.
     */
    public float mPitch = 0.5f;
    public float[] mGainEQ;
    public float mApulsatorDB;

    /**
     * Full length of the source in seconds, used when the trim range is empty and by
     * setEnableRepeat.
     */
    public float mIntrinsicDuration = 0.0f;
    public int mChannelPlacement;
    public int mChannelSelected = 0;
    public byte mMusicNsLevel;
    /**
     * Transient, so it is never parceled; a restored or copied Music has none until setAudioObject
     * is called.
     */
    public transient AudioObject mAudioObject;

    public boolean mRepeatEnabled = true;

    public Music() {
        this.mMusicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    }

    /**
     * 构造音乐类
     *
     * @param path 音乐路径
     */
    public Music(String path) {
        this.mMusicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
        // The value from queryMediaInfo is divided by 1000 to give seconds, the unit
        // getIntrinsicDuration reports.
        this.mIntrinsicDuration = (float) EnhanceVideoEditor.queryMediaInfo(path, null, null) / 1000;
        this.musicPath = path;
    }

    /**
     * 构造音乐类
     *
     * @param path     音乐路径
     * @param duration 音乐时长
     */
    public Music(String path,
                 float duration) {
        this.mMusicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
        this.mIntrinsicDuration = duration;
        this.musicPath = path;
    }

    /**
     * 获取音频路径
     *
     * @return 音频路径
     */
    public String getMusicPath() {
        return musicPath;
    }

    /**
     * 获取音乐的裁剪起始点
     *
     * @return 在 trim:start - trim:end之间
     */
    public float getTrimStart() {
        return mTrimStart;
    }

    /**
     * 获取音乐的裁剪结束点
     *
     * @return 在 trim:start - trim:end之间
     */
    public float getTrimEnd() {
        return mTrimEnd;
    }

    public float getTimelineStart() {
        return mLineStart;
    }

    public float getTimelineEnd() {
        return mLineEnd;
    }

    private float getDurationNoneSpeed() {
        // Example: trim 2 to 10 gives 8 seconds; trim 0 to 0 gives 0, so the intrinsic duration is
        // used instead.
        float duration = mTrimEnd - mTrimStart;
        // The NaN test also covers bounds that are NaN, since any arithmetic with NaN yields NaN.
        if (!Float.isNaN(duration) && duration > 0)
            return duration;
        return getIntrinsicDuration();
    }

    /**
     * 设置音乐在时间轴上的起始点和结束点
     *
     * @param start 起始点
     * @param end   结束点
     */
    public Music setTimelineRange(float start,
                                  float end) {
        // Only stored here; the timeline range is not forwarded to the AudioObject.
        mLineStart = start;
        mLineEnd = end;
        return this;
    }

    /**
     * 设置音频的裁剪起始点和结束点
     *
     * @param start 裁剪的起始点
     * @param end   裁剪的结束点
     */
    public Music setTimeRange(float start, float end) {
        mTrimStart = start;
        mTrimEnd = end;
        if (mAudioObject != null)
            mAudioObject.setClipRange((int) (start * 1000), (int) (end * 1000));
        return this;
    }

    /**
     * 设置音量混合比
     *
     * @param factor 音量混合比
     */

    public Music setMixFactor(int factor) {
        mMixFactor = factor;
        if (mAudioObject != null)
            mAudioObject.setFactor(factor);
        return this;
    }

    /**
     * 获取音量混合比
     */
    public int getMixFactor() {
        // The attached object's factor wins because it may differ from the field when set through
        // that object directly.
        if (mAudioObject != null)
            return mAudioObject.getFactor();
        return mMixFactor;
    }

    /**
     * 设置音量混合比曲线
     *
     * @param factorPoints 曲线数据
     */
    public Music setMixFactorPoints(List<MixFactorPoint> factorPoints) {
        if (factorPoints == null) {
            mMixFactorPoints = null;
        } else {
            // The list is copied so later changes to the caller's list do not alter this track.
            mMixFactorPoints = new ArrayList<>(factorPoints);
        }
        if (mAudioObject != null)
            mAudioObject.setMixFactorPoints(AudioObjectFactory.encodeMixFactorPoints(mMixFactorPoints));
        return this;
    }

    /**
     * 获取音量混合比曲线
     */
    public List<MixFactorPoint> getMixFactorPoints() {
        return mMixFactorPoints;
    }

    /**
     * 获取变速倍率
     */
    public float getSpeed() {
        return mSpeed;
    }

    /**
     * 设置变速
     *
     * @param speed 变速倍率
     */
    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    /**
     * 设置变速
     *
     * @param speed      变速倍率
     * @param holdPitch  是否保持音调
     */
    public void setSpeed(
            float speed,
            boolean holdPitch) {
        mSpeed = speed;
        mSpeedHoldPitch = holdPitch;
        // A constant speed discards any speed curve and its cached duration, so getDuration falls
        // back to trim length divided by speed.
        mSpeedCurvePoints = null;
        mDurationCurveSpeed = 0;
        if (mAudioObject != null)
            mAudioObject.setSpeedFactor(speed, holdPitch);
    }


    /**
     * 是否保持pitch，为true时，改变播放速度保持pitch不变;为false时，改变播放速度最终改变pitch<p/>
     * 默认为false
     */
    public boolean getSpeedHoldPitch() {
        return mSpeedHoldPitch;
    }

    public Music setChannelPlacement(int channelPlacement) {
        mChannelPlacement = channelPlacement;
        return this;
    }

    /**
     * 获取播放声道，默认两侧声道
     */
    public int getChannelPlacement() {
        return mChannelPlacement;
    }

    public Music selectChannel(int channelSelect) {
        mChannelSelected = channelSelect;
        return this;
    }

    /**
     * 获取选中的声道
     *
     * @return 左声道/右声道 {@link #MUSIC_CHANNEL_ALL}
     * /{@link #MUSIC_CHANNEL_LEFT}
     * /{@link #MUSIC_CHANNEL_RIGHT}
     */
    public int getChannelSelected() {
        return mChannelSelected;
    }

    /**
     * 获取音乐的固有时长
     *
     * @return 时长，单位为秒
     */
    public float getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    /**
     * 获取音乐的时长
     *
     * @return 时长，单位为秒
     */
    public float getDuration() {
        // Example: trim 2 to 10 with mSpeed 2 and no curve gives 8 / 2 = 4 seconds; with a curve
        // the cached mDurationCurveSpeed is returned as is.
        if (mSpeedCurvePoints != null && mSpeedCurvePoints.size() > 0) {
            return mDurationCurveSpeed;
        }
        return getDurationNoneSpeed() / mSpeed;
    }

    /**
     * 设置音乐是否循环 <br/>
     *
     * @param enable true:循环 false:不循环
     * @return {@link Music}
     */
    public Music setEnableRepeat(boolean enable) {
        // With no trim range set, enabling repeat sets the end to the full intrinsic duration so
        // the loop covers the whole source; this change is not forwarded to the AudioObject.
        if (enable && mTrimStart == mTrimEnd && mTrimStart == 0)
            mTrimEnd = mIntrinsicDuration;
        mRepeatEnabled = enable;
        return this;
    }

    /**
     * 是否设置循环
     */
    public boolean isRepeatEnabled() {
        return mRepeatEnabled;
    }

    /**
     * 设置音乐的滤镜</br>
     *
     * @param filter 音效中的滤镜
     * @return {@link Music}
     */
    public Music setMusicFilter(MusicFilterType filter) {
        // A pitch of 0 is passed, so choosing MUSIC_FILTER_CUSTOM through this overload also sets
        // pitch to 0 and clears echo and reverb.
        return setMusicFilter(filter, 0.0f);
    }

    /**
     * 设置音乐的滤镜
     *
     * @param filter 滤镜类型
     * @param pitch  升降调 0-1
     * @return {@link Music}
     */
    public Music setMusicFilter(MusicFilterType filter, float pitch) {
        return setMusicFilter(filter, pitch, null, null);
    }

    /**
     * 设置音乐的音频滤镜<p/>
     *
     * @param filterDescription ffmpeg 的 AudioFilter 描述
     */
    public void setFFmpegFilter(String filterDescription) {
        mFFmpegFilter = filterDescription;
        setAudioParam();
    }

    /**
     * 获取音频高级滤镜设置
     *
     * @return 音频高级滤镜
     */
    public String getFFmpegFilter() {
        return mFFmpegFilter;
    }

    /**
     * 设置音乐的均衡器</br>
     *
     * @param sampleEQ  频段
     * @param equalizer 频段增益
     * @return {@link Music}
     */

    public Music setMusicFilter(int[] sampleEQ,
                                float[] equalizer) {
        mSampleEQ = sampleEQ;
        mGainEQ = equalizer;
        setAudioParam();
        return this;
    }

    /**
     * 设置音乐音效</br>
     * 升降调、回声和混响仅在 {@link MusicFilterType#MUSIC_FILTER_CUSTOM} 时生效
     *
     * @param filter 滤镜类型
     * @param pitch  升降调 0-1
     * @param echo   回声参数
     * @param reverb 混响参数
     * @return {@link Music}
     */
    public Music setMusicFilter(MusicFilterType filter,
                                float pitch,
                                MusicReverbOption[] echo,
                                MusicReverbOption[] reverb) {
        if (filter == null)
            filter = MusicFilterType.MUSIC_FILTER_NORMAL;
        mMusicFilterType = filter;
        if (mMusicFilterType == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            // Example: a pitch of 1.3 is stored as 1 and -0.2 as 0; for other filter types the
            // earlier pitch, echo and reverb stay stored.
            mPitch = Math.min(1f, Math.max(0f, pitch));
            mEchoParam = echo;
            mReverbParam = reverb;
        }
        setAudioParam();
        return this;
    }

    /**
     * 获取音乐音效
     */
    public MusicFilterType getMusicFilter() {
        return mMusicFilterType;
    }

    /**
     * 获取混响
     *
     * @return 混响参数
     * @see #setMusicFilter(MusicFilterType, float, MusicReverbOption[], MusicReverbOption[])
     */
    public MusicReverbOption[] getReverbParam() {
        return mReverbParam;
    }

    /**
     * 获取回声
     *
     * @return 回声参数
     * @see #setMusicFilter(MusicFilterType, float, MusicReverbOption[], MusicReverbOption[])
     */
    public MusicReverbOption[] getEchoParam() {
        return mEchoParam;
    }

    public int[] getSampleEQ() {
        return mSampleEQ;
    }

    public float[] getGainEQ() {
        return mGainEQ;
    }

    /**
     * 获取升降调参数
     */
    public float getPitch() {
        return mPitch;
    }

    /**
     * 设置音频淡入淡出时长（秒）</br>
     */
    public void setFadeInOut(float second,
                             float outSecond) {
        mFadeIn = second;
        mFadeOut = outSecond;
        if (mAudioObject != null)
            mAudioObject.setFadeInOut((int) (second * 1000), (int) (outSecond * 1000));
    }

    /**
     * 获取音频淡入时长（秒）</br>
     */
    public float getFadeInTime() {
        return mFadeIn;
    }

    /**
     * 获取音频淡出时长（秒）</br>
     */
    public float getFadeOutTime() {
        return mFadeOut;
    }

    // Pushes the current filter settings to the attached audio object
    private void setAudioParam() {
        if (mAudioObject != null) {
            AudioObject.EqualizerConfig config;
            // Only the custom filter sends pitch, echo and reverb; every type sends the apulsator
            // value, FFmpeg filter and equalizer bands.
            if (mMusicFilterType == MusicFilterType.MUSIC_FILTER_CUSTOM) {
                config = AudioObjectFactory.createReverbConfig(mPitch, mEchoParam, mReverbParam, mApulsatorDB, mSampleEQ, mGainEQ, getFFmpegFilter());
            } else {
                config = AudioObjectFactory.createEqualizerConfig(mApulsatorDB, getFFmpegFilter(), mSampleEQ, mGainEQ);
            }
            // The filter is identified to the AudioObject by its enum position, so the order of
            // MusicFilterType constants matters here.
            mAudioObject.setEqualizer(mMusicFilterType.ordinal(), config);
        }
    }

    /**
     * 获取 apulsator 参数
     *
     * @return apulsator 参数
     */
    public float getApulsatorDB() {
        return mApulsatorDB;
    }

    /**
     * 设置 apulsator 参数
     *
     * @param db [0-100]
     */
    public void setApulsatorDB(float db) {
        // Clamped into 0–100, so 150 becomes 100 and -5 becomes 0.
        mApulsatorDB = Math.max(0, Math.min(db, 100));
        setAudioParam();
    }

    public int getMusicNsLevel() {
        return mMusicNsLevel;
    }

    /**
     * 设置音乐的音频降噪 </br>
     *
     * @param level [0-4]
     * @return true:level设置成功， false:level超出范围
     */
    public boolean setMusicNsLevel(int level) {
        // A level outside 0–4 changes nothing and returns false; a valid one fits in the byte
        // field.
        boolean in = 0 <= level && level <= 4;
        if (in) {
            mMusicNsLevel = (byte) level;
            if (mAudioObject != null)
                mAudioObject.setMusicNsLevel(mMusicNsLevel);
        }
        return in;
    }

    public List<SpeedCurvePoint> getSpeedCurvePoints() {
        if (mSpeedCurvePoints != null) {
            // A copy or a new empty list is returned, never null, so callers cannot change the
            // stored curve.
            return new ArrayList<>(mSpeedCurvePoints);
        }
        return new ArrayList<>();
    }

    @SuppressWarnings("UnusedReturnValue")
    public Music setSpeed(List<SpeedCurvePoint> points) {
        if (points != null && points.size() > 0) {
            for (SpeedCurvePoint point : points) {
                // One point with timeFactor outside 0–1 rejects the whole list: the curve is
                // cleared and the method returns before the cached duration is recomputed or the
                // AudioObject is told.
                if (point.timeFactor < 0 || point.timeFactor > 1) {
                    mSpeedCurvePoints = null;
                    return this;
                }
            }

            // The list is copied before the duration is derived from it, so later edits to the
            // caller's list are not seen.
            mSpeedCurvePoints = new ArrayList<>(points);
            updateSpeedCurveData();
        } else {
            mSpeedCurvePoints = null;
            updateSpeedCurveData();
        }
        if (mAudioObject != null)
            mAudioObject.setSpeedCurve(mSpeedCurvePoints);
        return this;
    }

    private void updateSpeedCurveData() {
        if (mSpeedCurvePoints != null && mSpeedCurvePoints.size() > 0) {
            float durationNoneSpeed = getDurationNoneSpeed();
            // The unspeeded length goes in as milliseconds and the result comes back in
            // milliseconds, then becomes seconds; it uses the trim range at this moment, so a
            // later trim change leaves the cached value as it was.
            long time = EditorUtils.getSpeedCurveDuration(mSpeedCurvePoints, (long) (durationNoneSpeed * 1000));
            mDurationCurveSpeed = time / 1000f;
        } else {
            mDurationCurveSpeed = 0;
        }
    }

    @Override
    public String toString() {
        // Prints path, trim, timeline, volume, speed, fades and intrinsic duration; effect, curve
        // and channel settings are not included.
        StringBuilder builder = TextHelper.newBuilderOf("Music{musicPath='");
        TextHelper.appendThreeMixed(builder, musicPath, '\'', ", mTrimStart=");
        return builder
                .append(mTrimStart)
                .append(", mTrimEnd=")
                .append(mTrimEnd)
                .append(", mLineStart=")
                .append(mLineStart)
                .append(", mLineEnd=")
                .append(mLineEnd)
                .append(", mMixFactor=")
                .append(mMixFactor)
                .append(", mSpeed=")
                .append(mSpeed)
                .append(", mFadeIn=")
                .append(mFadeIn)
                .append(", mFadeOut=")
                .append(mFadeOut)
                .append(", mIntrinsicDuration=")
                .append(mIntrinsicDuration)
                .append('}')
                .toString();
    }

    public Music copy() {
        // Building through the path constructor queries the media info again rather than copying
        // mIntrinsicDuration.
        Music out = new Music(musicPath);
        out.mTrimStart = mTrimStart;
        out.mTrimEnd = mTrimEnd;
        out.mLineStart = mLineStart;
        out.mLineEnd = mLineEnd;
        out.mMixFactor = mMixFactor;
        out.mSpeed = mSpeed;
        out.mFadeIn = mFadeIn;
        out.mFadeOut = mFadeOut;


        out.mMusicFilterType = mMusicFilterType;

        out.mPitch = mPitch;
        // The echo and reverb arrays are shared with the copy, not cloned; curves, equalizer
        // bands, noise level, fade hold and repeat flag are not carried over.
        out.mEchoParam = mEchoParam;
        out.mReverbParam = mReverbParam;

        out.mChannelSelected = mChannelSelected;
        out.mChannelPlacement = mChannelPlacement;
        out.mApulsatorDB = mApulsatorDB;
        return out;
    }

    public void setAudioObject(AudioObject audioObject) {
        mAudioObject = audioObject;
    }


    public AudioObject getAudio() {
        return mAudioObject;
    }

    public Music(Parcel parcel) {
        mMusicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
        // The start position is kept so the untagged branch can rewind and read the old layout
        // from the beginning.
        int start = parcel.dataPosition();
        String tag = parcel.readString();
        // Blocks are read newest version first because writeToParcel writes them in that order
        // before the base fields.
        if (VER_TAG.equals(tag)) {
            int ver = parcel.readInt();
            // 针对ver进行适当处理
            if (ver >= 8) {
                mSampleEQ = parcel.createIntArray();
                mGainEQ = parcel.createFloatArray();
            }
            if (ver >= 7) {
                mApulsatorDB = parcel.readFloat();
            }
            if (ver >= 6) {
                // New lists are created to receive the typed lists, so after a versioned read
                // these curves are lists rather than null.
                mMixFactorPoints = new ArrayList<>();
                parcel.readTypedList(mMixFactorPoints, MixFactorPoint.CREATOR);
            }
            if (ver >= 5) {
                mSpeedHoldPitch = (parcel.readInt() == 1);
                mSpeedCurvePoints = new ArrayList<>();
                parcel.readTypedList(mSpeedCurvePoints, SpeedCurvePoint.CREATOR);
                mDurationCurveSpeed = parcel.readFloat();
            }

            if (ver >= 4) {
                mMusicNsLevel = parcel.readByte();
            }

            if (ver >= 3) {
                mChannelSelected = parcel.readInt();
                mChannelPlacement = parcel.readInt();
            }

            if (ver >= 2) {
                Parcelable[] parcelableArray = parcel.readParcelableArray(MusicReverbOption.class.getClassLoader());
                if (parcelableArray != null) {
                    // The Parcel returns a plain Parcelable[], so its elements are copied into a
                    // MusicReverbOption[]. When the array is null, the field keeps its null default.
                    mEchoParam = Arrays.copyOf(parcelableArray, parcelableArray.length, MusicReverbOption[].class);
                }
                parcelableArray = parcel.readParcelableArray(MusicReverbOption.class.getClassLoader());
                if (parcelableArray != null) {
                    mReverbParam = Arrays.copyOf(parcelableArray, parcelableArray.length, MusicReverbOption[].class);
                }
            }

            if (ver >= 1) {
                mPitch = parcel.readFloat();
            }
        } else {
            // Without the tag, the data holds only the base fields, so reading restarts at the
            // saved position and the versioned fields keep their defaults.
            parcel.setDataPosition(start);
        }
        musicPath = parcel.readString();
        mTrimStart = parcel.readFloat();
        mTrimEnd = parcel.readFloat();
        mLineStart = parcel.readFloat();
        mLineEnd = parcel.readFloat();
        mMixFactor = parcel.readInt();
        mSpeed = parcel.readFloat();
        mFadeIn = parcel.readFloat();
        mFadeOut = parcel.readFloat();
        mIntrinsicDuration = parcel.readFloat();

        int musicFilterType = parcel.readInt();
        // -1 restores a null filter type; any other value is taken as an index into
        // MusicFilterType.values(), so reordering that enum changes what stored data means.
        mMusicFilterType = musicFilterType == -1 ? null
                : MusicFilterType.values()[musicFilterType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tag and PARCEL_VER are always written, so this writer always emits the newest
        // layout.
        dest.writeString(VER_TAG);
        dest.writeInt(PARCEL_VER);
        //ver_8
        dest.writeIntArray(mSampleEQ);
        dest.writeFloatArray(mGainEQ);
        //版本_7
        dest.writeFloat(mApulsatorDB);
        //版本_6
        dest.writeTypedList(mMixFactorPoints);

        //版本_5
        dest.writeInt(mSpeedHoldPitch ? 1 : 0);
        dest.writeTypedList(mSpeedCurvePoints);
        dest.writeFloat(mDurationCurveSpeed);

        //版本_4
        dest.writeByte(mMusicNsLevel);

        //版本_3
        dest.writeInt(mChannelSelected);
        dest.writeInt(mChannelPlacement);

        //版本_2
        dest.writeParcelableArray(mEchoParam, flags);
        dest.writeParcelableArray(mReverbParam, flags);
        //版本_1
        dest.writeFloat(mPitch);

        // Base fields follow the versioned blocks and are the whole content of untagged data, so
        // their order must match the reader in both branches.
        dest.writeString(musicPath);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeFloat(mLineStart);
        dest.writeFloat(mLineEnd);
        dest.writeInt(mMixFactor);
        dest.writeFloat(mSpeed);
        dest.writeFloat(mFadeIn);
        dest.writeFloat(mFadeOut);
        dest.writeFloat(mIntrinsicDuration);

        // A null filter type is written as -1, the value the reader maps back to null.
        dest.writeInt(mMusicFilterType == null ? -1 : mMusicFilterType.ordinal());
    }

    /**
     * Used by Parcel to rebuild Music instances, including inside typed lists and arrays.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel parcel) {
            return new Music(parcel);
        }

        @Override
        public Music[] newArray(int i) {
            return new Music[i];
        }
    };

    @Keep
    public static class MixFactorPoint implements Parcelable {
        /**
         * 在时间轴上的时间
         */
        public final float time;
        /**
         * 音量
         */
        public final int factor;

        /**
         * Time is a point on the timeline in seconds and factor the volume at that point; both are
         * final, so a curve is changed by replacing points.
         */
        public MixFactorPoint(float t, int f) {
            time = t;
            factor = f;
        }

        private MixFactorPoint(Parcel parcel) {
            // Read in the same order writeToParcel writes them: the float time, then the int
            // factor.
            time = parcel.readFloat();
            factor = parcel.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(time);
            dest.writeInt(factor);
        }

        public static final Creator<MixFactorPoint> CREATOR = new Creator<MixFactorPoint>() {
            @Override
            public MixFactorPoint createFromParcel(Parcel source) {
                return new MixFactorPoint(source);
            }

            @Override
            public MixFactorPoint[] newArray(int size) {
                return new MixFactorPoint[size];
            }
        };
    }
}
