/*
 * Holds the entrance and exit animation settings for a caption: the effect types, fade times, push
 * points, zoom factors, expand flags and the two durations. The durations are shared. Every move,
 * zoom, expand and type setter writes the same inDuration and outDuration fields, so whichever
 * setter runs last decides the timing. Instances go through a Parcel with a version header:
 * writeToParcel always writes the current layout, and readFromParcel also accepts older layouts.
 * Both copy() and the copy constructor make a deep copy by writing to a temporary Parcel,
 * rewinding it and reading it back.
 */
package com.alvaza.models.caption;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

/**
 * 字幕入场、出场动画参数，可通过 Parcel 序列化
 */
@Keep
public final class CaptionAnimation implements Parcelable {

    /**
     * Written right after VER_TAG. The reader uses it to decide which optional fields are present:
     * version 2 or higher adds the two expand bytes, and version 1 or higher adds the exit type.
     */
    public static final int VER = 2;
    /**
     * Marker string that is always written first. When a Parcel does not start with it, the data
     * is treated as the old layout with no header.
     */
    public static final String VER_TAG = "191226CaptionAnimationObj";
    public static final Parcelable.Creator<CaptionAnimation> CREATOR = new Parcelable.Creator<CaptionAnimation>() {
        @Override
        public CaptionAnimation createFromParcel(Parcel source) {
            return new CaptionAnimation(source);
        }

        @Override
        public CaptionAnimation[] newArray(int size) {
            return new CaptionAnimation[size];
        }
    };
    /**
     * transient only affects Java serialization. This flag is still written to and read from the
     * Parcel.
     */
    @Deprecated
    public transient boolean isFade = true;
    public float mFadeIn = 0;
    public float mFadeOut = 0;
    public boolean bExpandIn = false;
    public boolean bExpandOut = false;
    /**
     * Entrance type. A null value is stored in a Parcel as ordinal -1.
     */
    public CaptionAnimationType mAnimationType = CaptionAnimationType.MO_ANIMATION_TYPE_FADE;
    public CaptionAnimationType mAnimationTypeOut = CaptionAnimationType.MO_ANIMATION_TYPE_FADE;
    public PointF mPushStartPointF;
    public PointF mPushEndPointF;
    public float zoomIn = 1f;
    /**
     * Shared by the move, zoom, expand and type setters. The small non-zero default lets a type
     * set through the constructor keep a positive duration.
     */
    public float inDuration = 0.001f, outDuration = 0.001f;
    public float zoomOut = 1f;

    public CaptionAnimation() {

    }

    public CaptionAnimation(Parcel dest) {
        readFromParcel(dest);
    }

    public CaptionAnimation(CaptionAnimationType captionAnimationType) {
        setAnimationType(captionAnimationType);
    }

    /**
     * For a null source nothing is read, so the result keeps the field defaults, which is the same
     * as the no-argument constructor.
     */
    public CaptionAnimation(CaptionAnimation caption) {
        if (null != caption) {
            Parcel dest = Parcel.obtain();
            caption.writeToParcel(dest, 0);
            // Rewinding is required. Without it, readFromParcel would start at the end of the
            // written data.
            dest.setDataPosition(0);
            readFromParcel(dest);
            dest.recycle();
        }
    }


    /**
     * Must read fields in exactly the order writeToParcel writes them. Enum ordinals are stored,
     * so reordering or inserting CaptionAnimationType constants changes how saved data reads back.
     * An ordinal outside the enum range throws.
     */
    private void readFromParcel(Parcel parcel) {
        // Saved so the reader can rewind if the first string turns out not to be the version tag.
        final int dataPosition = parcel.dataPosition();
        final String ver = parcel.readString();
        boolean tag = false;
        if ((VER_TAG.equals(ver))) {
            int version = parcel.readInt();
            if (version >= 2) {
                bExpandIn = parcel.readByte() != 0;
                bExpandOut = parcel.readByte() != 0;
            }
            // out animation
            if (version < 1) {
                // Version 0 data has no exit type, so the exit type is copied from the entrance
                // type once that type is read below.
                tag = true;// need set aniOut = aniIn
            } else {
                final int i = parcel.readInt();
                mAnimationTypeOut = i == -1 ? null : CaptionAnimationType.values()[i];
            }

        } else {
            // 旧数据没有版本头，回退后按旧格式读取
            parcel.setDataPosition(dataPosition);
        }
        isFade = parcel.readByte() != 0;
        mFadeIn = parcel.readFloat();
        mFadeOut = parcel.readFloat();
        final int readInt = parcel.readInt();

        // -1 maps back to null, matching the encoding in writeToParcel.
        final CaptionAnimationType captionAnimationType = readInt == -1 ? null : CaptionAnimationType.values()[readInt];
        mAnimationType = captionAnimationType;
        if (tag) {
            mAnimationTypeOut = captionAnimationType;
        }
        mPushStartPointF = parcel.readParcelable(PointF.class.getClassLoader());
        mPushEndPointF = parcel.readParcelable(PointF.class.getClassLoader());
        zoomIn = parcel.readFloat();
        inDuration = parcel.readFloat();
        outDuration = parcel.readFloat();
        zoomOut = parcel.readFloat();
    }

    /**
     * Same round trip as the copy constructor. The new PointF objects come out of the Parcel, so
     * the copy shares no points with this instance.
     */
    public CaptionAnimation copy() {
        CaptionAnimation act = new CaptionAnimation();
        Parcel dest = Parcel.obtain();
        writeToParcel(dest, 0);
        dest.setDataPosition(0);
        act.readFromParcel(dest);
        dest.recycle();
        return act;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取字幕入场动画
     */
    public CaptionAnimationType getAnimationType() {
        return mAnimationType;
    }

    /**
     * 获取字幕出场特效
     */
    public CaptionAnimationType getAnimationTypeOut() {
        return mAnimationTypeOut;
    }

    /**
     * 获取入场融场时间
     */
    public float getFadeIn() {
        return mFadeIn;
    }

    /**
     * 获取出场融场时间
     */
    public float getFadeOut() {
        return mFadeOut;
    }

    public float getInDuration() {
        return inDuration;
    }

    public float getOutDuration() {
        return outDuration;
    }

    public PointF getPushEndPointF() {
        return mPushEndPointF;
    }

    public PointF getPushStartPointF() {
        return mPushStartPointF;
    }

    /**
     * 获取入场缩放比
     */
    public float getZoomIn() {
        return zoomIn;
    }

    /**
     * 获取出场缩放比
     */
    public float getZoomOut() {
        return zoomOut;
    }

    /**
     * 入场 旋转 收缩
     */
    public boolean isExpandIn() {
        return bExpandIn;
    }

    /**
     * 出场 旋转 收缩
     */
    public boolean isExpandOut() {
        return bExpandOut;
    }

    /**
     * @param type 同时设置入场与出场动画
     */

    public void setAnimationType(CaptionAnimationType type) {
        setAnimationTypeIn(type);
        setAnimationTypeOut(type);
    }

    /**
     * @param typeIn 设置字幕入场动画
     */
    public void setAnimationTypeIn(CaptionAnimationType typeIn) {
        setAnimationTypeIn(typeIn, inDuration);
    }

    /**
     * A null type forces the entrance duration to 0 and ignores the inDuration argument. A
     * non-null type stores the argument unchanged, with no clamping.
     */
    public void setAnimationTypeIn(CaptionAnimationType mAnimationType, float inDuration) {
        this.mAnimationType = mAnimationType;
        if (mAnimationType == null) {
            this.inDuration = 0;
        } else {
            this.inDuration = inDuration;
        }
    }

    /**
     * @param typeOut 设置字幕出场特效
     */
    public void setAnimationTypeOut(CaptionAnimationType typeOut) {
        setAnimationTypeOut(typeOut, outDuration);
    }

    /**
     * @param outDuration 字幕出场动画时长
     */
    public void setAnimationTypeOut(CaptionAnimationType mAnimationTypeOut, float outDuration) {
        this.mAnimationTypeOut = mAnimationTypeOut;

        if (mAnimationTypeOut == null) {
            this.outDuration = 0;
        } else {
            this.outDuration = outDuration;

        }

    }

    /**
     * @param bExpandIn  入场时长
     * @param bExpandOut 出场时长
     */
    public void setExpand(float bExpandIn, float bExpandOut) {
        setExpandIn(bExpandIn, false);
        setExpandOut(bExpandOut, false);
    }

    /**
     * @param inDuration  变化时长
     * @param bExpandToIn 旋转方向
     */
    public void setExpandIn(float inDuration, boolean bExpandToIn) {
        // Negative durations are clamped to 0: -2 becomes 0, and 1.5 stays 1.5.
        this.inDuration = Math.max(0, inDuration);
        this.bExpandIn = bExpandToIn;
    }

    /**
     * @param outDuration    变化时长
     * @param bShrinkToRight 旋转方向
     */
    public void setExpandOut(float outDuration, boolean bShrinkToRight) {
        this.outDuration = Math.max(0, outDuration);
        this.bExpandOut = bShrinkToRight;
    }

    /**
     * @param fadeIn 入场融场时间
     */
    public void setFadeIn(float fadeIn) {
        mFadeIn = fadeIn;
    }


    /**
     * @param fade    未使用
     * @param fadeIn  入场融场时间
     * @param fadeOut 出场融场时间
     */
    public void setFadeInOut(boolean fade, float fadeIn, float fadeOut) {
        this.mFadeIn = fadeIn;
        this.mFadeOut = fadeOut;
    }


    /**
     * @param fadeOut 出场融场时间
     */
    public void setFadeOut(float fadeOut) {
        mFadeOut = fadeOut;
    }

    /**
     * 设置位移
     *
     * @param pointFIn    入场位移点
     * @param inDuration  移动入场时间
     * @param pointFOut   出场位移点
     * @param outDuration 移动出场时间
     */
    public void setMove(PointF pointFIn, float inDuration, PointF pointFOut, float outDuration) {
        setMoveIn(pointFIn, inDuration);
        setMoveOut(pointFOut, outDuration);
    }

    /**
     * 设置入场位移
     *
     * @param pointF     入场位移点，为 null 时保持原值
     * @param inDuration 移动时间
     */
    public void setMoveIn(PointF pointF, float inDuration) {
        if (pointF != null) {
            mPushStartPointF = new PointF(pointF.x, pointF.y);
        }
        this.inDuration = inDuration;
    }

    /**
     * 设置出场位移
     *
     * @param pointF      出场位移点，为 null 时保持原值
     * @param outDuration 移动时间
     */
    public void setMoveOut(PointF pointF, float outDuration) {

        // A null point leaves the previous exit point in place, but outDuration is still
        // overwritten.
        if (pointF != null) {
            mPushEndPointF = new PointF(pointF.x, pointF.y);
        }
        this.outDuration = outDuration;
    }

    /**
     * @param zoomIn         入场缩放大小
     * @param durationZoomIn 入场缩放时间
     * @param zoomOut        出场缩放大小
     * @param durationout    出场缩放时间
     */
    public void setZoom(float zoomIn, float durationZoomIn, float zoomOut,
                        float durationout) {
        setZoomIn(zoomIn, durationZoomIn);
        setZoomOut(zoomOut, durationout);
    }

    /**
     * 设置缩放大小，限制在 0.01 到 3 之间
     *
     * @param mZoomIn    默认为 1
     * @param inDuration 时长
     */
    public void setZoomIn(float mZoomIn, float inDuration) {
        zoomIn = Math.min(3f, Math.max(0.01f, mZoomIn));
        this.inDuration = inDuration;
    }

    /**
     * 设置缩放大小，限制在 0.01 到 3 之间
     *
     * @param mZoomOut     默认为 1
     * @param mOutDuration 时长
     */
    public void setZoomOut(float mZoomOut, float mOutDuration) {
        // Same clamp as setZoomIn. This also overwrites the shared outDuration, even if an earlier
        // move or expand setter set it.
        zoomOut = Math.min(3f, Math.max(0.01f, mZoomOut));
        outDuration = mOutDuration;
    }

    @Override
    public String toString() {
        return "CaptionAnimation{" +
                "isFade=" + isFade +
                ", mFadeIn=" + mFadeIn +
                ", mFadeOut=" + mFadeOut +
                ", bExpandIn=" + bExpandIn +
                ", bExpandOut=" + bExpandOut +
                ", mAnimationType=" + mAnimationType +
                ", mAnimationTypeOut=" + mAnimationTypeOut +
                ", mPushStartPointF=" + mPushStartPointF +
                ", mPushEndPointF=" + mPushEndPointF +
                ", zoomIn=" + zoomIn +
                ", inDuration=" + inDuration +
                ", outDuration=" + outDuration +
                ", zoomOut=" + zoomOut +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Always writes the current layout (VER 2), with the header first and the exit type ahead
        // of the legacy fields. This lets readFromParcel split the versioned part from the old
        // fixed part.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeByte(bExpandIn ? (byte) 1 : 0);
        dest.writeByte(bExpandOut ? (byte) 1 : 0);
        // Null is encoded as -1 so readFromParcel can restore a missing type.
        dest.writeInt(mAnimationTypeOut == null ? -1 : mAnimationTypeOut.ordinal());
        dest.writeByte(isFade ? (byte) 1 : 0);
        dest.writeFloat(mFadeIn);
        dest.writeFloat(mFadeOut);
        dest.writeInt(mAnimationType != null ? mAnimationType.ordinal() : -1);
        // Points may be null. readParcelable on the reading side restores them with PointF's class
        // loader.
        dest.writeParcelable(mPushStartPointF, flags);
        dest.writeParcelable(mPushEndPointF, flags);
        dest.writeFloat(zoomIn);
        dest.writeFloat(inDuration);
        dest.writeFloat(outDuration);
        dest.writeFloat(zoomOut);
    }

    /**
     * Only ordinals are persisted, so new constants must be appended at the end to keep existing
     * data readable.
     */
    public enum CaptionAnimationType {
        MO_ANIMATION_TYPE_MOVE,
        MO_ANIMATION_TYPE_ZOOM,
        MO_ANIMATION_TYPE_EXPAND,
        MO_ANIMATION_TYPE_FADE
    }
}
