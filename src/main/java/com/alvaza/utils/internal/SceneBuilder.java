/*
 * Turns a preview timeline's scenes into a list of grouped visual objects, and collects audio on
 * the side. The constructor takes the scenes, the video-object list and the music filter
 * parameters from the timeline, then resets every media object's internal state. buildAll walks
 * the scenes in order and calls buildScene for each one. buildScene runs buildObject per media
 * item and wraps the results, with an optional background image, in one MGroup. Each scene's
 * returned end time becomes the next scene's start offset. Along the way, videoObjects and
 * audioObjects are appended to, so the caller's lists change as a side effect.
 */
package com.alvaza.utils.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.PermutationMode;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.models.internal.EffectResource;
import com.alvaza.models.internal.MusicFilterParams;
import com.alvaza.models.internal.geometry.Animatable;
import com.alvaza.models.internal.geometry.IndexedRect;
import com.alvaza.utils.Log;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.preview.PreviewBase;
import com.alvaza.utils.internal.result.MediaResult;

import java.util.ArrayList;
import java.util.List;

public class SceneBuilder {
    /**
     * Tag used for the error log calls in buildScene and addMediaGroup.
     */
    public final String logTag = "BuildHelper";
    /**
     * 0.05 seconds, converted to milliseconds by MiscUtils.s2ms.
     */
    public static final int MIN_DURATION_MS = MiscUtils.s2ms(.05f);
    /**
     * Cap on the running timeline end checked in buildAll; zero disables the cap. It is also
     * passed through to every MediaObjectBuilder call.
     */
    public int limit;
    public Context context;
    public List<Scene> scenes;
    public List<EffectResource> effects;
    public EnhanceVideoEditor.OutputSize outputSize;
    public boolean keepAspect;
    public AeTimelineBuilder aeTimeline;
    /**
     * Compared against a scene's display aspect ratio in applyAspectRatio; the value -1 turns off
     * keepAspect when fixClipRect is called.
     */
    public float lastAspectRatio;
    /**
     * List taken from the timeline; prepareVisual appends every unmuted video that has audio, so
     * the timeline's own list grows.
     */
    public List<VideoObject> videoObjects;
    public MusicFilterParams musicParams;
    /**
     * Caller-supplied list; buildObject appends the separate audio tracks it creates for animated,
     * unmuted videos.
     */
    public List<AudioObject> audioObjects;

    public SceneBuilder(Context context,
                        EnhanceVideoEditor.OutputSize outputSize,
                        float lastAspectRatio,
                        boolean keepAspect,
                        int limit,
                        List<AudioObject> audioList,
                        AeTimelineBuilder aeTimeline,
                        List<EffectResource> effects,
                        PreviewBase timeline) {
        this.context = context;
        this.outputSize = outputSize;
        this.lastAspectRatio = lastAspectRatio;
        this.keepAspect = keepAspect;
        this.limit = limit;
        videoObjects = timeline.getVideoObjects();
        musicParams = timeline.getMusicFilterParams();
        audioObjects = audioList;
        scenes = timeline.getScenes();
        this.aeTimeline = aeTimeline;
        this.effects = effects;
        // Resetting each media's internal object first clears index, group and ready state left by
        // an earlier build, because buildScene and buildObject set these again.
        if (scenes != null) {
            for (Scene scene : scenes) {
                List<MediaObject> list = scene.getAllMedia();
                if (list != null) {
                    for (MediaObject mediaObject : list) {
                        mediaObject.getInternalObj().reset();
                    }
                }
            }
        }
    }

    public List<VisualM> buildAll(boolean isPartTimeline,
                                  boolean isPreview) {
        List<VisualM> visualList = new ArrayList<>();
        // this_start only changes when the first scene has no media; after that it is the start
        // value passed to every buildScene call.
        int this_start = 0;
        int loseWidth = 0;
        // scenes must be non-null here, unlike in the constructor, which tolerates null.
        int count = scenes.size();
        for (int i = 0; i < count; i++) {
            Scene sceneObject = scenes.get(i);
            // The cap is checked before each scene, against the end of the scenes built so far.
            // For example, with limit 10000, once a scene ends at 10000 ms or later, no further
            // scenes are built.
            if (limit != 0 && limit <= loseWidth) {
                break;
            }
            List<MediaObject> list = sceneObject.getAllMedia();
            // The first scene is special: its first AE fragment sets the initial offset in
            // milliseconds, whether or not it has media.
            if (i == 0) {
                if (list == null || list.size() == 0) {
                    List<AEFragmentTimeline> fragments = sceneObject.getAllAEFragmentList();
                    if (fragments != null && fragments.size() > 0) {
                        AEFragmentTimeline fragment = fragments.get(0);
                        // With the trim range in use, the fragment's start time is taken,
                        // otherwise its end time; the value is converted from seconds to
                        // milliseconds.
                        loseWidth = MiscUtils.s2ms(aeTimeline.isUseTrimRange() ? fragment.getStartTime() : fragment.getEndTime());
                        // For a media-less first scene, the offset is also added to this_start,
                        // shifting the start passed to later scenes.
                        this_start += loseWidth;
                    }
                } else {
                    List<AEFragmentTimeline> fragments = sceneObject.getAllAEFragmentList();
                    if (fragments != null && fragments.size() > 0) {
                        AEFragmentTimeline fragment = fragments.get(0);
                        if (fragment != null) {
                            loseWidth = MiscUtils.s2ms(aeTimeline.isUseTrimRange() ? fragment.getStartTime() : fragment.getEndTime());
                        }
                    }
                    // loseWidth is both the group start passed in and the scene end returned, so
                    // it chains scene offsets. If the first scene has no fragments, it starts at
                    // 0.
                    loseWidth = buildScene(sceneObject, this_start, isPartTimeline, isPreview, loseWidth, visualList);
                }
            } else {
                // Later scenes without media are skipped and add no time; an empty first scene
                // still sets the offset above.
                if (list == null || list.size() == 0) {
                    continue;
                }
                loseWidth = buildScene(sceneObject, this_start, isPartTimeline, isPreview, loseWidth, visualList);
            }
        }

        // Only the first global effect whose type lies between SLOW and REVERSE in enum
        // declaration order is applied. It is applied to the whole built list with no media
        // object. The check depends on the declaration order of EffectType.
        for (EffectResource effect : effects) {
            EffectType type = effect.getEffectType();
            if (type.ordinal() < EffectType.SLOW.ordinal()) {
                continue;
            }
            if (type.ordinal() > EffectType.REVERSE.ordinal()) {
                continue;
            }
            EffectLinker.parseEffect(null, 0, effect,
                    visualList, effect.getExtraArgs());
            break;
        }
        return visualList;
    }

    /**
     * 构建一个场景
     *
     * @return 场景结束时间
     */
    public int buildScene(Scene sceneObject, int start, boolean isPartTimeline,
                          boolean isPreview, int lose_width, List<VisualM> visualList) {
        // Durations add up across media in linear and other modes, while combination mode keeps
        // the longest one. For example, items of 2000 and 3000 ms give 5000 in linear mode and
        // 3000 in combination mode.
        int totalDuration = 0;
        PermutationMode permutationMode = sceneObject.getPermutationMode();
        // The scene rect starts as the full output size; only combination mode may change it to
        // match the scene's own aspect ratio.
        Rect sceneRect = new Rect(0, 0, outputSize.width, outputSize.height);
        if (permutationMode == PermutationMode.COMBINATION_MODE) {
            applyAspectRatio(sceneObject.getDisAspectRatio(), sceneRect);
        }
        sceneObject.getExtScene().setSceneRect(sceneRect);
        List<VisualM> sceneList = new ArrayList<>();
        List<MediaObject> mediaList = sceneObject.getAllMedia();
        int count = mediaList.size();
        List<VisualM> linearList = new ArrayList<VisualM>();
        boolean isPermutation;
        // Linear mode is the only case that sends media down the permutation path in buildObject.
        // There each item becomes its own MGroup in linearList.
        if (permutationMode == PermutationMode.LINEAR_MODE) {
            isPermutation = true;
        } else {
            isPermutation = false;
        }
        for (int i = 0; i < count; i++) {
            MediaObject mediaObject = mediaList.get(i);
            // Every item gets the same start, 0 for its own offset and duration, and the scene
            // offset lose_width. Items are placed into sceneList, linearList or visualList
            // depending on the mode.
            int obj_duration = buildObject(mediaObject, start, isPermutation,
                    permutationMode, 0, isPartTimeline, sceneRect, linearList, 0, sceneList, lose_width, visualList);
            // Ready is set even when buildObject adds nothing for the item.
            mediaObject.getInternalObj().setReady(true);
            if (permutationMode != PermutationMode.COMBINATION_MODE) {
                totalDuration += obj_duration;
            } else {
                totalDuration = Math.max(totalDuration, obj_duration);
            }
        }
        int end;
        // sceneList takes precedence: if any non-permutation visuals were built, linearList is not
        // wrapped for this scene.
        if (sceneList.size() > 0) {
            // The background spans 0 to totalDuration and is put at index 0 so it is drawn beneath
            // the media.
            ImageObject bg = sceneObject.getExtScene().createBGColorImageObject(sceneObject, isPartTimeline, isPreview,
                    0, totalDuration, sceneRect, permutationMode, videoObjects, musicParams);
            if (bg != null) {
                sceneList.add(0, bg);
            }
            MGroup mGroup = new MGroup(sceneList);
            // allSameType runs after the background is inserted, so index 0 is the background when
            // one was created.
            mGroup.setSameSource(allSameType(sceneList));
            // The group sits at the scene offset, lasting the summed or longest duration. For
            // example, with offset 4000 and 3000 ms, it spans 4000 to 7000.
            end = lose_width + totalDuration;
            mGroup.setTimelineRange(lose_width, end);
            if (!isPartTimeline) {
                sceneObject.getExtScene().setMGroup(isPermutation, mGroup);
            }
            visualList.add(mGroup);
        } else if (linearList.size() > 0) {
            ImageObject bg = sceneObject.getExtScene().createBGColorImageObject(sceneObject, isPartTimeline, isPreview,
                    0, totalDuration, sceneRect, permutationMode, videoObjects, musicParams);
            if (bg != null) {
                linearList.add(0, bg);
            }
            MGroup mGroup = new MGroup(linearList);
            end = maxEnd(linearList) + lose_width;
            mGroup.setTimelineRange(lose_width, end);
            if (!isPartTimeline) {
                // The scene-level group is also stored on the first media item; later items keep
                // the groups set in buildObject.
                MediaObject mediaObject = mediaList.get(0);
                mediaObject.getInternalObj().setMGroup(mGroup);
                sceneObject.getExtScene().setMGroup(isPermutation, mGroup);
            }
            visualList.add(mGroup);
        } else {
            // No visuals were produced, so the scene takes no time and the next scene starts at
            // the same offset.
            android.util.Log.e(logTag, "doScene: >> " + sceneList.size());
            end = lose_width;
        }
        return end;
    }

    /**
     * Returns true only when there are at least two visuals, the first is a VideoObject, and every
     * later path equals the first one's path. One element or a non-video first element gives
     * false.
     */
    private boolean allSameType(List<VisualM> list) {
        int size = list.size();
        if (size > 1) {
            VisualM obj = list.get(0);
            if (obj instanceof VideoObject) {
                String path = obj.getPath();
                for (int i = 1; i < size; i++) {
                    if (!path.equals(list.get(i).getPath())) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Latest timeline end among the children; an empty list gives 0, since all ends are compared
     * against 0.
     */
    private int maxEnd(List<VisualM> list) {
        int size = list.size();
        int duration = 0;
        for (int i = 0; i < size; i++) {
            VisualM visual = list.get(i);
            duration = Math.max(duration, visual.getTimelineEnd());
        }
        return duration;
    }

    /**
     * Builds the visuals for one media item into the list chosen by mode and returns its duration
     * in milliseconds. As a side effect, it records the item's timeline lines, group and prepared
     * flags on its internal object.
     */
    private int buildObject(MediaObject mediaObject, int prev_start_ms,
                            boolean isPermutation, PermutationMode permutationMode,
                            int imageGroupDuration, boolean isPartTimeline,
                            Rect disRect, List<VisualM> linearList, int loss_width, List<VisualM> sceneList,
                            int lose_duration, List<VisualM> visualList) {
        // Index restarts at 0 for every build so the builders count from the start.
        mediaObject.getInternalObj().setIndex(0);
        List<AnimationGroup> animationGroupList = mediaObject.getAnimGroupList();
        boolean isNoAnimation = true;
        // A list that is null or empty counts as no animation.
        if (animationGroupList != null && animationGroupList.size() != 0) {
            isNoAnimation = false;
        }
        // More than one animation group forces the linear-animation timing in addMediaGroup, even
        // outside linear mode.
        boolean isLinearAnimation = isPermutation;
        if (!isNoAnimation && animationGroupList.size() > 1) {
            isLinearAnimation = true;
        }
        ArrayList<EffectInfo> effectInfos = mediaObject.getEffectInfos();
        boolean isNoEffect = true;
        List<VisualM> effectList = null;
        if (effectInfos != null && effectInfos.size() > 0) {
            int size = effectInfos.size();
            for (int i = 0; i < size; i++) {
                EffectInfo effectInfo = effectInfos.get(i);
                EffectType type = effectInfo.getEffectType();
                // Any time-type effect overrides the animation groups and the permutation path.
                // Only the first match allocates the separate effectList.
                if (type != null && type.ordinal() >= EffectType.SLOW.ordinal() && type.ordinal() <= EffectType.REVERSE.ordinal()) {
                    // 时间特效按无动画、非线性方式构建
                    isNoAnimation = true;
                    isPermutation = false;
                    isNoEffect = false;
                    effectList = new ArrayList<>();
                    break;
                }
            }
        }
        int actEndTime;

        // canvas stays the full output size while disRect may have been narrowed by the scene's
        // aspect ratio; the builders receive both.
        Rect canvas = new Rect(0, 0, outputSize.width, outputSize.height);
        // In linear mode without time effects, the media is wrapped in its own MGroup, whose range
        // prepareVisual sets to the media's duration.
        if (permutationMode == PermutationMode.LINEAR_MODE && isPermutation) {
            MGroup mGroup = new MGroup();
            MediaResult result = prepareVisual(isPartTimeline, mediaObject,
                    disRect, canvas, mGroup, videoObjects);
            // The duration is the group's end, which prepareVisual set to the media duration in
            // milliseconds; for example, 2.5 s gives 2500.
            imageGroupDuration = mGroup.getTimelineEnd();
            if (permutationMode == PermutationMode.LINEAR_MODE) {
                actEndTime = prev_start_ms + imageGroupDuration;
            } else {
                actEndTime = prev_start_ms;
            }
            // The last argument is computed before this item's media-group flag is set further
            // down, so it reflects state from earlier steps.
            VisualFlipUtils.applyObjectVisual(mediaObject, imageGroupDuration, mGroup,
                    result.getResult(), !mediaObject.getInternalObj().isMediaGroup());
            // Alpha is applied only when the binder found no key frames, which are assumed to
            // carry their own alpha.
            if (!result.isHasKeyFrame()) {
                MediaUtils.applyMediaAlpha(mediaObject, mGroup);
            }
            // For partial timelines, the media object's group and prepared state are left
            // untouched.
            if (!isPartTimeline) {
                mediaObject.getInternalObj().setPrepared(result.isHasKeyFrame());
                mGroup.setPrimary(true);
                mediaObject.getInternalObj().setMGroup(mGroup);
                mediaObject.getInternalObj().setMediaGroup(true);
            }
            linearList.add(mGroup);
        } else {
            // Outside the linear-permutation path, images and everything else are handled
            // separately. Each type has a no-animation path and an animation-group path.
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                if (isNoAnimation) {
                    if (isPermutation) {
                        ArrayList<VisualM> realList = new ArrayList<VisualM>();
                        IndexedRect mediaSize = MediaObjectBuilder.createImageObject(context, realList, permutationMode,
                                mediaObject, prev_start_ms, limit, imageGroupDuration, true, isPartTimeline,
                                disRect, canvas, loss_width);
                        imageGroupDuration = mediaSize.getIndex();
                        if (permutationMode == PermutationMode.LINEAR_MODE) {
                            loss_width += imageGroupDuration;
                            actEndTime = prev_start_ms + imageGroupDuration;
                        } else {
                            actEndTime = prev_start_ms;
                        }
                        List<VisualM> tempList = isPermutation ? linearList : visualList;
                        RectF bound = mediaSize.getRect();
                        addMediaGroup(isLinearAnimation, isPermutation, tempList, realList,
                                actEndTime, loss_width, mediaObject, permutationMode, imageGroupDuration, bound);
                    } else {
                        // Time-effect media is built into effectList, so the effects can be parsed
                        // onto it before it joins sceneList at the end.
                        if (!isNoEffect) {
                            imageGroupDuration = MediaObjectBuilder.createImageObject(context, effectList, permutationMode,
                                    mediaObject, prev_start_ms, limit, imageGroupDuration, false, isPartTimeline,
                                    disRect, canvas, loss_width).getIndex();
                            // Animation is bound only to the last visual the builder added, over
                            // that visual's own duration.
                            if (mediaObject.existsAnimation() && effectList.size() > 0) {
                                VisualM visual = effectList.get(effectList.size() - 1);
                                bindAnimation(mediaObject, visual);
                            }
                        } else {
                            imageGroupDuration = MediaObjectBuilder.createImageObject(context, sceneList, permutationMode,
                                    mediaObject, prev_start_ms, limit, imageGroupDuration, false, isPartTimeline,
                                    disRect, canvas, loss_width).getIndex();
                            if (mediaObject.existsAnimation() && sceneList.size() > 0) {
                                VisualM visual = sceneList.get(sceneList.size() - 1);
                                bindAnimation(mediaObject, visual);
                            }
                        }
                        // Only linear mode moves the end past the start; in other modes the item
                        // ends where it started.
                        if (permutationMode == PermutationMode.LINEAR_MODE) {
                            actEndTime = prev_start_ms + imageGroupDuration;
                        } else {
                            actEndTime = prev_start_ms;
                        }
                    }
                } else {
                    // Each valid animation group builds its own track; the item lasts as long as
                    // the longest one. For example, groups of 1500 and 2500 ms give 2500.
                    int max_duration = 0;
                    int animation_group_size = animationGroupList.size();
                    List<VisualM> tempObjects = new ArrayList<>();
                    for (int i = 0; i < animation_group_size; i++) {
                        AnimationGroup animationGroup = animationGroupList.get(i);
                        if (!animationGroup.isValid()) {
                            continue;
                        }
                        List<AnimationObject> animationObjectList = animationGroup.getAnimationObjectList();
                        // Only the first animation object of a group decides between the track
                        // builder and the rect-based builder, so each valid group needs at least
                        // one object.
                        AnimationObject animationObject = animationObjectList.get(0);
                        int limit_duration;
                        if (!animationObject.isShowByRectF()) {
                            List<VisualM> realList = isPermutation ? tempObjects : sceneList;
                            limit_duration = MediaObjectBuilder.buildImageTrack(isPartTimeline, realList,
                                    permutationMode, mediaObject, animationGroup, limit, imageGroupDuration,
                                    isPermutation, prev_start_ms, loss_width, disRect);
                        } else {
                            List<VisualM> realList = isPermutation ? tempObjects : sceneList;
                            limit_duration = MediaObjectBuilder.buildImageAnimations(isPartTimeline, realList,
                                    permutationMode, mediaObject, animationGroup, isPermutation,
                                    loss_width, disRect);
                        }
                        max_duration = Math.max(max_duration, limit_duration);
                    }
                    // In linear mode, the longest track is added to the running loss_width and to
                    // the end time.
                    if (permutationMode == PermutationMode.LINEAR_MODE) {
                        loss_width += max_duration;
                        actEndTime = prev_start_ms + max_duration;
                    } else {
                        actEndTime = prev_start_ms;
                    }
                    imageGroupDuration = max_duration;
                    addMediaGroup(isLinearAnimation, isPermutation, linearList, tempObjects,
                            actEndTime, loss_width, mediaObject, permutationMode,
                            imageGroupDuration, null);
                }
            } else {
                // Non-image media follows the same split as images, using the video builders and
                // passing videoObjects and musicParams through.
                if (isNoAnimation) {
                    if (isPermutation) {
                        ArrayList<VisualM> realList = new ArrayList<>();
                        IndexedRect mediaIndexedRect = MediaObjectBuilder.createVideoObject(context, realList, videoObjects,
                                permutationMode, mediaObject, prev_start_ms, limit, imageGroupDuration, true,
                                isPartTimeline, loss_width,
                                disRect, canvas, musicParams);
                        imageGroupDuration = mediaIndexedRect.getIndex();
                        List<VisualM> tempList = isPermutation ?
                                linearList : visualList;
                        RectF bound = mediaIndexedRect.getRect();
                        addMediaGroup(isLinearAnimation, isPermutation, tempList, realList, prev_start_ms,
                                loss_width, mediaObject, permutationMode, imageGroupDuration, bound);
                    } else {
                        // As for images, time-effect video goes into effectList first and the
                        // animation binds to its last visual.
                        if (!isNoEffect) {
                            imageGroupDuration = MediaObjectBuilder.createVideoObject(context, effectList, videoObjects,
                                    permutationMode, mediaObject, prev_start_ms, limit, imageGroupDuration,
                                    false, isPartTimeline, loss_width, disRect, canvas, musicParams).getIndex();
                            if (mediaObject.existsAnimation() && effectList.size() > 0) {
                                VisualM visual = effectList.get(effectList.size() - 1);
                                bindAnimation(mediaObject, visual);
                            }
                        } else {
                            imageGroupDuration = MediaObjectBuilder.createVideoObject(context, sceneList, videoObjects,
                                    permutationMode, mediaObject, prev_start_ms, limit, imageGroupDuration,
                                    false, isPartTimeline, loss_width, disRect, canvas, musicParams).getIndex();
                            if (mediaObject.existsAnimation() && sceneList.size() > 0) {
                                VisualM visual = sceneList.get(sceneList.size() - 1);
                                bindAnimation(mediaObject, visual);
                            }
                        }
                    }

                    if (permutationMode == PermutationMode.LINEAR_MODE) {
                        actEndTime = prev_start_ms + imageGroupDuration;
                    } else {
                        actEndTime = prev_start_ms;
                    }
                } else {
                    // The animated video path mirrors the image path but also creates a separate
                    // audio track, because the animation builders get no music parameters.
                    int max_duration = 0;
                    int animation_group_size = animationGroupList.size();
                    List<VisualM> tempObjects = new ArrayList<>();
                    // The mute flag is read before the groups are built and decides below whether
                    // an audio track is created.
                    boolean isAudioMute = mediaObject.isAudioMute();
                    for (int i = 0; i < animation_group_size; i++) {
                        AnimationGroup animationGroup = animationGroupList.get(i);
                        if (!animationGroup.isValid()) {
                            continue;
                        }
                        List<AnimationObject> animationObjectList = animationGroup.getAnimationObjectList();
                        AnimationObject animationObject = animationObjectList.get(0);
                        int limit_duration;
                        if (!animationObject.isShowByRectF()) {
                            List<VisualM> realList = isPermutation ? tempObjects : sceneList;
                            limit_duration = MediaObjectBuilder.buildVideoTrack(isPartTimeline, realList, videoObjects,
                                    permutationMode, mediaObject, animationGroup, prev_start_ms, limit,
                                    imageGroupDuration, isPermutation, loss_width, disRect);
                        } else {
                            List<VisualM> realList = isPermutation ? tempObjects : sceneList;
                            limit_duration = MediaObjectBuilder.buildVideoAnimations(isPartTimeline, realList, videoObjects,
                                    permutationMode, mediaObject, animationGroup, isPermutation,
                                    loss_width, disRect);
                        }
                        max_duration = Math.max(max_duration, limit_duration);
                    }

                    if (!isAudioMute) {
                        AudioObject audioObject;
                        // An explicit timeline range is used as seconds shifted by the scene
                        // offset; otherwise the audio starts at the scene offset plus loss_width
                        // and lasts as long as the longest track.
                        if (mediaObject.getTimelineFrom() < mediaObject.getTimelineTo()) {
                            audioObject = createAudioObject(mediaObject,
                                    MiscUtils.s2ms(mediaObject.getTimelineFrom()) + lose_duration,
                                    MiscUtils.s2ms(mediaObject.getTimelineTo()) + lose_duration);
                        } else {
                            // For example, with scene offset 4000, loss_width 0 and tracks up to
                            // 3000 ms, the audio covers 4000 to 7000.
                            int audioStart = lose_duration + loss_width;
                            audioObject = createAudioObject(mediaObject,
                                    audioStart, audioStart + max_duration);
                        }
                        // createAudioObject returns null when the path does not produce an
                        // AudioObject; nothing is added then.
                        if (audioObject != null) {
                            audioObjects.add(audioObject);
                        }
                    }

                    if (permutationMode == PermutationMode.LINEAR_MODE) {
                        loss_width += max_duration;
                        actEndTime = prev_start_ms + max_duration;
                    } else {
                        actEndTime = prev_start_ms;
                    }
                    imageGroupDuration = max_duration;
                    addMediaGroup(isLinearAnimation, isPermutation, linearList, tempObjects, actEndTime,
                            loss_width, mediaObject, permutationMode, imageGroupDuration, null);
                }
            }
        }
        // The item's line range is stored in seconds. In non-linear modes, both ends equal the
        // start.
        mediaObject.getInternalObj().setLines(MiscUtils.ms2s(prev_start_ms), MiscUtils.ms2s(actEndTime));

        // Only the media's own internal effects in the SLOW to REVERSE range are parsed, using the
        // aspect ratio of the scene rect rather than the output.
        if (!isNoEffect) {
            List<EffectResource> resourceList = mediaObject.getInternalObj().getEffectList();
            if (resourceList != null) {
                int size = resourceList.size();
                if (size > 0) {
                    // For example, a 1080 by 1920 scene rect gives 0.5625.
                    float disAspectRatio = ((float) disRect.width()) / (disRect.height());
                    for (int i = 0; i < size; i++) {
                        EffectResource resource = resourceList.get(i);
                        EffectType type = resource.getEffectType();
                        if (type.ordinal() >= EffectType.SLOW.ordinal() &&
                                type.ordinal() <= EffectType.REVERSE.ordinal()) {

                            EffectLinker.parseEffect(mediaObject, disAspectRatio, resource, effectList,
                                    resource.getExtraArgs());

                        }
                    }
                }
            }
            // effectList is appended to sceneList even when the internal effect list is null or
            // empty, so the time-effect visuals are still shown.
            sceneList.addAll(effectList);
        }
        // The duration returned is the value from whichever branch ran; in linear mode it is the
        // same amount that was added to the end time.
        return imageGroupDuration;
    }

    /**
     * Changes the rect only when the ratio differs from lastAspectRatio by more than 0.001. A NaN
     * ratio also fails the check and so changes the rect.
     */
    private void applyAspectRatio(float aspectRatio, Rect disRect) {
        // For example, ratio 1.0 against a last ratio of 1.7778 hands the rect to fixClipRect;
        // 1.7775 against 1.7778 leaves it at full output size.
        if (!(Math.abs(aspectRatio - lastAspectRatio) <= 0.001)) {
            MiscUtils.fixClipRect(aspectRatio, outputSize.width, outputSize.height,
                    disRect, keepAspect && lastAspectRatio != -1);
        }
    }

    /**
     * The media object is cast to Animatable, so a MediaObject that is not Animatable throws
     * ClassCastException here. The animation runs over the visual's own end minus start.
     */
    private void bindAnimation(MediaObject mediaObject, VisualM visualM) {
        VisualAnimationHelper.applyAnimations((Animatable) mediaObject, visualM, visualM.getTimelineEnd() - visualM.getTimelineStart());
    }

    /**
     * Binds a single image or video visual into mGroup, sets the group's range to 0 through the
     * media duration, and registers unmuted videos with audio in videoObjects.
     */
    private MediaResult prepareVisual(boolean isPartTimeline, MediaObject mediaObject,
                                      Rect disRect, Rect canvas, MGroup mGroup, List<VideoObject> videoObjects) {
        ImageObject imageObject = MediaObjectBinder.bindImageObject(isPartTimeline, mediaObject, disRect, canvas, 0, false);
        MediaResult result = MediaObjectBinder.buildMediaResult(isPartTimeline, mediaObject, imageObject,
                disRect, canvas, mGroup);
        // A media group keeps its rotation on the group, so the child's angle is cleared;
        // otherwise the show angle goes on the new group.
        if (mediaObject.getInternalObj().isMediaGroup()) {
            imageObject.setRotationAngle(0);
        } else {
            mGroup.setAngle(mediaObject.getShowAngle());
        }
        mGroup.addChild(imageObject);
        // The range is relative, starting at 0; buildObject adds the start offset itself when it
        // computes the end time.
        mGroup.setTimelineRange(0, MiscUtils.s2ms(mediaObject.getDuration()));
        // The audio setup needs both an audio track on the media and a visual that is a
        // VideoObject; muted videos get the flag but are not added to videoObjects.
        if (mediaObject.isHasAudio() && imageObject instanceof VideoObject) {
            VideoObject videoObject = (VideoObject) imageObject;
            videoObject.setAudioMute(mediaObject.isAudioMute());
            // Filter, mix factor and mix points all come from the media object and the shared
            // music parameters.
            if (!mediaObject.isAudioMute()) {
                videoObject.setAudioType(2);
                AudioObjectFactory.applyFilter(videoObject, mediaObject, musicParams);
                videoObject.setFactor(mediaObject.getMixFactor());
                videoObject.setMixFactorPoints(AudioObjectFactory.encodeMixFactorPoints(mediaObject.getMixFactorPoints()));
                videoObjects.add(videoObject);
            }
        }
        return result;
    }

    /**
     * Wraps the visuals built for one media item into a group, times it, applies region, flip,
     * animation and angle, and appends it to tempList. It acts only when isPermutation is true.
     */
    private void addMediaGroup(boolean isLinearAnimation, boolean isPermutation,
                               List<VisualM> tempList, List<VisualM> phaseList,
                               int start, int end, MediaObject mediaObject,
                               PermutationMode permutationMode,
                               int imgDuration, RectF kenBurnsRect) {
        if (isPermutation) {
            if (phaseList != null && phaseList.size() > 0) {
                // A positive line duration in seconds replaces the built duration.
                float lineDuration = mediaObject.getLineDuration();
                if (lineDuration > 0) {
                    imgDuration = MiscUtils.s2ms(lineDuration);
                }
                MGroup midGroup = new MGroup(phaseList);
                // Same-source holds only for video media split into more than one visual.
                midGroup.setSameSource(mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE &&
                        phaseList.size() > 1);
                // Linear-animation timing measures from end backward: for example, end 2000 with
                // duration 2000 gives 0 to 2000. Combination mode instead uses the timeline range
                // without any offset.
                if (isLinearAnimation) {
                    if (permutationMode == PermutationMode.COMBINATION_MODE) {
                        if (mediaObject.getTimelineFrom() < mediaObject.getTimelineTo()) {
                            int start_ms = MiscUtils.s2ms(mediaObject.getTimelineFrom());
                            int end_ms = MiscUtils.s2ms(mediaObject.getTimelineTo());
                            midGroup.setTimelineRange(start_ms, end_ms);
                        } else {
                            midGroup.setTimelineRange(0, imgDuration);
                        }
                    } else {
                        // A positive line duration makes the range come from the media's own
                        // timeline from and to values, ignoring start and end.
                        if (lineDuration > 0) {
                            int start_ms = MiscUtils.s2ms(mediaObject.getTimelineFrom());
                            int end_ms = MiscUtils.s2ms(mediaObject.getTimelineTo());
                            midGroup.setTimelineRange(start_ms, end_ms);
                        } else {
                            midGroup.setTimelineRange(end - imgDuration, end);
                        }
                    }
                } else {
                    // Without linear animation, combination mode shifts the range by start. For
                    // example, start 1000 and a 2000 ms image give 1000 to 3000.
                    if (permutationMode == PermutationMode.COMBINATION_MODE) {
                        if (mediaObject.getTimelineFrom() < mediaObject.getTimelineTo()) {
                            int start_ms = MiscUtils.s2ms(mediaObject.getTimelineFrom()) + start;
                            int end_ms = MiscUtils.s2ms(mediaObject.getTimelineTo()) + start;
                            midGroup.setTimelineRange(start_ms, end_ms);
                        } else {
                            midGroup.setTimelineRange(start, imgDuration + start);
                        }
                    } else {
                        if (lineDuration > 0) {
                            int start_ms = MiscUtils.s2ms(mediaObject.getTimelineFrom());
                            int end_ms = MiscUtils.s2ms(mediaObject.getTimelineTo());
                            midGroup.setTimelineRange(start_ms, end_ms);
                        } else {
                            // Callers pass the item's end time as start, so the group ends there.
                            // For example, 5000 with a 2000 ms image gives 3000 to 5000.
                            midGroup.setTimelineRange(start - imgDuration, start);
                        }
                    }
                }
                // The region is set only for a non-empty rect; null is passed by the animation
                // paths.
                if (kenBurnsRect != null && !kenBurnsRect.isEmpty()) {
                    midGroup.setRegionF(kenBurnsRect);
                }
                VisualFlipUtils.applyFlip(midGroup, mediaObject);
                // Animation binds to the whole group after its range is set, so it uses the
                // group's duration.
                if (mediaObject.existsAnimation()) {
                    bindAnimation(mediaObject, midGroup);
                }
                midGroup.setAngle(mediaObject.getShowAngle());
                mediaObject.getInternalObj().setMGroup(midGroup);
                tempList.add(midGroup);
            } else {
                // An empty or null list adds nothing and only logs.
                Log.e(logTag, "onMediaGroupImp:  list：" + phaseList);
            }
        }
    }

    /**
     * Creates an AudioObject for the media path with trim and timeline range in milliseconds. It
     * returns null when the created object is not audio.
     */
    private AudioObject createAudioObject(MediaObject mediaObject, int utilize_start,
                                          int utilize_end) {
        M media = EnhanceVideoEditor.createMediaObject(null, mediaObject.getMediaPath(), true);
        if (media instanceof AudioObject) {
            AudioObject audioObject = (AudioObject) media;
            audioObject.setTrim(MiscUtils.s2ms(mediaObject.getTrimStart()), MiscUtils.s2ms(mediaObject.getTrimEnd()));
            audioObject.setTimelineRange(utilize_start, utilize_end);
            // Filters, mix, speed and volume are applied only when the range has positive length
            // or is exactly 0 to 0. Other ranges keep only trim and timeline.
            if (audioObject.getTimelineStart() < audioObject.getTimelineEnd() ||
                    audioObject.getTimelineEnd() == audioObject.getTimelineStart() && audioObject.getTimelineStart() == 0) {
                AudioObjectFactory.applyFilter(audioObject, mediaObject, musicParams);
                audioObject.setFactor(mediaObject.getMixFactor());
                audioObject.setMixFactorPoints(AudioObjectFactory.encodeMixFactorPoints(mediaObject.getMixFactorPoints()));
                audioObject.setSpeedFactor(mediaObject.getSpeed(),
                        mediaObject.getSpeedHoldPitch());
                audioObject.setSpeedCurve(mediaObject.getSpeedCurvePoints());
                audioObject.setVolume(100, 100);
            }
            // The object is returned even when the range check failed, so the caller adds it
            // without filters.
            return audioObject;
        }
        return null;
    }
}
