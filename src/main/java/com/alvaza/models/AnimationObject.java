package com.alvaza.models;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.MaskObject.KeyFrame;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体元素的动画
 */
public class AnimationObject implements Parcelable {

    public float atTime;

    public int rotate;
    public RectF rectPosition = null;
    public Rect clipRect = null;
    public PointF anchorPoint, leftTop, rightTop, leftBottom, rightBottom;
    public AnimationInterpolation animationInterpolation;
    public boolean showByRectF = true;
    public float alpha = 1.0f;
    public List<VisualFilterConfig> visualFilterConfigList;
    public BlurKeyframe blurKeyframe;
    public KeyFrame keyFrame;
    public float scale = 1.0f;
    public Object tag;

    /**
     * Written into every parcel right after VER_TAG. The reader checks each optional field against
     * it, so raise it whenever a field is added to writeToParcel.
     */
    public final int version = 5;

    /**
     * Instantiates a new AnimationObject.
     */
    public AnimationObject() {

    }

    /**
     * Instantiates a new AnimationObject.
     *
     * @param atTime the at time
     */
    public AnimationObject(float atTime) {
        this.atTime = atTime;
    }

    /**
     * Reads exactly what writeToParcel writes, in the same order. Fields added in later versions
     * come first and are read only when the stored version is high enough. Older parcels skip them
     * and go straight to the shared tail.
     */
    @SuppressWarnings("unchecked")
    public AnimationObject(Parcel src) {
        // The start is remembered so that a parcel without the version header can be rewound and
        // read from its first byte by the legacy reader.
        int position = src.dataPosition();
        String tag = src.readString();
        if (!VER_TAG.equals(tag)) {
            src.setDataPosition(position);
            readLegacyParcel(src);
            return;
        }
        int ver = src.readInt();
        // Newest fields come first: version 5 added the blur keyframe, 4 the scale, 3 the mask
        // keyframe and 2 the tag. A new field goes before the blur keyframe, both here and in
        // writeToParcel.
        if (ver >= 5) {
            blurKeyframe = src.readParcelable(VisualFilterConfig.BlurConfig.class.getClassLoader());
        }
        if (ver >= 4) {
            scale = src.readFloat();
        }
        if (ver >= 3) {
            keyFrame = src.readParcelable(KeyFrame.class.getClassLoader());
        }
        if (ver >= 2) {
            // -200 marks a Parcelable tag and -201 a Serializable one. -202 or any other value
            // leaves tag null.
            int type = src.readInt();//默认是3种类型:无，Parcelable，Serializable
            if (type == -200) {
                this.tag = src.readParcelable(AnimationObject.class.getClassLoader());
            } else if (type == -201) {
                this.tag = src.readSerializable();
            }
        }

        atTime = src.readFloat();
        anchorPoint = src.readParcelable(PointF.class.getClassLoader());
        rotate = src.readInt();
        rectPosition = src.readParcelable(RectF.class.getClassLoader());
        alpha = src.readFloat();

        int inter = src.readInt();
        // -1 stands for no interpolation. An ordinal past the end of the enum also yields null
        // instead of throwing.
        animationInterpolation = inter != -1 && inter < AnimationInterpolation.values().length
                ? AnimationInterpolation.values()[inter] : null;
        leftTop = src.readParcelable(PointF.class.getClassLoader());
        rightTop = src.readParcelable(PointF.class.getClassLoader());
        leftBottom = src.readParcelable(PointF.class.getClassLoader());
        rightBottom = src.readParcelable(PointF.class.getClassLoader());
        showByRectF = src.readByte() != 0;

        // Paired with writeTypedList, a null list comes back null, not empty.
        visualFilterConfigList = src.createTypedArrayList(VisualFilterConfig.CREATOR);
        clipRect = src.readParcelable(Rect.class.getClassLoader());

    }

    /**
     * Read legacy  data.
     *
     * @param src the parcel from which to read the string array
     */
    @Deprecated
    private void readLegacyParcel(Parcel src) {
        // Layout from before the version header. It has no scale, keyframes, tag, filter list or
        // clip rect, so those keep their field defaults (scale 1.0, the rest null).
        atTime = src.readFloat();
        anchorPoint = src.readParcelable(PointF.class.getClassLoader());
        rotate = src.readInt();
        rectPosition = src.readParcelable(RectF.class.getClassLoader());
        alpha = src.readFloat();
        int inter = src.readInt();
        // -1 stands for no interpolation.
        animationInterpolation = inter == -1 ? null : AnimationInterpolation.values()[inter];
        leftTop = src.readParcelable(PointF.class.getClassLoader());
        rightTop = src.readParcelable(PointF.class.getClassLoader());
        leftBottom = src.readParcelable(PointF.class.getClassLoader());
        rightBottom = src.readParcelable(PointF.class.getClassLoader());
        showByRectF = src.readByte() != 0;
    }

    /**
     * Add visual filter config.
     *
     * @param visualFilterConfig the VisualFilterConfig
     */
    public void addVisualFilterConfig(VisualFilterConfig visualFilterConfig) {
        // Null configs are ignored, and the list is created on the first add.
        if (visualFilterConfig == null)
            return;
        if (visualFilterConfigList == null) {
            visualFilterConfigList = new ArrayList<>();
        }
        visualFilterConfigList.add(visualFilterConfig);
    }


    /**
     * Clip rect is valid
     *
     * @return true:valid false:is not valid
     */
    public boolean clipIsValid() {
        // Rect.isEmpty is true when width or height is zero or negative, so a zero-sized clip
        // counts as no clip.
        return clipRect != null && !clipRect.isEmpty();
    }

    /**
     * Geometry, filters and keyframes are copied into new objects, so editing the copy leaves this
     * one unchanged. The tag is shared by reference.
     */
    public AnimationObject copy() {
        AnimationObject object = new AnimationObject();
        object.atTime = atTime;
        object.scale = scale;
        if (anchorPoint != null)
            object.anchorPoint = new PointF(anchorPoint.x, anchorPoint.y);
        object.rotate = rotate;
        if (rectPosition != null)
            object.rectPosition = new RectF(rectPosition);
        object.showByRectF = showByRectF;
        object.alpha = alpha;
        object.animationInterpolation = animationInterpolation;
        if (leftTop != null)
            object.leftTop = new PointF(leftTop.x, leftTop.y);
        if (rightTop != null)
            object.rightTop = new PointF(rightTop.x, rightTop.y);
        if (leftBottom != null)
            object.leftBottom = new PointF(leftBottom.x, leftBottom.y);
        if (rightBottom != null)
            object.rightBottom = new PointF(rightBottom.x, rightBottom.y);

        // With no filters, the copy's list stays null rather than empty.
        if (visualFilterConfigList != null && visualFilterConfigList.size() > 0) {
            for (int i = 0, j = visualFilterConfigList.size(); i < j; i++) {
                object.addVisualFilterConfig(visualFilterConfigList.get(i).copy());
            }
        }
        if (clipRect != null)
            object.clipRect = new Rect(clipRect);

        if (tag != null)
            object.tag = tag;

        if (keyFrame != null) {
            object.setKeyFrame(keyFrame.copy());
        }
        if (blurKeyframe != null) {
            object.setBlurKeyframe(blurKeyframe.copy());
        }

        return object;
    }

    /**
     * Gets the tag.
     *
     * @return the tag
     */
    public Object getTAG() {
        return tag;
    }

    /**
     * Sets the tag.
     *
     * @param object the tag
     */
    public void setTAG(Object object) {
        tag = object;
    }

    /**
     * Get at time.
     *
     * @return the at time
     */
    public float getAtTime() {
        return atTime;
    }

    /**
     * Gets scale.
     *
     * @return the scale
     */
    public float getScale() {
        return scale;
    }

    /**
     * set content scale
     *
     * @param scale the scale
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Gets the percentage of the center point x and y coordinates of the media object before rotation, relative to the width and height of the canvas, in percentage. Desc: the position of the center of the media object on the canvas before rotating
     *
     * @return the anchor point
     */
    public PointF getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * Sets anchor point.
     *
     * @param anchorPoint the anchor point
     * @return the AnimationObject
     * @see AnimationObject#getAnchorPoint()
     */
    public AnimationObject setAnchorPoint(PointF anchorPoint) {
        this.anchorPoint = anchorPoint;
        return this;
    }

    /**
     * Gets rotation angle of media object
     *
     * @return the rotate
     */
    public int getRotate() {
        return rotate;
    }

    /**
     * Sets the rotation angle of the media object
     *
     * @param rotate rotation angle
     * @return the AnimationObject
     */
    public AnimationObject setRotate(int rotate) {
        this.rotate = rotate;
        return this;
    }

    /**
     * Sets rect position.
     *
     * @param rectPosition the rect position
     * @return the AnimationObject
     */
    public AnimationObject setRectPosition(RectF rectPosition) {
        // The rect is copied and rect mode is switched on, while setShowPointFs switches it off.
        // showByRectF tells which of the two geometries is current.
        this.rectPosition = new RectF(rectPosition);
        showByRectF = true;
        return this;
    }

    /**
     * Sets the four corner points.
     *
     * @param lt the lt
     * @param rt the rt
     * @param lb the lb
     * @param rb the rb
     * @return the AnimationObject
     */
    public AnimationObject setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        // The points are kept by reference, so later changes to the caller's PointF objects show
        // up here.
        leftTop = lt;
        rightTop = rt;
        leftBottom = lb;
        rightBottom = rb;
        showByRectF = false;
        return this;
    }

    /**
     * Gets rc position.
     *
     * @return the rc position
     */
    public RectF getRectPosition() {
        return rectPosition;
    }

    /**
     * Gets clip rect.
     *
     * @return the clip rect
     */
    public Rect getClipRect() {
        return clipRect;
    }

    /**
     * Sets clip rect.
     *
     * @param clip_rect the clip rect
     * @return the AnimationObject
     */
    public AnimationObject setClipRect(Rect clip_rect) {
        clipRect = new Rect(clip_rect);
        return this;
    }

    /**
     * Is show by rect f boolean.
     *
     * @return the boolean
     */
    public boolean isShowByRectF() {
        return showByRectF;
    }

    /**
     * Gets lt.
     *
     * @return the lt
     */
    public PointF getLt() {
        return leftTop;
    }

    /**
     * Gets rt.
     *
     * @return the rt
     */
    public PointF getRt() {
        return rightTop;
    }

    /**
     * Gets lb.
     *
     * @return the lb
     */
    public PointF getLb() {
        return leftBottom;
    }

    /**
     * Gets rb.
     *
     * @return the rb
     */
    public PointF getRb() {
        return rightBottom;
    }

    /**
     * Get transparency 0-1.
     *
     * @return the alpha 0.0f -1.0f
     */
    public float getAlpha() {
        return alpha;
    }

    /**
     * Set transparency 0-1.
     *
     * @param alpha the alpha 0.0f -1.0f
     */
    public void setAlpha(float alpha) {
        // Clamped to 0..1. For example, 1.5 becomes 1 and -0.2 becomes 0.
        this.alpha = Math.min(1, Math.max(0, alpha));
    }

    public void setKeyFrame(KeyFrame keyFrame) {
        // A copy is stored, so later edits to the caller's keyframe don't reach this object.
        this.keyFrame = keyFrame == null ? null : keyFrame.copy();
    }

    /**
     * Get overlay \ mask key frame
     *
     * @return {@link KeyFrame}
     */
    public KeyFrame getKeyFrame() {
        // This object's atTime is stamped onto the stored keyframe before a copy is handed out.
        // The returned frame therefore always carries the current time, and edits to it don't
        // write back.
        if (keyFrame != null) {
            //更新到时间戳
            keyFrame.setAtTime(atTime);
            return keyFrame.copy();
        }
        return null;
    }

    public void setBlurKeyframe(BlurKeyframe blurKeyframe) {
        this.blurKeyframe = blurKeyframe == null ? null : blurKeyframe.copy();
    }

    /**
     * Gets the blur keyframe.
     *
     * @return {@link BlurKeyframe}
     */
    public BlurKeyframe getBlurKeyframe() {
        // As in getKeyFrame, the time is stamped first and a copy is returned.
        if (blurKeyframe != null) {
            //更新到时间戳
            blurKeyframe.setAtTime(atTime);
            return blurKeyframe.copy();
        }
        return null;
    }

    /**
     * Sets animation interpolation.
     *
     * @param animationInterpolation the animation interpolation
     * @return the AnimationObject
     * @see AnimationInterpolation
     */
    public AnimationObject setAnimationInterpolation(AnimationInterpolation animationInterpolation) {
        this.animationInterpolation = animationInterpolation;
        return this;
    }

    /**
     * Sets at time.
     *
     * @param atTime the at time
     * @return the AnimationObject
     */
    public AnimationObject setAtTime(float atTime) {
        this.atTime = atTime;
        return this;
    }

    /**
     * Gets animation interpolation.
     *
     * @return the animation interpolation
     */
    public AnimationInterpolation getAnimationInterpolation() {
        return animationInterpolation;
    }

    /**
     * Gets the visual filter config list.
     *
     * @return the visual filter config list
     */
    public List<VisualFilterConfig> getVisualFilterConfigList() {
        return visualFilterConfigList;
    }

    @Override
    public String toString() {
        return "AnimationObject{" +
                "atTime=" + atTime +
                ", rotate=" + rotate +
                ", mShowRectF=" + rectPosition +
                '}';
    }

    /**
     * First string of every parcel from writeToParcel. A parcel that doesn't start with it is read
     * with the legacy layout, so changing it would send all existing parcels down that path.
     */
    private static final String VER_TAG = "180724AnimObj";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor exactly. Versioned fields go before
        // the shared tail, newest first.
        dest.writeString(VER_TAG);
        dest.writeInt(version);
        dest.writeParcelable(blurKeyframe, flags);
        dest.writeFloat(scale);
        dest.writeParcelable(keyFrame, flags);
        // A tag that is neither Parcelable nor Serializable is written as -202 and does not
        // survive parcelling.
        if (tag instanceof Parcelable) {
            dest.writeInt(-200);
            dest.writeParcelable((Parcelable) tag, flags);
        } else if (tag instanceof Serializable) {
            dest.writeInt(-201);
            dest.writeSerializable((Serializable) tag);
        } else {
            dest.writeInt(-202);
        }
        dest.writeFloat(atTime);
        dest.writeParcelable(anchorPoint, flags);
        dest.writeInt(rotate);
        dest.writeParcelable(rectPosition, flags);
        dest.writeFloat(alpha);
        // Stored as the enum ordinal, so reordering or inserting AnimationInterpolation values
        // changes how existing parcels are read.
        dest.writeInt(animationInterpolation == null ? -1 : animationInterpolation.ordinal());

        dest.writeParcelable(leftTop, flags);
        dest.writeParcelable(rightTop, flags);
        dest.writeParcelable(leftBottom, flags);
        dest.writeParcelable(rightBottom, flags);

        dest.writeByte(showByRectF ? (byte) 1 : (byte) 0);

        dest.writeTypedList(visualFilterConfigList);

        dest.writeParcelable(clipRect, flags);
    }


    public static final Creator<AnimationObject> CREATOR = new Creator<AnimationObject>() {
        @Override
        public AnimationObject createFromParcel(Parcel in) {
            return new AnimationObject(in);
        }

        @Override
        public AnimationObject[] newArray(int size) {
            return new AnimationObject[size];
        }
    };

    /**
     * 动画插值模式 The enum Animation interpolation.
     */
    public enum AnimationInterpolation {
        /**
         * 表示线性插值,等比插值，匀速
         */
        LINER,
        /**
         * 表示中间快，两端慢. Accelerate decelerate
         */
        ACCELERATE_DECELERATE,
        /**
         * 开始慢，后期逐渐加速. Accelerate
         */
        ACCELERATE,
        /**
         * 开始快，后期逐渐减速 . Decelerate
         */
        DECELERATE,
        /**
         * 表示周期性动画,如摆动，正反复执行
         */
        CYCLE;


        /**
         * Value of animation interpolation.
         *
         * @param ordinal the ordinal
         * @return the animation interpolation
         */
        public static AnimationInterpolation valueOf(int ordinal) {
            // The ordinal must be 0 to 4. Anything else, including -1, throws
            // ArrayIndexOutOfBoundsException.
            AnimationInterpolation[] interpolations = values();
            return interpolations[ordinal];
        }

    }

}
