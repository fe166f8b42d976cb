/*
 * Holds one caption layer: its caption items, optional frame-sequence pictures, placement
 * rectangles, nine-patch border, timeline and animations, and turns them into renderable objects
 * for a preview engine. Rectangles are kept as fractions of the preview, and parentSize multiplies
 * them into pixels when LabelObject and CaptionLiteObject instances are rebuilt. The rebuilt
 * objects are cached in mLabelObjectList and captionLites and pushed to baseVirtual. Because of
 * that, setVirtualVideo must run before refresh, cutoverCaption or removeListLiteObject do
 * anything. Instances are copied with copy() and saved through Parcel, with writeToParcel and the
 * Parcel constructor sharing one field order.
 */
package com.alvaza.models.caption;

import android.content.BroadcastReceiver;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.BaseVirtual;
import com.alvaza.BaseVirtualView;
import com.alvaza.annotation.AnimationType;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.Scene;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.internal.SimpleAnimation;
import com.alvaza.models.internal.geometry.Animatable;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.BroadcastManager;
import com.alvaza.utils.internal.VisualAnimationHelper;
import com.alvaza.utils.internal.CoreConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements Animatable so that shared animation helpers can read the enter and exit effects
 * stored in the animations map.
 */
public class CaptionExtObject implements Parcelable, Animatable<CaptionExtObject> {
    /**
     * Delegates to the Parcel constructor, which falls back to defaults when the stream does not
     * start with the expected tag.
     */
    public static final Parcelable.Creator<CaptionExtObject> CREATOR = new Parcelable.Creator<CaptionExtObject>() {
        @Override
        public CaptionExtObject createFromParcel(Parcel source) {
            return new CaptionExtObject(source);
        }

        @Override
        public CaptionExtObject[] newArray(int size) {
            return new CaptionExtObject[size];
        }
    };
    /**
     * Cache of renderable labels, one per caption item that produced one, refilled by
     * rebuildLabels and left out of serialisation.
     */
    public final transient ArrayList<LabelObject> mLabelObjectList = new ArrayList<>();
    /**
     * 资源显示区域
     */
    public RectF showRectF = new RectF(0.3f, 0.3f, 0.6f, 0.7f);
    /**
     * Sub-rectangle, as fractions of showRectF, in which frame pictures and key-frame positions
     * are placed; updateCaptionLites resets it to the unit rectangle when empty.
     */
    public RectF relativeRect = new RectF(0f, 0f, 1f, 1f);
    public ArrayList<CaptionItem> captionItems = new ArrayList<>();
    public ArrayList<CaptionLiteObject> captionLites = new ArrayList<>();
    /**
     * Frame pictures for an animated caption: entry 0 is the first picture and the others are
     * added at their times in milliseconds, converted to seconds. A non-empty list makes
     * isCaptionLite true.
     */
    public ArrayList<FrameInfo> frameInfos = new ArrayList<>();
    public ArrayList<TimeArray> timeArrays = new ArrayList<>();
    /**
     * Key-frame motion, used only when normalAnimate is null; setKeyAnimate and setNormalAnimate
     * clear each other's value.
     */
    public List<AnimationObject> keyAnimateList;
    /**
     * Enter and exit effects keyed by animation type; setAdvanceAnimate accepts only the keys 1
     * and 2.
     */
    public final HashMap<Integer, SimpleAnimation> animations;
    public int index;
    /**
     * Extra scale applied to labels and key frames when autoSize is false, set from the preview
     * width ratio in setParentSize.
     */
    public float parentScale;
    public float startTimeline;
    public float endTimeline;
    public transient BaseVirtual baseVirtual;
    public transient BaseVirtualView virtualView;
    public String captionId;
    public float rotateCaption;
    /**
     * Preview size in pixels that multiplies the normalised rectangles; starts at 1x1, so pixel
     * values equal the fractions until a real size is set.
     */
    public Point parentSize = new Point(1, 1);
    public boolean autoSize;
    public CaptionAnimation normalAnimate;
    /**
     * Nine-patch geometry: the outer rectangle being non-empty turns the border on, the inner
     * rectangle holds fractions of the stretchable area, and ninePatchSize holds width then
     * height.
     */
    public final RectF ninePatchOuter = new RectF();
    public final float[] ninePatchSize = new float[2];
    public final RectF ninePatchInner = new RectF();
    public final RectF originShowRect = new RectF();//按 scale 还原的原始显示区域
    /**
     * showRectF 相对 originShowRect 的缩放，两者相等时为1
     */
    public float scale = 1F;
    public float opacity;
    public transient Scene applyScene;

    /**
     * New captions get a random UUID, full opacity, the timeline 0 to 1 and no animations.
     */
    public CaptionExtObject() {
        autoSize = false;
        endTimeline = 1f;
        opacity = 1f;
        animations = new HashMap<>();
        index = 0;
        parentScale = 1f;
        captionId = UUID.randomUUID().toString();
    }

    /**
     * Deep copy: caption items, caption lites, animations and key frames are copied one by one,
     * while frame and time entries, the engine references and the scene are shared with the
     * source.
     */
    public CaptionExtObject(CaptionExtObject o) {
        autoSize = false;
        endTimeline = 1f;
        opacity = 1f;
        animations = new HashMap<Integer, SimpleAnimation>();
        index = 0;
        parentScale = 1f;

        captionId = o.captionId;
        baseVirtual = o.baseVirtual;
        virtualView = o.virtualView;
        applyScene = o.applyScene;
        // Uses set so this instance keeps its own RectF objects instead of pointing at the
        // source's.
        this.showRectF.set(o.getShowRectF());
        this.relativeRect.set(o.relativeRect);
        this.captionItems.clear();
        if (o.captionItems.size() > 0) {
            for (CaptionItem item : o.captionItems) {
                this.captionItems.add(item.copy());
            }
        }
        // Passing false lets the source refresh its lites only when one already has a show
        // rectangle, and never creates a new one.
        final List<CaptionLiteObject> cls = o.getCaptionLiteList(false);
        for (CaptionLiteObject cl : cls) {
            this.captionLites.add(cl.copy());
        }

        // Only the list is new; the FrameInfo and TimeArray entries are shared with the source.
        this.frameInfos.addAll(o.frameInfos);
        this.timeArrays.addAll(o.timeArrays);
        this.setRotateCaption(o.getRotateCaption());
        this.parentSize.set(o.parentSize.x, o.parentSize.y);
        this.setTimeline(o.getStartTimeline(), o.getEndTimeline());
        this.scale = o.scale;
        opacity = o.opacity;
        if (o.normalAnimate != null) {
            this.normalAnimate = o.normalAnimate.copy();
        }
        if (o.keyAnimateList != null && o.keyAnimateList.size() > 0) {
            keyAnimateList = new ArrayList<>();
            for (AnimationObject keyAnimateEffectParam : o.keyAnimateList) {
                keyAnimateList.add(keyAnimateEffectParam.copy());
            }
        }
        if (o.animations.size() > 0) {
            for (HashMap.Entry<Integer, SimpleAnimation> animation : o.animations.entrySet()) {
                this.animations.put(animation.getKey(), animation.getValue().copy());
            }
        }
        autoSize = o.autoSize;
        index = o.index;
        // Goes through setNinePatch, so a source with an empty outer rectangle still gives cleared
        // inner values here.
        setNinePatch(o.ninePatchOuter, o.ninePatchInner, o.ninePatchSize[0], o.ninePatchSize[1]);
        this.originShowRect.set(o.originShowRect);
        this.parentScale = o.parentScale;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any reorder on one side breaks
     * the other.
     */
    public CaptionExtObject(Parcel in) {
        autoSize = false;
        endTimeline = 1f;
        opacity = 1f;
        animations = new HashMap<>();
        index = 0;
        parentScale = 1f;
        int dataPos = in.dataPosition();
        final String limitTag = in.readString();
        // Only a stream that begins with the tag string written by writeToParcel is decoded;
        // anything else rewinds and keeps the defaults.
        if ("210613NewObject".equals(limitTag)) {
            final int version = in.readInt();
            // Version 2 streams carry the id; older streams get a fresh random id.
            this.captionId = version >= 2 ? in.readString() : UUID.randomUUID().toString();
            this.originShowRect.set((RectF) in.readParcelable(RectF.class.getClassLoader()));
            final RectF inner = in.readParcelable(RectF.class.getClassLoader());
            in.readFloatArray(ninePatchSize);
            final RectF outer = in.readParcelable(RectF.class.getClassLoader());
            // The inner rectangle and size are read before the outer one, matching the write
            // order, and are then stored together.
            setNinePatch(outer, inner, ninePatchSize[0], ninePatchSize[1]);
            normalAnimate = in.readParcelable(CaptionAnimation.class.getClassLoader());
            keyAnimateList = in.createTypedArrayList(AnimationObject.CREATOR);
            in.readMap(animations, CaptionExtObject.class.getClassLoader());
            relativeRect = in.readParcelable(RectF.class.getClassLoader());
            autoSize = (in.readByte() == 1);
            showRectF = in.readParcelable(RectF.class.getClassLoader());
            captionItems = in.createTypedArrayList(CaptionItem.CREATOR);
            captionLites = in.createTypedArrayList(CaptionLiteObject.CREATOR);
            frameInfos = in.createTypedArrayList(FrameInfo.CREATOR);
            timeArrays = in.createTypedArrayList(TimeArray.CREATOR);
            rotateCaption = in.readFloat();
            parentSize = in.readParcelable(Point.class.getClassLoader());
            startTimeline = in.readFloat();
            endTimeline = in.readFloat();
            scale = in.readFloat();
            opacity = in.readFloat();
        } else {
            // Rewinds to before the readString so the caller's parcel position is left unchanged.
            in.setDataPosition(dataPos);
            captionId = UUID.randomUUID().toString();
        }
    }

    /**
     * Converts a normalised rectangle to pixels, for example left 0.25 with parentSize.x 1280
     * becomes 320; returns null for null input.
     */
    private RectF scaleRect(RectF srcRect) {
        if (srcRect != null) {
            RectF cst = new RectF(srcRect);
            cst.left = cst.left * parentSize.x;
            cst.top = cst.top * parentSize.y;
            cst.right = cst.right * parentSize.x;
            cst.bottom = cst.bottom * parentSize.y;
            return cst;
        }
        return null;
    }

    /**
     * Places the fractional rectangle scale inside parent: parent left 100 and width 200 with
     * scale.left 0.25 gives left 150.
     */
    private RectF mapRelative(final RectF parent, final RectF scale) {
        final float left = parent.left + parent.width() * scale.left;
        final float top = parent.top + parent.height() * scale.top;
        final float right = parent.left + parent.width() * scale.right;
        final float bottom = parent.top + parent.height() * scale.bottom;
        return new RectF(left, top, right, bottom);
    }

    /**
     * Builds preview key frames from keyAnimateList, or returns null when there are none. Each
     * frame gets a time in milliseconds, the pixel top-left of its position mapped through
     * parentRect, a scale and a rotation relative to the label's own angle.
     */
    private List<VisualM.KeyFrame> buildKeyFrames(final RectF parentRect, final int rotate) {
        List<VisualM.KeyFrame> kfs = null;
        if (keyAnimateList != null && keyAnimateList.size() > 0) {
            kfs = new ArrayList<>();
            for (AnimationObject param : keyAnimateList) {
                // Key-frame times are in seconds; 1.5 becomes 1500 ms, truncated to an int.
                final int timeMS = (int) (param.getAtTime() * 1000F);
                // The key frame's rectangle acts as the parent here and the item rectangle as the
                // fraction inside it.
                RectF scaleRect = scaleRect(mapRelative(param.getRectPosition(), parentRect));
                if (scaleRect == null) {
                    continue;
                }
                @SuppressWarnings("UnnecessaryLocalVariable") final float leftT = scaleRect.left;
                @SuppressWarnings("UnnecessaryLocalVariable") final float topT = scaleRect.top;
                // Auto-sized captions use the key-frame scale as is; otherwise it is multiplied by
                // the preview width ratio, as with label scales.
                final float scaleValue = (autoSize ? param.getScale() : param.getScale() * this.parentScale);
                final VisualM.KeyFrame kf = new VisualM.KeyFrame(timeMS,
                        new PointF(leftT, topT),
                        scaleValue);
                // The caller passes the negated item angle, so the result is minus the item angle
                // minus the key-frame rotation.
                kf.setRotate(rotate - param.getRotate());
                kfs.add(kf);
            }
        }
        return kfs;
    }

    /**
     * Pushes this object's placement, animation, nine-patch, angle and timeline onto every
     * frame-picture caption. All lites share one show rectangle: relativeRect mapped inside
     * showRectF.
     */
    private void updateCaptionLites() {
        if (relativeRect.isEmpty()) {
            relativeRect.set(0, 0, 1, 1);
        }
        RectF parentShowRect = mapRelative(showRectF, relativeRect);
        for (CaptionLiteObject caption : this.captionLites) {
            final RectF temp = new RectF(parentShowRect);
            // A fixed caption animation and key-frame motion exclude each other: the lite gets one
            // and the other is cleared.
            if (normalAnimate != null) {
                caption.setCaptionAnimation(normalAnimate);
                caption.setAnimationList(null);
            } else {
                caption.setCaptionAnimation(null);
                caption.setAnimationList(copyKeyAnimates());
            }
            if (existsAnimation()) {
                for (Map.Entry<Integer, SimpleAnimation> entry : animations.entrySet()) {
                    final SimpleAnimation sa = entry.getValue();
                    caption.setAnimation(entry.getKey(), sa.getAnimId(),
                            sa.getDuration(), sa.getCycleDuration());
                }
            }
            if (!ninePatchOuter.isEmpty()) {
                // Keeps the border's pixel aspect: a show rectangle 0.5 by 0.25 on a 1280x720
                // preview gives ratio 640/180, about 3.56, so a nine-patch height of 100 yields
                // width about 356.
                final float ratio = parentShowRect.width() * parentSize.x / (parentShowRect.height() * parentSize.y);
                final float width = ninePatchSize[1] * ratio;
                caption.setNinePatch(ninePatchOuter, width, ninePatchSize[1]);
            } else {
                caption.setNinePatch(ninePatchOuter, 0f, 0f);
            }
            // Negated because the lite's angle runs opposite to rotateCaption.
            caption.setAngle((int) -rotateCaption);
            caption.setShowRectF(new RectF(temp));
            // Inside a scene the lite's range starts at the offset from the scene start, clamped
            // at zero, and keeps the caption's length; the range is skipped when the offset equals
            // the fixed constant checked here.
            if (getApplyScene() != null) {
                float s = computeTimelineOffset();
                if (s != -2.1474836E9F) {
                    caption.setTimelineRange(Math.max(0f, s),
                            s + (endTimeline - startTimeline));
                }
            } else {
                caption.setTimelineRange(startTimeline, endTimeline);
            }
        }
    }

    /**
     * Hands this object to the engine; the flag is passed on unchanged and its meaning is decided
     * by BaseVirtual.
     */
    private void notifyVirtual(boolean isAutoPos) {
        baseVirtual.updateCaptionExtObject(CaptionExtObject.this, isAutoPos);
    }

    /**
     * Rebuilds mLabelObjectList with one LabelObject per caption item that returns one, placing
     * each inside the unscaled originShowRect for layout and inside showRectF for on-screen
     * position.
     */
    private void rebuildLabels(boolean isCaptionLite, boolean isAutoPos) {
        mLabelObjectList.clear();
        if (captionItems.size() <= 0) {
            return;
        }
        for (CaptionItem item : captionItems) {
            RectF itemRect = item.getShowRect();
            // Layout rectangle: the item fraction mapped into originShowRect, then to pixels; item
            // left 0.5, origin left 0.2 and width 0.4 on a 1000-pixel width give 400.
            float left = (itemRect.left * originShowRect.width() + originShowRect.left) * parentSize.x;
            float top = (itemRect.top * originShowRect.height() + originShowRect.top) * parentSize.y;
            float right = (itemRect.right * originShowRect.width() + originShowRect.left) * parentSize.x;
            float bottom = (itemRect.bottom * originShowRect.height() + originShowRect.top) * parentSize.y;
            RectF tempItemRect = new RectF(left, top, right, bottom);
            final float time = endTimeline - startTimeline;
            LabelObject labelObject;
            // In a scene the item's time range is shifted by the offset from the scene start; if
            // the offset equals the fixed constant the item is skipped, as is any item that
            // returns no label.
            if (getApplyScene() != null) {
                float s = computeTimelineOffset();
                if (s != -2.1474836E9F) {
                    float start = Math.max(0f, s);
                    labelObject = item.getLabelObject(start, s + time,
                            tempItemRect, autoSize,
                            isCaptionLite);
                } else {
                    labelObject = null;
                }
            } else {
                labelObject = item.getLabelObject(startTimeline,
                        endTimeline, tempItemRect,
                        autoSize, isCaptionLite);
            }
            if (labelObject == null) {
                continue;
            }
            // Same item fractions mapped into the current, scaled showRectF, which gives the
            // on-screen position.
            final RectF parentShowRect = new RectF(
                    itemRect.left * showRectF.width() + showRectF.left,
                    itemRect.top * showRectF.height() + showRectF.top,
                    itemRect.right * showRectF.width() + showRectF.left,
                    itemRect.bottom * showRectF.height() + showRectF.top);
            final RectF temp = scaleRect(parentShowRect);
            labelObject.setPosition(new PointF(temp.left, temp.top));
            // Item and caption angles are added and negated, then truncated to an int.
            int af = (int) (-item.getAngle() - rotateCaption);
            // The pivot is the centre of showRectF, written as a fraction of the item rectangle,
            // so every item turns around the whole caption's centre; an item filling showRectF
            // gets the pivot (0.5, 0.5).
            labelObject.setRotation(af, af, new PointF(
                    (showRectF.centerX() - parentShowRect.centerX()
                            + parentShowRect.width() / 2) / parentShowRect.width(),
                    (showRectF.centerY() - parentShowRect.centerY()
                            + parentShowRect.height() / 2) / parentShowRect.height())
            );
            // Same rule as for key frames: only captions that are not auto-sized also take the
            // preview width ratio.
            labelObject.setScale2(autoSize ? scale : scale * parentScale);
            if (normalAnimate == null) {
                labelObject.setKeyFrames(buildKeyFrames(item.getShowRect(), -item.getAngle()));
            }
            // Enter and exit effects are added to the item's own filter list, with the caption
            // length converted to milliseconds.
            if (existsAnimation()) {
                ArrayList<VisualM.EffectParams> result = item.getFilterList();
                VisualAnimationHelper.addAnimations(result,
                        this,
                        MiscUtils.s2ms(time),
                        true);
                labelObject.setEffectParams(result);
            }
            labelObject.setAutoPosition(isAutoPos);
            mLabelObjectList.add(labelObject);
        }
    }

    /**
     * Copies key frames for the frame-picture lites, with rotation negated and each position
     * mapped through relativeRect; returns null when there are none.
     */
    private List<AnimationObject> copyKeyAnimates() {
        List<AnimationObject> mKeyAnimates = null;
        if (keyAnimateList != null && keyAnimateList.size() > 0) {
            mKeyAnimates = new ArrayList<>();
            for (AnimationObject animates : keyAnimateList) {
                final AnimationObject animationObject = animates.copy();
                animationObject.setRotate(-animationObject.getRotate());
                animationObject.setRectPosition(mapRelative(animates.getRectPosition(), relativeRect));
                mKeyAnimates.add(animationObject);
            }
        }
        return mKeyAnimates;
    }

    /**
     * Guards every access that goes through index; an empty item list always fails it.
     */
    private boolean hasValidIndex() {
        return index >= 0 && index < captionItems.size();
    }

    /**
     * 计算时间偏移量
     *
     * @return 开始时间相对场景开始时间的偏移（秒）
     */
    private float computeTimelineOffset() {
        final M media = getApplyScene().getExtScene().getMGroup();
        float start = MiscUtils.ms2s(media.getTimelineStart());
        float end = MiscUtils.ms2s(media.getTimelineEnd());
        return startTimeline - start;
    }

    public void addLabel(CaptionItem item) {
        this.captionItems.add(item);
    }

    public CaptionExtObject copy() {
        return new CaptionExtObject(this);
    }

    /**
     * 移除旧字幕资源并将字幕转制为帧动画
     *
     * @param br 数据监听
     */
    public void cutoverCaption(BroadcastReceiver br) {
        // Does nothing until setVirtualVideo has supplied both engine objects.
        if (baseVirtual == null || virtualView == null) {
            return;
        }
        // Drops the old engine objects before the lites are rebuilt, so stale ones are not left
        // behind.
        removeListLiteObject();
        captionLites.clear();
        // Builds a single lite holding every frame picture at its time in seconds, with an empty
        // show rectangle and a zero range.
        if (frameInfos.size() > 0) {
            CaptionLiteObject caption = new CaptionLiteObject(CoreConfigStore.getAppContext(), frameInfos.get(0).path);
            for (int i = 1; i < frameInfos.size(); i++) {
                FrameInfo frameInfo = frameInfos.get(i);
                caption.addMediaFilePath(MiscUtils.ms2s(frameInfo.time), frameInfo.path);
                caption.setShowRectF(new RectF(0f, 0f, 0f, 0f));
                caption.setTimelineRange(0f, 0f);
            }
            captionLites.add(caption);
        }
        // Rebuilds labels as caption-lite with automatic position, registers the receiver on the
        // current item, then notifies the engine with false.
        rebuildLabels(true, true);
        registered(br);
        notifyVirtual(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean existsAnimation() {
        return animations.size() > 0;
    }

    /**
     * autoSize为false时 判断字幕比例，调整框
     */
    public void fixAsp() {
        // Resizes only when autoSize is false; auto-sized captions keep their box.
        final boolean autoSize = isAutoSize();
        if (!autoSize) {
            refreshSize();
        }
    }

    @Override
    public SimpleAnimation getAnimation(int type) {
        return animations.get(type);
    }

    /**
     * @return application Scene
     */
    public Scene getApplyScene() {
        return applyScene;
    }

    /**
     * Returns a new list, so callers can reorder it without touching this object, though the items
     * are shared.
     */
    public ArrayList<CaptionItem> getCaptionAll() {
        return new ArrayList<>(captionItems);
    }

    /**
     * 获得当前索引的item
     */
    public CaptionItem getCaptionItem() {
        if (hasValidIndex()) {
            return captionItems.get(index);
        }
        return null;
    }

    /**
     * @return 字幕帧列表
     */
    public ArrayList<CaptionLiteObject> getCaptionLiteList() {
        return captionLites;
    }

    /**
     * 更新 CaptionLiteObject 属性
     *
     * @param firstOnly 强制更新一次
     * @return 字幕帧列表
     */
    public ArrayList<CaptionLiteObject> getCaptionLiteList(final boolean firstOnly) {
        // With frame pictures present, firstOnly creates the single lite when none exists and
        // forces an update; without firstOnly, lites are updated only if one already has a
        // non-empty show rectangle. Without frames the list is returned untouched.
        if (frameInfos != null && frameInfos.size() > 0) {
            if (firstOnly && captionLites.size() <= 0) {
                CaptionLiteObject caption = new CaptionLiteObject(CoreConfigStore.getAppContext(), frameInfos.get(0).path);
                for (int i = 1; i < frameInfos.size(); i++) {
                    FrameInfo frameInfo = frameInfos.get(i);
                    caption.addMediaFilePath(MiscUtils.ms2s(frameInfo.time), frameInfo.path);
                }
                captionLites.add(caption);
            }
            boolean hasRect = false;
            for (CaptionLiteObject lite : captionLites) {
                if (lite.getShowRectF() != null && !lite.getShowRectF().isEmpty()) {
                    hasRect = true;
                    break;
                }
            }
            if (hasRect || firstOnly) {
                updateCaptionLites();
            }
        }
        return captionLites;
    }

    public float getEndTimeline() {
        return endTimeline;
    }

    public String getId() {
        return captionId;
    }

    public int getIndex() {
        return index;
    }

    public List<AnimationObject> getKeyFrameAnimateList() {
        // A new list each call, or null when no key frames were ever set.
        return keyAnimateList != null ? new ArrayList<>(keyAnimateList) : null;
    }

    /**
     * @param rebuild 为true时重新生成label
     * @return TimeLineItems
     */
    public ArrayList<LabelObject> getLabelObjectList(boolean rebuild) {
        // Rebuilding uses caption-lite mode and no automatic position.
        if (rebuild) {
            rebuildLabels(true, false);
        }
        return mLabelObjectList;
    }

    public CaptionAnimation getNormalAnimate() {
        // Returns a copy, so changes to it need setNormalAnimate to take effect.
        return normalAnimate != null ? normalAnimate.copy() : null;
    }

    public RectF getOriginShow() {
        return originShowRect;
    }

    public float getRotateCaption() {
        return rotateCaption;
    }

    public float getScale() {
        return scale;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public float getStartTimeline() {
        return startTimeline;
    }

    public String getText() {
        if (hasValidIndex()) {
            return captionItems.get(index).getTextContent();
        }
        return null;
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    public boolean isCaptionLite() {
        return frameInfos.size() > 0;
    }

    public boolean isTransparent() {
        for (CaptionItem item : captionItems) {
            if (item.isMask()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces each lite with the one moveToDraft returns and deletes the old file tree only when
     * the path changed and the old path was not empty.
     */
    public void moveToDraft(String draftPath) {
        for (int i = 0, len = captionLites.size(); i < len; i++) {
            CaptionLiteObject lite = captionLites.get(i);
            String old = lite.getPath();
            lite = lite.moveToDraft(draftPath);
            captionLites.set(i, lite);
            if (TextUtils.isEmpty(old)) {
                continue;
            }
            if (lite != null && !old.equals(lite.getPath())) {
                FileUtils.deleteAll(old);
            }
        }
    }

    /**
     * @param copyOnlyRefresh 强制刷新
     */
    public void refresh(boolean copyOnlyRefresh, boolean isAutoPos) {
        // Reuses the current labels when copyOnlyRefresh is false, labels exist, and either there
        // are no frame pictures or lites already exist. Otherwise the engine objects are deleted,
        // the lite is rebuilt from frameInfos and rebuilding switches to caption-lite mode.
        if (baseVirtual == null || virtualView == null) {
            return;
        }
        boolean keepLabels = false;
        if (!copyOnlyRefresh
                && (frameInfos.size() <= 0 || captionLites.size() > 0)
                && mLabelObjectList.size() > 0) {
            keepLabels = true;
        } else {
            removeListLiteObject();
            captionLites.clear();
            if (frameInfos.size() > 0) {
                CaptionLiteObject caption = new CaptionLiteObject(CoreConfigStore.getAppContext(), frameInfos.get(0).path);
                for (int i = 1; i < frameInfos.size(); i++) {
                    FrameInfo frameInfo = frameInfos.get(i);
                    caption.addMediaFilePath(MiscUtils.ms2s(frameInfo.time), frameInfo.path);
                }
                captionLites.add(caption);
            }
            // Makes the following rebuildLabels call run in caption-lite mode whenever this path
            // is taken.
            copyOnlyRefresh = true;
        }
        updateCaptionLites();
        rebuildLabels(copyOnlyRefresh, isAutoPos);
        // The engine is told whether the labels were kept.
        notifyVirtual(keepLabels);
    }

    /**
     * 刷新每个item字体大小
     *
     * @return true :每个item均刷新成功
     */
    public boolean refreshFontSize() {
        // True only when every item refreshes; an empty item list returns false.
        boolean result = false;
        if (captionItems.size() > 0) {
            result = true;
            for (CaptionItem item : captionItems) {
                if (!item.refreshFontSize()) {
                    result = false;
                }
            }
        }
        return result;
    }

    public void refreshMeasuring() {
        // Automatic position is used when the caption is not auto-sized.
        refresh(false,
                !isAutoSize());
    }

    /**
     * Null or empty rectangles are ignored. A move also sets scale to the new size over
     * originShowRect: height normally, width for a vertical first item. If that first item has
     * neither text nor hint the rectangle is stored but scale is left unchanged.
     */
    public void refreshShowRectF(RectF rectF, boolean isMove) {
        if (rectF == null || rectF.isEmpty()) {
            return;
        }
        float s = 1f;
        this.showRectF.set(rectF);
        if (isMove && !originShowRect.isEmpty()) {
            if (!isAutoSize() && captionItems.size() > 0) {
                CaptionItem item = captionItems.get(0);
                String text = TextUtils.isEmpty(item.getTextContent()) ? item.getHintContent() : item.getTextContent();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                boolean isVertical = item.getVertical() != 0;
                if (isVertical) s = showRectF.width() / originShowRect.width();
                else s = showRectF.height() / originShowRect.height();
            } else {
                s = showRectF.height() / originShowRect.height();
            }
            scale = s;
        }
    }

    /**
     * 刷新资源边框大小及显示位置
     */
    public void refreshSize() {
        refreshSize(true);
    }

    /**
     * 刷新资源边框大小及显示位置
     *
     * @param isInner true：按原中心对齐；false：按原左边对齐
     */
    public void refreshSize(final boolean isInner) {
        // Fits the box to the text of the first item and then calls refresh. It does nothing for
        // an empty list or when autoSize is true.
        if (captionItems.size() <= 0) {
            return;
        }
        CaptionItem item = captionItems.get(0);
        if (isAutoSize()) {
            return;
        }
        final RectF sourceRect = new RectF(showRectF);
        // With frame pictures and a border, left, right, top and bottom are the border margins as
        // preview fractions. The box grows so text plus margins fit: at scale 1, text width 0.3
        // with margins summing to 0.1 gives la 0.4, factX 0.75 and dX 0.4. At scale 2 dX becomes
        // 0.5, so the margins scale too.
        if (frameInfos.size() > 0 && !ninePatchOuter.isEmpty()) {
            final float[] autoSize = item.getSize(scale, parentSize.x, parentSize.y);
            if (autoSize != null && autoSize[0] > 0 && autoSize[1] > 0) {
                final float left = ninePatchSize[0] * ninePatchInner.left / parentSize.x;
                final float right = (1f - ninePatchInner.right) * ninePatchSize[0] / parentSize.x;
                final float top = ninePatchSize[1] * ninePatchInner.top / parentSize.y;
                final float bottom = (1f - ninePatchInner.bottom) * ninePatchSize[1] / parentSize.y;
                final float horizontal = right + left;
                final float la = autoSize[0] / scale + horizontal;
                final float vertical = bottom + top;
                final float ta = autoSize[1] / scale + vertical;
                final float factX = 1f - horizontal / la;
                final float factY = 1f - vertical / ta;
                final float dX = autoSize[0] / factX;
                final float dY = autoSize[1] / factY;
                showRectF.right = showRectF.left + dX;
                showRectF.bottom = showRectF.top + dY;
                // The item gets the inner text area as fractions of the new box, offset by the
                // left and top margins.
                final RectF itemRect = new RectF(left / la, top / ta, factX + left / la, factY + top / ta);
                item.setShowRect(itemRect);
            }
        } else {
            // Without a border, the item computes the box itself and may return a new RectF.
            showRectF = item.refreshSize(showRectF, scale, parentSize.x, parentSize.y);
        }
        // originShowRect becomes showRectF shrunk by 1/scale around its centre; a box 0.4 wide at
        // scale 2 gives an origin 0.2 wide on the same centre.
        final Matrix matrix = new Matrix();
        matrix.postScale(1 / scale, 1 / scale, showRectF.centerX(), showRectF.centerY());
        matrix.mapRect(originShowRect, showRectF);
        // The resized box is moved back to the old centre, or to the old left edge with the old
        // vertical centre.
        if (isInner) {
            showRectF.offset(sourceRect.centerX() - showRectF.centerX(),
                    sourceRect.centerY() - showRectF.centerY());
        } else {
            showRectF.offset(sourceRect.left - showRectF.left,
                    sourceRect.centerY() - showRectF.centerY());
        }
        refresh(false, false);
    }

    /**
     * Registers only on the current item; returns null when index is out of range.
     */
    public String registered(BroadcastReceiver br) {
        return hasValidIndex() ? captionItems.get(index).registered(br) : null;
    }

    /**
     * The engine delete runs only when something was submitted; both caches are cleared either
     * way, but only once the engine objects are set.
     */
    public void removeListLiteObject() {
        if (baseVirtual == null || virtualView == null) {
            return;
        }
        if (mLabelObjectList.size() > 0 || captionLites.size() > 0) {
            baseVirtual.deleteSubtitleObject(CaptionExtObject.this);
        }
        mLabelObjectList.clear();
        captionLites.clear();
    }

    public void reset() {
        removeListLiteObject();
        mLabelObjectList.clear();
        captionItems.clear();
        captionLites.clear();
        frameInfos.clear();
        timeArrays.clear();
    }

    /**
     * Types other than 1 and 2 are ignored. An id of zero or less removes the type, and a negative
     * duration leaves any existing entry unchanged.
     */
    public CaptionExtObject setAdvanceAnimate(@AnimationType int type, int id, float duration, float cycleDuration) {
        if (type != 1 && type != 2) {
            return this;
        }
        if (id <= 0) {
            animations.remove(type);
        } else if (duration >= 0) {
            animations.put(type, new SimpleAnimation(id, duration, false, cycleDuration));
        }
        return this;
    }

    public CaptionExtObject setAnimation(@AnimationType int type, int id, float duration) {
        return setAdvanceAnimate(type, id, duration, 0f);
    }

    public CaptionExtObject setAnimation(@AnimationType int type, IAnimation animation,
                                         float duration) {
        return setAdvanceAnimate(type, animation.getId(), duration, 0f);
    }

    /**
     * 不做处理，直接返回自身
     *
     * @param rects 关键帧列表
     */
    public CaptionExtObject setAnimationList(List<AnimationObject> rects) {
        return this;
    }

    /**
     * 设置ApplyScene
     *
     * @param scene 调用的Scene
     */
    public void setApplyScene(Scene scene) {
        this.applyScene = scene;
    }

    public void setAutoSize(boolean auto) {
        this.autoSize = auto;
    }

    /**
     * 按中心点移动字幕位置
     * 左上角为（0，0）
     *
     * @param ptCenter 新的中心
     */
    public void setCenter(PointF ptCenter) {
        if (ptCenter == null) {
            return;
        }
        if (!this.showRectF.isEmpty()) {
            this.showRectF.offset(ptCenter.x - showRectF.centerX(),
                    ptCenter.y - showRectF.centerY());
        }
    }

    public void setFrameArray(SparseArray<FrameInfo> frameInfo, ArrayList<TimeArray> timeArrays) {
        frameInfos.clear();
        this.timeArrays.clear();
        if (frameInfo != null) {
            for (int i = 0, len = frameInfo.size(); i < len; i++) {
                frameInfos.add(frameInfo.valueAt(i));
            }
        }
        if (timeArrays != null) {
            for (int i = 0, len = timeArrays.size(); i < len; i++) {
                this.timeArrays.add(timeArrays.get(i));
            }
        }
    }

    public void setId(String id) {
        this.captionId = id;
    }

    public void setIndex(int index) {
        if (index >= 0 && index < captionItems.size()) {
            this.index = index;
        }
    }

    /**
     * Switches to key-frame motion: the list is reused, cleared and refilled, and normalAnimate is
     * dropped.
     */
    public void setKeyAnimate(List<AnimationObject> keyFrames) {
        normalAnimate = null;
        if (keyAnimateList == null) {
            keyAnimateList = new ArrayList<>();
        } else {
            keyAnimateList.clear();
        }
        if (keyFrames != null && keyFrames.size() > 0) {
            keyAnimateList.addAll(keyFrames);
        }
    }

    /**
     * 设置NinePatch区域及尺寸，ninePatch为null时清空
     */
    public void setNinePatch(RectF ninePatch, RectF inner, float width, float height) {
        // Clears first, so a null outer rectangle leaves the border off while keeping the old size
        // values.
        ninePatchOuter.set(0f, 0f, 0f, 0f);
        ninePatchInner.set(0f, 0f, 0f, 0f);
        if (ninePatch != null) {
            ninePatchOuter.set(ninePatch);
            ninePatchInner.set(inner);
            ninePatchSize[0] = width;
            ninePatchSize[1] = height;
        }
    }

    /**
     * Switches to the fixed animation and drops key frames.
     */
    public void setNormalAnimate(CaptionAnimation anim) {
        this.normalAnimate = anim;
        keyAnimateList = null;
    }

    public void setOpacity(float mOpacity) {
        this.opacity = mOpacity;
    }

    /**
     * originShowRect is always cleared and replaced only by a non-empty first argument; an empty
     * second argument keeps the current showRectF.
     */
    public void setOriginalRectF(RectF rectFF, RectF rectF2) {
        originShowRect.set(0f, 0f, 0f, 0f);
        if (rectFF != null && !rectFF.isEmpty()) {
            originShowRect.set(rectFF);
        }
        if (rectF2 != null && !rectF2.isEmpty()) {
            showRectF.set(rectF2);
        }
    }

    /**
     * Non-positive sizes are ignored. With keepRatio, the width ratio to the old size becomes
     * parentScale: 1280 to 640 gives 0.5, and from the initial 1x1 it equals the new width.
     */
    public void setParentSize(int width, int height, boolean keepRatio) {
        if (width > 0 && height > 0) {
            if (keepRatio) {
                parentScale = width * 1f / parentSize.x;
            } else {
                parentScale = 1f;
            }
            parentSize.set(width, height);
        }
    }

    public void setRotateCaption(float mRotateCaption) {
        this.rotateCaption = mRotateCaption;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setText(String text) {
        if (hasValidIndex()) {
            captionItems.get(index).setTextContent(text);
        }
    }

    public void setTimeline(float start, float end) {
        this.startTimeline = start;
        this.endTimeline = end;
    }

    /**
     * Fields are stored before the null check, so a failing call still leaves them set; success
     * sets the preview size with parentScale reset to 1.
     */
    public void setVirtualVideo(BaseVirtual virtual, BaseVirtualView baseVirtualView) throws InvalidArgumentException {
        this.baseVirtual = virtual;
        this.virtualView = baseVirtualView;
        if (baseVirtual == null || virtualView == null) {
            throw new InvalidArgumentException("setVirtualVideo 参数不能为null");
        }
        setParentSize(virtualView.getPreviewWidth(), virtualView.getPreviewHeight(), false);
    }

    @Override
    public String toString() {
        return "CaptionExtObject{"
                + ", mLabelObjectList=" + mLabelObjectList
                + ", mCaptionLiteList=" + captionLites
                + '}';
    }

    public void unRegistered(BroadcastReceiver br) {
        BroadcastManager.getInstance().unregisterReceiver(br);
    }

    /**
     * Version 2 layout; every field here must be read in the same order by the Parcel constructor,
     * and transient engine, scene and label references are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString("210613NewObject");
        dest.writeInt(2);
        dest.writeString(captionId);
        dest.writeParcelable(originShowRect, flags);
        dest.writeParcelable(ninePatchInner, flags);
        dest.writeFloatArray(ninePatchSize);
        dest.writeParcelable(ninePatchOuter, flags);
        dest.writeParcelable(normalAnimate, flags);
        dest.writeTypedList(keyAnimateList);
        dest.writeMap(animations);
        dest.writeParcelable(relativeRect, flags);
        dest.writeByte((byte) (autoSize ? 1 : 0));
        dest.writeParcelable(showRectF, flags);
        dest.writeTypedList(captionItems);
        dest.writeTypedList(captionLites);
        dest.writeTypedList(frameInfos);
        dest.writeTypedList(timeArrays);
        dest.writeFloat(rotateCaption);
        dest.writeParcelable(parentSize, flags);
        dest.writeFloat(startTimeline);
        dest.writeFloat(endTimeline);
        dest.writeFloat(scale);
        dest.writeFloat(opacity);
    }

}
