package com.alvaza.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.annotation.Keep;
import com.alvaza.base.lib.utils.LogUtil;

/**
 * Mask video Description:<br>
 * The mask video in the timeline.
 * <p>
 **/
@SuppressWarnings("unused")
@Keep
public class BlendEffectObject implements Parcelable {
    public static final String TAG = "BlendEffectObject";

    /**
     * 激活的模板类型
     */
    public enum EffectObjectType {
        /**
         * 滤色
         */
        SCREEN,
        /**
         * 蒙版
         */
        MASK,
        /**
         * 色键，抠图
         */
        CHROMA;
    }

    public enum EffectMaskClipType {
        /**
         * 蒙版左右模式
         */
        MASK_CLIP_LR,
        /**
         * 蒙版上下模式
         */
        MASK_CLIP_TB;
    }


    /**
     * Neither written to the parcel nor passed on by copy().
     */
    public transient Object tag;
    // 渲染素材原文件地址
    public String mMediaPath;
    // 素材的蒙版文件地址
    public String mMaskMediaPath;
    /**
     * 是否重复
     */
    public boolean isRepeat;
    public EffectObjectType mEffectObjectType;

    public EffectMaskClipType mMaskClipType;
    // 时间轴上的开始时间
    public float mTimelineFrom = 0;
    // 时间轴上的结束时间
    public float mTimelineTo = 0;
    // 渲染原文件的开始时间
    public float mTrimStart = 0;
    // 渲染原文件的结束时间
    public float mTrimEnd = 0;
    //滤镜类型 默认是video
    public String mFilterType = "video";
    //渲染时使用的快编帧率
    public int mFPS;

    /**
     * Key color for the chroma keying mode, green unless changed.
     */
    public int mChromaColor = Color.GREEN;
    public float width, height;
    public boolean mForceSWDecoder = false;//模板是否使用软件解码，默认false

    /**
     * Gets the video height after the video is synthesized
     *
     * @return the height
     */
    public float getHeight() {
        return height;
    }

    /**
     * Sets video synthesis size
     *
     * @param height the height
     */
    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Set the video width after video synthesis
     *
     * @param width  the width
     * @see #setHeight(float)
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Initialize data.
     *
     * @param source source media path
     * @param type   render layer type(SCREEN, MASK, CHROMA)
     */
    public BlendEffectObject(String source, EffectObjectType type) {
        // Defaults to the left-right mask clip.
        this(source, type, EffectMaskClipType.MASK_CLIP_LR);
    }

    public BlendEffectObject(String source, EffectObjectType type, EffectMaskClipType clipType) {
        setMediaPath(source);
        mEffectObjectType = type;
        mMaskClipType = clipType;
    }

    /**
     * Get render type
     *
     * @return the effect object type
     */
    public EffectObjectType getEffectObjectType() {
        return mEffectObjectType;
    }

    /**
     * Get render layer file path.
     *
     * @return the media path
     */
    public String getMediaPath() {
        return mMediaPath;
    }

    /**
     * Set the render layer file path.
     *
     * @param path the path
     * @return the blend effect object
     */
    public BlendEffectObject setMediaPath(String path) {
        mMediaPath = path;
        return this;
    }

    /**
     * Gets alpha file path.
     *
     * @return the mask media path
     */
    public String getMaskMediaPath() {
        return mMaskMediaPath;
    }

    /**
     * set alpha file path.
     *
     * @param alphaFilePath  an alpha channel file path
     * @return the blend effect object
     */
    public BlendEffectObject setMaskMediaPath(String alphaFilePath) {
        mMaskMediaPath = alphaFilePath;
        return this;
    }

    /**
     * Set up to repeat.
     *
     * @param mask_is_repeat the is repeat
     */
    public void setRepeat(boolean mask_is_repeat) {
        isRepeat = mask_is_repeat;
    }

    /**
     * Check to repeat.
     *
     * @return the is repeat
     */
    public boolean isRepeat() {
        return isRepeat;
    }

    /**
     * Gets the Start time of the PIP in the timeline.
     * <p>
     * Note: getTimelineFrom always returns 0 until we set the start time of the PIP in the timeline.
     *
     * @return Unit: [s]
     * @see #getTimelineTo()
     */
    public float getTimelineFrom() {
        return mTimelineFrom;
    }

    /**
     * Gets the end time of the PIP in the timeline.
     * <p>
     * Note: getTimelineTo always returns 0 until we set the end time of the PIP in the timeline.
     * It is recommended to call {@link #getDuration()} for getting the duration.
     *
     * @return Unit: [s]
     * @see #getTimelineFrom()
     * @see #getDuration()
     */
    public float getTimelineTo() {
        return mTimelineTo;
    }

    /**
     * Gets the start point of the PIP at its file.
     *
     * @return Unit: [s]
     * @see #getTrimEnd()
     */
    public float getTrimStart() {
        return mTrimStart;
    }

    /**
     * Gets the end point of the PIP at its file.
     * <p>
     * It is recommended to call {@link #getDuration()} for getting the duration of the PIP.
     *
     * @return Unit: [s]
     * @see #getTrimStart()
     * @see #getDuration()
     */
    public float getTrimEnd() {
        return mTrimEnd;
    }

    /**
     * Set the position of the PIP in the timeline.
     *
     * @param from time
     * @param to   time
     */
    public void setTimelineRange(float from, float to) {
        mTimelineFrom = from;
        mTimelineTo = to;
    }

    /**
     * Sets trim .
     *
     * @param startTime the start time Unit: [s]
     * @param endTime   the end time   Unit: [s]
     */
    public void setTimeRange(float startTime, float endTime) {
        // An inverted range is only logged and then stored as given.
        if (startTime > endTime) {
            LogUtil.w(TAG, "setTimeRange: trim error " + startTime + " <> " + endTime);
        }
        mTrimStart = startTime;
        mTrimEnd = endTime;
    }

    /**
     * return The valid length of the PIP in the timeline.
     *
     * @return Unit: [s]
     */
    public float getDuration() {
        // A timeline range that is unset (both 0), inverted or NaN falls back to what
        // BaseVirtual.getMediaInfo reports for mMediaPath. For example, 2 to 5 gives 3, while 0 to
        // 0 asks the media file. With an empty path the non-positive difference is returned as is.
        float duration = mTimelineTo - mTimelineFrom;
        if (Float.isNaN(duration) || duration <= 0) {
            if (!TextUtils.isEmpty(mMediaPath)) {
                duration = BaseVirtual.getMediaInfo(mMediaPath, null);
            }
        }
        return duration;
    }

    public BlendEffectObject setForceSWDecoder(boolean useSWDecoder) {
        mForceSWDecoder = useSWDecoder;
        return this;
    }

    public boolean isForceSWDecoder() {
        // The global CoreHelper setting overrides this object's own flag.
        if (CoreHelper.isForceSWDecoder()) {
            return true;
        } else {
            return mForceSWDecoder;
        }
    }


    /**
     * set up FPS
     *
     * @param FPS the mFPS
     */
    public void setFPS(int FPS) {
        this.mFPS = FPS;
    }

    /**
     * get fps
     *
     * @return Frame rate mFPS
     */
    public int getFPS() {
        return mFPS;
    }

    /**
     * get filter type.
     *
     * @return the mFilterType
     */
    public String getFilterType() {
        return mFilterType;
    }

    /**
     * Sets the filter type; the video filter is the default type
     */
    public void setFilterType(String mask_mFilterType) {
        this.mFilterType = mask_mFilterType;
    }

    /**
     * Determine if the video file used is the same as the source image and mask.
     *
     * @return the boolean
     */
    public boolean isSameMediaPath() {
        // An empty mask path counts as the same file as the source.
        if (TextUtils.isEmpty(mMaskMediaPath)) {
            return true;
        }
        return TextUtils.equals(mMaskMediaPath, mMediaPath);
    }


    public int getChromaColor() {
        return mChromaColor;
    }

    /**
     * Set the color of the chroma keying mode.
     */
    public BlendEffectObject setChromaColor(int mask_mChromaColor) {
        this.mChromaColor = mask_mChromaColor;
        return this;
    }

    public EffectMaskClipType getMaskClipType() {
        return mMaskClipType;
    }

    /**
     * The constructor sets the left-right clip type, and the source's clip type replaces it below.
     */
    public BlendEffectObject copy() {
        BlendEffectObject object = new BlendEffectObject(mMediaPath, mEffectObjectType);
        object.mMaskMediaPath = mMaskMediaPath;
        object.mTimelineFrom = mTimelineFrom;
        object.mTimelineTo = mTimelineTo;
        object.mTrimStart = mTrimStart;
        object.mTrimEnd = mTrimEnd;
        object.isRepeat = isRepeat;
        object.mFilterType = mFilterType;
        object.mFPS = mFPS;
        object.width = width;
        object.height = height;
        object.mChromaColor = mChromaColor;
        object.mMaskClipType = mMaskClipType;
        object.mForceSWDecoder = mForceSWDecoder;
        return object;
    }

    @Override
    public String toString() {
        return "BlendEffectObject{" +
                "hash='" + hashCode() + '\'' +
                ",mMediaPath='" + mMediaPath + '\'' +
                ", mMaskMediaPath='" + mMaskMediaPath + '\'' +
                ", mEffectObjectType=" + mEffectObjectType +
                ", mTimelineFrom=" + mTimelineFrom +
                ", mTimelineTo=" + mTimelineTo +
                ", mTrimStart=" + mTrimStart +
                ", mTrimEnd=" + mTrimEnd +
                ", isRepeat=" + isRepeat +
                ", mFilterType='" + mFilterType + '\'' +
                '}';
    }

    public BlendEffectObject(Parcel src) {
        // Parcels without the header start directly with mMediaPath, so the position is rewound.
        // Trim points and chroma color then keep their defaults (0 and green).
        int position = src.dataPosition();
        String tag = src.readString();
        if (!VER_TAG.equals(tag)) {
            mForceSWDecoder = false;
            src.setDataPosition(position);
        } else {
            int ver = src.readInt();
            // Newest field first: version 3 added the mask clip type and the software decoder flag,
            // version 2 the trim points and version 1 the chroma color,
            // matching the order writeToParcel uses.
            if (ver >= 3) {
                int clipType = src.readInt();
                mMaskClipType = clipType == -1 ? null : EffectMaskClipType.values()[clipType];
                mForceSWDecoder = src.readByte() != 0;
            }
            if (ver >= 2) {
                mTrimStart = src.readFloat();
                mTrimEnd = src.readFloat();
            }
            if (ver >= 1) {
                mChromaColor = src.readInt();
            }
        }
        mMediaPath = src.readString();
        mMaskMediaPath = src.readString();
        int type = src.readInt();
        // -1 stands for no type.
        mEffectObjectType = type == -1 ? null : EffectObjectType.values()[type];
        mTimelineFrom = src.readFloat();
        mTimelineTo = src.readFloat();
        isRepeat = src.readByte() != 0;
        mFilterType = src.readString();
        mFPS = src.readInt();
        width = src.readFloat();
        height = src.readFloat();

    }


    /**
     * Leading marker of every parcel. Changing it makes existing parcels read as the headerless
     * layout.
     */
    public static final String VER_TAG = "191218BlendObj";
    /**
     * Raise it when a field is added. Write the new field right after VER, and read it under a
     * matching version check.
     */
    public static final int VER = 3;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeInt(mMaskClipType == null ? -1 : mMaskClipType.ordinal());
        dest.writeByte(mForceSWDecoder ? (byte) 1 : (byte) 0);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);

        dest.writeInt(mChromaColor);

        dest.writeString(mMediaPath);
        dest.writeString(mMaskMediaPath);
        dest.writeInt(mEffectObjectType == null ? -1 : mEffectObjectType.ordinal());
        dest.writeFloat(mTimelineFrom);
        dest.writeFloat(mTimelineTo);
        dest.writeByte(isRepeat ? (byte) 1 : (byte) 0);
        dest.writeString(mFilterType);
        dest.writeInt(mFPS);
        dest.writeFloat(width);
        dest.writeFloat(height);
    }

    public static final Creator<BlendEffectObject> CREATOR = new Creator<BlendEffectObject>() {
        @Override
        public BlendEffectObject createFromParcel(Parcel in) {
            return new BlendEffectObject(in);
        }

        @Override
        public BlendEffectObject[] newArray(int size) {
            return new BlendEffectObject[size];
        }
    };
}
