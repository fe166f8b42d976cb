/*
 * Holds an animation effect whose in, out, start and end regions and clip points are kept as
 * fractions of the canvas and turned into pixel rects only when prepare is given the canvas size.
 * Every constructor first runs the no-argument constructor, then sets the timeline range, the
 * position and either an effect value or an animation type. setAnimation packs an interpolator and
 * an animation type into native slot 13, and getAnimationType reads the type back. A mask and the
 * stable flag exclude each other: setMask clears stable, and both setters re-run setParamList so
 * the first track follows the current state. writeToParcel and readFromParcel must keep the same
 * field order after the base class data.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.ParcelWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画效果类(包含遮罩)
 */

public class AnimationEffects extends VisualM implements ParamHolder {
    /**
     * Builds an instance with the no-argument constructor and then overwrites its state from the
     * parcel, so the parcel's values replace the defaults that constructor sets.
     */
    public static final Parcelable.Creator<AnimationEffects> CREATOR = new Parcelable.Creator<AnimationEffects>() {
        @Override
        public AnimationEffects createFromParcel(Parcel source) {
            AnimationEffects obj = new AnimationEffects();
            obj.readFromParcel(source);
            return obj;
        }

        @Override
        public AnimationEffects[] newArray(int size) {
            return new AnimationEffects[size];
        }
    };

    /**
     * Clip point rects are fractions of the canvas. prepare scales them to pixels and pushes
     * them to native array slots 0 and 1.
     */
    public List<VideoObject.ClipPoint> clipPoints = new ArrayList<>();
    public RectF startRect;
    public RectF endRect;
    public RectF inRect;
    public RectF outRect;
    public boolean applied;
    public VisualM mask;

    public List<EffectParams> tracks;

    /**
     * Every other constructor chains here through this(), so this flag update runs before any
     * timeline, size or effect value is set.
     */
    public AnimationEffects() {
        updateFlag(true, false);
    }

    public AnimationEffects(int type, int start_time, int end_time) {
        this(type, 0, start_time, end_time);
    }

    public AnimationEffects(int startTime, int endTime) {
        this(0, startTime, endTime);
    }

    /**
     * @param type       特效类型
     * @param thick      特效参数值
     * @param start_time 开始时间
     * @param end_time   结束时间
     */
    public AnimationEffects(int type, int thick, int start_time, int end_time) {
        this();
        this.setTimelineRange(start_time, end_time);
        setWidth(0);
        setHeight(0);
        setPosition(0, 0);
        setEffectValue(type, thick);
    }

    public AnimationEffects(int type, EffectParams param) {
        this(type, param, 0, 0);
    }

    /**
     * @param type       特效类型
     * @param param      特效参数
     * @param start_time 开始时间
     * @param end_time   结束时间
     */
    public AnimationEffects(int type, EffectParams param, int start_time, int end_time) {
        this();
        this.setTimelineRange(start_time, end_time);
        setWidth(0);
        setHeight(0);
        setPosition(0, 0);
        setEffectAt(type, param);
    }

    public AnimationEffects(int duration, AnimationType2 animationType,
                            int top, int left) {
        this(duration, animationType, top, left, null, null);
    }

    public AnimationEffects(AnimationType2 animationType, int top, int left) {
        this(0, animationType, top, left, null, null);
    }

    /**
     * top is passed as the timeline start and left as the timeline end. The region rects are
     * copied by setRegionF before the timeline range is set.
     */
    public AnimationEffects(int duration, AnimationType2 animationType,
                            int top, int left, RectF inRect,
                            RectF outRect) {
        this();
        setDuration(duration);
        setAnimation(animationType);
        setRegionF(inRect, outRect);
        setTimelineRange(top, left);
        setPosition(0, 0);
    }

    /**
     * If the base duration is 0, the timeline span is used instead. For example, a timeline of
     * 1000 to 3500 with no duration set gives 2500.
     */
    @Override
    public int getDuration() {
        int duration = super.getDuration();
        if (duration == 0)
            duration = getTimelineEnd() - getTimelineStart();
        return duration;
    }

    /**
     * @return obj type
     */
    @Override
    public int getType() {
        return 7;
    }

    /**
     * In replace mode no index is written and only the params are packed. Otherwise a negative
     * index is written as 0. For example, index -3 writes 0, applies the values at 0 and still
     * returns -3.
     */
    @Override
    public int packParams(int index, EffectParams param, ParcelWrapper data,
                           boolean replace_mode) {
        int target = index;
        if (!replace_mode) {
            if (target < 0)
                target = 0;
            data.writeInt(target);
        }
        // A null param is packed as a default EffectParams, so the data always holds a params
        // block after any index.
        if (null == param)
            param = new EffectParams();
        param.writeTo(data);
        applyEffectValues(target, param, data);
        // the caller gets the index it passed in
        return index;
    }

    /**
     * Wraps the single value in an EffectParams and stores it under the given effect id.
     */
    public void setEffectValue(int id, int value) {
        setEffectAt(id, new EffectParams(value));
    }

    @Override
    public void prepare(int width, int height, EnhanceVideoEditor editor) {
        // prepare writes the four region slots (14 to 17), then rebuilds the clip point arrays,
        // then applies to the editor once. All of this happens under this object's lock.
        synchronized (this) {
            synchronized (this) {
                // applied is reset only when an earlier nonzero size differs from the new one. For
                // example, preparing at 1280x720 and then at 1920x1080 makes applyEditor run
                // again, while a first prepare from width 0 does not reset it.
                if ((width != getWidth() && getWidth() != 0) ||
                        (height != getHeight() && getHeight() != 0)) {
                    applied = false;
                }

                setWidth(width);
                setHeight(height);

                Rect rf;
                if (inRect != null) {
                    // Each fraction is scaled by the canvas size and rounded. For example, inRect
                    // (0.25, 0.1, 0.75, 0.9) at 1280x720 becomes (320, 72, 960, 648).
                    rf = new Rect(Math.round(inRect.left * width),
                            Math.round(inRect.top * height),
                            Math.round(inRect.right * width),
                            Math.round(inRect.bottom * height));
                    Rect inRc = rf;
                    // Rect.isEmpty is true when left >= right or top >= bottom. Such a rect,
                    // including an all-zero one, is widened to the whole canvas before it is
                    // encoded.
                    if (inRc.isEmpty()) // 空矩形, 全屏
                        inRc.set(0, 0, width, height);
                    native_setData(14, encodeRect(inRc));
                } else
                    native_setData(14, 0);

                if (outRect != null) {
                    rf = new Rect(Math.round(outRect.left * width),
                            Math.round(outRect.top * height),
                            Math.round(outRect.right * width),
                            Math.round(outRect.bottom * height));
                    Rect outRc = rf;
                    if (outRc.isEmpty())
                        outRc.set(0, 0, width, height);
                    native_setData(15, encodeRect(outRc));
                } else
                    native_setData(15, 0);

                if (startRect != null) {
                    rf = new Rect(Math.round(startRect.left * width),
                            Math.round(startRect.top * height),
                            Math.round(startRect.right * width),
                            Math.round(startRect.bottom * height));
                    Rect startRc = rf;
                    if (startRc.isEmpty())
                        startRc.set(0, 0, width, height);
                    native_setData(16, encodeRect(startRc));
                } else
                    native_setData(16, 0);

                if (endRect != null) {
                    rf = new Rect(Math.round(endRect.left * width),
                            Math.round(endRect.top * height),
                            Math.round(endRect.right * width),
                            Math.round(endRect.bottom * height));
                    Rect endRc = rf;
                    if (endRc.isEmpty())
                        endRc.set(0, 0, width, height);
                    native_setData(17, encodeRect(endRc));
                } else
                    native_setData(17, 0);

                // Array slots 0 and 1 go through native_removeArrayData before the loop pushes the
                // current clip points again, so repeated prepare calls start from the same point.
                checkRects();

                // Clip point rects are scaled the same way as the region rects, but an empty one
                // is not widened to the full canvas.
                for (int i = 0; i < clipPoints.size(); i++) {
                    Rect rect = new Rect();
                    RectF curRF = clipPoints.get(i).rect;
                    Rect curRect = new Rect(Math.round(curRF.left * width),
                            Math.round(curRF.top * height),
                            Math.round(curRF.right * width),
                            Math.round(curRF.bottom * height));
                    rect.set(curRect);
                    setRectData(rect, clipPoints.get(i).value);
                }
                // The applyEditor shown here always returns true, so after one successful apply it
                // is skipped until a size change resets applied.
                if (!applied) {
                    applied = applyEditor(editor);
                }
            }
        }
    }

    /**
     * The point is only stored here. Its rect is scaled and sent to the native arrays on the next
     * prepare call.
     */
    public void addClipPoint(RectF pRect, int value) {
        clipPoints.add(new VideoObject.ClipPoint(pRect, value));
    }

    /**
     * 设置点的矩形数据（单位像素）
     *
     * @param rect     点的矩形（单位像素）
     * @param strength 强度
     */
    private void setRectData(Rect rect, int strength) {
        // The rect and its strength are appended to slots 0 and 1 in the same call, so both arrays
        // grow together, one entry per clip point.
        native_setArrayData(0, -1, encodeRect(rect));
        native_setArrayData(1, -1, strength);
    }

    /**
     * Returns true only when both removal calls report a non-negative result. prepare does not use
     * this result.
     */
    private boolean checkRects() {
        long rc1 = native_removeArrayData(0);
        long rc2 = native_removeArrayData(1);
        return (rc1 >= 0 && rc2 >= 0);
    }

    /**
     * A true result marks the effect as applied, and prepare then skips this call until the canvas
     * size changes.
     */
    public boolean applyEditor(EnhanceVideoEditor editor) {
        return true;
    }

    @Override
    public void setRegionF(RectF inRect, RectF outRect) {
        // Copies are stored, so later changes to the caller's rects do not move these regions.
        // They are scaled on the next prepare call.
        this.inRect = new RectF(inRect);
        this.outRect = new RectF(outRect);
    }

    @Override
    public Media copy() {
        // clone delegates here, so it also ends in UnsupportedOperationException rather than
        // CloneNotSupportedException.
        throw new UnsupportedOperationException("Not support!");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // The read order must mirror writeToParcel exactly: applied, then each rect as a presence
        // byte plus parcelable, then the clip point array. The parcelable is read even when the
        // presence byte is 0, since a null is written in its place.
        applied = (1 == source.readByte());
        source.readByte();
        inRect = source.readParcelable(AnimationEffects.class
                .getClassLoader());
        source.readByte();
        outRect = source.readParcelable(AnimationEffects.class
                .getClassLoader());
        source.readByte();
        startRect = source.readParcelable(AnimationEffects.class
                .getClassLoader());
        source.readByte();
        endRect = source.readParcelable(AnimationEffects.class
                .getClassLoader());

        // A null array gives an empty list, so clipPoints is always replaced and is never left
        // null after reading.
        Parcelable[] pts = source.readParcelableArray(AnimationEffects.class
                        .getClassLoader());
        clipPoints = new ArrayList<>();
        if (pts != null) {
            for (Parcelable pt : pts) {
                clipPoints.add((VideoObject.ClipPoint) pt);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (applied ? 1 : 0));
        dest.writeByte((byte) (inRect != null ? 1 : 0));
        dest.writeParcelable(inRect, flags);
        dest.writeByte((byte) (outRect != null ? 1 : 0));
        dest.writeParcelable(outRect, flags);
        dest.writeByte((byte) (startRect != null ? 1 : 0));
        dest.writeParcelable(startRect, flags);
        dest.writeByte((byte) (endRect != null ? 1 : 0));
        dest.writeParcelable(endRect, flags);
        VideoObject.ClipPoint[] pts = new VideoObject.ClipPoint[clipPoints.size()];
        clipPoints.toArray(pts);
        dest.writeParcelableArray(pts, flags);
    }

    @Override
    public void setAnimation(AnimationType2 animationType) {
        setAnimation(animationType, VisualM.Interpolator.LINER);
    }

    @Override
    public void setAnimation(AnimationType2 animationType, Interpolator interpolator) {
        // The interpolator ordinal goes into bits 32 to 47 and the animation type ordinal into the
        // low bits. For example, interpolator 2 and type 5 give 0x0000000200000005.
        // getAnimationType keeps only the low 16 bits of the int it reads back.
        long value = ((long) (interpolator.ordinal()) << 32)
                & 0XFFFF00000000L | animationType.ordinal();
        native_setData(13, value);
    }

    /**
     * @param mask 遮罩
     */
    public void setMask(VisualM mask) {
        // The mask's native handle, or 0 for null, goes to array slot 2 at index 1. Setting null
        // does not turn the stable flag back on.
        this.mask = mask;
        long ms = 0L;
        if (mask != null) {
            ms = mask.m_lNativeHandle;
        }
        native_setArrayData(2, 1, ms);
        if (this.mask != null) {
            setStable(false);// mask and Stable is exclusive !!!
        }

        // Any tracks are re-applied so that the first track's param 1 reflects the new mask state.
        if (tracks != null)
            setParamList(tracks);
    }

    @Override
    public void setParamList(List<EffectParams> args) {
        tracks = args;

        // While a mask or the stable flag is active, a copy of the first non-null track gets param
        // 1 forced to 15 before it is handed to the base class; tracks keeps the caller's values.
        if (args.size() > 0 && args.get(0) != null
                && (mask != null || isStable())) {
            EffectParams param = new EffectParams(args.get(0));
            param.put("1", 15);
            args = new ArrayList<>(args);
            args.set(0, param);
        }

        super.setParamList(args);
    }

    /**
     * @return boolean.类型.
     * @brief 是否是稳定性遮罩
     */
    public boolean isStable() {
        // Stable is flag bit 2L of this object's flags.
        return hasFlags(2L);
    }

    /**
     * @param temp true表示是稳定的遮罩，false表示不是稳定的遮罩
     * @brief 设置是否为稳定性遮罩
     */
    public void setStable(boolean temp) {
        if (temp)
            setFlags(2L);
        else
            clearFlags(2L);
        // Any tracks are re-applied so that the first track's forced param follows the new stable
        // state (VisualM's constructor calls this before any are set).
        if (tracks != null)
            setParamList(tracks);
    }

    /**
     * @return AnimationType 类型.
     * @brief 获取动画类型
     */
    @Override
    public AnimationType2 getAnimationType() {
        // Masks out the interpolator bits that setAnimation packed into slot 13 and maps the
        // remaining low 16 bits back to a type.
        int animationTypeInt = native_getInteger(13);
        return AnimationType2.valueOf(animationTypeInt & 0X0000ffff);
    }

    /**
     * @param startRect 开始矩形
     * @param endRect   结尾矩形
     * @return {@link AnimationEffects}
     */
    public AnimationEffects setStartEndRects(RectF startRect, RectF endRect) {
        // Copies are stored. Both rects are scaled against the canvas on the next prepare
        // call.
        this.startRect = new RectF(startRect);
        this.endRect = new RectF(endRect);
        return this;
    }

    @Override
    public void release() {
        mask = null;
        native_setArrayData(2, 1, 0L);
        super.release();
    }

    private int backgroundType;

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    private int fadeInTime;
    private int fadeOutTime;

    public void setFadeTime(int fadeInTime, int fadeOutTime) {
        this.fadeInTime = fadeInTime; this.fadeOutTime = fadeOutTime;
    }

    private RectF fromRect;
    private RectF toRect;

    public void setRects(RectF fromRect, RectF toRect) {
        this.fromRect = fromRect; this.toRect = toRect;
    }

    private int positionValue;
    private int position2;

    /**
     * Overrides the position setter. The constructors call it with 0, 0, so within this class both
     * values are only kept in these two fields.
     */
    public void setPosition(int positionValue, int position2) {
        this.positionValue = positionValue; this.position2 = position2;
    }

    // A global effect applies to the whole frame rather than to one visual.
    public boolean global;

    /**
     * Stores the flag in the public field global.
     */
    public void setGlobal(boolean global) {
        this.global = global;
    }
}
