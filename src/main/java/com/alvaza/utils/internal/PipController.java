/*
 * Keeps an ordered list of media objects and turns each one into a two-level group for a preview:
 * a wrapper with a timeline range that contains an inner group holding the bound image object.
 * build rebuilds every group from the media list, using the output size and the audio list taken
 * from the preview. attach and detach update one media object's group in the preview's holder
 * while holding this object's lock and then the preview's lock. outputSize must be set by build
 * before buildGroup or an attach of type 1 can run.
 */
package com.alvaza.utils.internal;

import android.content.Context;
import android.graphics.Rect;

import com.alvaza.BaseVirtual;
import com.alvaza.annotation.Option;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.MusicFilterParams;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.preview.PreviewBase;
import com.alvaza.utils.internal.result.MediaResult;

import java.util.ArrayList;
import java.util.List;

public class PipController {

    /***
     * 原声背景音乐混音器
     */
    public MusicFilterParams mixer;

    /***
     * 所有VisualM对象
     */
    public List<VisualM> visualGroups;
    /**
     * Serves as the lock for holder changes and as the source of the holder, the video object list
     * and the music filter parameters.
     */
    public final PreviewBase preview;
    public List<MediaObject> mediaObjects;
    /**
     * Null until build runs; buildGroup and attach of type 1 read its width and height.
     */
    public EnhanceVideoEditor.OutputSize outputSize;

    public PipController(PreviewBase preview) {
        this.preview = preview;
        mediaObjects = new ArrayList<>();
        visualGroups = new ArrayList<>();
    }

    @SuppressWarnings("ConstantConditions")
    private MGroup buildGroup(final MediaObject mediaObject, final List<VideoObject> audios) {
        // The destination covers the full output frame; srcRect starts as an equal but separate
        // Rect.
        Rect dst = new Rect(0, 0, outputSize.width, outputSize.height);
        Rect srcRect = new Rect(dst);
        ImageObject imageObject = MediaObjectBinder.bindImageObject(false, mediaObject, dst, srcRect, 1, false);
        List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
        boolean clip = animGroupList != null && animGroupList.size() > 0;
        if (mediaObject.isHasAudio() && imageObject instanceof VideoObject) {
            VideoObject videoObject = (VideoObject) imageObject;
            // The value passed depends on the independent mix factor; on the unmuted path below, 2
            // is passed again whatever that factor is.
            videoObject.intToBytes(mediaObject.isIndependentMixFactor() ? 2 : 0);
            videoObject.setAudioMute(mediaObject.isAudioMute());
            if (!mediaObject.isAudioMute()) {
                videoObject.intToBytes(2);
                AudioObjectFactory.applyFilter(videoObject, mediaObject, mixer);
                videoObject.setFactor(mediaObject.getMixFactor());
                videoObject.setAudioFade(MiscUtils.s2ms(mediaObject.getAudioFadeIn()), MiscUtils.s2ms(mediaObject.getAudioFadeOut())
                );
                // Adds to the list the caller passes, which in build and attach is the preview's
                // own video object list.
                audios.add(videoObject);
            }
        }
        MGroup mGroup = new MGroup();
        mGroup.setGroupFlag(true);
        // Adding 0f forces float division: 1920×1080 gives about 1.778 rather than the integer 1.
        mGroup.setAspectRatio(outputSize.width / (outputSize.height + 0f));
        // Objects with animation groups get zero rotation and full-frame clip rects. The same
        // flag, negated, is passed to applyObjectVisual.
        if (clip) {
            imageObject.setRotation(0);
            imageObject.setClipRects(new Rect(srcRect), new Rect(srcRect));
        }
        MediaResult mediaResult = MediaObjectBinder.buildMediaResult(mediaObject, mGroup, imageObject, dst, srcRect);
        mGroup.addChild(imageObject);
        // The child group is cleared while the media result is built and set again at the end,
        // once mGroup is complete.
        mediaObject.getInternalObj().setChildGroup(null);
        // The same two values set the wrapper's timeline range and the duration passed to
        // applyObjectVisual.
        int startTime = MiscUtils.s2ms(mediaObject.getTimelineFrom());
        int endTime = MiscUtils.s2ms(mediaObject.getTimelineTo());
        mediaObject.getInternalObj().setLines(mediaObject.getTimelineFrom(), mediaObject.getTimelineTo());
        mediaObject.getInternalObj().setBuilt(true);
        MGroup mgWrapper = new MGroup();
        mgWrapper.setAspectRatio(outputSize.width / (outputSize.height + 0f));
        mgWrapper.setTimelineRange(startTime, endTime);
        VisualFlipUtils.applyObjectVisual(mediaObject, endTime - startTime, mGroup, mediaResult.getResult(), !clip
        );

        // Alpha is applied directly only when the media result has no key frames; the handled flag
        // below records whether it has them.
        if (!mediaResult.isHasKeyFrame()) {
            MediaUtils.applyMediaAlpha(mediaObject, mGroup);
        }

        mediaObject.getInternalObj().setHandled(mediaResult.isHasKeyFrame());
        mediaObject.getInternalObj().setChildGroup(mGroup);
        mgWrapper.addChild(mGroup);
        // The internal object holds the wrapper as its MGroup and the inner group as its child
        // group; detach removes it by that MGroup.
        mediaObject.getInternalObj().setMGroup(mgWrapper);
        return mgWrapper;
    }

    /***
     * 移除某个对象视频
     *
     * @param mediaObject 对象
     * @param releaseSource 是否彻底清除
     */

    private synchronized void detach(final MediaObject mediaObject, boolean releaseSource) {
        synchronized (preview) {
            // With no editor no group is detached, but the media still leaves the list and the
            // internal object is still reset below.
            if (preview.getHolder() != null) {
                MGroup gpVisualM2 = mediaObject.getInternalObj().getMGroup();
                if (gpVisualM2 != null) {
                    // The group is taken out of the local list and the holder, and its references
                    // are cleared, before release is called on it.
                    visualGroups.remove(gpVisualM2);
                    preview.getHolder().removeVisual(gpVisualM2, false);
                    mediaObject.getInternalObj().setMGroup((MGroup) null);
                    mediaObject.getInternalObj().setChildGroup(null);
                    mediaObject.getInternalObj().setVisualM((VisualM) null);
                    mediaObject.cleanBindedImageObjectInternal();
                    gpVisualM2.release();
                }
            }
            // With false, the media stays in the list so attach can rebuild it in place.
            if (releaseSource) {
                mediaObjects.remove(mediaObject);
            }
        }
        mediaObject.getInternalObj().reset();
    }


    /**
     * Resets every internal object and empties the group list; the media list is emptied only when
     * needClear is true. resetAll then runs the same reset once more.
     */
    private void clearAll(boolean needClear) {
        for (MediaObject mediaObject : mediaObjects) {
            mediaObject.getInternalObj().reset();
        }
        visualGroups.clear();
        if (needClear) {
            mediaObjects.clear();
        }
        resetAll();
    }

    public void clear() {
        clearAll(true);
    }

    /**
     * Position is found with indexOf, which uses equals. With 3 items, index 1 returns item 2's
     * VisualM, while index 2 (the last) or an absent object returns null.
     */
    public VisualM nextGroup(final MediaObject mo) {
        if (null == mo) {
            return null;
        }
        int index = mediaObjects.indexOf(mo);
        if (index >= 0 && index <= mediaObjects.size() - 2) {
            return mediaObjects.get(index + 1).getInternalObj().getVisualM();
        }
        return null;
    }

    public List<MediaObject> getMediaObjects() {
        return mediaObjects;
    }

    public List<VisualM> build(Context context, BaseVirtual.Size size, boolean isReversal
    ) {
        // Must be set before any buildGroup call below, since buildGroup reads the output size.
        outputSize = size;
        List<VideoObject> audios = preview.getVideoObjects();
        mixer = preview.getMusicFilterParams();
        // Keeps the media list and drops only the old groups and internal state, so each media
        // object is rebuilt in list order.
        clearAll(false);
        for (int i = 0, size1 = mediaObjects.size(); i < size1; i++) {
            MediaObject mediaObject = mediaObjects.get(i);
            MGroup newGroup = buildGroup(mediaObject, audios);
            visualGroups.add(newGroup);
            mediaObject.getInternalObj().setVisualM(newGroup);
        }
        // Returns the controller's live list, which later attach and detach calls change.
        return visualGroups;
    }


    /**
     * Adds the media if it is absent. Type 1 rebuilds the media result on the existing group. Any
     * other type detaches the media, builds a new group, pushes it to the holder and re-adds the
     * saved animations. Nothing but the add happens when the preview has no holder.
     */
    public synchronized void attach(MediaObject mediaObject, VisualM insertAt, boolean playAudio,
                                    @Option int type,
                                    boolean hasTransition) {
        addMediaObject(mediaObject);
        synchronized (preview) {
            if (preview.getHolder() != null) {
                if (type == 1) {
                    MGroup group = mediaObject.getInternalObj().getMGroup();
                    Rect dst = new Rect(0, 0, outputSize.width, outputSize.height);
                    MediaObjectBinder.buildMediaResult(mediaObject, group, mediaObject.getBindedImageObject(), dst, new Rect(dst));
                    // With no wrapper group, the bound image object is flagged for update instead.
                    if (group != null) {
                        group.setDirty(true);
                    } else {
                        mediaObject.getBindedImageObject().setNeedsUpdate(true);
                    }
                } else {
                    List<AnimationEffects> mediaList = mediaObject.getInternalObj().getAnimations();
                    if (mediaList != null) {
                        // The list is copied before detach resets the internal object, so the
                        // saved entries survive the rebuild.
                        mediaList = new ArrayList<>(mediaList);
                    }
                    detach(mediaObject, false);
                    MGroup mGroup = buildGroup(mediaObject, preview.getVideoObjects());
                    mediaObject.getInternalObj().setVisualM(mGroup);
                    visualGroups.add(mGroup);
                    preview.getHolder().updateVisual(mGroup, insertAt, playAudio, hasTransition);
                    if (mediaList != null) {
                        for (int i = 0, size = mediaList.size(); i < size; i++) {
                            AnimationEffects mediaTime = mediaList.get(i);
                            // Each saved animation is pointed at the new wrapper group before it
                            // is added back and sent to the holder.
                            mediaTime.setGroup(mediaObject.getInternalObj().getMGroup());
                            mediaObject.getInternalObj().addAnimation(mediaTime);
                            preview.getHolder().updateVisual(mediaTime, preview.getVirtualHost().getInsertAt(3), playAudio, hasTransition);
                        }
                    }
                }
            }
        }


    }

    public void resetAll() {
        for (MediaObject mediaObject : mediaObjects) {
            mediaObject.getInternalObj().reset();
        }
    }

    public boolean hasMediaObjects() {
        return mediaObjects.size() > 0;
    }

    public MediaObject getFirstMedia() {
        if (hasMediaObjects()) {
            return mediaObjects.get(0);
        } else
            return null;
    }

    /**
     * Detaches the media and also drops it from the media list.
     */
    public synchronized void removeMediaObject(MediaObject mediaObject) {
        detach(mediaObject, true);
    }

    public VisualM getFirstGroup() {
        if (visualGroups.size() > 0) {
            return visualGroups.get(0);
        } else
            return null;
    }


    /**
     * Duplicates are skipped by equals, so attaching the same object again keeps a single entry.
     */
    public synchronized void addMediaObject(MediaObject mediaObject) {
        if (!mediaObjects.contains(mediaObject)) {
            mediaObjects.add(mediaObject);
        }
    }

}
