/*
 * Checks, from the export settings and project content, whether the output would equal one source
 * video. getSingleMedia runs three gates in order, project-wide additions, then the single scene,
 * then the media's own edits, and returns null at the first that fails; only then does it compare
 * the output shape and width with the media's.
 */
package com.alvaza.utils.internal;

import com.alvaza.Music;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.WatermarkBuilder;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.models.internal.EffectResource;

import java.util.List;

/**
 * Decides whether an export can skip encoding: when the whole project is one untouched video
 * (one scene, one media, nothing added over or around it, no MV, no music), that media is the
 * result and its file can be copied as it is.
 */
public final class ExportShortcut {

    private ExportShortcut() {
    }

    /**
     * @return the one media when the project reduces to it unchanged, else null
     */
    public static MediaObject getSingleMedia(float aspectRatio, int videoWidth, int mvId, boolean multiFilters,
                                             List<Music> musicList, WatermarkBuilder watermarkBuilder, Trailer trailer,
                                             List<Scene> scenes, int exportDuration,
                                             List<CaptionLiteObject> subtitles, List<CaptionLiteObject> maskedSubtitles,
                                             List<CaptionObject> captions, List<DewatermarkObject> dewatermarks,
                                             List<BlendEffectObject> blendEffects, List<AnimationEffects> timelineAnimations,
                                             List<EffectResource> timelineEffects, List<AEFragmentTimeline> aeFragments,
                                             List<CustomDrawObject> customDraws, List<EffectResource> rangeEffects) {
        // Anything laid over or around the video, a fixed export duration, or any scene count
        // other than one rules the shortcut out; null and empty lists both count as nothing added.
        if (mvId != 0 || watermarkBuilder != null || trailer != null || exportDuration > 0
                || !isEmpty(musicList) || !isEmpty(subtitles) || !isEmpty(maskedSubtitles) || !isEmpty(captions)
                || !isEmpty(dewatermarks) || !isEmpty(blendEffects) || !isEmpty(timelineAnimations)
                || !isEmpty(timelineEffects) || !isEmpty(aeFragments) || !isEmpty(customDraws)
                || !isEmpty(rangeEffects) || scenes == null || scenes.size() != 1) {
            return null;
        }
        Scene scene = scenes.get(0);
        // The scene must hold exactly one media and no scene filters or AE fragments.
        if (scene.getAllMedia().size() != 1 || !isEmpty(scene.getFilterList())
                || !isEmpty(scene.getAllAEFragmentList())) {
            return null;
        }
        MediaObject media = scene.getAllMedia().get(0);
        // Any edit to the media rules it out: non-video type, filters, speed other than 1 or a
        // speed curve, rotation, flip, mask, trimmed start, trimmed end before the full length,
        // non-empty clip, or expanding fit. A trim end of 0 or equal to the intrinsic duration
        // counts as untrimmed.
        if (media.getMediaType() != MediaType.MEDIA_VIDEO_TYPE || !isEmpty(media.getFilterList())
                || media.getSpeed() != 1f || !isEmpty(media.getSpeedCurvePoints())
                || media.getAngle() != 0 || media.getFlipType() != FlipType.FLIP_TYPE_NONE
                || media.getMaskObject() != null || media.getTrimStart() > 0
                || (media.getTrimEnd() > 0 && media.getTrimEnd() < media.getIntrinsicDuration())
                || media.getClipRectF() != null && !media.getClipRectF().isEmpty()
                || media.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
            return null;
        }
        // The output must have the media's own shape and size.
        float mediaAspect = media.getWidth() / (float) Math.max(1, media.getHeight());
        // The height was floored at 1 so the aspect never divides by zero; an aspect of 0 or less
        // sets no constraint, and up to 0.01 difference passes, so 1.777 against 1920/1080 =
        // 1.7778 matches.
        if (aspectRatio > 0 && Math.abs(aspectRatio - mediaAspect) > 0.01f) {
            return null;
        }
        // Only the width is compared; 0 or less leaves it free, so 1920 against a 1920-wide media
        // passes and 1280 fails.
        if (videoWidth > 0 && videoWidth != media.getWidth()) {
            return null;
        }
        return media;
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
