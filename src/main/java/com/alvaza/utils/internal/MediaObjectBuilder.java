/*
 * Turns a MediaObject and its AnimationGroup into ImageObject and VideoObject entries for an
 * editor timeline. Each entry is appended to a caller-supplied list of visuals, and each video
 * with audible sound is also appended to a list of music objects. Key-framed media can become a
 * single object carrying every key's quad, through applyAnimationGroup as used by buildImageTrack
 * and buildVideoTrack. It can instead be split into one object per pair of adjacent keys by
 * buildImageAnimations and buildVideoAnimations, which take their time windows from
 * buildAnimationSegment in COMBINATION_MODE and from offset key times otherwise. Static placements
 * go through createImageObject and createVideoObject, which use applyImageSettings and
 * computeShowRect for geometry. Most builders return a time that the caller feeds back as usedTime
 * or lastObjEndTime for the next item.
 */
package com.alvaza.utils.internal;

import app.util.text.TextHelper;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.Quad2;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.PermutationMode;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.internal.MusicFilterParams;
import com.alvaza.models.internal.geometry.IndexedRect;
import com.alvaza.utils.MiscUtils;

import java.util.Collections;
import java.util.List;

/**
 * All methods are static and the class keeps no fields. State lives in the MediaObject and in the
 * visual objects passed in.
 */
public class MediaObjectBuilder {

    /**
     * builder timeline
     */

    public static int buildImageTrack(boolean islandMode, List<VisualM> objects, PermutationMode mode, MediaObject mo, AnimationGroup animationGroup,
                                      int usedTime, int addTime, boolean mutilVideo, int lastObjEndTime, int orginTime, Rect rect) {
        // Builds one ImageObject for the whole image, carrying all key frames through
        // applyAnimationGroup, and appends it to objects. Returns 0 in COMBINATION_MODE. In other
        // modes it returns the line duration, or the image's own duration when no line duration is
        // set, minus addTime.
        ImageObject img = null;
        int duration = 0;
        img = new ImageObject(mo.getMediaPath(), MiscUtils.s2ms(mo.getIntrinsicDuration()), mo.getWidthInternal(), mo.getHeightInternal());
        // Outside island mode the media's internal object records the full target rect as its show
        // rect.
        if (!islandMode) {
            mo.getInternalObj().setShowRect(new RectF(rect));
        }
        applyAnimationGroup(img, mo, animationGroup, rect);
        // Binding passes the target aspect as width over height, so a 1920x1080 rect gives about
        // 1.778. Because the division is in float, a zero-height rect yields Infinity or NaN
        // rather than throwing.
        mo.addBindedImageObjectInternal(img, (float) rect.width() / rect.height());

        img.setBackgroundVisible(mo.isBackgroundVisiable());
        if (mo.isBackgroundVisiable())
            img.setScaledParam(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());

        // In COMBINATION_MODE the time window comes from the group's line range when that range is
        // usable, and from the media's own timeline otherwise.
        if (mode == PermutationMode.COMBINATION_MODE) {
            img.setFitMode(0);
            float mLineFrom = animationGroup.getLineFrom();
            float mLineTo = animationGroup.getLineTo();
            boolean round = mLineFrom >= 0.0f && mLineFrom < mLineTo && mLineTo <= mo.getTimelineTo() - mo.getTimelineFrom();
            if (round) {
                int start = 0;
                int end = 0;
                // A single video adds getTimelineFrom to place the range on the absolute timeline,
                // so the example above becomes 3 to 5 before s2ms. With mutilVideo the
                // group-relative 1 to 3 is kept.
                if (!mutilVideo) {
                    start = MiscUtils.s2ms(mo.getTimelineFrom() + mLineFrom);
                    end = MiscUtils.s2ms(mo.getTimelineFrom() + mLineTo);
                } else {
                    start = MiscUtils.s2ms(mLineFrom);
                    end = MiscUtils.s2ms(mLineTo);
                }
                img.setTimelineRange(start, end);
            } else if (mo.getLineDuration() > 0) {
                if (!mutilVideo) {
                    img.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                } else {
                    // With mutilVideo and no usable group range, the range collapses to 0..0.
                    img.setTimelineRange(0, 0);
                }
            } else {
                if (!mutilVideo)
                    img.setTimelineRange(0, MiscUtils.s2ms(mo.getDuration()));
                else img.setTimelineRange(0, 0);
            }
        } else {
            // Outside COMBINATION_MODE the image is trimmed to the gap between the previous
            // object's end and the time already used. For example, usedTime 9000 and
            // lastObjEndTime 6000 give clipTime 3000, so an image lasting 5000 is clipped to
            // 0..3000. A usedTime of 0 skips the trim.
            int clipTime = usedTime - lastObjEndTime;
            if (usedTime != 0 && img.getDuration() > clipTime) {
                img.setClipRange(0, clipTime);
            }

            // Placement is tried in this order: from 0 for the full duration with mutilVideo, then
            // the media's explicit timeline when it has a line duration, then from orginTime for
            // the clip length set above.
            if (mutilVideo) {
                img.setTimelineRange(0, img.getDuration());
            } else if (mo.getLineDuration() > 0) {
                img.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
            } else {
                img.setTimelineRange(orginTime, orginTime + img.getClipLength());
            }
            float lineDuration = mo.getLineDuration();
            // For example, a line duration of 4 with addTime 500 returns s2ms(4) minus 500.
            duration = (lineDuration > 0 ? MiscUtils.s2ms(lineDuration) : img.getDuration()) - addTime;
        }

        objects.add(img);
        return duration;
    }

    /**
     * Splits an image into one ImageObject per pair of consecutive key frames, laying out each
     * with EditorUtils2.applyMediaLayout between the earlier and later key. It then adds a closing
     * segment from the last key to the media's end limit. The key list needs at least one entry,
     * because index 0 is read unconditionally. Returns the timeline end of the last segment
     * appended, or 0 if none was appended.
     */
    public static int buildImageAnimations(boolean islandMode, List<VisualM> objects, PermutationMode mode, MediaObject mo, AnimationGroup animationGroup,
                                           boolean mutilVideo, int orginTime, Rect rect) {
        int usedTime = 0;
        if (!islandMode) {
            mo.getInternalObj().setShowRect(new RectF(rect));
        }
        boolean error = false;
        List<AnimationObject> keyTimes = animationGroup.getAnimationObjectList();
        int count = keyTimes.size();
        AnimationObject lasstKey;
        int startIndex = 0;
        // A key at time 0 becomes the start of the first segment and is skipped by the loop.
        // Otherwise a synthetic key at 0 is the start, so the first listed key ends the first
        // segment.
        if (keyTimes.get(startIndex).getAtTime() == 0) {
            lasstKey = keyTimes.get(startIndex++);
        } else {
            lasstKey = new AnimationObject(0);
        }
        ImageObject img;
        for (int i = startIndex; i < count; i++) {
            AnimationObject atKey;
            atKey = keyTimes.get(i);

            float atTime = atKey.getAtTime();
            float moLineDu = mo.getLineDuration();
            // A key at or before 0, or past a positive line duration, stops the loop. Segments
            // already appended stay in objects.
            boolean timeError = atTime <= 0 || (moLineDu > 0 && atTime > moLineDu);
            if (timeError) {
                Log.e("ImageObjectUtils", "createRectFImage: please check Image AnimationObject.setAtTime(float)！"
                        + atKey + "  " + mo.getTimelineFrom() + "<>" + mo.getTimelineTo() + "   moLineDu:" + moLineDu);
                break;
            }

            img = new ImageObject(mo.getMediaPath(), (int) (mo.getIntrinsicDuration() * 1000), mo.getWidthInternal(), mo.getHeightInternal());
            EditorUtils2.applyMediaLayout(islandMode, img, mo, lasstKey, atKey, rect);
            img.setBackgroundVisible(mo.isBackgroundVisiable());
            if (mo.isBackgroundVisiable())
                img.setScaledParam(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());

            if (mode == PermutationMode.COMBINATION_MODE) {
                // A true result means the segment would start at or after the allowed end. The
                // segment is then not added, and error makes the closing segment skip as well.
                boolean isTimeOut = buildAnimationSegment(img, mo, animationGroup, lasstKey, atKey, mutilVideo);
                if (isTimeOut) {
                    error = true;
                    break;
                }
            } else {
                if (mutilVideo)
                    img.setTimelineRange(MiscUtils.s2ms(lasstKey.getAtTime()), MiscUtils.s2ms(atKey.getAtTime()));
                else if (mo.getLineDuration() > 0)
                    img.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + lasstKey.getAtTime()),
                            MiscUtils.s2ms(mo.getTimelineFrom() + atKey.getAtTime()));
                else
                    img.setTimelineRange(MiscUtils.s2ms(lasstKey.getAtTime()) + orginTime, MiscUtils.s2ms(atKey.getAtTime()) + orginTime);
                usedTime = img.getTimelineEnd();
            }
            objects.add(img);
            usedTime = img.getTimelineEnd();
            // The current key becomes the start of the next segment, so segments abut. Keys at 0,
            // 2 and 5 give windows 0..2 and 2..5 before offsets.
            lasstKey = atKey;
        }

        //last
        AnimationObject atKey = keyTimes.get(count - 1);
        // The closing segment compares the last listed key time with a limit. The limit is the
        // group's line duration if positive, else the media's line duration if positive, else its
        // intrinsic duration. For example, keys ending at 5, a media line duration of 8 and no
        // group duration add a segment 5..8.
        float lastTime = atKey.getAtTime();
        float groupLineTime = animationGroup.getLineDuration();
        float moLineDu = mo.getLineDuration();
        float atTime = moLineDu > 0 ? moLineDu : mo.getIntrinsicDuration();
        atTime = groupLineTime > 0 ? groupLineTime : atTime;

        // The closing segment is skipped, with a log entry, when a segment timed out, when the
        // last key time is not positive, or when the last key already reaches the limit.
        if (!error && lastTime > 0 && lastTime < atTime) {

            // This synthetic end key takes its time from the limit. Its geometry comes from
            // applyMediaLayout, which pairs it with lasstKey.
            atKey = new AnimationObject(atTime);

            img = new ImageObject(mo.getMediaPath(), MiscUtils.s2ms(mo.getIntrinsicDuration()), mo.getWidthInternal(), mo.getHeightInternal());
            EditorUtils2.applyMediaLayout(islandMode, img, mo, lasstKey, atKey, rect);
            img.setBackgroundVisible(mo.isBackgroundVisiable());
            if (mo.isBackgroundVisiable())
                img.setScaledParam(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
            boolean isTimeOut = false;
            if (mode == PermutationMode.COMBINATION_MODE) {
                isTimeOut = buildAnimationSegment(img, mo, animationGroup, lasstKey, atKey, mutilVideo);
            } else {
                if (mutilVideo)
                    img.setTimelineRange(MiscUtils.s2ms(lasstKey.getAtTime()), MiscUtils.s2ms(atKey.getAtTime()));
                else if (mo.getLineDuration() > 0)
                    img.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + lasstKey.getAtTime()),
                            MiscUtils.s2ms(mo.getTimelineFrom() + atKey.getAtTime()));
                else
                    img.setTimelineRange(MiscUtils.s2ms(lasstKey.getAtTime()) + orginTime,
                            MiscUtils.s2ms(atKey.getAtTime()) + orginTime);
            }
            // In COMBINATION_MODE the closing segment is dropped when buildAnimationSegment
            // reports that it starts past the end.
            if (!isTimeOut) {
                objects.add(img);
                usedTime = img.getTimelineEnd();
            }
        } else {
            Log.e("ImageObjectUtils", "createRectFImage: last failed ... "
                    + error + " " + lastTime + " " + atTime);
        }
        return usedTime;
    }

    /**
     * Builds one VideoObject carrying all key frames via applyAnimationGroup and sets its speed,
     * background, mix and decoder options. It places the video on the timeline, caps it against
     * obj_Ct, and appends it to objects. If its sound is audible it is also appended to
     * musicObjects. Returns the clip length in LINEAR_MODE and 0 in every other mode.
     */
    public static int buildVideoTrack(boolean islandMode, List<VisualM> objects, List<VideoObject> musicObjects,
                                      PermutationMode mode, MediaObject mo, AnimationGroup animationGroup,
                                      int usedTime, int obj_Ct, int addTime, boolean mutilVideo, int orginTime, Rect rect) {
        VideoObject video = new VideoObject(mo.getMediaPath(), (int) (mo.getIntrinsicDuration() * 1000), mo.getWidthInternal(), mo
                .getHeightInternal(), mo.isHasAudio());
        if (!islandMode) {
            mo.getInternalObj().setShowRect(new RectF(rect));
        }
        applyAnimationGroup(video, mo, animationGroup, rect);
        mo.addBindedImageObjectInternal(video, (float) rect.width() / rect.height());//绑定
        video.setSpeed(mo.getSpeed(), mo.getSpeedHoldPitch());
        video.setSpeedCurve(mo.getSpeedCurvePoints());

        video.setBackgroundVisible(mo.isBackgroundVisiable());
        if (mo.isBackgroundVisiable())
            video.setScaledParam(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
        video.setFactor(mo.getMixFactor());
        video.setMixCurve(AudioObjectFactory.encodeMixFactorPoints(mo.getMixFactorPoints()));

        video.setSpeed(mo.getSpeed(), mo.getSpeedHoldPitch());
        video.setSpeedCurve(mo.getSpeedCurvePoints());
        video.setForceSWDecoder(mo.isForceSWDecoder());
        // intToBytes receives 2 when the media uses an independent mix factor and 0 otherwise.
        video.intToBytes(mo.isIndependentMixFactor() ? 2 : 0);

        if (mode == PermutationMode.COMBINATION_MODE) {
            video.setFitMode(0);
            float mLineFrom = animationGroup.getLineFrom();
            float mLineTo = animationGroup.getLineTo();
            // Uses the same group-range test as buildImageTrack, with both ends offset by
            // getTimelineFrom.
            boolean round = mLineFrom >= 0.0f && mLineFrom < mLineTo && mLineTo <= mo.getTimelineTo() - mo.getTimelineFrom();
            if (round) {
                int start = MiscUtils.s2ms(mo.getTimelineFrom() + mLineFrom);
                int end = MiscUtils.s2ms(mo.getTimelineFrom() + mLineTo);
                video.setTimelineRange(start, end);
            } else {
                int start;
                int end;
                // Without a usable group range, the media timeline is used if it is non-negative
                // and non-empty; otherwise the range is 0 to the media duration.
                if (mo.getTimelineFrom() >= 0 && mo.getTimelineTo() > mo.getTimelineFrom()) {
                    start = MiscUtils.s2ms(mo.getTimelineFrom());
                    end = MiscUtils.s2ms(mo.getTimelineTo());
                } else {
                    start = 0;
                    end = MiscUtils.s2ms(mo.getDuration());
                }
                video.setTimelineRange(start, end);
            }
        } else {
            // Outside COMBINATION_MODE a single video takes its explicit timeline when a line
            // duration is set, and otherwise starts at orginTime for its clip length. With
            // mutilVideo it runs from 0 for its full duration.
            if (!mutilVideo) {
                int start;
                int end;
                if (mo.getLineDuration() > 0) {
                    start = MiscUtils.s2ms(mo.getTimelineFrom());
                    end = MiscUtils.s2ms(mo.getTimelineTo());
                } else {
                    start = orginTime;
                    end = orginTime + video.getClipLength();
                }
                video.setTimelineRange(start, end);
            } else video.setTimelineRange(0, video.getDuration());
        }
        // Caps the clip so that usedTime plus the clip fits within obj_Ct. For example, obj_Ct
        // 10000, usedTime 7000, clip start 1000 and clip length 5000 become clip 1000..4000, a
        // length of 3000. An obj_Ct of 0 means no cap.
        if (obj_Ct != 0 && video.getClipLength() + usedTime > obj_Ct) {
            video.setClipRange(video.getClipStart(), video.getClipStart() + obj_Ct - usedTime);
        }
        objects.add(video);

        // Audio handling runs after the video is already in objects. A muted group forces mute;
        // otherwise the media's own mute flag applies. Only unmuted videos get the mix settings
        // again and join musicObjects.
        if (mo.isHasAudio()) {

            if (!animationGroup.isAudioMute()) {
                video.setAudioMute(mo.isAudioMute());
                if (!mo.isAudioMute()) {
                    video.setFactor(mo.getMixFactor());
                    video.setMixCurve(AudioObjectFactory.encodeMixFactorPoints(mo.getMixFactorPoints()));
                    musicObjects.add(video);
                }
            } else video.setAudioMute(true);
        }
        int duration = 0;
        if (mode == PermutationMode.LINEAR_MODE) {
            duration = video.getClipLength();
        }
        return duration;
    }

    /**
     * Video counterpart of buildImageAnimations: one VideoObject per pair of consecutive keys plus
     * a closing segment, each with the media's speed, mix, decoder and audio settings. A key is
     * rejected only when its time is at or before 0; no upper bound is checked. Returns the
     * timeline end of the last appended segment, or 0.
     */
    public static int buildVideoAnimations(boolean islandMode, List<VisualM> objects, List<VideoObject> musicObjects, PermutationMode mode, MediaObject mo,
                                           AnimationGroup animationGroup, boolean mutilVideo, int orginTime, Rect rect) {
        List<AnimationObject> keyTimes = animationGroup.getAnimationObjectList();
        int count = keyTimes.size();
        AnimationObject lasstKey;
        int startIndex = 0;
        // Same start-key rule as the image variant: a key at 0 starts the first segment, otherwise
        // a synthetic key at 0 does.
        if (keyTimes.get(startIndex).getAtTime() == 0) {
            lasstKey = keyTimes.get(startIndex++);
        } else {
            lasstKey = new AnimationObject(0);
        }
        boolean error = false;
        int usedTime = 0;
        VideoObject video;
        for (int i = startIndex; i < count; i++) {
            AnimationObject atKey = keyTimes.get(i);
            boolean timeError = atKey.getAtTime() <= 0;
            if (timeError) {
                Log.e("ImageObjectUtils", "createRectFVideo: please check video AnimationObject.setAtTime(float)！");
                break;
            }
            // Each loop segment is created with the media duration times 1000 as its length.
            video = new VideoObject(mo.getMediaPath(), (int) (mo.getDuration() * 1000), mo.getWidthInternal(), mo.getHeightInternal(), mo
                    .isHasAudio());
            EditorUtils2.applyMediaLayout(islandMode, video, mo, lasstKey, atKey, rect);
            video.setBackgroundVisible(mo.isBackgroundVisiable());
            if (mo.isBackgroundVisiable())
                video.setScaledParam(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
            video.setFactor(mo.getMixFactor());
            video.setMixCurve(AudioObjectFactory.encodeMixFactorPoints(mo.getMixFactorPoints()));

            video.setSpeed(mo.getSpeed(), mo.getSpeedHoldPitch());
            video.setSpeedCurve(mo.getSpeedCurvePoints());
            video.setForceSWDecoder(mo.isForceSWDecoder());
            video.intToBytes(mo.isIndependentMixFactor() ? 2 : 0);

            if (mode == PermutationMode.COMBINATION_MODE) {
                boolean isTimeOut = buildAnimationSegment(video, mo, animationGroup, lasstKey, atKey, mutilVideo);
                if (isTimeOut) {
                    error = true;
                    break;
                }
            } else {
                if (mutilVideo) {
                    video.setTimelineRange(MiscUtils.s2ms(lasstKey.getAtTime()), MiscUtils.s2ms(atKey.getAtTime()));
                } else if (mo.getLineDuration() > 0) {
                    video.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + lasstKey.getAtTime()),
                            MiscUtils.s2ms(mo.getTimelineFrom() + atKey.getAtTime()));
                } else {
                    video.setTimelineRange(MiscUtils.s2ms(lasstKey.getAtTime()) + orginTime, MiscUtils.s2ms(atKey.getAtTime()) + orginTime);
                }
            }

            objects.add(video);
            usedTime = video.getTimelineEnd();
            // Each segment is muted or routed to musicObjects on its own, so one audible video
            // split into three segments can add three entries to musicObjects.
            if (mo.isHasAudio()) {
                if (!animationGroup.isAudioMute()) {
                    video.setAudioMute(mo.isAudioMute());
                    if (!mo.isAudioMute()) {
                        video.setFactor(mo.getMixFactor());
                        video.setMixCurve(AudioObjectFactory.encodeMixFactorPoints(mo.getMixFactorPoints()));
                        musicObjects.add(video);
                    }
                } else video.setAudioMute(true);
            }
            lasstKey = atKey;
        }

        //last
        AnimationObject atKey = keyTimes.get(count - 1);
        float lastTime = atKey.getAtTime();
        // The closing limit is the group's line duration if positive, else the media's line
        // duration if positive, else its duration.
        float keyTime = animationGroup.getLineDuration();
        float moDuration = mo.getLineDuration() > 0 ? mo.getLineDuration() : mo.getDuration();
        float atTime = keyTime > 0 ? keyTime : moDuration;

        if (!error && lastTime > 0 && lastTime < atTime) {
            if (atTime > 0) {
                // When the media line duration and the group's line end are both positive, the
                // synthetic end key takes the smaller of them. For example, line duration 6 and
                // group lineTo 4 give an end key at 4. Otherwise the end key sits at the media
                // duration.
                if (mo.getLineDuration() > 0 && animationGroup.getLineTo() > 0) {
                    atKey = new AnimationObject(Math.min(mo.getLineDuration(), animationGroup.getLineTo()));
                } else
                    atKey = new AnimationObject(mo.getDuration());
            } else atKey = new AnimationObject(mo.getDuration());

            // An end key time that is not positive adds no closing segment.
            if (atKey.getAtTime() > 0) {

                // moDuration times 1000 sets this segment's length, so a positive line duration
                // replaces the media duration used for the loop segments.
                video = new VideoObject(mo.getMediaPath(), (int) (moDuration * 1000), mo.getWidthInternal(), mo.getHeightInternal(), mo
                        .isHasAudio());
                EditorUtils2.applyMediaLayout(islandMode, video, mo, lasstKey, atKey, rect);
                video.setBackgroundVisible(mo.isBackgroundVisiable());
                if (mo.isBackgroundVisiable())
                    video.setScaledParam(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
                video.setFactor(mo.getMixFactor());
                video.setMixCurve(AudioObjectFactory.encodeMixFactorPoints(mo.getMixFactorPoints()));

                video.setSpeed(mo.getSpeed(), mo.getSpeedHoldPitch());
                video.setSpeedCurve(mo.getSpeedCurvePoints());
                video.setForceSWDecoder(mo.isForceSWDecoder());
                video.intToBytes(mo.isIndependentMixFactor() ? 2 : 0);
                boolean isTimeOut = false;
                if (mode == PermutationMode.COMBINATION_MODE) {
                    isTimeOut = buildAnimationSegment(video, mo, animationGroup, lasstKey, atKey, mutilVideo);
                } else {
                    if (mutilVideo)
                        video.setTimelineRange(MiscUtils.s2ms(lasstKey.getAtTime()), MiscUtils.s2ms(atKey.getAtTime()));
                    else if (mo.getLineDuration() > 0)
                        video.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + lasstKey.getAtTime()),
                                MiscUtils.s2ms(mo.getTimelineFrom() + atKey.getAtTime()));
                    else
                        video.setTimelineRange(MiscUtils.s2ms(lasstKey.getAtTime()) + orginTime,
                                MiscUtils.s2ms(atKey.getAtTime()) + orginTime);
                }
                // The closing segment gets the same audio routing as the loop segments, and only
                // when it was actually appended.
                if (!isTimeOut) {
                    objects.add(video);
                    usedTime = video.getTimelineEnd();
                    if (mo.isHasAudio()) {
                        if (!animationGroup.isAudioMute()) {
                            video.setAudioMute(mo.isAudioMute());
                            if (!mo.isAudioMute()) {
                                video.setFactor(mo.getMixFactor());
                                video.setMixCurve(AudioObjectFactory.encodeMixFactorPoints(mo.getMixFactorPoints()));
                                musicObjects.add(video);
                            }
                        } else video.setAudioMute(true);
                    }
                }
            }
        }
        return usedTime;
    }

    //<-----Tools
    public static RectF applyImageSettings(Context context, ImageObject img, MediaObject mo, boolean mPermutationMode,
                                           Rect showRect, Rect repRect, boolean islandMode, boolean auto) {
        // Configures an ImageObject or VideoObject for a static placement. It records lock and
        // repeat flags on the media's internal object and computes the show rectangle. It copies
        // source duration, trim, speed and timeline from the media. It then applies effects or
        // binding, alpha, blend, repeat and an optional gray mask. Returns the rectangle from
        // computeShowRect.
        if (!mPermutationMode) {
            mo.getInternalObj().setShowRect(new RectF(showRect));
        }
        mo.getInternalObj().setLocked(islandMode);
        // computeShowRect sets geometry, clip, rotation and flips on img before any of the timing
        // setters below run.
        RectF showRectF = computeShowRect(mPermutationMode, mo, img, islandMode, showRect, repRect, auto);
        mo.getInternalObj().setRepeat(auto);

        if (mo.getIntrinsicDuration() > 0)
            img.setSourceDuration(MiscUtils.s2ms(mo.getIntrinsicDuration()));
        // The clip range always comes from the media's trim start and end; callers may override it
        // afterwards.
        img.setClipRange(MiscUtils.s2ms(mo.getTrimStart()), MiscUtils.s2ms(mo.getTrimEnd()));
        img.setSpeed(mo.getSpeed());

        // A timelineTo of 0 leaves the object's timeline as constructed.
        if (mo.getTimelineTo() != 0)
            img.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
        // Aspect of the show rect, which defaults to 1 for a null or empty rect; 1280x720 gives
        // about 1.778.
        float showAsp = 1.0f;
        if (showRect != null && !showRect.isEmpty()) {
            showAsp = (float) showRect.width() / showRect.height();
        }
        // In permutation mode, effects are applied through MediaUtils with a one-element list.
        // Otherwise the object is bound to the media's internal object with that aspect.
        if (mPermutationMode) {
            MediaUtils.applyImageEffects(mo, showAsp, Collections.singletonList(img));
        } else
            mo.bindImageObjectInternal(img, showAsp);

        MediaUtils.applyMediaAlpha(mo, img);

        img.setBlendEnabled(mo.isBlendEnabled());
        img.setAnimated(true);

        // applyRepeat reads the timeline range for videos, so it must follow the timeline setters
        // above.
        applyRepeat(img, mo);
        MaskObject maskObject = mo.getMaskObject();
        // The gray mask is applied only when the mask's media file exists for this context.
        if (maskObject != null && MiscUtils.existsFile(context, maskObject.getMediaPath())) {
            img.applyGrayMask(maskObject.getMediaPath(), 1, 255, null);
        }
        return showRectF;
    }

    /**
     * Works out where the media is drawn on canvasRect and which part of the source is shown, then
     * writes both into img. In rectangle mode the result comes from the normalized show rect, the
     * fit mode, the show angle and any clip rect. In point mode it is the bounding box of the four
     * mapped show points, and the quad itself is passed to img. Returns the show rectangle in
     * canvas pixels.
     */
    public static RectF computeShowRect(boolean MPermutationMode, MediaObject mo, ImageObject img, boolean islandMode,
                                        Rect canvasRect, Rect maskRect, boolean auto) {
        int width = canvasRect.width();
        int height = canvasRect.height();
        RectF show = new RectF(canvasRect);
        Rect rect;
        boolean hasClipRect;

        // Without a clip rect, the source region starts as the whole media, mo.getWidth by
        // mo.getHeight.
        RectF clipRectF = mo.getClipRectF();
        if (clipRectF == null || clipRectF.isEmpty()) {
            hasClipRect = false;
            rect = new Rect(0, 0, mo.getWidth(), mo.getHeight());
        } else {
            rect = EditorUtils2.toRect(clipRectF);
            hasClipRect = true;
        }
        AspectRatioFitMode fitMode = mo.getAspectRatioFitMode();
        Quad2 quad = null;
        RectF showRectF = null;
        if (mo.isShowByRectF()) {
            showRectF = new RectF(mo.getShowRectF());
            boolean check = false;
            if (!hasClipRect) {
                boolean isNormalize = false;
                //没有使用裁切
                if (fitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    // In expanding mode an empty show rect means the whole canvas, the unit rect
                    // 0,0,1,1.
                    if (showRectF.isEmpty()) {
                        showRectF = new RectF(0, 0, 1f, 1f);
                    }
                    // Canvas aspect as width over height; the + 0.0f forces float division.
                    float asp = canvasRect.width() / (canvasRect.height() + 0.0f);

                    if (mo.getShowAngle() == 0) {
                        boolean checkIsPortRotate = mo.checkIsLandRotate();
                        // An angle of 90 or 270, or media flagged by checkIsLandRotate, inverts
                        // the aspect before MediaUtils.buildRect, so 16:9 becomes 9:16.
                        if (mo.getAngle() == 90 || mo.getAngle() == 270) {
                            checkIsPortRotate = true;
                        }
                        if (checkIsPortRotate) {
                            asp = 1 / asp;
                        }
                        RectF orgin = new RectF(MediaUtils.buildRect(asp, canvasRect));
                        // The built pixel rect is normalized by the canvas size. If buildRect
                        // returned 0,0,960,1080 on a 1920x1080 canvas, the result would be
                        // 0,0,0.5,1, which is mapped back to pixels further down.
                        showRectF.set(orgin.left / canvasRect.width(), orgin.top / canvasRect.height(), orgin.right / canvasRect.width(), orgin.bottom / canvasRect.height());

                    } else if (mo.getShowAngle() == 90 || mo.getShowAngle() == 270) {
                        // isNormalize marks that show already holds pixel coordinates, which stops
                        // the generic mapping after this block from running again.
                        isNormalize = true;
                        RectF orgin = new RectF(MediaUtils.buildRect(asp, canvasRect));
                        show.set(orgin);
                        // Takes the larger of canvas height over show width and canvas width over
                        // show height, so the quarter-turned rect covers the canvas. A 1000x500
                        // show on a 1920x1080 canvas gives max(1.08, 3.84) = 3.84.
                        float zoom = Math.max(canvasRect.height() / show.width(), canvasRect.width() / show.height());
                        show = MiscUtils.zoomRectF(show, zoom, zoom);
                    } else {
                        isNormalize = true;
                        RectF orgin = new RectF(MediaUtils.buildRect(asp, canvasRect));

                        showRectF.set(orgin.left / canvasRect.width(), orgin.top / canvasRect.height(), orgin.right / canvasRect.width(), orgin.bottom / canvasRect.height());
                        MediaUtils.mapRect(showRectF, canvasRect);
                        show.set(showRectF);
                    }
                    check = isNormalize;

                } else if (fitMode == AspectRatioFitMode.KEEP_ASPECTRATIO) {

                    // In island mode an empty show rect becomes the whole canvas and no aspect
                    // fitting is done; a non-empty one is used as given.
                    if (islandMode) {
                        if (showRectF.isEmpty()) {
                            showRectF = new RectF(0, 0, 1f, 1f);
                        }
                    } else if (showRectF.isEmpty()) {
                        // Outside island mode, only an empty show rect is recomputed, using the
                        // media's show aspect.
                        float asp = mo.getShowAsp();
                        if (mo.getShowAngle() == 0) {
                            boolean checkIsPortRotate = mo.checkIsLandRotate();
                            if (mo.getAngle() == 90 || mo.getAngle() == 270) {
                                checkIsPortRotate = true;
                            }
                            if (checkIsPortRotate) {
                                asp = 1 / asp;
                            }
                            RectF orgin = new RectF(MediaUtils.buildRect(asp, canvasRect));
                            showRectF.set(orgin.left / canvasRect.width(), orgin.top / canvasRect.height(), orgin.right / canvasRect.width(), orgin.bottom / canvasRect.height());
                        } else if (mo.getShowAngle() == 90 || mo.getShowAngle() == 270) {
                            isNormalize = true;
                            Rect mediaRect = new Rect(canvasRect);

                            RectF orgin = new RectF(MediaUtils.buildRect(mo.getSrcAsp(), mediaRect));
                            show.set(orgin);
                            // Here the smaller zoom is taken, so the quarter-turned rect fits
                            // inside the canvas instead of covering it. The 1000x500 example gives
                            // 1.08.
                            float zoom = Math.min(canvasRect.height() / show.width(), canvasRect.width() / show.height());

                            show = MiscUtils.zoomRectF(show, zoom, zoom);

                        } else {
                            isNormalize = true;
                            RectF orgin = new RectF(MediaUtils.buildRect(asp, canvasRect));

                            showRectF.set(orgin.left / canvasRect.width(), orgin.top / canvasRect.height(), orgin.right / canvasRect.width(), orgin.bottom / canvasRect.height());

                            MediaUtils.mapRect(showRectF, canvasRect);
                            show.set(showRectF);
                        }
                        check = isNormalize;
                    }
                }
                // Any show rect not already converted is mapped from normalized to canvas pixels
                // and becomes show.
                if (!showRectF.isEmpty() && !check) {
                    MediaUtils.mapRect(showRectF, canvasRect);
                    show.set(showRectF);
                }
                // With no clip rect, the source crop is derived from the final show aspect. In
                // expanding mode, media at 90 or 270 degrees has its width and height swapped
                // before MiscUtils.fixClipRect.
                if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    rect = new Rect();
                    float atio = show.width() / (show.height() + 0.0f);
                    int aspW = mo.getWidth();
                    int aspH = mo.getHeight();
                    if (mo.getAngle() == 90 || mo.getAngle() == 270) {
                        MiscUtils.fixClipRect(atio, aspH, aspW, rect);
                    } else MiscUtils.fixClipRect(atio, aspW, aspH, rect);
                } else if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                    rect = new Rect();
                    float atio = show.width() / (show.height() + 0.0f);
                    int aspW = mo.getWidth();
                    int aspH = mo.getHeight();
                    // In keep-aspect mode a nonzero show angle shows the whole source. At show
                    // angle 0 the dimensions are swapped for media whose angle is not a multiple
                    // of 180.
                    if (mo.getShowAngle() != 0) {
                        rect = new Rect(0, 0, aspW, aspH);
                    } else {
                        if (mo.getAngle() % 180 == 0) {
                            MiscUtils.fixClipRect(atio, aspW, aspH, rect);
                        } else
                            MiscUtils.fixClipRect(atio, aspH, aspW, rect);
                    }
                }
            } else {
                //使用裁切区域
                RectF region = new RectF();
                // Aspect of the clip rect in source pixels, as width over height.
                float asp = rect.width() / (rect.height() + 0.0f);
                if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    // check is true for a non-empty show rect other than the 1x1 unit square. For
                    // example, 0,0,1,1 gives false and 0,0,0.5,1 gives true.
                    check = !showRectF.isEmpty() && (showRectF.width() != showRectF.height() || showRectF.height() != 1f);
                    if (check) {
                        // A custom show rect is mapped inside the current show, which here still
                        // equals canvasRect truncated to ints.
                        Rect show2 = new Rect((int) show.left, (int) show.top, (int) show.right, (int) show.bottom);
                        MediaUtils.mapRect(showRectF, show2);
                        show.set(showRectF);
                    } else
                        MiscUtils.fixShowRectByExpanding(asp, width, height, region);
                } else if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {

                    check = !showRectF.isEmpty() && (showRectF.width() != showRectF.height() || showRectF.height() != 1f);
                    if (check) {
                        Rect show2 = new Rect((int) show.left, (int) show.top, (int) show.right, (int) show.bottom);
                        MediaUtils.mapRect(showRectF, show2);
                        show.set(showRectF);
                    } else {
                        Rect rect2 = new Rect();
                        MiscUtils.fixShowRect(asp, width, height, rect2);
                        // The zoom factors compare the canvas with rect2 turned a quarter and take
                        // the smaller one. The zoomed rect is used only when checkIsLandRotate is
                        // true.
                        float zoomH = (float) canvasRect.height() / rect2.width();
                        float zoomW = (float) canvasRect.width() / rect2.height();
                        float zoom = Math.min(zoomH, zoomW);
                        RectF rt = new RectF(rect2);
                        region.set(mo.checkIsLandRotate() ? MiscUtils.zoomRectF(rt, zoom, zoom) : rt);
                    }
                } else {
                    // For any other fit mode, MiscUtils.fixShowRectF gives a normalized region,
                    // which is scaled here to canvas pixels.
                    MiscUtils.fixShowRectF(asp, width, height, region);
                    region.set(region.left * width, region.top * height, region.right * width, region.bottom * height);
                }
                // When no custom show rect applied, region is offset by the top-left corner of
                // show to place it on the canvas.
                if (!check) {
                    show.set(show.left + region.left, show.top + region.top, show.left + region.right, show.top + region.bottom);
                }
            }

        } else {
            // Point mode reads the four show points, maps them against canvasRect and keeps them
            // as a quad; show becomes their axis-aligned bounding box. For example, points 10,20 /
            // 110,30 / 0,120 / 100,130 give left 0, top 20, right 110, bottom 130.
            PointF lt = new PointF();
            PointF rt = new PointF();
            PointF lb = new PointF();
            PointF rb = new PointF();
            mo.getShowPointFs(lt, rt, lb, rb);
            lt = MediaUtils.mapPoint(lt, canvasRect);
            rt = MediaUtils.mapPoint(rt, canvasRect);
            lb = MediaUtils.mapPoint(lb, canvasRect);
            rb = MediaUtils.mapPoint(rb, canvasRect);
            quad = new Quad2(lt, rt, lb, rb);
            float left = Math.min(Math.min(lt.x, rt.x), Math.min(lb.x, rb.x));
            float right = Math.max(Math.max(lt.x, rt.x), Math.max(lb.x, rb.x));

            float top = Math.min(Math.min(lt.y, rt.y), Math.min(lb.y, rb.y));
            float bottom = Math.max(Math.max(lt.y, rt.y), Math.max(lb.y, rb.y));
            show = new RectF(left, top, right, bottom);
        }


        if (mo.isShowByRectF()) {
            // In auto mode the object takes maskRect as its rect. Non-video objects without a
            // cleared default animation get a MOVE animation from show to show zoomed by 1.05. All
            // others get show as their region.
            if (auto) {
                img.setRect(new Rect(maskRect));
            } else if (!(img instanceof VideoObject) && !mo.isClearImageDefaultAnimation()) {
                img.setAnimation(VisualM.AnimationType2.MOVE);
                img.setAnimationRect(show, MiscUtils.zoomRectF(show, 1.05f, 1.05f));
            } else {
                img.setRegionF(show);
            }
            // show is stored normalized by the canvas size, so 0,0,960,540 on a 1920x1080 canvas
            // is stored as 0,0,0.5,0.5.
            if (!MPermutationMode) {
                mo.getInternalObj().setShowRect(
                        new RectF(show.left / width, show.top / height, show.right / width, show.bottom / height));
            }
        } else {
            // Point mode clears any rect, so the quad alone positions the object.
            img.setRect((Rect) null);
            img.setQuad(quad);
        }

        img.setFitMode(0);

        // rect is the source crop chosen above: the clip rect, the whole media, or the fitted
        // crop.
        img.setClip(rect);
        img.setRotationAngle(mo.getAngleInternal());
        // Auto placements get no show rotation and no flips; only the internal angle is applied.
        if (!auto) {
            img.setRotation(mo.getShowAngle());
            VisualFlipUtils.applyFlip(img, mo);
        }
        return show;
    }

    /**
     * Builds a static ImageObject for one media item and appends it to objects. It is placed by
     * applyImageSettings, timed from the media or from orginTime, and trimmed against obj_Ct.
     * Returns an IndexedRect pairing the next end time, which is 0 in COMBINATION_MODE, with the
     * show rectangle.
     */
    public static IndexedRect createImageObject(Context ct, List<VisualM> objects, PermutationMode mode, MediaObject mo, int usedTime, int obj_Ct, int addTime,
                                                boolean auto, boolean islandMode, Rect showRect, Rect maskRect, int orginTime) {
        int duration = 0;
        int lastObjEndTime = 0;
        ImageObject img = null;
        duration = MiscUtils.s2ms(mo.getIntrinsicDuration());
        img = new ImageObject(mo.getMediaPath(), duration, mo.getWidthInternal(), mo.getHeightInternal());
        img.setBackgroundVisible(mo.isBackgroundVisiable());
        if (mo.isBackgroundVisiable())
            img.setScaledParam(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
        // applyImageSettings also sets clip, speed and timeline, and the mode-specific timing
        // below overrides them.
        RectF rect = MediaObjectBuilder.applyImageSettings(ct, img, mo, islandMode, showRect, maskRect, mode == PermutationMode.COMBINATION_MODE, auto);

        if (mode == PermutationMode.COMBINATION_MODE) {
            img.setFitMode(0);
            img.setAnimation(VisualM.AnimationType2.STATIC);
            // Auto placements run from 0 for the image's own duration. Otherwise a valid media
            // timeline wins, and the combination fallback is 0 to the media duration.
            if (auto) {
                img.setTimelineRange(0, duration);
            } else if (mo.getTimelineFrom() >= 0 && mo.getTimelineTo() > mo.getTimelineFrom()) {
                img.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
            } else
                img.setTimelineRange(0, MiscUtils.s2ms(mo.getDuration()));
        } else {

            // Trims the image to the time left before obj_Ct. For example, obj_Ct 8000, usedTime
            // 5000 and duration 4000 give clip 0..3000. An obj_Ct of 0 disables the trim.
            int clipTime = obj_Ct - usedTime;
            if (obj_Ct != 0 && duration > clipTime) {
                img.setClipRange(0, clipTime);
            }

            if (auto) {
                img.setTimelineRange(0, duration);
            } else if (mo.getTimelineFrom() >= 0 && mo.getTimelineTo() > mo.getTimelineFrom()) {
                img.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
            } else
                img.setTimelineRange(orginTime, orginTime + duration);


            float lineDuration = mo.getLineDuration();
            // The next end time is the line duration through s2ms when positive, otherwise the
            // image duration, in both cases minus addTime.
            lastObjEndTime = (lineDuration > 0 ? MiscUtils.s2ms(lineDuration) : img.getDuration()) - addTime;
        }
        objects.add(img);
        return new IndexedRect(lastObjEndTime, rect);
    }

    /**
     * Builds a static VideoObject with placement via applyImageSettings, speed, background, mix
     * and decoder options, timing by mode, an obj_Ct cap, audio filtering for unmuted sound, and
     * repeat. Appends it to objects, and to musicObjects when audible. Returns an IndexedRect of
     * the next end time and the show rectangle.
     */
    public static IndexedRect createVideoObject(Context ct, List<VisualM> objects, List<VideoObject> musicObjects, PermutationMode mode, MediaObject mo,
                                                int usedTime, int obj_Ct, int addTime, boolean auto, boolean islandMode, int orginTime, Rect rect, Rect maskRect,
                                                MusicFilterParams param) {

        int duration = 0;
        VideoObject video = null;

        duration = MiscUtils.s2ms(mo.getIntrinsicDuration());
        video = new VideoObject(mo.getMediaPath(), duration, mo.getWidthInternal(), mo.getHeightInternal(), mo.isHasAudio());
        RectF rectF = MediaObjectBuilder.applyImageSettings(ct, video, mo, islandMode, rect, maskRect, mode == PermutationMode.COMBINATION_MODE, auto);
        mo.getInternalObj().setRepeat(auto);
        video.setSpeed(mo.getSpeed(), mo.getSpeedHoldPitch());
        video.setSpeedCurve(mo.getSpeedCurvePoints());
        video.setBackgroundVisible(mo.isBackgroundVisiable());
        if (mo.isBackgroundVisiable())
            video.setScaledParam(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
        video.setFactor(mo.getMixFactor());
        video.setMixCurve(AudioObjectFactory.encodeMixFactorPoints(mo.getMixFactorPoints()));
        video.setForceSWDecoder(mo.isForceSWDecoder());
        video.intToBytes(mo.isIndependentMixFactor() ? 2 : 0);
        if (mode == PermutationMode.COMBINATION_MODE) {
            video.setFitMode(0);
            video.setAnimation(VisualM.AnimationType2.STATIC);
            if (auto) {
                video.setTimelineRange(0, duration);
            } else {
                float lineDuration = mo.getLineDuration();
                // With a line duration, the clip runs from the trim start for exactly that long,
                // so the source window matches the timeline window. For example, trim start 2 and
                // line duration 5 give clip s2ms(2)..s2ms(7).
                if (lineDuration > 0) {
                    video.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                    video.setClipRange(MiscUtils.s2ms(mo.getTrimStart()), MiscUtils.s2ms(mo.getTrimStart() + lineDuration));
                } else {
                    video.setTimelineRange(0, MiscUtils.s2ms(mo.getDuration()));
                }
            }
        } else {

            // Outside COMBINATION_MODE, fit mode 0 is set only when the media has a non-empty show
            // rect.
            if (!mo.getShowRectF().isEmpty()) {
                video.setFitMode(0);
            }
            if (!auto) {
                float lineDuration = mo.getLineDuration();
                if (lineDuration > 0) {
                    video.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                    video.setClipRange(MiscUtils.s2ms(mo.getTrimStart()), MiscUtils.s2ms(mo.getTrimStart() + lineDuration));
                } else {
                    // Without a line duration, the video starts at orginTime and runs for the full
                    // media duration.
                    video.setTimelineRange(orginTime, MiscUtils.s2ms(mo.getDuration()) + orginTime);
                }
            } else {
                video.setTimelineRange(0, MiscUtils.s2ms(mo.getDuration()));
            }
        }

        // Same obj_Ct cap as buildVideoTrack: the clip end is pulled in so that usedTime plus the
        // clip length equals obj_Ct.
        if (obj_Ct != 0 && video.getClipLength() + usedTime > obj_Ct) {
            video.setClipRange(video.getClipStart(), video.getClipStart() + obj_Ct - usedTime);
        }

        // There is no group mute here. An unmuted video gets intToBytes(2), the audio filter from
        // param and the mix settings before joining musicObjects.
        if (mo.isHasAudio()) {
            video.setAudioMute(mo.isAudioMute());
            if (!mo.isAudioMute()) {
                video.intToBytes(2);
                AudioObjectFactory.applyFilter(video, mo, param);
                video.setFactor(mo.getMixFactor());
                video.setMixCurve(AudioObjectFactory.encodeMixFactorPoints(mo.getMixFactorPoints()));
                musicObjects.add(video);
            }
        }

        int lastObjEndTime = 0;
        // LINEAR_MODE returns the clip length minus addTime; other modes return the timeline end.
        if (mode == PermutationMode.LINEAR_MODE) {
            lastObjEndTime = video.getClipLength() - addTime;
        } else {
            lastObjEndTime = video.getTimelineEnd();
        }
        // Repeat is applied after timing because it checks the video's timeline range.
        applyRepeat(video, mo);
        objects.add(video);
        return new IndexedRect(lastObjEndTime, rectF);
    }

    /**
     * Sets repeat from the media's flag. A video returns without calling setRepeat, keeping its
     * previous repeat state, when its timeline end does not exceed its start or when the media has
     * repeat disabled. Images always get setRepeat with the flag.
     */
    public static void applyRepeat(ImageObject obj, MediaObject mo) {
        boolean check = true;
        if (obj instanceof VideoObject) {
            if (obj.getTimelineStart() >= obj.getTimelineEnd()) {
                return;
            }
            // 视频需要 判断 endtime > starttime 才能 repeat
            if (mo.isEnableRepeat()) {
                check = true;
            } else {
                return;
            }
        } else
            check = mo.isEnableRepeat();
        obj.setRepeat(check);
    }


    /**
     * Loads every key frame of the group into one object. Each key's four corners are mapped
     * against rect into a quad, set with the key's time and alpha. Keys past the time limit are
     * logged and skipped, and clip rects are taken from the first key and the latest fitting key.
     * Clip range, rotation, MOVE animation, flips, filters, blend, alpha and mask follow. The key
     * list must not be empty.
     */
    public static void applyAnimationGroup(ImageObject obj, MediaObject mo, AnimationGroup animationGroup, Rect rect) {
        obj.clearTransformData();
        if (mo.getMediaType() == MediaType.MEDIA_IMAGE_TYPE && mo.isClearImageDefaultAnimation())
            obj.setAnimation(VisualM.AnimationType2.STATIC);
        List<AnimationObject> keyTimes = animationGroup.getAnimationObjectList();
        AnimationObject lasstKey = keyTimes.get(0);

        PointF lt = MediaUtils.mapPoint(lasstKey.getLt(), rect);
        PointF rt = MediaUtils.mapPoint(lasstKey.getRt(), rect);
        PointF lb = MediaUtils.mapPoint(lasstKey.getLb(), rect);
        PointF rb = MediaUtils.mapPoint(lasstKey.getRb(), rect);

        Quad2 quad = new Quad2(lt, rt, lb, rb);
        // The key alpha is inverted into an integer; for alpha in 0..1 this gives 0..100. Alpha
        // 0.75 gives 25, and 0.333 gives 66 after truncation.
        int alpha = (int) (100.0f - (lasstKey.getAlpha() * 100.0f));
        obj.setQuadData(quad, MiscUtils.s2ms(lasstKey.getAtTime()), alpha);
        Rect clipRect = null;
        RectF clipRectF = mo.getClipRectF();
        // A media clip rect switches fit mode to 1 and becomes the default crop. Otherwise the
        // whole media is used, with width and height swapped when the angle is not a multiple of
        // 180.
        if (clipRectF != null && !clipRectF.isEmpty()) {
            obj.setFitMode(1);
            clipRect = EditorUtils2.toRect(clipRectF);
        } else {
            if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                if (mo.getAngle() % 180 == 0) {
                    clipRect = new Rect(0, 0, mo.getWidth(), mo.getHeight());
                } else
                    clipRect = new Rect(0, 0, mo.getHeight(), mo.getWidth());
            } else {
                if (mo.getAngle() % 180 == 0) {
                    clipRect = new Rect(0, 0, mo.getWidth(), mo.getHeight());
                } else
                    clipRect = new Rect(0, 0, mo.getHeight(), mo.getWidth());
            }
        }
        int count = keyTimes.size();

        float keyTime = mo.getLineDuration();

        float groupLineTime = animationGroup.getLineDuration();
        // The time limit for keys is the group's line duration if positive, else the media's line
        // duration if positive, else the media duration.
        keyTime = groupLineTime > 0 ? groupLineTime : (keyTime > 0 ? keyTime : mo.getDuration());
        // lastTime starts as the last key's time scaled by speed and is replaced by each later key
        // that fits. It sets the clip end only when a group trim window applies.
        float lastTime = (keyTimes.get(count - 1).getAtTime()) * mo.getSpeed();

        // last key frame that fits into the line duration
        AnimationObject deltaKey = null;
        for (int i = 1; i < count; i++) {
            lasstKey = keyTimes.get(i);
            lt = MediaUtils.mapPoint(lasstKey.getLt(), rect);
            rt = MediaUtils.mapPoint(lasstKey.getRt(), rect);
            lb = MediaUtils.mapPoint(lasstKey.getLb(), rect);
            rb = MediaUtils.mapPoint(lasstKey.getRb(), rect);

            quad = new Quad2(lt, rt, lb, rb);
            alpha = (int) (100.0f - (lasstKey.getAlpha() * 100.0f));
            // Keys beyond the limit are logged and not added, but later keys are still checked, so
            // deltaKey ends as the latest key that fits.
            if (lasstKey.getAtTime() <= keyTime) {
                lastTime = lasstKey.getAtTime() * mo.getSpeed();
                obj.setQuadData(quad, MiscUtils.s2ms(lasstKey.getAtTime()), alpha);
                deltaKey = lasstKey;
            } else {
                Log.e("ImageObjectUtils", TextHelper.newBuilder("buildMediaByAnimPointF: time error： atTime:")
                        .append(lasstKey.getAtTime()).append(">> mo:").append(mo.getIntrinsicDuration())
                        .append(">>").append(keyTime).toString());
            }
        }
        AnimationObject lastobj = keyTimes.get(0);
        // The first key's valid clip rect gives the restore crop, and deltaKey's valid clip rect
        // gives the target crop. Either one falls back to a copy of the media crop.
        Rect restoreRect = lastobj != null && lastobj.clipIsValid() ? EditorUtils2.toRect(new RectF(lastobj.getClipRect())) : new Rect(clipRect);
        Rect cropRect = (deltaKey != null && deltaKey.clipIsValid()) ? EditorUtils2.toRect(new RectF(deltaKey.getClipRect())) : new Rect(clipRect);
        obj.setClipRects(restoreRect, cropRect);


        obj.setRotation(mo.getShowAngle());
        obj.setRotationAngle(mo.getAngleInternal());

        obj.setFitMode(0);

        // After the loop, lasstKey is the final key in the list whether or not it fit the limit.
        // Its interpolation picks the Interpolator by ordinal.
        if (lasstKey.getAnimationInterpolation() != null) {
            obj.setAnimation(VisualM.AnimationType2.MOVE, VisualM.Interpolator.valueOf(lasstKey.getAnimationInterpolation().ordinal()));
        } else {
            obj.setAnimation(VisualM.AnimationType2.MOVE);
        }

        if (mo.getIntrinsicDuration() > 0) {
            obj.setSourceDuration((int) (mo.getIntrinsicDuration() * 1000));
        }
        lastobj = keyTimes.get(0);
        // The clip start comes from the first key's time times speed, offset by the media trim
        // start.
        float lastTime2 = lastobj.getAtTime() * mo.getSpeed();
        int clipStartTime;
        int clipEndTime;
        // A group trim window counts when its start is below its end and its end is within the
        // media duration; its bounds are then added. Without one, a first key at 0, speed 1, media
        // trim start 1 and trim end 6 give clip s2ms(1)..s2ms(6).
        if (animationGroup.getTrimStart() < animationGroup.getTrimEnd() && animationGroup.getTrimEnd() <= mo.getDuration()) {
            clipStartTime = MiscUtils.s2ms(lastTime2 + mo.getTrimStart() + animationGroup.getTrimStart());
            clipEndTime = MiscUtils.s2ms(lastTime + mo.getTrimStart() + animationGroup.getTrimEnd());
        } else {
            clipStartTime = MiscUtils.s2ms(lastTime2 + mo.getTrimStart());
            clipEndTime =  MiscUtils.s2ms(mo.getTrimEnd());
        }
        obj.setClipRange(clipStartTime, clipEndTime);

        VisualFlipUtils.applyFlip(obj, mo);


        // The filter configs of the last listed key take precedence. The media's own filter list
        // is used only when those are null or empty. The third argument is true only for the first
        // filter.
        List<VisualFilterConfig> livings = keyTimes.get(count - 1).getVisualFilterConfigList();

        if (livings != null && livings.size() > 0) {
            for (int k = 0, size = livings.size(); k < size; k++) {
                VisualFilterConfig filterConfig = livings.get(k);
                obj.setParams(filterConfig.getId(), filterConfig.build(), k == 0);
            }
        } else {
            List<VisualFilterConfig> filters = mo.getFilterList();
            for (int k = 0, size = filters == null ? 0 : filters.size(); k < size; k++) {
                VisualFilterConfig filterConfig = filters.get(k);
                obj.setParams(filterConfig.getId(), filterConfig.build(), k == 0);
            }
        }

        obj.markDirty(true);
        obj.setBlendEnabled(mo.isBlendEnabled());

        obj.setAnimated(true);

        MediaUtils.applyMediaAlpha(mo, obj);
        // The mask path is checked with a null context before the gray mask is applied.
        if (mo.getMaskObject() != null && MiscUtils.existsFile(null, mo.getMaskObject().getMediaPath())) {
            obj.applyGrayMask(mo.getMaskObject().getMediaPath(), 1, 255, null);
        }
    }

    /**
     * Sets the timeline range of one COMBINATION_MODE segment between lasstKey and atKey. If the
     * segment starts at or after its allowed end, no range is set and true is returned. Key times
     * are group-relative and are offset by the group's line start, the media's timeline start, or
     * both.
     */
    public static boolean buildAnimationSegment(ImageObject img, MediaObject mo, AnimationGroup animationGroup, AnimationObject lasstKey,
                                                AnimationObject atKey, boolean mutilVideo) {
        float mDuration = mo.getTimelineTo() - mo.getTimelineFrom();
        int start;
        int end;
        float mLineFrom = animationGroup.getLineFrom();
        float mLineTo = animationGroup.getLineTo();
        // The group range applies when it starts at or after 0, is non-empty, and ends within the
        // media's timeline span.
        boolean round = mLineFrom >= 0.0f && mLineFrom < mLineTo && mLineTo <= mDuration;
        if (round) {
            float endLimit;
            // With mutilVideo the limit stays group-relative, as the smaller of the timeline span
            // and lineTo.
            if (mutilVideo) {
                endLimit = Math.min(mDuration, mLineTo);
            } else {
                mLineFrom += mo.getTimelineFrom();
                endLimit = Math.min(mo.getTimelineTo(), mo.getTimelineFrom() + mLineTo);
            }
            float from = lasstKey.getAtTime() + mLineFrom;
            float to = Math.min(endLimit, atKey.getAtTime() + mLineFrom);
            if (from >= endLimit) {
                return true;
            }
            start = MiscUtils.s2ms(from);
            end = MiscUtils.s2ms(to);
        } else {
            // Without a group range, key times are offset by the timeline start and cut at the
            // timeline end. For example, timeline 10..20 with keys 8 and 12 gives from 18 and to
            // 20. With mutilVideo the raw key times become the range, while the start check still
            // uses the offset times.
            if (mo.getTimelineFrom() < mo.getTimelineTo()) {
                float from = lasstKey.getAtTime() + mo.getTimelineFrom();
                float to = Math.min(mo.getTimelineTo(), atKey.getAtTime() + mo.getTimelineFrom());
                if (from >= mo.getTimelineTo()) {
                    return true;
                }

                if (!mutilVideo) {
                    start = MiscUtils.s2ms(from);
                    end = MiscUtils.s2ms(to);
                } else {
                    start = MiscUtils.s2ms(lasstKey.getAtTime());
                    to = atKey.getAtTime();
                    end = MiscUtils.s2ms(to);
                }
            } else {

                // With an empty or inverted media timeline, the raw key times are used and the
                // segment is never reported as timed out.
                start = MiscUtils.s2ms(lasstKey.getAtTime());
                float to = atKey.getAtTime();
                end = MiscUtils.s2ms(to);

            }
        }
        img.setTimelineRange(start, end);
        return false;
    }

}
