/*
 * Describes one effect placed on a timeline: a type, a filter id or VisualFilterConfig, start and
 * end times in seconds, an optional duration, an apply range, and an attached tag and data. build
 * turns it into VisualM.EffectParams for playback, converting seconds to milliseconds. It is
 * parceled with a version header, and the stored version decides which optional fields are read. A
 * parcel without the header is read as type and times only.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.EffectApplyRange;
import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.utils.MiscUtils;

import java.io.Serializable;

/**
 * 添加特效
 */
@Keep
public class EffectInfo implements Parcelable, EffectResourceStore {
    /**
     * Markers written before mTag that tell the reader whether a Parcelable, a Serializable or
     * nothing follows.
     */
    public static final int TAG_PARCEL = -200;
    public static final int TAG_SERIALIZABLE = -201;
    public static final int TAG_OTHER = -202;
    /**
     * Sentinel meaning no filter id has been set; isValid and getKey test against it.
     */
    public static final int Unknown = -1;
    public EffectType mEffectType = EffectType.NONE;
    public int mFilterId = Unknown;

    public float mDuration = 0;
    public float mStartTime = 0;
    public float mEndTime = 3;
    public Object mTag;
    /**
     * Holds the value passed to setData; it is not parceled.
     */
    public Object mObject;

    @EffectApplyRange
    public int nApplyRange = 1;
    public VisualFilterConfig mFilterConfig;
    public MediaObject mPIPMediaobject;


    public MediaObject getPIPMediaobject() {
        return mPIPMediaobject;
    }

    public void setPIPMediaobject(MediaObject mPIPMediaobject) {
        this.mPIPMediaobject = mPIPMediaobject;
    }

    public static final int ver = 5;
    public static final String VER_TAG = "181229EffectInfo";


    public EffectInfo(int filterId) {
        setFilterId(filterId);
    }


    public EffectInfo() {
    }

    public EffectInfo(VisualFilterConfig visualFilterConfig) {
        setFilterConfig(visualFilterConfig);
    }

    public EffectInfo(EffectType effectType) {
        this.mEffectType = effectType;
    }

    /**
     * The filter config is deep-copied, but tag, data and PIP media object are shared by
     * reference. Because getFilterId prefers the config id, the copy's mFilterId becomes the
     * config id when a config exists.
     */
    public EffectInfo copy() {
        EffectInfo info = new EffectInfo();
        info.nApplyRange = nApplyRange;
        if (null != this.getFilterConfig()) {
            info.mFilterConfig = this.getFilterConfig().copy();
        }
        info.setFilterId(getFilterId());
        info.setDuration(getDuration());
        info.setTimelineRange(getStartTime(), getEndTime());
        info.setEffectType(getEffectType());
        info.setData(getData());
        info.setTag(getTag());
        info.setPIPMediaobject(mPIPMediaobject);
        return info;
    }

    /**
     * With the header, optional fields are read from newest to oldest: version 5 adds duration, 4
     * the PIP media object, 3 apply range and 2 filter config; filter id and tag follow for any
     * version. The order must match writeToParcel.
     */
    public EffectInfo(Parcel in) {
        int pos = in.dataPosition();
        String verTag = in.readString();
        if (VER_TAG.equals(verTag)) {
            // read ver
            int ver = in.readInt();
            if (ver >= 5) {
                mDuration = in.readFloat();
            }
            if (ver >= 4) {
                mPIPMediaobject = in.readParcelable(MediaObject.class.getClassLoader());
            }
            if (ver >= 3) {
                nApplyRange = in.readInt();
            }
            if (ver >= 2) {
                mFilterConfig = (VisualFilterConfig) in.readValue(VisualFilterConfig.class.getClassLoader());
            }
            mFilterId = in.readInt();
            int delType = in.readInt();
            // The TAG_OTHER marker means no tag data follows, so mTag stays null.
            if (delType == TAG_PARCEL) {
                ClassLoader classLoader = getClass().getClassLoader();
                mTag = in.readParcelable(classLoader);
            } else if (delType == TAG_SERIALIZABLE) {
                mTag = in.readSerializable();
            } else {
                // TAG_OTHER
            }
        } else {
            // Without the header the position is rewound and only type and times are read, leaving
            // the other fields at their defaults.
            in.setDataPosition(pos);
        }
        // Type is stored as its ordinal, so reordering EffectType constants changes how parcels
        // decode.
        mEffectType = EffectType.values()[in.readInt()];

        mStartTime = in.readFloat();
        mEndTime = in.readFloat();
    }

    public static final Creator<EffectInfo> CREATOR = new Creator<EffectInfo>() {
        @Override
        public EffectInfo createFromParcel(Parcel in) {
            return new EffectInfo(in);
        }

        @Override
        public EffectInfo[] newArray(int size) {
            return new EffectInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(VER_TAG);
        parcel.writeInt(ver);
        parcel.writeFloat(mDuration);
        parcel.writeParcelable(mPIPMediaobject, flags);
        parcel.writeInt(nApplyRange);
        parcel.writeValue(mFilterConfig);
        parcel.writeInt(mFilterId);

        // Tags that are neither Parcelable nor Serializable, including null, are not written; only
        // the marker is.
        if (mTag instanceof Parcelable) {
            parcel.writeInt(TAG_PARCEL);
            parcel.writeParcelable((Parcelable) mTag, flags);
        } else if (mTag instanceof Serializable) {
            parcel.writeInt(TAG_SERIALIZABLE);
            parcel.writeSerializable((Serializable) mTag);
        } else {
            parcel.writeInt(TAG_OTHER);//other;
        }

        parcel.writeInt(mEffectType.ordinal());
        parcel.writeFloat(mStartTime);
        parcel.writeFloat(mEndTime);
    }

    public EffectType getEffectType() {
        return mEffectType;
    }

    public void setEffectType(EffectType effectType) {
        this.mEffectType = effectType;
    }

    public int getFilterId() {
        // A set filter config takes priority over mFilterId.
        return null != mFilterConfig ? mFilterConfig.getId() : mFilterId;
    }

    public void setFilterId(int filterId) {
        this.mFilterId = filterId;
    }

    public float getDuration() {
        return mDuration;
    }

    public void setDuration(float duration) {
        this.mDuration = duration;
    }

    /**
     * 时间轴区间（与视频）
     *
     * @param startTime 开始时间，单位：s
     * @param endTime   结束时间，单位：s
     * @return EffectInfo
     */
    public EffectInfo setTimelineRange(float startTime, float endTime) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        return this;
    }

    @Deprecated
    public EffectInfo setTimeRange(float startTime, float endTime) {
        return setTimelineRange(startTime, endTime);
    }

    public float getStartTime() {
        return mStartTime;
    }

    public float getEndTime() {
        return mEndTime;
    }

    /**
     * Shifts both ends by the same number of seconds; 2..5 offset by 1.5 becomes 3.5..6.5.
     */
    public void offset(float off) {
        mStartTime += off;
        mEndTime += off;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public VisualFilterConfig getFilterConfig() {
        return mFilterConfig;
    }

    public EffectInfo setFilterConfig(VisualFilterConfig mFilterConfig) {
        this.mFilterConfig = mFilterConfig;
        return this;
    }

    public boolean isValid() {
        // Valid when any one holds: a type other than NONE, a config with a positive id, or an
        // explicit filter id.
        return (mEffectType != null && mEffectType != EffectType.NONE) || (null != mFilterConfig && mFilterConfig.getId() > 0) || mFilterId != Unknown;
    }

    public int getKey() {
        // Uses the config's hashCode when a config is set, else the filter id, else the type
        // ordinal.
        return null != getFilterConfig() ? getFilterConfig().hashCode() : getFilterId() != Unknown ? getFilterId() : getEffectType().ordinal();
    }


    /**
     * application range
     *
     * @param applyRange {@link com.alvaza.annotation.EffectApplyRange}
     */
    public void setApplyRange(@EffectApplyRange int applyRange) {
        nApplyRange = applyRange;
    }

    @EffectApplyRange
    public int getApplyRange() {
        return nApplyRange;
    }

    public VisualM.EffectParams build() {
        VisualM.EffectParams effect = new VisualM.EffectParams();
        effect.key = getFilterId();
        // Duration is set only when positive; 1.5 s becomes 1500 ms, and fractions of a
        // millisecond are truncated.
        if (mDuration > 0) {
            effect.setDuration((int) (mDuration * 1000));
        }
        effect.setTimeRange(MiscUtils.s2ms(getStartTime()), MiscUtils.s2ms(getEndTime()));
        return effect;
    }

    @Override
    public String toString() {
        return "EffectInfo{" +
                " hash=" + hashCode() +
                " mEffectType=" + mEffectType +
                ", nFilterId=" + mFilterId +
                ", mTag=" + mTag +
                ", mObject=" + mObject +
                '}';
    }


    @Override
    public void setData(Object o) {
        mObject = o;
    }

    @Override
    public Object getData() {
        return mObject;
    }

}
