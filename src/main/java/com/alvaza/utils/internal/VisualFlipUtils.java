/*
 * Converts a FlipType to the integer flip code stored on a VisualM and back. It also copies a
 * MediaObject's display settings onto a VisualM: animations or effects, blend parameters and flip,
 * then optionally its placement and rotation. Flip codes are 0 for none, 1 horizontal, 2 vertical
 * and 3 both. toFlipCode and matchesFlipCode share this mapping, so they must change together.
 */
package com.alvaza.utils.internal;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.Quad2;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.geometry.Animatable;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.result.RectResult;

/**
 * Visual 翻转/动画等公共工具类
 */
public class VisualFlipUtils {
    /**
     * 转化为翻转值
     *
     * @return Visual存储的翻转值
     */
    public static int toFlipCode(FlipType flipType) {
        // Null, FLIP_TYPE_NONE and any other value all map to 0.
        int b = 0;
        if (flipType == FlipType.FLIP_TYPE_HORIZONTAL)
            b = 1;
        else if (flipType == FlipType.FLIP_TYPE_VERTICAL)
            b = 2;
        else if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL)
            b = 3;
        return b;
    }

    /**
     * 为VisualM添加翻转功能
     */
    public static void applyFlip(VisualM visualM, FlipType flipType) {
        int b = toFlipCode(flipType);
        visualM.setFlipCode(b);
    }

    public static void applyFlip(VisualM visualM, MediaObject mediaObject) {
        applyFlip(visualM, mediaObject.getFlipType());
    }

    /**
     * 通过 内部对象 VisualM对象 和 应用到VisualM的选项信息 对 VisualM进行属性设置
     *
     * @param mediaObject  Clip对象
     * @param type         ani类型
     * @param visualM      Visual对象
     * @param rectResult   {@link RectF }
     * @param applyExtInfo
     */
    public static void applyObjectVisual(MediaObject mediaObject, int type, VisualM visualM,
                                         RectResult rectResult, boolean applyExtInfo) {
        // A group gets masks and animations over the media's duration. A single visual gets
        // effects when the media type is 2 and animations otherwise, which requires the
        // MediaObject to implement Animatable or the cast fails.
        if (visualM == null) return;
        if (visualM instanceof MGroup) {
            VisualAnimationHelper.applyMaskAndAnimations(mediaObject, mediaObject.getMaskObject(),
                    mediaObject.getDuration(), (MGroup) visualM, type);
        } else {
            MediaObject clip = mediaObject;
            if (clip.getInternalObj().getMediaType() == 2) {
                VisualAnimationHelper.applyEffects(mediaObject, visualM, type);
            } else {
                VisualAnimationHelper.applyAnimations((Animatable) clip, visualM, type);
            }
        }
        visualM.setBlendParameters(mediaObject.getBlendParameters());
        applyFlip(visualM, mediaObject);
        // Placement is applied only when rectResult has a non-empty rect. A video, or media with
        // its default animation cleared, is fixed at the rect. Other rect-shown media animate with
        // MOVE from the rect to the same rect scaled by 1.05 each way through zoomRectF, and the
        // rest are placed by their four corner points. Rotation is set whenever applyExtInfo is
        // true, even without a rect.
        if (applyExtInfo) {
            if (rectResult != null && !rectResult.getRectF().isEmpty()) {
                if (mediaObject.isShowByRectF()) {
                    if (mediaObject.getBindedImageObject() instanceof VideoObject
                            || mediaObject.isClearImageDefaultAnimation()) {
                        visualM.setRegionF(rectResult.getRectF());
                    } else {
                        visualM.setAnimation(VisualM.AnimationType2.MOVE);
                        RectF t2 = MiscUtils.zoomRectF(rectResult.getRectF(), 1.05f, 1.05f);
                        visualM.setShowRectAnimation(rectResult.getRectF(), t2);
                    }
                } else {
                    Quad2 quad = new Quad2(rectResult.getLt(),
                            rectResult.getRt(), rectResult.getLb(),
                            rectResult.getRb());
                    visualM.setQuad(quad);
                }
            }
            visualM.setRotation(mediaObject.getShowAngle());
        }
    }

    /**
     * 比对 {@link VisualM}的翻转属性
     */
    public static boolean matchesFlipCode(int mFlipCode, FlipType flipType) {
        boolean isMatches = false;
        if (mFlipCode == 1) {
            isMatches = (flipType == FlipType.FLIP_TYPE_HORIZONTAL);
        } else if (mFlipCode == 2) {
            isMatches = (flipType == FlipType.FLIP_TYPE_VERTICAL);
        } else if (mFlipCode == 3) {
            isMatches = (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
        } else if (mFlipCode == 0) {
            // Code 0 also matches a null FlipType, and any code outside 0 to 3 never matches.
            isMatches = (flipType == FlipType.FLIP_TYPE_NONE || flipType == null);
        }
        return isMatches;
    }
}
