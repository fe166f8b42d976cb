/*
 * Works out where a media is shown inside its original clip rect, in pixels, and configures the
 * image object's region, source clip and rotation to match. media.isShowByRectF() chooses between
 * an axis-aligned rect and four corner points. On the rect path, the result depends on whether the
 * media has a non-empty crop, its AspectRatioFitMode, and its show angle and rotation. Stored show
 * rects are fractions from 0 to 1 of the clip and are converted to pixels before use. The pixel
 * rect is returned in a RectResult and, unless the image is in a group, stored back on the media
 * in normalized form. isSameAspect and isCustomRect are the tolerance and default-rect tests used
 * by those branches.
 */
package com.alvaza.utils.internal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.result.RectResult;

public class ShowRectCalculator {
    public static RectResult calculate(boolean isInGroup, MediaObject media, ImageObject imageObject, boolean isResetParam,
                                       Rect originClipRectI, Rect oldClipRectI) {

        int ww = originClipRectI.width();
        int hh = originClipRectI.height();
        // Starts as the whole original clip in pixels and is narrowed by the branches below. It is
        // the rect returned and later stored in normalized form.
        RectF originShowRectF = new RectF(originClipRectI);
        RectF destClipRectF = media.getClipRectF();
        Rect destClipRectI;
        boolean isVisual;
        // A non-empty crop on the media makes the crop the source clip and sets isVisual.
        // Otherwise the full frame, media width by height, is the source clip.
        if (destClipRectF != null && !destClipRectF.isEmpty()) {
            destClipRectI = EditorUtils2.toRect(destClipRectF);
            isVisual = true;
        } else {
            destClipRectI = new Rect(0, 0, media.getWidth(), media.getHeight());
            isVisual = false;
        }
        RectResult rt = null;
        AspectRatioFitMode mode = media.getAspectRatioFitMode();
        if (media.isShowByRectF()) {
            RectF oldShowRectF = new RectF(media.getShowRectF());//原始数据,都是0-1的比例,有可能是比例1*1 ,其实不是自定义rect
            boolean hasSetProper = false;
            // Without a crop, the show rect comes from the fit mode and the stored fractional
            // rect. With a crop, the else branch fits it to the crop's aspect instead.
            if (!isVisual) {
                // Width over height of the original clip, for example 1920/1080 ≈ 1.778. The "+
                // 0f" forces float division.
                float originAspect = originClipRectI.width() / (originClipRectI.height() + 0f);
                if (mode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    if (oldShowRectF.isEmpty()) {
                        oldShowRectF = new RectF(0, 0, 1, 1);
                    }
                    float width = originClipRectI.width();
                    float height = originClipRectI.height();
                    float aspect = width / (height + 0f);
                    float destAspect = aspect;
                    // With no show angle, a 90 or 270 rotation or the landscape-rotate flag
                    // inverts the target aspect, so 1.778 becomes 0.5625. buildRect's pixel rect
                    // is then stored as fractions of the clip.
                    if (media.getShowAngle() == 0) {
                        if (media.checkIsLandRotate() || media.getAngle() == 90 || media.getAngle() == 270) {
                            destAspect = 1.0f / aspect;
                        }
                        RectF rectF = new RectF(MediaUtils.buildRect(destAspect, originClipRectI));
                        oldShowRectF.set(rectF.left / originClipRectI.width(), rectF.top / originClipRectI.height(),
                                rectF.right / originClipRectI.width(), rectF.bottom / originClipRectI.height());
                    } else {
                        // At show angle 90 or 270, the rect is built in pixels and scaled by the
                        // larger of two ratios: clip height over rect width, and clip width over
                        // rect height. The KEEP_ASPECTRATIO branch below uses the smaller one.
                        // hasSetProper stops the generic mapping below from overwriting the
                        // result.
                        if (media.getShowAngle() == 90 || media.getShowAngle() == 270) {
                            originShowRectF.set(new RectF(MediaUtils.buildRect(destAspect, originClipRectI)));
                            float s = Math.max(
                                    originClipRectI.height() / originShowRectF.width(),
                                    originClipRectI.width() / originShowRectF.height());
                            originShowRectF = MiscUtils.zoomRectF(originShowRectF, s, s);
                            hasSetProper = true;
                        } else {
                            RectF rectF = new RectF(MediaUtils.buildRect(destAspect, originClipRectI));
                            oldShowRectF.set(rectF.left / originClipRectI.width(), rectF.top / originClipRectI.height(),
                                    rectF.right / originClipRectI.width(), rectF.bottom / originClipRectI.height());
                            MediaUtils.mapRect(oldShowRectF, originClipRectI);
                            originShowRectF.set(oldShowRectF);
                            hasSetProper = true;
                        }
                    }

                } else if (mode == AspectRatioFitMode.KEEP_ASPECTRATIO && isResetParam) {
                    if (oldShowRectF.isEmpty()) {
                        oldShowRectF = new RectF(0, 0, 1, 1);
                    }
                } else if (mode == AspectRatioFitMode.KEEP_ASPECTRATIO && oldShowRectF.isEmpty()) {
                    float srcAspect = media.getShowAsp();
                    float destAspect = srcAspect;
                    if (media.getShowAngle() == 0) {
                        if (media.checkIsLandRotate() || media.getAngle() == 90 || media.getAngle() == 270) {
                            destAspect = 1.0f / srcAspect;
                        }
                        // Aspects within the tolerance of the clip's are snapped to it exactly.
                        // For example, 1.77 against 1.7778 differs by about 0.008, so buildRect
                        // receives 1.7778.
                        boolean isSameAspect = isSameAspect(destAspect, originAspect);
                        if (isSameAspect) {
                            destAspect = originAspect;
                        }
                        RectF showRectF = new RectF(MediaUtils.buildRect(destAspect, originClipRectI));
                        oldShowRectF.set(showRectF.left / originClipRectI.width(), showRectF.top / originClipRectI.height(),
                                showRectF.right / originClipRectI.width(), showRectF.bottom / originClipRectI.height());
                    } else {
                        if (media.getShowAngle() == 90 || media.getShowAngle() == 270) {
                            Rect old = new Rect(originClipRectI);
                            // This branch builds from the source aspect rather than the show
                            // aspect, then scales by the smaller ratio.
                            originShowRectF.set(new RectF(MediaUtils.buildRect(media.getSrcAsp(), old)));
                            float s = Math.min(originClipRectI.height() / originShowRectF.width(),
                                    originClipRectI.width() / originShowRectF.height());//高或宽中较短的
                            originShowRectF = MiscUtils.zoomRectF(originShowRectF, s, s);
                            hasSetProper = true;
                        } else {
                            RectF showRectF = new RectF(MediaUtils.buildRect(destAspect, originClipRectI));
                            oldShowRectF.set(showRectF.left / originClipRectI.width(), showRectF.top / originClipRectI.height(),
                                    showRectF.right / originClipRectI.width(), showRectF.bottom / originClipRectI.height());
                            MediaUtils.mapRect(oldShowRectF, originClipRectI);
                            originShowRectF.set(oldShowRectF);
                            hasSetProper = true;

                        }
                    }
                }
                // Any stored fractional rect not already converted by a branch above is mapped
                // onto the clip and becomes the pixel show rect.
                if (!oldShowRectF.isEmpty() && !hasSetProper) {
                    MediaUtils.mapRect(oldShowRectF, originClipRectI);
                    originShowRectF.set(oldShowRectF);
                }
                // The source clip is recut from the media frame to the shown rect's aspect. For a
                // 90 or 270 rotation, width and height are passed swapped.
                if (media.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    destClipRectI = new Rect();
                    float aspect = originShowRectF.width() / (originShowRectF.height() + 0f);
                    int ww2 = media.getWidth();
                    int hh2 = media.getHeight();
                    if (media.getAngle() == 90 || media.getAngle() == 270) {
                        MiscUtils.fixClipRect(aspect, hh2, ww2, destClipRectI);
                    } else {
                        MiscUtils.fixClipRect(aspect, ww2, hh2, destClipRectI);
                    }
                } else if (media.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                    destClipRectI = new Rect();
                    float aspect = originShowRectF.width() / (originShowRectF.height() + 0f);
                    int ww2 = media.getWidth();
                    int hh2 = media.getHeight();
                    // A show angle keeps the full frame, and a rotation that is an odd multiple of
                    // 90 swaps the dimensions. Otherwise, an exact float match with the clip
                    // aspect also keeps the full frame and skips cropping.
                    if (media.getShowAngle() != 0) {
                        destClipRectI = new Rect(0, 0, ww2, hh2);
                    } else if (media.getAngle() % 180 != 0) {
                        MiscUtils.fixClipRect(aspect, hh2, ww2, destClipRectI);
                    } else {
                        if (aspect == originAspect) {
                            destClipRectI.set(0, 0, ww2, hh2);
                        } else {
                            MiscUtils.fixClipRect(aspect, ww2, hh2, destClipRectI);
                        }
                    }
                }
            } else {
                // With a crop, showRectF is first computed relative to the clip's origin. Unless
                // hasSetProper is set, it is then shifted by originShowRectF's left and top.
                RectF showRectF = new RectF();
                // The crop's aspect drives the fit, for example 800x800 gives 1.0.
                float aspect = destClipRectI.width() / (destClipRectI.height() + 0f);
                if (media.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    // A stored rect other than the default whole-clip rect is mapped onto the
                    // clip's pixel bounds and used directly.
                    if (isCustomRect(oldShowRectF)) {
                        Rect rect = new Rect((int) originShowRectF.left, (int) originShowRectF.top, (int) originShowRectF.right, (int) originShowRectF.bottom);
                        MediaUtils.mapRect(oldShowRectF, rect);
                        originShowRectF.set(oldShowRectF);
                        hasSetProper = true;
                    } else {
                        MiscUtils.fixShowRectByExpanding(aspect, originClipRectI.width(), originClipRectI.height(), showRectF);
                    }
                } else if (media.getAspectRatioFitMode() != AspectRatioFitMode.KEEP_ASPECTRATIO) {
                    // For fit modes other than the two keep-aspect modes, fixShowRectF fills
                    // showRectF, which is then scaled by the clip's width and height to get
                    // pixels.
                    MiscUtils.fixShowRectF(aspect, originClipRectI.width(), originClipRectI.height(), showRectF);
                    showRectF.set(showRectF.left * originClipRectI.width(), showRectF.top * originClipRectI.height(), showRectF.right * originClipRectI.width(), showRectF.bottom * originClipRectI.height());
                } else {
                    if (isCustomRect(oldShowRectF)) {
                        Rect rect = new Rect((int) originShowRectF.left, (int) originShowRectF.top, (int) originShowRectF.right, (int) originShowRectF.bottom);
                        MediaUtils.mapRect(oldShowRectF, rect);
                        originShowRectF.set(oldShowRectF);
                        hasSetProper = true;
                    } else {
                        Rect tempRect = new Rect();
                        MiscUtils.fixShowRect(aspect, originClipRectI.width(), originClipRectI.height(), tempRect);
                        // s is the smaller of clip height over rect width and clip width over rect
                        // height. It is applied only when the media is landscape-rotated.
                        float s = Math.min((float) originClipRectI.height() / tempRect.width(), (float) originClipRectI.width() / tempRect.height());
                        RectF c = new RectF(tempRect);
                        if (media.checkIsLandRotate()) {
                            c = MiscUtils.zoomRectF(c, s, s);
                        }
                        showRectF.set(c);
                    }
                }
                // Turns the clip-relative rect into absolute pixels. For example, a left of 100 on
                // a clip whose left is 0 stays 100.
                if (!hasSetProper) {
                    showRectF.set(originShowRectF.left + showRectF.left, originShowRectF.top + showRectF.top,
                            originShowRectF.left + showRectF.right, originShowRectF.top + showRectF.bottom);

                    originShowRectF.set(showRectF);
                }
            }


            rt = new RectResult(originShowRectF);
        } else {
            // Without show-by-rect, the shape is the four corner points read from the media, and
            // the rect is the whole original clip. originShowRectF stays the full clip, so the
            // stored show rect becomes (0,0,1,1).
            PointF p1 = new PointF();
            PointF p2 = new PointF();
            PointF p3 = new PointF();
            PointF p4 = new PointF();
            media.getShowPointFs(p1, p2, p3, p4);
            RectF rectF = new RectF(originClipRectI);
            rt = new RectResult(rectF, p1, p2, p3, p4);
        }
        // These steps run on every path and dereference imageObject, so callers must pass a
        // non-null image. The region comes from the old clip rect, not the original one.
        imageObject.setRegion(new Rect(oldClipRectI));
        // Only ungrouped images write the normalized rect back. For example, (480,0,1440,1080) in
        // a 1920x1080 clip is stored as (0.25,0,0.75,1). This needs a clip with non-zero width and
        // height.
        if (!isInGroup) {
            media.getInternalObj().setShowRect(new RectF(originShowRectF.left / originClipRectI.width(), originShowRectF.top / originClipRectI.height(),
                    originShowRectF.right / originClipRectI.width(), originShowRectF.bottom / originClipRectI.height()));
        }
        // Rotation is cleared before setClip and restored afterwards, so the clip is set while the
        // image is unrotated.
        imageObject.setRotationAngle(0);
        imageObject.setClip(destClipRectI);
        imageObject.setRotationAngle(media.getAngleInternal());
        return rt;
    }

    /**
     * Aspects are treated as equal when they differ by less than the tolerance. For example,
     * 1.7778 and 1.75 differ by about 0.028, which gives false.
     */
    public static boolean isSameAspect(float aspect1, float aspect2) {
        if (Math.abs(aspect1 - aspect2) < 0.0234375f) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty rect is never custom. Otherwise only a rect with width 1, height 1 and bottom 1,
     * such as (0,0,1,1), counts as the default. (0,0,0.5,1) is custom.
     */
    public static boolean isCustomRect(RectF rectF) {
        if (rectF.isEmpty()) {
            return false;
        }
        return !(rectF.width() == rectF.height() && rectF.height() == 1f && rectF.bottom == 1f);
    }
}
