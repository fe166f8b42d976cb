/*
 * Holds one blur keyframe (type, center, intensity, inner radius, time) with clamping setters, and
 * turns a pair of keyframes into VisualM effect parameters. build takes the earlier keyframe as
 * start and pairs each of this keyframe's values with the start's value under the same key. The
 * Parcel constructor and writeToParcel use one shared field order, so a change to one must be made
 * in the other.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.VisualFilterConfig.BlurConfig.BlurType;

/**
 * 模糊关键帧
 */
public class BlurKeyframe implements Parcelable {
    public static final Creator<BlurKeyframe> CREATOR = new Creator<BlurKeyframe>() {
        @Override
        public BlurKeyframe createFromParcel(Parcel in) {
            return new BlurKeyframe(in);
        }

        @Override
        public BlurKeyframe[] newArray(int size) {
            return new BlurKeyframe[size];
        }
    };
    public BlurType blurType;
    /**
     * Final, so setters change its coordinates in place and each keyframe keeps its own PointF.
     */
    public final PointF center = new PointF(0.5f, 0.5f);
    public float intensity = 0.1f;
    public float innerRadius = 0f;
    public float atTime;

    public BlurKeyframe(Parcel in) {
        int index = in.readInt();
        // -1 stands for a null type; other values are ordinals, so reordering BlurType changes
        // what stored parcels decode to.
        this.blurType = index == -1 ? null : BlurType.values()[index];
        PointF pointF = in.readParcelable(PointF.class.getClassLoader());
        // Goes through the setter, so a parceled center outside [0,1] is clamped on read.
        setCenterPointF(pointF.x, pointF.y);
        intensity = in.readFloat();
        innerRadius = in.readFloat();
        atTime = in.readFloat();
    }

    public BlurKeyframe(BlurType blurType) {
        this.blurType = blurType;
    }

    /**
     * start must be non-null since its intensity and center are read for every type. GAUSSIAN sets
     * no innerRadius key, RADIAL pins it to 0 at both ends, and any other type, null included,
     * pairs innerRadius with start.innerRadius. The same intensity pair is stored under both
     * default and strength.
     */
    public VisualM.EffectParams build(BlurKeyframe start) {
        VisualM.EffectParams params = new VisualM.EffectParams();
        int index = 65563;
        if (blurType == BlurType.GAUSSIAN) {
            index = 65548;
        } else if (blurType == BlurType.RADIAL) {
            params.put("innerRadius", 0, 0);
        } else {
            params.put("innerRadius", innerRadius, start.innerRadius);
        }
        params.index = index;
        params.put("default", intensity, start.intensity);
        params.put("center", center, start.center);
        params.put("strength", intensity, start.intensity);
        return params;
    }


    /**
     * 模糊类型
     */
    public BlurType getBlurType() {
        return blurType;
    }

    /**
     * {@link #getBlurType()}
     *
     * @param blurType
     */
    public BlurKeyframe setBlurType(BlurType blurType) {
        this.blurType = blurType;
        return this;
    }


    /**
     * 缩放时的中心点
     */
    public PointF getCenterPointF() {
        return center;
    }

    /**
     * {@link #getCenterPointF()}
     *
     * @param f
     */
    public BlurKeyframe setCenterPointF(PointF f) {
        return setCenterPointF(f.x, f.y);
    }

    /**
     * {@link #getCenterPointF()}
     * 缩放时的中心点
     *
     * @param centerX 相对宽度 [0~1]
     * @param centerY 相对高度[0~1]
     */
    public BlurKeyframe setCenterPointF(float centerX, float centerY) {
        // Each axis is clamped separately; for example (1.3, -0.2) is stored as (1, 0).
        centerX = Math.max(0f, Math.min(1f, centerX));
        centerY = Math.max(0f, Math.min(1f, centerY));
        center.set(centerX, centerY);
        return this;
    }

    /**
     * 内圆范围
     */
    public float getInnerRadius() {
        return innerRadius;
    }

    /**
     * {@link #getInnerRadius()}
     *
     * @param innerRadius [0~1]
     */
    public BlurKeyframe setInnerRadius(float innerRadius) {
        this.innerRadius = Math.max(0f, Math.min(1f, innerRadius));
        return this;
    }


    /**
     * 模糊强度
     */
    public float getIntensity() {
        return intensity;
    }

    /**
     * {@link #getIntensity()}
     *
     * @param intensity [0~1]
     */
    public BlurKeyframe setIntensity(float intensity) {
        this.intensity = Math.max(0f, Math.min(1f, intensity));
        return this;
    }


    /**
     * Built through the setters, so the copy has its own center and any out-of-range value put
     * straight into the public fields is clamped in the copy.
     */
    public BlurKeyframe copy() {
        BlurKeyframe blurKeyframe = new BlurKeyframe(blurType);
        blurKeyframe.setCenterPointF(center)
                .setInnerRadius(innerRadius)
                .setIntensity(intensity).setAtTime(atTime);
        return blurKeyframe;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * 当前关键帧的时间
     */
    public float getAtTime() {
        return atTime;
    }

    /**
     * {@link #getAtTime()}
     *
     * @param atTime
     */
    public BlurKeyframe setAtTime(float atTime) {
        // Not clamped, unlike the other setters.
        this.atTime = atTime;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: type ordinal or -1, center, intensity, innerRadius, atTime.
        dest.writeInt(blurType == null ? -1 : blurType.ordinal());
        dest.writeParcelable(center, flags);
        dest.writeFloat(intensity);
        dest.writeFloat(innerRadius);
        dest.writeFloat(atTime);
    }
}
