/*
 * Turns a user-facing media object into the engine's image or video object and keyframed group.
 * bindImageObject sets layer, speed, trim, alpha and aspect ratio on the internal image object,
 * plus the scene and view rects unless newCaeOn is set. buildMediaResult computes the show rect
 * and rebuilds the group's keyframes from the first animation group. The toKeyFrame overloads
 * convert one animation object into a keyframe, either from four corner points or from a rect in
 * preview pixels plus a rotation.
 */
package com.alvaza.utils.internal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.BaseVirtual.Size;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.Quad2;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.modal.VisualM.KeyFrame;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.result.MediaResult;
import com.alvaza.utils.internal.result.RectResult;

import java.util.ArrayList;
import java.util.List;

public class MediaObjectBinder {

    /**
     * A fresh PointF keeps the keyframe from sharing a mutable point with the animation object.
     */
    public static PointF copyPoint(PointF point) {
        return new PointF(point.x, point.y);
    }

    public static ImageObject bindImageObject(boolean newCaeOn, MediaObject object, Rect vClip, Rect showRect, int flagIndex, boolean animOn) {
        // The scene and view rects are set only when newCaeOn is false.
        if (!newCaeOn) {
            object.getInternalObj().setSceneRect(vClip);
            object.getInternalObj().setViewRect(showRect);
        }
        object.getInternalObj().setLayerIndex(flagIndex);

        ImageObject fobj1 = object.getInternalObj().getImageObject();
        //图片设置类型
        fobj1.setAnimation(VisualM.AnimationType2.STATIC);
        //视频设置属性
        if (fobj1 instanceof VideoObject) {
            VideoObject vo = (VideoObject) fobj1;
            vo.setSoftwareDecoder(object.isForceSWDecoder());
            vo.setSpeed(object.getSpeed(), object.getSpeedHoldPitch());
            vo.setSpeedCurve(object.getSpeedCurvePoints());
            // A zero or inverted trim leaves the clip range as it was.
            if (object.getTrimStart() < object.getTrimEnd()) {
                fobj1.setClipRange(MiscUtils.s2ms(object.getTrimStart()), MiscUtils.s2ms(object.getTrimEnd()));
            }
        } else {
            fobj1.setSpeed(object.getSpeed());
        }
        if (animOn) {
            MediaUtils.applyMediaAlpha(object, fobj1);
        }

        // Aspect ratio of the clip rect, defaulting to 1 for a null or empty rect; a 1920 by 1080
        // clip gives about 1.78.
        float ratio = 1f;
        if (null != vClip) {
            float clipWidth = vClip.width();
            if (clipWidth > 0 && !vClip.isEmpty()) {
                ratio = clipWidth / vClip.height();
            }
        }
        object.bindImageObjectInternal(fobj1, ratio);
        fobj1.setBound(true);
        fobj1.setMethod(0);
        return fobj1;
    }

    public static VisualM.KeyFrame toKeyFrame(AnimationObject obj) {
        KeyFrame keyFrame = new KeyFrame(MiscUtils.s2ms(obj.getAtTime()), new Quad2(copyPoint(obj.getLt()), copyPoint(obj.getRt()), copyPoint(obj.getLb()), copyPoint(obj.getRb())));
        keyFrame.setAlpha(MediaUtils.toTransparency(obj.getAlpha()));
        return keyFrame;
    }

    /**
     * The rect position is mapped to pixels using the preview size and keeps the object's
     * rotation.
     */
    public static VisualM.KeyFrame toKeyFrame(AnimationObject obj, BaseVirtual.Size previewSize) {
        KeyFrame keyFrame = new KeyFrame(MiscUtils.s2ms(obj.getAtTime()), VisualAnimationHelper.toPixelRect(obj.getRectPosition(), previewSize), obj.getRotate());
        keyFrame.setAlpha(MediaUtils.toTransparency(obj.getAlpha()));
        return keyFrame;
    }


    /**
     * The timeline length is the line duration when timelineFrom is at least 0 and below
     * timelineTo, and the full duration otherwise. Afterwards this delegates with newCaeOn false.
     */
    public static MediaResult buildMediaResult(MediaObject object, MGroup group, ImageObject imageObject, Rect vClip, Rect showRect) {

        if ((imageObject instanceof VideoObject || object.isMotionImage())
                && object.getTrimStart() < object.getTrimEnd()) {
            imageObject.setClipRange(MiscUtils.s2ms(object.getTrimStart()), MiscUtils.s2ms(object.getTrimEnd()));
        }
        imageObject.setTimelineRange(0,
                MiscUtils.s2ms(object.getTimelineFrom() >= 0 && object.getTimelineFrom() < object.getTimelineTo() ? object.getLineDuration() : object.getDuration()));
        return buildMediaResult(false, object, imageObject, vClip, showRect, group);
    }

    public static MediaResult buildMediaResult(boolean newCaeOn, MediaObject object, ImageObject imageObject, Rect vClip, Rect showRect, MGroup group) {
        List<AnimationGroup> animationGroupList = object.getAnimGroupList();
        boolean animationGroupOn = (animationGroupList != null && animationGroupList.size() > 0);
        RectResult rectResult = ShowRectCalculator.calculate(newCaeOn, object, imageObject, false, vClip, showRect);
        object.getInternalObj().setAnimated(animationGroupOn);
        // Keyframes and layout cache are cleared before rebuilding, so a media object with no
        // animation groups ends up with no keyframes.
        group.setKeyFrames((List<KeyFrame>) null);
        group.clearLayoutCache();
        group.setPrepared(true);
        MediaResult result = new MediaResult(animationGroupOn);
        if (animationGroupOn) {//处理关键帧
            // Only the first animation group is used; any others are ignored.
            AnimationGroup animationGroup = animationGroupList.get(0);
            List<AnimationObject> keyframeList = animationGroup.getAnimationObjectList();
            int length = keyframeList.size();
            float duration = 0;
            // This duration bounds the keyframe times. It is the span from timelineFrom to
            // timelineTo when that window is valid, so 1 to 4 gives 3. Otherwise the group's line
            // duration is used, or the object's duration if that is 0.
            if (object.getTimelineFrom() >= 0 && object.getTimelineTo() > object.getTimelineFrom()) {
                duration = object.getTimelineTo() - object.getTimelineFrom();
            } else {
                duration = animationGroup.getLineDuration();
                if (duration == 0) {
                    duration = object.getDuration();
                }
            }
            List<KeyFrame> keyFrameList = new ArrayList<>();
            // The first keyframe decides the format for the whole list. Rect mode needs a non-null
            // showRect to size the preview.
            if (keyframeList.get(0).isShowByRectF()) {
                Size previewSize = new Size(showRect.width(),
                        showRect.height());
                int index = 0;
                while (index < length) {
                    AnimationObject animationObject = keyframeList.get(index);
                    // Keyframes are taken in order until the first one outside 0 to duration, and
                    // that one and all after it are dropped. With duration 3 and times 0, 1.5, 4,
                    // 2, only the first two are kept.
                    if (!(animationObject.getAtTime() < 0 || animationObject.getAtTime() > duration)) {
                        keyFrameList.add(toKeyFrame(animationObject, previewSize));
                    } else {
                        Log.e("BuildImp", "fixMediaAnim: please check  AnimationObject.setAtTime(float)！");
                        break;
                    }
                    index++;
                }
            } else {
                int index = 0;
                while (index < length) {
                    AnimationObject animationObject = keyframeList.get(index);
                    if (!(animationObject.getAtTime() < 0 || animationObject.getAtTime() > duration)) {
                        keyFrameList.add(toKeyFrame(animationObject));
                    } else {
                        Log.e("BuildImp", "fixMediaAnim: please check  AnimationObject.setAtTime(float)！");
                        break;
                    }
                    index++;
                }
            }
            group.setKeyFrames(keyFrameList);
        }
        // The core show rect is set only outside newCaeOn, but the result carries the computed
        // rect in both cases.
        if (!newCaeOn)
            object.getInternalObj().setCoreShowRect(rectResult.getRectF());
        result.setResult(rectResult);
        return result;
    }

}
