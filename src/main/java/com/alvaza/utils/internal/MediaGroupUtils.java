/*
 * Builds an MGroup that plays one media object in a timeline slot, given a start offset and a
 * maximum length in seconds. The group runs from the media's timeline offset plus startTime to the
 * earlier of the slot end and the media's line duration, or its full duration when line duration
 * is not positive. The inner image object is clipped, placed, rotated, muted and bound back into
 * the media object. When audio is not muted and a list is supplied, a separate audio object
 * covering the same span is appended to that list. The group is also stored on the media's
 * internal object.
 */
package com.alvaza.utils.internal;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;

import java.util.List;

/**
 * 媒体素材组构建助手。
 */
public class MediaGroupUtils {

    /**
     * Returns null for a null media object. Example: startTime 2, timelineDuration 5, timelineFrom
     * 1 and lineDuration 3 give a start of 3 and an end of min(7, 6) = 6 seconds.
     */
    public static MGroup createGroup(float startTime, float timelineDuration, MediaObject mediaObject,
                                     BaseVirtual.Size size, List<AudioObject> audioObjectList) {
        if (mediaObject == null) {
            return null;
        }
        // size must be non-null, and a zero height gives a non-finite aspect ratio because the
        // division is done in float.
        mediaObject.getInternalObj().setBounds(new Rect(0, 0, size.width, size.height));
        MGroup editorGroup = new MGroup();
        editorGroup.setEnabled(true);
        editorGroup.setRealTime(true);
        editorGroup.setAspectRatio(((float) size.width) / size.height);

        float timelineStart = mediaObject.getTimelineFrom() + startTime;
        float lineDuration = mediaObject.getLineDuration();
        float end;
        if (lineDuration > 0) {
            end = Math.min(startTime + timelineDuration, lineDuration + timelineStart);
        } else {
            end = Math.min(startTime + timelineDuration, mediaObject.getDuration() + timelineStart);
        }

        editorGroup.setTimelineRange(MiscUtils.s2ms(timelineStart), MiscUtils.s2ms(end));

        ImageObject imageObject = mediaObject.getInternalObj().getImageObject();
        boolean isVideo = imageObject instanceof VideoObject;
        if (isVideo) {
            ((VideoObject) imageObject).setForceSWDecoder(mediaObject.isForceSWDecoder());
        } else {
            // 有些静态资源不会是static类型，修正。
            imageObject.setAnimation(VisualM.AnimationType2.STATIC);
        }
        // A clip range is set only for a positive trim span on video or motion images; otherwise
        // the image object keeps its own clip range.
        if (isVideo || mediaObject.isMotionImage()) {
            if (mediaObject.getTrimStart() < mediaObject.getTrimEnd()) {
                imageObject.setClipRange(MiscUtils.s2ms(mediaObject.getTrimStart()),
                        MiscUtils.s2ms(mediaObject.getTrimEnd()));
            }
        }

        RectF rectF = null;
        // A null or empty show rect falls back to the full frame (0,0,1,1) before it is mapped to
        // pixel bounds; the result is copied so later use does not share the object passed to
        // mapRect.
        if (mediaObject.isShowByRectF()) {
            rectF = mediaObject.getShowRectF();
            if (rectF == null || rectF.isEmpty()) {
                rectF = new RectF(0, 0, 1, 1);
            }
            MediaUtils.mapRect(rectF, new Rect(0, 0, size.width, size.height));
            rectF = new RectF(rectF);
        }

        Rect rect;
        // An explicit clip rect wins and is truncated to ints; otherwise fixClipRect derives the
        // rect from the show rect (null when not shown by rect) and the media's width and height.
        if (mediaObject.getClipRectF() != null && !mediaObject.getClipRectF().isEmpty()) {
            rect = new Rect((int) mediaObject.getClipRectF().left, (int) mediaObject.getClipRectF().top,
                    (int) mediaObject.getClipRectF().right, (int) mediaObject.getClipRectF().bottom);
        } else {
            rect = new Rect();
            MiscUtils.fixClipRect(rectF, mediaObject.getWidth(), mediaObject.getHeight(), rect);
        }
        imageObject.setClipRects(rect, rect);
        // The image timeline is relative to the group: it starts at 0 and lasts end −
        // timelineStart.
        imageObject.setTimelineRange(0, MiscUtils.s2ms(end - timelineStart));

        MediaUtils.applyMediaAlpha(mediaObject, imageObject);

        imageObject.setRotationAngle(mediaObject.getOriginalAngle());
        // The ratio is clip width over clip height in float, so an empty rect with zero height
        // gives Infinity or NaN.
        mediaObject.bindImageObjectInternal(imageObject, (1f * rect.width()) / rect.height());
        imageObject.setEnabled(true);

        if (imageObject instanceof VideoObject) {
            ((VideoObject) imageObject).setRealTime(true);
        }
        // 静音处理
        imageObject.setVolume(0);
        // The image object's own volume is always set to 0, and any sound comes from a separate
        // audio object opened on the same path; if createMediaObject returns anything other than
        // an AudioObject, no audio is added.
        if (!mediaObject.isAudioMute() && audioObjectList != null) {
            // 创建音频
            M media = EnhanceVideoEditor.createMediaObject(null, imageObject.getPath(), true);
            if (media instanceof AudioObject) {
                AudioObject audioObject = (AudioObject) media;
                int trimS2ms = MiscUtils.s2ms(mediaObject.getTrimStart());
                // With the image timeline start set to 0 above, selected is the trim start, so a
                // 1.5 s trim gives 1500.
                int selected = imageObject.getTimelineStart() + trimS2ms;
                audioObject.setClipRange(selected, imageObject.getClipEnd());
                // The audio ends after the remaining clip length, capped at the group end: clip
                // end 9000, selected 1500 and start 3000 give 10500, which is capped at 6000.
                int timelineEnd = imageObject.getClipEnd() - selected + MiscUtils.s2ms(timelineStart);
                audioObject.setTimelineRange(MiscUtils.s2ms(timelineStart), Math.min(timelineEnd, MiscUtils.s2ms(end)));
                audioObject.setChannelMode(2);
                audioObject.setFactor(mediaObject.getMixFactor());
                audioObject.setMixFactorPoints(AudioObjectFactory.encodeMixFactorPoints(mediaObject.getMixFactorPoints()));
                audioObjectList.add(audioObject);
            }
        }

        mediaObject.getInternalObj().setMGroup(editorGroup);
        editorGroup.addChild(imageObject);
        return editorGroup;
    }
}
