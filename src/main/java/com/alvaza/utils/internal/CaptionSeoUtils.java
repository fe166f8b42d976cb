/*
 * Converts caption lite objects, whose times are in seconds and whose positions are normalized,
 * into SEO render objects with millisecond timelines and positions scaled by the output size.
 * createCaptionSeo walks a caption's lite list, and createSeoList builds one SEO per lite object:
 * createSeo picks its source, then applyLiteObject fills in timing, frames, nine-patch border,
 * filters and placement. Placement is tried in order: rect keyframes from the animations, corner
 * quads from the animations, a static show rect, then a four-corner quad. applyFilters rebuilds
 * the whole effect list on each call, so flip, filters and animation effects are set together.
 */
package com.alvaza.utils.internal;

import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.caption.CaptionExtObject;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.Quad2;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.internal.IFrame;
import com.alvaza.models.internal.geometry.Animatable;

import java.util.ArrayList;
import java.util.List;

public class CaptionSeoUtils {

    /**
     * Truncates toward zero, so 1.2345 s becomes 1234 ms.
     */
    public static int toMillis(float time) {
        return (int) (time * 1000f);
    }

    /**
     * Returns null when either argument is null, which applyLiteObject uses to detect a missing
     * corner; for example (0.5, 0.25) with a 1280x720 size gives (640, 180).
     */
    public static PointF scalePoint(PointF point, BaseVirtual.Size size) {
        if (point == null || size == null) {
            return null;
        }

        return new PointF(point.x * size.width, point.y * size.height);
    }

    /**
     * Scales a copy, so the caller's normalized rect is not changed; only rectF is checked for
     * null, so size must be non-null.
     */
    public static RectF scaleRect(RectF rectF, BaseVirtual.Size size) {
        if (rectF == null) {
            return null;
        }

        RectF rect = new RectF(rectF);

        rect.left *= size.width;
        rect.right *= size.width;
        rect.top *= size.height;
        rect.bottom *= size.height;

        return rect;
    }

    /**
     * Source priority is in-memory bytes, then a non-empty path, then a size-only SEO; blend
     * parameters are copied only when present.
     */
    public static SEO createSeo(CaptionLiteObject captionLite) {
        SEO seo;
        if (captionLite.getBytes() != null) {
            seo = new SEO(captionLite.getBytes(), captionLite.getWidth(), captionLite.getHeight());
        } else if (!TextUtils.isEmpty(captionLite.getPath())) {
            seo = new SEO(captionLite.getPath(), captionLite.getWidth(), captionLite.getHeight());
        } else {
            seo = new SEO(captionLite.getWidth(), captionLite.getHeight());
        }

        if (captionLite.getBlendParameters() != null) {
            seo.setBlendParameters(captionLite.getBlendParameters());
        }

        return seo;
    }

    /**
     * Builds a standalone SEO that stays at the scaled show rect for its whole timeline, because
     * start and end regions are the same rect; only the start angle comes from the lite object and
     * the end angle keeps the SEO's current value.
     */
    public static SEO createScaledSeo(final CaptionLiteObject captionLite, final BaseVirtual.Size size) {
        SEO seo = createSeo(captionLite);

        seo.setAngle(captionLite.getAngle(), seo.getEndAngle());
        RectF rectF = scaleRect(captionLite.getShowRectF(), size);

        seo.setTimelineRange(toMillis(captionLite.getTimelineStart()), toMillis(captionLite.getTimelineEnd()));
        seo.setFadeInOut(toMillis(captionLite.getFadeInTime()), toMillis(captionLite.getFadeOutTime()));
        seo.setRegionF(rectF, rectF);

        List<VisualFilterConfig> filterList = captionLite.getFilterList();

        // The duration is the difference of the already truncated ends, so 1.0015 s to 3.0 s gives
        // 3000 − 1001 = 1999 ms.
        int duration = seo.getTimelineEnd() - seo.getTimelineStart();
        if (filterList != null && filterList.size() > 0) {
            applyFilters(captionLite.getFlipType(), filterList, seo, captionLite, duration);
        } else {
            applyFilters(captionLite.getFlipType(), captionLite.getFilterList(), seo, captionLite, duration);
        }

        return seo;
    }

    /**
     * Fills an SEO made by createSeo, marks it as an enabled subtitle and sets both the start and
     * end angle to the lite angle.
     */
    public static void applyLiteObject(SEO target, CaptionLiteObject captionLite, BaseVirtual.Size size) {
        // Here the seconds are subtracted before conversion, so the same 1.0015 s to 3.0 s span
        // gives 1998 here, while the filter call below gets 1999; this value bounds both frames
        // and keyframes.
        final int duration = toMillis(captionLite.getTimelineEnd() - captionLite.getTimelineStart());

        target.setTimelineRange(toMillis(captionLite.getTimelineStart()), toMillis(captionLite.getTimelineEnd()));
        target.setFadeInOut(toMillis(captionLite.getFadeInTime()), toMillis(captionLite.getFadeOutTime()));
        target.setSubtitle(true);
        target.setEnabled(true);
        target.setAngle(captionLite.getAngle(), captionLite.getAngle());

        // 序列帧设置
        applyFrames(captionLite, duration, target);

        // Border info is set only for a non-empty nine-patch rect, and the size array must then
        // hold at least two entries (width, height).
        if (!captionLite.getNinePatchRectF().isEmpty()) {
            int[] ninePatchSize = captionLite.getNinePatchSize();
            target.setBorderInfo(captionLite.getNinePatchRectF(), ninePatchSize[0], ninePatchSize[1]);
        }

        applyFilters(captionLite.getFlipType(), captionLite.getFilterList(), target, captionLite,
                target.getTimelineEnd() - target.getTimelineStart());

        final List<AnimationObject> animationList = captionLite.getAnimationList();
        if (animationList != null) {
            int size1 = animationList.size();
            if (size1 > 0) {
                // The first animation decides the mode for the whole list: rect-based keyframes
                // here, or corner quads through applyAnimations.
                if (animationList.get(0).isShowByRectF()) {
                    RectF rectF = scaleRect(captionLite.getShowRectF(), size);
                    target.setRegionF(rectF, rectF);
                    List<VisualM.KeyFrame> keyFrameList = new ArrayList<>();
                    for (int i = 0; i < size1; i++) {
                        AnimationObject animationObject = animationList.get(i);
                        // Collection stops at the first animation whose time is negative or past
                        // duration; keyframes gathered before it are kept and any later ones are
                        // dropped, even valid ones.
                        if (animationObject.getAtTime() >= 0 && animationObject.getAtTime() <= duration) {
                            keyFrameList.add(new VisualM.KeyFrame(toMillis(animationObject.getAtTime()),
                                    scaleRect(animationObject
                                            .getRectPosition(), size), animationObject.getRotate()));
                        } else {
                            Log.e("SEOUtils", "createSubtitleEffectsByAnimationObject: please " +
                                    "check CaptionLiteObject AnimationObject.setAtTime(float)！");
                            break;
                        }
                    }
                    target.setKeyFrames(keyFrameList);
                } else {
                    applyAnimations(target, animationList, size, captionLite);
                }
                // Returning here means an animated caption never reaches the static rect or quad
                // placement below.
                return;
            }
        }
        // Without animations the caption is placed either by its scaled show rect or by a quad of
        // four scaled corners; if any corner is null, no placement is set and only an error is
        // logged.
        if (captionLite.isShowByRectF()) {
            RectF rectF = scaleRect(captionLite.getShowRectF(), size);
            target.setRegionF(rectF, rectF);
        } else {
            PointF lt = scalePoint(captionLite.getLt(), size);
            PointF rt = scalePoint(captionLite.getRt(), size);
            PointF lb = scalePoint(captionLite.getLb(), size);
            PointF rb = scalePoint(captionLite.getRb(), size);

            if (lt != null && rt != null && lb != null && rb != null) {
                target.setQuad(new Quad2(lt, rt, lb, rb));
            } else {
                Log.e("SEOUtils", "createSubtitleEffectsByAnimationObject: " +
                        " lt:" + captionLite.getLt() +
                        " rt:" + captionLite.getRt() +
                        " lb:" + captionLite.getLb() +
                        "  rb:" + captionLite.getRb());
            }
        }
    }

    /**
     * The list must be non-empty, since item 0 is read unconditionally and applied whatever its
     * time. Alpha is inverted onto a 100 scale: getAlpha 0.25 gives 75 and 1 gives 0.
     */
    public static void applyAnimations(SEO target, final List<AnimationObject> animationList
            , final BaseVirtual.Size size, final CaptionLiteObject captionLite) {
        final AnimationObject animationObject = animationList.get(0);

        PointF lt = scalePoint(animationObject.getLt(), size);
        PointF rt = scalePoint(animationObject.getRt(), size);
        PointF lb = scalePoint(animationObject.getLb(), size);
        PointF rb = scalePoint(animationObject.getRb(), size);
        Quad2 quad2 = new Quad2(lt, rt, lb, rb);

        int alpha = (int) (100 - (animationObject.getAlpha() * 100));
        target.setSubtitle(true);
        target.setEnabled(true);
        target.setQuadData(quad2, toMillis(animationObject.getAtTime()), alpha);

        float subline = captionLite.getTimelineEnd() - captionLite.getTimelineStart();

        int size1 = animationList.size();
        for (int i = 1; i < size1; i++) {
            AnimationObject animationObject1 = animationList.get(i);

            lt = scalePoint(animationObject1.getLt(), size);
            rt = scalePoint(animationObject1.getRt(), size);
            lb = scalePoint(animationObject1.getLb(), size);
            rb = scalePoint(animationObject1.getRb(), size);
            Quad2 quad = new Quad2(lt, rt, lb, rb);
            alpha = (int) (100 - (animationObject1.getAlpha() * 100));

            // Later animations are kept only when their time in seconds does not exceed the
            // caption length in seconds (subline); each rejected one is logged and the loop
            // continues.
            if (animationObject1.getAtTime() <= subline) {
                target.setQuadData(quad, toMillis(animationObject1.getAtTime()), alpha);
            } else {
                Log.e("SEOUtils", "createSEO: time error： atTime:"
                        + animationObject1.getAtTime()
                        + " subline:" + subline);
            }
        }
    }

    /**
     * The flip is applied only when a type is given and its code differs from the SEO's current
     * flip mode. Each call builds a fresh list: every filter config is built in order, animation
     * effects are appended when the Animatable reports any, and the result is handed to setEffects
     * even when empty.
     */
    public static void applyFilters(final FlipType flipType, final List<VisualFilterConfig> effectParamsList,
                                    SEO target, Animatable captionLite, int duration) {
        // 是否设置FlipType
        if (flipType != null && VisualFlipUtils.toFlipCode(flipType) != target.getFlipMode()) {
            VisualFlipUtils.applyFlip(target, flipType);
        }

        List<VisualM.EffectParams> list = new ArrayList<>();

        // filter容错
        if (effectParamsList != null && effectParamsList.size() > 0) {
            for (int i = 0, size = effectParamsList.size(); i < size; i++) {
                VisualFilterConfig config = effectParamsList.get(i);
                list.add(config.build());
            }
        }

        if (captionLite.existsAnimation()) {
            VisualAnimationHelper.addAnimations(list, captionLite, duration, true);
        }

        target.setEffects(list);
    }

    /**
     * Only when frames exist, the SEO is reset and each frame earlier than duration is loaded at
     * its own time. A final entry with a null path is then added after the last frame; it is based
     * on the last frame even when that frame was skipped for exceeding duration.
     */
    public static void applyFrames(CaptionLiteObject captionLite, int duration, SEO target) {
        List<IFrame> frameList = captionLite.getFrameList();
        if (frameList != null && frameList.size() > 0) {
            target.reset();
            for (int i = 0; i < frameList.size(); i++) {
                IFrame iFrame = frameList.get(i);
                if (iFrame.getAtTime() < duration) {
                    target.loadPath(iFrame.getAtTime(), iFrame.getPath());
                }
            }

            // 依然根据iFrame的帧时间差，判断fps
            int timeAt = 20;
            // The step is the gap between the last two frame times, or 20 when there is one frame
            // or the gap is not positive: frames at 0, 40 and 80 put the final entry at 120, and a
            // single frame at 0 puts it at 20.
            if (frameList.size() >= 2) {
                int js = frameList.get(frameList.size() - 1).getAtTime() -
                        frameList.get(frameList.size() - 2).getAtTime();
                timeAt = js > 0 ? js : timeAt;
            }
            // 为下一帧设置时间
            target.addPath(-1, frameList.get(frameList.size() - 1).getAtTime() + timeAt, null);
        }
    }

    /**
     * Always returns a one-element list; createCaptionSeo binds and concatenates these lists.
     */
    public static List<SEO> createSeoList(CaptionLiteObject captionObject, BaseVirtual.Size size) {
        List<SEO> seoList = new ArrayList<>();
        SEO seo = createSeo(captionObject);
        applyLiteObject(seo, captionObject, size);
        seoList.add(seo);
        return seoList;
    }

    /**
     * The segments of every lite caption of the caption and its labels; in preview the segments
     * are bound to their lite captions so that later edits update them in place.
     */
    public static CaptionSeo createCaptionSeo(CaptionExtObject object, BaseVirtual.Size size, boolean preview) {
        CaptionSeo seo = new CaptionSeo(object.getId());
        // The caption list is set only when the lite list is non-null, and segments keep the lite
        // list's order.
        List<CaptionLiteObject> liteObjects = object.getCaptionLiteList(false);
        if (liteObjects != null) {
            List<SEO> captionList = new ArrayList<>();
            for (CaptionLiteObject liteObject : liteObjects) {
                List<SEO> segments = createSeoList(liteObject, size);
                if (preview) {
                    liteObject.bindInternalObject(segments);
                }
                captionList.addAll(segments);
            }
            seo.setCaptionList(captionList);
        }
        // Labels are passed through as they are, not converted to SEO, and only when non-null.
        if (object.getLabelObjectList(false) != null) {
            seo.setLabelObjectList(object.getLabelObjectList(false));
        }
        return seo;
    }
}
