/*
 * Turns one caption into timed SEO segments for the editor. With a CaptionAnimation, build splits
 * the caption's timeline into an optional enter segment, a middle segment and an optional exit
 * segment; without one, it makes a single static segment. Every rect is scaled by canvasSize, so
 * setCanvasSize must run before build or updateSegments. The "_in", "_center" and "_out" tags set
 * during build are what updateSegments later reads to reapply geometry, angle and the rotation
 * flag without rebuilding.
 */
package com.alvaza.utils.internal;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.AnimationParam;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕分片构建器：将 CaptionLiteObject 转换为 SEO 分片，并处理入场/出场动画参数。
 */
public class CaptionSegmentBuilder {
    /**
     * Starts at 0x0 and is read by every rect conversion and by the move-anchor fallback, which
     * divides by its width and height.
     */
    public BaseVirtual.Size canvasSize = new BaseVirtual.Size(0, 0);

    public void setCanvasSize(BaseVirtual.Size size) {
        // Copies the values into the builder's own Size rather than keeping the caller's object.
        this.canvasSize.set(size.width, size.height);
    }

    /**
     * 构建字幕分片列表，已完成滤镜/旋转/动画等参数应用。
     */
    public ArrayList<SEO> build(CaptionLiteObject lidt) {
        ArrayList<SEO> segments = new ArrayList<>();
        // Times are in seconds here; a zero or reversed range yields an empty list rather than
        // segments of negative length.
        float duration = lidt.getTimelineEnd() - lidt.getTimelineStart();
        if (duration <= 0) {
            return segments;
        }

        RectF rect = toCanvasRect(lidt.getShowRectF());
        CaptionAnimation animation = lidt.getCaptionAnimation();

        if (animation != null) {
            buildAnimated(lidt, rect, animation, segments);
        } else {
            SEO base = createSeo(lidt);
            List<VisualFilterConfig> filterList = lidt.getFilterList();
            // Without animation the whole caption is one segment, so filters get its full length
            // in milliseconds and the fades come straight from the caption.
            CaptionSeoUtils.applyFilters(lidt.getFlipType(), filterList, base, lidt, secondsToMillis(lidt.getTimelineEnd() - lidt.getTimelineStart()));
            base.setTimelineRange(secondsToMillis(lidt.getTimelineStart()), secondsToMillis(lidt.getTimelineEnd()));
            base.setFadeInOut(secondsToMillis(lidt.getFadeInTime()), secondsToMillis(lidt.getFadeOutTime()));
            base.setRegionF(rect, rect);
            // Frames are applied after setTimelineRange so the length passed in is the segment's
            // final millisecond span.
            CaptionSeoUtils.applyFrames(lidt, base.getTimelineEnd() - base.getTimelineStart(), base);
            segments.add(base);
        }
        return segments;
    }

    /**
     * 更新已有分片的旋转/缩放/动画辅助矩形等可变属性。
     */
    public void updateSegments(CaptionLiteObject lidt, List<SEO> segments, boolean rotationEnabled) {
        if (segments == null) {
            return;
        }

        CaptionAnimation animation = lidt.getCaptionAnimation();
        if (animation != null) {
            RectF rect = toCanvasRect(lidt.getShowRectF());
            for (SEO seo : segments) {
                Object tag = seo.getTag();
                // Only String tags are matched: a segment whose tag is not a String falls through
                // to the base rect below, while a String tag other than the three known ones is
                // left untouched.
                if (tag instanceof String) {
                    String key = (String) tag;
                    if (TextUtils.equals(key, "_in")) {
                        // Rebuilt from the current rect, so a moved or resized caption keeps its
                        // zoom or move start point in step with it.
                        applyAnimation(animation.getAnimationType(), true, rect, animation, seo);
                        seo.setRotationAngle(lidt.getAngle());
                        seo.setRotationEnabled(rotationEnabled);
                        continue;
                    } else if (TextUtils.equals(key, "_center")) {
                        // 中心段保持基准矩形即可
                        applyBaseRect(seo, lidt, rotationEnabled);
                        continue;
                    } else if (TextUtils.equals(key, "_out")) {
                        applyAnimation(animation.getAnimationTypeOut(), false, rect, animation, seo);
                        seo.setRotationAngle(lidt.getAngle());
                        seo.setRotationEnabled(rotationEnabled);
                        continue;
                    } else {
                        // 未知标记的分片不做处理
                        continue;
                    }
                }
                applyBaseRect(seo, lidt, rotationEnabled);
            }
        } else {
            for (SEO seo : segments) {
                applyBaseRect(seo, lidt, rotationEnabled);
            }
        }
    }

    /**
     * Shared defaults for every segment: visible, the caption's angle and the MOVE animation type,
     * which applyAnimation may replace with EXPAND.
     */
    private SEO createSeo(CaptionLiteObject lidt) {
        SEO seo = CaptionSeoUtils.createSeo(lidt);
        seo.setRotationAngle(lidt.getAngle());
        seo.setVisible(true);
        seo.setAnimation(VisualM.AnimationType2.MOVE);
        return seo;
    }

    private void buildAnimated(CaptionLiteObject lidt, RectF rect, CaptionAnimation animation,
                               ArrayList<SEO> segments) {
        float duration = lidt.getTimelineEnd() - lidt.getTimelineStart();
        float fadeIn = animation.getInDuration();
        float fadeOut = animation.getOutDuration();

        // 如果总时长不够，按比例缩放动画时间
        float total = fadeIn + fadeOut + 2.0f;
        // The 2.0f keeps room for the middle segment: when in + out + 2 seconds would not fit,
        // both are scaled by duration / total. Example: a 3 s caption with 1 s in and 1 s out
        // gives total 4, so each becomes 0.75 s and the middle keeps 1.5 s.
        if (total >= duration) {
            fadeIn = fadeIn * duration / total;
            fadeOut = duration * fadeOut / total;
        }

        int segmentStart = secondsToMillis(lidt.getTimelineStart());

        // 入场动画
        if (fadeIn > 0 && animation.getAnimationType() != null) {
            // The enter segment takes the first fadeIn seconds and moves segmentStart forward, so
            // the middle segment starts where it ends.
            int animEnd = secondsToMillis(fadeIn) + segmentStart;
            SEO inSeo = buildAnimationSeo(lidt, animation, animation.getAnimationType(),
                    true, rect, segmentStart, animEnd);
            CaptionSeoUtils.applyFrames(lidt, inSeo.getTimelineEnd() - inSeo.getTimelineStart(), inSeo);
            inSeo.setTag("_in");
            segments.add(inSeo);
            segmentStart = animEnd;
        }

        // 中心段
        SEO centerSeo = createSeo(lidt);
        // The middle ends fadeOut seconds before the caption end only when an exit type is set;
        // with 0.75 s out on a caption ending at 3 s it ends at 2250 ms. Its fades are zero
        // because the edge segments carry them.
        centerSeo.setTimelineRange(segmentStart, secondsToMillis(animation.getAnimationTypeOut() != null
                ? lidt.getTimelineEnd() - fadeOut
                : lidt.getTimelineEnd()));
        centerSeo.setFadeInOut(0, 0);
        centerSeo.setRegionF(rect, rect);
        centerSeo.setTag("_center");
        CaptionSeoUtils.applyFrames(lidt, centerSeo.getTimelineEnd() - centerSeo.getTimelineStart(), centerSeo);
        segments.add(centerSeo);

        // 出场动画
        if (fadeOut > 0 && animation.getAnimationTypeOut() != null) {
            // The exit segment is anchored to the caption end and reaches back by fadeOut.
            int animEnd = secondsToMillis(lidt.getTimelineEnd());
            SEO outSeo = buildAnimationSeo(lidt, animation, animation.getAnimationTypeOut(),
                    false, rect, animEnd - secondsToMillis(fadeOut), animEnd);
            CaptionSeoUtils.applyFrames(lidt, outSeo.getTimelineEnd() - outSeo.getTimelineStart(), outSeo);
            outSeo.setTag("_out");
            segments.add(outSeo);
        }
    }

    private SEO buildAnimationSeo(CaptionLiteObject lidt, CaptionAnimation animation,
                                  CaptionAnimation.CaptionAnimationType type, boolean isEnter,
                                  RectF rect, int start, int end) {
        SEO seo = createSeo(lidt);
        // The animation's fade is clipped to the segment length, so a 0.5 s fade on a 300 ms enter
        // segment becomes 300 ms.
        int len = end - start;
        if (isEnter) {
            int fadeInMs = secondsToMillis(animation.getFadeIn());
            seo.setFadeInOut(Math.min(len, fadeInMs), 0);
        } else {
            int fadeOutMs = secondsToMillis(animation.getFadeOut());
            seo.setFadeInOut(0, Math.min(len, fadeOutMs));
        }
        seo.setTimelineRange(start, end);
        applyAnimation(type, isEnter, rect, animation, seo);
        return seo;
    }

    private void applyBaseRect(SEO seo, CaptionLiteObject lidt, boolean rotationEnabled) {
        // Recomputed on each call so it reflects the current show rect and canvas size.
        RectF baseRect = toCanvasRect(lidt.getShowRectF());
        seo.setRegionF(baseRect, baseRect);
        seo.setRotationAngle(lidt.getAngle());
        seo.setRotationEnabled(rotationEnabled);
    }

    private void applyAnimation(CaptionAnimation.CaptionAnimationType type, boolean isEnter, RectF rect,
                                CaptionAnimation animation, SEO seo) {
        // ZOOM and MOVE both set two regions: on enter the changed rect is passed first and the
        // base rect second, on exit the order is reversed.
        if (type == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM) {
            RectF zoomRect = isEnter ? scaleRect(rect, animation.getZoomIn()) : scaleRect(rect, animation.getZoomOut());
            if (isEnter) {
                seo.setRegionF(zoomRect, rect);
            } else {
                seo.setRegionF(rect, zoomRect);
            }
        } else if (type == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE) {//位移
            PointF anchor = isEnter ? animation.getPushStartPointF() : animation.getPushEndPointF();
            // 未指定锚点时以当前中心点为锚点
            RectF moveRect = anchorRect(rect, anchor == null
                    ? new PointF(rect.centerX() / canvasSize.width, rect.centerY() / canvasSize.height)
                    : anchor);
            if (isEnter) {
                seo.setRegionF(moveRect, rect);
            } else {
                seo.setRegionF(rect, moveRect);
            }
        } else {
            if (type == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND) {//展开
                // EXPAND uses a left edge anchor and passes true on exit; every other type keeps
                // one fixed region.
                AnimationParam.EdgeAnimation param = new AnimationParam.EdgeAnimation(AnimationParam.Anchor.LEFT, !isEnter);
                seo.setAnimation(VisualM.AnimationType2.EXPAND, param);
            }
            seo.setRegionF(rect, rect);
        }
    }


    private RectF toCanvasRect(RectF normalized) {
        return CaptionSeoUtils.scaleRect(normalized, canvasSize);
    }

    private RectF scaleRect(RectF rect, float scale) {
        // A negative scale returns an unchanged copy; zero or positive scales about the rect's
        // center.
        if (scale < 0) {
            return new RectF(rect);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, rect.centerX(), rect.centerY());
        RectF result = new RectF();
        matrix.mapRect(result, rect);
        // Width and height are held to at least 1.6, grown from left and top: a 100x50 rect at
        // scale 0.01 becomes 1x0.5 and is widened to 1.6x1.6.
        if (result.width() < 1.6f || result.height() < 1.6f) {
            result.set(result.left, result.top, result.left + Math.max(1.6f, result.width()),
                    result.top + Math.max(1.6f, result.height()));
        }
        return result;
    }

    private RectF anchorRect(RectF rect, PointF anchor) {
        if (anchor == null) {
            return new RectF(rect);
        }
        float width = rect.width();
        float height = rect.height();
        // The anchor is a fraction of the canvas: on a 1080x1920 canvas, anchor (0.5, 0) centers
        // the rect at (540, 0) with its size unchanged.
        float centerX = canvasSize.width * anchor.x;
        float centerY = canvasSize.height * anchor.y;
        return new RectF(centerX - width / 2f, centerY - height / 2f,
                centerX + width / 2f, centerY + height / 2f);
    }

    public static int secondsToMillis(float seconds) {
        // Truncates toward zero, so 1.2349 s becomes 1234 ms.
        return (int) (seconds * 1000f);
    }

}
