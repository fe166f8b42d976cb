/*
 * Describes a transition between scenes: its type, a gray-scale mask path, a duration that
 * defaults to 1, an optional filter id from another editing environment, a tag, and a map of named
 * parameters filled by the put overloads. It round-trips through a Parcel that starts with a
 * version tag, so streams without the tag can still be read. Only the filter id, tag, title, type,
 * mask path and duration are written to the parcel and carried over by copy(); the reverse flag,
 * error flag and parameter map are not.
 */
package com.alvaza.models;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 转场
 */
@Keep
public final class Transition implements Parcelable {

    /**
     * Written after VER_TAG; the reader reads past it without checking its value.
     */
    public static final int VER = 1;
    /**
     * 特殊用法, 使用另一个Vecore环境下的滤镜id作为转场, 使用 {@linkplain #Transition(int)}
     */
    public static final int Unknown = -1;
    /**
     * These markers go into the parcel before mTag and say which form the tag takes; any other
     * marker reads back as null.
     */
    public static final int TAG_PARCEL = -200;
    public static final int TAG_SERIALIZABLE = -201;
    public static final int TAG_OTHER = -202;

    /**
     * Checked first on read. If it is missing, the stream is rewound and read as the older layout,
     * which starts at the title.
     */
    public static final String VER_TAG = "190220Transition";
    public String mTitle;
    public TransitionType mType;
    public String mGrayAlphaPath;
    public float mDuration = 1.0f;
    /**
     * Stays -1, the same value as Unknown, unless it is set by the int constructor or setFilterId.
     */
    public int nFilterId = -1;
    public Object mTag;
    public boolean mIsError = false; // 标记是否异常

    public boolean mReverse = false;//是否反向
    /**
     * Filled by the put overloads. Numbers are boxed and Point and Rect objects are stored by
     * reference; putting a key again replaces its value.
     */
    public HashMap<String, Object> param = new HashMap<String, Object>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match Transition(Parcel): tag string, version, filter id, tag
        // marker and payload, title, type, mask path, duration.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeInt(nFilterId);
        if (mTag instanceof Parcelable) {// 可为Parcelable
            dest.writeInt(TAG_PARCEL);
            dest.writeParcelable((Parcelable) mTag, flags);
        } else if (mTag instanceof Serializable) {//可为Serializable
            dest.writeInt(TAG_SERIALIZABLE);
            dest.writeSerializable((Serializable) mTag);
        } else {//null 或其他类型，这里不处理
            dest.writeInt(TAG_OTHER);
        }
        dest.writeString(mTitle);
        // -1 for a null type; other values are ordinals, so the order of TransitionType constants
        // is part of the stored format.
        dest.writeInt(mType == null ? -1 : mType.ordinal());
        dest.writeString(mGrayAlphaPath);
        dest.writeFloat(mDuration);
    }

    public Transition(Parcel in) {
        final boolean hasVer;
        // Saved so that an untagged stream can be rewound after the tag check has read a string.
        int myPos = in.dataPosition();


        if (!VER_TAG.equals(in.readString())) {//兼容之前的数据
            hasVer = false;
        } else {
            hasVer = true;
        }

        if (hasVer) {
            // The version number is read past; every tagged stream is read the same way.
            in.readInt();

            nFilterId = in.readInt();
            int tagType = in.readInt();

            switch (tagType) {

                case TAG_PARCEL:
                    mTag = in.readParcelable(Transition.class.getClassLoader());
                    break;
                case TAG_SERIALIZABLE:
                    mTag = in.readSerializable();
                    break;
                case TAG_OTHER:
                default:
                    mTag = null;
                    break;
            }
        } else {
            // Untagged data has no filter id or tag, so they stay -1 and null.
            in.setDataPosition(myPos);
        }
        mTitle = in.readString();
        int tmpType = in.readInt();
        // -1 restores a null type; any other value indexes TransitionType.values().
        mType = tmpType == -1 ? null : TransitionType.values()[tmpType];
        mGrayAlphaPath = in.readString();
        mDuration = in.readFloat();
    }


    public Transition(TransitionType type, String grayAlphaPath) {
        this.mType = type;
        mGrayAlphaPath = grayAlphaPath;
    }

    public Transition(TransitionType type) {
        this.mType = type;
    }

    /**
     * 使用另一个编辑环境内的Filter id 作为转场, 类型为 {@link TransitionType#TRANSITION_CUSTOM_FILTER_ID}
     */
    public Transition(int filterId) {
        nFilterId = filterId;

        // The type stays a custom filter unless setType changes it later.
        mType = TransitionType.TRANSITION_CUSTOM_FILTER_ID;

    }

    public Transition() {
    }


    public static final Creator<Transition> CREATOR = new Creator<Transition>() {

        @Override
        public Transition createFromParcel(Parcel source) {
            return new Transition(source);
        }

        @Override
        public Transition[] newArray(int size) {
            return new Transition[size];
        }
    };

    public Transition setTitle(String title) {
        mTitle = title;
        return this;
    }

    public void setFilterId(int filterId) {
        nFilterId = filterId;
    }

    public int getFilterId() {
        return nFilterId;
    }

    public void setIsError(boolean isError) {
        mIsError = isError;
    }

    public boolean isIsError() {
        return mIsError;
    }

    public String getTitle() {
        return mTitle;
    }

    public Transition setType(TransitionType type) {
        mType = type;
        return this;
    }

    public TransitionType getType() {
        return mType;
    }

    public Transition setReverse(boolean reverse) {
        mReverse = reverse;
        return this;
    }


    public boolean isReverse() {
        return mReverse;
    }

    public Transition copy() {
        // The tag object is shared with the copy, not copied.
        Transition transition = new Transition(this.mType);
        transition.setTitle(this.mTitle);
        transition.setGrayAlphaPath(this.mGrayAlphaPath);
        transition.setFilterId(nFilterId);
        transition.setDuration(mDuration);
        transition.setTag(mTag);
        transition.setType(this.mType);
        return transition;
    }

    /**
     * @param mGrayAlphaPath 灰度渐变资源路径
     */
    public Transition setGrayAlphaPath(String mGrayAlphaPath) {
        this.mGrayAlphaPath = mGrayAlphaPath;
        return this;
    }

    public String getGrayAlphaPath() {
        return mGrayAlphaPath;
    }

    public void setTag(Object mTag) {
        this.mTag = mTag;
    }

    public Object getTag() {
        return mTag;
    }

    @Override
    public String toString() {
        return "Transition{" +
                "mTitle='" + mTitle + '\'' +
                ", mType=" + mType +
                ", mGrayAlphaPath='" + mGrayAlphaPath + '\'' +
                ", mDuration=" + mDuration +
                ", nFilterId=" + nFilterId +
                ", mTag=" + mTag +
                ", param=" + param +
                '}';
    }

    public Transition setDuration(float duration) {
        mDuration = duration;
        return this;
    }

    public float getDuration() {
        return mDuration;
    }

    /**
     * Each put overload stores its value under the key, replacing any earlier value, and returns
     * this for chaining.
     */
    public Transition put(String key, int value) {
        param.put(key, value);
        return this;
    }

    public Transition put(String key, float value) {
        param.put(key, value);
        return this;
    }

    public Transition put(String key, Point value) {
        param.put(key, value);
        return this;
    }

    public Transition put(String key, PointF value) {
        param.put(key, value);
        return this;
    }

    public Transition put(String key, Rect value) {
        param.put(key, value);
        return this;
    }

    public Transition put(String key, RectF value) {
        param.put(key, value);
        return this;
    }

    /**
     * Returns the live map, not a copy.
     */
    public final HashMap<String, Object> getParameter() {
        return param;
    }

    public void remove(String key) {
        // Null or empty keys are ignored.
        if (!TextUtils.isEmpty(key)) {
            param.remove(key);
        }
    }
}
